/*
 * Turns an incoming-call broadcast into the matching call screen. It reads the caller from "from"
 * and the kind from "type", then opens the video screen for "video" and the voice screen
 * otherwise, marked as incoming. Nothing happens unless EaseHelper reports a logged-in user.
 */
package com.telvevio.usercareapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.view.easechat.VideoCallActivity;
import com.telvevio.usercareapp.view.easechat.VoiceCallActivity;

/**
 * 接收网络音频视频电话类
 */
public class CallReceiver extends BroadcastReceiver {
    private final Dog dog = Dog.getDog("usercareapp", CallReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        //如果用户未登录，不处理
        if (!EaseHelper.getInstance().isLoggedIn()){
            return;
        }

        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        dog.i("CallReceiver:app received a incoming call " + intent.getExtras());
        // Any other type, including a missing one, opens the voice screen.
        if ("video".equals(type)){
            // A receiver has no activity task of its own, so NEW_TASK is needed to start an
            // activity from its context.
            context.startActivity(new Intent(context, VideoCallActivity.class)
                    .putExtra("username", from)
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{
            context.startActivity(new Intent(context, VoiceCallActivity.class)
                    .putExtra("username", from)
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
