/*
 * Local SQLite storage for daily exercise logs in the dayMovementLog table and for per-month index
 * lists in the monthIndexLog table. Each day-log row is keyed by ucourseId, scheduleId and userId,
 * and holds a practiceDate in epoch milliseconds plus a serialized body. Month rows are keyed by
 * the month's start time in milliseconds and userId, and hold a JSON list in the data column and,
 * after a partial sync, a newer list in newdata. putMonthIndex writes newdata only when cached
 * entries are outdated, and refreshMonth then rebuilds the row with that list as data. Nearly
 * every query and write scopes rows to the user cached in memory storage, falling back to userId
 * "0" when none is cached.
 */
package app.com.yarun.kangxi.business.dbAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogForDbBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.SearchMovementLogOfMonth;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.utils.DateUtil;
import app.com.yarun.kangxi.business.utils.ExerciseUtil;
import app.com.yarun.kangxi.framework.component.db.DatabaseHelper;
import app.com.yarun.kangxi.framework.component.db.operation.BaseDbAdapter;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 每日运动日志（dayMovementLog）及月份索引（monthIndexLog）的本地存储
 */

public class DayLogDbAdapter extends BaseDbAdapter {

    /**
     * Log tag used by every LogUtil call in this adapter.
     */
    private static final String TAG = "DayLogDbAdapter";

    /**
     * Context handed to DatabaseHelper each time getDbHelper resolves the database.
     */
    private Context mContext;

    /**
     * Serializes the month index lists written to the data and newdata columns, with dates
     * formatted down to seconds.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();


    /**
     * Only stores the context; the database is resolved lazily by getDbHelper on each operation.
     */
    public DayLogDbAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Picks the database per logged-in account: when a UserInfo is cached under "userInfo" its
     * login id selects the helper instance, otherwise the default helper is used.
     */
    @Override
    protected SQLiteOpenHelper getDbHelper() {

        // Row filters elsewhere use user.getId(), while the database choice here uses
        // getLoginid().
        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (user != null)
            return DatabaseHelper.getInstance(mContext, user.getLoginid());
        else
            return DatabaseHelper.getInstance(mContext);
    }


