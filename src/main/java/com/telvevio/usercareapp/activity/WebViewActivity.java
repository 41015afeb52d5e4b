/*
 * Shows a web page whose address comes from the launching intent's "url" extra in a WebView built
 * in code, and lets the user share that page or dial a service number. initData sets up the view,
 * picks a thumbnail source and starts loading. When the page finishes, onPageFinished fetches a
 * 120-pixel thumbnail through Glide into the shared thumbnail field; a page script can also
 * request one through the JsToJava bridge. The share buttons read the WebView's current address
 * and title and send them through the WeChat open SDK, or hand them to the QQ app with an
 * ACTION_SEND intent. For service detail pages, a lookup stores the support phone number that the
 * bottom button dials.
 */
package com.telvevio.usercareapp.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutAboutUsInfo;
import com.telvevio.uhcontrol.model.out.OutServicePackageType;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uhcontrol.util.CommonUtils;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.Constants;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载网页的Activity<br>
 */
@ActivityInject(
        contentViewId = R.layout.activity_webview,
        toolbarTitle = R.string.workspace_health_news_title,
        toolbarDoTitle = R.string.share,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class WebViewActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", WebViewActivity.class);

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.news_web_progress)
    ProgressBar newsWebProgress;
    @BindView(R.id.news_web_view)
    FrameLayout newsWebView;
    /**
     * Created in initData on the application context and added to newsWebView rather than inflated
     * from the layout; the share methods read the current address and title from it.
     */
    private WebView webView;

    /**
     * Thumbnail address from a service package passed in the extras; when set, the 'img' query
     * parameter is not parsed, and the address is passed through EaseUserUtils.getAvatarUrl before
     * Glide loads it.
     */
    private String packageImgUrl;
    /**
     * Built from the page's 'img' query parameter plus a resize suffix; onPageFinished tries it
     * before packageImgUrl.
     */
    private String imgUrl;
    /**
     * Last bitmap from Glide, or the logo fallback set in shareToWeiXin; null until one arrives,
     * and once set the JS bridge stops requesting new ones.
     */
    private Bitmap thumbnail;

    /**
     * Edge in pixels used in the Glide override, in the resize suffix of imgUrl and when scaling
     * the logo.
     */
    private static final int THUMB_SIZE = 120;
    private IWXAPI wxApi;

    String url;

    @BindView(R.id.share_rl)
    RelativeLayout shareRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout mEmptyView;
    @BindView(R.id.buttom_btn)
    TextView buttomBtn;

    /**
     * Stays empty until the introduceMe lookup succeeds; call() ignores an empty number, so an
     * earlier tap does nothing.
     */
    private String aboutUsPhone = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // The toolbar action only reveals the share panel; the panel's own rows do the sending.
        addToolbarListener(() -> showShare());
    }

    private void showShare() {
        shareRl.setVisibility(View.VISIBLE);
    }

    private static final String JS_METHOD_NAME = "shareThumbnailUrl()";
    private static final String JAVA_OBJECT_NAME = "JsToJava";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData(Bundle extras) {
        // Precondition: the intent carries a non-null "url" extra, because contains is called on
        // it here and in onPageFinished.
        url = getIntent().getStringExtra("url");
        //如果是判断是详情页的网页，则请求网络先获取客户服务电话
        if (url.contains("/serve/serveinfo.jsp?id=")) {
            PersonProxy.getInstance(this).introduceMe(new ResultBeanCallback<OutAboutUsInfo>() {
                @Override
                public void onGetDataSuccess(OutAboutUsInfo outAboutUsInfo) {
                    dog.i("onIntroduceMeSuccess:" + outAboutUsInfo);
                    // The network answer can arrive after unbind has cleared the bound views, so a
                    // null button means the screen is gone and the result is dropped.
                    if (buttomBtn == null) return;
                    //客服电话
                    aboutUsPhone = outAboutUsInfo.getPhone();
                    buttomBtn.setEnabled(true);
                }

                @Override
                public void onFail(int i, @Nullable String s, int i1) {
                    dog.i("onIntroduceMeFail:" + i);
                    if (buttomBtn == null) return;
                    buttomBtn.setEnabled(false);
                }
            });
        }
        // The button starts hidden on every page; onPageFinished shows it only for service detail
        // addresses, enabled or not depending on the lookup.
        buttomBtn.setVisibility(View.GONE);
        // A service package in the extras supplies the share thumbnail and switches the title; a
        // missing key or a null value keeps the defaults.
        if (extras != null && extras.containsKey("service_package_info_key")) {
            Serializable serializableExtra = extras.getSerializable("service_package_info_key");
            if (serializableExtra != null) {
                OutServicePackageType outServiceinfo = (OutServicePackageType) serializableExtra;
                packageImgUrl = outServiceinfo.getThumbnail();
                setTitle(mContext.getString(R.string.service_info_detail_title));
            }
        }
        regToWx();
        // Built on the application context, so the WebView itself holds no reference to this
        // activity.
        webView = new WebView(mContext.getApplicationContext());
        newsWebView.addView(webView);
        // A scale of 0 leaves the initial zoom to the WebView default, which, with the wide
        // viewport and overview mode set below, fits the page to the screen width.
        webView.setInitialScale(0);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
                // Progress runs from 0 to 100; the bar hides only at exactly 100, so it reappears
                // whenever a new load reports a lower value.
                if (newProgress == 100) {
                    newsWebProgress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    newsWebProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 设置布局方式
        settings.setUseWideViewPort(true);// 将图片调整到适合webview大小
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setBuiltInZoomControls(false); // 不使用内置缩放控件
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setAppCacheEnabled(true);//设置使用缓存
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());//设置缓存目录
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                /**
                 * 页面完成加载后获取url对应图片的thumbnail，如果url无图片，使用页面的icon图片
                 */
                if (!TextUtils.isEmpty(imgUrl)) {
                    // An img parameter wins over the package thumbnail; if neither is set, nothing
                    // is fetched here, and the thumbnail depends on the page calling
                    // JsToJava.setThumbnailUrl or on the logo fallback at share time.
                    getThumbnail(imgUrl);
                } else if (!TextUtils.isEmpty(packageImgUrl)) { //有图片才生成缩略图，不去调用js
                    String imageUrl = EaseUserUtils.getAvatarUrl(packageImgUrl);
                    getThumbnail(imageUrl);
                }

                // This url is the callback parameter, the address that just finished loading, not
                // the field, so a page that leaves the detail address keeps the button hidden.
                if (url.contains("/serve/serveinfo.jsp?id=")) {
                    buttomBtn.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dog.i("onReceivedError10" + " request:" + description + " webError:" + failingUrl);
                // about:blank first clears the failed page, then the bundled no-network page is
                // loaded from the app's assets.
                webView.loadUrl("about:blank");
                webView.loadUrl("file:///android_asset/no-network.html");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webError) {
                dog.i("onReceivedError11" + " request:" + request + " webError:" + webError);
                // super hands only a failed main frame to the callback above, which shows the
                // no-network page; a failed image or script leaves the page.
                super.onReceivedError(view, request, webError);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse webError) {
                // HTTP error statuses are only logged; whatever page the server returned stays on
                // screen.
                dog.i("onReceivedHttpError1" + " request:" + request + " webError:" + webError);
            }
        });

        // Exposes JsToJava to page scripts under that same name, so a page can call
        // JsToJava.setThumbnailUrl(address).
        webView.addJavascriptInterface(new JsToJava(), JAVA_OBJECT_NAME);
        // A parse failure is printed and leaves imgUrl null, so loading still goes ahead.
        if (TextUtils.isEmpty(packageImgUrl)) {
            try {
                Map<String, List<String>> paramsMap = getQueryParams(url);
                List<String> img = paramsMap.get("img");
                if (img != null) {
                    String imgString = img.get(0);
                    //设置图片大小，120*120
                    imgUrl = imgString + "?&imageView2/1/w/" + THUMB_SIZE + "/h/" + THUMB_SIZE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Loading starts only after the clients, settings and bridge are attached, so progress,
        // errors and script calls from the first page reach them.
        webView.loadUrl(url);
    }

    @OnClick({R.id.share_qq_rl, R.id.share_cycle_rl, R.id.share_friend_rl, R.id.share_rl,R.id.buttom_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //微信朋友圈
            case R.id.share_cycle_rl:
                //微信好友
            case R.id.share_friend_rl:
                // Both WeChat rows fall through to here; the tapped row's id picks the timeline
                // scene or the chat scene.
                shareToWeiXin(view.getId() == R.id.share_cycle_rl ?
                        SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_qq_rl:
                shareToQQ();
                break;
            case R.id.share_rl:
                // Tapping the panel itself, outside its rows, hides it again.
                shareRl.setVisibility(View.GONE);
                break;
            //电话
            case R.id.buttom_btn:
                call(aboutUsPhone);
                break;
        }
    }

    /**
     * Dials only a non-empty number, so before the lookup succeeds, or after it fails, a tap is
     * ignored.
     */
    private void call(final String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            StaticMethod.callDial(this, phoneNumber);
        }
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        String wxAppID = Constants.WEIXIN_APP_ID;
        wxApi = WXAPIFactory.createWXAPI(mContext, wxAppID, true);
        // Registers the app id with the WeChat client; initData calls this before any share is
        // possible, so wxApi is set by the time shareToWeiXin runs.
        wxApi.registerApp(wxAppID);
    }

    /**
     * 使用glide获取缩略图
     */
    private void getThumbnail(String url) {
        dog.i("thumbnail:" + url);
        // centerCrop followed by override crops and scales any image to exactly 120 by 120.
        RequestOptions options = new RequestOptions().centerCrop().override(THUMB_SIZE, THUMB_SIZE);

        Glide.with(mContext).
                asBitmap().
                load(url).
                apply(options).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Delivery is asynchronous, so a share tapped before it arrives uses the
                        // logo instead; a later arrival then replaces the logo bitmap.
                        thumbnail = bitmap;
                        dog.i("thumbnail:" + "height " + bitmap.getHeight() + "  width " + bitmap.getWidth() + " byte " + bitmap.getByteCount());
                    }
                });
    }

    /**
     * 分享到微信
     */
    private void shareToWeiXin(@IntRange(from = 0L, to = 2L) int shareScense) {
        // Without the WeChat client, only a toast appears and the early return leaves the panel
        // open.
        if (!wxApi.isWXAppInstalled()) { //如果没有安装微信
            ToastUtil.showLongToast(mContext, R.string.wx_null);
            return;
        } else {
            String newsUrl;
            // With no current address nothing is sent, but the panel still closes below.
            if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                newsUrl = webView.getUrl();
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = newsUrl;
                WXMediaMessage msgM = new WXMediaMessage(webpageObject);
                msgM.title = webView.getTitle();
                if (thumbnail != null) { //获取图片成功，则使用图片，否则使用应用logo图标
                    msgM.setThumbImage(thumbnail);
                } else {
                    // The logo is scaled to 120 by 120 and kept in thumbnail, so later shares
                    // reuse it and the JS bridge no longer fetches an image.
                    Bitmap thumb = CommonUtils.drawableToBitamp(getResources().getDrawable(R.drawable.layer_logo_icon));
                    Bitmap thumbNail = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msgM.setThumbImage(thumbNail);
                    thumbnail = thumbNail;
                }
                SendMessageToWX.Req req_send = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id of this request.
                req_send.transaction = String.valueOf(System.currentTimeMillis());
                req_send.message = msgM;
                // shareScense is WXSceneTimeline or WXSceneSession, as chosen in onClick.
                req_send.scene = shareScense;
                wxApi.sendReq(req_send);
            }
        }
        shareRl.setVisibility(View.GONE);
    }

    /**
     * 分享到qq
     */
    private void shareToQQ() {
        String url;
        // Without a current address the tap does nothing and shows no toast; this path never
        // closes the share panel.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            if (StaticMethod.isAppAvailable(mContext, "com.tencent.mobileqq")) {
                url = webView.getUrl();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // 分享文字的内容
                String msgTitle = webView.getTitle();
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, msgTitle);
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.setType("text/plain");
                // Targets the QQ app's JumpActivity directly instead of offering a chooser; the
                // title goes in EXTRA_SHORTCUT_NAME and the address goes in as plain text.
                ComponentName cn = new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(cn);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(mContext, R.string.qq_null);
            }
        }
    }

    /**
     * 获取url携带的参数
     */
    private Map<String, List<String>> getQueryParams(String urlStr) {
        try {
            Map<String, List<String>> params = new HashMap<>();
            // Only the piece after the first '?' is read, so anything after a second '?' is
            // dropped; for a?img=x%2Fy&t&img=z the result is {img=[x/y, z], t=[""]}.
            String[] urlParts = urlStr.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                String[] split = query.split("&");
                for (String param : split) {
                    String[] pair = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }
                    List<String> values = params.get(key);
                    if (values == null) {
                        values = new ArrayList<>();
                        params.put(key, values);
                    }
                    values.add(value);
                }
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            throw new AssertionError(ex);
        }
    }

    /**
     * 增加h5网页js调用java方法
     */
    private class JsToJava {
        /**
         * Page script calls this on a WebView background thread, not the UI thread; it asks Glide
         * for the image only while thumbnail is still null, so a bitmap that has already arrived
         * is kept.
         */
        @JavascriptInterface
        public void setThumbnailUrl(String msg) {
            if (thumbnail == null) {
                getThumbnail(msg);
            }
        }
    }
}
