/*
 * Stores one serialized download record of actions and voices per schedule and user in the
 * actionAndVoice table, as text in its data column. Reads take the first matching row and
 * deserialize it. Writes serialize the object and insert a row keyed by scheduleid and userId.
 * update merges an incoming record with the stored one by reading it, deleting the row and then
 * inserting the merged result, so the row is replaced whole rather than changed in place.
 */
package app.com.yarun.kangxi.business.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.com.yarun.kangxi.business.model.courses.addition.download.ActionAndVoiceDownload;
import app.com.yarun.kangxi.business.model.courses.addition.download.ActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.db.DatabaseHelper;
import app.com.yarun.kangxi.framework.component.db.operation.BaseDbAdapter;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionAndVoiceDbAdapter extends BaseDbAdapter {

    private static final String TAG = "ActionAndVoiceDbAdapter";
    private Context mContext;
    /**
     * User id that is written to and matched against the userId column. It stays "0" when no user
     * info is in memory at construction and is not refreshed later, unlike the database choice in
     * getDbHelper.
     */
    private String uid = "0";

    public ActionAndVoiceDbAdapter(Context mContext) {
        this.mContext = mContext;
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null)
            uid = userInfo.getId();
    }

    @Override
    protected SQLiteOpenHelper getDbHelper() {
        // Resolved on every call: with user info in memory the helper is opened for that login id,
        // otherwise the default helper is used.
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null) {
            return DatabaseHelper.getInstance(mContext, userInfo.getLoginid());
        }
        return DatabaseHelper.getInstance(mContext);
    }

    public ActionAndVoiceDownload queryExistRecord(int schedulId){
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append("actionAndVoice");
        sb.append(" where userId = ?");
        sb.append(" and scheduleid = " + schedulId);
        Cursor cursor = null;
        ActionAndVoiceDownload actionAndVoice = null;
        try {
            cursor = super.rawQuery(sb.toString(), new String[]{uid});
            // Only the first matching row is read. The result is null when no row matches, when
            // its data is empty or unparseable, or when the query throws, which is logged as a
            // warning.
            if (cursor.moveToNext()) {
                actionAndVoice = parseSyncData(cursor);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            super.closeCursor(cursor);
        }
        LogUtil.d(TAG, "queryExistRecord end");
        return actionAndVoice;
    }

    private ActionAndVoiceDownload parseSyncData(Cursor cursor) {
        String data = cursor.getString(cursor.getColumnIndex("data"));
        ActionAndVoiceDownload actionAndVoice = null;
        // A parse exception is printed and yields null, the same result as a null or empty data
        // column.
        if (!StringUtil.isNullOrEmpty(data)) {
            try {
                actionAndVoice = (ActionAndVoiceDownload) ActionAndVoiceDownload.parseToObj(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return actionAndVoice;
    }

    public int deleteRecord(int scheduleId){
        LogUtil.d(TAG, "deleteVoiceDB");
        String whereClause = "scheduleid = ? and userId = ?";
        String[] whereArgs = { String.valueOf(scheduleId), uid };
        // Returns the row count reported by the base delete; rows of other users for the same
        // schedule are kept.
        return super.delete("actionAndVoice", whereClause, whereArgs);
    }

    public void insert(ActionAndVoiceDownload actionAndVoice, int scheduleId) {
        LogUtil.d(TAG, "insert start");
        if (actionAndVoice == null) {
            return;
        }
        try {
            ContentValues values = parseToContentValues(actionAndVoice, scheduleId);
            if (values == null) {
                return;
            }
            super.insert("actionAndVoice", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "insert end");
    }

    private ContentValues parseToContentValues(ActionAndVoiceDownload actionAndVoice, int scheduleId) {
        ContentValues values = new ContentValues();
        // The whole object goes into data via toSaveString, the text that parseSyncData reads back
        // with parseToObj.
        values.put("scheduleid", scheduleId);
        values.put("userId", uid);
        values.put("data", actionAndVoice.toSaveString());
        return values;
    }

    /**
     * Merges actionAndVoice into the stored record by action id and voice id, with incoming
     * entries winning. With no readable stored record it deletes any stored row and inserts.
     */
    public void update(int scheduleId, ActionAndVoiceDownload actionAndVoice){
        ActionAndVoiceDownload existActionAndVoice = queryExistRecord(scheduleId);
        // Nothing readable is stored, so any leftover row, such as one with empty or unparseable
        // data, is cleared before the incoming record is saved unchanged.
        if (existActionAndVoice == null){
            deleteRecord(scheduleId);
            insert(actionAndVoice, scheduleId);
            return;
        }
        // Maps are keyed by action id and voice id; a later stored entry with a repeated id
        // overwrites an earlier one, so duplicates collapse to one.
        Map<Object, ActionInfo> existActionMap = new HashMap<Object, ActionInfo>();
        Map<Object, VoiceLibrary> existVoiceMap = new HashMap<Object, VoiceLibrary>();
        List<ActionInfo> existActionInfos = existActionAndVoice.getActionInfos();
        for (ActionInfo actionInfo : existActionInfos){
            existActionMap.put(actionInfo.getActionid(), actionInfo);
        }
        List<VoiceLibrary> existVoiceLibraries = existActionAndVoice.getVoiceLibraryInfos();
        for (VoiceLibrary voiceLibrary : existVoiceLibraries){
            existVoiceMap.put(voiceLibrary.getId(), voiceLibrary);
        }
        List<ActionInfo> newActionInfos = actionAndVoice.getActionInfos();
        // Incoming entries replace stored ones with the same id and add new ids. For example,
        // stored actions 1 and 2 plus incoming 2 and 3 give 1, the incoming 2, and 3.
        for (ActionInfo actionInfo : newActionInfos){
            ActionInfo existAction = existActionMap.get(actionInfo.getActionid());
            if (existAction != null){
                existActionMap.remove(actionInfo.getActionid());
            }
            existActionMap.put(actionInfo.getActionid(), actionInfo);
        }
        List<VoiceLibrary> newVoiceLibraries = actionAndVoice.getVoiceLibraryInfos();
        for (VoiceLibrary voiceLibrary : newVoiceLibraries){
            VoiceLibrary existVocie = existVoiceMap.get(voiceLibrary.getId());
            if (existVocie != null){
                existVoiceMap.remove(voiceLibrary.getId());
            }
            existVoiceMap.put(voiceLibrary.getId(), voiceLibrary);
        }
        ActionAndVoiceDownload newActionAndVoice = new ActionAndVoiceDownload();
        List<ActionInfo> allActionLists = new ArrayList<ActionInfo>();
        List<VoiceLibrary> allVoiceLists = new ArrayList<VoiceLibrary>();
        // Lists are rebuilt by HashMap iteration, so the saved order is not the order of either
        // input.
        for (Map.Entry<Object, ActionInfo> entry : existActionMap.entrySet()){
            allActionLists.add(entry.getValue());
        }
        for (Map.Entry<Object, VoiceLibrary> entry : existVoiceMap.entrySet()){
            allVoiceLists.add(entry.getValue());
        }
        newActionAndVoice.setActionInfos(allActionLists);
        newActionAndVoice.setVoiceLibraryInfos(allVoiceLists);
        // Because insert logs and swallows its own exceptions, a failure there leaves this
        // schedule with no row for the user.
        deleteRecord(scheduleId);
        insert(newActionAndVoice, scheduleId);
    }
}
