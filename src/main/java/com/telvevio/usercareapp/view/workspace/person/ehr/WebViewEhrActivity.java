/*
 * Shows a health-record web page, chosen by the "type" intent extra, in a WebView that is created
 * in code and placed inside a FrameLayout. onCreate binds the views, wires the two toolbar
 * buttons, then initData builds the address from a configured base, the name and card extras and a
 * timestamp, and loads it. The WebViewClient keeps the shared state: the first finished URL
 * becomes the home page, and canGoBack is recomputed after every page finishes. Both the toolbar
 * back button and the hardware back key read canGoBack to choose between stepping back in WebView
 * history and closing the activity. onDestroy detaches and destroys the WebView.
 */
package com.telvevio.usercareapp.view.workspace.person.ehr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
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
import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 显示健康档案网页的 activity */
public class WebViewEhrActivity extends AppCompatActivity {
    private final Dog dog = Dog.getDog("usercareapp", WebViewEhrActivity.class);

    @BindView(R.id.news_web_view)
    FrameLayout newsWebView;
    @BindView(R.id.toolbar_title_left)
    TextView toolbarTitleLeft;
    @BindView(R.id.toolbar_do_title)
    ImageView toolbarDoTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private WebView webview;
    private String ehrUrl;
    private String ehrUrlHead;
    private String type;
    /**
     * These defaults are replaced in initData by getStringExtra, which returns null for a missing
     * extra, and string concatenation then writes the text "null" into the address.
     */
    private String nameStr = "";
    private String cardStr = "";
    private String timeStr = "";

    /**
     * Bundled offline page shown on load errors; onPageFinished compares against it so that back
     * closes the activity instead of returning to the failed page.
     */
    private String errorUrl = "file:///android_asset/no-network.html";
    /**
     * Read by both back handlers; stays false until a page other than the home or error page has
     * finished loading.
     */
    private boolean canGoBack = false;
    /**
     * True only until the first onPageFinished, which records that URL as the home page.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_ehr);

        // Must run before initView and initListener, because the toolbar fields they use are null
        // until bound.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        toolbar.setVisibility(View.VISIBLE);
    }
    private void initListener() {
        toolbarTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the hardware back key in onKeyDown.
                if (canGoBack) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        // The close button ignores page history and always finishes.
        toolbarDoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // 健康档案网站的地址来自 config.properties 的 ehrUrl
        ehrUrlHead = ProperUtil.getProperties(this, "config", "ehrUrl");
        // Fourteen digits, year through seconds in local time, taken once when the page opens and
        // reused in every address form below.
        timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        type = getIntent().getStringExtra("type");
        nameStr = getIntent().getStringExtra("nameStr");
        cardStr = getIntent().getStringExtra("cardStr");

        // Each case appends a fixed path or query layout to the configured base; for example type
        // "publicSecurityInformation" with card X gives base + "gw/jkda/X/null/null", where
        // "null/null" is literal text.
        switch (type) {
            case "medicalInformation":// 就医信息
                // Segment order is card, fixed segments, card again, name twice, timestamp, then a
                // trailing 1.
                ehrUrl = ehrUrlHead + "diagnosis/" + cardStr + "/test/homeDoc/家庭医生/OTHER/其他/" + cardStr + "/" + nameStr + "/" + nameStr + "/" + timeStr + "/1";
                break;
            case "healthPromotion":// 健康促进
                // Same values as above, but passed as query parameters; the user name parameter
                // carries the name twice, joined by a slash.
                ehrUrl = ehrUrlHead + "healthInformation?znmh_idNumber=" + cardStr + "&mac=test&systemCode=homeDoc&systemName=家庭医生&organCode=OTHER&organName=其他&znmh_userName=" + nameStr + "/" + nameStr +"& &timestamp="+timeStr+"&siteType=1";
                break;
            case "report":// 报告信息
                // Like the medicalInformation layout, but the name appears four times before the
                // timestamp.
                ehrUrl = ehrUrlHead + "bgd/" + cardStr + "/test/homeDoc/家庭医生/OTHER/其他/" + cardStr + "/" + nameStr + "/" + nameStr + "/" + nameStr + "/" + nameStr + "/" + timeStr + "/1";
                break;
            case "publicSecurityInformation":// 公共卫生档案
                ehrUrl = ehrUrlHead + "gw/jkda/" + cardStr +"/null/null";
                break;
        }
        dog.i("ehrUrl="+ehrUrl);
        loadUrl();
    }
    /** 加载网页 */
    private void loadUrl() {
        // The WebView exists only from this point on, which is why onDestroy checks it for null
        // before cleanup.
        webview = new WebView(getApplicationContext());
        newsWebView.addView(webview);
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);    // 开启javascript
        webSettings.setDomStorageEnabled(true);    // 开启 DOM storage API 功能
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading the error page fires onPageFinished with errorUrl, which clears
                // canGoBack.
                webview.loadUrl(errorUrl);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 父类只把主框架的错误交给上面的旧回调去加载错误页；图片、脚本等子资源出错时页面不变
                super.onReceivedError(view, request, error);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                dog.i("urlLoading=Finished="+url);
                // 第一次加载完成的地址作为首页地址
                if (isFirst) {
                    // The landing URL can differ from the requested one, for example after a
                    // redirect, so it replaces ehrUrl for later home-page comparisons.
                    ehrUrl = url;
                    isFirst = false;
                }
                // 在首页或错误页时不在网页内后退
                if (ehrUrl.equals(url) || errorUrl.equals(url)) {
                    canGoBack = false;
                } else {
                    canGoBack = true;
                }
                super.onPageFinished(view, url);
            }
        });
        webview.loadUrl(ehrUrl);
    }

    /** 设置返回键动作 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: go back inside the web page if possible, otherwise close the activity
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 ) {
            // Held-key repeats (repeat count above 0) skip this branch and fall through to super.
            if (canGoBack) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        // Any other key is handled by the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing the view from its parent before destroy() detaches it from the layout; setting
        // the field to null marks that cleanup has already run.
        if (webview != null) {
            newsWebView.removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
