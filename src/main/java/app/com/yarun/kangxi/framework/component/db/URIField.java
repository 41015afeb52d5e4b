package app.com.yarun.kangxi.framework.component.db;

import android.net.Uri;

/** 
 * content://authority/path
 * 
 * 
 */
public class URIField {
	/** authority name */
	public final static String AUTHORITY = "com.yarun.kangxi.database";

	/** content uri */
	public final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
}
