/*
 * FragmentActivity base class that connects a screen to the logic layer. onCreate asks the
 * subclass for the builder and creates a Handler on the main looper. It then runs initSystem and
 * initLogics and registers the Handler, so logic messages reach handleStateMessage. onDestroy
 * unregisters the Handler and clears its queue.
 */
package app.com.yarun.kangxi.framework.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import app.com.yarun.kangxi.framework.logic.BuilderImp;

/**
 * FragmentActivity 基类：取得逻辑构建者，初始化系统与逻辑，并注册接收逻辑消息的 Handler
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private BuilderImp mBuilder;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBuilder = createLogicBuilder(getApplicationContext());
        // Tied to the main looper, so handleStateMessage always runs on the UI thread even when a
        // logic sends from a worker thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Once the Activity is finishing, incoming messages are ignored.
                if (!isFinishing()) {
                    handleStateMessage(msg);
                }
            }
        };
        initSystem(getApplicationContext());
        initLogics();
        // The Handler is registered last, so any message sent while initLogics is running is not
        // delivered here.
        mBuilder.addHandler(mHandler);
    }

    @Override
    protected void onDestroy() {
        if (mBuilder != null) {
            mBuilder.removeHandler(mHandler);
        }
        // Passing null clears all queued messages and callbacks, so none of them runs against a
        // destroyed Activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract BuilderImp createLogicBuilder(Context context);

    protected void initSystem(Context context) {
    }

    protected abstract void initLogics();

    protected void handleStateMessage(Message msg) {
    }

    protected Object getLogicByInterfaceClass(Class<?> interfaceClass) {
        // mBuilder is null until onCreate runs, so calling this earlier throws.
        return mBuilder.getLogicByInterfaceClass(interfaceClass);
    }

    protected Handler getHandler() {
        return mHandler;
    }
}
