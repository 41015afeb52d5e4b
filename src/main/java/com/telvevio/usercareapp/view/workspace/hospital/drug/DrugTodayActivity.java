/*
 * Shows today's medication reminders in a pull list, fetched through the service proxy, and
 * switches among the list, empty, network-error and page-error panels by result. initData reads
 * optional extras, installs the adapter and posts the first fetch. onResumeView starts page
 * analytics and, while the adapter is empty, shows a cancellable progress dialog and fetches again
 * on later returns. The fetch callback dismisses that dialog, then either fills the adapter or
 * shows one status panel with the other two hidden. Page timing is paired: onPageStart in
 * onResumeView, onPageEnd in onPause.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.DrugReminding;
import com.telvevio.uhcontrol.model.ProgrammeAction;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 今日用药
 */
@ActivityInject(contentViewId = R.layout.activity_drug_today_list, toolbarTitle = R.string.service_drug_history, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class DrugTodayActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", DrugTodayActivity.class);
    private Handler handler;

    @BindView(R.id.list_id)
    ZrcListView mListView;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;

    private DrugTodayAdapter drugTodayAdapter;
    String peopleId;
    String from;
    /**
     * Created on the first resume with an empty list; once it is non-null, later resumes with an
     * empty list count as reloads.
     */
    private CommProgressDialog progressDialog = null;

    /**
     * 统计页面名称
     */
    private final String mPageName = "/Sport/Record";


    @Override
    protected void initView() {
        // The @BindView fields stay null until this runs, and every view access below depends on
        // them.
        ButterKnife.bind(this);
        handler = new Handler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResumeView under the same page name.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟统计
        MobclickAgent.setDebugMode(true);
        // 关闭Activity自带的页面统计，由页面自行统计
        MobclickAgent.openActivityDurationTrack(false);
        // 设置应用场景类型
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // Only an empty list brings up the dialog; a list that already has rows is left as it is
        // on resume.
        if (drugTodayAdapter.getCount() == 0) {
            // The first load is sent from initData; a later return to an empty list loads again.
            boolean reload = progressDialog != null;
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            // Cancelling the dialog closes the whole screen rather than leaving an empty list
            // behind.
            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                finish();
            });
            if (reload) {
                drugRemindList();
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle extras) {
        // Each key is read only when present; otherwise the field keeps its current value,
        // which starts as null.
        if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
        }
        // A missing or empty adapter is replaced by a fresh one; an adapter that already holds
        // rows is kept and attached again, so its rows survive.
        if (drugTodayAdapter == null || drugTodayAdapter.getCount() == 0) {
            drugTodayAdapter = new DrugTodayAdapter(this);
            mListView.setAdapter(drugTodayAdapter);
        } else {
            mListView.setAdapter(drugTodayAdapter);
        }
        // Posting defers the fetch to a later turn of the main looper, after the current call
        // chain returns.
        new Handler().post(() -> drugRemindList());
    }

    private void drugRemindList() {
        // No fields are set on the request, so the peopleId and from values read above are not
        // sent with it.
        DrugReminding reminding = new DrugReminding();
        ServiceActivityProxy.getInstance(mContext).getTodayDrugRemindingList(reminding, new ResultBeanCallback<ProgrammeAction>() {

            @Override
            public void onGetDataSuccess(ProgrammeAction programmeAction) {
                // Unbinding sets nullRl to null, so a null here means the views are gone and the
                // reply is dropped.
                if (nullRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // A null result, a null list and an empty list all count as no data and show the
                // empty panel.
                if (programmeAction == null || programmeAction.getDrugRemindingList() == null || programmeAction.getDrugRemindingList().size() == 0) {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.VISIBLE);
                } else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.GONE);
                    // Old rows are cleared first because refreshData appends; setSelection(0) then
                    // returns the list to its top.
                    drugTodayAdapter.clearData();
                    mListView.setSelection(0);
                    drugTodayAdapter.refreshData(programmeAction.getDrugRemindingList());
                    drugTodayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg, int status) {
                if (nullRl == null) {
                    return;
                }
                progressDialog.dismiss();
                if (code != 200) {
                    // Codes 1 to 4 show the network-error panel; any other non-200 code, for
                    // example 500, shows the page-error panel.
                    switch (code) {
                        // 网络错误
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                            break;
                        default:
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            nullRl.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // 200 视为无数据
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
