/*
 * Base class for the logics a BuilderImp registers. It keeps the context and builder it receives
 * at registration, and it forwards its result codes through the builder to every UI Handler.
 */
package app.com.yarun.kangxi.framework.logic;

import android.content.Context;

/**
 * 逻辑基类：结果以消息码发给所有已注册界面的 Handler
 */
public abstract class LogicImp {

    protected String TAG = getClass().getSimpleName();

    private Context mContext;

    private BuilderImp mBuilder;

    void setBuilder(BuilderImp builder) {
        mBuilder = builder;
    }

    public void init(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public void sendMessage(int what, Object obj) {
        // Before the logic is registered, mBuilder is null and the message is dropped without any
        // error.
        if (mBuilder != null) {
            mBuilder.dispatch(what, obj);
        }
    }

    public void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    /**
     * 服务器码 2008（登录失效）、2009（被踢下线）时发出 10001002、10001003 并返回 true
     */
    protected boolean tokenFailure(String code) {
        // Calling equals on the literal means a null code simply returns false.
        if ("2008".equals(code)) {
            sendEmptyMessage(10001002);
            return true;
        } else if ("2009".equals(code)) {
            sendEmptyMessage(10001003);
            return true;
        }
        return false;
    }
}
