/*
 * Disk cache for downloaded bytes. Each key maps to a file in the app cache's disklrc folder named
 * by Encryptor.sha1Hash of the key. The class saves those files, decodes them as bitmaps, copies
 * them out under a chosen name, deletes them and measures their size. getInstance keeps one shared
 * instance, replaced when the folder path changes. I/O failures are printed and turn into no-ops
 * or null results.
 */
package com.telvevio.uhcontrol.cache.disklrc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvevio.uhcontrol.util.Encryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存：下载的图片和文件按键（服务器路径）存在应用缓存目录的 disklrc 下，文件名为键的 SHA-1。
 */
public class DiskLrcControl {
    private static DiskLrcControl mInstance;
    private final File mCacheDir;

    private DiskLrcControl(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized DiskLrcControl getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "disklrc");
        // File.equals compares paths, so the same folder keeps the existing instance.
        if (mInstance == null || !mInstance.mCacheDir.equals(dir)) {
            mInstance = new DiskLrcControl(dir);
        }
        return mInstance;
    }

    public void saveImageToDisk(String key, byte[] data) {
        // A null key or null data is ignored.
        if (key == null || data == null) {
            return;
        }
        // Run on every save because removeAllCache deletes the folder itself.
        mCacheDir.mkdirs();
        // Overwrites any earlier bytes stored under the key.
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap loadImageFromDisk(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        // decodeFile returns null for bytes it cannot decode, the same result as a missing file
        // here.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * 把缓存的内容复制成名为 name 的文件（例如录音 record.file.m4a）并返回，没有缓存时返回 null。
     */
    public File loadFileFromDisk(String key, String name) {
        if (key == null) {
            return null;
        }
        File source = fileOf(key);
        if (!source.exists()) {
            return null;
        }
        // Copies go to a files subfolder, so a later copy with the same name replaces the earlier
        // one, and getDiskCacheSize and removeAllCache include them.
        File dir = new File(mCacheDir, "files");
        dir.mkdirs();
        File target = new File(dir, name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Loops until read returns -1 at end of stream; read returns 0 only for an empty
            // buffer, which this is not.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed copy null is returned instead of the target.
            return null;
        }
        return target;
    }

    public void removeImage(String key) {
        if (key != null) {
            // Deletes only the hashed file; copies under files stay.
            fileOf(key).delete();
        }
    }

    public void removeAllCache() {
        // Removes the cache folder too, which saveImageToDisk recreates on the next save.
        delete(mCacheDir);
    }

    public long getDiskCacheSize() {
        return sizeOf(mCacheDir);
    }

    private File fileOf(String key) {
        return new File(mCacheDir, Encryptor.sha1Hash(key));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion;
        // children are deleted first because File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A missing path gives 0, since listFiles is null and isFile is false; folders
            // themselves add nothing.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
