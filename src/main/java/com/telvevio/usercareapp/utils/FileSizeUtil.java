package com.telvevio.usercareapp.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件目录与大小工具：目录建在外部存储根目录下。
 */
public class FileSizeUtil {

    /**
     * Creates (if needed) the folder of the given name under external storage; null when that
     * fails.
     */
    public static File createDirectory(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.isDirectory() ? dir : null;
    }

    /**
     * The path of a file in that folder.
     */
    public static String getFilePath(String dirName, String fileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), dirName), fileName).getAbsolutePath();
    }

    /**
     * Size in bytes of a file, or of all files under a folder; 0 when it does not exist.
     */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 0B、12.5KB、3.2MB、1.1GB
     */
    public static String getFormatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024) + "MB";
        }
        return df.format(size / 1024.0 / 1024 / 1024) + "GB";
    }
}
