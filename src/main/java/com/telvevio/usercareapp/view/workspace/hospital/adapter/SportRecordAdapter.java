/*
 * Shows one row per MotionAction record in a sport record list. Rows are built from
 * sport_record_list_item, with a ViewHolder kept in each view's tag. The holder fills each row
 * from the record's time, its finish percentage, and its power and aerobic durations against their
 * targets. refreshData appends to the backing list and clearData empties it, but neither method
 * notifies the list, so callers must call notifyDataSetChanged after changing it.
 */
package com.telvevio.usercareapp.view.workspace.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.com.yarun.kangxi.business.utils.TimeUtil;

import com.telvevio.uhcontrol.model.MotionAction;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportRecordAdapter extends BaseAdapter {
    private final ArrayList<MotionAction> mViewInfos = new ArrayList<MotionAction>();
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Formats with at least one integer digit and exactly one decimal digit, using half-even
     * rounding. For example, 85.67 gives "85.7", 100 gives "100.0" and 0.04 gives "0.0". A single
     * instance is shared by every ViewHolder.
     */
    DecimalFormat df = new DecimalFormat("######0.0");

    public SportRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //接收保存列表
    public void refreshData(List<MotionAction> plist) {
        // Appends the batch after any existing rows; call clearData first to replace the list.
        mViewInfos.addAll(plist);
    }


    //清除列表
    public void clearData() {
        mViewInfos.clear();
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public MotionAction getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only when no recycled view is supplied; otherwise the cached holder is
        // reused, and setContent overwrites every text it shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sport_record_list_item, null);
            holder = new ViewHolder();
            holder.powerDurationTv = (TextView) convertView.findViewById(R.id.sport_record_list_item_power_duration);
            holder.powerTargetTv = (TextView) convertView.findViewById(R.id.sport_record_list_item_power_target);
            holder.aerobicDurationTv = (TextView) convertView.findViewById(R.id.sport_record_list_item_aerobic_duration);
            holder.aerobicTargetTv = (TextView) convertView.findViewById(R.id.sport_record_list_item_aerobic_target);
            holder.timeTv = (TextView) convertView.findViewById(R.id.sport_record_list_item_time);
            holder.finishPercentTv = (TextView) convertView.findViewById(R.id.sport_record_list_item_finish_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MotionAction model = mViewInfos.get(position);
        if (model != null) {
            holder.setContent(model);
        }
        return convertView;
    }

    /**
     * Declared as an inner class so that setContent can reach the adapter's df formatter.
     */
    class ViewHolder {
        TextView powerDurationTv;
        TextView powerTargetTv;
        TextView aerobicDurationTv;
        TextView aerobicTargetTv;
        TextView timeTv;
        TextView finishPercentTv;

        public void setContent(MotionAction motionAction) {
            // Each numeric getter is unboxed with doubleValue or intValue, so every one of these
            // fields must be non-null for the row to render.
            timeTv.setText(motionAction.getActionTime());
            // The fraction is scaled to a percentage before formatting, so 0.75 becomes 75.0 and
            // then "75.0", and that string passes through StaticMethod.replaceZero before it is
            // shown.
            finishPercentTv.setText(StaticMethod.replaceZero(df.format(motionAction.getFinishPercent().doubleValue() * 100)));
            powerDurationTv.setText(TimeUtil.disToTime(motionAction.getPowerDuration().intValue()));
            // Targets are prefixed with a slash so that each duration and target pair reads as
            // done/target, with both values converted by intValue before TimeUtil.disToTime
            // formats them.
            powerTargetTv.setText("/" + TimeUtil.disToTime(motionAction.getPowerTarget().intValue()));
            aerobicDurationTv.setText(TimeUtil.disToTime(motionAction.getAerobicDuration().intValue()));
            aerobicTargetTv.setText("/" + TimeUtil.disToTime(motionAction.getAerobicTarget().intValue()));
        }
    }
}
