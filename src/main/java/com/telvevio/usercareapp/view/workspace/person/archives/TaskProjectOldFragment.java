/*
 * Shows one person's elderly-care project record in a slide tab, filling labelled rows from a
 * single server lookup keyed by a people id. The id comes in through the four-argument
 * constructor, is saved to the instance-state bundle, and is read back when the view is rebuilt
 * without it. defaultView binds the views, sets the static header, and then calls initData.
 * initData asks ProjectXiaoHangProxy for the record, and the callback either hands it to setData
 * or shows the network or page error layout. Both callbacks stop early when the bound views are
 * null, since the view may be gone before the reply arrives.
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
import com.telvevio.uhcontrol.model.out.OutProjectOldPeopleXiaoHang;
import com.telvevio.uhcontrol.proxy.ProjectXiaoHangProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

/**
 * 老年人专案
 */
public class TaskProjectOldFragment extends ISlideFragment {

    /**
     * Bundle key for mPeopleId, written in onSaveInstanceState and read in defaultView.
     */
    private static final String PEOPLE_ID_KEY = "people_id";

    @BindView(R.id.task_project_doctor_doctor_tv) ColumnInfoGxyBaseTextView taskProjectDoctorDoctorTv;
    @BindView(R.id.task_project_doctor_date_tv) ColumnInfoGxyBaseTextView taskProjectDoctorDateTv;
    @BindView(R.id.task_project_doctor_title_tv) TextView doctorTitleTv;
    @BindView(R.id.err_page_iv) ImageView errPageIv;
    @BindView(R.id.err_page_tv) TextView errPageTv;
    /**
     * errPageRl and errNetworkRl are alternative error layouts, and onFail always shows exactly
     * one of them.
     */
    @BindView(R.id.err_page_rl) RelativeLayout errPageRl;
    @BindView(R.id.err_network_iv) ImageView errNetworkIv;
    @BindView(R.id.err_network_tv) TextView errNetworkTv;
    @BindView(R.id.err_network_rl) RelativeLayout errNetworkRl;

    /**
     * 老年人生活及生活保障
     */
    @BindView(R.id.task_project_old_life_live_tv) ColumnInfoGxyBaseTextView taskProjectOldLifeLiveTv;//居住类型
    @BindView(R.id.task_project_old_life_source_tv) ColumnInfoGxyBaseTextView taskProjectOldLifeSourceTv;//收入来源
    @BindView(R.id.task_project_old_life_activity_list_tv) ColumnInfoGxyBaseTextView taskProjectOldLifeActivityList;//活动领域
    @BindView(R.id.task_project_old_life_care_tv) ColumnInfoGxyBaseTextView taskProjectOldLifeCareTv;//护理状态

    /**
     * 老年人家庭及主要家庭成员健康状况
     */
    @BindView(R.id.task_project_old_family_my_tv) ColumnInfoGxyBaseTextView taskProjectOldFamilyMyTv;//本人
    @BindView(R.id.task_project_old_family_spouse_tv) ColumnInfoGxyBaseTextView taskProjectOldFamilySpouseTv;//配偶
    @BindView(R.id.task_project_old_family_elderly_tv) ColumnInfoGxyBaseTextView taskProjectOldFamilyElderlyTv;//赡养老年人
    @BindView(R.id.task_project_old_family_child_tv) ColumnInfoGxyBaseTextView taskProjectOldFamilyChildTv;//未成年子女

    /**
     * 残障情况及残障证情况
     */
    @BindView(R.id.task_project_old_disabilities_list) ColumnInfoGxyBaseTextView taskProjectOldDisabilitiesList;//残障情况
    @BindView(R.id.task_project_old_disabilities_card_tv) ColumnInfoGxyBaseTextView taskProjectOldDisabilitiesCardTv;//残障证信息

    @BindView(R.id.task_project_old_disability) LinearLayout taskProjectOldDisability;//残障root

    /**
     * 底部信息
     */
    @BindView(R.id.task_project_manage_group_tv) ColumnInfoGxyBaseTextView taskProjectManageGroupTv;//管理组
    @BindView(R.id.task_project_doctor_root) LinearLayout taskProjectDoctorRoot;//医生root

    @BindView(R.id.task_project_gxy_sv) ScrollView taskProjectGxySv;

    /**
     * Set by the four-argument constructor, or restored from the bundle when empty, and sent as
     * the lookup key in initData.
     */
    private String mPeopleId;
    /**
     * Analytics page name, sent as a pair with onPageStart in onResume and onPageEnd in onPause.
     */
    private final String mPageName = "/Person/File/Diabetes";

