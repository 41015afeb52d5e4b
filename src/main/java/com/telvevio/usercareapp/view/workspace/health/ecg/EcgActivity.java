/*
 * Runs a one-minute ECG measurement screen for a Bluetooth device driven through the SDK helper,
 * which is set to dual-mode Bluetooth and given this screen's device callbacks. Once the
 * phone-state permission is granted, the user is logged into the SDK, and is registered first when
 * login reports no such user. The connect button reconnects to the last chosen address or opens a
 * device list whose result starts a connection. The start button runs a CountdownTask that ends in
 * startRecord. Record callbacks buffer packets and post messages to the displayMessage handler.
 * recordEnd writes the file, and recordStatistics saves its history row under the same id.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.usercareapp.MHealth365Helper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.easedb.EcgDBManager;
import com.telvevio.usercareapp.easedb.EcgHistory;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.calnenex.osdk.UserInfo;
import com.calnenex.osdk.ecgbrowser.RealTimeEcgBrowser;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 心电测量
 */
@SuppressLint("NewApi")
@ActivityInject(contentViewId = R.layout.activity_ecg, toolbarTitle = R.string.activity_ecg_title, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarDoTitle = R.string.ecg_history_report)
public class EcgActivity extends BaseActivity {
    private static final Dog dog = Dog.getDog("usercareapp", EcgActivity.class);
    /**
     * Page name reported to MobclickAgent.onPageStart on each resume.
     */
    private final String mPageName = "/Health/Egc";
    /**
     * Request code for the device list; onActivityResult acts on no other code.
     */
    private static final int REQUEST_CODE = 1000;
    /** 申请权限请求码 */
    private static final int PHONE_STATE_PERMISSION_CODE = 3;
    /**
     * Message codes for displayMessage. The handler also switches on the SDK's
     * EcgOpenApiCallback.EcgConstant codes (heart rate 3, battery 4, RR 8), so new codes must not
     * reuse those.
     */
    private static final int ECG_COUNTER = 10006;    // 心电时间
    /**
     * Sent by recordEnd after the file is written, and also when writing throws, to reset the
     * start label, RR point, waveform and rate text.
     */
    private static final int ECG_SHOW_DATA = 10007; // 记录文件已生成
    /**
     * Carries the statistics text; the handler opens the review dialog whenever obj is non-null.
     */
    private static final int ECG_STATISTICS_RESULT = 10008; // 心电统计结果
    /**
     * arg1 and arg2 carry gain and speed as integers that the handler divides by ten.
     */
    private static final int ECG_GAIN_SPEED = 10001;
    /**
     * obj holds the toast string; toastText routes every toast through this code.
     */
    private static final int TOAST_TEXT = 10002;
    /**
     * Carries accelerometer text, which the handler ignores.
     */
    private static final int ECG_ACC = 10009;
    /**
     * Posted when SDK login succeeds; the handler takes no action on it.
     */
    private static final int ECG_LOGIN = 10010;
    @BindView(R.id.ecg_real_time_browser)
    RealTimeEcgBrowser ecgRealTimeBrowser;
    @BindView(R.id.ecg_connect)
    Button ecgConnect;
    /**
     * Hidden during the countdown; while recording, its label shows the seconds left.
     */
    @BindView(R.id.ecg_start)
    Button ecgStart;
    /**
     * Shows the countdown digits before recording starts.
     */
    @BindView(R.id.ecg_ready_tv)
    TextView ecgRaddyTv;
    @BindView(R.id.ecg_rhythm_tv)
    TextView ecgRhythmTv;
    @BindView(R.id.ecg_rate_tv)
    TextView ecgRateTv;
    @BindView(R.id.ecg_gain_tv)
    TextView ecgGainTv;
    @BindView(R.id.ecg_speed_tv)
    TextView ecgSpeedTv;
    @BindView(R.id.ecg_battery_tv)
    TextView ecgBatteryTv;
    /**
     * Rotated by animPlay on each RR interval and reset when a record ends.
     */
    @BindView(R.id.ecg_rr_point_iv)
    ImageView ecgRrPointIv;
    // 蓝牙地址
    private String macAddress;
    // osdk实例
    private EcgOpenApiHelper openApiHelper;
    // 蓝牙设备
    private BluetoothDevice device;

