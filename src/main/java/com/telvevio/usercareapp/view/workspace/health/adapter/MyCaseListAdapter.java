/*
 * Lists monitoring plans (Monitor records) for one person, one CaseItemView per row. Each row
 * shows the plan period with its length in weeks, four target ranges, a standard status and a
 * report link. monitorType, fixed at construction, decides whether a row uses the blood-sugar or
 * the blood-pressure count and status. A report is offered only when that count reaches
 * REPORT_LEAST_NUM. clearData and refreshData change the list without notifying the view.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvevio.uhcontrol.model.Monitor;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CaseItemView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodReportActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.MonitorRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCaseListAdapter extends BaseAdapter{
    /**
     * Minimum measurement count for a report: a count of 4 gives no report, 5 gives one, and a
     * null count also gives none.
     */
    private static final int REPORT_LEAST_NUM = 5;
    /**
     * refreshData appends to this list, so replacing its contents needs clearData first.
     */
    private final List<Monitor> mData = new ArrayList<>();
    private final Context mContext;
    /**
     * 监测类型
     */
    private int monitorType;
    private String peopleId;

    public MyCaseListAdapter(Context context,int monitorType,String peopleId) {
        mContext = context;
        this.peopleId = peopleId;
        this.monitorType = monitorType;
    }

    public void clearData() {
        mData.clear();
    }

    public void refreshData(List<Monitor> datas) {
        mData.addAll(datas);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Monitor getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the item layout's params
            // without adding the view twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_case_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.caseItemView = convertView.findViewById(R.id.my_case_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Monitor data = mData.get(position);

        String startTime = data.getStartTime();
        String endTime = data.getEndTime();

        // The title uses the raw start and end strings, and the week count comes from
        // StaticMethod.differentWeeksByTime on the same two values.
        holder.caseItemView.setTitle("方案周期:" + startTime + " ~ " + endTime
                + "(" + StaticMethod.differentWeeksByTime(data.getStartTime(), data.getEndTime()) + "周)");

        //目标值上下限有一项为空时不显示
        String sbp = data.getSbpTargetLower() != null && data.getSbpTargetUpper() != null ?
                data.getSbpTargetLower() + "-" + data.getSbpTargetUpper() : null;
        // Each range is built the same way: lower 70 and upper 90 give "70-90", and a null on
        // either side gives null.
        String dbp = data.getDbpTargetLower() != null && data.getDbpTargetUpper() != null ?
                data.getDbpTargetLower() + "-" + data.getDbpTargetUpper() : null;
        String pbg = data.getPbgTargetLower() != null && data.getPbgTargetUpper() != null ?
                data.getPbgTargetLower() + "-" + data.getPbgTargetUpper() : null;
        String fbg = data.getFbgTargetLower() != null && data.getFbgTargetUpper() != null ?
                data.getFbgTargetLower() + "-" + data.getFbgTargetUpper() : null;

        // The arguments go in the order fbg, pbg, sbp, dbp, which differs from the order the
        // strings are built above.
        holder.caseItemView.setValues(fbg, pbg, sbp, dbp);

        // 监测类型 2 为血糖
        boolean isBloodSugar = monitorType == MonitorRecordActivity.MONITOR_TYPE_SUGAR;
        String message;
        boolean hasReport;
        if (isBloodSugar) {
            message = "血糖监测报告";
            // For example, a sugar count of 3 sets hasReport to false and replaces the message
            // with the too-few-measurements text.
            hasReport = data.getSugarNum() != null && data.getSugarNum() >= REPORT_LEAST_NUM;
            if (!hasReport) {
                message = "-测量次数太少，没有报告-";
            }
            // A null status is turned into -1 before it reaches setStandardType.
            holder.caseItemView.setStandardType(data.getSugarStatus() != null ? data.getSugarStatus() : -1);
        } else {
            message = "血压监测报告";
            hasReport = data.getPressureNum() != null && data.getPressureNum() >= REPORT_LEAST_NUM;
            if (!hasReport) {
                message = "-测量次数太少，没有报告-";
            }
            holder.caseItemView.setStandardType(data.getPressureStatus() != null ? data.getPressureStatus() : -1);
        }
        // The lambda captures this row's startTime, endTime and isBloodSugar, so the report opens
        // for the clicked plan's period. The message and hasReport go along with the listener to
        // setReportListener.
        holder.caseItemView.setReportListener(v -> mContext.startActivity(new Intent(mContext,
                BloodReportActivity.class)
                .putExtra("from_case", true)
                .putExtra("start_date", startTime)
                .putExtra("end_date", endTime)
                .putExtra("from_case", true)
                .putExtra("monitor_type_key", monitorType)
                .putExtra("monitor_ID_key", peopleId)
                .putExtra("is_from_blood_sugar", isBloodSugar))
                , message, hasReport);
        return convertView;
    }

    static class ViewHolder {
        CaseItemView caseItemView;
    }
}
