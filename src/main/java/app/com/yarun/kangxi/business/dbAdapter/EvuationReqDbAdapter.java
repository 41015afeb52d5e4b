/*
 * Caches evaluation requests per course and schedule in the evaluationResult table so they can be
 * uploaded later, keyed by ucourseId, scheduleId and userId. The database is picked per logged-in
 * user through getDbHelper, and the query methods read the current user's id from the shared
 * in-memory "userInfo" object, falling back to "0" when nobody is logged in. Records move through
 * two flags: insert saves or overwrites a record and marks it not uploaded, queryToUploadData
 * returns the rows still marked not uploaded, and uploadedSuccess sets the flag once the upload
 * succeeds. Rows whose isDone is 1 can no longer be overwritten by insert.
 */
package app.com.yarun.kangxi.business.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.com.yarun.kangxi.business.model.courses.practice.CacheEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.db.DatabaseHelper;
import app.com.yarun.kangxi.framework.component.db.operation.BaseDbAdapter;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估结果DB操作类
 */
public class EvuationReqDbAdapter extends BaseDbAdapter {
    private static final String TAG = "EvuationReqDbAdapter";

    /**
     * Holds the application context rather than the caller's context, so the adapter does not keep
     * an activity alive.
     */
    private Context mContext;

    public EvuationReqDbAdapter(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * With a logged-in user the helper is obtained with that user's login id, so each account gets
     * its own helper instance; otherwise the default helper is used.
     */
    @Override
    protected SQLiteOpenHelper getDbHelper() {
        //获取userInfo对象
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null) {
            return DatabaseHelper.getInstance(mContext, userInfo.getLoginid());
        }
        return DatabaseHelper.getInstance(mContext);
    }

    /**
     * 如果存在的话则更新，如果不存在的话则插入
     */
    public boolean insert(CacheEvaluationReq bean) {
        LogUtil.d(TAG, "insert start");

        if (bean == null) {
            return false;
        }

        // The lookup matches on the current user's id from memory storage, not on
        // bean.getUserId(), and its result decides between insert and update below.
        CacheEvaluationReq oldObj = queryByUcourseIdAndScheduleId(bean.getUcourseId(), bean.getScheduleId());

        //已提交的，则拒绝插入操作
        if (oldObj != null && oldObj.getIsDone() == 1) {
            // A finished record is frozen: returning false tells the caller nothing was written.
            return false;
        }

        // Any save marks the record as pending upload again, e.g. a row with isDone 0 and
        // isUploaded 1 saved again becomes isUploaded 0 and shows up in queryToUploadData.
        bean.setIsUploaded(0);

        ContentValues value = parseToContentValues(bean);

        if (value == null) {
            return false;
        }

        // No row yet means a fresh insert; otherwise every column of the existing row is
        // overwritten, matched on the bean's own userId.
        if (oldObj == null) {
            super.insert("evaluationResult", value);
        } else {
            super.update("evaluationResult", value, "ucourseId = ? and "
                    + "scheduleId = ? and "
                    + "userId = ?"
                    , new String[]{String.valueOf(bean.getUcourseId()), String.valueOf(bean.getScheduleId()), bean.getUserId()});
        }

        LogUtil.d(TAG, "insert end");
        return true;
    }

    /**
     * 根据ucourseId和scheduleId查询当前用户的评估结果
     */
    public CacheEvaluationReq queryByUcourseIdAndScheduleId(int ucourseId, int scheduleId) {
        // Stays null when no row matches or the query throws, so callers must treat null as "not
        // cached".
        CacheEvaluationReq bean = null;
        LogUtil.d(TAG, "queryByUcourseIdAndScheduleId start");

        //获取userInfo对象
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        // "0" is the user id used when nobody is logged in, so anonymous records are stored and
        // found under that id.
        String userId = "0";
        if (userInfo != null) {
            userId = userInfo.getId();
        }

        StringBuffer selection = new StringBuffer();
        selection.append("select * from ")
                .append("evaluationResult")
                .append(" where ")
                .append("ucourseId")
                .append(" = ? ")
                .append(" and ")
                .append("scheduleId")
                .append(" = ? ")
                .append(" and ")
                .append("userId")
                .append(" = ? ");

        Cursor cursor = null;
        try {
            cursor = super.rawQuery(selection.toString(), new String[]{String.valueOf(ucourseId), String.valueOf(scheduleId), userId});
            // Only the first matching row is read; any further rows with the same key are ignored.
            if (cursor != null && cursor.moveToNext()) {
                bean = parseToBean(cursor);
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, ex);
        } finally {
            super.closeCursor(cursor);
        }

        LogUtil.d(TAG, "queryByUcourseIdAndScheduleId end");
        return bean;
    }

    /**
     * 查询当前用户的所有评估结果
     */
    public List<CacheEvaluationReq> queryAll() {
        LogUtil.d(TAG, "queryAll start");

        // The list is returned even on failure, so an error yields an empty or partly filled list
        // rather than null.
        List<CacheEvaluationReq> list = new ArrayList<CacheEvaluationReq>();

        //获取userInfo对象
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (userInfo != null) {
            userId = userInfo.getId();
        }

        StringBuffer selection = new StringBuffer();
        selection.append("select * from ")
                .append("evaluationResult")
                .append(" where ")
                .append("userId")
                .append(" = ? ");

        Cursor cursor = null;
        try {
            cursor = super.rawQuery(selection.toString(), new String[]{userId});
            // A null cursor throws here, and the exception is logged by the catch below, so the
            // method still returns the list.
            while (cursor.moveToNext()) {
                list.add(parseToBean(cursor));
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, ex);
        } finally {
            super.closeCursor(cursor);
        }

        LogUtil.d(TAG, "queryAll end");
        return list;
    }

