/*
 * Walks the user through binding a blood glucose device to a person using three panels. Step 1
 * takes a device number, typed in or read by the camera scan screen. Step 2 confirms a device that
 * is not yet bound, and step 3 shows a device that is already bound. Both entry paths meet in
 * getDeviceInfoByDeviceId, which looks the number up through OtherDeviceProxy, accepts only type
 * "02", stores the returned id in devId and picks step 2 or 3 by whether getUserOne is empty.
 * binding then sends devId with the peopleId read in initData, sets RESULT_OK and closes the
 * screen.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.telvevio.usercareapp.view.workspace.health.DeviceServiceActivity;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

/**
 * 类说明：绑定血糖设备
 */
@ActivityInject(contentViewId = R.layout.activity_glu_dev_binding,
        toolbarTitle = R.string.device_surge,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class DevBindingBloodGluActivity extends BaseActivity {
    /**
     * Page name given to MobclickAgent on both page start and page end, so both calls report the
     * same page.
     */
    private final String mPageName = "/Health/BloodSugar/Binding";
    @BindView(R.id.pressure_dev_binding_scans_btn)
    LinearLayout pressureDevBindingScansBtn;
    @BindView(R.id.dev_no_et)
    ContainsEmojiEditView devNoEt;
    @BindView(R.id.glu_dev_binding_small_btn)
    Button gluDevBindingSmallBtn;
    @BindView(R.id.step1_ll)
    LinearLayout step1Ll;
    @BindView(R.id.step2_ll)
    LinearLayout step2Ll;
    @BindView(R.id.pressure_dev_binding_top_no)
    TextView pressureDevBindingTopNo;
    @BindView(R.id.pressure_dev_binding_btn_id)
    Button pressureDevBindingBtnId;
    @BindView(R.id.step3_ll)
    LinearLayout step3Ll;
    @BindView(R.id.pressure_dev_binding_err_top_no)
    TextView pressureDevBindingErrTopNo;

    private final Dog dog = Dog.getDog("usercareapp",
            DevBindingBloodGluActivity.class);
    /**
     * 打开照相机
     **/
    private final static int OPEN_CAMERA_CODE = 0X02;
    // 设备Id
    private String devId = "";
    /**
     * Current panel, from 1 to 3. It is set together with the panel visibility and is otherwise
     * only logged.
     */
    private int step;

    private String from = "";
    /**
     * Person the device is bound to. It stays empty when initData gets no extras, and binding
     * sends it as it is.
     */
    private String peopleId = "";

    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult. It differs
     * from OPEN_CAMERA_CODE, which is matched in onActivityResult.
     */
    private static final int SHOW_PERMISSION_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Every visit starts at step 1 with only the first panel shown. Automatic activity
        // tracking is turned off, so page tracking comes only from onPause and onResumeView.
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        step = 1;
        step1Ll.setVisibility(View.VISIBLE);
        step2Ll.setVisibility(View.GONE);
        step3Ll.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle extras) {
        // With no extras, peopleId stays empty. A serialized OutPeopleInfo takes priority; if that
        // key holds none, the people_id string is read instead and may be null.
        if (extras != null) {
            // BloodSugarActivity and the family screens pass the person as out_people_info_key.
            OutPeopleInfo peopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
            peopleId = peopleInfo != null ? peopleInfo.getId() : extras.getString("people_id");
            from = extras.getString("from");
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.glu_dev_binding_small_btn)
    void smallBinding() {
        // When enableClick refuses a tap, the tap does nothing at all.
        if (!StaticMethod.enableClick()) {
            return;
        }
        String devIds = devNoEt.getText().toString().trim();
        if (TextUtils.isEmpty(devIds)) {
            ToastUtil.showShortToast(mContext, R.string.please_input_dev_no);
            return;
        }

        // A number shorter than 9 characters gets the same toast as an empty field. For example,
        // "12345678" (8 characters) is refused and "123456789" (9) is looked up.
        if (devIds.length() < 9) {
            ToastUtil.showShortToast(mContext, R.string.please_input_dev_no);
            return;
        }
        // The button stays disabled until the lookup answers. The callbacks re-enable it on every
        // outcome except finding a type "02" device, which moves the user away from step 1.
        gluDevBindingSmallBtn.setEnabled(false);

        getDeviceInfoByDeviceId(devIds, "input");
    }

    @OnClick(R.id.pressure_dev_binding_btn_id)
    void binding() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        pressureDevBindingBtnId.setEnabled(false);

        // The request is built from the devId set by the last successful lookup, device type "02",
        // the person from initData and location "A".
        InOtherDeviceInfo otherDeviceInfo = new InOtherDeviceInfo();
        otherDeviceInfo.setId(devId);
        otherDeviceInfo.setDevTypeId("02");
        otherDeviceInfo.setPeopleId(peopleId);
        otherDeviceInfo.setLocation("A");
        OtherDeviceProxy.getInstance(this).addDeviceInfo(otherDeviceInfo,
                new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(@NonNull String s) {
                        // On success, the result intent names DeviceServiceActivity and carries
                        // RESULT_OK before the screen finishes.
                        ToastUtilSuccess.showShortToast(mContext, R.string.binding_dev_success2, 3);
                        Intent intent = new Intent();
                        intent.setClass(mContext, DeviceServiceActivity.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(int code, @Nullable String errorMsg, int id) {
                        // The view fields become null only through unbind, so the callback stops
                        // before touching views that are gone.
                        if (pressureDevBindingBtnId == null) {
                            return;
                        }
                        pressureDevBindingBtnId.setEnabled(true);
                        // Codes 1 and 3 get the connect-failure message; every other code gets the
                        // network-failure message.
                        if (code == 1 || code == 3) {
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                        } else {
                            ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                        }
                    }
                });
    }

    @OnClick(R.id.pressure_dev_binding_scans_btn)
    void showScan() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        // Without the camera permission, the app requests it and the scan starts from
        // onRequestPermissionsResult. With the permission, the scan screen opens directly.
        if (ContextCompat.checkSelfPermission(DevBindingBloodGluActivity.this, Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DevBindingBloodGluActivity.this, new String[]{Manifest.permission.CAMERA},
                    SHOW_PERMISSION_CODE);
        } else {
            // Below API 23, any exception while opening the scanner is turned into the settings
            // dialog instead of escaping. From API 23 on, it is not caught.
            if (Build.VERSION.SDK_INT < 23) {
                try {
                    showScanUI();
                } catch (Exception e) {
                    showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
                }
            } else {
                showScanUI();
            }
        }
    }

    private void showPermissionDialog(String msg) {
        // A dialog that cannot be cancelled and has a single dismiss button; the caller supplies
        // the message.
        new AlertDialog.Builder(mContext).setTitle(R.string.scan_exception_title)
                .setMessage(msg)
                .setNegativeButton(R.string.scan_negative, null)
                .setCancelable(false)
                .show();
    }

    private void showScanUI() {
        // Clears the device numbers shown on steps 2 and 3 and disables the bind button before the
        // camera screen opens. The scanned text comes back to onActivityResult under
        // OPEN_CAMERA_CODE.
        pressureDevBindingTopNo.setText("");
        pressureDevBindingErrTopNo.setText("");
        pressureDevBindingBtnId.setEnabled(false);
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent, OPEN_CAMERA_CODE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only OPEN_CAMERA_CODE is handled. A scan that returns no data or an empty result changes
        // nothing.
        switch (requestCode) {
            case OPEN_CAMERA_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    dog.i("DevTypeId=onScanIpoctCard result======" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // Scanned text shorter than 9 characters is rejected with the not-found
                        // message before any lookup, the same limit as typed input.
                        if (result.length() < 9) {
                            ToastUtil.showShortToast(mContext, R.string.binding_dev_nohas_err);
                            return;
                        }
                        getDeviceInfoByDeviceId(result, "scan");
                    }
                }
                break;
        }
    }

    /**
     * type is "input" or "scan". It only decides which toast is shown and whether the manual
     * button is re-enabled.
     */
    private void getDeviceInfoByDeviceId(String deviceId, final String type) {
        OtherDeviceProxy.getInstance(this).getDeviceInfoByDeviceId(deviceId, new ResultBeanCallback<OutOtherDeviceInfo>() {
            @Override
            public void onGetDataSuccess(OutOtherDeviceInfo outOtherDeviceInfo) {
                // Returns early once unbind has nulled the views.
                if (pressureDevBindingTopNo == null) {
                    return;
                }
                dog.i("onGetOtherDeviceInfoSuccess=" + outOtherDeviceInfo);
                // A missing result, a missing type, and any type other than "02" are all rejected the same way.
                // Only the "input" path re-enables the manual button, because only that path
                // disabled it.
                if (outOtherDeviceInfo == null || TextUtils.isEmpty(outOtherDeviceInfo.getDevTypeId())) {
                    if ("scan".equals(type)) {
                        ToastUtil.showShortToast(mContext, R.string.binding_dev_nohas_err);
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.please_input_dev_no);
                        gluDevBindingSmallBtn.setEnabled(true);
                    }
                    return;
                }
                if (!"02".equals(outOtherDeviceInfo.getDevTypeId())) {
                    if ("scan".equals(type)) {
                        ToastUtil.showShortToast(mContext, R.string.binding_dev_nohas_err);
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.please_input_dev_no);
                        gluDevBindingSmallBtn.setEnabled(true);
                    }
                    return;
                }

                // Always true at this point, because every other type has already returned above.
                if ("02".equals(outOtherDeviceInfo.getDevTypeId())) {
                    // devId comes from the server's record rather than the entered text, and it is
                    // what binding later sends.
                    devId = outOtherDeviceInfo.getId();
                    // 未被绑定时进入绑定步骤，否则显示已绑定
                    if (TextUtils.isEmpty(outOtherDeviceInfo.getUserOne())) {
                        step = 2;
                        dog.i("onGetOtherDeviceInfoSuccess=step=" + step);
                        step1Ll.setVisibility(View.GONE);
                        step2Ll.setVisibility(View.VISIBLE);
                        step3Ll.setVisibility(View.GONE);
                        pressureDevBindingTopNo.setText(devId);
                        pressureDevBindingBtnId.setEnabled(true);
                    } else {
                        step = 3;
                        dog.i("onGetOtherDeviceInfoSuccess=step=" + step);
                        step1Ll.setVisibility(View.GONE);
                        step2Ll.setVisibility(View.GONE);
                        step3Ll.setVisibility(View.VISIBLE);
                        pressureDevBindingErrTopNo.setText(devId);
                    }
                }
            }

            @Override
            public void onFail(int code, @Nullable String errorMsg, int id) {
                if (pressureDevBindingTopNo == null) {
                    return;
                }
                // Re-enabled for both types, not only for "input".
                gluDevBindingSmallBtn.setEnabled(true);
                if (code == 1 || code == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults is ignored. After a denial, the settings dialog appears only when
        // Android reports that no rationale should be shown; a denial that still allows a
        // rationale shows nothing.
        if (requestCode == SHOW_PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showScanUI();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(DevBindingBloodGluActivity.this, Manifest.permission.CAMERA)) {
                    showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page ends before the session pauses, the reverse of onResumeView, which starts the
        // page before resuming the session.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
}
