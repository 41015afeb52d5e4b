/*
 * Holds either a week, by its first day, or a month numbered 1 to 12. It formats that period as
 * display text and as yyyy-MM-dd start and end strings. init or setByCalendar picks the mode and
 * fills the fields, the formatters branch on that mode, and the add and minus methods move the
 * stored date. Each pass through Calendar shifts the month by one, because Calendar counts January
 * as 0.
 */
package com.telvevio.usercareapp.info;

import com.telvevio.atlas.log.Dog;

import java.util.Calendar;

/**
 * 体征月记录和周记录所存储的时间类(注意月:一月为1，因为用的接口需要)
 */

public class MonthAndWeekDateInfo {
    private final Dog dog = Dog.getDog("usercareapp", MonthAndWeekDateInfo.class);

    /**
     * Month and day are zero-padded, so year 2024, month 3, day 5 gives "2024-03-05".
     */
    private static final String IN_DATE_FORMAT = "%d-%02d-%02d";

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Stays true until init or setByCalendar runs, so a new object formats as a week.
     */
    private boolean isWeek = true;

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    //显示给用户看的时间格式
    @Override
    public String toString() {
        if(isWeek) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear,mMonth - 1,mDay);
            // Calendar carries over into the next month and year, so a week starting 2024.12.30
            // shows as "2024.12.30 - 2025.01.05".
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            return String.format("%d.%02d.%02d - %d.%02d.%02d",mYear,mMonth,mDay
                    ,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
        }
        else {
            return String.format("%d-%02d",mYear ,mMonth);
        }
    }

    //获取某月或某周第一天
    public String getStartString() {
        if(isWeek){
            return String.format(IN_DATE_FORMAT, mYear ,mMonth ,mDay);
        }
        else {
            return String.format(IN_DATE_FORMAT, mYear ,mMonth ,1);
        }
    }

    //获取某月或某周周最后一天
    public String getEndString() {
        if(isWeek) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear,mMonth - 1,mDay);
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            return String.format(IN_DATE_FORMAT,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
        }
        else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear,mMonth - 1,1);
            // This is the real length of the stored month, leap years included: February 2024
            // yields 29, giving "2024-02-29".
            int max_day_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            return String.format(IN_DATE_FORMAT,mYear,mMonth ,max_day_of_month);
        }
    }

    //传入时间加一个月(如果是十二月，加到1月)
    public void addMonth() {
        // Only month and year wrap, so December 2024 becomes January 2025; the day is left as it
        // is.
        if(mMonth == 12) {
            mMonth = 1;
            mYear += 1;
        }
        else {
            mMonth += 1;
        }
    }

    //传入时间减一个月(如果是一月，减到12月)
    public void minusMonth() {
        if(mMonth == 1) {
            mMonth = 12;
            mYear -= 1;
        }
        else {
            mMonth -= 1;
        }
    }

    //传入时间加七天(正好是一周)
    public void addWeek() {
        addDay(7);
    }

    //传入时间减七天(正好是一周)
    public void minusWeek() {
        addDay(-7);
    }

    //传入时间加或减N天
    private void addDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear,mMonth - 1,mDay);
        // Adding to DAY_OF_YEAR carries across year ends, so 2025-01-03 minus 7 gives 2024-12-27.
        calendar.add(Calendar.DAY_OF_YEAR,day);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    //初始化某周或某月
    public void init(boolean isWeek) {

        this.isWeek = isWeek;

        Calendar calendar = Calendar.getInstance();
        if(isWeek) {
            // DAY_OF_WEEK runs Sunday=1 to Saturday=7. On a Wednesday (4) this moves back
            // 7+(4+5)%7 = 9 days, to the Monday of the previous week.
            calendar.add(Calendar.DATE, -7 - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        else {
            // Month mode starts at the previous month. Calendar's 0-based index of the current
            // month equals the 1-based number of the month before, so in May (4) mMonth becomes 4,
            // April. January (0) has no such month and falls back to December of the prior year.
            int current_month = calendar.get(Calendar.MONTH);
            if(current_month == 0) {
                mYear = calendar.get(Calendar.YEAR) - 1;
                mMonth = 12;
            } else {
                mYear = calendar.get(Calendar.YEAR);
                mMonth = current_month;
            }
        }
        dog.i("init:"+toString());
    }

    //按传入的日期设置所在周(从周一开始)或所在月
    public void setByCalendar(boolean isWeek,Calendar calendar) {

        this.isWeek = isWeek;
        if(isWeek) {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            // Days back to Monday: Monday (2) gives 0, Wednesday (4) gives 2 and Sunday (1) gives
            // 6. This keeps the given date's own week, while init steps back a further week.
            int addDay = (day + 7 -2) % 7;
            // This moves the caller's Calendar object itself, so it no longer holds the passed
            // date afterwards.
            calendar.add(Calendar.DATE, -addDay);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        else {
            // Takes the given date's own month, not the previous one as init does; mDay is left
            // unchanged.
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mYear = calendar.get(Calendar.YEAR);
        }
        dog.i("init:"+toString());
    }
}
