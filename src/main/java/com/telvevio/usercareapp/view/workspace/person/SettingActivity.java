/*
 * Runs the settings screen: feedback, phone and password changes, cache clearing, logout and
 * in-app upgrade. Whenever mCSSystem.checkLogin() returns true, the exit button is hidden and the
 * feedback, phone and password entries open NewLoginActivity instead of their own screens. On
 * start it asks SoftwareProxy for the newest version to label the upgrade row. Tapping the row
 * checks again and, on a version mismatch, shows a changelog dialog. Confirming the upgrade leads
 * to a storage permission check, then a download with a progress dialog, then an install. On
 * resume it refreshes the cache size and fetches the account phone.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.cache.disklrc.DiskLrcControl;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutSoftInfo;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uhcontrol.proxy.SoftwareProxy;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.NewLoginActivity;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;
import com.telvevio.usercareapp.common.CustomerProgressDialog;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.common.SoftwareProxyDialog;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.FileSizeUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;
import com.telvevio.usercareapp.view.workspace.person.personInfo.ModifyPasswordActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

/**
 * The layout, toolbar title, toolbar action text and back icon are supplied through this
 * annotation rather than set in code.
 */
@ActivityInject(contentViewId = R.layout.activity_setting, toolbarTitle = R.string.person_center_option_setting, toolbarDoTitle = R.string.title_activity_null, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class SettingActivity extends BaseActivity {

    /**
     * Logger used by getCacheSize and the two version-check callbacks.
     */
    private static final com.telvevio.atlas.log.Dog dog = Dog.getDog("usercareapp", SettingActivity.class);
    /**
     * The same page name is passed to onPageStart in onResumeView and onPageEnd in onPause, so the
     * two analytics calls pair up.
     */
    private final String mPageName = "/Person/Setting";
    @BindView(R.id.person_setting_clear_cache_id)
    ColumnInfoMyTextView personSettingClearCacheId;
    @BindView(R.id.person_setting_exit_btn_id)
    Button personSettingExitBtnId;
    @BindView(R.id.person_setting_feed_id)
    ColumnInfoMyTextView personSettingFeedId;
    @BindView(R.id.column_info_view_right_image_id)
    ImageView mTopRightIvView;
    @BindView(R.id.person_setting_upgrade_right_tv_id)
    TextView mUpdateOptionTvView;
    @BindView(R.id.person_setting_upgrade_right_iv_id)
    ImageView mUpdateOptionIvView;
    private LoginProxy mLoginManager;
    private CSSystem mCSSystem;
    private UserInfo mUserInfo;
    /**
     * Stays empty until the account request in onResumeView succeeds. Until then modifyPhone
     * passes an empty oldPhone.
     */
    private String phone = "";
    /**
     * softPath and versionName are filled by updateDialog. onRequestPermissionsResult reads them
     * to resume the download after the permission prompt.
     */
    private  String softPath = "";
    private String versionName = "";
    /**
     * Request code 102, matched in onRequestPermissionsResult to recognise the storage permission
     * reply.
     */
    private final int CODE_FOR_WRITE_PERMISSION = 102;

    /**
     * initData calls mCSSystem.checkLogin(), so the instance stored here must exist before
     * initData runs.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode( true );
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        mCSSystem = CSSystem.getInstance(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle extras) {
        // exitDialog uses this proxy to perform the server-side exit.
        mLoginManager = LoginProxy.getInstance(this);

        if (mCSSystem.checkLogin()) {
            personSettingExitBtnId.setVisibility(View.GONE);
        } else {
            personSettingExitBtnId.setVisibility(View.VISIBLE);
        }

        // Labels the upgrade row as soon as the screen opens, without waiting for a tap.
        getNewSoftware();
    }

    @Override
    public void onPause() {
        // Ends the analytics page and session that onResumeView started.
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // Recomputes the cache size on every resume, so the hint reflects changes made on other
        // screens.
        personSettingClearCacheId.setRightHint(getCacheSize());
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(mContext);
        // The account is fetched only when checkLogin() returns false. The same condition lets
        // modifyPhone open ModifyPhoneActivity.
        if(!mCSSystem.checkLogin()) {
            PersonProxy.getInstance(mContext).getAccountInfo(new ResultBeanCallback<UserInfo>() {
                @Override
                public void onGetDataSuccess(UserInfo resultBean) {
                    mUserInfo = resultBean;
                    // A null result leaves phone unchanged. onFail does nothing, so phone keeps
                    // its previous value.
                    if(null != mUserInfo)
                        phone = mUserInfo.getPhone();
                }

                @Override
                public void onFail(int errorCode, @Nullable String errorMsg, int errorScope) {

                }
            });
        }
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.person_setting_feed_id)
    void sendFeed() {
        // The tap is ignored when StaticMethod.enableClick() returns false. modifyPhone,
        // modifyPassword and exitDialog use the same guard.
        if (!StaticMethod.enableClick()) return;
        Intent intent;
        if (!mCSSystem.checkLogin()) {
            intent = new Intent(this, FeedbackActivity.class);
        } else {
            // The login screen is opened with "clear" set to false. modifyPhone and modifyPassword
            // pass the same extra.
            intent = new Intent(this, NewLoginActivity.class);
            intent.putExtra("clear",false);
        }
        startActivity(intent);
    }

    /**
     * 修改电话号码
     */
    @OnClick(R.id.person_setting_modify_phone_id)
    void modifyPhone() {
        if (!StaticMethod.enableClick()) return;
        Intent intent;
        if (!mCSSystem.checkLogin()) {
            intent = new Intent(this, ModifyPhoneActivity.class);
            // The number comes from the asynchronous account fetch, so it may still be empty if
            // that request has not returned.
            intent.putExtra("oldPhone",phone);
        } else {
            intent = new Intent(this, NewLoginActivity.class);
            intent.putExtra("clear",false);
        }
        startActivity(intent);
    }

    /**
     * 更新
     */
    @OnClick(R.id.person_setting_update_id)
    void update() {
        // There is no enableClick guard here. Each tap starts a fresh version request instead of
        // reusing the result from getNewSoftware.
        updateDialog();
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.person_setting_modify_password_id)
    void modifyPassword() {
        if (!StaticMethod.enableClick()) return;
        Intent intent;
        if (!mCSSystem.checkLogin()) {
            intent = new Intent(this, ModifyPasswordActivity.class);
        } else {
            intent = new Intent(this, NewLoginActivity.class);
            intent.putExtra("clear",false);
        }
        startActivity(intent);
    }

    /**
     * 退出对话框
     */
    @OnClick(R.id.person_setting_exit_btn_id)
    void exitDialog() {
        if (!StaticMethod.enableClick()) return;
        MobclickAgent.onEvent(mContext, "buttonPress", "person_setting_exit");
        // In this dialog the negative button performs the exit and the positive button only
        // dismisses.
        new ExitDialog.Builder(this)
                .setMessage(R.string.setting_exit_account_info)
                .setNegativeButton(R.string.workspace_item_person_setting_version_exit, (dialog, which) -> {
                    dialog.dismiss();
                    // Both the success and the failure callback call exitSystem, so local logout
                    // happens even when the server call fails. Only success records the analytics
                    // sign-off.
                    mLoginManager.exit(new CSCallback.ResultStringCallback(){

                        @Override
                        public void onResultStringSuccess(@NonNull String resultStr) {
                            MobclickAgent.onProfileSignOff();
                            exitSystem();
                        }

                        @Override
                        public void onFail(int errorCode, @Nullable String errorMsg, int errorScope) {
                            exitSystem();
                        }
                    });
                })
                .setPositiveButton(R.string.workspace_item_person_setting_exit_dialog_cancel, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * 清空缓存
     */
    @OnClick(R.id.person_setting_clear_cache_id)
    void clearCache() {
        //清空磁盘缓存
        DiskLrcControl.getInstance(mContext).removeAllCache();
        //清空使用glide加载的缓存
        Glide.get(mContext).clearMemory();
        // Glide's disk cache is cleared on a separate thread, while clearMemory above runs on the
        // UI thread. Glide expects clearDiskCache off the main thread and clearMemory on it.
        new Thread(() -> {
            try {
                Glide.get(mContext).clearDiskCache();
                // The hint view and the toast must be updated back on the UI thread.
                runOnUiThread(() -> {
                    // 更新界面
                    personSettingClearCacheId.setRightHint(getCacheSize());
                    ToastUtilSuccess.showShortToast(getApplicationContext(), "已清除");
                });
            } catch (Exception e) {
                // On failure the stack trace is printed and neither the hint nor a toast is
                // updated.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 退出系统
     */
    final void exitSystem() {
        // The stored info is read before the listed fields are blanked and written back with
        // writeInfo.
        MyLoginInfo.getInstance(this).readInfo(this);

        MyLoginInfo.getInstance().phonenumber = "";
        MyLoginInfo.getInstance().sex = "";
        MyLoginInfo.getInstance().birthday = "";
        MyLoginInfo.getInstance().height = "";
        MyLoginInfo.getInstance().weight = "";
        MyLoginInfo.getInstance().photo = "";
        MyLoginInfo.getInstance().status = "";
        MyLoginInfo.getInstance().writeInfo(this);

        // Resets the "sport" preferences: the template id becomes empty and both counters become
        // 0. apply() saves them asynchronously.
        SharedPreferences my_preferences_sport = getSharedPreferences("sport", Context.MODE_PRIVATE);
        SharedPreferences.Editor sport_editor = my_preferences_sport.edit();
        sport_editor.putString("sport_template_id", "");
        sport_editor.putInt("sport_power", 0);
        sport_editor.putInt("sport_aerobic", 0);
        sport_editor.apply();

        //注销环信账号
        EaseHelper.getInstance().easeLogout(false,null);
        // Empties the data saved by CSSystem, notifies CaseProxy that the status changed, then
        // closes this screen.
        CSSystem.getInstance(mContext).emptySavedData();
        CaseProxy.getInstance(getApplicationContext()).statusChanged();
        finish();
    }

    /**
     * Adds the size of Glide's image_manager_disk_cache folder to DiskLrcControl's disk cache size
     * and formats the sum. For example, 2048 + 1024 bytes logs "2" and "1" as kilobytes and
     * formats 3072 bytes. Any exception yields "", which leaves the hint blank.
     */
    private String getCacheSize() {
        try {
            long gildeCache = FileSizeUtil.getFileSizes(new File(mContext.getCacheDir() + "/image_manager_disk_cache"));
            long defCache = DiskLrcControl.getInstance(mContext.getApplicationContext()).getDiskCacheSize();
            dog.i("glideCacheSize:" + gildeCache / 1024 + " defaultCacheSize:" + defCache / 1024);
            return FileSizeUtil.getFormatSize(gildeCache + defCache);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取新软件
     */
   private void getNewSoftware(){
       // Only labels the upgrade row and never opens a dialog. Any difference between the two
       // version strings counts as an upgrade, so "1.2.0" against "1.3.0" shows the "has upgrade"
       // text with the right-hand image visible.
       SoftwareProxy.getInstance(this).getNewSoftware(new ResultBeanCallback<OutSoftInfo>() {
           @Override
           public void onGetDataSuccess(OutSoftInfo resultBean) {
               // The row is left untouched when the text view field is null.
               if (mUpdateOptionTvView == null) return;
               String nowV = CSSystem.getInstance(SettingActivity.this).getSoftVersion();
               String newV = resultBean.getVersionName();
               dog.i("onNewSoftwareSuccess[" + nowV + "][" + newV + "]" + resultBean);

               // Versions are compared by string equality only, not by order.
               if (!nowV.equals(newV)) {
                   mUpdateOptionTvView.setVisibility(View.VISIBLE);
                   mUpdateOptionIvView.setVisibility(View.VISIBLE);
                   mUpdateOptionTvView.setText(R.string.person_setting_upgrade_has);
               } else {
                   mUpdateOptionTvView.setVisibility(View.VISIBLE);
                   // Here the image is hidden with INVISIBLE, not GONE, so it still takes up its
                   // space in the row.
                   mUpdateOptionIvView.setVisibility(View.INVISIBLE);
                   mUpdateOptionTvView.setText(R.string.person_setting_upgrade_no);
               }
           }

           @Override
           public void onFail(int errorCode, @Nullable String errorMsg, int errorScope) {
               // A failed check shows the same "no upgrade" state as a matching version.
               if (mUpdateOptionTvView == null) return;
               mUpdateOptionTvView.setVisibility(View.VISIBLE);
               mUpdateOptionIvView.setVisibility(View.INVISIBLE);
               mUpdateOptionTvView.setText(R.string.person_setting_upgrade_no);
           }
       });
    }

    /**
     * 更新软件
     */
    private void updateDialog() {
        // Runs the same comparison as getNewSoftware, but acts on the result. A mismatch opens the
        // changelog dialog, and a match shows the "already latest" toast.
        SoftwareProxy.getInstance(this).getNewSoftware(new ResultBeanCallback<OutSoftInfo>() {
            @Override
            public void onGetDataSuccess(OutSoftInfo resultBean) {
                if (mUpdateOptionTvView == null) return;
                String nowV = CSSystem.getInstance(SettingActivity.this).getSoftVersion();
                String newV = resultBean.getVersionName();
                dog.i("onNewSoftwareSuccess[" + nowV + "][" + newV + "]" + resultBean);
                if (!nowV.equals(newV)) {
                    //有新版本
                    softPath = resultBean.getSoftPath();
                    versionName = newV;
                    showNewSoftTip(resultBean, newV);
                } else {
                    //已经是最新版
                    ToastUtil.showShortToast(SettingActivity.this, "当前已是最新版本");
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg, int errorScope) {
                // The null check uses the upgrade text view even though this branch only shows a
                // toast.
                if (mUpdateOptionTvView == null) return;
                ToastUtil.showShortToast(SettingActivity.this, "检查更新失败");
            }
        });
    }

    /**
     * In this dialog the negative button starts the upgrade and the positive button postpones it.
     * Each button logs its own analytics event before dismissing.
     */
    private void showNewSoftTip(OutSoftInfo resultBean, String newV) {
        SettingActivity activity = SettingActivity.this;
        new SoftwareProxyDialog.Builder(this).setMessage(resultBean.getSoftUpdateLog())
                .setNegativeButton( R.string.workspace_item_person_setting_version_upgrade, (dialog, which) -> {
                    MobclickAgent.onEvent(activity, "buttonPress", "person_update_yes");
                    dialog.dismiss();

                    // 检查权限，如果没有申请权限
                    checkUpdatePermission(resultBean, newV);
                })
                .setPositiveButton( R.string.workspace_item_person_setting_version_next,
                        (dialog, which) -> {
                            MobclickAgent.onEvent(activity, "buttonPress", "person_update_no");
                            dialog.dismiss();
                        })
                .create().show();
    }

    /** Android 6.0以上，需要运行时申请读写权限
     * @param resultBean
     * @param newV  新版本号
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkUpdatePermission(OutSoftInfo resultBean, String newV) {
        // If WRITE_EXTERNAL_STORAGE is missing, the permission is requested and this method
        // returns. The download then continues only from onRequestPermissionsResult, using the
        // stored softPath and versionName.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PermissionChecker.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
            return;
        } else {
            // With permission already granted, the path is taken directly from the result rather
            // than from the stored fields.
            startDownLoad(resultBean.getSoftPath(), newV);
        }
    }

    private void startDownLoad(String path, String newV) {
        // An empty or null path returns silently: no dialog, no toast.
        if(TextUtils.isEmpty(path))
            return;
        // 让用户去更新新版软件
        SoftwareProxy softwareProxy = SoftwareProxy.getInstance(SettingActivity.this);
        final CustomerProgressDialog dialogProgress = new CustomerProgressDialog(SettingActivity.this);
        dialogProgress.setMessage("更新版本 V" + newV);
        // A maximum of 100 means progress values act as percentages. For example,
        // onDownloadProgress(45) fills the bar to 45 of 100.
        dialogProgress.setMax(100);
        softwareProxy.installNewSoft(path, new CSCallback.DownloadSoftCallback() {
            @Override
            public void onDownloadStart() {
                // This logs the same "person_update_yes" event already sent by the tip dialog's
                // upgrade button.
                MobclickAgent.onEvent(SettingActivity.this, "buttonPress", "person_update_yes");
                dialogProgress.show();
                dialogProgress.setProgress(0);
            }

            @Override
            public void onDownloadProgress(int progress) {
                dialogProgress.setProgress(progress);
            }

            @Override
            public void onDownloadSuccess(File file) {
                dialogProgress.dismiss();
                installApk(file);
            }

            @Override
            public void onDownloadFail() {
                // A failed download only closes the progress dialog and shows no message.
                dialogProgress.dismiss();
            }
        });
    }

    private void installApk(@NonNull File soft){
        // From API 24 the install goes through AndPermission. Older versions open the file URI
        // with an ACTION_VIEW intent and the APK MIME type.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AndPermission.with(this).install().file(soft).start();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK launches the package installer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(soft), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            // An empty grantResults array is treated as a denial, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownLoad(softPath, versionName);
            } else {
                //用户不同意，向用户展示该权限作用
                ToastUtil.showShortToast(SettingActivity.this, "权限被拒绝，无法更新");
            }
        }
        // super is called after the request code is handled, so other request codes still reach
        // the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
