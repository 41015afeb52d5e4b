/*
 * Base for fragments that receive messages from the app's logic layer. On first attach it fetches
 * the shared LogicBuilder, creates a main-thread Handler and calls initLogics. onCreate registers
 * that Handler with the builder. onDestroy unregisters it, drops its pending messages and closes
 * any wait dialog. Subclasses override handleStateMessage to react to messages and use
 * getLogicByInterfaceClass to reach logic objects.
 */
package app.com.yarun.kangxi.business.ui.basic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import app.com.yarun.kangxi.business.logic.LogicBuilder;
import app.com.yarun.kangxi.framework.logic.BuilderImp;

/**
 * Fragment 基类：注册 Handler 接收逻辑发出的消息，取得逻辑，显示等待框，并可回调所在界面
 */
public abstract class BasicFragment extends Fragment {

    /**
     * 回调所在界面
     */
    public interface BackListener {
        void onAction(int what, Object obj);
    }

    protected BackListener mActivityListener;

    private KangxiProgressDialog waitDialog;

    private BuilderImp mBuilder;

    private Handler mHandler;

    public void setActivityListener(BackListener listener) {
        this.mActivityListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check stops a reattach from replacing the builder and Handler, so the Handler
        // registered in onCreate stays the one removed in onDestroy.
        if (mBuilder == null) {
            mBuilder = LogicBuilder.getInstance(context.getApplicationContext());
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages that arrive while the fragment is detached are dropped, so
                    // handleStateMessage runs only while the fragment is added to its activity.
                    if (isAdded()) {
                        handleStateMessage(msg);
                    }
                }
            };
            initLogics();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on onAttach having created mBuilder and mHandler, which the fragment
        // lifecycle guarantees by calling onAttach before onCreate.
        mBuilder.addHandler(mHandler);
    }

    @Override
    public void onDestroy() {
        mBuilder.removeHandler(mHandler);
        // Removing callbacks with a null token clears every queued message and runnable, so none
        // reach handleStateMessage after destruction.
        mHandler.removeCallbacksAndMessages(null);
        dismissWaitDailog();
        super.onDestroy();
    }

    /**
     * Called only on the first attach, after mBuilder exists, so getLogicByInterfaceClass already
     * works here.
     */
    protected void initLogics() {
    }

    /**
     * 逻辑发出的消息
     */
    protected void handleStateMessage(Message msg) {
    }

    /**
     * 所在界面转来的消息
     */
    public void recieveMsg(Message msg) {
    }

    protected Object getLogicByInterfaceClass(Class<?> interfaceClass) {
        return mBuilder.getLogicByInterfaceClass(interfaceClass);
    }

    protected Handler getHandler() {
        return mHandler;
    }

    protected void showWaitDailog() {
        if (getActivity() == null) {
            return;
        }
        // The previous dialog is closed first, so repeated calls leave a single visible dialog.
        dismissWaitDailog();
        waitDialog = new KangxiProgressDialog(getActivity(), null);
        waitDialog.show();
    }

    protected void dismissWaitDailog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    /**
     * 网络已连接
     */
    public void doNetWorkConnect() {
    }

    /**
     * 网络已断开
     */
    public void doNetworkDisConnect() {
    }
}
