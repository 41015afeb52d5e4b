/*
 * Shows one resident's health-center page: initData reads an OutPeopleInfo from the launch extras
 * and fills the header views, then 300 ms later asks for archive tags, which ArchiveTagCallback
 * turns into button badges. A three-item grid opens glucose, blood-pressure or urine pages; for
 * the first two, a device lookup decides between the statistics page and the binding page.
 * onResumeView refreshes the grid's bound/unbound icons through the shared bindingIcon array.
 * Button clicks open the matching record pages, clear the badge whose tag field was set to "0",
 * and send the tag back to the server.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.in.InPeopleInfoTag;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.uilibrary.ui.PopUpSelectView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.BigButtonWithImg;
import com.telvevio.usercareapp.common.ScrolledGridView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.ComplicationActivity;
import com.telvevio.usercareapp.view.workspace.health.HealthPrescriptionActivity;
import com.telvevio.usercareapp.view.workspace.health.InspectionRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.MedicalRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.adapter.TaskResidentDevAdapter;
import com.telvevio.usercareapp.view.workspace.health.service.MyHealthServiceActivity;
import com.telvevio.usercareapp.view.workspace.health.service.ServicePackageActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodPressureActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodSugarActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodGluActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodPressureActivity;
import com.telvevio.usercareapp.view.workspace.health.urt.RoutineUrineActivity;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskProjectActivity;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskRecordActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 健康中心页面，布局小组件可点击发生动作，集成 ButterKnife
 */

