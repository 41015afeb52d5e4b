/*
 * Launch screen that, after a two-second delay, asks the server for the latest software version.
 * It then either goes on to MainActivity or offers an update, downloads it with a progress dialog
 * and hands the APK to the installer. Before that it restores the cached user's crash-report id
 * and chat login. Tapping the splash image sets flag and shows a ViewFlipper of guide pages,
 * stepped by a button or vertical flings and tracked in index. While flag is set the version-check
 * callbacks do nothing, and the user leaves through the skip button or the back key. A
 * storage-permission request pauses the update path, which resumes in onRequestPermissionsResult
 * from the saved softPath and versionName.
 */
package com.telvevio.usercareapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.hyphenate.chat.EMClient;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.model.out.OutSoftInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.SoftwareProxy;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CustomerProgressDialog;
import com.telvevio.usercareapp.common.SoftwareProxyDialog;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class SplashActivity extends Activity {
    private CSSystem mCSSystem;
    private ImageView iv;
    private Button btn, jumpBtn;
    private ViewFlipper welcomeFlipper;
    private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;
    private GestureDetector gestureDetector;
    private static final int SWIPE_MIN_DISTANCE = 120;// 要滑动，最小需要太多像素  即第一张图片 划到第二张二图需要的像素
    private static final int SWIPE_MAX_OFF_PATH = 250;// 最大的路径第一张图片
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;// 速度第一张图片 划到第二张二图需要的速度
    /**
     * Saved when an update is offered so the download can resume after the storage permission is
     * granted.
     */
    private String softPath = "";
    private String versionName = "";
    private Handler handler;
    /**
     * Becomes true once the guide pages are opened or the skip button is pressed. Version-check
     * callbacks act only while it is false, and the back key uses it to choose between going to
     * MainActivity and exiting.
     */
    private Boolean flag = false;
    /**
     * Position in the guide pages, kept between 0 and SWIPE_PAGE_SIZE by the button and fling
     * handlers.
     */
    private int index = 0;
    private static final int CODE_FOR_WRITE_PERMISSION = 101;
    private static final int SWIPE_PAGE_SIZE = 6;//引导页面数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈根时直接结束
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        mCSSystem = CSSystem.getInstance(this);

        iv = (ImageView) findViewById(R.id.activity_splash_iv);
        btn = (Button) findViewById(R.id.btn);
        jumpBtn = (Button) findViewById(R.id.jump_btn);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Keeps the splash image at a 108:128 width-to-height ratio; a 1080-pixel-wide screen
        // gives 1080 * 128 / 108 = 1280 pixels of height.
        lp.height = (width * 128) / 108;
        iv.setLayoutParams(lp);
        iv.setOnClickListener(v -> {
            // Setting flag here makes the pending version check do nothing when it fires, so the
            // app stays on the guide pages.
            flag = true;
            iv.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            welcomeFlipper.setVisibility(View.VISIBLE);
        });

        btn.setOnClickListener(v -> {
            // Below the last index the button advances one page. At index SWIPE_PAGE_SIZE it
            // advances once more and resets index, so with index 6 a press calls showNext and
            // leaves index at 0.
            if (index < SWIPE_PAGE_SIZE) {
                welcomeFlipper.setInAnimation(slideLeftIn);
                welcomeFlipper.setOutAnimation(slideLeftOut);
                welcomeFlipper.showNext();
                index++;
            } else if (index == SWIPE_PAGE_SIZE) {
                welcomeFlipper.setInAnimation(slideLeftIn);
                welcomeFlipper.setOutAnimation(slideLeftOut);
                welcomeFlipper.showNext();
                index = 0;
            }
        });

        jumpBtn.setOnClickListener(v -> {
            jumpBtn.setVisibility(View.GONE);
            // Without the guide open, the pending delayed check is removed before leaving, since
            // it would otherwise call toMainActivity again when it fires.
            if(!flag) {
                flag = true;
                handler.removeCallbacks(update_thread);
                iv.setVisibility(View.GONE);
                toMainActivity();
            }else {
                btn.setVisibility(View.GONE);
                welcomeFlipper.setVisibility(View.GONE);
                toMainActivity();
            }

        });
        slideLeftIn = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.push_left_in);// slideLeftIn
        slideLeftOut = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.push_left_out);// slideLeftOut
        slideRightIn = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.push_right_in);// slideRightIn
        slideRightOut = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.push_right_out);// slideRightOut

        welcomeFlipper = (ViewFlipper) findViewById(R.id.vf_welcome);
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        loadMainUI();
    }

    private void loadMainUI() {
        // Both branches end in launcherMainActivity, so the delayed check is always scheduled by
        // the end of onCreate.
        if (mCSSystem.isFirstInitApp()) {
            launchGuardUI();
        } else {
            launcherMainActivity();
        }

    }

    private void launchGuardUI() {
        launcherMainActivity();
    }

    private void launcherMainActivity() {
        handler = new Handler();
        // Runs checkNewSoftware on the main thread after 2000 ms. handler is created only here, so
        // the skip button's removeCallbacks relies on this having run.
        handler.postDelayed(update_thread, 2000);//发送
        UserInfo userInfo = LoginProxy.getInstance(this).getCachedAccountInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            CrashReport.setUserId(userInfo.getId());
            // Logs into the chat client only when it has no previous login or its current user
            // differs from the cached account id.
            if (!EMClient.getInstance().isLoggedInBefore() || !userInfo.getId().equals(EMClient.getInstance()
                    .getCurrentUser())) {
                loginEase(userInfo);
            }
        }
    }

    private final Runnable update_thread = this::checkNewSoftware;

    // 检查新版本，无需更新时跳转到MainActivity
    private void checkNewSoftware() {
        SoftwareProxy.getInstance(SplashActivity.this).getNewSoftware(new ResultBeanCallback<OutSoftInfo>() {
            @Override
            public void onGetDataSuccess(OutSoftInfo outSoftInfo) {
                // Any difference between the version strings, not only a newer one, offers the
                // update; equal strings go straight to MainActivity.
                String localVersion = mCSSystem.getSoftVersion();
                String newVersion = outSoftInfo.getVersionName();
                if (!flag) {
                    // Disabling the splash image stops a late tap from opening the guide pages
                    // while this result is handled.
                    iv.setEnabled(false);
                    if (!localVersion.equals(newVersion)) {
                        softPath = outSoftInfo.getSoftPath();
                        versionName = newVersion;
                        showNewSoftTip(outSoftInfo, newVersion);
                    } else {
                        toMainActivity();
                    }
                }
            }

            @Override
            public void onFail(int error, @Nullable String message, int state_code) {
                // A failed check proceeds as if no update were needed.
                if (!flag) {
                    iv.setEnabled(false);
                    toMainActivity();
                }
            }
        });
    }

    private void toMainActivity() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    private void loginEase(UserInfo userInfo) {
        // Only the escrow account under key "01" is used for the chat login; without it no login
        // is attempted.
        if (userInfo.getEscrowAccountMap().containsKey("01")) {
            OutEscrowAccount outEscrowAccount = userInfo.getEscrowAccountMap().get("01");
            EaseHelper.getInstance().easeLogin(outEscrowAccount.getAccountId(), outEscrowAccount.getAccountPwd(), userInfo.getNickname());
        }
    }

    private void showNewSoftTip(final OutSoftInfo outSoftInfo, final String newVersion) {
        SoftwareProxyDialog.Builder builder = new SoftwareProxyDialog.Builder(this);
        // The negative button, using the version_upgrade string, starts the permission check and
        // download. The positive button, using the version_next string, and cancelling both go to
        // MainActivity.
        SoftwareProxyDialog dialog = builder.setMessage(outSoftInfo.getSoftUpdateLog())
                .setNegativeButton(R.string.workspace_item_person_setting_version_upgrade,
                        (dialog1, which) -> {
                            dialog1.dismiss();
                            checkUpdatePermission(outSoftInfo, newVersion);
                        })
                .setPositiveButton(R.string.workspace_item_person_setting_version_next,
                        (dialog2, which) -> {
                            dialog2.dismiss();
                            toMainActivity();
                        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialog12 -> toMainActivity());
        // Skips showing the dialog when the activity is already finishing.
        if (!SplashActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    private void checkUpdatePermission(OutSoftInfo outSoftInfo, String newVersion) {
        // Without storage write permission the download waits for onRequestPermissionsResult,
        // which restarts it from the saved softPath and versionName.
        if (PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
        } else
            startDownLoad(outSoftInfo.getSoftPath(), newVersion);
    }


    /**
     * 下载新版本
     */
    private void startDownLoad(String softPath, String newVersion) {
        // An empty download path cannot be fetched, so the update is dropped and the app proceeds.
        if (TextUtils.isEmpty(softPath)) {
            toMainActivity();
        } else {
            final SoftwareProxy softwareProxy = SoftwareProxy.getInstance(SplashActivity.this);
            final CustomerProgressDialog dialog = new CustomerProgressDialog(this);
            dialog.setMessage("更新版本 V" + newVersion);
            // Values from onDownloadProgress are shown directly against this maximum of 100.
            dialog.setMax(100);
            softwareProxy.installNewSoft(softPath, new CSCallback.DownloadSoftCallback() {

                @Override
                public void onDownloadStart() {
                    dialog.show();
                    dialog.setProgress(0);
                }

                @Override
                public void onDownloadProgress(int currProcess) {
                    dialog.setProgress(currProcess);
                }

                @Override
                public void onDownloadSuccess(File softPath) {
                    dialog.dismiss();
                    installApk(softPath);
                    // After a successful download the splash finishes without opening
                    // MainActivity, leaving the installer in front.
                    finish();
                }

                @Override
                public void onDownloadFail() {
                    dialog.dismiss();
                    toMainActivity();
                }
            });
        }
    }

    /**
     * 安装新版本
     */
    private void installApk(@NonNull File apkFile) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            AndPermission.with(this)
                    .install()
                    .file(apkFile)
                    .start();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // goes on to MainActivity with a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownLoad(softPath, versionName);
            } else {
                ToastUtil.showShortToast(getApplicationContext(), "权限被拒绝，无法更新");
                toMainActivity();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled: with the guide open, back goes to MainActivity,
        // otherwise the activity finishes and the process exits. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (flag) {
                jumpBtn.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                welcomeFlipper.setVisibility(View.GONE);
                toMainActivity();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, whose result is returned as whether the event
        // was handled.
        return gestureDetector.onTouchEvent(event);
    }

    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // When launched with isFromHomeActivity set to true, a confirmed single tap closes the
            // screen.
            Intent intent = getIntent();
            boolean isFromHomeActivity = intent.getBooleanExtra("isFromHomeActivity", false);
            if (isFromHomeActivity) {
                finish();
            }
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (flag) {
                // 水平偏移过大时不处理
                if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }

                // 向上滑动
                if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {


                    //*****已是最后一页时不再前进******
                    if (index < SWIPE_PAGE_SIZE) {

                        welcomeFlipper.setInAnimation(slideLeftIn);
                        welcomeFlipper.setOutAnimation(slideLeftOut);
                        welcomeFlipper.showNext();
                        index++;
                    }

                }
                // 向下滑动
                else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

                    //*****已是第一页时不再后退******
                    if (index > 0) {
                        welcomeFlipper.setInAnimation(slideRightOut);
                        welcomeFlipper.setOutAnimation(slideRightIn);
                        welcomeFlipper.showPrevious();
                        index--;
                    }
                }
            }
            // Returns false even after a page change, so the fling is never reported as consumed.
            return false;
        }
    }
}
