/*
 * Pairs a service record with the month and day labels its list row shows. The holder only stores
 * them, so the code that fills the list decides when a label is blank.
 */
package com.telvevio.usercareapp.info;

import com.telvevio.uhcontrol.model.out.OutServiceProjectItem;

/**
 * 服务记录列表的一行：服务记录，以及这一行要显示的月、日标签（与上一行同月、同日时为空）。
 */
public class NewOutServiceProjectItem {
    private String month;
    private String day;
    private OutServiceProjectItem outServiceProjectItem;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public OutServiceProjectItem getOutServiceProjectItem() {
        return outServiceProjectItem;
    }

    public void setOutServiceProjectItem(OutServiceProjectItem outServiceProjectItem) {
        this.outServiceProjectItem = outServiceProjectItem;
    }
}
