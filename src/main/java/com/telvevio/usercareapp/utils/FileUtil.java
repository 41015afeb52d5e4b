package com.telvevio.usercareapp.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The file the ID card camera writes its photo to, and that is read back for recognition.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "idcard_front.jpg");
    }
}
