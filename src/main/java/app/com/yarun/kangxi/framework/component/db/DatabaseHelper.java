/*
 * Opens and holds one SQLite database for the app at a time: either the shared common.db, or a
 * per-user common_<userSysId>.db that replaces the previous one when the user id changes. Each
 * getInstance call stores the UpgradeDbUtil helper before building the DatabaseHelper, because
 * onCreate and onUpgrade delegate table creation and upgrades to it, driven by the database.xml
 * schema file. onCreate then adds indexes on columns of the created tables.
 */
package app.com.yarun.kangxi.framework.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import app.com.yarun.kangxi.framework.utils.LogUtil;

/**
 * 数据库管理类
 * 
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = "DatabaseHelper";

    private static final String DB_FILE_NAME = "database.xml";

    private static final String DATABASE_NAME_STR = "common";

    private static final String DATABASE_NAME_SUFFIX = ".db";

    private static final String VERSION = "1.00.106";

    /**
     * The schema version is VERSION with its dots removed, so "1.00.106" becomes 100106; a higher
     * VERSION string makes SQLiteOpenHelper run onUpgrade on existing files.
     */
    private static final int DATABASE_VERSION = Integer.parseInt(VERSION.replace(
            ".", ""));

    private static DatabaseHelper sSingleton;

    private static UpgradeDbUtil mUpgradeDbutil;

    /**
     * Starts empty and is set only by the per-user getInstance, so a later call with an empty id
     * reuses whatever helper is current, including the shared common.db one.
     */
    private static String currentUserID = "";

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME_STR + DATABASE_NAME_SUFFIX, null,
                DATABASE_VERSION);
        // Opening the writable database here runs onCreate or onUpgrade during construction, which
        // is why mUpgradeDbutil must already be assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	getWritableDatabase().enableWriteAheadLogging();
        }
        LogUtil.i(TAG, "init DatabaseHelper()");
    }

    private DatabaseHelper(Context context, String userSysId) {
        super(context, DATABASE_NAME_STR + "_" + userSysId
                + DATABASE_NAME_SUFFIX, null, DATABASE_VERSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	getWritableDatabase().enableWriteAheadLogging();
        }
        LogUtil.d(TAG, "init DatabaseHelper()  userSysId : " + userSysId);
    }
    
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (null == sSingleton) {
            // Assigned before construction because the constructor may call onCreate, which
            // dereferences it.
            mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
            sSingleton = new DatabaseHelper(context);
        }
        return sSingleton;
    }

    public synchronized static DatabaseHelper getInstance(Context context,
            String userSysId) {
        LogUtil.d(TAG, "new DatabaseHelper");
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
        if (sSingleton != null) {
            // Same user keeps the open helper; a different user's file is closed first so only one
            // connection stays open.
            if (currentUserID.equals(userSysId)) {
                return sSingleton;
            } else {
                sSingleton.close();
            }
        }
        sSingleton = new DatabaseHelper(context, userSysId);
        currentUserID = userSysId;
        return sSingleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "DatabaseHelper on Create()");
        try {
            // Tables come first because the indexes below refer to them; failures are logged and
            // rethrown so the version is not recorded.
            mUpgradeDbutil.createTableFromXml(DB_FILE_NAME, db);
            createIndexVersionOne(db);
        } catch (Exception e) {
            LogUtil.e(TAG, "Create table : ", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses "if not exists" so repeated runs on an existing database do not fail on indexes already
     * present.
     */
    private void createIndexVersionOne(SQLiteDatabase db) {
        db.execSQL("create index if not exists index_borgEvaluationReq_courseId "
                + "on borgEvaluationReq(courseId)");
        db.execSQL("create index if not exists index_borgEvaluationReq_actionId "
                + "on borgEvaluationReq(actionId)");
        db.execSQL("create index if not exists index_evaluationReq_ucourseId "
                + "on evaluationResult(ucourseId)");
        db.execSQL("create index if not exists index_evaluationReq_scheduleId "
                + "on evaluationResult(scheduleId)");
        db.execSQL("create index if not exists index_dayLogReq_ucourseId "
                + "on dayMovementLog(ucourseId)");
        db.execSQL("create index if not exists index_dayLogReq_scheduleId "
                + "on dayMovementLog(scheduleId)");
        db.execSQL("create index if not exists index_action_sync_scheduleid on abcdefg(scheduleid)");
        db.execSQL("create index if not exists index_action_voice_scheduleid on actionAndVoice(scheduleid)");
        db.execSQL("create index if not exists index_month on monthIndexLog(month)");
        db.execSQL("create index if not exists index_dbVer on commondbVer(_ID)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Passes the dotted VERSION string rather than the numeric versions, leaving the upgrade
        // steps to the XML-driven helper.
        mUpgradeDbutil.upgradeTableFromXml(DB_FILE_NAME, db, VERSION);
    }

}
