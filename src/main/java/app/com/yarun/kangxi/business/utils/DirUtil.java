/*
 * Resolves the module's storage root and its video, audio and image subfolders, creating any
 * missing directory. The returned absolute paths end in the file separator, so callers can append
 * file names directly.
 */
package app.com.yarun.kangxi.business.utils;

import android.content.Context;

import java.io.File;

/**
 * 模块在外部存储上的目录；返回的路径都以 "/" 结尾，目录不存在时先建好
 */
public class DirUtil {

    private DirUtil() {
    }

    /**
     * 模块文件根目录：应用外部文件目录，取不到时用内部文件目录
     */
    public static String getExternalFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal app storage when external storage is unavailable.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensure(dir);
    }

    public static String getExternalVideoDir(Context context) {
        return ensure(new File(getExternalFileDir(context), "video"));
    }

    public static String getExternalAudioDir(Context context) {
        return ensure(new File(getExternalFileDir(context), "audio"));
    }

    public static String getExternalImageDir(Context context) {
        return ensure(new File(getExternalFileDir(context), "image"));
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, the video folder yields the root path followed by "video/", with the
        // trailing separator.
        return dir.getAbsolutePath() + File.separator;
    }
}
