/*
 * Static logger whose configuration is held in process-wide static fields set by the setters. Each
 * call is first filtered by sLogLevel, then printed to logcat when that output is enabled. WARN
 * and ERROR entries are also appended to a file named after the current day inside sLogCommonDir.
 * No file is written until a directory has been set.
 */
package app.com.yarun.kangxi.framework.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：按级别写 logcat；警告和错误另外追加到日志目录下当天的文件
 */
public class LogUtil {

    private static boolean sLogCatable = true;

    /** 与 android.util.Log 的级别一致，VERBOSE=2 … ERROR=6 */
    private static int sLogLevel = Log.VERBOSE;

    /**
     * While this is null, file output is off; writeFile checks it on every call.
     */
    private static String sLogCommonDir;

    private static Context sContext;

    private LogUtil() {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void setLogCatable(boolean logCatable) {
        sLogCatable = logCatable;
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void setLogCommonDir(String logCommonDir) {
        sLogCommonDir = logCommonDir;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        // The stack trace goes after a newline, so the message and its trace form one logcat entry
        // and one file entry.
        log(Log.WARN, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void w(String tag, Throwable tr) {
        log(Log.WARN, tag, Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, Log.getStackTraceString(tr));
    }

    private static void log(int level, String tag, String msg) {
        // Example: with the level set to WARN (5), d (3) and i (4) return here, while w and e
        // continue.
        if (level < sLogLevel) {
            return;
        }
        // A null message is replaced by the text "null" before both outputs, so logcat and the
        // file still record an entry.
        if (msg == null) {
            msg = "null";
        }
        if (sLogCatable) {
            Log.println(level, tag, msg);
        }
        // Only WARN and ERROR reach the file, whether or not logcat output is switched on.
        if (level >= Log.WARN) {
            writeFile(level, tag, msg);
        }
    }

    /**
     * synchronized so that two threads cannot interleave their appends to the same day file.
     */
    private static synchronized void writeFile(int level, String tag, String msg) {
        if (sLogCommonDir == null) {
            return;
        }
        File dir = new File(sLogCommonDir);
        // If the directory is missing and cannot be created, the line is dropped without any
        // error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        // The day string names the file, so a new file starts at local midnight. New formatters
        // are created on each call because SimpleDateFormat is not thread-safe.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // The true flag opens the file in append mode, and try-with-resources closes the writer
        // even if write throws.
        try (Writer writer = new FileWriter(new File(dir, day + ".log"), true)) {
            // Only WARN and ERROR get this far, so any level other than WARN is tagged E.
            writer.write(time + (level == Log.WARN ? " W/" : " E/") + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // 日志写不进文件时只留 logcat
        }
    }
}
