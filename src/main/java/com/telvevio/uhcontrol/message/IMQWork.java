package com.telvevio.uhcontrol.message;

/**
 * MQ接口
 */
public abstract class IMQWork {
    public interface Callback {
        void onMQMessageUpdate();
    }

    public abstract void start();

    public abstract void exit();

    /**
     * 接收消息
     *
     * @param msg 消息内容
     */
    public abstract void recNewMessage(String msg);

    /**
     * 接收通知
     *
     * @param msg 通知内容
     */
    public abstract void recNewNotice(String msg);
}
