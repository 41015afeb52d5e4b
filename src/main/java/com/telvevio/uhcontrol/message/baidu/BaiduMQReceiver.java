/*
 * Receives the Baidu push SDK's callbacks and routes them. Bind, unbind and tag results are only
 * logged. A pass-through message goes as its raw text to BaiduMQWork.recNewMessage, and a
 * notification click hands its custom content to BaiduMQWork.recNewNotice. Arrived notifications
 * are logged and their custom-content JSON is parsed, but nothing is forwarded. Both forwarding
 * paths reach the one shared BaiduMQWork through getInstance, so the first context passed there
 * decides what it holds. Each callback shown ends in updateContent.
 */
package com.telvevio.uhcontrol.message.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.proxy.MessageProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduMQReceiver extends PushMessageReceiver {
    /**
     * Static, so every receiver instance shares one logger under the efollowup tag.
     */
    private static final Dog dog = Dog.getDog("efollowup", BaiduMQReceiver.class);

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Every argument is joined into one line. errorCode 0 is the only value read as a
        // successful bind; any other code appears only in this line.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        dog.i(responseString);

        if (errorCode == 0) {
            dog.i("绑定成功");
        }
        updateContent(context, responseString);
    }

    // 上传 channelId 到服务端
    private void tranDoctorChannelId(Context context, String channelId) {
        // Either null argument ends the call before MessageProxy is reached, so nothing is
        // uploaded, and the log then shows the literal text null.
        if (null == channelId) {
            dog.i("bdpush:channelId[ " + channelId + "]");
            return;
        }

        if (null == context) {
            dog.i("bdpush:context[ " + context + "]");
            return;
        }

        // The outcome arrives through the callback rather than as a return value; a success logs
        // the Boolean the proxy passed back.
        MessageProxy.getInstance(context).savePersonChannelId(channelId, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                dog.i("bdpush:channelId[ " + "isSuccess " + aBoolean);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {

            }
        });
    }


    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        // Only message goes on to BaiduMQWork for decoding; customContentString appears in this
        // log line and nowhere else.
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        updateContent(context, messageString);

        BaiduMQWork.getInstance(context).recNewMessage(message);
    }


    // 通知点击
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        // A click passes customContent, not title or description, to recNewNotice, which hands it
        // on as a jump URL. An empty or null customContent is passed on unchanged.
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent;
        dog.i(notifyString);

        updateContent(context, notifyString);

        BaiduMQWork.getInstance(context).recNewNotice(customContent);
    }

    // 通知到达
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent) {
        // Arrival only logs; unlike onMessage and onNotificationClicked, it calls nothing on
        // BaiduMQWork.
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContent;
        dog.i(notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContent);
                String myvalue = null;
                // isNull is true for a missing key as well as for a JSON null, so getString runs
                // only when mykey holds a value and does not throw for absence.
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                // Malformed JSON is caught here, so the method still reaches updateContent below.
                e.printStackTrace();
            }
        }
        updateContent(context, notifyString);
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Results of a PushManager.setTags call, such as the one in BaiduMQWork.addTag, are
        // reported here, with succeeded and failed tags in separate lists.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        dog.i(responseString);
        updateContent(context, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        dog.i(responseString);
        updateContent(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Unlike the other callbacks, this line leaves requestId out.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        dog.i(responseString);
        updateContent(context, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        dog.i(responseString);

        // As in onBind, only errorCode 0 counts as success; other codes show only in the line
        // above.
        if (errorCode == 0) {
            dog.i("解绑成功");
        }
        updateContent(context, responseString);
    }

    private void updateContent(Context context, String content) {
        // Every callback funnels its summary through here, and it only logs the text with a
        // prefix. It is the one place to change if the text should go elsewhere.
        dog.i("updateContent:"+content);
    }
}