    /**
     * Android recreates fragments through this no-argument constructor, so mPeopleId is null until
     * defaultView reads it from the saved bundle.
     */
    public TaskProjectOldFragment() {

    }

    /**
     * This lint rule flags fragment constructors that take arguments, because those arguments are
     * lost when the fragment is recreated, and the bundle round-trip of mPeopleId covers that
     * case.
     */
    @SuppressLint("ValidFragment")
    public TaskProjectOldFragment(CharSequence title, int indicatorColor, int dividerColor, String peopleId) {
        super(title, "", indicatorColor, dividerColor);
        this.mPeopleId = peopleId;
    }

    @Override
    protected View defaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_project_old, container, false);
        // Binding must come first, because initView and setData use the annotated fields.
        ButterKnife.bind(this, view);
        initView();
        // A value from the constructor wins, and the bundle is read only on the no-argument path.
        if (TextUtils.isEmpty(mPeopleId)) {
            if (savedInstanceState != null) {
                mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
            }
        }
        // Runs after the restore, so that the request uses the recovered id rather than null.
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        doctorTitleTv.setText("老年人专案管理");
        // The management-group row is hidden for this record type.
        taskProjectManageGroupTv.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The reply arrives through the callback, possibly after the view has been torn down.
        ProjectXiaoHangProxy.getInstance(getContext()).getProjectOldByPeopleId(mPeopleId, new ResultBeanCallback<OutProjectOldPeopleXiaoHang>() {
            @Override
            public void onGetDataSuccess(OutProjectOldPeopleXiaoHang outProject) {
                // The binding's unbind sets every bound field to null, so a null field here means
                // the views are gone and must not be touched.
                if (errNetworkRl == null) return;
                // A reply without a people id is treated as no record, and nothing is filled in.
                if (outProject != null && outProject.getPeopleId() != null) {
                    setData(outProject);
                }
            }

            @Override
            public void onFail(int code, @Nullable String message, int errCode) {
                if (errNetworkRl == null) return;
                // codes 1-4 are network failures, anything else is a page error
                switch (code) {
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

    /**
     *
     * @param outProject  老年人专案管理病人信息
     */
    private void setData(OutProjectOldPeopleXiaoHang outProject) {
        // A null doctor field means the views are unbound, as in the callbacks.
        if (outProject == null || taskProjectDoctorDoctorTv == null) return;
        // The doctor section becomes visible only after a record has been received.
        taskProjectDoctorRoot.setVisibility(View.VISIBLE);

        //老年人生活及生活保障
        if (TextUtils.isEmpty(outProject.getLiveType())
                && TextUtils.isEmpty(outProject.getIncomeSource())
                && TextUtils.isEmpty(outProject.getActivityArea())
                && TextUtils.isEmpty(outProject.getNursingStatus())){
        }else{
            if (!TextUtils.isEmpty(outProject.getLiveType())) {
                // When the raw code is lt_05 and there is free text, the free text is shown;
                // otherwise the display value is taken from getMapValue under the same field name.
                if ("lt_05".equals(outProject.getLiveType())
                        && !TextUtils.isEmpty(outProject.getOtherLiveType())){
                    taskProjectOldLifeLiveTv.setRightName(outProject.getOtherLiveType());
                }else {
                    taskProjectOldLifeLiveTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("liveType"))));
                }

            }
            if (!TextUtils.isEmpty(outProject.getIncomeSource())) {
                if ("is_05".equals(outProject.getIncomeSource())
                        && !TextUtils.isEmpty(outProject.getOtherIncomeSource())){
                    taskProjectOldLifeSourceTv.setRightName(outProject.getOtherIncomeSource());
                }else {
                    taskProjectOldLifeSourceTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("incomeSource"))));
                }

            }

            // For multi-choice fields, the raw value must pass StaticMethod.checkBoxStatus with
            // the "ata" prefix before the mapped labels are used.
            if (!TextUtils.isEmpty(outProject.getActivityArea())
                    && StaticMethod.checkBoxStatus(outProject.getActivityArea(), "ata")) {
                if (!TextUtils.isEmpty(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("activityArea"))))) {
                    String activityList = StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("activityArea")));
                    // The mapped value is a comma-separated label list, and empty pieces are
                    // skipped.
                    String[] activityListArr = activityList.split(",");
                    String lifeActivityList = "";
                    // Labels are joined with newlines, and "其他" is replaced by the free-text value
                    // when that is present. For example, "A,,其他" with other text "B" gives "A\nB".
                    for (String s : activityListArr) {
                        if (!TextUtils.isEmpty(s)) {
                            if ("其他".equals(s) && !TextUtils.isEmpty(outProject.getOtherActivityArea())) {
                                if (TextUtils.isEmpty(lifeActivityList)) {
                                    s = outProject.getOtherActivityArea();
                                } else {
                                    s = lifeActivityList + "\n" + outProject.getOtherActivityArea();
                                }
                            } else {
                                if (!TextUtils.isEmpty(lifeActivityList)) {
                                    s = lifeActivityList + "\n" + s;
                                }
                            }
                            lifeActivityList = s;
                            // The row is reset on each kept label, so after the loop it holds the
                            // full joined text.
                            taskProjectOldLifeActivityList.setRightName(lifeActivityList);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(outProject.getNursingStatus())) {
                if ("ns_08".equals(outProject.getNursingStatus())
                        && !TextUtils.isEmpty(outProject.getOtherNursingStatus())){
                    taskProjectOldLifeCareTv.setRightName(outProject.getOtherNursingStatus());
                }else {
                    taskProjectOldLifeCareTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("nursingStatus"))));
                }

            }

        }

        //老年人家庭及主要家庭成员健康状况
        if (TextUtils.isEmpty(outProject.getPersonalHealth())
                && TextUtils.isEmpty(outProject.getSpouseHealth())
                && TextUtils.isEmpty(outProject.getBurdenElderly())
                && TextUtils.isEmpty(outProject.getMinorChildren())){
        }else {
            if (!TextUtils.isEmpty(outProject.getPersonalHealth())) {
                taskProjectOldFamilyMyTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("personalHealth"))));
            }
            if (!TextUtils.isEmpty(outProject.getSpouseHealth())) {
                taskProjectOldFamilySpouseTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("spouseHealth"))));
            }
            // Counts are shown with a unit suffix, so for example 2 becomes "2 人", and the row is
            // skipped when the value is null or empty.
            setViewDetail(taskProjectOldFamilyElderlyTv, outProject.getBurdenElderly(), " 人");
            setViewDetail(taskProjectOldFamilyChildTv, outProject.getMinorChildren(), " 人");
        }


        //残障情况及残障证情况
        if (TextUtils.isEmpty(outProject.getDisability())
                && TextUtils.isEmpty(outProject.getDisabilityId())){
        }else {
            // Same joining as the activity list, using the "ds" prefix check and
            // getOtherDisability for "其他".
            if (!TextUtils.isEmpty(outProject.getDisability())
                    && StaticMethod.checkBoxStatus(outProject.getDisability(), "ds")) {
                if (!TextUtils.isEmpty(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("disability"))))) {
                    String activityList = StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("disability")));
                    String[] activityListArr = activityList.split(",");
                    String lifeActivityList = "";
                    for (String s : activityListArr) {
                        if (!TextUtils.isEmpty(s)) {
                            if ("其他".equals(s) && !TextUtils.isEmpty(outProject.getOtherDisability())) {
                                if (TextUtils.isEmpty(lifeActivityList)) {
                                    s = outProject.getOtherDisability();
                                } else {
                                    s = lifeActivityList + "\n" + outProject.getOtherDisability();
                                }
                            } else {
                                if (!TextUtils.isEmpty(lifeActivityList)) {
                                    s = lifeActivityList + "\n" + s;
                                }
                            }
                            lifeActivityList = s;
                            taskProjectOldDisabilitiesList.setRightName(lifeActivityList);

                        }
                    }
                }
            }
            // The card number is shown as sent, without a lookup in getMapValue.
            if (!TextUtils.isEmpty(outProject.getDisabilityId())) {
                taskProjectOldDisabilitiesCardTv.setRightName(outProject.getDisabilityId());
            }
        }

        if (!TextUtils.isEmpty(outProject.getDoctorId())) {
            // The raw doctor id only controls whether the row is shown; the shown name comes from
            // getMapValue.
            taskProjectDoctorDoctorTv.setRightName(StaticMethod.nullToSpace(String.valueOf(outProject.getMapValue().get("doctorId"))));
        }
        if (outProject.getStartTime() != null) {
            // Uses the shared formatter StaticMethod.outNormalDateFormat, and the row is skipped
            // when there is no start time.
            taskProjectDoctorDateTv.setRightName(StaticMethod.outNormalDateFormat.format(outProject.getStartTime()));
        }
    }

    /**
     * 根据字符串是否为空添加其对应的数据
     */
    private void setViewDetail(ColumnInfoGxyBaseTextView view, Object s, String unit) {
        // Accepts any object and tests its toString, so numbers and strings are handled alike.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            view.setRightName(s + unit);
        }
    }

    @Override
    public void refreshView(String dataId) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the id so that a recreated instance, built through the no-argument constructor,
        // can find it again in defaultView.
        outState.putString(PEOPLE_ID_KEY, mPeopleId);
        super.onSaveInstanceState(outState);
    }
}
