/*
 * Shows one department's name and introduction, fetched by the id that CommunityInfoActivity
 * passes under DEPARTMENT_ID. It follows the same flow as the hospital screen. Views are bound in
 * initView, and initData shows a cancellable progress dialog and sends the request through
 * CommunityProxy. The callback then fills the text or shows an error panel. Bindings are released
 * in onDestroy, and the callbacks skip view work once that has happened. Page analytics use manual
 * start and end calls.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutDepartmentInfo;
import com.telvevio.uhcontrol.proxy.CommunityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(contentViewId = R.layout.activity_community_department_info, toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.activity_community_department_title)
public class DepartMentInfoActivity extends BaseActivity {

    private final Dog dog = Dog.getDog("usercareapp", DepartMentInfoActivity.class);

    /**
     * 科室详情界面页面统计名称
     */
    private final String mPageName = "/Health/Hospital/Department";

    @BindView(R.id.community_department_title_tv)
    TextView communityDepartmentTitleTv;
    @BindView(R.id.community_department_info_tv)
    TextView communityDepartmentInfoTv;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;

    private CommProgressDialog progressDialog = null;
    /**
     * Set in initView and unbound in onDestroy; unbinding sets to null the fields that the
     * callbacks test.
     */
    private Unbinder unbinder;


    @Override
    protected void initView() {
        // Binds the four view fields, then turns off automatic activity tracking so onResumeView
        // and onPause report this page by name.
        unbinder = ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);//开启调试模式打印集成情况
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
        //设置场景类型
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * No listeners are needed, because this screen only displays text.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Reads the id from the same key the hospital screen writes. The dialog is created once and
     * reused, and cancelling it finishes the activity, so the request result can arrive after the
     * screen is destroyed.
     */
    @Override
    protected void initData(Bundle extras) {
        // 获取科室详细信息
        String id = getIntent().getStringExtra(CommunityInfoActivity.DEPARTMENT_ID);

        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });
        CommunityProxy.getInstance(this).getDepartmentDetail(id, new ResultBeanCallback<OutDepartmentInfo>() {
            @Override
            public void onFail(int errorCode, @Nullable String msg, int responseCode) {
                // A null panel means onDestroy has already unbound the views, so nothing is
                // touched.
                if (errNetworkRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // 1-4: network errors
                if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4) {
                    // Codes 1 to 4 show only the network panel; any other code shows only the page
                    // panel.
                    errNetworkRl.setVisibility(View.VISIBLE);
                    errPageRl.setVisibility(View.GONE);
                } else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetDataSuccess(OutDepartmentInfo outDepartmentInfo) {
                dog.i("onDepartmentDetailSuccess" + outDepartmentInfo);
                // Same destruction guard as in onFail before the title and introduction are
                // filled.
                if (errNetworkRl == null) {
                    return;
                }
                progressDialog.dismiss();
                communityDepartmentTitleTv.setText(outDepartmentInfo.getName());
                communityDepartmentInfoTv.setText(outDepartmentInfo.getIntroduced());
            }
        });
    }


    /**
     * Starts the named page and the session; onPause ends both.
     */
    @Override
    public void onResumeView() {
        //页面统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        //页面统计
        super.onPause();
        // Ends the page and session after super.onPause, mirroring onResumeView.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super sets the view fields to null, and the pending callbacks check for
        // that.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
