/*
 * Syncs monthly exercise logs from the server into the local cache through IPracticeLogic, one
 * month at a time. start requests per-month statistics, and logDes takes them, keeps the month
 * list, selects its last entry and requests that month's log summary. compare checks the summary
 * against local data and requests details for the schedule ids that differ, and logDetails writes
 * those details to the cache and refreshes the month. mMonths and the index mCurrentMonth are
 * shared by all steps, and the navigation methods move the index. The static fields are shared
 * across instances, and while isRunningCache is true both request starters do nothing.
 */
package app.com.yarun.kangxi.business.ui.healthBank;

import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogForDbBody;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.SearchMovementLogOfMonth;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.StatisticsMovementLogOfMonth;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.req.MonthReqBody;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.utils.ExerciseUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SportDataNoteUpdater {
    /**
     * A month stops counting repeats once its repeat value exceeds this; with 1, compare raises it
     * to 2 at most.
     */
    public final int REPEAT_TIMES = 1;
    private int mCurrentMonth = 0;
    private List<StatisticsMovementLogOfMonth> mMonths;
    private IPracticeLogic practiceLogic;
    /**
     * Static, so every new instance overwrites the value seen by all others.
     */
    public static int mFrom;
    public static boolean isRunningCache;

    public SportDataNoteUpdater(IPracticeLogic practiceLogic, int from) {
        this.practiceLogic = practiceLogic;
        mFrom = from;
    }

    public void cancel() {
        isRunningCache = false;
    }

    /**
     * Returns true when the statistics request is made, and false without a logic object or while
     * a cache run is flagged.
     */
    public boolean start() {
        if (practiceLogic == null)
            return false;
        if (isRunningCache)
            return false;
        MonthReqBody bod = new MonthReqBody();
        practiceLogic.getStatisticsMovementLogOfMonth(bod);
        return true;
    }

    /**
     * Index of the last month that preMonth reached with a non-empty date, used as the fallback
     * when walking back finds none.
     */
    private int nonNullMonth = 0;

    /**
     * 获取特定某月的数据
     */
    public void startMonth(String day) {
        if (practiceLogic == null)
            return;
        if (isRunningCache)
            return;
        MonthReqBody bod = new MonthReqBody();
        bod.setPracticeDate(day);
        practiceLogic.getSearchMovementLogOfMonth(bod);
    }

    /**
     * 运动统计后，开始计算缓存
     */
    public void logDes(List<StatisticsMovementLogOfMonth> result) {
        if (practiceLogic == null)
            return;
        if (result == null || result.size() == 0)
            return;

        MonthReqBody bod = new MonthReqBody();

        // Works on its own list, so later changes to the caller's list do not affect it.
        mMonths = new ArrayList<>();
        mMonths.addAll(result);

        // The last entry of the statistics is fetched first.
        lastMonth();
        bod.setPracticeDate(mMonths.get(mCurrentMonth).getPracticeDate());
        practiceLogic.getSearchMovementLogOfMonth(bod);
    }

    public void setMonths(List<StatisticsMovementLogOfMonth> months) {
        if (practiceLogic == null)
            return;
        if (months == null || months.size() == 0)
            return;
        // Once months are known, later calls are ignored; unlike logDes, this keeps the caller's
        // list itself.
        if (mMonths != null)
            return;

        mMonths = months;
        lastMonth();
    }

    public boolean isStopRepeat() {
        if (mMonths == null || mMonths.size() == 0)
            return false;

        return mMonths.get(mCurrentMonth).repeat > REPEAT_TIMES;
    }

    public int getCurrentMonth() {
        return mCurrentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.mCurrentMonth = currentMonth;
    }

    public String getMonth() {
        if (mMonths == null || mMonths.size() == 0)
            return "";

        String date = "";
        try {
            date = mMonths.get(mCurrentMonth).getPracticeDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public void lastMonth() {
        if (mMonths == null || mMonths.size() == 0)
            return;

        mCurrentMonth = mMonths.size() - 1;
    }

    /**
     * 判断是否是最后一个月
     */
    public boolean isLastMonth() {
        // mMonths must already be set, because this method does not check it for null.
        return mCurrentMonth == mMonths.size() - 1;
    }

    public boolean hasNextMonth() {
        if (mMonths == null || mMonths.size() == 0)
            return false;

        // With 3 months, index 1 gives true and index 2 gives false.
        return mCurrentMonth + 1 <= mMonths.size() - 1;
    }

    public void nextMonth() {
        if (mMonths == null || mMonths.size() == 0)
            return;

        mCurrentMonth++;
        // Stays at the last index instead of passing it.
        if (mCurrentMonth > mMonths.size() - 1) {
            mCurrentMonth = mMonths.size() - 1;
        }
    }

    public boolean hasPreMonth() {
        if (mMonths == null || mMonths.size() == 0)
            return false;

        return mCurrentMonth - 1 >= 0;
    }

    public boolean preMonth() {
        if (mMonths == null || mMonths.size() == 0)
            return false;

        // Walks backward and skips months with an empty date. With dates [A, "", C] at index 2,
        // index 1 is empty, so it recurses to 0 and returns true. At index 0 with a date, it stays
        // at 0 and still returns true.
        mCurrentMonth--;
        if (mCurrentMonth < 0) {
            mCurrentMonth = 0;
        }
        if (StringUtil.isNullOrEmpty(mMonths.get(mCurrentMonth).getPracticeDate())) {
            if (mCurrentMonth - 1 < 0) {
                mCurrentMonth = nonNullMonth;
                return false;
            } else {
                return preMonth();
            }
        } else {
            nonNullMonth = mCurrentMonth;
        }

        return true;
    }

    /**
     * 比对日志，查找本地和云端日志差异（需要更新）的课程
     */
    public boolean compare(List<SearchMovementLogOfMonth> result) {
        if (practiceLogic == null)
            return false;
        if (result == null || result.size() == 0)
            return false;

        // Counts attempts for the current month, up to REPEAT_TIMES + 1.
        if (!isStopRepeat()) {
            mMonths.get(mCurrentMonth).repeat++;
        }

        String scheduleids = practiceLogic.checkLocal2Update(mMonths.get(mCurrentMonth).getPracticeDate(), result);
        // No ids means local data already matches, so the run is cancelled and false is returned.
        if (scheduleids == null || scheduleids.length() == 0) {
            cancel();
            return false;
        }
        practiceLogic.getSearchMovementLogOfPrescriptionScheduleids(scheduleids);
        return true;
    }

    /**
     * 把日志详情缓存到本地
     */
    public void logDetails(List<DayLogData> result) {
        if (practiceLogic == null)
            return;
        if (result == null || result.size() == 0)
            return;

        // The user info must be in memory storage under "userInfo"; its id is stored with every
        // entry.
        UserInfo kangxiUser = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        for (DayLogData log : result) {
            DayLogForDbBody dlog = new DayLogForDbBody();
            log.buildHeartRate();
            dlog.setUserId(kangxiUser.getId());
            // A log without a date gets one from ExerciseUtil; either way, the date stored below
            // is read from the log after this step.
            if (StringUtil.isNullOrEmpty(log.getPracticeDate())) {
                ExerciseUtil.updateDayLogDate(log);
            } else {
                dlog.setPracticeDate(log.getPracticeDate());
            }
            dlog.setDayLogData(log);
            dlog.setPracticeDate(log.getPracticeDate());
            dlog.setUcourseId(log.getUcourseid());
            dlog.setScheduleId(log.getScheduleid());
            practiceLogic.insertDayLogCache(dlog);
        }

        // Once every entry is inserted, the current month is refreshed.
        practiceLogic.refreshMonth(mMonths.get(mCurrentMonth).getPracticeDate());
    }
}
