/*
 * Two entry paths lead to the same lookup: a typed number through `smallBinding`, or a scan
 * through `showScan`, the camera permission, `CaptureActivity` and then `onActivityResult`. Both
 * end in `getDeviceInfoByDeviceId`, which stores `devId` and picks step 2 or step 3. `binding`
 * then sends `devId` and `peopleId` to the server. Each button is disabled while its request is in
 * flight and enabled again on failure. Page analytics start in `onResumeView` and end in
 * `onPause`.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

/**
 * 类说明：绑定血压设备。与绑定血糖设备相同的三步：输入或扫描设备号查询，未被绑定时确认绑定（类型 "01"，A 位），
 * 已被绑定时提示。绑定成功返回 RESULT_OK。
 */
@ActivityInject(contentViewId = R.layout.activity_glu_dev_binding,
        toolbarTitle = R.string.health_device_pressure,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class DevBindingBloodPressureActivity extends BaseActivity {
    /**
     * The name reported to analytics when the page starts and ends.
     */
    private final String mPageName = "/Health/BloodPressure/Binding";
    /**
     * Separate codes tell the scanner's result apart from the permission answer.
     */
    private static final int OPEN_CAMERA_CODE = 0X02;
    private static final int SHOW_PERMISSION_CODE = 3;

    private ContainsEmojiEditView devNoEt;
    private Button smallBindingBtn;
    private LinearLayout step1Ll;
    private LinearLayout step2Ll;
    private LinearLayout step3Ll;
    private TextView topNoTv;
    private TextView errTopNoTv;
    private Button bindingBtn;

    // 设备Id
    private String devId = "";
    /**
     * Stays "" when there is no bundle, and becomes null when the bundle has neither key, since
     * `Bundle.getString` returns null for a missing key.
     */
    private String peopleId = "";

    @Override
    protected void initView() {
        devNoEt = (ContainsEmojiEditView) findViewById(R.id.dev_no_et);
        smallBindingBtn = (Button) findViewById(R.id.glu_dev_binding_small_btn);
        step1Ll = (LinearLayout) findViewById(R.id.step1_ll);
        step2Ll = (LinearLayout) findViewById(R.id.step2_ll);
        step3Ll = (LinearLayout) findViewById(R.id.step3_ll);
        topNoTv = (TextView) findViewById(R.id.pressure_dev_binding_top_no);
        errTopNoTv = (TextView) findViewById(R.id.pressure_dev_binding_err_top_no);
        bindingBtn = (Button) findViewById(R.id.pressure_dev_binding_btn_id);
        // Every entry starts with only the input panel visible.
        showStep(1);
    }

    /**
     * 本人或家人：DeviceServiceActivity、AddBloodPressureRecordActivity 传 people_id，
     * 血压统计与家人页面传 out_people_info_key
     */
    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            OutPeopleInfo peopleInfo = (OutPeopleInfo) bundle.getSerializable("out_people_info_key");
            // A serialized `OutPeopleInfo` wins over the plain "people_id" string when both are
            // present.
            peopleId = peopleInfo != null ? peopleInfo.getId() : bundle.getString("people_id");
        }
    }

    @Override
    protected void initListener() {
        smallBindingBtn.setOnClickListener(v -> smallBinding());
        bindingBtn.setOnClickListener(v -> binding());
        findViewById(R.id.pressure_dev_binding_scans_btn).setOnClickListener(v -> showScan());
    }

    /**
     * Exactly one panel is visible for 1, 2 or 3; any other value hides all three.
     */
    private void showStep(int step) {
        step1Ll.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        step2Ll.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        step3Ll.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
    }

    private void smallBinding() {
        // Nothing happens when `StaticMethod.enableClick()` returns false; the same gate guards
        // `binding` and `showScan`.
        if (!StaticMethod.enableClick()) {
            return;
        }
        String devIds = devNoEt.getText().toString().trim();
        // Input shorter than 9 characters after trimming, e.g. "12345678", is rejected without a
        // request.
        if (devIds.length() < 9) {
            ToastUtil.showShortToast(mContext, R.string.please_input_dev_no);
            return;
        }
        // Stays disabled after a successful lookup; only a failure or a wrong device type enables
        // it again.
        smallBindingBtn.setEnabled(false);
        getDeviceInfoByDeviceId(devIds, "input");
    }

    private void binding() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        // Blocks a second submission. It is enabled again only on failure, because success closes
        // the screen.
        bindingBtn.setEnabled(false);
        InOtherDeviceInfo otherDeviceInfo = new InOtherDeviceInfo();
        // Uses the id returned by the last lookup, not the raw text the user typed.
        otherDeviceInfo.setId(devId);
        otherDeviceInfo.setDevTypeId("01");
        otherDeviceInfo.setPeopleId(peopleId);
        otherDeviceInfo.setLocation("A");
        OtherDeviceProxy.getInstance(this).addDeviceInfo(otherDeviceInfo, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String s) {
                ToastUtilSuccess.showShortToast(mContext, R.string.binding_dev_success2);
                // The caller receives `RESULT_OK` with no data.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, @Nullable String errorMsg, int id) {
                bindingBtn.setEnabled(true);
                // Codes 1 and 3 show `toast_connect_fail` and any other code shows
                // `toast_connect_net_fail`; the lookup failure uses the same mapping.
                ToastUtil.showShortToast(mContext, code == 1 || code == 3 ? R.string.toast_connect_fail : R.string.toast_connect_net_fail);
            }
        });
    }

    private void showScan() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        // Without the camera permission it asks first; the scanner then opens from
        // `onRequestPermissionsResult` once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, SHOW_PERMISSION_CODE);
        } else {
            showScanUI();
        }
    }

    private void showScanUI() {
        // Clears both number labels and disables the bind button, so a device from an earlier
        // lookup cannot be bound while a scan is pending.
        topNoTv.setText("");
        errTopNoTv.setText("");
        bindingBtn.setEnabled(false);
        startActivityForResult(new Intent(mContext, CaptureActivity.class), OPEN_CAMERA_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent whose extras carry a non-empty
        // "result" string is handled.
        if (requestCode == OPEN_CAMERA_CODE && data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("result");
            if (!TextUtils.isEmpty(result)) {
                // A scanned text shorter than 9 characters gets the device-not-found message
                // without a server call.
                if (result.length() < 9) {
                    ToastUtil.showShortToast(mContext, R.string.binding_dev_nohas_err);
                    return;
                }
                getDeviceInfoByDeviceId(result, "scan");
            }
        }
    }

    /**
     * 只接受血压计（类型 "01"）；"input" 查询失败时恢复查询按钮，"scan" 提示未找到设备
     */
    private void getDeviceInfoByDeviceId(String deviceId, final String type) {
        OtherDeviceProxy.getInstance(this).getDeviceInfoByDeviceId(deviceId, new ResultBeanCallback<OutOtherDeviceInfo>() {
            @Override
            public void onGetDataSuccess(OutOtherDeviceInfo info) {
                // A null answer or a device type other than "01" counts as not found. Only the
                // typed path enables the query button again, because a scan never disabled it.
                if (info == null || !"01".equals(info.getDevTypeId())) {
                    if ("scan".equals(type)) {
                        ToastUtil.showShortToast(mContext, R.string.binding_dev_nohas_err);
                    } else {
                        ToastUtil.showShortToast(mContext, R.string.please_input_dev_no);
                        smallBindingBtn.setEnabled(true);
                    }
                    return;
                }
                // Kept for `binding`; it is overwritten on each successful lookup.
                devId = info.getId();
                // An empty `getUserOne` leads to step 2 with the bind button enabled. Otherwise
                // step 3 shows the number in the error label and offers no binding.
                if (TextUtils.isEmpty(info.getUserOne())) {
                    showStep(2);
                    topNoTv.setText(devId);
                    bindingBtn.setEnabled(true);
                } else {
                    showStep(3);
                    errTopNoTv.setText(devId);
                }
            }

            @Override
            public void onFail(int code, @Nullable String errorMsg, int id) {
                // Lookup failures enable the query button for both typed and scanned numbers.
                smallBindingBtn.setEnabled(true);
                ToastUtil.showShortToast(mContext, code == 1 || code == 3 ? R.string.toast_connect_fail : R.string.toast_connect_net_fail);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty `grantResults`, as on an interrupted request, is ignored.
        if (requestCode == SHOW_PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showScanUI();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(mContext).setTitle(R.string.scan_exception_title)
                        .setMessage("请在[设置-权限管理]选项中允许App访问你的相机")
                        .setNegativeButton(R.string.scan_negative, null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session counts that `onResumeView` starts.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
}
