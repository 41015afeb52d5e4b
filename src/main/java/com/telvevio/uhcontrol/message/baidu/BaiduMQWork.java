/*
 * Holds one shared wrapper around the Baidu PushManager: start logs in with the api_key value read
 * through MQUtils, addTag sends two tags, and exit stops the service. Messages and notice URLs
 * passed in by the receiver are handed to MessageProxy.
 */
package com.telvevio.uhcontrol.message.baidu;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.message.IMQWork;
import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.uhcontrol.proxy.MessageProxy;
import com.telvevio.uhcontrol.util.MQUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduMQWork extends IMQWork {
    private final static Dog dog = Dog.getDog("efollowup", BaiduMQWork.class);
    /**
     * Created on the first getInstance call and reused after that; the receiver reaches this
     * object through it.
     */
    private static BaiduMQWork mInstance;
    private MessageProxy mMessageProcesser;

    private Context mContext;

    public BaiduMQWork(Context context) {
        mContext = context;
        mMessageProcesser = MessageProxy.getInstance(context);
    }

    public static BaiduMQWork getInstance(Context context) {
        // Only the first call's context is used, converted to the application context. A null
        // context on that call throws NullPointerException.
        if (mInstance == null)
            mInstance = new BaiduMQWork(context.getApplicationContext());

        return mInstance;
    }

    @Override
    public void start() {

        // 以 api_key 方式登录
        PushManager.startWork(mContext.getApplicationContext(),
                0,
                MQUtils.getMetaValue(mContext, "api_key"));
    }


    public void addTag(String tag1, String tag2) {

        dog.i("init["+tag1+"]["+tag2+"]");

        // Both tags go in one request in the order given. Null values are kept, since ArrayList
        // accepts them.
        List<String> tags = new ArrayList<>();
        tags.add(tag1);
        tags.add(tag2);

        PushManager.setTags(mContext.getApplicationContext(), tags);
    }

    @Override
    public void exit() {
        PushManager.stopWork(mContext.getApplicationContext());

    }

    @Override
    public void recNewMessage(String message) {

        dog.i("recNewMessage["+message+"]");

        OutMessageInfo msgInfo = OutMessageInfo.decoding(message);
        dog.i("recNewMessage-2["+msgInfo+"]");
        // decoding may yield null, and such a message stops after the log line.
        if (null != msgInfo)
            mMessageProcesser.onNewMessage(msgInfo);
    }

    @Override
    public void recNewNotice(String url) {
        dog.i("recNewNotice["+url+"]");
        // url is handed on without a null or empty check.
        mMessageProcesser.onNewNoticeJump(url);
    }
}
