// Easemob chat SDK stand-in (local replacement, no chat server): the folders chat files are kept in.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File imagePath;
    private File voicePath;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by EMClient.init. */
    public void initDirs(Context context) {
        File root = new File(context.getFilesDir(), "hyphenate");
        imagePath = new File(root, "image");
        voicePath = new File(root, "voice");
        imagePath.mkdirs();
        voicePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }
}
