/*
 * Abstract base for data managers that work off the main thread. The constructor starts a named
 * HandlerThread and binds mBaseHandler to its looper, and every message sent to that handler
 * reaches the subclass's handleBaseMessage on that background thread. Subclasses implement the
 * storage operations, and DATA_SAVE is the one message code defined here.
 */
package com.telvevio.uhcontrol.message;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public abstract class DataManager<T> {

    protected Handler mBaseHandler = null;

    protected interface What {
        int DATA_SAVE = 1;
    }

    public DataManager(String handleName) {
        initBaseHandler(handleName);
    }

    /**
     * 初始化基础Handler
     *
     * @param handleName Handler名称
     */
    private void initBaseHandler(String handleName) {
        // The thread must be started first: getLooper returns null for a thread that is not alive,
        // and the Handler could then not be built.
        HandlerThread handlerThread = new HandlerThread(handleName);
        handlerThread.start();
        mBaseHandler = new BaseHandler(handlerThread.getLooper());
    }

    private class BaseHandler extends Handler {
        public BaseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleBaseMessage(msg);
        }
    }

    /**
     * handler处理信息方法
     *
     * @param msg 信息
     */
    protected abstract void handleBaseMessage(Message msg);

    public abstract void saveAllRadioInfo();

    /**
     * 添加数据到数据库
     *
     * @param object 对象
     * @return 添加状态，true:成功,false:失败
     */
    public abstract boolean addData(T object);

    /**
     * 查询本地所有数据类型
     *
     * @return 数据类型集合
     */
    public abstract List<T> getAllType();

    /**
     * 更新消息信息到数据库
     *
     * @param object 保存数据
     */
    public abstract void updateData(T object);

    /**
     * 清除所有数据
     */
    public abstract void clearAllData();

    /**
     * 按条件查询数据
     *
     * @param type 查询条件
     * @return 查询到的数据
     */
    public abstract T selectData(String type);

    public abstract void readAllMessage();

    public abstract void readMessageByType(String type);
}
