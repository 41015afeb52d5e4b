/*
 * Shows a person's archive record as a scrollable list of section views, fetched from the
 * archive-detail service for the "people_id" passed in the launch extras. While the request runs,
 * a progress dialog is shown, and cancelling it closes the screen. On success, each section view
 * is filled from the same OutArchivesInfo and handed to FollowTableGxyAdapter. On failure or an
 * empty result, exactly one of three status layouts is made visible instead. The name and ID card
 * number kept from the result are forwarded to WebViewEhrActivity by four EHR links, whose
 * container is revealed only for one borough code, and page start and end are reported to
 * MobclickAgent analytics.
 */
package com.telvevio.usercareapp.view.workspace.person.archives;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;
import com.telvevio.usercareapp.view.workspace.health.adapter.FollowTableGxyAdapter;
import com.telvevio.usercareapp.view.workspace.health.view.EmptyView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordBasicInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordClassificationView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordDisabilitiesView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordDrugInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordEnvironmentView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordExposureInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordFamilyView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordGeneticView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordHistoryView;
import com.telvevio.usercareapp.view.workspace.health.view.TaskRecordPhysiologicalView;
import com.telvevio.usercareapp.view.workspace.person.ehr.WebViewEhrActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务记录
 */
