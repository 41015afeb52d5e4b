/*
 * Keeps one serialized sync record per schedule and user in the table named "abcdefg", holding the
 * text in its data column next to scheduleid and userId. Writes serialize with toSaveString and
 * insert a row. Reads take the first matching row and deserialize it with parseToObj. There is no
 * update method here, so a stored record is changed only by deleting and inserting.
 */
package app.com.yarun.kangxi.business.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.com.yarun.kangxi.business.model.courses.addition.sync.ActionAndVoiceSync;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.db.DatabaseHelper;
import app.com.yarun.kangxi.framework.component.db.operation.BaseDbAdapter;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

public class ActionAndVoiceSyncLogDbAdapter extends BaseDbAdapter {

    private static final String TAG = "ActionAndVoiceSyncLogDbAdapter";
    private Context mContext;
    /**
     * Stays "0" when there is no user info at construction and is fixed for the adapter's
     * lifetime, while getDbHelper looks up the login on every call.
     */
    private String uid = "0";

    public ActionAndVoiceSyncLogDbAdapter(Context mContext) {
        this.mContext = mContext;
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null)
            uid = userInfo.getId();
    }

    @Override
    protected SQLiteOpenHelper getDbHelper() {
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null) {
            return DatabaseHelper.getInstance(mContext, userInfo.getLoginid());
        }
        return DatabaseHelper.getInstance(mContext);
    }

    public ActionAndVoiceSync queryExistRecord(int schedulId){
        LogUtil.d(TAG, "queryExistRecord start");
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append("abcdefg");
        sb.append(" where userId = ?");
        sb.append(" and scheduleid = " + schedulId);
        Cursor cursor = null;
        ActionAndVoiceSync actionSync = null;
        try {
            cursor = super.rawQuery(sb.toString(), new String[]{uid});
            // Reads only the first row. Null comes back when nothing matches, when data is empty
            // or unparseable, or when the query fails, which is logged as a warning.
            if (cursor.moveToNext()) {
                actionSync = parseSyncData(cursor);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            super.closeCursor(cursor);
        }
        LogUtil.d(TAG, "queryExistRecord end");
        return actionSync;
    }

    private ActionAndVoiceSync parseSyncData(Cursor cursor) {
        String data = cursor.getString(cursor.getColumnIndex("data"));
        ActionAndVoiceSync actionSync = null;
        if (!StringUtil.isNullOrEmpty(data)) {
            try {
                // Parse errors are printed and swallowed, giving null just as an empty column
                // does.
                actionSync = (ActionAndVoiceSync) ActionAndVoiceSync.parseToObj(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return actionSync;
    }

    public int deleteRecord(int scheduleId){
        LogUtil.d(TAG, "deleteActionSyncDB");
        String whereClause = "scheduleid = ? and userId = ?";
        String[] whereArgs = { String.valueOf(scheduleId), uid };
        // Deletes only this user's rows for the schedule and returns the count from the base
        // delete.
        return super.delete("abcdefg", whereClause, whereArgs);
    }

    public void insert(int scheduleId, ActionAndVoiceSync action) {
        LogUtil.d(TAG, "insert start");
        // A null record is ignored without writing. Other failures during insert are printed and
        // swallowed, so callers get no signal.
        if (action == null) {
            return;
        }
        try {
            ContentValues values = parseToContentValues(action, scheduleId);
            if (values == null) {
                return;
            }
            super.insert("abcdefg", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "insert end");
    }

    private ContentValues parseToContentValues(ActionAndVoiceSync action, int scheduleId) {
        ContentValues values = new ContentValues();
        values.put("scheduleid", scheduleId);
        values.put("userId", uid);
        values.put("data", action.toSaveString());
        return values;
    }
}
