package com.fenbefen;

import android.os.Environment;

/**
 * Directories the audio link writes to.
 */
public final class AppPaths {
	/** Log directory, ending with a separator. */
	public static String logDir = Environment.getExternalStorageDirectory().getPath() + "/fenbefen/log/";
}
