/*
 * Checks the active network through ConnectivityManager and reports the result both as the return
 * value and to the optional callback. It keeps the application context rather than the context
 * passed in.
 */
package com.telvevio.atlas.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查：checkNetwork 查询当前网络，并把结果告诉回调。
 */
public class NetworkHelper {

    public interface Callback {
        /** 有网络，type 为 ConnectivityManager 的网络类型 */
        void connectNetwork(int type);

        void disconnectNetwork();
    }

    private final Context mContext;
    private final Callback mCallback;

    public NetworkHelper(Context context, Callback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (mCallback != null) {
            if (connected) {
                // info is non-null here because connected requires it.
                mCallback.connectNetwork(info.getType());
            } else {
                mCallback.disconnectNetwork();
            }
        }
        return connected;
    }
}
