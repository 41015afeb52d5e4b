/*
 * Caches Borg and evaluation request bodies in the borgEvaluationReq table so they can be looked
 * up later by course or action, and removed by row id or by course. Each row targets either a
 * course, carrying an evaluation body, or an action, carrying a Borg body, with -1 marking the
 * unused id; insert enforces this before writing. Bodies are stored as text from toBody and
 * rebuilt with parseToObj when read, with an empty string standing for a missing body.
 */
package app.com.yarun.kangxi.business.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.com.yarun.kangxi.business.model.courses.practice.CacheBorgEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.EvaluationReqBody;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.db.DatabaseHelper;
import app.com.yarun.kangxi.framework.component.db.operation.BaseDbAdapter;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BorgEvuationReqDbAdapter extends BaseDbAdapter {

    private static final String TAG = "BorgEvuationReqDbAdapter";

    /**
     * Holds the application context rather than the one passed in.
     */
    private Context mContext;

    public BorgEvuationReqDbAdapter(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected SQLiteOpenHelper getDbHelper() {
        // Picks the per-login database when user info is in memory, else the default one.
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (userInfo != null) {
            return DatabaseHelper.getInstance(mContext, userInfo.getLoginid());
        }
        return DatabaseHelper.getInstance(mContext);
    }

    /**
     * 缓存 borg 请求参数
     */
    public void insert(CacheBorgEvaluationReq entity) {
        // Checks run in order, and any failure returns without writing or logging. isBorg and
        // isPractice must be 0 or 1, exactly one of courseId and actionId may differ from -1, and
        // that one needs its matching body. For example, courseId 5 with actionId -1, an
        // evaluation body and both flags 0 passes, while courseId 5 with actionId 8 fails.
        LogUtil.d(TAG, "insert start");
        // 校验
        if (entity.getIsBorg() != 1 && entity.getIsBorg() != 0) {
            return;
        }
        // 课程 和 获取borg评分 不能全为空
        if (entity.getCourseId() == -1 && entity.getActionId() == -1) {
            return;
        }
        // 课程 和 获取borg评分 不能同时有值
        if (entity.getCourseId() != -1 && entity.getActionId() != -1) {
            return;
        }
        // 课程不为空时
        if (entity.getCourseId() != -1 && entity.getEvaluationReqBody() == null) {
            return;
        }
        // 获取borg评分不为空
        if (entity.getActionId() != -1 && entity.getBorgReqBody() == null) {
            return;
        }
        if (entity.getIsPractice() != 1 && entity.getIsPractice() != 0) {
            return;
        }
        super.insert("borgEvaluationReq", parseToContentValues(entity));
        LogUtil.d(TAG, "insert end");
    }

    /**
     * 通过课程id 或 动作id 查询
     */
    public List<CacheBorgEvaluationReq> queryByCourseIdOrActionIds(int courseId, List<NewAction> actions) {
        LogUtil.d(TAG, "queryByCourseIdOrActionIds start");
        List<CacheBorgEvaluationReq> borgEvaluationReqs = new ArrayList<CacheBorgEvaluationReq>();
        // Builds an SQL list such as "(3,7)" from the actions' ids, skipping repeats, so ids 3, 7,
        // 3 give "(3,7)". With null or empty actions it stays empty and only the course id is
        // matched.
        String actionIds = "";
        List<Integer> actionIdsList = new ArrayList<Integer>();
        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                if (i == 0) {
                    actionIds = "(" + actions.get(i).getActionid();
                    actionIdsList.add(actions.get(i).getActionid());
                } else {
                    if (!actionIdsList.contains(actions.get(i).getActionid())) {
                        actionIds += "," + actions.get(i).getActionid();
                        actionIdsList.add(actions.get(i).getActionid());
                    }
                }
            }
            actionIds += ")";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ");
        sb.append("borgEvaluationReq");
        sb.append(" where ");
        sb.append("courseId");
        sb.append(" = ? ");
        // Example statement: select * from borgEvaluationReq where courseId = ? or actionId in
        // (3,7). The course id is the only bound argument; the action ids are written into the SQL
        // text.
        if (!StringUtil.isNullOrEmpty(actionIds)) {
            sb.append(" or ");
            sb.append("actionId");
            sb.append(" in ");
            sb.append(actionIds);
        }
        Cursor cursor = null;
        try {
            cursor = super.rawQuery(sb.toString(), new String[]{String.valueOf(courseId)});
            // All matching rows are returned. On an exception it is logged and the rows collected
            // so far are still returned, so an empty list can mean either no rows or a failed
            // query.
            while (cursor.moveToNext()) {
                borgEvaluationReqs.add(parseToBean(cursor));
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            super.closeCursor(cursor);
        }
        LogUtil.d(TAG, "queryByCourseIdOrActionIds end");
        return borgEvaluationReqs;
    }

    /**
     * 删除一条数据
     */
    public int delete(int id) {
        LogUtil.d(TAG, "delete start");
        // Matches the _ID column that parseToBean copies into the bean's id.
        String whereClause = "_ID = ? ";
        String[] whereArgs = new String[]{String.valueOf(id)};
        int deleteNum = super.delete("borgEvaluationReq", whereClause, whereArgs);
        LogUtil.d(TAG, "delete end");
        return deleteNum;
    }

    /**
     * 按照课程id 删除
     */
    public int deleteByCourseId(int courseId) {
        LogUtil.d(TAG, "deleteByCourseId start");
        // Removes every cached row for the course, but not rows keyed only by action id.
        String whereClause = "courseId = ? ";
        String[] whereArgs = new String[]{String.valueOf(courseId)};
        int deleteNum = super.delete("borgEvaluationReq", whereClause, whereArgs);
        LogUtil.d(TAG, "deleteByCourseId end");
        return deleteNum;
    }

    private ContentValues parseToContentValues(CacheBorgEvaluationReq reqInfo) {
        ContentValues values = new ContentValues();
        values.put("courseId", reqInfo.getCourseId());
        values.put("isBorg", reqInfo.getIsBorg());
        values.put("actionId", reqInfo.getActionId());
        // A missing body becomes an empty string, which parseToBean treats as absent and leaves
        // the field unset.
        values.put("borgReqBody", reqInfo.getBorgReqBody() == null ? "" : reqInfo.getBorgReqBody().toBody());
        values.put("evaluationReqBody", reqInfo.getEvaluationReqBody() == null ? "" : reqInfo.getEvaluationReqBody().toBody());
        values.put("isPractice", reqInfo.getIsPractice());
        return values;
    }

    private CacheBorgEvaluationReq parseToBean(Cursor cursor) {
        CacheBorgEvaluationReq cacheBorgEvaluationReq = new CacheBorgEvaluationReq();
        // Columns are looked up by name, so the table must contain each of them. isBorg and
        // isPractice come back as the stored ints without the checks that insert applies.
        cacheBorgEvaluationReq.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
        cacheBorgEvaluationReq.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
        cacheBorgEvaluationReq.setIsBorg(cursor.getInt(cursor.getColumnIndex("isBorg")));
        cacheBorgEvaluationReq.setActionId(cursor.getInt(cursor.getColumnIndex("actionId")));
        String borgBody = cursor.getString(cursor.getColumnIndex("borgReqBody"));
        if (!StringUtil.isNullOrEmpty(borgBody)) {
            // Any exception from parseToObj is not caught here; in queryByCourseIdOrActionIds it
            // reaches that method's catch and stops reading further rows.
            BorgReqBody borgReqBody = (BorgReqBody) BorgReqBody.parseToObj(borgBody);
            cacheBorgEvaluationReq.setBorgReqBody(borgReqBody);
        }
        String evaluationBody = cursor.getString(cursor.getColumnIndex("evaluationReqBody"));
        if (!StringUtil.isNullOrEmpty(evaluationBody)) {
            EvaluationReqBody evaluationReqBody = (EvaluationReqBody) EvaluationReqBody.parseToObj(evaluationBody);
            cacheBorgEvaluationReq.setEvaluationReqBody(evaluationReqBody);
        }
        cacheBorgEvaluationReq.setIsPractice(cursor.getInt(cursor.getColumnIndex("isPractice")));
        return cacheBorgEvaluationReq;
    }
}