    /**
     * Number of ECG packets received since the last startRecord; it is only logged.
     */
    private int countEcg = 0;
    // 心电采样率
    private int ecgSample = 0;
    /**
     * Previous RR value; -1 means none is known yet, so the first RR only primes it.
     */
    private int lastRR = -1;
    // 电池drawable
    private Drawable batteryRightDrawable;
    // 当前的心电id
    private String currentId;

    // 实时接收到的心电包，存入文件
    private EcgDataSource demoData = null;
    /**
     * History rows built in recordEnd, keyed by record id, wait here until recordStatistics adds
     * the statistics and saves them; a row is saved only if its id shows up there.
     */
    private final Map<String, EcgHistory> ecgMap = new HashMap<>();

    /**
     * Package-visible so CountdownTask can cancel the countdown from the UI thread.
     */
    ScheduledFuture<?> scheduledFuture;
    /**
     * ready2Start creates a new single-thread scheduler for each countdown.
     */
    private ScheduledExecutorService timer;

    /**
     * Countdown ticks left. CountdownTask reads and decrements it on the UI thread, and
     * ready2Start resets it to 4.
     */
    int recLen = 4;

    @Override
    protected void initView() {
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // The toolbar action opens the history list.
        addToolbarListener(() -> startActivity(new Intent(EcgActivity.this, EcgHistoryActivity.class)));
    }