@ActivityInject(contentViewId = R.layout.activity_family_health_center, toolbarTitle = R.string.workspace_task_title,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class FamilyHealthCenter extends BaseActivity {
    @BindView(R.id.my_health_scroll_root_view)
    ScrollView myHealthScrollRootView;
    @BindView(R.id.task_sign_resident_pic_id)
    CircleImageView taskSignResidentPicId;
    @BindView(R.id.task_sign_resident_file_top_name)
    TextView taskSignResidentFileTopName;
    @BindView(R.id.task_sign_resident_file_top_sex)
    ImageView taskSignResidentFileTopSex;
    @BindView(R.id.task_sign_resident_file_top_age)
    TextView taskSignResidentFileTopAge;
    @BindView(R.id.task_sign_resident_file_top_upload_state)
    TextView taskSignResidentFileTopUploadState;
    @BindView(R.id.task_sign_resident_file_top_doc_time)
    TextView taskSignResidentFileTopDocTime;
    @BindView(R.id.task_sign_resident_file_top_team)
    TextView taskSignResidentFileTopTeam;
    @BindView(R.id.task_sign_resident_file_top_doctor)
    TextView taskSignResidentFileTopDoctor;
    @BindView(R.id.task_sign_resident_file_top_time)
    TextView taskSignResidentFileTopTime;
    @BindView(R.id.my_health_package_label)
    Button myHealthPackageLabel;
    @BindView(R.id.my_health_center_button_1)
    BigButtonWithImg myHealthCenterButton1;
    @BindView(R.id.my_health_center_button_2)
    BigButtonWithImg myHealthCenterButton2;
    @BindView(R.id.my_health_center_button_3)
    BigButtonWithImg myHealthCenterButton3;
    @BindView(R.id.my_health_center_button_4)
    BigButtonWithImg myHealthCenterButton4;
    @BindView(R.id.my_health_center_button_5)
    BigButtonWithImg myHealthCenterButton5;
    @BindView(R.id.my_health_center_button_6)
    BigButtonWithImg myHealthCenterButton6;
    @BindView(R.id.my_health_top_target1)
    ImageView myHealthTopTarget1;
    @BindView(R.id.my_health_top_target2)
    ImageView myHealthTopTarget2;
    @BindView(R.id.my_health_top_target3)
    ImageView myHealthTopTarget3;
    @BindView(R.id.my_health_top_target4)
    ImageView myHealthTopTarget4;
    @BindView(R.id.my_health_top_target5)
    ImageView myHealthTopTarget5;
    @BindView(R.id.my_health_type_grid)
    ScrolledGridView myHealthTypeGrid;
    @BindView(R.id.my_health_center_health_tv_id)
    Button myHealthCenterHealthTvId;
    /**
     * Ids copied from the OutPeopleInfo in initData and put into the bundles built by onClick and
     * the popup listener; they stay null when no person info was passed.
     */
    private String peopleId;
    private String mCardId;//居民身份证号
    private String mHealthRecordsId;
    private List<String> listPhotos;

    private TaskResidentDevAdapter adapter;
    /**
     * Person shown by this page; while it is null, grid taps do nothing and onResumeView skips the
     * device checks.
     */
    private OutPeopleInfo mOutPeopleInfo;
    /**
     * Page name passed to MobclickAgent.onPageStart in onResumeView and to onPageEnd in onPause,
     * so both calls report the same page.
     */
    private final String mPageName = "/Person/Family/Health";
    private final Dog dog = Dog.getDog("usercareapp", FamilyHealthCenter.class);
    /**
     * Person-type flags copied from OutPeopleInfo; when all three are 0 the health button opens
     * TaskRecordActivity directly, otherwise a popup offers a choice and TaskProjectActivity
     * receives them as extras.
     */
    private Integer diabetes = 0;
    private Integer hypertension = 0;
    private Integer old = 0;
    /**
     * Created in setViewWithData on first use; it only delays the archive-tag request.
     */
    private Handler handler;

    /**
     * Request code checked in onActivityResult; a result carrying it reruns initView.
     */
    private static final int CUSTOMIZEDSTATISTICS_REQUEST_CODE = 123;

    @Override
    protected void initView() {
        // Activity-duration tracking is switched off so the page is reported by hand through
        // onPageStart/onPageEnd with mPageName.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Binds the @BindView fields and the @OnClick handler; setViewWithData and every callback
        // that touches a view rely on this having run first.
        ButterKnife.bind(this);

        adapter = new TaskResidentDevAdapter(this);
        // The adapter starts with the default icons in bindingIcon; initDevice later swaps entries
        // in that same array and notifies the adapter.
        adapter.setDev(bindingIcon);
        myHealthTypeGrid.setAdapter(adapter);
        // Grid positions match bindingIcon indexes: 0 is glucose (device type "02"), 1 is blood
        // pressure ("01"), 2 is routine urine, which needs no device lookup and opens its page at
        // once.
        myHealthTypeGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (!StaticMethod.enableClick()) {
                return;
            }
            if (mOutPeopleInfo == null) {
                return;
            }
            switch (position) {
                case 0:
                    //血糖
                    getDeviceInfoByPeopleId("02", mOutPeopleInfo.getId());
                    break;
                case 1:
                    //血压
                    getDeviceInfoByPeopleId("01", mOutPeopleInfo.getId());
                    break;
                case 2:
                    //尿常规
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
                    bundle.putString("from", "from_other");
                    Intent intent = new Intent(mContext, RoutineUrineActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        });
        myHealthScrollRootView.smoothScrollTo(0, 0);
    }

    /**
     * Icon per grid item, handed to the adapter: index 0 glucose meter, index 1 blood-pressure
     * monitor, index 2 a transparent colour so the urine item shows no binding mark. It is
     * initialized with the object, so it is ready when initView passes it on; initDevice only
     * overwrites entries 0 and 1.
     */
    private final int[] bindingIcon = new int[]{R.mipmap.dev_binding_no, R.mipmap.dev_binding_no, R.color.colorTransparent};
    //设备的绑定情况
    private void initDevice(final String devTypeId, String personId) {
        // Sets the grid icon from the lookup: a response with a non-empty id counts as bound, a
        // null response or empty id as unbound. For example, devTypeId "01" with an id sets
        // bindingIcon[1] to dev_binding_yes, and "02" without one sets bindingIcon[0] to
        // dev_binding_no. A failure only logs, leaving the icon as it was.
        final InOtherDeviceInfo otherDeviceInfo = new InOtherDeviceInfo();
        otherDeviceInfo.setDevTypeId(devTypeId);
        otherDeviceInfo.setPeopleId(personId);
        OtherDeviceProxy.getInstance(FamilyHealthCenter.this).getDeviceInfoByPeopleId(otherDeviceInfo, new ResultBeanCallback<OutOtherDeviceInfo>() {
            @Override
            public void onGetDataSuccess(OutOtherDeviceInfo data) {
                // Guards against a response arriving before initView has created the adapter.
                if (adapter == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getId())) {// 已绑定健康设备 获取设备信息成功
                    switch (devTypeId) {
                        case "01":// 血压计
                            bindingIcon[1] = R.mipmap.dev_binding_yes;
                            adapter.setDev(bindingIcon);
                            adapter.notifyDataSetChanged();
                            break;
                        case "02":// 血糖仪
                            bindingIcon[0] = R.mipmap.dev_binding_yes;
                            adapter.setDev(bindingIcon);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {// 健康设备 获取设备信息失败
                    switch (devTypeId) {
                        case "01":// 血压计
                            bindingIcon[1] = R.mipmap.dev_binding_no;
                            adapter.setDev(bindingIcon);
                            adapter.notifyDataSetChanged();
                            break;
                        case "02":// 血糖仪
                            bindingIcon[0] = R.mipmap.dev_binding_no;
                            adapter.setDev(bindingIcon);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String message, int httpResponseCode) {
                dog.i("onGetOtherDeviceInfoFail" + errorCode);
            }
        });
    }

    /**
     * Decides where a glucose or blood-pressure tap leads: with a bound device (non-empty id) the
     * statistics page, without one the binding page. The grid is disabled while the request is
     * pending so repeated taps cannot start several lookups, and both callback paths enable it
     * again.
     */
    private void getDeviceInfoByPeopleId(final String devTypeId, String peopleId) {
        myHealthTypeGrid.setEnabled(false);
        InOtherDeviceInfo inOtherDeviceInfo = new InOtherDeviceInfo();
        inOtherDeviceInfo.setDevTypeId(devTypeId);
        inOtherDeviceInfo.setPeopleId(peopleId);
        OtherDeviceProxy.getInstance(mContext)
                .getDeviceInfoByPeopleId(inOtherDeviceInfo, new ResultBeanCallback<OutOtherDeviceInfo>() {
                    @Override
                    public void onGetDataSuccess(OutOtherDeviceInfo data) {
                        // A null grid means the views are no longer bound, so nothing is launched
                        // and the grid is not re-enabled.
                        if (myHealthTypeGrid == null) {
                            return;
                        }
                        myHealthTypeGrid.setEnabled(true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
                        bundle.putString("from", "from_other");
                        if (data != null && !TextUtils.isEmpty(data.getId())) {// 已绑定健康设备 获取设备信息成功
                            switch (devTypeId) {
                                case "01":// 血压计
                                    Intent intent = new Intent(mContext, BloodPressureActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case "02":// 血糖仪
                                    Intent intent1 = new Intent(mContext, BloodSugarActivity.class);
                                    intent1.putExtras(bundle);
                                    startActivity(intent1);
                                    break;
                            }
                        } else {// 未绑定健康设备，进入绑定页面
                            switch (devTypeId) {
                                case "01":// 血压计
                                    Intent intent = new Intent(mContext, DevBindingBloodPressureActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case "02":// 血糖仪
                                    Intent intent1 = new Intent(mContext, DevBindingBloodGluActivity.class);
                                    intent1.putExtras(bundle);
                                    startActivity(intent1);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String message, int httpResponseCode) {
                        if (myHealthTypeGrid == null) {
                            return;
                        }
                        myHealthTypeGrid.setEnabled(true);
                        // Error codes 1 and 3 get the connect-fail toast; any other code gets the
                        // network-fail toast.
                        if (errorCode == 1 || errorCode == 3) {
                            ToastUtil.showShortToast(mContext, R.string.toast_connect_fail);
                        } else {
                            ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle extras) {
        // Labels for the task-type popup shown by getTaskRecordType, copied from a string-array
        // resource into a list.
        listPhotos = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.task_record_array)));
        // Without an OutPeopleInfo under out_people_info_key no field is set, so the header keeps
        // its layout defaults and clicks carry null ids.
        if (extras != null && extras.containsKey("out_people_info_key")) {
            OutPeopleInfo outPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
            if (outPeopleInfo != null) {
                this.mOutPeopleInfo = outPeopleInfo;
                this.diabetes = outPeopleInfo.getDiabetes();
                this.hypertension = outPeopleInfo.getHypertension();
                this.old = outPeopleInfo.getOld();
                this.peopleId = outPeopleInfo.getId();
                dog.i("initData:peopleId=" + mOutPeopleInfo);
                this.mHealthRecordsId = outPeopleInfo.getHealthRecordsId();
                this.mCardId = outPeopleInfo.getIdCard();
                // With guardian "X" the title is "X的健康"; with an empty guardian it falls back to a
                // relation label built from contact and sex.
                String title = TextUtils.isEmpty(mOutPeopleInfo.getGuardian())
                        ? StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(),
                        mOutPeopleInfo.getSex())
                        : mOutPeopleInfo.getGuardian() + "的健康";
                setTitle(title);
                // Fills the header and schedules the archive-tag request; this writes to views, so
                // the binding from initView must already exist.
                setViewWithData(outPeopleInfo);
            }
        }
    }

    @Override
    protected void onResumeView() {
        // Both device types are queried again on each resume, so returning from a binding page
        // shows the new icon.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        if (mOutPeopleInfo != null) {
            initDevice("01", mOutPeopleInfo.getId());
            initDevice("02", mOutPeopleInfo.getId());
        }
    }

    @OnClick({R.id.my_health_center_health_tv_id, R.id.my_health_package_label, R.id.my_health_center_button_1,
            R.id.my_health_center_button_2, R.id.my_health_center_button_3,
            R.id.my_health_center_button_4, R.id.my_health_center_button_5, R.id.my_health_center_button_6
    })
    public void onClick(View view) {
        // Returns early whenever StaticMethod.enableClick() reports false, so no page opens and no
        // tag update is sent.
        if (!StaticMethod.enableClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("people_id_card", mCardId);
        bundle.putString("people_id", peopleId);
        bundle.putString("mHealthRecordsId", mHealthRecordsId);
        bundle.putSerializable("out_people_info_key", mOutPeopleInfo);

        // The tag is sent after the switch; a branch marks its section as read by setting that one
        // field to "0".
        InPeopleInfoTag tag = new InPeopleInfoTag();
        tag.setId(peopleId);

        Intent intent;
        switch (view.getId()) {
            case R.id.my_health_center_button_1:
                //健康处方
                intent = new Intent(mContext, HealthPrescriptionActivity.class);
                intent.putExtra("people_id_card", mCardId);
                intent.putExtras(bundle);
                startActivity(intent);

                // After the switch this "0" clears button 1's badge locally and is sent to the
                // server.
                tag.setPrescription("0");
                break;
            case R.id.my_health_center_button_2:
                //并发症
                intent = new Intent(mContext, ComplicationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                tag.setComplication("0");
                break;
            case R.id.my_health_center_button_3:
                //我的随访表
                intent = new Intent(mContext, MyHealthServiceActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("mHealthRecordsId", mHealthRecordsId);
                startActivity(intent);

                tag.setFollowForm("0");
                break;
            // Unlike buttons 1, 2, 3 and 5, this branch sets no tag field.
            case R.id.my_health_center_button_4:
                //就医记录
                intent = new Intent(mContext, MedicalRecordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.my_health_center_button_5:
                //IPOCT记录
                intent = new Intent(mContext, InspectionRecordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                tag.setIpoct("0");
                break;
            case R.id.my_health_package_label:
                //我的套餐
                intent = new Intent(mContext, ServicePackageActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Opens TaskRecordActivity directly only when diabetes, hypertension and old are all
            // non-null and 0; otherwise the choice popup is shown. The null checks come first
            // because comparing a null Integer with 0 unboxes it and throws.
            case R.id.my_health_center_health_tv_id:
                if (diabetes != null && hypertension != null && old != null
                        && diabetes == 0 && hypertension == 0 && old == 0) {
                    intent = new Intent(mContext, TaskRecordActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    getTaskRecordType(view.getId());
                }
                break;
            default:
                break;
        }
        // Badges are updated locally at once, without waiting for the server. A field this method
        // did not set changes its button only if it already holds "0" or "1".
        setArchiveTagView(myHealthCenterButton1, tag.getPrescription());
        setArchiveTagView(myHealthCenterButton2, tag.getComplication());
        setArchiveTagView(myHealthCenterButton3, tag.getFollowForm());
        setArchiveTagView(myHealthCenterButton4, tag.getReservationService());
        setArchiveTagView(myHealthCenterButton5, tag.getIpoct());

        // Sent for this person after each click that passed enableClick, including button 6 and
        // the package label, which set no field. The result is only logged and does not touch the
        // badges.
        ArchivesProxy.getInstance(mContext)
                .updateArchivesTag(peopleId, tag, new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean data) {
                        dog.i("onArchiveTagUpdateSuccess:" + data);
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String message, int httpResponseCode) {
                        dog.i("onArchiveTagUpdateFail:" + errorCode);
                    }
                });
    }

    /**
     * 选取任务类型的PopUpWindow
     */
    private void getTaskRecordType(int id) {
        // Shows nothing when the label list is missing or empty. The clicked view id goes to the
        // popup and comes back to listener as its id argument, which selects the branch there.
        if (listPhotos != null && listPhotos.size() > 0) {
            PopUpSelectView selectView = new PopUpSelectView(mContext, listPhotos, listener, id);
            selectView.showAtLocation(myHealthCenterHealthTvId, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Handles popup choices for the health button: position 0 opens TaskRecordActivity, position 1
     * opens TaskProjectActivity with the three person-type flags as extras, and other positions or
     * ids do nothing.
     */
    private final PopUpSelectView.OnPopUpItemClickListener listener = new PopUpSelectView.OnPopUpItemClickListener() {
        @Override
        public void onPopUpItemClick(int position, int id) {
            Bundle bundle = new Bundle();
            bundle.putString("people_id_card", mCardId);
            bundle.putString("people_id", peopleId);
            bundle.putString("mHealthRecordsId", mHealthRecordsId);
            bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
            switch (id) {
                case R.id.my_health_center_health_tv_id:
                    if (position == 0) {
                        // 辅助检查
                        Intent intent = new Intent(mContext, TaskRecordActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (position == 1) {
                        // 专项随访
                        Intent intent = new Intent(mContext, TaskProjectActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("hypertension", hypertension);
                        intent.putExtra("diabetes", diabetes);
                        intent.putExtra("old", old);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 赋值
     *
     * @param outPeopleInfo out
     */
    private void setViewWithData(OutPeopleInfo outPeopleInfo) {
        // The no-argument Handler is tied to the calling thread's Looper, so the delayed tag
        // request runs on that thread.
        if (handler == null) {
            handler = new Handler();
        }
        setHeadImageView(outPeopleInfo.getHeadImg());
        String creatTime;
        // Reformats the archive date from inNormalDateFormat to outNormalDateFormat; on any
        // exception, including a null or unparseable value, the raw string is shown instead.
        try {
            creatTime = StaticMethod.outNormalDateFormat.format(
                    StaticMethod.inNormalDateFormat.parse(outPeopleInfo.getCreateArchivesTime()));
        } catch (Exception e) {
            creatTime = outPeopleInfo.getCreateArchivesTime();
        }

        taskSignResidentFileTopDocTime.setText(creatTime);
        // Status, team and doctor text come from getMapValue() entries rather than the raw id
        // fields. The doctor line is set only when getDoctorId() is non-empty and otherwise keeps
        // its layout text.
        taskSignResidentFileTopUploadState.setText((String) outPeopleInfo.getMapValue().get("status"));
        taskSignResidentFileTopTeam.setText(String.valueOf(outPeopleInfo.getMapValue().get("teamId")));
        if (outPeopleInfo.getDoctorId() != null && !TextUtils.isEmpty(outPeopleInfo.getDoctorId())) {// 医生id不为空
            taskSignResidentFileTopDoctor.setText(String.valueOf(outPeopleInfo.getMapValue().get("doctorId")));
        }

        taskSignResidentFileTopName.setText(outPeopleInfo.getName());// 居民姓名
        taskSignResidentFileTopAge.setText(String.valueOf(StaticMethod.getAge(outPeopleInfo.getBirthDate())));// 居民年龄

        String nextServiceTime;
        try {
            nextServiceTime = StaticMethod.outNormalDateFormat.format(
                    StaticMethod.inNormalDateFormat.parse(outPeopleInfo.getNextServiceTime()));
        } catch (Exception e) {
            nextServiceTime = outPeopleInfo.getNextServiceTime();
        }
        // A null or empty next-service time shows 暂无.
        if (TextUtils.isEmpty(nextServiceTime)) {
            taskSignResidentFileTopTime.setText("暂无");
        } else {
            taskSignResidentFileTopTime.setText(nextServiceTime);
        }

        // Matches by substring: a value containing both pt_01 and pt_02 gives the combined label,
        // and one of them gives its own label. A value with neither, or an empty one, keeps 暂无套餐.
        String serviceType = "暂无套餐";
        if (!TextUtils.isEmpty(outPeopleInfo.getServiceType())) {
            if (outPeopleInfo.getServiceType().contains("pt_01") && outPeopleInfo.getServiceType().contains("pt_02")) {
                serviceType = "基础 + 个性化";
            } else if (outPeopleInfo.getServiceType().contains("pt_01")) {
                serviceType = "基础套餐";
            } else if (outPeopleInfo.getServiceType().contains("pt_02")) {
                serviceType = "个性化套餐";
            }
        }
        myHealthPackageLabel.setText(serviceType);

        // Only sex_01 and sex_02 set an icon; other values leave the view's existing background.
        if ("sex_01".equals(outPeopleInfo.getSex())) {//居民性别
            taskSignResidentFileTopSex.setBackgroundResource(R.mipmap.sex_01);
        } else if ("sex_02".equals(outPeopleInfo.getSex())) {
            taskSignResidentFileTopSex.setBackgroundResource(R.mipmap.sex_02);
        }

        // All five markers are hidden first and then shown per code found in the person-type list,
        // so a repeated call drops markers no longer present. A null list leaves them all hidden.
        myHealthTopTarget1.setVisibility(View.GONE);
        myHealthTopTarget2.setVisibility(View.GONE);
        myHealthTopTarget3.setVisibility(View.GONE);
        myHealthTopTarget4.setVisibility(View.GONE);
        myHealthTopTarget5.setVisibility(View.GONE);
        // 按人员类型显示标签
        if (outPeopleInfo.getPeopleTypeList() != null) {
            if (outPeopleInfo.getPeopleTypeList().contains("01")) {
                myHealthTopTarget1.setVisibility(View.VISIBLE);
            }
            if (outPeopleInfo.getPeopleTypeList().contains("02")) {
                myHealthTopTarget2.setVisibility(View.VISIBLE);
            }
            if (outPeopleInfo.getPeopleTypeList().contains("03")) {
                myHealthTopTarget3.setVisibility(View.VISIBLE);
            }
            if (outPeopleInfo.getPeopleTypeList().contains("04")) {
                myHealthTopTarget4.setVisibility(View.VISIBLE);
            }
            if (outPeopleInfo.getPeopleTypeList().contains("05")) {
                myHealthTopTarget5.setVisibility(View.VISIBLE);
            }
        }
        // Archive tags are fetched 300 ms after the header is filled. ArchiveTagCallback applies
        // them to buttons 1 to 5, or skips the update if any of those buttons is null by then.
        handler.postDelayed(() -> {// 获取实时的档案标签
            ArchivesProxy.getInstance(mContext)
                    .getArchivesTag(outPeopleInfo.getId(), new ArchiveTagCallback(FamilyHealthCenter.this));
        }, 300);
    }

    /**
     * 设置头像
     */
    private void setHeadImageView(String headImgUrl) {
        // The bitmap is set only when both the image view and the bitmap are non-null; a failure
        // keeps the current image.
        PersonProxy.getInstance(this).downloadHeadImage(headImgUrl,
                "w148_h148_q5",
                false, new ResultBitmapCallback() {
                    @Override
                    public void onGetBitmapSuccess(Bitmap data) {
                        if (taskSignResidentPicId != null && data != null) {
                            taskSignResidentPicId.setImageBitmap(data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String message, int httpResponseCode) {
                    }
                });
    }

    /**
     * Maps a tag state to the button's new-message badge: "1" shows it, "0" hides it, and null or
     * any other value leaves it as it is. A null view is ignored. The method is package-private so
     * ArchiveTagCallback can call it.
     */
    final void setArchiveTagView(BigButtonWithImg view, String tagState) {
        if (view != null) {
            if ("1".equals(tagState)) {
                view.setNewMessage(true);
            } else if ("0".equals(tagState)) {
                view.setNewMessage(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this code reruns initView, which binds the views again and builds a new
        // adapter from the current bindingIcon.
        if (requestCode == CUSTOMIZEDSTATISTICS_REQUEST_CODE) {
            initView();
        }
    }

    @Override
    public void onPause() {
        // Closes the page and session tracking opened in onResumeView.
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }
}
