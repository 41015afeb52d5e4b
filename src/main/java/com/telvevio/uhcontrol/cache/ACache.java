/*
 * Stores Serializable objects as one file per key under the app cache's ACache folder. get hands
 * out one shared instance and replaces it when the folder path differs. Write and read errors are
 * printed and swallowed.
 */
package com.telvevio.uhcontrol.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地对象缓存：每个键一个文件，放在应用缓存目录的 ACache 下，对象以 Java 序列化保存。
 */
public class ACache {
    private static ACache mInstance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // File.equals compares paths, so the same cache folder keeps the existing instance.
        if (mInstance == null || !mInstance.mCacheDir.equals(dir)) {
            mInstance = new ACache(dir);
        }
        return mInstance;
    }

    public void put(String key, Serializable value) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // Any earlier file for the key is overwritten; a failed write only prints the exception.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A missing file, a read error or an unknown class all give null, the same as a stored
            // null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }

    private File newFile(String key) {
        // The file name is the key's hashCode, so keys with equal hash codes share one file; a
        // null key throws.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
