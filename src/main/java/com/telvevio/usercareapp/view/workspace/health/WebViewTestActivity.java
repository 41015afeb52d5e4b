/*
 * Shows a server page for the logged-in user in a WebView built in code, with a progress dialog
 * until the page finishes or fails. onCreate binds the views, shows the dialog and calls initData,
 * which builds the URL from the "config" serverUrl property and the login id before loadUrl
 * creates the WebView. Page script can close the screen through a bridge named "selfTest". The
 * client's onPageFinished sets canGoBack, which onKeyDown reads to choose between WebView history
 * and finishing. onDestroy undoes the bridge and view set up in loadUrl.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CommProgressDialog;

public class WebViewTestActivity extends AppCompatActivity {

    @BindView(R.id.news_web_view)
    FrameLayout newsWebView;
    @BindView(R.id.toolbar_title_left)
    TextView toolbarTitleLeft;
    @BindView(R.id.toolbar_do_title)
    ImageView toolbarDoTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String urlHead;
    /**
     * Starts as the built URL, then is replaced by the first URL that finishes loading, for
     * example the target of a redirect; that URL counts as the home page when canGoBack is set.
     */
    private String ehrUrl;
    private String peopleId;

    private final Dog dog = Dog.getDog("usercareapp", WebViewTestActivity.class);
    private WebView webview;
    /**
     * Local asset page loaded in place of a failed main page; like the home page, it leaves
     * canGoBack false.
     */
    private String errorUrl = "file:///android_asset/no-network.html";
    /**
     * Written only in onPageFinished and read only in onKeyDown.
     */
    private boolean canGoBack = false;
    private boolean isFirst = true;
    private CommProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_ehr);
        ButterKnife.bind(this);
        toolbarDoTitle.setVisibility(View.GONE);
        // The field starts null, so on a new instance this always creates the dialog.
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(this);
        }
        progressDialog.show();
        // Cancelling the dialog while the page loads also closes the screen.
        progressDialog.setOnCancelListener((dialog) -> {
            progressDialog.dismiss();
            WebViewTestActivity.this.finish();
        });
        toolbarTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewTestActivity.this.finish();
            }
        });
        initData();
    }

    private void initData() {
        urlHead = ProperUtil.getProperties(getApplicationContext(), "config", "serverUrl");
        peopleId = CSConfig.loginInfo.getId();
        // A serverUrl of S and a login id of 42 give S/stc/tstl?userId=42; CSConfig.loginInfo must
        // be non-null here.
        ehrUrl = urlHead + "/stc/tstl?userId=" + peopleId;
        loadUrl();
    }

    @SuppressLint("JavascriptInterface")
    private void loadUrl() {
        // Built with the application context and added to the FrameLayout by hand, so onDestroy
        // must remove and destroy it.
        webview = new WebView(getApplicationContext());
        newsWebView.addView(webview);
        // 启用JavaScript和DOM存储
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Page script can call selfTest.goBack() to close the activity; the annotation is what
        // makes the method visible to script.
        webview.addJavascriptInterface(new Object() {//js调安卓返回
            @JavascriptInterface
            public void goBack() {
                WebViewTestActivity.this.finish();
            }
        }, "selfTest");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Replaces the page with the offline asset, shows the toolbar, whose left title
                // closes the screen, and stops the spinner.
                webview.loadUrl(errorUrl);
                toolbar.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Subresource failures such as an image or script go to default handling, so only
                // a main-frame failure swaps in the error page.
                if (!request.isForMainFrame()) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                webview.loadUrl(errorUrl);
                toolbar.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                dog.i("urlLoading=Finished=" + url);
                // 记录第一次加载的url
                if (isFirst) {
                    ehrUrl = url;
                    isFirst = false;
                }
                // Example: on the home page back closes the screen; after following a link to
                // another page canGoBack is true, so back returns through WebView history; on the
                // error page back closes again.
                if (ehrUrl.equals(url) || errorUrl.equals(url)) {
                    canGoBack = false;
                } else {
                    canGoBack = true;
                }
                // Dismissed on every finished load, including the error page, so the spinner never
                // outlives the first load.
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });
        webview.loadUrl(ehrUrl);
    }

    /**
     * 键盘监听器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts on the first press only, so holding the key does not step
        // through several pages; returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (canGoBack) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Null only if loadUrl never ran; the bridge is removed and the view detached from its
        // parent before destroy.
        if (webview != null) {
            webview.removeJavascriptInterface("selfTest");
            newsWebView.removeView(webview);
            webview.destroy();
        }
        super.onDestroy();
    }
}
