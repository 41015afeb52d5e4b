/*
 * Shows one person's hypertension project record inside a sliding tab. It builds the layout, takes
 * the person id from the constructor or from restored state, then starts two asynchronous
 * requests: one for the hypertension project data and one for the archive's body measurements.
 * Each callback writes text into ButterKnife-bound ColumnInfoGxyBaseTextView rows. The project
 * callback also inflates one row per coded risk factor, target organ or complication, mapping each
 * code to a term from a string-array resource loaded before the requests. Callbacks first check a
 * bound field for null, because unbinding in onDestroyView clears every bound field and a response
 * may arrive afterwards.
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
import butterknife.Unbinder;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutProjectHypertensionXiaoHang;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uhcontrol.proxy.ProjectXiaoHangProxy;
import com.telvevio.uilibrary.slidetab.ISlideFragment;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述:   项目内容-高血压
 */
public class TaskProjectGxyFragment extends ISlideFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the person id and defaultView reads it
     * back.
     */
    private static final String PEOPLE_ID_KEY = "people_id";
    /**
     * The same name goes to both MobclickAgent.onPageStart and onPageEnd, so the start and end
     * calls match.
     */
    private final String mPageName = "/Person/File/Hypertension";

    /**
     * Id of the person whose data is requested; set by the four-argument constructor, or restored
     * from saved state when the fragment is recreated through the no-argument one.
     */
    private String mPeopleId;
    /**
     * Handle from the binding made in onCreateView; released and set to null in onDestroyView.
     */
    private Unbinder mUnbinder;
    /**
     * Term lists filled in initData from string-array resources; a code picks an entry by
     * position, so the resource order must match the code numbering.
     */
    private List<String> riskListTerms;
    private List<String> targetListTerms;
    private List<String> complicationListTerms;
    @BindView(R.id.err_page_rl)             RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)          RelativeLayout errNetworkRl;
    @BindView(R.id.follow_table_gxy_sign_sg_tv)
    ColumnInfoGxyBaseTextView followTableGxySignSgTv;
    @BindView(R.id.follow_table_gxy_sign_tz_tv)
    ColumnInfoGxyBaseTextView followTableGxySignTzTv;
    @BindView(R.id.follow_table_gxy_sign_bmi_tv)
    ColumnInfoGxyBaseTextView followTableGxySignBmiTv;
    @BindView(R.id.follow_table_gxy_sign_bmia_tv)
    ColumnInfoGxyBaseTextView followTableGxySignBmiaTv;
    @BindView(R.id.follow_table_gxy_sign_xy_tv)
    ColumnInfoGxyBaseTextView followTableGxySignXyTv;
    @BindView(R.id.follow_table_gxy_sign_xyl_tv)
    ColumnInfoGxyBaseTextView followTableGxySignXylTv;
    @BindView(R.id.follow_table_gxy_sign_root)
    LinearLayout followTableGxySignRoot;
    @BindView(R.id.task_project_gxy_use_medication_tv)
    ColumnInfoGxyBaseTextView taskProjectGxyUseMedicationTv;
    @BindView(R.id.task_project_risk_factor_list)
    LinearLayout taskProjectRiskFactorList;
    @BindView(R.id.task_project_gxy_target_organ_list)
    LinearLayout taskProjectGxyTargetOrganList;
    @BindView(R.id.task_project_gxy_target_organ_root)
    ScrollView taskProjectGxyTargetOrganRoot;
    @BindView(R.id.task_project_gxy_complication_ll)
    LinearLayout taskProjectGxyComplicationLl;
    @BindView(R.id.task_project_gxy_complication_root)
    ScrollView taskProjectGxyComplicationRoot;

    @BindView(R.id.task_project_dangerous_level_tv_id)
    ColumnInfoGxyBaseTextView taskProjectDangerousLevelTvId;
    @BindView(R.id.task_project_doctor_doctor_tv)
    ColumnInfoGxyBaseTextView taskProjectDoctorDoctorTv;
    @BindView(R.id.task_project_manage_group_tv)
    ColumnInfoGxyBaseTextView taskProjectManageGroupTv;
    @BindView(R.id.task_project_doctor_date_tv)
    ColumnInfoGxyBaseTextView taskProjectDoctorDateTv;
    @BindView(R.id.task_project_doctor_root)
    LinearLayout taskProjectDoctorRoot;
    @BindView(R.id.task_project_gxy_sv)             ScrollView taskProjectGxySv;
    @BindView(R.id.err_page_iv)                     ImageView errPageIv;
    @BindView(R.id.err_page_tv)                     TextView errPageTv;
    @BindView(R.id.err_network_iv)                  ImageView errNetworkIv;
    @BindView(R.id.err_network_tv)                  TextView errNetworkTv;
    @BindView(R.id.task_project_risk_factor_tv)
    ColumnInfoGxyBaseTextView taskProjectRiskFactorTv;
    @BindView(R.id.task_project_target_organ_tv)
    ColumnInfoGxyBaseTextView taskProjectTargetOrganTv;
    @BindView(R.id.task_project_gxy_complication_tv)
    ColumnInfoGxyBaseTextView taskProjectGxyComplicationTv;
    @BindView(R.id.task_project_doctor_title_tv)
    TextView taskProjectDoctorTitleTv;


    /**
     * Passes the tab title and colours to the slide-tab parent, with an empty string as its second
     * argument, and keeps the person id; lint's ValidFragment check is suppressed because this
     * constructor takes arguments.
     */
    @SuppressLint("ValidFragment")
    public TaskProjectGxyFragment(CharSequence title, int indicatorColor, int dividerColor, String peopleId) {
        super(title, "", indicatorColor, dividerColor);
        this.mPeopleId = peopleId;
    }

    /**
     * Used when the system recreates the fragment; mPeopleId then stays empty until defaultView
     * reads it from the saved Bundle.
     */
    public TaskProjectGxyFragment() {
    }

    /**
     * Inflates and binds the layout, restores the id only if the constructor gave none, and only
     * then calls initData, since both requests send mPeopleId.
     */
    @Override
    protected View defaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_project_gxy, container, false);
        initView(view);
        if (TextUtils.isEmpty(mPeopleId) && null != savedInstanceState) {
            mPeopleId = savedInstanceState.getString(PEOPLE_ID_KEY);
        }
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
     * Binding here makes the fields usable inside defaultView; the management group row is made
     * visible whatever the layout declares.
     */
    private void initView(View view) {
        ButterKnife.bind(this, view);
        taskProjectManageGroupTv.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the three term lists first, because the project callback indexes them, then issues two
     * independent requests whose responses may arrive in either order.
     */
    private void initData() {
        riskListTerms = new ArrayList<String>(Arrays.asList(getContext().getResources().getStringArray(R.array.risk_factor_gxy_project_values_array)));
        targetListTerms = new ArrayList<String>(Arrays.asList(getContext().getResources().getStringArray(R.array.target_organ_gxy_project_values_array)));
        complicationListTerms = new ArrayList<String>(Arrays.asList(getContext().getResources().getStringArray(R.array.complication_gxy_project_values_array)));
        ProjectXiaoHangProxy instance = ProjectXiaoHangProxy.getInstance(getContext());
        instance.getProjectHypertensionByPeopleId(mPeopleId, new ResultBeanCallback<OutProjectHypertensionXiaoHang>() {
            @Override
            public void onGetDataSuccess(OutProjectHypertensionXiaoHang out) {
                // Views are null after onDestroyView unbinds them, so a late response is dropped.
                if(errNetworkRl == null)    return;
                // A reply without a people id counts as no record and leaves the page as laid out.
                if(null != out && null != out.getPeopleId()){
                    setData(out);
                }
            }

            @Override
            public void onFail(int errCode, @Nullable String errMsg, int type) {
                if(errNetworkRl == null)    return;
                // Codes 1 to 4 show the network error panel and hide the page error panel; any
                // other code does the opposite.
                if(errCode == 1 || errCode == 2 || errCode == 3 || errCode == 4){
                    errNetworkRl.setVisibility(View.VISIBLE);
                    errPageRl.setVisibility(View.GONE);
                }else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.VISIBLE);
                }
            }
        });

        ArchivesProxy.getInstance(getContext()).getArchiveDetail(mPeopleId, new ResultBeanCallback<OutArchivesInfo>() {
            @Override
            public void onGetDataSuccess(OutArchivesInfo out) {
                // getPhysiologicalIndex() is dereferenced below without a check, so a non-null
                // reply must carry it.
                if(out == null || followTableGxySignSgTv == null)   return;
                if(out.getPhysiologicalIndex().getHeight() != null){
                    // height is stored in metres, shown in centimetres
                    setViewDetail(followTableGxySignSgTv, out.getPhysiologicalIndex().getHeight() * 100.0, " cm");
                }else {
                    // With no height, the placeholder text from R.string.null_hint_txt is shown,
                    // still followed by the unit.
                    setViewDetail(followTableGxySignSgTv, getContext().getResources().getText(R.string.null_hint_txt), " cm");
                }
                // Weight, BMI and BMI analysis go through setViewDetail and are written only when
                // non-null; a weight of 62.5 becomes "62.5kg", with no space, unlike height.
                setViewDetail(followTableGxySignTzTv, out.getPhysiologicalIndex().getWeight(), "kg");
                setViewDetail(followTableGxySignBmiTv, out.getPhysiologicalIndex().getBmi(), "");
                setViewDetail(followTableGxySignBmiaTv, out.getPhysiologicalIndex().getBmiAnalysis(), "");
            }

            // Archive failures are ignored, so the measurement rows keep their layout text.
            @Override
            public void onFail(int errCode, @Nullable String errMsg, int type) {
            }
        });
    }

    /**
     * Writes the value and the unit, concatenated as text, into the row's right side; a null value
     * leaves the row unchanged. Example: a height of 1.5 times 100.0 gives 150.0, shown as "150.0
     * cm".
     */
    private void setViewDetail(ColumnInfoGxyBaseTextView view, Object value, String unit){
        if(value != null){
            view.setRightName(value + unit);
        }
    }

    /**
     * Fills blood pressure, medication, the three coded lists, risk level, doctor, group and start
     * date. Each piece is written only when its source field is present, so absent fields keep the
     * layout's defaults.
     */
    private void setData(OutProjectHypertensionXiaoHang out){
        if(out == null || followTableGxySignXyTv == null)    return;
        taskProjectDoctorRoot.setVisibility(View.VISIBLE);
        // Written when either reading exists; a missing side becomes "-", so systolic 130 with no
        // diastolic gives "130/- mmHg".
        if(null != out.getDiastolic() || null != out.getSystolic()){
            String systolic = out.getSystolic() == null ? "-" : ""+out.getSystolic();
            String diastolic = out.getDiastolic() == null ? "-" : ""+out.getDiastolic();
            followTableGxySignXyTv.setRightName(systolic + "/" + diastolic + " mmHg");
        }
        setViewDetail(followTableGxySignXylTv, out.getBloodPressureLevel(), "");

        if(out.getTakingDrugs() != null){
            // A value of 1 shows the first label; any other non-null value shows the second.
            if(1 == out.getTakingDrugs().intValue()){
                taskProjectGxyUseMedicationTv.setRightName("是");
            }else {
                taskProjectGxyUseMedicationTv.setRightName("否");
            }
        }

        // When StaticMethod.checkBoxStatus accepts the codes, one row per code is added and the
        // summary text is emptied so only the rows show; target organs and complications below
        // follow the same pattern.
        if(StaticMethod.checkBoxStatus(out.getRiskFactorsFor(), "risk")){
            addDefaultRiskFactorsFor(out.getRiskFactorsFor());
            taskProjectRiskFactorTv.setRightName("");
        }

        if(StaticMethod.checkBoxStatus(out.getTargetOrganDamage(), "target")){
            addDefaultTargetOrganRoot(out.getTargetOrganDamage());
            taskProjectTargetOrganTv.setRightName("");
        }

        if(StaticMethod.checkBoxStatus(out.getComplications(), "complications")){
            addDefaultComplications(out.getComplications());
            taskProjectGxyComplicationTv.setRightName("");
        }

        // The raw field only gates the update. The text shown is the map entry under the same
        // name, converted to a string (a missing entry becomes "null") before nullToSpace.
        if(!TextUtils.isEmpty(out.getDangerousLevels())){
            taskProjectDangerousLevelTvId.setRightName(StaticMethod.nullToSpace(out.getMapValue().get("dangerousLevels")+""));
        }
        if(!TextUtils.isEmpty(out.getDoctorId())){
            taskProjectDoctorDoctorTv.setRightName(StaticMethod.nullToSpace(out.getMapValue().get("doctorId")+""));
        }
        if(!TextUtils.isEmpty(out.getManagementGroup())){
            taskProjectManageGroupTv.setRightName(StaticMethod.nullToSpace(out.getMapValue().get("managementGroup")+""));
        }
        // The start time is formatted with the shared StaticMethod.outNormalDateFormat.
        if(out.getStartTime() != null)
            taskProjectDoctorDateTv.setRightName(StaticMethod.outNormalDateFormat.format(out.getStartTime()));
    }

    // codes are comma separated; the last two digits of each are a 1-based index into the term list
    private void addDefaultRiskFactorsFor(String riskString){
        // Each non-empty code needs at least two characters that end in digits, and an index from
        // 1 to the list size; otherwise substring, parseInt or get throws. Example: "R07" gives
        // index 7, which reads riskListTerms.get(6). Empty pieces, such as the one in "a01,,a02",
        // are skipped.
        if(TextUtils.isEmpty(riskString)) return;
        String[] risks = riskString.split(",");
        TextView v;
        for(String r:risks){
            if(TextUtils.isEmpty(r))   continue;
            // A new item view is inflated for each code with no parent, then appended; the list is
            // shown only once it gets its first row.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.content_symptom_item_detail, null);
            v = (TextView) inflate.findViewById(R.id.content_complication_item_detail);
            int index = Integer.parseInt(r.substring(r.length()-2, r.length()));
            v.setText(riskListTerms.get(index-1));
            taskProjectRiskFactorList.setVisibility(View.VISIBLE);
            taskProjectRiskFactorList.addView(inflate);
        }
    }


    /**
     * Same parsing as addDefaultRiskFactorsFor, looking codes up in targetListTerms.
     */
    private void addDefaultTargetOrganRoot(String riskString){
        if(TextUtils.isEmpty(riskString)) return;
        String[] risks = riskString.split(",");
        TextView v;
        for(String r:risks){
            if(TextUtils.isEmpty(r))   continue;
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.content_symptom_item_detail, null);
            v = (TextView) inflate.findViewById(R.id.content_complication_item_detail);
            int index = Integer.parseInt(r.substring(r.length()-2, r.length()));
            v.setText(targetListTerms.get(index-1));
            taskProjectGxyTargetOrganList.setVisibility(View.VISIBLE);
            taskProjectGxyTargetOrganList.addView(inflate);
        }
    }

    /**
     * Same parsing, but an index past the end of complicationListTerms still adds a row, which
     * keeps the item layout's own text.
     */
    private void addDefaultComplications(String riskString){
        if(TextUtils.isEmpty(riskString)) return;
        String[] risks = riskString.split(",");
        TextView v;
        for(String r:risks){
            if(TextUtils.isEmpty(r))   continue;
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.content_symptom_item_detail, null);
            v = (TextView) inflate.findViewById(R.id.content_complication_item_detail);
            int index = Integer.parseInt(r.substring(r.length()-2, r.length()));
            if(index -1 < complicationListTerms.size()){
                v.setText(complicationListTerms.get(index-1));
            }
            taskProjectGxyComplicationLl.setVisibility(View.VISIBLE);
            taskProjectGxyComplicationLl.addView(inflate);
        }
    }

    /**
     * Does nothing for any term; the page loads its data only through initData.
     */
    @Override
    public void refreshView(String pageTerm) {

    }

    /**
     * Saves the person id so defaultView can restore it when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(PEOPLE_ID_KEY, mPeopleId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds the view returned by the parent and keeps this binding's Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls the bound views, which the callbacks' null checks rely on; the field is then
     * cleared so the same unbinder is not called twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
