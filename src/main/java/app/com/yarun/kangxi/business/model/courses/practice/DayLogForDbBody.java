/*
 * Holds a day log record for storage: course, schedule and user ids, paging values, a practice
 * date string, a list of DayLogData entries and a single DayLogData. toSaveString serializes only
 * the list, not the whole object. getTime turns the practice date string into epoch milliseconds.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Timestamp;
import java.util.List;

public class DayLogForDbBody {

    private int id;
    private int ucourseId;
    private int scheduleId;
    private String userId;
    private String currentPageno = "";
    private int eachPageRows;
    private String practiceDate = "";
    /**
     * The list and the single dayLogData are independent fields, and setting one does not touch
     * the other.
     */
    private List<DayLogData> dayLogDataBody;

    private DayLogData dayLogData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcourseId() {
        return ucourseId;
    }

    public void setUcourseId(int ucourseId) {
        this.ucourseId = ucourseId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentPageno() {
        return currentPageno;
    }

    public void setCurrentPageno(String currentPageno) {
        this.currentPageno = currentPageno;
    }

    public int getEachPageRows() {
        return eachPageRows;
    }

    public void setEachPageRows(int eachPageRows) {
        this.eachPageRows = eachPageRows;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public List<DayLogData> getDayLogDataBody() {
        return dayLogDataBody;
    }

    public void setDayLogDataBody(List<DayLogData> dayLogDataBody) {
        this.dayLogDataBody = dayLogDataBody;
    }

    public String toSaveString() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // Only dayLogDataBody is serialized, so a null list yields the JSON text null; the date
        // format affects only java.util.Date values inside the entries.
        return gson.toJson(dayLogDataBody);
    }

    public DayLogData getDayLogData() {
        return dayLogData;
    }

    public long getTime() {
        long time = 0;
        // A null or empty date gives 0. Otherwise Timestamp.valueOf requires the form
        // yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws IllegalArgumentException for anything else,
        // such as a date with no time part. A valid string is read in the device's default time
        // zone.
        if (practiceDate != null && practiceDate.length() != 0) {
            Timestamp timestamp = Timestamp.valueOf(practiceDate);
            time = timestamp.getTime();
        }
        return time;
    }

    public void setDayLogData(DayLogData dayLogData) {
        this.dayLogData = dayLogData;
    }
}
