/*
 * Shows the detail of one health service activity passed in through the launching extras: its
 * address, date and a type icon, then sections for hypertension, diabetes, geriatric and Chinese
 * medicine follow-ups plus a table of POCT results. initData reads the extras, fills the header,
 * hides every section and calls getData, which asks ServiceActivityProxy for the activity's tasks.
 * That task list decides which sections become visible, and each visible section then triggers its
 * own FollowProxy request, while PoctProxy is queried whatever the sections are. The callbacks
 * store the returned forms in fields that onClick later reads, so a section's button opens its
 * full form screen only after that form has loaded.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.ChineseMedicine;
import com.telvevio.uhcontrol.model.out.OutChineseMedicineInfo;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutPoctProjectResult;
import com.telvevio.uhcontrol.model.out.OutServiceActivity;
import com.telvevio.uhcontrol.model.out.OutServiceTask;
import com.telvevio.uhcontrol.proxy.FollowProxy;
import com.telvevio.uhcontrol.proxy.PoctProxy;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.ChineseMedicineResultAllActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableGxyActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableOldActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableTnbActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * The layout named here is the one whose views ButterKnife binds in initView; the title and back
 * icon also come from this annotation rather than from code in the class.
 */
@ActivityInject(contentViewId = R.layout.activity_service_detail, toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.activity_service_detail_title)
public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Logger tagged with the app name and this class; it is used here only to trace callback
     * payloads and failures.
     */
    private final Dog dog = Dog.getDog("usercareapp", ServiceDetailActivity.class);

    /**
     * Extras key under which the caller passes the OutServiceActivity; initData ignores a value
     * stored here if it has another type.
     */
    public static final String SERVICE_ACTIVITY_KEY = "service_activity_key";
    /**
     * Key for the POCT result list; onClick writes the same string literal when forwarding results
     * to the hypertension and diabetes form screens.
     */
    public static final String POCTS_INFO_KEY = "pocts_info";

    /**
     * Scrolled back to the top at the end of initData whenever extras are present.
     */
    @BindView(R.id.content_service_detail_scrollview)
    ScrollView contentServiceDetailScrollview;
    @BindView(R.id.content_service_detail_type_img)
    ImageView contentServiceDetailTypeImg;
    @BindView(R.id.content_service_detail_address)
    TextView contentServiceDetailAddress;
    @BindView(R.id.content_service_detail_date)
    TextView contentServiceDetailDate;
    @BindView(R.id.content_service_detail_hypertension_title_img)
    ImageView contentServiceDetailHypertensionTitleImg;
    @BindView(R.id.content_service_detail_hypertension_btn)
    TextView contentServiceDetailHypertensionBtn;
    /**
     * Each section frame starts hidden in initData; getData shows it when a matching task arrives,
     * and its visibility then serves as the flag that decides whether that section's detail
     * request is sent.
     */
    @BindView(R.id.content_service_detail_hypertension_frame)
    LinearLayout contentServiceDetailHypertensionFrame;

    @BindView(R.id.content_service_detail_hypertension_name)
    TextView contentServiceDetailHypertensionName;
    @BindView(R.id.content_service_detail_hypertension_diastolic)
    TextView contentServiceDetailHypertensionDiastolic;
    @BindView(R.id.content_service_detail_hypertension_unit)
    TextView contentServiceDetailHypertensionUnit;
    /**
     * Filled with the followUpType value from the hypertension form's map.
     */
    @BindView(R.id.content_service_detail_hypertension_classification)
    TextView contentServiceDetailHypertensionClassification;
    @BindView(R.id.content_service_detail_hypertension_systolic)
    TextView contentServiceDetailHypertensionSystolic;

    @BindView(R.id.content_service_detail_diabetes_name)
    TextView contentServiceDetailDiabetesName;
    @BindView(R.id.content_service_detail_diabetes_fast_glucose)
    TextView contentServiceDetailDiabetesFastGlucose;
    @BindView(R.id.content_service_detail_diabetes_classification)
    TextView contentServiceDetailDiabetesClassification;
    @BindView(R.id.content_service_detail_diabetes_frame)
    LinearLayout contentServiceDetailDiabetesFrame;

    @BindView(R.id.content_service_detail_old_name)
    TextView contentServiceDetailOldName;
    /**
     * Filled with the oneselfAbility value from the geriatric form's map, or empty text when that
     * key is absent.
     */
    @BindView(R.id.content_service_detail_old_classification)
    TextView contentServiceDetailOldClassification;
    @BindView(R.id.content_service_detail_old_btn)
    TextView contentServiceDetailOldBtn;
    @BindView(R.id.content_service_detail_old_frame)
    LinearLayout contentServiceDetailOldFrame;

    @BindView(R.id.content_service_detail_chinese_name)
    TextView contentServiceDetailChineseName;
    /**
     * Filled with the physical types of the first one or two Chinese medicine entries, or a fixed
     * label when there are none.
     */
    @BindView(R.id.content_service_detail_chinese_classification)
    TextView contentServiceDetailChineseClassification;
    @BindView(R.id.content_service_detail_chinese_btn)
    TextView contentServiceDetailChineseBtn;
    @BindView(R.id.content_service_detail_chinese_frame)
    LinearLayout contentServiceDetailChineseFrame;

    /**
     * Holds the POCT table; shown only when the POCT request returns a non-empty list.
     */
    @BindView(R.id.content_service_detail_supplementary_frame)
    LinearLayout contentServiceDetailSupplementaryFrame;

    /**
     * Rebuilt from scratch by addPoctResult each time results arrive.
     */
    @BindView(R.id.follow_table_gxy_supplementary_item_tl)
    TableLayout tableLayout;
    /**
     * Activity whose id keys every request below; it stays null when the extras lack it, and then
     * nothing is loaded.
     */
    private OutServiceActivity serviceActivity;
    /**
     * Last non-empty POCT list; stays null when the POCT request fails or returns nothing, and
     * onClick forwards it as it is.
     */
    private List<OutPoctProjectResult> mOutIpoctProjects;
    /**
     * Each form field holds the latest loaded follow-up form; it is null until its request
     * succeeds and is reset to null on failure, which makes the matching button do nothing.
     */
    private OutHypertensionFormInfo mOutHypertensionFormInfo;
    private OutDiabetesFormInfo mOutDiabetesFormInfo;
    private OutGeriatricsFormInfo mOutGeriatricsFormInfo;
    private OutChineseMedicineInfo mOutChineseMedicineInfo;
    /**
     * Read from the launching intent and only passed on to the form screens; it may be null.
     */
    private String mHealthRecordsId;
    /**
     * Person whose id is sent as peopleId with every request; when absent, a null id is sent.
     */
    private OutPeopleInfo mOutPeopleInfo;
    /**
     * Obtained lazily in initData the first time an activity is present.
     */
    private ServiceActivityProxy serviceActivityProxy;
    /**
     * Page name shared by onResumeView and onPause, so the analytics start and end records match.
     */
    private final String mPageName = "/Health/HealthService/Detail";

    @Override
    protected void initView() {
        // initData writes to these bound views straight away, so binding has to have happened
        // before it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle extras) {
        // With no extras, nothing is filled in, no request is sent, and the scroll position is
        // left alone.
        if (extras != null) {
            if (extras.containsKey(SERVICE_ACTIVITY_KEY)) {
                // The type check guards the cast; a value of another type leaves serviceActivity
                // null, which skips all loading below.
                if (extras.get(SERVICE_ACTIVITY_KEY) instanceof OutServiceActivity) {
                    this.serviceActivity = (OutServiceActivity) extras.get(SERVICE_ACTIVITY_KEY);
                }
            }
            // Unlike the other values, this one is read from the intent by its string key, not
            // from the bundle constant.
            mHealthRecordsId = getIntent().getStringExtra("mHealthRecordsId");
            if (extras.containsKey("out_people_info_key")) {
                // Same guarded read as the service activity: a value of another type leaves
                // mOutPeopleInfo null, so requests go out with a null person id.
                if (extras.get("out_people_info_key") instanceof OutPeopleInfo) {
                    mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
                }
            }
            if (this.serviceActivity != null) {
                // Created once and reused; getData relies on this proxy being set before it is
                // called.
                if (serviceActivityProxy == null) {
                    serviceActivityProxy = ServiceActivityProxy.getInstance(mContext);
                }
                contentServiceDetailAddress.setText(this.serviceActivity.getActivityAddr());
                // When the activity time is null, the date view keeps its layout default.
                if (this.serviceActivity.getActivityTime() != null) {
                    contentServiceDetailDate.setText(StaticMethod.outNormalDateFormat.format(this.serviceActivity.getActivityTime
                            ()));
                }
                // Service type codes st_01 to st_05 each pick their own icon; any other code,
                // including null, falls back to the st_05 icon.
                if ("st_01".equals(this.serviceActivity.getServiceType())) {
                    contentServiceDetailTypeImg.setImageResource(R.mipmap.task_health_service_type1);
                } else if ("st_02".equals(this.serviceActivity.getServiceType())) {
                    contentServiceDetailTypeImg.setImageResource(R.mipmap.task_health_service_type2);
                } else if ("st_03".equals(this.serviceActivity.getServiceType())) {
                    contentServiceDetailTypeImg.setImageResource(R.mipmap.task_health_service_type3);
                } else if ("st_04".equals(this.serviceActivity.getServiceType())) {
                    contentServiceDetailTypeImg.setImageResource(R.mipmap.task_health_service_type4);
                } else if ("st_05".equals(this.serviceActivity.getServiceType())) {
                    contentServiceDetailTypeImg.setImageResource(R.mipmap.task_health_service_type5);
                } else {
                    contentServiceDetailTypeImg.setImageResource(R.mipmap.task_health_service_type5);
                }
                // Every section starts hidden, so only those the task query turns on are shown and
                // queried; getData reads these visibilities as flags.
                contentServiceDetailHypertensionFrame.setVisibility(View.GONE);
                contentServiceDetailOldFrame.setVisibility(View.GONE);
                contentServiceDetailChineseFrame.setVisibility(View.GONE);
                contentServiceDetailDiabetesFrame.setVisibility(View.GONE);
                contentServiceDetailSupplementaryFrame.setVisibility(View.GONE);
                // getData needs both serviceActivity and serviceActivityProxy, which are set just
                // above.
                getData();
            }
            // Runs whenever extras exist, even if no activity was found and nothing was loaded.
            contentServiceDetailScrollview.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onPause() {
        // Closes the analytics page record opened in onResumeView; both calls use mPageName.
        super.onPause();
        MobclickAgent.onPageEnd(mPageName ); // 手动统计页面("PageName"为页面名称，可自定义)
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic activity duration tracking is turned off, and this page is instead reported by
        // hand through onPageStart and onPageEnd.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onResumeView() {
        // Opens the page record that onPause closes, using the same page name.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /**
     * Runs a two-stage load: first the activity's task list, then, inside its success callback,
     * one detail request per visible section plus the POCT request. The second stage sits inside
     * the first callback because the section visibilities it tests are only set there. A null
     * person id is passed through unchanged to every request.
     */
    private void getData() {

        String peopleId = null;
        if (mOutPeopleInfo != null) {
            peopleId = mOutPeopleInfo.getId();
        }
        // A final copy is needed because peopleId is reassigned above, and the anonymous callbacks
        // can only capture final or effectively final locals.
        final String finalPeopleId = peopleId;
        serviceActivityProxy.queryActivityContent(peopleId, serviceActivity.getId(), new ResultListCallback<OutServiceTask>() {
            @Override
            public void onResultListSuccess(List<OutServiceTask> outServiceTasks) {
                // Only tasks of type sc_01 count; the project code picks the frame, unknown codes
                // are ignored, and repeated codes just show the same frame again. Example: tasks
                // sc_01/spn_0100 and sc_02/spn_0200 show only the hypertension frame.
                for (OutServiceTask task : outServiceTasks) {
                    if ("sc_01".equals(task.getTaskType())) {
                        if ("spn_0200".equals(task.getTaskProject())) {
                            contentServiceDetailDiabetesFrame.setVisibility(View.VISIBLE);
                        } else if ("spn_0100".equals(task.getTaskProject())) {
                            contentServiceDetailHypertensionFrame.setVisibility(View.VISIBLE);
                        } else if ("spn_0300".equals(task.getTaskProject())) {
                            contentServiceDetailOldFrame.setVisibility(View.VISIBLE);
                        } else if ("spn_0400".equals(task.getTaskProject())) {
                            contentServiceDetailChineseFrame.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Each block below sends its request only if the loop above showed its frame; the
                // requests are independent and their callbacks may arrive in any order.
                if (contentServiceDetailDiabetesFrame.getVisibility() == View.VISIBLE) {
                    FollowProxy.getInstance(mContext).getDiabetesFollowDetail(finalPeopleId,
                            serviceActivity.getId(), new ResultBeanCallback<OutDiabetesFormInfo>() {
                                @Override
                                public void onGetDataSuccess(OutDiabetesFormInfo outDiabetesFormInfo) {
                                    // A null view field drops the response, and
                                    // mOutDiabetesFormInfo keeps its earlier value.
                                    if (contentServiceDetailDiabetesName == null) {
                                        return;
                                    }
                                    dog.i("outDiabetesFormInfo" + outDiabetesFormInfo);
                                    mOutDiabetesFormInfo = outDiabetesFormInfo;
                                    // The name comes from the doctorId entry in the form's map; a
                                    // missing entry shows empty text.
                                    contentServiceDetailDiabetesName.setText(outDiabetesFormInfo.getMapValue().get("doctorId") ==
                                            null ? "" : outDiabetesFormInfo.getMapValue().get("doctorId").toString());
                                    // Glucose is shown only when non-empty, and turns orange
                                    // outside 3.9 to 6.1. Example: 7.2 is above 6.1 and shows
                                    // orange, 5.0 shows the normal text colour, and the bounds
                                    // themselves count as normal.
                                    if (!TextUtils.isEmpty(outDiabetesFormInfo.getFastingPlasmaGlucose())) {
                                        contentServiceDetailDiabetesFastGlucose.setText(outDiabetesFormInfo.getFastingPlasmaGlucose());
                                        double n = Float.parseFloat(outDiabetesFormInfo.getFastingPlasmaGlucose());
                                        if (n < 3.9 || n > 6.1) {
                                            contentServiceDetailDiabetesFastGlucose.setTextColor(ContextCompat.getColor(mContext, R.color
                                                    .orange_text));
                                        } else {
                                            contentServiceDetailDiabetesFastGlucose.setTextColor(ContextCompat.getColor(mContext, R.color
                                                    .black_light_txt));
                                        }
                                    }
                                    // followUpType is cast to String; a missing entry shows empty
                                    // text.
                                    String type = (String) outDiabetesFormInfo.getMapValue().get("followUpType");
                                    contentServiceDetailDiabetesClassification.setText(type == null ? "" : type);


                                }

                                @Override
                                public void onFail(int i, @Nullable String s, int i1) {
                                    // Clearing the form makes the diabetes button a no-op in
                                    // onClick.
                                    mOutDiabetesFormInfo = null;
                                }
                            });
                }
                if (contentServiceDetailHypertensionFrame.getVisibility() == View.VISIBLE) {
                    FollowProxy.getInstance(mContext).getHypertensionFollowDetail(finalPeopleId,
                            serviceActivity.getId(), new
                                    ResultBeanCallback<OutHypertensionFormInfo>() {
                                        @Override
                                        public void onGetDataSuccess(OutHypertensionFormInfo outHypertensionFormInfo) {
                                            // A null view field drops the response, leaving
                                            // mOutHypertensionFormInfo unchanged.
                                            if (contentServiceDetailHypertensionName == null) {
                                                return;
                                            }
                                            dog.i("outHypertensionFormInfo" + outHypertensionFormInfo);
                                            mOutHypertensionFormInfo = outHypertensionFormInfo;
                                            contentServiceDetailHypertensionName.setText(outHypertensionFormInfo.getMapValue().get
                                                    ("doctorId") == null ? "" : outHypertensionFormInfo.getMapValue().get("doctorId")
                                                    .toString());
                                            // Systolic at or above 140 is orange, so 140 shows
                                            // orange and 139 does not; a null value leaves the
                                            // text and colour unchanged.
                                            if (null != outHypertensionFormInfo.getSystolic()) {
                                                contentServiceDetailHypertensionSystolic.setText(String.valueOf(outHypertensionFormInfo
                                                        .getSystolic()));
                                                if (outHypertensionFormInfo.getSystolic() >= 140) {
                                                    contentServiceDetailHypertensionSystolic.setTextColor(ContextCompat.getColor
                                                            (mContext, R.color.orange_text));
                                                } else {
                                                    contentServiceDetailHypertensionSystolic.setTextColor(ContextCompat.getColor
                                                            (mContext, R.color.black_light_txt));
                                                }

                                            }
                                            // Diastolic follows the same rule with a threshold of
                                            // 90: 90 shows orange, 89 does not.
                                            if (null != outHypertensionFormInfo.getDiastolic()) {
                                                contentServiceDetailHypertensionDiastolic.setText(String.valueOf
                                                        (outHypertensionFormInfo.getDiastolic()));
                                                if (outHypertensionFormInfo.getDiastolic() >= 90) {
                                                    contentServiceDetailHypertensionDiastolic.setTextColor(ContextCompat.getColor
                                                            (mContext, R.color.orange_text));
                                                } else {
                                                    contentServiceDetailHypertensionDiastolic.setTextColor(ContextCompat.getColor
                                                            (mContext, R.color.black_light_txt));
                                                }

                                            }
                                            // followUpType is converted with String.valueOf, so
                                            // non-string values are shown as their text form.
                                            contentServiceDetailHypertensionClassification.setText(outHypertensionFormInfo.getMapValue()
                                                    .get("followUpType") == null ? null : String.valueOf(outHypertensionFormInfo
                                                    .getMapValue().get("followUpType")));
                                        }

                                        @Override
                                        public void onFail(int i, @Nullable String s, int i1) {
                                            mOutHypertensionFormInfo = null;
                                        }
                                    });
                }
                if (contentServiceDetailOldFrame.getVisibility() == View.VISIBLE) {
                    FollowProxy.getInstance(mContext).getGeriatricsFollowDetail(serviceActivity.getId(),
                            finalPeopleId, new
                                    ResultBeanCallback<OutGeriatricsFormInfo>() {
                                        @Override
                                        public void onGetDataSuccess(OutGeriatricsFormInfo outGeriatricsFormInfo) {
                                            dog.i("outGeriatricsFollowsDetailSuccess" + outGeriatricsFormInfo);
                                            // The stored form is what the geriatric button later
                                            // forwards to its form screen.
                                            mOutGeriatricsFormInfo = outGeriatricsFormInfo;
                                            contentServiceDetailOldName.setText(outGeriatricsFormInfo.getMapValue().get("doctorId") ==
                                                    null ? "" : outGeriatricsFormInfo.getMapValue().get("doctorId").toString());
                                            // Classification shows the oneselfAbility entry from
                                            // the form's map, or empty text when it is absent.
                                            contentServiceDetailOldClassification.setText(outGeriatricsFormInfo.getMapValue().get
                                                    ("oneselfAbility") ==
                                                    null ? "" : outGeriatricsFormInfo.getMapValue().get("oneselfAbility").toString());
                                        }

                                        @Override
                                        public void onFail(int i, @Nullable String s, int i1) {
                                            dog.i("outGeriatricsFollowsDetailFail" + i);
                                            // Clearing the form makes the geriatric button a no-op
                                            // in onClick.
                                            mOutGeriatricsFormInfo = null;
                                        }
                                    });
                }
                if (contentServiceDetailChineseFrame.getVisibility() == View.VISIBLE) {
                    // Logs the ids used for the request before sending it.
                    dog.i("onGetChineseMedicineFollowSuccessPeopleId：" + finalPeopleId + "activityId:" + serviceActivity
                            .getId());
                    FollowProxy.getInstance(mContext).getChineseMedicineFormInfo(finalPeopleId,
                            serviceActivity.getId(), new ResultBeanCallback<OutChineseMedicineInfo>() {
                                @Override
                                public void onGetDataSuccess(OutChineseMedicineInfo outChineseMedicineInfo) {
                                    dog.i("onGetChineseMedicineFollowSuccess" + outChineseMedicineInfo);
                                    mOutChineseMedicineInfo = outChineseMedicineInfo;
                                    contentServiceDetailChineseName.setText(outChineseMedicineInfo.getMapValue().get("doctorId") ==
                                            null ? "" : outChineseMedicineInfo.getMapValue().get("doctorId").toString());
                                    // Classification is cleared first, then filled from the
                                    // physical types of at most the first two medicines. Three
                                    // entries show the first two joined by 、, one entry shows
                                    // itself, and a null or empty list shows a fixed label
                                    // instead.
                                    contentServiceDetailChineseClassification.setText("");
                                    List<ChineseMedicine> chineseMedicines = outChineseMedicineInfo.getChineseMedicines();
                                    if (chineseMedicines != null && chineseMedicines.size() > 0) {
                                        if (chineseMedicines.size() >= 2) {
                                            contentServiceDetailChineseClassification.setText(chineseMedicines.get(0).getPhysicalType() +
                                                    "、" + chineseMedicines.get(1).getPhysicalType());
                                        } else if (chineseMedicines.size() == 1) {
                                            contentServiceDetailChineseClassification.setText(chineseMedicines.get(0).getPhysicalType());
                                        }
                                    } else {
                                        contentServiceDetailChineseClassification.setText("复杂型");
                                    }
                                }

                                @Override
                                public void onFail(int i, @Nullable String s, int i1) {
                                    dog.i("onGetChineseMedicineFollowFail" + i);
                                    // Clearing the form makes the Chinese medicine button a no-op
                                    // in onClick.
                                    mOutChineseMedicineInfo = null;
                                }
                            });
                }
                // POCT results are requested whenever the task query succeeds, whatever sections
                // are visible.
                PoctProxy.getInstance(mContext).getPoctNewResult(finalPeopleId, serviceActivity.getId(), new
                        ResultListCallback<OutPoctProjectResult>() {
                            @Override
                            public void onResultListSuccess(List<OutPoctProjectResult> outPoctProjectResults) {
                                // The frame is shown and the table rebuilt only for a non-empty
                                // list; an empty list hides the frame but leaves mOutIpoctProjects
                                // at its previous value.
                                if (contentServiceDetailSupplementaryFrame != null) {
                                    if (outPoctProjectResults.size() > 0) {
                                        contentServiceDetailSupplementaryFrame.setVisibility(View.VISIBLE);
                                        mOutIpoctProjects = outPoctProjectResults;
                                        addPoctResult();
                                    } else {
                                        contentServiceDetailSupplementaryFrame.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int i, @Nullable String s, int i1) {
                                // On failure the frame is hidden; mOutIpoctProjects is not
                                // touched.
                                if (contentServiceDetailSupplementaryFrame != null) {
                                    contentServiceDetailSupplementaryFrame.setVisibility(View.GONE);
                                }
                            }
                        });
            }

            // If the task query fails, every section stays hidden and no detail or POCT request is
            // sent.
            @Override
            public void onFail(int i, @Nullable String s, int i1) {
            }
        });


    }

    /**
     * Rebuilds the POCT table from mOutIpoctProjects, which must be non-null; it is only called
     * right after that field receives a non-empty list. Clearing the table first keeps repeated
     * calls from stacking rows.
     */
    private void addPoctResult() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        tableLayout.removeAllViews();
        //添加表头
        View view0 = layoutInflater.inflate(R.layout.service_detail_supplementary_title_tablerow, null);
        // The header row reuses the data row layout, filled with fixed column titles; the name and
        // result titles are grey.
        TextView tv0 = (TextView) view0.findViewById(R.id.follow_table_gxy_sup_row_name_tv_id);
        TextView tv1 = (TextView) view0.findViewById(R.id.follow_table_gxy_sup_row_result_tv_id);
        TextView tv2 = (TextView) view0.findViewById(R.id.follow_table_gxy_sup_row_reference_tv_id);
        tv0.setText(R.string.service_detail_supplementary_row_1);
        tv0.setTextColor(ContextCompat.getColor(mContext, R.color.grey_hint));
        tv1.setText(R.string.activity_ipoct_aux_exam_project_result);
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.grey_hint));
        tv2.setText(R.string.activity_ipoct_aux_exam_project_reference);
        tableLayout.addView(view0);
        // One row per result, in list order, placed below the header.
        for (int i = 0; i < mOutIpoctProjects.size(); i++) {
            //添加表格数据
            View view = layoutInflater.inflate(R.layout.service_detail_supplementary_title_tablerow, null);
            final TextView supplementaryTextName = (TextView) view.findViewById(R.id.follow_table_gxy_sup_row_name_tv_id);
            final TextView supplementaryTextResult = (TextView) view.findViewById(R.id.follow_table_gxy_sup_row_result_tv_id);
            final TextView supplementaryTextReference = (TextView) view.findViewById(R.id.follow_table_gxy_sup_row_reference_tv_id);
            // A null project name shows empty text rather than leaving layout defaults.
            if (mOutIpoctProjects.get(i).getProjectName() != null) {
                supplementaryTextName.setText(mOutIpoctProjects.get(i).getProjectName());
            } else {
                supplementaryTextName.setText("");
            }
            // Reference text is the range with the unit appended; for example, range 3.9-6.1 and
            // unit mmol/L give 3.9-6.1mmol/L. The result colour and arrow are set only inside this
            // branch, so a row without a range keeps the layout's default result style.
            if (mOutIpoctProjects.get(i).getReferenceRange() != null) {
                supplementaryTextReference.setText(mOutIpoctProjects.get(i).getReferenceRange() + (mOutIpoctProjects.get(i).getResultUnit
                        () != null ? mOutIpoctProjects.get(i).getResultUnit() : ""));
                // Exception types et_01 and et_05 get orange text with the ipoct_item_up drawable
                // on the right; et_02 and et_04 get orange with ipoct_item_down; any other type,
                // including null, gets the normal colour and no drawable.
                if ("et_01".equals(mOutIpoctProjects.get(i).getExceptionType()) || "et_05".equals(mOutIpoctProjects
                        .get(i).getExceptionType())) {
                    supplementaryTextResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorOrange));
                    supplementaryTextResult.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable
                            (mContext, R.mipmap.ipoct_item_up), null);
                } else if ("et_02".equals(mOutIpoctProjects.get(i).getExceptionType()) || "et_04".equals(mOutIpoctProjects
                        .get(i).getExceptionType())) {
                    supplementaryTextResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorOrange));
                    supplementaryTextResult.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable
                            (mContext, R.mipmap.ipoct_item_down), null);
                } else {
                    supplementaryTextResult.setTextColor(ContextCompat.getColor(mContext, R.color.black_light_txt));
                }
            } else {
                supplementaryTextReference.setText("");
            }
            // The result text is the test result followed by its unit; with no unit, the cell is
            // left empty even when a result exists.
            if (mOutIpoctProjects.get(i).getResultUnit() != null) {
                supplementaryTextResult.setText(mOutIpoctProjects.get(i).getTestResult() + mOutIpoctProjects.get(i).getResultUnit());
            } else {
                supplementaryTextResult.setText("");
            }
            // Rows are added after the header, so the table keeps the header first.
            tableLayout.addView(view);
        }
    }


    /**
     * Handles the four section buttons; each opens its form screen only when that form has loaded,
     * otherwise the click does nothing.
     */
    @OnClick({R.id.content_service_detail_hypertension_btn, R.id.content_service_detail_diabetes_btn, R.id
            .content_service_detail_old_btn, R.id.content_service_detail_chinese_btn})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks are dropped whenever StaticMethod.enableClick() returns false, before any form is
        // checked.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (viewId) {
            case R.id.content_service_detail_hypertension_btn:
                // The hypertension and diabetes screens also receive the POCT list under
                // pocts_info, which is null if no non-empty POCT result has arrived.
                if (mOutHypertensionFormInfo == null) {
                    return;
                }
                Bundle gxyBundle = new Bundle();
                gxyBundle.putSerializable("hypertension_form_info", mOutHypertensionFormInfo);
                gxyBundle.putSerializable("pocts_info", (Serializable) mOutIpoctProjects);
                Intent gxyIntent = new Intent(ServiceDetailActivity.this, FollowTableGxyActivity.class);
                gxyIntent.putExtras(gxyBundle);
                // Every target screen receives the health records id unchanged, possibly null.
                gxyIntent.putExtra("mHealthRecordsId", mHealthRecordsId);
                startActivity(gxyIntent);
                break;
            case R.id.content_service_detail_diabetes_btn:
                if (mOutDiabetesFormInfo == null) {
                    return;
                }
                Bundle diabetesBundle = new Bundle();
                diabetesBundle.putSerializable("diabetes_form_info", mOutDiabetesFormInfo);
                diabetesBundle.putSerializable("pocts_info", (Serializable) mOutIpoctProjects);
                Intent diabetesIntent = new Intent(ServiceDetailActivity.this, FollowTableTnbActivity.class);
                diabetesIntent.putExtras(diabetesBundle);
                diabetesIntent.putExtra("mHealthRecordsId", mHealthRecordsId);
                startActivity(diabetesIntent);
                break;
            case R.id.content_service_detail_old_btn:
                // The geriatric and Chinese medicine screens get only their own form plus the
                // health records id, with no POCT list.
                if (mOutGeriatricsFormInfo == null) {
                    return;
                }
                Bundle geriatricsBundle = new Bundle();
                geriatricsBundle.putSerializable("geriatrics_form_info", mOutGeriatricsFormInfo);
                Intent geriatricsIntent = new Intent(ServiceDetailActivity.this, FollowTableOldActivity.class);
                geriatricsIntent.putExtras(geriatricsBundle);
                geriatricsIntent.putExtra("mHealthRecordsId", mHealthRecordsId);
                startActivity(geriatricsIntent);
                break;
            case R.id.content_service_detail_chinese_btn:
                if (mOutChineseMedicineInfo == null) {
                    return;
                }
                Bundle chineseMedicineBundle = new Bundle();
                chineseMedicineBundle.putSerializable("chinese_form_info", mOutChineseMedicineInfo);
                Intent chineseMedicineIntent = new Intent(ServiceDetailActivity.this, ChineseMedicineResultAllActivity.class);
                chineseMedicineIntent.putExtras(chineseMedicineBundle);
                chineseMedicineIntent.putExtra("mHealthRecordsId", mHealthRecordsId);
                startActivity(chineseMedicineIntent);
                break;
            default:
                break;
        }
    }


}
