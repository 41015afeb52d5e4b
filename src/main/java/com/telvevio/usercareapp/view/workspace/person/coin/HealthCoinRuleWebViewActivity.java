/*
 * Shows the health-coin earning rules page from the server in a WebView with pull-to-refresh.
 * initData reads the server base address, turns on JavaScript, DOM storage and the wide viewport,
 * installs the page and progress clients, and then loads urlHead + pageAddress through
 * checkNetWorkAndLoadUrl. Links tapped inside the page open in WebViewActivity, and a failed
 * main-frame load switches to a bundled offline page. Pulling to refresh from that offline page
 * reloads the rule address. The spinner is set both by the loader and by load progress, so the
 * last one to run decides what shows.
 */
package com.telvevio.usercareapp.view.workspace.person.coin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.telvevio.atlas.helper.NetworkHelper;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.WebViewActivity;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;

@ActivityInject(contentViewId = R.layout.activity_health_coin_rule, toolbarIndicator = R.mipmap.title_bar_back_icon
        , toolbarTitle = R.string.activity_faceplat_pro_title)
public class HealthCoinRuleWebViewActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", HealthCoinRuleWebViewActivity.class);
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The full rule address is urlHead + pageAddress; pageAddress is also the fallback whenever
     * the current URL is missing or is a local file.
     */
    private String urlHead, pageAddress = "/people/user/ga";       //健康币赚取规则界面网址头和尾部地址
    /**
     * Milliseconds since the epoch of the last real load. It starts at 0, so the first call always
     * passes the 2 second check.
     */
    private long lastUpdateTime;                    //记录进行上次刷新的时间，避免频繁刷新
    private WebView webView;
    private NetworkHelper networkHelper;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData(Bundle extras) {
        // Both callbacks are empty; the helper is used here only for checkNetwork() in
        // checkNetWorkAndLoadUrl.
        networkHelper = new NetworkHelper(mContext, new NetworkHelper.Callback() {

            @Override
            public void connectNetwork(int type) {
            }

            @Override
            public void disconnectNetwork() {
            }

        });
        // Reads serverUrl from the config properties; initData must set this before the first load
        // builds the address.
        urlHead = ProperUtil.getProperties(this, "config", "serverUrl");
        webView = (WebView) findViewById(R.id.news_web_view);
        webView.setDrawingCacheEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);//关键点
        settings.setDomStorageEnabled(true);// 开启 DOM storage API

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dog.i("onReceivedError20 request:" + description + " webError:" + failingUrl);
                webView.loadUrl("about:blank");
                webView.loadUrl("file:///android_asset/no-network.html");
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                dog.i("onReceivedError21 request:" + request + " webError:" + error);
                // super hands only a failed main frame to the callback above, which shows the
                // offline page; a failed image or script leaves the page.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // An HTTP error status is only logged; the error page the server returned stays on
                // screen.
                dog.i("onReceivedHttpError2 request:" + request + " webError:" + errorResponse);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Above 90 percent the spinner is hidden. Below that it is shown, checking first
                // so that it is not set again on every progress step.
                if (newProgress > 90) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    if (!swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.Indigo_color_teal);
        // Reloads whatever the WebView shows now. needRefresh is true, so the 2 second interval
        // does not apply.
        swipeRefreshLayout.setOnRefreshListener(() -> checkNetWorkAndLoadUrl(webView.getUrl(), true));
        swipeRefreshLayout.setRefreshing(true);
        checkNetWorkAndLoadUrl(urlHead + pageAddress, true);
    }

    /**
     * Loads url only when networkHelper reports a connection or the WebView has no URL yet, so the
     * first load is tried even offline and its error leads to the offline page. A null url or a
     * file: url becomes the rule address, and about:blank is ignored.
     */
    private void checkNetWorkAndLoadUrl(String url, boolean needRefresh) {
        dog.i("checkNetWorkAndLoadUrl:" + url + " " + needRefresh);
        // Clears the spinner first; it comes back only when a load really starts, so a call that
        // is skipped leaves it off.
        swipeRefreshLayout.setRefreshing(false);
        if (networkHelper.checkNetwork() || TextUtils.isEmpty(webView.getUrl())) {
            if (url == null || url.startsWith("file:")) {
                url = urlHead + pageAddress;
            }
            if (!("about:blank").equals(url)) {
                // Example: with needRefresh false and the last load 1500 ms ago, 1500 is not
                // greater than 2000, so nothing loads.
                if ((System.currentTimeMillis() - lastUpdateTime) > 2 * 1000 || needRefresh) {//不在刷新时间间隔内
                    dog.i("checkNetWorkAndLoadUrl2:" + url + " " + needRefresh);
                    lastUpdateTime = System.currentTimeMillis();
                    // Loads about:blank first and then the target, so the old page is not left
                    // showing while the new one loads.
                    webView.loadUrl("about:blank");
                    webView.loadUrl(url);
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        }
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void onResumeView() {

    }
}
