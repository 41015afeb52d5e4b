/*
 * Static helpers for the current user held in memory storage, deep list copies, free internal
 * storage, network state and key focus.
 */
package app.com.yarun.kangxi.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

/**
 * 通用工具
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 内存中的运动模块用户；未登录（或已退出）时为一个空用户（各项为 null），调用处直接取其 id
     */
    public static UserInfo getLocalUserInfo() {
        // Reads the "userInfo" key of the process-wide memory storage.
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        // The fallback is a fresh object on each call, so changes made to it are not stored
        // anywhere.
        return userInfo == null ? new UserInfo() : userInfo;
    }

    /**
     * 深拷贝列表（元素经序列化复制）；null 仍为 null
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> duplicateList(List<T> list) {
        if (list == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Wrapping the list in an ArrayList makes the outer list serializable whatever list
            // type was passed.
            out.writeObject(new ArrayList<>(list));
            // Closing flushes the object stream, so the byte array is complete before it is read
            // back.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // If any element can't be serialized, this falls back to a shallow copy whose elements
            // are shared with the original.
            return new ArrayList<>(list);
        }
    }

    /**
     * 内部存储（数据分区）剩余字节数
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free blocks times block size, computed in long; for example, 1000 blocks of 4096 bytes
        // give 4096000.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // False when there is no active network or when it isn't connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected Wi-Fi active network counts; mobile or Ethernet give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 让控件可用方向键/遥控器获得焦点；触摸点击不先抢焦点
     */
    public static void setOnFocusable(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        // Not focusable in touch mode, so a tap fires the click directly instead of first taking
        // focus.
        view.setFocusableInTouchMode(false);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
