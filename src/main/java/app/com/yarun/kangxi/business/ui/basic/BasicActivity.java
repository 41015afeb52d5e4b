/*
 * Base class for the app's plain activities. onCreate inflates the subclass layout, runs initView,
 * initListener and initData in that order, listens for connectivity broadcasts and registers the
 * activity with the shared MyActivityManager; onDestroy undoes the last two. initSystem sets up
 * LogUtil and loads the stored user and history through the ILoginLogic that LogicBuilder
 * supplies. handleStateMessage acts only for the class that onResume last recorded as current, and
 * two of its codes log the user out, guarded by the manager's shared isDealTokenInvalid flag. One
 * wait dialog per activity is shown, retitled and cancelled through the helpers at the end.
 */
package app.com.yarun.kangxi.business.ui.basic;

import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.LogicBuilder;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.framework.logic.BuilderImp;
import app.com.yarun.kangxi.framework.ui.BaseActivity;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.PermissionsChecker;

/**
 * @ClassName: BasicActivity
 * @Description: 应用中所有界面的基类
 */
public abstract class BasicActivity extends BaseActivity {
    /**
     * At most one dialog is tracked: every show helper cancels a visible one before replacing this
     * reference.
     */
    private KangxiProgressDialog waitDialog;

    protected UiModeManager uiModeManager;

    /**
     * Starts true before any broadcast arrives and changes only through doNetWorkConnect and
     * doNetworkDisConnect, so a subclass override that skips super stops it updating.
     */
    protected boolean networkConnected = true;

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the layout's root to be a ViewGroup, otherwise a ClassCastException is
        // thrown here.
        setContentView((ViewGroup) getLayoutInflater().inflate(getLayoutId(), null));

        // Views are set up first so the listener and data steps can refer to them.
        initView();
        initListener();
        initData();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; both must stay, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(connectionReceiver, filter);

        MyActivityManager.getInstance().AddActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        // handleStateMessage compares against this name, so only the most recently resumed
        // activity class reacts to state messages.
        MyActivityManager.getInstance().setCurrentActivityName(this.getClass().getName());

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches an activity that is being
        // torn down.
        unregisterReceiver(connectionReceiver);

        MyActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }


    protected void finishAllActivity(String notIncludeActity) {
        MyActivityManager.getInstance().finishAllActivity(notIncludeActity);
    }
    protected void finishActivitys(String[] notIncludeActitys) {
        MyActivityManager.getInstance().finishActivitys(notIncludeActitys);
    }


    @Override
    protected void initSystem(Context context) {
        // Logging is configured before the user data loads so that any logging done while loading
        // uses these settings.
        LogUtil.setContext(getApplicationContext());
        LogUtil.setLogCatable(true);
        LogUtil.setLogLevel(2);
        LogUtil.setLogCommonDir(DirUtil.getExternalFileDir(context) + "/log/common/");
        LogUtil.i("BasicActivity", "Release Version");

        // 加载用户信息
        ((ILoginLogic) super.getLogicByInterfaceClass(ILoginLogic.class)).loadUserFromLocal();
        ((ILoginLogic) super.getLogicByInterfaceClass(ILoginLogic.class)).loadHistoryFromLocal();
    }

    private boolean mIsNecessaryPermission;

    /**
     * 权限检查方法
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected boolean checkPermissions(String[] permissions, boolean isNecessaryPermission) {
        // Stored before the early returns so onActivityResult can tell whether a denial must close
        // this activity.
        this.mIsNecessaryPermission = isNecessaryPermission;
        //6.0以下不需要运行时权限检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (permissions == null || permissions.length == 0)) {
            return true;
        }

        // False means permissions are still missing; the caller should wait for the result instead
        // of proceeding.
        if (PermissionsChecker.lacksPermissions(getApplicationContext(), permissions)) {//跳转到权限授予页面
            startPermissionsActivity(permissions);
            return false;
        } else {
            return true;
        }
    }

    private void startPermissionsActivity(String[] permissions) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with PERMISSIONS_DENIED is handled; every other result just goes
        // to super.
        if (requestCode == 1002 && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {//权限授予界面返回
            if (mIsNecessaryPermission) {//必要权限的话，如果返回false，就finish当前Activity
                finish();
            }
        }
    }

    @Override
    protected BuilderImp createLogicBuilder(Context context) {
        return LogicBuilder.getInstance(context);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Background activities ignore the message, so one shared logic event does not produce a
        // toast or logout in every open screen.
        if (!MyActivityManager.getInstance().isCurrentActity(getClass().getName()))
            return;
        switch (msg.what) {
            // Closes any wait dialog first so the toast is not hidden behind it.
            case 10001001:
                dismissWaitDailog();
                MyToast.showShortToast(this, R.string.network_error_tip);
                break;
            case 10001002:
                dismissWaitDailog();

                // The flag lives in the shared manager, so a second token message that comes in
                // while another screen is already handling one is dropped.
                if (MyActivityManager.getInstance().isDealTokenInvalid) {
                    return;
                } else {
                    MyActivityManager.getInstance().isDealTokenInvalid = true;
                }

                // Logs out and finishes activities; no dialog is shown by this call.
                showTokenInvalidDialog();

                break;
            case 10001003:
                dismissWaitDailog();

                if (MyActivityManager.getInstance().isDealTokenInvalid) {
                    return;
                } else {
                    MyActivityManager.getInstance().isDealTokenInvalid = true;
                }
                showKickOutDialog();

                break;
            default:
                break;
        }
    }

    private void showTokenInvalidDialog() {
        // 清除个人登录信息
        ((ILoginLogic) this.getLogicByInterfaceClass(ILoginLogic.class)).logout();
        finishAllActivity(null);

        // Cleared after the logout so a later token or kick-out message is handled again.
        MyActivityManager.getInstance().isDealTokenInvalid = false;
    }

    private void showKickOutDialog() {
        // 清除个人登录信息
        ((ILoginLogic) this.getLogicByInterfaceClass(ILoginLogic.class)).logout();
        finishAllActivity(null);

        MyActivityManager.getInstance().isDealTokenInvalid = false;
    }

    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The active network is queried on each broadcast instead of reading the intent; no
            // active network counts as disconnected.
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.isConnected()) {
                    // 网络链接成功
                    doNetWorkConnect();
                } else {
                    // 网络不可用
                    doNetworkDisConnect();
                }
            } else {
                // 网络不可用
                doNetworkDisConnect();
            }
        }
    };


    /**
     * 显示等待框
     */
    protected void showWaitDailog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
        waitDialog = new KangxiProgressDialog(BasicActivity.this, null);
        waitDialog.show();
    }

    /**
     * 关闭等待框
     */
    protected void dismissWaitDailog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    /**
     * 显示等待框
     *
     * @param tip
     */
    protected void showWaitDailog(String tip) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
        waitDialog = new KangxiProgressDialog(BasicActivity.this, tip);
        waitDialog.show();
    }

    /**
     * 重置提示语
     *
     * @param tip
     */
    protected void setWaitDialog(String tip) {
        // Updates the text in place when the dialog is visible; otherwise a new dialog with this
        // text is shown.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.setMsg(tip);
        } else {
            showWaitDailog(tip);
        }
    }

    /**
     * 显示当前联网状态，可在重写此方法时，加入相应代码。这样在所有的activity中，均能做出具体的处理。
     */
    protected void doNetWorkConnect() {
        // Subclasses that override these hooks should call super to keep networkConnected
        // accurate.
        networkConnected = true;
    }

    protected void doNetworkDisConnect() {
        networkConnected = false;
    }

}
