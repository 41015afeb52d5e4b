/*
 * Keeps one LogicImp per interface class and a list of UI Handlers, and is the path by which
 * logics reach the screens. Subclasses fill the map in init, which runs from the constructor, so
 * every logic is registered before the builder is returned. A logic calls sendMessage, and that
 * reaches dispatch, which posts a copy of the message to each registered Handler.
 */
package app.com.yarun.kangxi.framework.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 逻辑构建者：按接口保存各逻辑的唯一实例，并保存界面注册的 Handler。
 * 逻辑发出的消息送到所有已注册的 Handler。
 */
public abstract class BuilderImp {

    private final Context mContext;

    private final Map<Class<?>, LogicImp> mLogics = new HashMap<>();

    /**
     * The copy-on-write list lets dispatch iterate while screens add or remove Handlers on other
     * threads, with no ConcurrentModificationException.
     */
    private final List<Handler> mHandlers = new CopyOnWriteArrayList<>();

    protected BuilderImp(Context context) {
        // The application context is stored instead of the one passed in, and each logic's init
        // receives it.
        mContext = context.getApplicationContext();
        init(mContext);
    }

    /**
     * 子类在此用 registerLogic 注册各逻辑
     */
    protected abstract void init(Context context);

    /**
     * setBuilder runs before init, so a logic can already send messages from its init. Registering
     * the same interface twice replaces the earlier logic.
     */
    protected void registerLogic(Class<?> interfaceClass, LogicImp logic) {
        logic.setBuilder(this);
        logic.init(mContext);
        mLogics.put(interfaceClass, logic);
    }

    /**
     * Returns null for an interface that was never registered.
     */
    public Object getLogicByInterfaceClass(Class<?> interfaceClass) {
        return mLogics.get(interfaceClass);
    }

    public Context getContext() {
        return mContext;
    }

    public void addHandler(Handler handler) {
        // A null Handler or one that is already in the list is ignored, so a screen that registers
        // twice still gets each message once.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    /**
     * 把消息发给每个已注册的 Handler（各自在其线程处理）
     */
    void dispatch(int what, Object obj) {
        for (Handler handler : mHandlers) {
            Message message = handler.obtainMessage(what, obj);
            handler.sendMessage(message);
        }
    }
}