@ActivityInject(contentViewId = R.layout.activity_task_record, toolbarTitle = R.string.task_recode,toolbarIndicator = R.mipmap.title_bar_back_icon)
public class TaskRecordActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Logger tagged with this class, used to trace the service callbacks.
     */
    private final Dog dog = Dog.getDog("usercareapp",TaskRecordActivity.class);
    /**
     * The same page name goes to onPageStart and onPageEnd so the analytics page timing pairs up.
     */
    private final String mPageName = "/Person/File";
    /**
     * Section views in the order they are handed to the adapter; filled only in the success
     * callback.
     */
    private final List<BaseAdapterView> baseAdapterViews = new ArrayList<>();
    private FollowTableGxyAdapter mFollowTableGxyAdapter;
    private RelativeLayout errNetworkRl;
    private RelativeLayout errPageRl;
    private RelativeLayout nullRl;//无内容
    /**
     * EHR link container; the success callback can only make it visible, never hide it.
     */
    private LinearLayout ehrRl;
    private ListView mFollowTableGxyListView;
    /**
     * Index of the first visible list row, tracked by the scroll listener.
     */
    private int lastItem = 0;
    /**
     * Name and ID card number copied from the archive result; they stay null until the success
     * callback sets them, and the EHR clicks send them as they are.
     */
    private String nameStr;
    private String cardStr;
    /**
     * Created lazily in initData and reused if initData runs again on this instance.
     */
    private CommProgressDialog progressDialog = null;
    /**
     * Archive person id from the "people_id" extra; null when the extra is absent, and passed to
     * the service as is.
     */
    private String peopleId;
    private TextView medicalInformationTv;
    private TextView reportTv;
    private TextView healthPromotionTv;
    private TextView publicSecurityInformationTv;
    @Override
    protected void initView() {
        // Looks up the status layouts, the list and the four EHR links; initListener and the
        // service callbacks dereference these fields, so this must run before them.
        errNetworkRl = (RelativeLayout) findViewById(R.id.err_network_rl);
        errPageRl = (RelativeLayout) findViewById(R.id.err_page_rl);
        nullRl = (RelativeLayout) findViewById(R.id.list_null_rl_id);
        ehrRl = (LinearLayout) findViewById(R.id.ehr_ll);
        mFollowTableGxyListView = (ListView) findViewById(R.id.task_record_new_right_listview_id);
         medicalInformationTv = (TextView)findViewById(R.id.ehr_medical_information_tv);
         reportTv = (TextView)findViewById(R.id.ehr_report_tv);
         healthPromotionTv = (TextView)findViewById(R.id.ehr_health_promotion_tv);
         publicSecurityInformationTv = (TextView)findViewById(R.id.ehr_public_security_information_tv);
    }

    @Override
    protected void initListener() {
        // All four EHR links share this activity as listener, and onClick tells them apart by view
        // id.
        medicalInformationTv.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        healthPromotionTv.setOnClickListener(this);
        publicSecurityInformationTv.setOnClickListener(this);
        mFollowTableGxyListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Scroll state changes need no handling; only the position in onScroll is recorded.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Records the first visible position only when it changes; for example, scrolling
                // from row 0 to row 3 sets lastItem to 3.
                if (firstVisibleItem != lastItem) {
                    lastItem = firstVisibleItem;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the page timing started in onResumeView under the same name, before reporting the
        // session pause.
        MobclickAgent.onPageEnd(mPageName);

        MobclickAgent.onPause(this.mContext);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate: turns on analytics debug logging and switches off automatic
        // activity duration tracking, so pages are timed by hand through onPageStart and
        // onPageEnd.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this.mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    @Override
    public void onResumeView() {
        // Starts page timing, which is matched by onPageEnd in onPause.
        MobclickAgent.onPageStart(mPageName);

        MobclickAgent.onResume(mContext);

    }

    @Override
    protected void initData(Bundle extras) {
        // Both checks guard the lookup; without the extra, peopleId keeps its previous value.
        if (extras != null && extras.containsKey("people_id")) {
            peopleId = extras.getString("people_id");
        }
        // Reuses an existing dialog rather than creating a second one.
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        // Cancelling the dialog dismisses it and finishes the activity, so the user can leave
        // while the request is still pending.
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });
        //档案详情服务
        ArchivesProxy.getInstance(mContext).getArchiveDetail(peopleId, new ResultBeanCallback<OutArchivesInfo>() {
            @Override
            public void onGetDataSuccess(OutArchivesInfo outArchivesInfo) {
                dog.i("onArchiveDetailSuccess:" + outArchivesInfo);
                // Returns before touching the dialog or layouts if the view fields were never
                // initialised.
                if (errNetworkRl == null || errPageRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // A result counts as empty when it, its people info, or the people info id is
                // missing or empty; that case shows only the empty layout.
                if (outArchivesInfo == null || outArchivesInfo.getPeopleInfo() == null
                        || TextUtils.isEmpty(outArchivesInfo.getPeopleInfo().getId())) {
                    nullRl.setVisibility(View.VISIBLE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                } else {
                    //EHR
                    nameStr = outArchivesInfo.getPeopleInfo().getName();
                    cardStr = outArchivesInfo.getPeopleInfo().getIdCard();
                    // The EHR links appear only when the address borough equals the literal
                    // 320114; any other or empty borough leaves the container as the layout set
                    // it.
                    if (!TextUtils.isEmpty(outArchivesInfo.getPeopleInfo().getAddressBorough()) && "320114".equals(outArchivesInfo.getPeopleInfo().getAddressBorough())) {
                        ehrRl.setVisibility(View.VISIBLE);
                    }

                    // The order of these adds is the order of the list given to the adapter,
                    // ending with EmptyView.
                    baseAdapterViews.add(new TaskRecordBasicInfoView(mContext));
                    baseAdapterViews.add(new TaskRecordDrugInfoView(mContext));
                    baseAdapterViews.add(new TaskRecordExposureInfoView(mContext));
                    baseAdapterViews.add(new TaskRecordHistoryView(mContext));
                    baseAdapterViews.add(new TaskRecordFamilyView(mContext));
                    baseAdapterViews.add(new TaskRecordGeneticView(mContext));
                    baseAdapterViews.add(new TaskRecordDisabilitiesView(mContext));
                    baseAdapterViews.add(new TaskRecordEnvironmentView(mContext));
                    baseAdapterViews.add(new TaskRecordClassificationView(mContext));
                    baseAdapterViews.add(new TaskRecordPhysiologicalView(mContext));
                    baseAdapterViews.add(new EmptyView(mContext));

                    // Hides every status layout so that only the list content remains.
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);

                    // Each section reads its own part from the same archive object before the
                    // adapter receives the list.
                    for (BaseAdapterView baseView : baseAdapterViews) {
                        baseView.setContent(outArchivesInfo);
                    }

                    // Sets a new adapter on the list, hands it the filled sections through
                    // refreshData, then asks the list to redraw with notifyDataSetChanged.
                    mFollowTableGxyAdapter = new FollowTableGxyAdapter(mContext);
                    mFollowTableGxyListView.setAdapter(mFollowTableGxyAdapter);
                    mFollowTableGxyAdapter.refreshData(baseAdapterViews);
                    mFollowTableGxyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg, int responseCode) {
                dog.i("onToolbarDo:onArchiveDetailFail" + code);
                if (errNetworkRl == null || errPageRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // The failure code picks exactly one status layout: 200 shows the empty layout, 1
                // to 4 the network error layout, and anything else the page error layout. For
                // example, code 3 makes err_network_rl visible and hides the other two.
                switch (code) {
                    case 200:
                        nullRl.setVisibility(View.VISIBLE);
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        break;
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
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Drops the click entirely when StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }
        Intent mIntent = null;
        // Every branch opens WebViewEhrActivity with the same nameStr and cardStr extras and
        // differs only in the "type" string; ids other than these four do nothing.
        switch (v.getId()) {
            case R.id.ehr_medical_information_tv://病历资料
                mIntent = new Intent(this, WebViewEhrActivity.class);
                mIntent.putExtra("type", "medicalInformation");
                mIntent.putExtra("nameStr", nameStr);
                mIntent.putExtra("cardStr", cardStr);
                startActivity(mIntent);
                break;
            case R.id.ehr_report_tv://检验/检查报告
                mIntent = new Intent(this, WebViewEhrActivity.class);
                mIntent.putExtra("type", "report");
                mIntent.putExtra("nameStr", nameStr);
                mIntent.putExtra("cardStr", cardStr);
                startActivity(mIntent);
                break;
            case R.id.ehr_health_promotion_tv://健康促进
                mIntent = new Intent(this, WebViewEhrActivity.class);
                mIntent.putExtra("type", "healthPromotion");
                mIntent.putExtra("nameStr", nameStr);
                mIntent.putExtra("cardStr", cardStr);

                startActivity(mIntent);
                break;
            case R.id.ehr_public_security_information_tv://公共安全信息
                mIntent = new Intent(this, WebViewEhrActivity.class);
                mIntent.putExtra("type", "publicSecurityInformation");
                mIntent.putExtra("nameStr", nameStr);
                mIntent.putExtra("cardStr", cardStr);
                startActivity(mIntent);
                break;
        }
    }
}
