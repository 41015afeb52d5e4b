// Stand-in for the Baidu push SDK's PushManager: the push server can't be had here, so starting,
// tagging and stopping go nowhere. Messages reach the app only as local broadcasts (see PushMessageReceiver).
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void setTags(Context context, List<String> tags) {
    }

    public static void stopWork(Context context) {
    }
}
