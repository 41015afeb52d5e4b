/*
 * Maps a Uri to a file path. A file or scheme-less Uri gives its own path; a content Uri is looked
 * up in the DATA column through the content resolver. Any other scheme, or a lookup with no
 * result, gives null.
 */
package com.telvevio.usercareapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件路径
 */
public class UriToPathUtil {

    /**
     * Static methods only.
     */
    private UriToPathUtil() {
    }

    /**
     * file 或无 scheme 的 Uri 取其路径；content 的 Uri 从媒体库查文件路径，查不到时返回 null
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks for the DATA column only; query may return a null cursor, which is checked
            // below.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // -1 when the provider does not offer the DATA column.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
