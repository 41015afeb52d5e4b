/*
 * Shows one person's diabetes management record as a read-only tab page. When the view is created,
 * the layout is inflated and bound through ButterKnife, the title and group row are prepared, and
 * the person id is sent to ProjectXiaoHangProxy. The id comes either from the constructor or from
 * saved state. On success, setData spreads the returned record over the labelled rows and writes
 * only the fields that hold values; on failure, one of two error layouts is shown. The person id
 * is saved so a recreated instance can query again, and page start and end are reported to
 * MobclickAgent while the page is visible.
 */
package com.telvevio.usercareapp.view.workspace.person.archives;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutProjectDiabetesXiaoHang;
import com.telvevio.uhcontrol.proxy.ProjectXiaoHangProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

/**
 * 糖尿病专案管理
 */
public class TaskProjectTnbFragment extends ISlideFragment {
    /**
     * Each ColumnInfoGxyBaseTextView row below receives its value through setRightName in setData;
     * a row whose value is absent from the record is never written and keeps whatever the layout
     * gives it.
     */
    @BindView(R.id.task_project_tnb_from_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbFromTv;// 患者来源
    @BindView(R.id.task_project_tnb_base_blood_sugar_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbBaseBloodSugarTv;// 空腹血糖（mmol/L）
    @BindView(R.id.task_project_tnb_base_glycosylated_hemoglobin_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbBaseGlycosylatedHemoglobinTv;// 糖化血红蛋白（%）
    @BindView(R.id.task_project_tnb_base_after_blood_sugar_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbBaseAfterBloodSugarTv;// 餐后2h血糖（mmol/L）
    @BindView(R.id.follow_table_gxy_sign_root)
    ScrollView followTableGxySignRoot;
    @BindView(R.id.task_project_tnb_complication_cb1_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb1Tv;// 高血压并发症
    @BindView(R.id.task_project_tnb_complication_cb2_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb2Tv;// 视网膜病变
    @BindView(R.id.task_project_tnb_complication_cb3_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb3Tv;// 糖尿病足
    @BindView(R.id.task_project_tnb_complication_cb4_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb4Tv;// 糖尿病肾病
    @BindView(R.id.task_project_tnb_complication_cb5_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb5Tv;// 糖尿病神经病变
    @BindView(R.id.task_project_tnb_complication_cb6_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb6Tv;// 高血脂并发症
    @BindView(R.id.task_project_tnb_complication_cb7_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb7Tv;// 是否发生冠心病
    /**
     * Written only when getChdTime is non-null, formatted with StaticMethod.outNormalDateFormat.
     */
    @BindView(R.id.task_project_tnb_complication_cb7_time_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbComplicationCb7TimeTv;// 冠心病发生时间
    @BindView(R.id.task_project_tnb_complication_root)
    ScrollView taskProjectTnbComplicationRoot;
    @BindView(R.id.task_project_life_way_smoke_tv)
    ColumnInfoGxyBaseTextView taskProjectLifeWaySmokeTv;//目前吸烟状况
    @BindView(R.id.task_project_life_way_smoke_left_tv)
    ColumnInfoGxyBaseTextView taskProjectLifeWaySmokeLeftTv;//平均日吸烟
    @BindView(R.id.task_project_life_way_drink_tv)
    ColumnInfoGxyBaseTextView taskProjectLifeWayDrinkTv;//饮酒状况
    @BindView(R.id.task_project_life_way_drink_left_tv)
    ColumnInfoGxyBaseTextView taskProjectLifeWayDrinkLeftTv;//平均日饮酒
    @BindView(R.id.task_project_life_way_root)
    ScrollView taskProjectLifeWayRoot;
    @BindView(R.id.task_project_tnb_dying_date_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbDyingDateTv;// 死亡日期
    @BindView(R.id.task_project_tnb_dying_reason_tv)
    ColumnInfoGxyBaseTextView taskProjectTnbDyingReasonTv;// 死亡原因
    @BindView(R.id.task_project_tnb_dying)
    LinearLayout taskProjectTnbDying;
    @BindView(R.id.task_project_tnb_dying_root)
    ScrollView taskProjectTnbDyingRoot;
    @BindView(R.id.task_project_doctor_doctor_tv)
    ColumnInfoGxyBaseTextView taskProjectDoctorDoctorTv;//签约医生
    @BindView(R.id.task_project_doctor_date_tv)
    ColumnInfoGxyBaseTextView taskProjectDoctorDateTv;//签约日期
    @BindView(R.id.task_project_manage_group_tv)
    ColumnInfoGxyBaseTextView taskProjectManageGroupTv;//管理组别
    @BindView(R.id.task_project_doctor_root)
    LinearLayout taskProjectDoctorRoot;
    /**
     * Heading of the doctor block, given its text in initView.
     */
    @BindView(R.id.task_project_doctor_title_tv)
    TextView doctorTitleTv;
    @BindView(R.id.task_project_tnb_sv)
    ScrollView taskProjectTnbSv;
    @BindView(R.id.err_page_iv)
    ImageView errPageIv;
    @BindView(R.id.err_page_tv)
    TextView errPageTv;
    /**
     * Made visible for any failure code outside 1 to 4, with the network layout hidden at the same
     * time.
     */
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_iv)
    ImageView errNetworkIv;
    @BindView(R.id.err_network_tv)
    TextView errNetworkTv;
    /**
     * Besides being shown for codes 1 to 4, this field is the one both request callbacks test for
     * null before touching any view.
     */
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    /**
     * Id of the person whose record is fetched; it comes from the four-argument constructor or,
     * after recreation, from the saved state under PEOPLE_ID_KEY.
     */
    private String mPeopleId;
    /**
     * Bundle key shared by onSaveInstanceState, which writes the id, and defaultView, which reads
     * it back.
     */
    private static final String PEOPLE_ID_KEY = "people_id";
    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up
     * under one name.
     */
    private final String mPageName = "/Person/File/Diabetes";

    /**
     * Android recreates fragments through the public no-argument constructor, so values passed
     * here survive recreation only through onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public TaskProjectTnbFragment(CharSequence tabName, int indicatorColor, int dividerColor, String peopleId) {
        // Hands the tab title and the indicator and divider colours to ISlideFragment.
        super(tabName, "", indicatorColor, dividerColor);
        mPeopleId = peopleId;
    }


    /**
     * Used when the system recreates the fragment; mPeopleId stays null until defaultView reads it
     * back from the saved state.
     */
    public TaskProjectTnbFragment() {
    }


    @Override
    protected View defaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_project_tnb, container, false);
        // Binding must come before initView and initData, because both read the bound view fields.
        ButterKnife.bind(this, view);
        initView();
        // The saved id is used only when the constructor supplied none, and it must be restored
        // before initData, which sends mPeopleId with the request.
        if (TextUtils.isEmpty(mPeopleId)) {
            if (savedInstanceState != null) {
                mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
            }
        }
        // The record arrives later through the callback, so the view is returned with its layout
        // values until then.
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics span opened in onResume, so each visible period of the page is
        // reported once.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Sets the doctor block heading and shows the management group row, which setData later fills.
     */
    private void initView() {
        doctorTitleTv.setText("糖尿病专案管理");
        taskProjectManageGroupTv.setVisibility(View.VISIBLE);
    }

    /**
     * Only defaultView calls this, so each created view issues a single request.
     */
    private void initData() {
        ProjectXiaoHangProxy.getInstance(getContext())
                .getProjectDiabetesByPeopleId(mPeopleId, new ResultBeanCallback<OutProjectDiabetesXiaoHang>() {
                    @Override
                    public void onGetDataSuccess(OutProjectDiabetesXiaoHang outProjectDiabetesXiaoHang) {
                        // The view fields are null once the binding's unbind has cleared them, so
                        // a late reply returns here instead of writing to missing views.
                        if (errNetworkRl == null) {
                            return;
                        }
                        // A reply with no peopleId is treated as having no record: nothing is
                        // filled and no error layout is shown.
                        if (outProjectDiabetesXiaoHang != null && outProjectDiabetesXiaoHang.getPeopleId() != null) {
                            setData(outProjectDiabetesXiaoHang);
                        }
                    }

                    @Override
                    public void onFail(final int errorCode, @Nullable String errorMsg, int statusCode) {
                        if (errNetworkRl == null) {
                            return;
                        }
                        // error codes 1 to 4 show the network error page, all others the page error
                        if (errorCode == 1
                                || errorCode == 2
                                || errorCode == 3
                                || errorCode == 4) {
                            // Both layouts are set on every failure, so exactly one error layout
                            // is visible afterwards.
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                        } else {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Left empty; the page loads its data only through initData.
     */
    @Override
    public void refreshView(String data) {

    }

    /**
     * Each section is written only when at least one of its source fields has a value, and inside
     * a section each row is written only when its own value is present. The method never clears a
     * row.
     */
    private void setData(OutProjectDiabetesXiaoHang outProjectDiabetesXiaoHang) {
        if (outProjectDiabetesXiaoHang == null) {
            return;
        }
        // Uses the first bound row as a sign that the views are still bound.
        if (taskProjectTnbFromTv == null) {
            return;
        }
        // The patient source label is read from getMapValue under "patientSource" rather than from
        // a typed getter, and it is shown only when the converted string is non-empty.
        if (!TextUtils.isEmpty(StaticMethod.nullToSpace(String.valueOf(outProjectDiabetesXiaoHang.getMapValue().get("patientSource"))))){
            taskProjectTnbFromTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProjectDiabetesXiaoHang.getMapValue().get("patientSource"))));
        }
        // The measurement rows are filled when any one of the three readings exists; setViewDetail
        // then skips the null ones.
        if (outProjectDiabetesXiaoHang.getBloodSugar() != null
                || outProjectDiabetesXiaoHang.getGlycatedHemoglobin() != null
                || outProjectDiabetesXiaoHang.getBloodSugarTwo() != null) {
            // A blood sugar value of 6.5 is shown as "6.5 mmol/L"; a glycated haemoglobin value of
            // 7 is shown as "7 %".
            setViewDetail(taskProjectTnbBaseBloodSugarTv, outProjectDiabetesXiaoHang.getBloodSugar(), " mmol/L");
            setViewDetail(taskProjectTnbBaseGlycosylatedHemoglobinTv, outProjectDiabetesXiaoHang.getGlycatedHemoglobin(), " %");
            setViewDetail(taskProjectTnbBaseAfterBloodSugarTv, outProjectDiabetesXiaoHang.getBloodSugarTwo(), " mmol/L");
        }
        // The complication block opens when any of the seven flags or the coronary heart disease
        // date is set.
        if (
                outProjectDiabetesXiaoHang.getHypertensionComplications() != null
                        || outProjectDiabetesXiaoHang.getRetinopathyComplications() != null
                        || outProjectDiabetesXiaoHang.getDiabeticFootComplications() != null
                        || outProjectDiabetesXiaoHang.getDiabeticNephropathyComplications() != null
                        || outProjectDiabetesXiaoHang.getDiabeticNeuropathyComplications() != null
                        || outProjectDiabetesXiaoHang.getHyperlipidemiaComplications() != null
                        || outProjectDiabetesXiaoHang.getChdComplications() != null
                        || outProjectDiabetesXiaoHang.getChdTime() != null) {
            setViewDetailComplication(taskProjectTnbComplicationCb1Tv, outProjectDiabetesXiaoHang.getHypertensionComplications());
            setViewDetailComplication(taskProjectTnbComplicationCb2Tv, outProjectDiabetesXiaoHang.getRetinopathyComplications());
            setViewDetailComplication(taskProjectTnbComplicationCb3Tv, outProjectDiabetesXiaoHang.getDiabeticFootComplications());
            setViewDetailComplication(taskProjectTnbComplicationCb4Tv, outProjectDiabetesXiaoHang.getDiabeticNephropathyComplications());
            setViewDetailComplication(taskProjectTnbComplicationCb5Tv, outProjectDiabetesXiaoHang.getDiabeticNeuropathyComplications());
            setViewDetailComplication(taskProjectTnbComplicationCb6Tv, outProjectDiabetesXiaoHang.getHyperlipidemiaComplications());
            setViewDetailComplication(taskProjectTnbComplicationCb7Tv, outProjectDiabetesXiaoHang.getChdComplications());
            // Guarded separately because the date can be absent even when the flags are present.
            if (outProjectDiabetesXiaoHang.getChdTime() != null) {
               taskProjectTnbComplicationCb7TimeTv.setRightName(StaticMethod.outNormalDateFormat.format(outProjectDiabetesXiaoHang.getChdTime()));
            }
        }
        // Only the two status fields open this block, so a smoking or drinking count with both
        // statuses null is never shown.
        if (
                outProjectDiabetesXiaoHang.getDrinkingStatus() != null
                        || outProjectDiabetesXiaoHang.getSmokingStatus() != null) {
            setViewDetailComplication(taskProjectLifeWaySmokeTv, outProjectDiabetesXiaoHang.getSmokingStatus());
            setViewDetailComplication(taskProjectLifeWayDrinkTv, outProjectDiabetesXiaoHang.getDrinkingStatus());
            // A count of 10 is shown as "10 支", and a drinking amount of 2 as "2 两".
            setViewDetail(taskProjectLifeWaySmokeLeftTv, outProjectDiabetesXiaoHang.getSmokingNum(), " 支");
            setViewDetail(taskProjectLifeWayDrinkLeftTv, outProjectDiabetesXiaoHang.getDrinkingNum(), " 两");
        }
        // The block opens on a death date or a non-empty cause; each row inside is then checked on
        // its own.
        if (outProjectDiabetesXiaoHang.getDeathTime() != null
                || !TextUtils.isEmpty(outProjectDiabetesXiaoHang.getDeathCause())) {
            if (outProjectDiabetesXiaoHang.getDeathTime() != null) {
                taskProjectTnbDyingDateTv.setRightName(StaticMethod.outNormalDateFormat.format(outProjectDiabetesXiaoHang.getDeathTime()));
            }
            if (outProjectDiabetesXiaoHang.getDeathCause() != null) {
                // The code "1" is tested first, so when both checks pass the first label wins; any
                // other result leaves the reason row unwritten.
                if (StaticMethod.checkBoxStatus(outProjectDiabetesXiaoHang.getDeathCause(), "1")){
                    taskProjectTnbDyingReasonTv.setRightName("心脑血管疾病死亡");
                }else if (StaticMethod.checkBoxStatus(outProjectDiabetesXiaoHang.getDeathCause(), "2")){
                    taskProjectTnbDyingReasonTv.setRightName("非心脑血管疾病死亡");
                }
            }
        }
        // The raw management group value only decides whether to show the row; the text displayed
        // is the getMapValue entry under "managementGroup".
        if (!TextUtils.isEmpty(outProjectDiabetesXiaoHang.getManagementGroup())) {
            taskProjectManageGroupTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProjectDiabetesXiaoHang.getMapValue().get("managementGroup"))));
        }
        // As with the group row, a non-empty raw doctorId gates the row, while the text shown
        // comes from getMapValue under "doctorId".
        if (!TextUtils.isEmpty(outProjectDiabetesXiaoHang.getDoctorId())){
            taskProjectDoctorDoctorTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProjectDiabetesXiaoHang.getMapValue().get("doctorId"))));
        }
        // The signing date row is filled from getStartTime with the same date format as the other
        // dates.
        if (outProjectDiabetesXiaoHang.getStartTime() != null){
            taskProjectDoctorDateTv.setRightName(StaticMethod.outNormalDateFormat.format(outProjectDiabetesXiaoHang.getStartTime()));
        }
    }

    /**
     * Maps a code to a yes/no label: 1 gives "无" and 2 gives "有". Null or any other number leaves
     * the row unchanged. The smoking and drinking status rows use the same mapping.
     */
    private void setViewDetailComplication(ColumnInfoGxyBaseTextView columnInfoGxyBaseTextView, Integer content) {
        if (content != null) {
            if (1 == content) {
                columnInfoGxyBaseTextView.setRightName("无");
            } else if (2 == content) {
                columnInfoGxyBaseTextView.setRightName("有");
            }
        }
    }

    /**
     * Concatenation uses the value's toString, so an Integer 3 with suffix " 支" becomes "3 支" and
     * a Double 5.6 with " mmol/L" becomes "5.6 mmol/L"; null leaves the row untouched.
     */
    private void setViewDetail(ColumnInfoGxyBaseTextView columnInfoGxyBaseTextView, Object content, String s) {
        if (content != null) {
            columnInfoGxyBaseTextView.setRightName(content + s);
        }
    }
    /**
     * Stores mPeopleId so that a fragment recreated through the no-argument constructor can still
     * query the same person in defaultView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(PEOPLE_ID_KEY, mPeopleId);
        super.onSaveInstanceState(outState);
    }
}