    /**
     * 上传成功后更新标志位
     */
    public void uploadedSuccess(int ucourseId, int scheduleId) {
        // Goes through the same per-user lookup as insert; an unknown course and schedule pair is
        // silently ignored.
        CacheEvaluationReq oldObj = queryByUcourseIdAndScheduleId(ucourseId, scheduleId);
        if (oldObj == null) {
            return;
        }

        //已提交且已上传成功的，则拒绝更新操作
        if (oldObj.getIsDone() == 1 && oldObj.getIsUploaded() == 1) {
            // A row that is both done and uploaded needs no change; a row that is not done is
            // still marked uploaded.
            return;
        }

        oldObj.setIsUploaded(1);

        ContentValues value = parseToContentValues(oldObj);

        // The whole row is rewritten from the loaded bean, so only isUploaded actually changes.
        super.update("evaluationResult", value, "ucourseId = ? and "
                + "scheduleId = ? and "
                + "userId = ?"
                , new String[]{String.valueOf(oldObj.getUcourseId()), String.valueOf(oldObj.getScheduleId()), oldObj.getUserId()});
    }

    /**
     * 获取待上传的数据
     */
    public List<CacheEvaluationReq> queryToUploadData() {
        LogUtil.d(TAG, "queryToUploadData start");

        List<CacheEvaluationReq> list = new ArrayList<CacheEvaluationReq>();

        //获取userInfo对象
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (userInfo != null) {
            userId = userInfo.getId();
        }

        StringBuffer selection = new StringBuffer();
        selection.append("select * from ")
                .append("evaluationResult")
                .append(" where ")
                .append("userId")
                .append(" = ? ")
                .append(" and ")
                .append("isUploaded")
                .append(" = ? ");

        Cursor cursor = null;
        try {
            // Rows not yet uploaded are selected by passing "0" as the isUploaded argument, the
            // value insert writes before saving.
            cursor = super.rawQuery(selection.toString(), new String[]{userId, "0"});
            while (cursor.moveToNext()) {
                list.add(parseToBean(cursor));
            }
        } catch (Exception ex) {
            LogUtil.w(TAG, ex);
        } finally {
            super.closeCursor(cursor);
        }

        LogUtil.d(TAG, "queryToUploadData end");

        return list;
    }


    /**
     * 按id删除
     */
    public int delete(int id) {
        LogUtil.d(TAG, "delete start");
        // Deletes by the table's own row key, as set on each bean by parseToBean.
        int row = super.delete("evaluationResult"
                , "_ID = ? ", new String[]{String.valueOf(id)});
        LogUtil.d(TAG, "delete end");
        return row;
    }

    /**
     * 按ucourseId和scheduleId删除
     */
    public int delete(int ucourseId, int scheduleId) {
        LogUtil.d(TAG, "deleteByUcourseId start");
        // Unlike the queries, this filter has no userId, so matching rows of every user are
        // removed; the return value is the count of rows deleted.
        int row = super.delete("evaluationResult"
                , "ucourseId = ? and "
                + "scheduleId = ? "
                , new String[]{String.valueOf(ucourseId), String.valueOf(scheduleId)});

        LogUtil.d(TAG, "deleteByUcourseId end");
        return row;
    }

    /**
     * 将对象解析成Values
     */
    private ContentValues parseToContentValues(CacheEvaluationReq bean) {
        ContentValues value = new ContentValues();

        // Column names here must match the ones read back in parseToBean.
        value.put("ucourseId", bean.getUcourseId());
        value.put("scheduleId", bean.getScheduleId());
        value.put("userId", bean.getUserId());
        value.put("isDone", bean.getIsDone());
        value.put("isUploaded", bean.getIsUploaded());
        // The request body is stored as the string from toSaveString, so the bean must carry a
        // body before it is saved.
        value.put("evaluationReqBody", bean.getEvaluationReqBody().toSaveString());
        value.put("coursesType", bean.getCoursesType());

        return value;
    }

    /**
     * 将cursor解析成对象
     */
    private CacheEvaluationReq parseToBean(Cursor cursor) {
        CacheEvaluationReq bean = new CacheEvaluationReq();

        // Each column is found by name, so the code does not depend on column order in "select *".
        bean.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
        bean.setUcourseId(cursor.getInt(cursor.getColumnIndex("ucourseId")));
        bean.setScheduleId(cursor.getInt(cursor.getColumnIndex("scheduleId")));
        bean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        bean.setIsDone(cursor.getInt(cursor.getColumnIndex("isDone")));
        bean.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));

        String evaluationReqBodyStr = cursor.getString(cursor.getColumnIndex("evaluationReqBody"));
        // A null or empty stored body leaves the bean's body unset instead of trying to parse it.
        if (!StringUtil.isNullOrEmpty(evaluationReqBodyStr)) {
            bean.setEvaluationReqBody((PrescriptionRecordRegBody) PrescriptionRecordRegBody.parseToObj(evaluationReqBodyStr));
        }
        bean.setCoursesType(cursor.getInt(cursor.getColumnIndex("coursesType")));

        return bean;
    }

}
