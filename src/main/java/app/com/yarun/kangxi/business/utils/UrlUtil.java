/*
 * Turns a URL or file path into a flat name by keeping only the URI path and replacing slashes and
 * colons with underscores.
 */
package app.com.yarun.kangxi.business.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL处理类
 */
public class UrlUtil {
	public static String getReplacedPath(String fileFullPath) {
		String path = "";
		if(!TextUtils.isEmpty(fileFullPath)){
			Uri uri = Uri.parse(fileFullPath);
			if(uri.getPath() != null)
				path = uri.getPath();
		}
		String cachePath = path.replace("/", "_").replace(":", "_");
		return cachePath;
	}
}