    /**
     * Writes one day-log row from a DayLogForDbBody, replacing any earlier row for the same
     * course, schedule and user; a null body is ignored and exceptions are printed, not rethrown.
     */
    public void insert(DayLogForDbBody dayLogForDbBody) {
        LogUtil.d(TAG, "insert start");
        if (dayLogForDbBody == null)
            return;
        try {
            // Deleting first keeps one row per ucourseId, scheduleId and userId for this path, so
            // repeated inserts overwrite instead of duplicating.
            delete(dayLogForDbBody.getUcourseId(), dayLogForDbBody.getScheduleId(), dayLogForDbBody.getUserId(), 0L);
            ContentValues values = parseToContentValues(dayLogForDbBody);
            if (values == null) {
                return;
            }
            // If the insert fails after the delete succeeded, the old row is already gone and the
            // exception is only printed.
            insert("dayMovementLog", values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "insert end");
    }

    /**
     * 更新dayLogData
     */
    public void insertEva(PrescriptionRecordRegBody eva) {

        // Merges an evaluation record into the current user's day log: updates the newest matching
        // row if one exists, otherwise inserts a new one; a null record does nothing.
        if (eva == null)
            return;

        Cursor c = null;
        DayLogData foundDayLog = null;

        // The current user id is both the query filter and, parsed as an int, the userid stored in
        // the log.
        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }


        //如果日志的practiceDate有误，直接返回
        String practiceDate = ExerciseUtil.findDayLogDate(eva);
        // A practice date that cannot be parsed and re-formatted to a non-empty string ends the
        // method before any database access.
        Date d = DateUtil.stringToNormalDate(practiceDate);
        String dd = DateUtil.dateToStr(d, 11);
        if (StringUtil.isNullOrEmpty(dd))
            return;

        boolean hasFound = false;
        // Newest-first ordering means only the most recent row for this user, course and schedule
        // is read when several exist.
        StringBuffer sql = new StringBuffer()
                .append("select * from "
                        + "dayMovementLog")
                .append(" where userId = ? ")
                .append(" and ")
                .append("ucourseId = ? and ")
                .append("scheduleId = ? ")
                .append(" ORDER BY practiceDate DESC");

        try {
            c = rawQuery(sql.toString(), new String[]{userId, "" + eva.getUcourseid(), eva.getScheduleid() + ""});
            // Only the first row is used; hasFound records whether a row existed so the write
            // phase can choose update or insert after the cursor is closed.
            if (c != null && c.moveToNext()) {

                //数据库存在
                foundDayLog = parseToDayLogData(c);
                hasFound = true;
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            closeCursor(c);
        }

        try {
            // Update path: the found log gets its date, its evaluation fields and the user id, and
            // is written back to every row matching schedule, course and user.
            if (hasFound) {


                // Sets the log's practice date from the evaluation before covert copies the rest,
                // so the empty-date check below sees the result.
                ExerciseUtil.updateDayLogDate(eva, foundDayLog);

                foundDayLog.covert(eva);

                foundDayLog.setUserid(Integer.parseInt(userId));

                // A log whose practice date stays empty is neither updated nor inserted.
                if (StringUtil
                        .isNullOrEmpty(foundDayLog.getPracticeDate()))
                    return;

                // Heart-rate data is rebuilt after covert so it reflects the merged evaluation
                // values.
                foundDayLog.buildHeartRate();

                update("dayMovementLog",
                        parseDayLogDataContentValues(foundDayLog),
                        "scheduleId = ? and ucourseId = ? and "
                                + "userId = ? ",
                        new String[]{"" + foundDayLog.getScheduleid(), "" + foundDayLog.getUcourseid(), userId});
            } else {
                // Insert path: a fresh log is filled in the same order as the update path, and
                // also takes the schedule name when the evaluation has one.
                DayLogData dailyLog = new DayLogData();

                ExerciseUtil.updateDayLogDate(eva, dailyLog);

                if (StringUtil
                        .isNullOrEmpty(dailyLog.getPracticeDate()))
                    return;

                if (!StringUtil.isNullOrEmpty(eva.uprescriptionscheduleName))
                    dailyLog.setUprescriptionSchedulestr(eva.uprescriptionscheduleName);

                dailyLog.covert(eva);

                dailyLog.buildHeartRate();

                dailyLog.setUserid(Integer.parseInt(userId));
                // parseDayLogDataContentValues turns the string practice date into epoch
                // milliseconds for the practiceDate column.
                insert("dayMovementLog",
                        parseDayLogDataContentValues(dailyLog));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 查询当前用户的所有日志，按日期分组
     */
    public List<List<DayLogData>> queryExistRecord() {
        LogUtil.d(TAG, "queryExistRecord start");

        List<List<DayLogData>> ret = new ArrayList<List<DayLogData>>();
        Cursor c = null;

        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        StringBuffer sql = new StringBuffer()
                .append("select * from "
                        + "dayMovementLog")
                .append(" where userId = ?")
                .append(" ORDER BY practiceDate DESC");

        try {

            // Starts empty so the first row always opens a new group.
            String lastDate = "";

            List<DayLogData> record = null;
            c = rawQuery(sql.toString(), new String[]{userId});
            // Grouping merges only consecutive rows with the same yyyy-MM-dd, which works because
            // rows are sorted by practiceDate descending; for example days X, X, Y give [[r1, r2],
            // [r3]].
            while (c.moveToNext()) {

                String practiceDateStr = DateUtil.transferLongToDateStr("yyyy-MM-dd",
                        c.getLong(c.getColumnIndex("practiceDate")));

                // A row whose body cannot be parsed is still added, as a null entry in its day
                // group.
                DayLogData d = parseToDayLogData(c);
                if (lastDate.equals(practiceDateStr))
                    record.add(d);
                else {
                    record = new ArrayList<DayLogData>();
                    record.add(d);
                    ret.add(record);
                }

                lastDate = practiceDateStr;

            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            closeCursor(c);
        }
        LogUtil.d(TAG, "queryExistRecord end");
        return ret;
    }

    /**
     * Same day grouping as queryExistRecord(), keeping only rows whose practiceDate formats to the
     * given month as yyyy-MM; returns null when the month string cannot be parsed.
     */
    public List<List<DayLogData>> queryExistRecord(String month) {

        Date monthDate = DateUtil.stringToMonthDate(month);

        if (monthDate == null)
            return null;
        LogUtil.d(TAG, "queryExistRecord start");

        List<List<DayLogData>> ret = new ArrayList<List<DayLogData>>();
        Cursor c = null;

        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        StringBuffer sql = new StringBuffer()
                .append("select * from "
                        + "dayMovementLog")
                .append(" where userId = ?")
                .append(" ORDER BY practiceDate DESC");


        try {

            String lastDate = "";

            List<DayLogData> record = null;
            // All of the user's rows are read and the month is filtered in Java, since
            // practiceDate is stored as milliseconds.
            c = rawQuery(sql.toString(), new String[]{userId});
            while (c.moveToNext()) {

                long practiceDateLong = c.getLong(c.getColumnIndex("practiceDate"));
                String cMonth = DateUtil.transferLongToDateStr("yyyy-MM", practiceDateLong);

                String practiceDateStr = DateUtil.transferLongToDateStr("yyyy-MM-dd", practiceDateLong);

                // Rows outside the month leave lastDate unchanged, so grouping stays correct
                // because matching rows are contiguous in the sorted result.
                if (month.equals(cMonth)) {

                    DayLogData d = parseToDayLogData(c);
                    if (lastDate.equals(practiceDateStr))
                        record.add(d);
                    else {
                        record = new ArrayList<DayLogData>();
                        record.add(d);
                        ret.add(record);
                    }

                    lastDate = practiceDateStr;

                }

            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            closeCursor(c);
        }
        LogUtil.d(TAG, "queryExistRecord end");
        return ret;
    }

    /**
     * 查询最近一条记录的时间及记录总数
     */
    public String[] queryCheckDateAndCount() {

        // Reports the newest practiceDate of the current user, formatted as yyyy-MM-dd HH:mm:ss,
        // and the user's total row count; null when there are no rows or the query fails.
        LogUtil.d(TAG, "queryExistRecord start");

        Cursor c = null;

        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        StringBuffer sql = new StringBuffer()
                .append("select * from "
                        + "dayMovementLog")
                .append(" where userId = ?")
                .append(" ORDER BY practiceDate DESC");


        try {
            c = rawQuery(sql.toString(), new String[]{userId});
            if (c.moveToNext()) {

                long practiceDate = c.getLong(c.getColumnIndex("practiceDate"));

                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(practiceDate)).toString();

                // getCount covers the whole result set, so this is the number of rows for the
                // user, not only the first.
                int count = c.getCount();
                String[] ret = new String[2];
                ret[0] = date;
                ret[1] = "" + count;

                return ret;
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            closeCursor(c);
        }
        LogUtil.d(TAG, "queryExistRecord end");
        return null;
    }


    /**
     * Removes every row for the course, schedule and user; the time argument is not used in the
     * filter.
     */
    private void delete(int ucourseId, int scheduleId, String userId, long time) {
        delete("dayMovementLog", "ucourseId = ? and scheduleId = ? and userId = ? ",
                new String[]{"" + ucourseId, "" + scheduleId, userId});
    }

    private void delete(int scheduleId, long time) {
        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String curid = "0";
        if (user != null)
            curid = user.getId();
        String whereClause = "scheduleId = ? and userId = ? and ";
        delete("dayMovementLog", whereClause, new String[]{"" + scheduleId,
                curid, "" + time});
    }

    /**
     * 根据ID删除运动记录
     *
     * @param id 运动记录ID
     * @return 删除的记录数量，<=0未找到
     */
    public int delete(int id) {
        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        String whereClause = "_ID = ? and userId = ?";
        LogUtil.d(TAG, "delete start");
        int size = delete("dayMovementLog", whereClause, new String[]{String.valueOf(id), userId});
        LogUtil.d(TAG, "delete end");
        return size;
    }


    /**
     * 删除所有的每日训练记录
     *
     * @return 删除的记录数量，<=0未找到
     */
    public int deleteAll() {
        // A null where clause removes rows of every user, not only the current one.
        int size = delete("dayMovementLog", null, null);
        return size;
    }

    /**
     * Maps a DayLogForDbBody to columns; practiceDate takes getTime() as given and the body is
     * stored via toSaveString.
     */
    private ContentValues parseToContentValues(DayLogForDbBody ms) {

        ContentValues values = new ContentValues();
        values.put("ucourseId", ms.getUcourseId());
        values.put("scheduleId", ms.getScheduleId());
        values.put("userId", ms.getUserId());
        values.put("practiceDate", ms.getTime());
        values.put("dayLogForDbBody", ms.getDayLogData().toSaveString());

        return values;
    }

    /**
     * Rebuilds a DayLogData from the dayLogForDbBody column; returns null for an empty body or a
     * parse failure.
     */
    private DayLogData parseToDayLogData(Cursor cursor) {
        String jsonStr = cursor.getString(cursor.getColumnIndex("dayLogForDbBody"));

        long practiceDate = cursor.getLong(cursor.getColumnIndex("practiceDate"));


        if (!StringUtil.isNullOrEmpty(jsonStr)) {
            try {
                return (DayLogData) DayLogData
                        .parseToObj(jsonStr);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the month list from the data column; null when empty or unparsable.
     */
    @SuppressWarnings("unchecked")
    private List<SearchMovementLogOfMonth> parseMonthData(Cursor cursor) {
        String jsonStr = cursor.getString(cursor.getColumnIndex("data"));

        if (!StringUtil.isNullOrEmpty(jsonStr)) {
            try {
                return (List<SearchMovementLogOfMonth>) SearchMovementLogOfMonth
                        .parseToObj(jsonStr);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same as parseMonthData but reads the newdata column written by putMonthIndex's update path.
     */
    @SuppressWarnings("unchecked")
    private List<SearchMovementLogOfMonth> parseMonthDataFromNewData(Cursor cursor) {
        String jsonStr = cursor.getString(cursor.getColumnIndex("newdata"));

        if (!StringUtil.isNullOrEmpty(jsonStr)) {
            try {
                return (List<SearchMovementLogOfMonth>) SearchMovementLogOfMonth
                        .parseToObj(jsonStr);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses newdata as a single object instead of a list.
     */
    private SearchMovementLogOfMonth parseNewMonthData(Cursor cursor) {
        String jsonStr = cursor.getString(cursor.getColumnIndex("newdata"));

        if (!StringUtil.isNullOrEmpty(jsonStr)) {
            try {
                return (SearchMovementLogOfMonth) SearchMovementLogOfMonth
                        .parseToObj(jsonStr);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the server's month index and returns the comma-joined ids of entries that are new or
     * newer than the cache; an empty string for null or empty input.
     */
    public String putMonthIndex(String month, List<SearchMovementLogOfMonth> datas) {
        LogUtil.d(TAG, "insert month start");

        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        StringBuffer changedDateStr = new StringBuffer();
        try {
            if (datas == null || datas.size() == 0)
                return changedDateStr.toString();

            // Both the cached index list and the cached day groups for the month decide whether a
            // full rewrite or a comparison is done.
            List<SearchMovementLogOfMonth> cacheMonthDatas = queryExistMonthIndex(month);
            List<List<DayLogData>> cacheLog = queryExistRecord(month);
            // This branch replaces any existing row for the month.
            if (cacheLog == null || cacheLog.size() == 0 || cacheLog.size() != datas.size() || cacheMonthDatas == null || cacheMonthDatas.size() == 0) {
                // A rewrite happens when either cache is missing or empty, or when the number of
                // cached day groups differs from the number of incoming entries; every incoming id
                // is then reported, e.g. ids A, B, C give "A,B,C".
                ContentValues values = null;
                for (int i = 0; i < datas.size(); i++) {
                    changedDateStr.append(datas.get(i).getId());
                    if (i != (datas.size() - 1))
                        changedDateStr.append(",");
                }
                values = parseMonthAnsyncToContentValues(month, datas);
                if (values != null) {
                    // The month row is deleted before the insert so only one row per month and
                    // user remains.
                    deleteMonth(month);
                    insert("monthIndexLog", values);
                }
            } else {
                // Cached entries are indexed by id so each incoming entry is compared with its
                // cached counterpart.
                HashMap<String, SearchMovementLogOfMonth> map = new HashMap<String, SearchMovementLogOfMonth>();
                for (SearchMovementLogOfMonth d : cacheMonthDatas)
                    map.put(d.getId(), d);

                for (int i = 0; i < datas.size(); i++) {
                    SearchMovementLogOfMonth newEle = datas.get(i);
                    if (newEle == null || newEle.getDate() == null)
                        continue;

                    // Entries without a cached counterpart, or with a missing date on either side,
                    // are skipped and not reported.
                    SearchMovementLogOfMonth oldEle = map.get(newEle.getId());

                    if (oldEle == null || oldEle.getDate() == null)
                        continue;

                    // Only a strictly later date counts as changed; for example, cached A at time
                    // 100 and incoming A at 200 reports "A", while equal times report nothing.
                    if (newEle.getDate().getTime() > oldEle.getDate().getTime()) {
                        if (changedDateStr.length() > 0)
                            changedDateStr.append(",");
                        changedDateStr.append(newEle.getId());
                    }
                }

                if (changedDateStr.length() > 0) {
                    // Only the newdata column is written with the full incoming list; the data
                    // column keeps the old list until refreshMonth rebuilds the row.
                    update("monthIndexLog", parseNewMonthAnsyncToContentValues(month, datas),
                            "month = ? and userId = ?", new String[]{String.valueOf(DateUtil.stringToMonthDate(month).getTime()), userId});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "insert month end");
        return changedDateStr.toString();
    }

    /**
     * Returns the cached list from the data column for the current user and month, or null when
     * there is no row or the read fails.
     */
    public List<SearchMovementLogOfMonth> queryExistMonthIndex(String month) {
        LogUtil.d(TAG, "queryExistMonthRecord start");

        Date monthDate = DateUtil.stringToMonthDate(month);

        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        List<SearchMovementLogOfMonth> data = null;
        Cursor c = null;
        StringBuffer sql = new StringBuffer()
                .append("select * from "
                        + "monthIndexLog")
                .append(" where userId = ?")
                .append(" and ")
                .append("month = " + monthDate.getTime());
        try {
            c = rawQuery(sql.toString(), new String[]{userId});
            if (c.moveToNext()) {
                data = parseMonthData(c);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            closeCursor(c);
        }
        LogUtil.d(TAG, "queryExistMonthRecord end");
        return data;
    }

    /**
     * Same lookup as queryExistMonthIndex but returns the list from the newdata column.
     */
    public List<SearchMovementLogOfMonth> queryExistMonthIndexFromNewData(String month) {
        LogUtil.d(TAG, "queryExistMonthRecord start");

        Date monthDate = DateUtil.stringToMonthDate(month);

        UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        String userId = "0";
        if (user != null) {
            userId = user.getId();
        }

        List<SearchMovementLogOfMonth> data = null;
        Cursor c = null;
        StringBuffer sql = new StringBuffer()
                .append("select * from "
                        + "monthIndexLog")
                .append(" where userId = ?")
                .append(" and ")
                .append("month = " + monthDate.getTime());
        try {
            c = rawQuery(sql.toString(), new String[]{userId});
            if (c.moveToNext()) {
                data = parseMonthDataFromNewData(c);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        } finally {
            closeCursor(c);
        }
        LogUtil.d(TAG, "queryExistMonthRecord end");
        return data;
    }

    /**
     * Builds a full month row with userId, the month's start time in milliseconds, and the list as
     * JSON in data; newdata is not set, so an inserted row starts without it.
     */
    private ContentValues parseMonthAnsyncToContentValues(String month, List<SearchMovementLogOfMonth> datas) {

        ContentValues values = new ContentValues();
        try {
            Date absMonth = DateUtil.stringToMonthDate(month);
            UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
            String userId = "0";
            if (user != null) {
                userId = user.getId();
            }

            values.put("userId", userId);
            values.put("month", absMonth.getTime());
            values.put("data", gson.toJson(datas));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Holds only the newdata column, so an update with these values leaves userId, month and data
     * unchanged.
     */
    private ContentValues parseNewMonthAnsyncToContentValues(String month, List<SearchMovementLogOfMonth> datas) {

        ContentValues values = new ContentValues();
        try {

            values.put("newdata", gson.toJson(datas));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Maps a DayLogData to day-log columns, storing the body via toBody and the practice date as
     * epoch milliseconds.
     */
    private ContentValues parseDayLogDataContentValues(DayLogData foundDayLog) {

        ContentValues values = new ContentValues();
        try {

            values.put("ucourseId", foundDayLog.getUcourseid());
            values.put("scheduleId", foundDayLog.getScheduleid());
            values.put("userId", foundDayLog.getUserid());
            values.put("dayLogForDbBody", foundDayLog.toBody());
            // If the date conversion throws, the returned values hold every column except
            // practiceDate.
            values.put("practiceDate", DateUtil.stringToNormalDate(foundDayLog.getPracticeDate()).getTime());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return values;
    }

    /**
     * 更新该月份
     */
    public void refreshMonth(String month) {
        // Promotes the newdata list to data by deleting the month row and inserting a fresh one;
        // nothing happens when newdata is missing or empty.
        List<SearchMovementLogOfMonth> cacheData = queryExistMonthIndexFromNewData(month);
        if (cacheData != null && cacheData.size() != 0) {
            deleteMonth(month);
            ContentValues values = parseMonthAnsyncToContentValues(month, cacheData);
            if (values != null)
                insert("monthIndexLog", values);
        }
    }

    /**
     * Deletes the current user's row for a month and returns the number removed; if parsing or the
     * delete throws, the initial value is returned instead.
     */
    public int deleteMonth(String month) {
        int allSize = -10014;
        try {
            Date absMonth = DateUtil.stringToMonthDate(month);
            UserInfo user = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
            String userId = "0";
            if (user != null) {
                userId = user.getId();
            }
            String whereClause = "month = ? and userId = ?";
            LogUtil.d(TAG, "deleteMonth start");
            allSize = delete("monthIndexLog", whereClause, new String[]{String.valueOf(absMonth.getTime()), userId});
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "deleteMonth end");
        return allSize;
    }
}
