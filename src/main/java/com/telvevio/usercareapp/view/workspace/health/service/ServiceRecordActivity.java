/*
 * Shows one person's service records for a chosen year in a paged, pull-to-refresh list, with
 * month and day labels only where they change, and opens a detail screen for a tapped record.
 * Resume, year changes, refresh and load-more all set curPageIndex and call getServiceRecord. Its
 * callback drops answers for a year other than mCurrentYear, clears rows on page 1, builds
 * NewOutServiceProjectItem rows using lastMonth and lastDay carried across pages, then sets the
 * load-more state. Scrolling rewrites the floating month label, and a tap routes by follow form
 * type to a FollowProxy fetch before starting the detail activity.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InServiceProject;
import com.telvevio.uhcontrol.model.out.OutChineseMedicineInfo;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.uhcontrol.model.out.OutServiceProjectItem;
import com.telvevio.uhcontrol.proxy.FollowProxy;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcAbsListView;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.common.NumberPickerDialog;
import com.telvevio.usercareapp.info.NewOutServiceProjectItem;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.ChineseMedicineResultAllActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableGxyActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableOldActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableTnbActivity;
import com.telvevio.usercareapp.view.workspace.health.adapter.ServiceRecordAdapter;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskRecordActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_service_record, toolbarTitle
        = R.string.service_detail_record_btn, toolbarIndicator = R.mipmap
        .title_bar_back_icon)
public class ServiceRecordActivity extends BaseActivity implements View.OnClickListener,

        ZrcListView.OnScrollListener {

    /**
     * Logger used only for debug lines about the shared page index and the first item's formatted
     * time.
     */
    final Dog dog = Dog.getDog("usercareapp", ServiceRecordActivity.class);

    @BindView(R.id.img_turn_left)
    ImageView imgTurnLeft;
    @BindView(R.id.date_label)
    TextView dateLabel;
    @BindView(R.id.img_turn_right)
    ImageView imgTurnRight;
    @BindView(R.id.list)
    ZrcListView list;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout listNullRlId;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.service_record_bg_line)
    RelativeLayout serviceRecordBgLine;
    @BindView(R.id.service_record_month_tv)
    TextView serviceRecordMonthTv;
    @BindView(R.id.service_record_month_rl)
    RelativeLayout serviceRecordMonthRl;

    /**
     * Created in initView on the calling thread; used to post the list's load-more state update
     * after a page arrives.
     */
    Handler handler;

    /**
     * Position of the top visible row last seen by onScroll, so the month label is rewritten only
     * when that row changes; reset to 0 on a year change.
     */
    private int lastItem = 0;

    ServiceRecordAdapter serviceRecordAdapter;
    private String peopleId;

    /**
     * Passed to MobclickAgent.onPageStart in onResumeView and to onPageEnd in onStop, so both
     * calls report the same page.
     */
    private final String mPageName = "/Health/HealthService";
    /**
     * Year whose records are shown; reset to the current calendar year on each resume, otherwise
     * changed only in refreshDataByYear, and compared with the year captured by each request.
     */
    private int mCurrentYear;
    /**
     * One-based page number shared by the refresh, load-more and year-change paths, and read by
     * the response callbacks to tell a first page from a later one.
     */
    int curPageIndex = 1;

    /**
     * Created lazily in onResumeView; the success and failure callbacks both dismiss it.
     */
    CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        handler = new Handler();
        // The custom header and footer give the list its pull-to-refresh and load-more indicators.
        CustomZrcHeader header = new CustomZrcHeader(mContext);
        list.setHeadable(header);
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        list.setFootable(footer);

    }

    @Override
    protected void initListener() {
        imgTurnLeft.setOnClickListener(this);
        imgTurnRight.setOnClickListener(this);
        dateLabel.setOnClickListener(this);

        // Pull-to-refresh restarts from page 1 of the shown year; the callback then clears the old
        // rows.
        list.setOnRefreshStartListener(() -> {
            curPageIndex = 1;
            getServiceRecord(curPageIndex, mCurrentYear);
        });

        // The shared index is bumped before the request, so the callback sees a page number other
        // than 1 and does not clear the rows already shown.
        list.setOnLoadMoreStartListener(() -> {
            curPageIndex++;
            getServiceRecord(curPageIndex, mCurrentYear);
        });

        // The adapter row wraps the server item; only that item is needed to pick the detail
        // screen.
        list.setOnItemClickListener((parent, view, position, id) -> {
            OutServiceProjectItem item = serviceRecordAdapter.getItem(position)
                    .getOutServiceProjectItem();
            toFollowTableDetail(item);
        });

        list.setOnScrollListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        // peopleId is only read from the extras. Without them it stays null and is sent
        // as null.
        if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
        }

        // An adapter that already holds rows is kept and reattached; a missing or empty one is
        // replaced by a fresh one.
        if (serviceRecordAdapter == null || serviceRecordAdapter.getCount() == 0) {
            serviceRecordAdapter = new ServiceRecordAdapter(this);
            list.setAdapter(serviceRecordAdapter);
        } else {
            list.setAdapter(serviceRecordAdapter);
        }

        serviceRecordAdapter.notifyDataSetChanged();
        // Resets the list's refresh and load-more indicators before any data has been requested.
        list.setRefreshSuccess();
        list.stopLoadMore();
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);

        // The year falls back to the current calendar year on each resume, so a year picked
        // earlier is not kept after coming back to this screen.
        mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        dateLabel.setText(mCurrentYear + "年");

        // Equivalent to the adapter being non-null and empty: the progress dialog appears only
        // when there are no rows to show yet.
        if (!(serviceRecordAdapter == null || serviceRecordAdapter.getCount() != 0)) {
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            // Cancelling the dialog while loading closes the whole screen.
            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                finish();
            });
        }

        // Posting defers the first-page request to a later message on this thread's queue; it runs
        // on every resume, so returning from a detail screen reloads page 1.
        new Handler().post(() -> {
            curPageIndex = 1;
            getServiceRecord(curPageIndex, mCurrentYear);
        });

    }

    @Override
    protected void onStop() {
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The arrows step one year back or forward through refreshDataByYear, which refuses future
        // years; tapping the label opens a picker instead.
        switch (v.getId()) {
            case R.id.img_turn_left:
                refreshDataByYear(mCurrentYear - 1);
                break;
            case R.id.img_turn_right:
                refreshDataByYear(mCurrentYear + 1);
                break;

            case R.id.date_label:
                yearPickerDialog();

                break;
            default:
                break;
        }
    }

    private void yearPickerDialog() {
        // The picker's first value, passed in as hour, is taken as the year, bounded from 1990 to
        // the current calendar year and starting at mCurrentYear.
        new NumberPickerDialog.Builder(mContext,
                (hour, minute) -> refreshDataByYear(hour)).setHour(mCurrentYear).setHourMin(1990).setHourMax(Calendar.getInstance().get(Calendar.YEAR))
                .setMinuteVisible(8).setNegativeButton(R.string
                        .workspace_item_person_setting_version_confirm, (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton(R.string
                        .workspace_item_person_setting_version_cancel, ((dialog, which) -> dialog
                        .dismiss())).create().show();
    }

    /**
     * Month and day of the last row built, kept across pages so a later page continues the
     * grouping; both are cleared on a year change, and lastDay also on each first page.
     */
    String lastMonth = "";
    String lastDay = "";

    @SuppressLint("SetTextI18n")
    private void refreshDataByYear(int year) {
        // Only years after the current calendar year are refused, with a toast, leaving the shown
        // year and rows unchanged.
        if (Calendar.getInstance().get(Calendar.YEAR) < year) {
            ToastUtil.showShortToast(this, "日期不可以选择当前年份之后的日期");
            return;
        }

        mCurrentYear = year;
        dateLabel.setText(mCurrentYear + "年");

        // Rows, paging and grouping state are cleared before the request so the old year's rows
        // vanish at once and the new year's first row is not compared with the old year's last
        // month and day; the month label shows no number until data arrives.
        list.setSelection(0);
        serviceRecordAdapter.clearData();
        serviceRecordAdapter.notifyDataSetChanged();
        curPageIndex = 1;
        lastMonth = "";
        lastDay = "";
        lastItem = 0;
        serviceRecordMonthTv.setText("\n月");
        dog.i("firstVisibleItem00==curPageIndex=" + curPageIndex);
        getServiceRecord(curPageIndex, mCurrentYear);
    }

    /**
     * 获取服务记录列表
     */
    private void getServiceRecord(int curPageIndex, int year) {
        // This reads the field, not the parameter of the same name, so load-more is switched off
        // whenever the shared index is 1.
        if (this.curPageIndex == 1) list.stopLoadMore();

        InServiceProject inServiceProject = new InServiceProject();
        inServiceProject.setCurrentPage(curPageIndex);
        // The year is sent as the service-time filter.
        inServiceProject.setServiceTime(year + "");
        inServiceProject.setState(2);
        inServiceProject.setPeopleId(peopleId);


        ServiceActivityProxy.getInstance(mContext).getPagedServiceRecord(inServiceProject, new
                ResultPageListCallback<OutServiceProjectItem>() {
                    @Override
                    public void onResultPageListSuccess(final int totalPage,
                                                        final int totalCount, final int pageSize, final int currentPage,
                                                        final List<OutServiceProjectItem>
                                                                outServiceProjectItems) {

                        dog.i("firstVisibleItem==curPageIndex=" + ServiceRecordActivity.this.curPageIndex);
                        // unbind sets the bound views to null, so a null here means the screen's
                        // views are gone and the answer is dropped.
                        if (errNetworkRl == null) return;
                        // year is the value captured when the request was sent; if the user has
                        // moved to another year since, this answer is stale and is ignored.
                        if (year != mCurrentYear) return;

                        progressDialog.dismiss();
                        // A first page replaces everything: rows cleared, scroll reset, error and
                        // empty layouts hidden, list line and month label shown.
                        if (ServiceRecordActivity.this.curPageIndex == 1) {
                            lastDay = "";
                            serviceRecordAdapter.clearData();
                            list.setSelection(0);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            listNullRlId.setVisibility(View.GONE);
                            serviceRecordBgLine.setVisibility(View.VISIBLE);
                            serviceRecordMonthRl.setVisibility(View.VISIBLE);
                            // The month label starts from the first returned item, and lastMonth
                            // takes its month, so that first row later gets an empty month because
                            // the label already shows it.
                            String serviceTime = StaticMethod.outDetailDateFormat.format(StaticMethod
                                    .getDateByStr(outServiceProjectItems.get(0).getServiceTime()));
                            // Only a 16-character formatted time is split: indexes 5 to 6 give the
                            // month and 8 to 9 the day; any other length leaves lastMonth as it
                            // was.
                            if (serviceTime.length() == 16) {
                                lastMonth = serviceTime.substring(5, 7);
                            }

                            dog.i("firstVisibleItem==serviceTime=" + serviceTime);
                            serviceRecordMonthTv.setText(lastMonth + "\n" + "月");

                        }

                        String month;
                        String day;
                        List<NewOutServiceProjectItem> serviceProjectItems = new ArrayList<>();
                        for (OutServiceProjectItem item : outServiceProjectItems) {
                            NewOutServiceProjectItem projectItem = new NewOutServiceProjectItem();
                            String serviceTime = StaticMethod.outDetailDateFormat.format(StaticMethod.getDateByStr(item
                                    .getServiceTime()));


                            month = "";
                            day = "";
                            if (serviceTime.length() == 16) {
                                month = serviceTime.substring(5, 7);
                                day = serviceTime.substring(8, 10);
                            }
                            // sameMonth is taken before lastMonth changes. With lastMonth "03" and
                            // lastDay "07": an item 03/07 gets empty month and day, 03/09 gets
                            // only day "09", and 02/09 gets month "02" and day "09", since a new
                            // month always shows its day.
                            boolean sameMonth = month.equals(lastMonth);
                            if (month.equals(lastMonth)) {
                                projectItem.setMonth("");
                            } else {
                                lastMonth = month;
                                projectItem.setMonth(month);
                            }

                            if (sameMonth && day.equals(lastDay)) {
                                projectItem.setDay("");
                            } else {
                                lastDay = day;
                                projectItem.setDay(day);
                            }
                            projectItem.setOutServiceProjectItem(item);
                            serviceProjectItems.add(projectItem);
                        }


                        // On page 1 the adapter was cleared above, so the rows handed over here
                        // are the only ones for that page.
                        serviceRecordAdapter.refreshData(serviceProjectItems);

                        serviceRecordAdapter.notifyDataSetChanged();

                        // Posted through the activity's handler, so the list's load-more and
                        // refresh state changes run in a later message, after this callback has
                        // returned.
                        handler.post(() -> {

                            // Load-more stays on only when a full page came back and the local
                            // index differs from the server's totalPage. With pageSize 10, 10 rows
                            // keep it on, while 7 rows stop it.
                            if (outServiceProjectItems.size() >= pageSize && ServiceRecordActivity.this.curPageIndex != totalPage) {
                                // Switching load-more on and marking it successful leaves the
                                // footer ready to request the next page.
                                list.startLoadMore();
                                list.setLoadMoreSuccess();

                            } else {
                                list.stopLoadMore();
                            }

                            list.setRefreshSuccess();
                        });
                    }

                    @Override
                    public void onFail(int errorType, @Nullable String message, int status) {
                        if(errNetworkRl == null) return;
                        // Every failure ends the refresh and load-more indicators and the dialog;
                        // which layout appears depends on errorType and on whether the shared
                        // index is 1.
                        list.setRefreshSuccess();
                        list.stopLoadMore();
                        progressDialog.dismiss();

                        if (errorType != 200) {
                            switch (errorType) {
                                // Types 1 to 4 show the network-error layout on the first page; on
                                // later pages the rows stay and only a toast appears.
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    if (ServiceRecordActivity.this.curPageIndex == 1) {
                                        errNetworkRl.setVisibility(View.VISIBLE);
                                        errPageRl.setVisibility(View.GONE);
                                        listNullRlId.setVisibility(View.GONE);
                                        serviceRecordBgLine.setVisibility(View.GONE);
                                        serviceRecordMonthRl.setVisibility(View.GONE);
                                    } else {
                                        ToastUtil.showShortToast(getApplicationContext(),
                                                R.string.toast_connect_fail);
                                    }
                                    break;
                                // Any other type except 200 shows the general error layout on page
                                // 1, or a different toast on later pages.
                                default:
                                    if (ServiceRecordActivity.this.curPageIndex == 1) {
                                        errNetworkRl.setVisibility(View.GONE);
                                        errPageRl.setVisibility(View.VISIBLE);
                                        listNullRlId.setVisibility(View.GONE);
                                        serviceRecordBgLine.setVisibility(View.GONE);
                                        serviceRecordMonthRl.setVisibility(View.GONE);
                                    } else {
                                        ToastUtil.showShortToast(getApplicationContext(),
                                                R.string.toast_connect_net_fail);
                                    }
                                    break;
                            }
                        } else {
                            // 200: no data for the request
                            listNullRlId.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            serviceRecordBgLine.setVisibility(View.GONE);
                            serviceRecordMonthRl.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 跳转到随访表详情页
     */
    private void toFollowTableDetail(@NonNull OutServiceProjectItem serviceProjectItem) {
        // An empty or unrecognised type does nothing. Types fft_01 to fft_04 fetch the form by id
        // before opening a screen; fft_09 opens the task record screen at once, forwarding the
        // extras this activity was started with.
        String type = serviceProjectItem.getFollowFormType();
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "fft_01":  // 高血压
                    goToHypertensionDetail(serviceProjectItem.getFormId());
                    break;
                case "fft_02":  // 糖尿病
                    goToDiabetesDetail(serviceProjectItem.getFormId());
                    break;
                case "fft_03":  // 老年人
                    goToGeriatricsDetail(serviceProjectItem.getFormId());
                    break;
                case "fft_04":  // 中医药
                    goToChineseMedicineDetail(serviceProjectItem.getFormId());
                    break;
                case "fft_09":  // 任务记录
                    Intent intent = new Intent(mContext, TaskRecordActivity.class);
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转到糖尿病详情页
     */
    private void goToDiabetesDetail(@NonNull String formId) {
        // On success the form object goes into a Bundle as a Serializable under its own key, its
        // health records id is added as mHealthRecordsId, and the matching screen starts; a
        // failure is only logged, so the tap shows nothing.
        FollowProxy.getInstance(mContext).getDiabetesFollowDetail(formId, new
                ResultBeanCallback<OutDiabetesFormInfo>() {
                    @Override
                    public void onGetDataSuccess(OutDiabetesFormInfo obj) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("diabetes_form_info", obj);
                        Intent detailIntent = new Intent(mContext, FollowTableTnbActivity.class);
                        detailIntent.putExtras(bundle);
                        detailIntent.putExtra("mHealthRecordsId", obj.getHealthRecordsId());
                        startActivity(detailIntent);
                    }

                    @Override
                    public void onFail(int errorType, @Nullable String message, int status) {
                        Log.e(ServiceRecordActivity.class.getSimpleName(), "onFail:  errorCode + " +
                                "" +
                                "describe", null);
                    }
                });
    }

    /**
     * 跳转到高血压详情页
     */
    private void goToHypertensionDetail(@NonNull String formId) {
        // Same flow as the diabetes fetch, with the hypertension form and FollowTableGxyActivity.
        FollowProxy.getInstance(mContext).getHypertensionFollowDetail(formId, new
                ResultBeanCallback<OutHypertensionFormInfo>() {
                    @Override
                    public void onGetDataSuccess(OutHypertensionFormInfo obj) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hypertension_form_info", obj);
                        Intent detailIntent = new Intent(mContext, FollowTableGxyActivity.class);
                        detailIntent.putExtras(bundle);
                        detailIntent.putExtra("mHealthRecordsId", obj.getHealthRecordsId());
                        startActivity(detailIntent);
                    }

                    @Override
                    public void onFail(int errorType, @Nullable String message, int status) {
                        Log.e(ServiceRecordActivity.class.getSimpleName(), "onFail:  errorCode + " +
                                "" +
                                "describe", null);
                    }
                });
    }

    /**
     * 跳转到中医药详情页
     */
    private void goToChineseMedicineDetail(@NonNull String formId) {
        // Same flow as the diabetes fetch, with the Chinese medicine form and
        // ChineseMedicineResultAllActivity.
        FollowProxy.getInstance(mContext).getChineseMedicineFormInfo(formId, new
                ResultBeanCallback<OutChineseMedicineInfo>() {
                    @Override
                    public void onGetDataSuccess(OutChineseMedicineInfo obj) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("chinese_form_info", obj);
                        Intent detailIntent = new Intent(mContext, ChineseMedicineResultAllActivity.class);
                        detailIntent.putExtras(bundle);
                        detailIntent.putExtra("mHealthRecordsId", obj.getHealthRecordsId());
                        startActivity(detailIntent);
                    }

                    @Override
                    public void onFail(int errorType, @Nullable String message, int status) {
                        Log.e(ServiceRecordActivity.class.getSimpleName(), "onFail:  errorCode + " +
                                "" +
                                "describe", null);
                    }
                });
    }

    /**
     * 跳转到老年人详情页
     */
    private void goToGeriatricsDetail(@NonNull String formId) {
        // Unlike the other three fetches, an empty form id skips the request entirely.
        if (!TextUtils.isEmpty(formId))
            FollowProxy.getInstance(mContext).getGeriatricsFollowDetail(formId, new
                    ResultBeanCallback<OutGeriatricsFormInfo>() {
                        @Override
                        public void onGetDataSuccess(OutGeriatricsFormInfo obj) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("geriatrics_form_info", obj);
                            Intent detailIntent = new Intent(mContext, FollowTableOldActivity.class);
                            detailIntent.putExtras(bundle);
                            detailIntent.putExtra("mHealthRecordsId", obj.getHealthRecordsId());
                            startActivity(detailIntent);
                        }

                        @Override
                        public void onFail(int errorType, @Nullable String message, int status) {
                            Log.e(ServiceRecordActivity.class.getSimpleName(), "onFail:  errorCode" +
                                    " + " +
                                    "describe", null);
                        }
                    });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate; initView also calls
        // ButterKnife.bind.
        ButterKnife.bind(this);
    }

    /**
     * Scroll state changes are not used; only position changes in onScroll matter.
     */
    @Override
    public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Runs only when the top visible row changes, so the month label is not rewritten on every
        // scroll event; it uses the same 16-character rule as the grouping.
        if (lastItem != firstVisibleItem) {
            lastItem = firstVisibleItem;
            OutServiceProjectItem projectItem = serviceRecordAdapter.getItem(firstVisibleItem)
                    .getOutServiceProjectItem();
            String serviceTime = StaticMethod.outDetailDateFormat.format(StaticMethod.getDateByStr
                    (serviceRecordAdapter.getItem(firstVisibleItem).getOutServiceProjectItem()
                            .getServiceTime()));
            if (serviceTime.length() == 16) {
                serviceRecordMonthTv.setText(serviceTime.substring(5, 7) + "\n月");
            }
        }
    }
}
