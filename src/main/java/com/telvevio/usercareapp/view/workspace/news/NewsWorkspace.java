/*
 * Shows the health-news web page in a WebView inside a pull-to-refresh layout. defaultView wires
 * everything up and does the first load from the configured serverUrl plus the page path. Later
 * loads come from swipes and from the workspace becoming visible, both through
 * checkNetWorkAndLoadUrl, which falls back to the home page, throttles repeat loads and shows a
 * toast when offline. Links tapped in the page open in WebViewActivity instead of this WebView.
 * Load errors switch the view to a bundled offline page, which the next refresh replaces with the
 * home page.
 */
package com.telvevio.usercareapp.view.workspace.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvevio.atlas.helper.NetworkHelper;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.WebViewActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

/**
 * 健康资讯
 */
public class NewsWorkspace extends IWorkspace {

    private final Dog dog = Dog.getDog("usercareapp", NewsWorkspace.class);

    private final String mPageName = "/News";
    private final String pageAddress = "/health/healthinfo.jsp";
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkHelper networkHelper;
    private WebView webView;
    private String urlHead;

    /**
     * Time of the last load started by checkNetWorkAndLoadUrl. It starts at 0, so the first
     * unforced call is never throttled.
     */
    private long lastUpdateTime;

    public static NewsWorkspace newInstance() {
        // Puts the tab title and the layout resource into the arguments bundle.
        NewsWorkspace instance = new NewsWorkspace();
        Bundle bundle = new Bundle();
        bundle.putString("title", "健康资讯");
        bundle.putInt("layout", R.layout.workspace_news);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void defaultView(View view) {


        // Created before the first load because checkNetWorkAndLoadUrl queries it. Its callbacks
        // are empty, so a network change by itself triggers no reload.
        networkHelper = new NetworkHelper(Objects.requireNonNull(getContext()), new NetworkHelper.Callback() {
            @Override
            public void connectNetwork(int type) {

            }

            @Override
            public void disconnectNetwork() {

            }
        });
        // Base URL read from the serverUrl entry of the config properties. pageAddress is appended
        // to it to build the home page.
        urlHead = ProperUtil.getProperties(getContext().getApplicationContext(), "config", "serverUrl");
        webView = view.findViewById(R.id.news_web_view);
        webView.setDrawingCacheEnabled(true);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);

        final WebSettings webSettings = webView.getSettings();
        // 设置首选项，是否支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置网页适应手机屏幕
        webSettings.setUseWideViewPort(true);

        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启application cache API 功能
        webSettings.setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dog.i("onReceivedError0 request:" + description + " webError:" + failingUrl);
                // Blanking first clears the failed page before the offline asset is shown. That
                // file: URL is later swapped for the home page in checkNetWorkAndLoadUrl.
                webView.loadUrl("about:blank");
                webView.loadUrl("file:///android_asset/no-network.html");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                dog.i("onReceivedError1 request:" + request + " webError:" + error);
                // Only logs. The base implementation forwards main-frame errors to the older
                // variant above.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse webError) {
                // HTTP error responses are only logged, and the server's error page stays on
                // screen.
                dog.i("onReceivedHttpError request:" + request + " webError:" + webError);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Keeps the spinner in step with loading. For example, progress 40 turns the
                // spinner on if it is off, and 95 turns it off.
                if (newProgress > 90) {
                    NewsWorkspace.this.swipeRefreshLayout.setRefreshing(false);
                } else if (!NewsWorkspace.this.swipeRefreshLayout.isRefreshing()) {
                    NewsWorkspace.this.swipeRefreshLayout.setRefreshing(true);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.Indigo_color_teal);
        // A pull reloads the current URL with reLoad true, which skips the 2000 ms throttle.
        swipeRefreshLayout.setOnRefreshListener(() -> checkNetWorkAndLoadUrl(webView.getUrl(), true));
        swipeRefreshLayout.setRefreshing(true);
        //第一次加载
        checkNetWorkAndLoadUrl(urlHead + pageAddress, true);
    }

    @Override
    public void visibleToUserUpdate(boolean visibleToUser) {
        if (visibleToUser) {
            MobclickAgent.onPageStart(mPageName);
            // Each time the page becomes visible, page tracking starts and the current URL is
            // reloaded without forcing. Coming back within 2000 ms of the last load does nothing.
            checkNetWorkAndLoadUrl(webView.getUrl(), false);
        }
    }

    private void checkNetWorkAndLoadUrl(String url, boolean reLoad) {
        dog.i("checkNetWorkAndLoadUrl:" + url + " " + reLoad);
        // The spinner is stopped first and turned back on only if a load actually starts.
        swipeRefreshLayout.setRefreshing(false);
        // Loads when online, or when nothing has been loaded yet even if offline, so the first
        // attempt can still fail into the offline page.
        if (networkHelper.checkNetwork() || TextUtils.isEmpty(webView.getUrl())) {
            // A null URL or the bundled offline page (a file: URL) means starting over at the home
            // page.
            if (url == null || url.startsWith("file:")) {
                url = urlHead + pageAddress;
            }
            // about:blank is never reloaded. Any other URL loads when forced or when more than
            // 2000 ms have passed. For example, with the last load at 10000, an unforced call at
            // 11500 is skipped and one at 12100 runs.
            if (!"about:blank".equals(url) && (System.currentTimeMillis() - lastUpdateTime > 2000 || reLoad)) {
                lastUpdateTime = System.currentTimeMillis();
                // Blanking first stops the old page from staying visible while the new one loads.
                webView.loadUrl("about:blank");
                webView.loadUrl(url);
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        // The offline toast is shown whether or not a load was attempted above.
        if (!networkHelper.checkNetwork()) {
            ToastUtil.showShortToast(context, R.string.toast_connect_fail);
        }
    }
}