    @Override
    protected void initData(Bundle extras) {
        // 获取osdk实例
        openApiHelper = EcgOpenApiHelper.getInstance();
        // The helper is initialised with this activity before the record and device callbacks are
        // set on it.
        MHealth365Helper.getInstance().init(this);
        // 使用双模蓝牙连接
        if (!openApiHelper.getDeviceType().equals(EcgOpenApiHelper.DEVICE.CONNECT_TYPE_BLUETOOTH_DUAL)) {
            // Forces dual-mode connection, which is also the type onClick requires before it opens
            // the device list.
            openApiHelper.setDeviceType(EcgOpenApiHelper.DEVICE.CONNECT_TYPE_BLUETOOTH_DUAL);
        }
        // 设置设备回调
        MHealth365Helper.getInstance().setOsdkCallback(mOsdkCallback);
        // 设置ecg浏览器的走速和增益
        ecgRealTimeBrowser.setSpeedAndGain(25f, 10f);
        // 200 stays in effect until onPermissionGranted or deviceReady supplies the device's own
        // sample rate.
        ecgRealTimeBrowser.setSample(200);        // 默认采样率200
        ecgRealTimeBrowser.showFps(false);        // 不显示FPS
        ecgRealTimeBrowser.setSpeedGainVisible(false);    // 不显示走速与增益
        ecgRealTimeBrowser.setScreenDPI(ecgRealTimeBrowser.getDisplayDPI());    // 设置DPI
        ecgRealTimeBrowser.clearEcg();
        ecgRealTimeBrowser.setStandLineColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        // 设置浏览器的增益走速调整接口
        ecgRealTimeBrowser.setEcgBrowserInteractive((gain, speed) -> displayMessage.obtainMessage(ECG_GAIN_SPEED, gain, speed).sendToTarget());
        // Selector whose level is set from battery callbacks to pick the battery image.
        batteryRightDrawable = ContextCompat.getDrawable(mContext, R.drawable.selector_ecg_bat);
        // Bounds are set to the minimum size because setCompoundDrawables draws the drawable at
        // its existing bounds.
        batteryRightDrawable.setBounds(0, 0, Objects.requireNonNull(batteryRightDrawable).getMinimumWidth(), batteryRightDrawable.getMinimumHeight());
        // 动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23; on lower levels onResumeView treats the
            // permission as granted.
            int checkResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            dog.i("requestPermission" + checkResult + "sdk_int" + Build.VERSION.SDK_INT);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, where a refusal closes the
                // screen.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_PERMISSION_CODE);
            }
        }
    }

    @Override
    protected void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // Each resume refreshes the button state and login through onPermissionGranted, but only
        // once the permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            if (checkResult == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            }
        } else {
            onPermissionGranted();
        }
    }

    @Override
    public void finish() {
        // Leaving the screen stops a running record first; an IOException from stopRecord is only
        // printed, and the finish still happens.
        try {
            dog.i("finish:isDeviceRunning " + openApiHelper.isRunningRecord());
            //退出时，如果心电仪还在记录数据，则停止记录数据
            if (openApiHelper.isRunningRecord()) {
                openApiHelper.stopRecord();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * A device counts as usable only when it is ready and reports a non-empty serial; then its
     * sample rate is adopted and start is enabled, otherwise start is disabled and the connect
     * label is shown.
     */
    private void onPermissionGranted() {
        dog.i("onPermissionGranted");
        if (openApiHelper.isDeviceReady() && !TextUtils.isEmpty(openApiHelper.getDeviceSN())) {
            ecgSample = openApiHelper.getEcgSample();
            ecgRealTimeBrowser.setSample(ecgSample);
            initView(true);
        } else {
            initView(false);
        }
        // 未登录时进行登录
        if (!openApiHelper.hasLogin()) {
            // Uses the app's logged-in user; login falls back to register when the SDK has no such
            // user.
            login(LoginProxy.getInstance(this).getLoginUser());
        }
    }

    /**
     * Offers a review of the record named by currentId. With no id, the see button only toasts and
     * leaves the dialog open.
     */
    private void openDialog() {
        new ExitDialog.Builder(mContext)
                .setMessage(R.string.ecg_review_dialog_string)
                .setNegativeButton(R.string.ecg_review_dialog_see,
                        (dialog, id) -> {
                        if (currentId != null) {
                            Intent intent = new Intent(EcgActivity.this, EcgDataSourceReviewActivity.class);
                            // The row comes from the database, where recordStatistics saves it
                            // only if recordEnd had already placed that id in ecgMap.
                            intent.putExtra("ecgHistory", EcgDBManager.getInstance().getHistoryById(currentId));
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            toastText("当前没有记录！");
                        }
                    })
                .setPositiveButton(R.string.cancel,
                        (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a record calls finish, which stops the record, and then still passes to
        // super. Volume keys return true, so they are handled here and do nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (openApiHelper.isRunningRecord()) {
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dog.i("onActivityResult ---  requestCode=" + requestCode + ",resultCode=" + resultCode);
        // A cancelled list returns here, so connectBluetooth is called only when a device was
        // picked.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                String mac = data.getStringExtra("android.bluetooth.device.extra.DEVICE");

                dog.i("onActivityResult ---  mac=" + mac);
                this.macAddress = mac;
                // The device object may be absent; macAddress and device are kept so the connect
                // button can reconnect later.
                device = data.getParcelableExtra("BluetoothDeviceObject");
                // The picked device's own type is used; 1 equals BluetoothDevice.DEVICE_TYPE_CLASSIC,
                // the same default the connect button uses when no device object is kept.
                openApiHelper.connectBluetooth(macAddress, device != null ? device.getType() : 1);
                break;
            default:
                break;
        }
    }

    /**
     * requestPermission请求权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dog.i("onRequestPermissionsResult grantResults=" + Arrays.toString(grantResults));
        if (requestCode == PHONE_STATE_PERMISSION_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a refusal
            // and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限已经被授予
                onPermissionGranted();
            } else {
                ToastUtil.showLongToast(mContext, "没有获取到相应的权限");
                finish();
            }
        }
    }

    @OnClick({R.id.ecg_connect, R.id.ecg_start})
    public void onClick(View view) {
        // Connect checks in order: a running record blocks it, a live connection is dropped, a
        // stored address is reconnected, and otherwise the device list opens.
        switch (view.getId()) {
            case R.id.ecg_connect:
                if (openApiHelper.isRunningRecord()) {
                    toastText("正在记录中，请等待记录完成后再操作");
                    break;
                }
                if (openApiHelper.isDeviceConnected()) {
                    // Turning the Bluetooth adapter off serves as the disconnect; deviceSocketLost
                    // then clears the stored address.
                    BluetoothAdapter.getDefaultAdapter().disable();
                    break;
                }
                if (!TextUtils.isEmpty(macAddress)) {
                    // Classic is the default type when no device object was kept from the list.
                    int type = BluetoothDevice.DEVICE_TYPE_CLASSIC;
                    if (device != null) {
                        dog.i("connect with address" + macAddress + device.getType());
                        type = device.getType();
                    }
                    openApiHelper.connectBluetooth(macAddress, type);
                } else {
                    // Only warns; the device list still opens with Bluetooth off.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        toastText("蓝牙未打开，请打开蓝牙");
                    }
                    // 启动搜索ble页面
                    if (openApiHelper.getDeviceType() == EcgOpenApiHelper.DEVICE.CONNECT_TYPE_BLUETOOTH_DUAL)
                        startActivityForResult(new Intent(EcgActivity.this, BleDeviceListActivity.class), REQUEST_CODE);
                }
                break;
            // Start needs a serial, no running record and a ready device, checked in that order;
            // the first failed check toasts and stops.
            case R.id.ecg_start:
                if (TextUtils.isEmpty(openApiHelper.getDeviceSN())) {
                    toastText("请先连接设备");
                    break;
                }
                if (openApiHelper.isRunningRecord()) {
                    toastText("正在记录中，请等待记录完成后再操作");
                    break;
                }
                if (!openApiHelper.isDeviceReady()) {
                    toastText("设备未准备好");
                    break;
                }
                ready2Start();
                break;
            default:
                break;
        }
    }

    /**
     * Trace: recLen is 4 and the label shows 5. The ticks at 1, 2 and 3 seconds show 3, 2 and 1.
     * At 4 seconds recLen reaches 0, and CountdownTask starts the 60-second record and hides the
     * label.
     */
    private void ready2Start() {
        recLen = 4;
        ecgStart.setVisibility(View.GONE);
        ecgRaddyTv.setVisibility(View.VISIBLE);
        ecgRaddyTv.setText("5");
        CountdownTask task = new CountdownTask(this);
        // A new scheduler is created for each start, and the previous one is not reused.
        timer = Executors.newScheduledThreadPool(1);
        // 每秒倒计时一次，由任务在结束时自行取消
        scheduledFuture = timer.scheduleAtFixedRate(task, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    private void register(final OutPeopleInfo outPeopleInfo) {
        // A missing id toasts here, whereas login returns silently on the same input.
        if (outPeopleInfo == null || outPeopleInfo.getId() == null) {
            ToastUtil.showShortToast(this, "注册信息为空");
            return;
        }
        openApiHelper.registerUser(getUserInfo(outPeopleInfo), new EcgOpenApiCallback.RegisterCallback() {
            @Override
            public void registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG s) {
                // An existing user goes on to login, and so does a successful register. login and
                // register can call each other while the SDK keeps returning these two failures.
                if (EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_EXIST.equals(s)) {
                    login(outPeopleInfo);
                } else {
                    dog.i("注册失败" + s);
                    displayMessage.obtainMessage(TOAST_TEXT, "注册失败" + s).sendToTarget();
                }
            }

            @Override
            public void registerOk() {
                login(outPeopleInfo);
            }
        });
    }

    /**
     * 初始化控件
     *
     * @param enabled
     */
    private void initView(boolean enabled) {
        // true shows the connected label and enables start; false shows the connect label and
        // disables start.
        ecgConnect.setText(enabled ? R.string.ecg_ble_has_connected : R.string.ecg_connect_ble);
        ecgStart.setEnabled(enabled);
    }

    /**
     * 获取用户信息
     * @param outPeopleInfo
     * @return
     */
    private UserInfo getUserInfo(OutPeopleInfo outPeopleInfo) {
        // Maps id to openId, name to realName and phone to userName.
        UserInfo userInfo = new UserInfo();
        userInfo.openId = outPeopleInfo.getId();
        userInfo.realName = outPeopleInfo.getName();
        userInfo.userName = outPeopleInfo.getPhone();
        return userInfo;
    }


    private void login(final OutPeopleInfo outPeopleInfo) {
        if (outPeopleInfo == null || TextUtils.isEmpty(outPeopleInfo.getId())) {
            return;
        }
        openApiHelper.login(outPeopleInfo.getId(), new EcgOpenApiCallback.LoginCallback() {
            @Override
            public void loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG login_fail_msg) {
                String msg = "登录失败" + login_fail_msg;
                // A missing user is registered; registerOk then calls login again.
                if (login_fail_msg.equals(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_USER)) {
                    register(outPeopleInfo);
                } else {
                    displayMessage.obtainMessage(TOAST_TEXT, msg).sendToTarget();
                }

            }

            @Override
            public void loginOk() {
                // ECG_LOGIN is handled as a no-op.
                displayMessage.obtainMessage(ECG_LOGIN).sendToTarget();
            }
        });

    }

    /**
     * 设备回调
     */
    private final EcgOpenApiCallback.OsdkCallback mOsdkCallback = new EcgOpenApiCallback.OsdkCallback() {

        @Override
        public void devicePlugIn() {
            // Each device callback reports through toastText, and so through the handler.
            toastText("设备插入！");
        }

        @Override
        public void devicePlugOut() {
            toastText("设备拔出！");
        }

        @Override
        public void deviceSocketLost() {
            //连接断开时，清空蓝牙地址
            macAddress = null;
            device = null;
            initView(false);
        }

        @Override
        public void deviceSocketConnect() {

        }

        @Override
        public void deviceReady(int sample) {
            toastText("心电设备已准备好！");
            openApiHelper.displayOn();
            openApiHelper.play();
            ecgSample = sample;
            ecgRealTimeBrowser.setSample(sample);
            initView(true);
        }

        @Override
        public void deviceNotReady(int flag) {
            // The stored address is cleared for every flag, but only the two listed flags produce
            // a toast.
            macAddress = null;
            device = null;
            switch (flag) {
                case EcgOpenApiCallback.DEVICE_NOT_READY_NOT_SUPPORT_DEVICE:
                    toastText("当前sdk设备无法使用此型号设备");
                    break;
                case EcgOpenApiCallback.DEVICE_NOT_READY_UNKNOWN_DEVICE:
                    toastText("设备无法使用");
                    break;
            }
        }
    };

    /**
     * Passed to startRecord, so its methods fire only for records started here.
     */
    private final EcgOpenApiCallback.RecordCallback mRecordCallback = new EcgOpenApiCallback.RecordCallback() {
        @Override
        public void recordTime(int i) {
            Log.w(getClass().getSimpleName() , "recordTime--- second=" + i);
            // Elapsed seconds; the handler shows 60 minus this value, so 15 shows "45 s".
            displayMessage.obtainMessage(ECG_COUNTER, i, -1).sendToTarget();
        }

        @Override
        public void recordStatistics(final String id, int meanRate, int normalRatePercent, int normalRhythmPercent) {
            // A null id sends text too, so the dialog still opens, but currentId keeps its earlier
            // value.
            if (id != null) {
                String statistics = "平均心率：" + meanRate + "(bpm),"
                        + "心率正常范围：" + normalRatePercent + "%,"
                        + "节律正常范围：" + normalRhythmPercent + "%";
                //结果存入数据库
                if (ecgMap.containsKey(id)) {
                    EcgHistory ecgDBBean = ecgMap.get(id);
                    ecgDBBean.setNormalRatePercent(String.valueOf(normalRatePercent));
                    ecgDBBean.setNormalRhythmPercent(String.valueOf(normalRhythmPercent));
                    ecgDBBean.setMeanRate(String.valueOf(meanRate));
                    EcgDBManager.getInstance().saveHistory(ecgDBBean);
                    ecgMap.remove(id);
                }
                // currentId is set even when no row was waiting in ecgMap for this id.
                currentId = id;
                displayMessage.obtainMessage(ECG_STATISTICS_RESULT, statistics).sendToTarget();
            } else {
                toastText("【统计数据异常】");
                displayMessage.obtainMessage(ECG_STATISTICS_RESULT, "【统计数据异常】").sendToTarget();
            }
        }

        @Override
        public void recordStart(final String s) {
            Log.w(getClass().getSimpleName() , "recordStart--- id=" + s);
            Log.w(getClass().getSimpleName() , "recordStart--- countEcg=" + countEcg);
            // Sending 0 resets the label to "60 s".
            displayMessage.obtainMessage(ECG_COUNTER, 0, -1).sendToTarget();
            try {
                // A new buffer stamped with the current time and sample rate. If construction
                // throws, demoData is not set, so packets are not buffered and recordEnd writes
                // nothing.
                demoData = new EcgDataSource(System.currentTimeMillis(), ecgSample);
            } catch (Exception e) {
                e.printStackTrace();
                toastText("创建记录失败，ecgSample：" + ecgSample);
            }
        }

        @Override
        public void recordEnd(final String id) {
            // A null id only toasts; a buffer that exists is still written.
            if (id == null) {
                toastText("关闭记录，未生成有效数据");
            }
            // 存表
            if (demoData != null) {
                // 生成文件
                String filePath_root = getFileRoot();
                File file = new File(filePath_root);
                if (!file.exists()) {
                    // Creates the folder path returned by getFileRoot when it does not exist yet.
                    file.mkdirs();
                }
                // The file is named with the current milliseconds and the .ecg suffix.
                String filePath = filePath_root + System.currentTimeMillis() + ".ecg";
                File recordFile = new File(filePath);
                if (recordFile.exists()) {
                    // An existing file with the same name is deleted before writing.
                    recordFile.delete();
                }
                try {
                    Log.w(getClass().getSimpleName() , "recordEnd--- demoData:" + demoData);
                    // When write returns false, no row is built and no reset message is sent.
                    if (EcgFile.write(recordFile, demoData)) {
                        EcgHistory ecgDBBean = new EcgHistory();
                        ecgDBBean.setTime(String.valueOf(demoData.getDataStartTime()));
                        ecgDBBean.setDuration(String.valueOf(demoData.getSeconds()));
                        ecgDBBean.setFilePath(filePath);
                        ecgDBBean.setId(id);
                        // The row waits in ecgMap until recordStatistics adds the statistics.
                        ecgMap.put(id, ecgDBBean);
                        displayMessage.obtainMessage(ECG_SHOW_DATA, null).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    toastText("记录文件保存失败");
                    displayMessage.obtainMessage(ECG_SHOW_DATA, null).sendToTarget();
                }
                // The buffer is cleared on every path, so ecg stops appending until the next
                // recordStart.
                demoData = null;
            }
        }

        @Override
        public void heartRate(int i) {
            Log.w(getClass().getSimpleName() , "heartRate--- hr=" + i);
            displayMessage.obtainMessage(EcgOpenApiCallback.EcgConstant.ECG_HEART, i, -1).sendToTarget();
        }

        @Override
        public void addAccelerate(short x, short y, short z) {
            displayMessage.obtainMessage(ECG_ACC, "x:" + x + " y:" + y + " z:" + z).sendToTarget();
        }

        @Override
        public void addAccelerateVector(float accelerate) {
        }

        @Override
        public void ecg(int[] ints) {
            countEcg++;
            ecgRealTimeBrowser.ecgPackage(ints);
            // 保存波形数据到文件夹
            if (demoData != null) {
                demoData.addPackage(ints);
            }
        }

        @Override
        public void RR(int i) {
            Log.v(getClass().getSimpleName() , "RR--- rr=" + i);
            displayMessage.obtainMessage(EcgOpenApiCallback.EcgConstant.ECG_RR, i, -1).sendToTarget();
        }

        @Override
        public void startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG failMsg) {
            Log.e(getClass().getSimpleName() , "startFailed--- " + failMsg.name());

            // Failure codes not listed leave the description empty, so the toast has only its
            // prefix.
            String descrpt = "";
            switch (failMsg) {
                case RECORD_FAIL_OSDK_INIT_ERROR:
                    descrpt = "osdk没有初始化";
                    break;
                case RECORD_FAIL_A_RECORD_RUNNING:
                    descrpt = "已经开始记录了";
                    break;
                case RECORD_FAIL_DEVICE_NO_RESPOND:
                    descrpt = "设备没有响应";
                    break;
                case RECORD_FAIL_DEVICE_NOT_READY:
                    descrpt = "设备没有准备好";
                    break;
                case RECORD_FAIL_LOW_VERSION:
                    descrpt = "开发者验证失败,版本低,需要升级sdk";
                    break;
                case RECORD_FAIL_NOT_LOGIN:
                    descrpt = "还没有登陆";
                    break;
                case RECORD_FAIL_PARAMETER:
                    descrpt = "参数错误";
                    break;
                case RECORD_FAIL_VALIDATE_SDK_FAILED:
                    descrpt = "开发者验证失败";
                    break;
                case RECORD_FAIL_VALIDATE_SDK_FAILED_ACCOUNT_FROZEN:
                    descrpt = "开发者验证失败,账户冻结";
                    break;
                case RECORD_FAIL_VALIDATE_SDK_FAILED_NETWORK_UNAVAILABLE:
                    descrpt = "开发者验证失败,没有网络";
                    break;
                case RECORD_FAIL_VALIDATE_SDK_FAILED_PACKAGE_NAME_MISMATCH:
                    descrpt = "开发者验证失败,包名不匹配";
                    break;
                default:
                    break;
            }

            toastText("开始记录失败：" + descrpt);
        }

        @Override
        public void battery(int i) {
            // The value becomes the drawable level.
            displayMessage.obtainMessage(EcgOpenApiCallback.EcgConstant.ECG_BATTERY, i, -1).sendToTarget();
        }
    };

    /**
     * UI as the main thread
     */
    private final Handler displayMessage = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ECG_GAIN_SPEED: {// 调整增益走速 msg.arg1 增益值msg.arg2 走速值
                    // Trace: arg1 100 and arg2 250 show 10.0 mm/mV and 25.0 mm/s.
                    float gain = (float) msg.arg1 / 10;
                    float speed = (float) msg.arg2 / 10;
                    ecgGainTv.setText("增益  " + gain + "mm/mV");
                    ecgSpeedTv.setText("走速  " + speed + "mm/s");
                    break;
                }
                case ECG_STATISTICS_RESULT: // 心电图统计结果显示
                    if (msg.obj != null) {
                        openDialog();
                    }
                    break;
                case ECG_COUNTER: {// 心电图记录时长更新
                    // Trace: arg1 15 shows "45 s", and the 0 from recordStart shows "60 s".
                    String text = (60 - msg.arg1) + " s";
                    ecgStart.setText(text);
                }
                break;
                case ECG_SHOW_DATA: {// 记录结束，重置界面
                    ecgStart.setText(R.string.start);
                    ecgRrPointIv.setImageResource(R.mipmap.ic_ecg_rr_point);
                    ecgRealTimeBrowser.clearEcg();
                    ecgRateTv.setText("---");
                }
                break;
                case TOAST_TEXT: // 提示信息
                    String toastString = (String) msg.obj;
                    if (toastString != null) {
                        Toast.makeText(getBaseContext(), toastString, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ECG_ACC:
                    break;
                case EcgOpenApiCallback.EcgConstant.ECG_HEART:// 心率
                    int heartRate = msg.arg1;
                    // Rates outside 15 to 355 inclusive show "---".
                    if (heartRate >= 15 && heartRate <= 355) {
                        ecgRateTv.setText(heartRate + "   BPM");
                    } else {
                        ecgRateTv.setText("---");
                    }
                    break;
                case EcgOpenApiCallback.EcgConstant.ECG_BATTERY:// 电量改变
                    int battery = msg.arg1;
                    // The raw value becomes the drawable level, and it is reattached so the text
                    // view shows the updated image.
                    batteryRightDrawable.setLevel(battery);
                    ecgBatteryTv.setCompoundDrawables(null, null, batteryRightDrawable, null);
                    break;
                case ECG_LOGIN:
                    break;
                case EcgOpenApiCallback.EcgConstant.ECG_RR:     //RR
                    // RR values of 10000 or more produce no animation and leave lastRR unchanged.
                    if (msg.arg1 < 10000) {
                        animPlay(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * RR时红点跳动
     *
     * @param rr
     */
    private void animPlay(int rr) {
        // Trace: lastRR 800 and rr 900 give 12.5%, an angle of 93.75 degrees and (93 * 1000) / 180
        // = 516 ms. A change of 24% or more gives 180 degrees and 1000 ms.
        if (lastRR < 0) {
            lastRR = rr;
            return;
        }
        float rrPercent = (float) (rr - lastRR) / lastRR;
        rrPercent = Math.abs(rrPercent) * 100;
        dog.i("rrPercent:" + rrPercent);
        if (rrPercent > 24) {//变化超过上次RR的24% 则按24%计算，摆动角度最大为180度
            rrPercent = 24;
        }

        float startoffset = rrPercent * 180 / 24;//起始偏移角度

        lastRR = rr;

        // The cast truncates the angle before the integer multiply and divide, so the duration is
        // whole milliseconds.
        int duration = (int) startoffset * 1000 / 180;//根据需要偏移的角度计算动画时长
        // Angles under about 54 degrees would run shorter than 300 ms, so they are raised to 300
        // ms.
        if (duration < 300) {//动画最小执行时间
            duration = 300;
        }

        // The image is cleared and then set again from the resource bitmap before each rotation.
        ecgRrPointIv.setImageBitmap(null);
        Drawable drawable = getDrawable(R.mipmap.ic_ecg_rr_point);//获取到需要赠动画的资源

        if (null != drawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            ecgRrPointIv.setImageBitmap(bitmap);
        }

        // Rotates about the view centre from 0 to the computed angle. setFillAfter keeps the end
        // angle shown until the next RR or the reset in ECG_SHOW_DATA.
        RotateAnimation rotate = new RotateAnimation(0, startoffset, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(duration);
        ecgRrPointIv.setAnimation(rotate);
        rotate.startNow();
    }

    void startRecord() {
        try {
            countEcg = 0;
            // The 60-second mode matches the "60 s" label and the 60-minus countdown in the
            // handler. Any exception becomes a toast, and no record starts.
            openApiHelper.startRecord(EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_60, mRecordCallback);
        } catch (Exception e) {
            e.printStackTrace();
            toastText("【开始记录】文件异常,开始记录失败！");
        }
    }

    private void toastText(String text) {
        // Every toast goes through the handler, so callbacks can call this without touching views
        // themselves.
        displayMessage.obtainMessage(TOAST_TEXT, text).sendToTarget();
    }

    private String getFileRoot() {
        // Files go under telvevio/ecg on external storage, and recordEnd creates the folder when
        // it is missing.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/telvevio/ecg/";
    }

}
