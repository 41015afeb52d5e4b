/*
 * Shows whether the person given by the "people_id" extra has a device of type "01" (pressure row)
 * and of type "02" (surge row) bound, and lets the user bind or unbind each one. initData starts
 * one lookup per type, and each reply sets that row's isBinding flag, caches the returned record
 * and switches the button text. A tap then either opens the matching binding screen for a result
 * or, when the row is bound, asks for confirmation and sends an unbind request built from the
 * cached record. A RESULT_OK return re-queries only the type that was just bound, and the page is
 * reported to MobclickAgent on resume and pause.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodGluActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodPressureActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 设备服务
 * 绑定血压计，血糖仪页面
 */

@ActivityInject(contentViewId = R.layout.activity_device_service,
        toolbarTitle = R.string.my_device,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class DeviceServiceActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", DeviceServiceActivity.class);
    @BindView(R.id.device_press_binding)
    TextView devicePressBinding;
    @BindView(R.id.device_press_no)
    TextView devicePressNo;
    @BindView(R.id.device_press_ll)
    RelativeLayout devicePressLl;
    @BindView(R.id.device_surge_binding)
    TextView deviceSurgeBinding;
    @BindView(R.id.device_surge_no)
    TextView deviceSurgeNo;
    @BindView(R.id.device_surge_ll)
    RelativeLayout deviceSurgeLl;
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide which
     * device type to reload.
     */
    private static final int BINDING_1 = 5;
    private static final int BINDING_2 = 6;
    private OtherDeviceProxy proxy;
    /**
     * Set only by a "01" lookup that returns a non-empty id, which is also the only way
     * isBindingPress becomes true, so the unbind dialog reads this record only after it has been
     * filled.
     */
    private OutOtherDeviceInfo mOutOtherDeviceInfo01;
    private OutOtherDeviceInfo mOutOtherDeviceInfo02;
    /**
     * Stays "" when no extras arrive; then no lookup runs, both flags stay false, and any tap
     * opens a binding screen.
     */
    private String userInfoId = "";
    private String from = "";
    /**
     * These flags pick the onClick branch: true shows the unbind dialog, false opens the binding
     * screen. A lookup with an empty result or a successful unbind clears them.
     */
    private boolean isBindingPress = false;
    private boolean isBindingSurge = false;

    private final String mPageName = "/Health/Device/Service";

    @Override
    protected void initView() {
        // The lookup callbacks started in initData write to these bound fields, and their null
        // checks rely on this binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle extras) {
        proxy = OtherDeviceProxy.getInstance(this);
        if (extras != null) {
            userInfoId = extras.getString("people_id");
            from = extras.getString("from");
            // Two independent requests whose replies may arrive in either order; each reply
            // touches only its own row.
            getDeviceInfoByPeopleId("01", userInfoId);
            getDeviceInfoByPeopleId("02", userInfoId);
        }
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.device_press_binding, R.id.device_surge_binding})
    public void onClick(View view) {
        //防止快速点击
        if (!StaticMethod.enableClick()) {
            return;
        }
        // Whichever binding screen opens receives the same person id and origin that this page
        // got.
        Bundle bundle = new Bundle();
        bundle.putString("people_id", userInfoId);
        bundle.putString("from", from);

        switch (view.getId()) {
            case R.id.device_press_binding://血压设备绑定
                if (isBindingPress) {
                    // In this dialog the negative button carries the confirm text and runs the
                    // unbind, while the positive button only cancels.
                    new ExitDialog.Builder(mContext)
                            .setMessage(R.string.un_bing_dialog_title_01)
                            .setNegativeButton(R.string.slide_dialog_confirm_txt, (dialog, which) -> {
                                dialog.dismiss();
                                unBinding(mOutOtherDeviceInfo01, "01");
                            })
                            .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                } else {
                    Intent intent = new Intent(this, DevBindingBloodPressureActivity.class);
                    intent.putExtras(bundle);
                    // BINDING_1 makes onActivityResult reload only type "01" when this screen
                    // returns.
                    startActivityForResult(intent, BINDING_1);
                }
                break;
            case R.id.device_surge_binding://血糖设备绑定
                if (isBindingSurge) {
                    new ExitDialog.Builder(mContext)
                            .setMessage(R.string.un_bing_dialog_title_02)
                            .setNegativeButton(R.string.slide_dialog_confirm_txt, (dialog, which) -> {
                                dialog.dismiss();
                                unBinding(mOutOtherDeviceInfo02, "02");
                            })
                            .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                } else {
                    Intent intent = new Intent(this, DevBindingBloodGluActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, BINDING_2);
                }
                break;
        }
    }

    /**
     * 解除设备绑定
     */
    private void unBinding(OutOtherDeviceInfo outDeviceInfo, String devTypeId) {
        // The unbind request carries the cached device id, the type and the person's slot on the
        // device.
        InOtherDeviceInfo inOtherDeviceInfo = new InOtherDeviceInfo();
        inOtherDeviceInfo.setId(outDeviceInfo.getId());//设备ID
        inOtherDeviceInfo.setDevTypeId(devTypeId);//设备类型ID
        // The slot is "A" when the person is userOne, "B" when the person is userTwo, and
        // otherwise "". For example, with userOne "7", userTwo "42" and userInfoId "42", the slot
        // is "B".
        String location = "";
        if (outDeviceInfo.getUserOne() != null && outDeviceInfo.getUserOne().equals(userInfoId)) {
            location = "A";
        } else if (outDeviceInfo.getUserTwo() != null && outDeviceInfo.getUserTwo().equals(userInfoId)) {
            location = "B";
        }
        inOtherDeviceInfo.setLocation(location);
        // Both buttons stay disabled until either callback re-enables them, so no second bind or
        // unbind can start while this request is pending.
        devicePressBinding.setEnabled(false);
        deviceSurgeBinding.setEnabled(false);
        proxy.addDeviceInfo(inOtherDeviceInfo, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                dog.i("00DevTypeId=onAddOtherDeviceSuccess" + result);
                devicePressBinding.setEnabled(true);
                deviceSurgeBinding.setEnabled(true);

                // Only the row matching devTypeId returns to the unbound look; the cached record
                // is kept but is not read again until a new lookup sets the flag.
                ToastUtil.showShortToast(mContext, R.string.unbinding_dev_success);
                if ("01".equals(devTypeId)) {
                    isBindingPress = false;
                    devicePressBinding.setText(getResources().getText(R.string.go_binding_dev));
                    devicePressNo.setVisibility(View.GONE);
                } else if ("02".equals(devTypeId)) {
                    isBindingSurge = false;
                    deviceSurgeBinding.setText(getResources().getText(R.string.go_binding_dev));
                    deviceSurgeNo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int status, @Nullable String msg, int errorCode) {
                dog.i("00DevTypeId=onAddOtherDeviceFail" + status);
                // The binding's unbind nulls this field, so the callback returns here rather than
                // touching released views.
                if (devicePressBinding == null) return;
                devicePressBinding.setEnabled(true);
                deviceSurgeBinding.setEnabled(true);
                // Status 1 or 3 shows the connect-fail toast, and any other status shows the
                // network-fail toast.
                if (status == 1 || status == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span that onResumeView opens with the same mPageName.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(mContext);
    }

    /**
     * 根据用户ID获取设备信息
     */
    private void getDeviceInfoByPeopleId(String devTypeId, String peopleId) {
        InOtherDeviceInfo otherDeviceInfo = new InOtherDeviceInfo();
        otherDeviceInfo.setDevTypeId(devTypeId);
        otherDeviceInfo.setPeopleId(peopleId);
        // The callback uses the captured devTypeId to decide which row to update.
        proxy.getDeviceInfoByPeopleId(otherDeviceInfo, new ResultBeanCallback<OutOtherDeviceInfo>() {
            @Override
            public void onGetDataSuccess(OutOtherDeviceInfo outInfo) {
                // A null bound view means the views have been released, so the reply is dropped.
                if (devicePressLl == null) return;
                // A row counts as bound only for a non-null record with a non-empty id; anything
                // else resets that row to unbound.
                if (outInfo != null && !TextUtils.isEmpty(outInfo.getId())) {

                    switch (devTypeId) {
                        case "01"://血压计
                            isBindingPress = true;
                            mOutOtherDeviceInfo01 = outInfo;
                            // The slot is found with the same userOne/userTwo rule as in unBinding
                            // and is used only in the label; it stays "" when the person is in
                            // neither slot.
                            String location = "";
                            //用户1和2
                            if (outInfo.getUserOne() != null && outInfo.getUserOne().equals(userInfoId)) {
                                location = "A";
                            } else if (outInfo.getUserTwo() != null && outInfo.getUserTwo().equals(userInfoId)) {
                                location = "B";
                            }
                            otherDeviceInfo.setLocation(location);
                            devicePressBinding.setText(getResources().getText(R.string.un_binding_dev));
                            devicePressNo.setVisibility(View.VISIBLE);
                            // Html.fromHtml renders the device id on one line and a grey second
                            // line that ends with the slot letter. For example, id "D1" with slot
                            // "A" shows "D1" and then "A".
                            devicePressNo.setText(Html.fromHtml("已绑定设备—" + outInfo.getId() + "<br><font color='#999999'>已绑定用户" + location + "</font>"));
                            break;
                        case "02"://血糖仪
                            isBindingSurge = true;
                            mOutOtherDeviceInfo02 = outInfo;
                            deviceSurgeBinding.setText(getResources().getText(R.string.un_binding_dev));
                            deviceSurgeNo.setVisibility(View.VISIBLE);
                            // The surge row shows only the device id, without a slot line.
                            deviceSurgeNo.setText("已绑定设备—" + outInfo.getId());
                            break;
                    }
                } else {
                    switch (devTypeId) {
                        case "01"://血压计
                            isBindingPress = false;
                            devicePressBinding.setText(getResources().getText(R.string.go_binding_dev));
                            devicePressNo.setVisibility(View.GONE);
                            break;
                        case "02"://血糖仪
                            isBindingSurge = false;
                            deviceSurgeBinding.setText(getResources().getText(R.string.go_binding_dev));
                            deviceSurgeNo.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void onFail(int status, @Nullable String msg, int errorCode) {
                if (devicePressLl == null) return;
                // This uses the same status-to-toast mapping as the unbind failure path.
                if (status == 1 || status == 3) {
                    ToastUtil.showShortToast(DeviceServiceActivity.this, R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(DeviceServiceActivity.this, R.string.toast_connect_net_fail);
                }
            }
        });
    }

    /**
     * 绑定完后，要刷新信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a reload; any other result leaves both rows as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BINDING_1:
                    getDeviceInfoByPeopleId("01", userInfoId);
                    break;
                case BINDING_2:
                    getDeviceInfoByPeopleId("02", userInfoId);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
