/*
 * Shows the detail of one announcement. At start it reads an id from the launching intent, shows a
 * progress dialog that can be cancelled, and asks the community proxy for that record. On success
 * the callback fills in the title, tag and formatted creation time, then renders the HTML body in
 * the WebView. On failure it hides the dialog and shows either the network-error panel or the
 * generic error panel. Cancelling the dialog finishes the screen, and finish stops and destroys
 * the WebView before the base class runs.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutAnnouncementAndInformation;
import com.telvevio.uhcontrol.proxy.CommunityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(contentViewId = R.layout.activity_notice_detail, toolbarTitle = R.string.activity_notice_list_title,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class NoticeDetailInfoActivity extends BaseActivity{

    /**
     * Page path sent to the analytics agent in both onResumeView and onPause, so that the page
     * start and page end pair up.
     */
    private final String mPageName = "/Health/Notice/Detail";

    @BindView(R.id.notice_detail_title_tv_id)
    TextView noticeDetailTitleTvId;
    @BindView(R.id.notice_detail_label_tv)
    TextView noticeDetailLabelTv;
    @BindView(R.id.notice_detail_time_tv_id)
    TextView noticeDetailTimeTvId;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Created lazily in initData. Both proxy callbacks dismiss it, and cancelling it closes the
     * screen.
     */
    private CommProgressDialog progressDialog = null;
    private Unbinder unbinder;

    @Override
    protected void initView() {
        // Views must be bound before any @BindView field is read. The returned Unbinder is kept so
        // that onDestroy can clear those fields.
        unbinder = ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // Automatic activity timing is switched off, so only the manual page start and end calls
        // below are recorded.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType. E_UM_NORMAL);
    }

    @Override
    protected void initData(Bundle extras) {
        Intent mIntent = getIntent();
        // NoticeListActivity.onItemClick stores the id under AATM_ID. If the extra is absent,
        // getStringExtra yields null and that null is passed to the proxy unchanged.
        String announcementAndInformationId = mIntent.getStringExtra(NoticeListActivity.AATM_ID);
        if(progressDialog == null){
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                progressDialog.dismiss();
                // Backing out of the loading dialog leaves the screen instead of showing an empty
                // page.
                finish();
            }
        });
        CommunityProxy.getInstance(this).getAnnouncementAndInformationDetail(announcementAndInformationId, new ResultBeanCallback<OutAnnouncementAndInformation>() {

            @Override
            public void onGetDataSuccess(OutAnnouncementAndInformation info) {
                // The bound fields become null once onDestroy unbinds them, so a reply that
                // arrives after the screen is gone is ignored.
                if (noticeDetailTitleTvId == null){
                    return;
                }
                progressDialog.dismiss();
                // A null record only closes the dialog, and every view keeps its layout content.
                if(info != null){
                    noticeDetailTitleTvId.setText(info.getTitle());
                    // The tag comes from the record's map under the key tagType and is cast to
                    // String.
                    noticeDetailLabelTv.setText((String)info.getMapValue().get("tagType"));
                    // An empty or missing creation time leaves the time view unchanged. Otherwise
                    // the string is parsed by getDateByStr and re-formatted with
                    // outNormalDateFormat.
                    if (!TextUtils.isEmpty(info.getCreateTime())) {
                        noticeDetailTimeTvId.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(info.getCreateTime())));
                    }

                    // The body is wrapped in a minimal page whose style caps images at the view
                    // width with proportional height, so wide pictures scale down instead of
                    // overflowing.
                    String outData = "<html><header><style type=\"text/css\"> img {max-width:100%;height:auto;}</style></header><body>" + info.getBody() + "</body></html>";
                    // The base URL is null, the content is handled as UTF-8 HTML, and the last
                    // argument is an empty history URL.
                    webView.loadDataWithBaseURL(null, outData, "text/html", "UTF-8", "");
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg, int responseCode) {
                if(errNetworkRl == null){
                    return;
                }
                progressDialog.dismiss();
                // Codes 1 to 4 show the network panel and every other code shows the generic error
                // panel. Exactly one of the two is visible afterwards.
                switch (code) {
                    // 网络连接类错误
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        errNetworkRl.setVisibility(View.VISIBLE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                    default:
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void finish() {
        // Stopping and destroying the WebView here covers both ways of leaving the screen: the
        // back action and cancelling the dialog. The null check covers a call after unbinding.
        if(webView != null){
            webView.stopLoading();
            webView.destroy();

        }
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计相关
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // 友盟统计相关
        MobclickAgent.onPageStart(mPageName);
        // Pairs with onPause: timing starts here and ends there, under the same mPageName.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Unbinding nulls every bound field, and that is what the null checks in both proxy
            // callbacks rely on.
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
