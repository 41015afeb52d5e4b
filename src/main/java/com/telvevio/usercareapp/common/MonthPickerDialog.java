/*
 * A DatePickerDialog narrowed to year and month. init hides the calendar view and the platform's
 * day spinner, and onDateChanged rewrites the title on every wheel turn so it always shows the
 * current choice. The date listener still receives a day value from the hidden column.
 */
package com.telvevio.usercareapp.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 只选年月的日期对话框：隐藏"日"的滚轮，标题显示所选年月
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        init(year, monthOfYear);
    }

    public MonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this(context, THEME_HOLO_LIGHT, listener, year, monthOfYear, dayOfMonth);
    }

    private void init(int year, int monthOfYear) {
        DatePicker picker = getDatePicker();
        picker.setCalendarViewShown(false);
        // Looks up the platform's own id for the day spinner. A result of 0 means the name is
        // unknown on this system; the day column then simply stays visible.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : picker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
        setTitle(year, monthOfYear);
    }

    private void setTitle(int year, int monthOfYear) {
        // monthOfYear is zero-based, so 0 is shown as 01 and 11 as 12.
        setTitle(String.format(Locale.CHINA, "%d年%02d月", year, monthOfYear + 1));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        setTitle(year, month);
    }

    /**
     * 对话框中的日期控件
     */
    public DatePicker getDatePickerStart() {
        return getDatePicker();
    }
}
