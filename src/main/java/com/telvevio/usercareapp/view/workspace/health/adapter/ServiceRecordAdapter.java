/*
 * Binds service records to rows of a list view, each row showing the execution count, the service
 * person, the service time, the month and day, the project name and an evaluation button. Callers
 * fill the adapter with refreshData and empty it with clearData. Neither method calls
 * notifyDataSetChanged, so the caller must do that after changing the data. getView inflates a row
 * once, caches its views in a ViewHolder held in the row's tag, and then hands each item to
 * ViewHolder.setContent.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutServiceProjectItem;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.info.NewOutServiceProjectItem;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.service.ServiceEvaluateActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecordAdapter extends BaseAdapter {
    /**
     * Backing list for every row. It is only appended to by refreshData and emptied by clearData.
     */
    private final ArrayList<NewOutServiceProjectItem> mViewInfos = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     * setContent sets every view on each bind, so no values are left over from the previous item.
     */
    final class ViewHolder {
        TextView doctor;
        TextView time;
        TextView monthTv;
        TextView dayTv;
        TextView project;
        TextView count;
        Button btnEvaluate;

        @SuppressLint("SetTextI18n")
        public void setContent(final NewOutServiceProjectItem item, int position) {
            final OutServiceProjectItem outServiceProjectItem = item.getOutServiceProjectItem();
            // When num is null the count text is cleared. When num is negative the first template
            // shows a fixed 1 instead of the number, and otherwise the number itself is shown.
            // Both forms also show sumNum.
            if (outServiceProjectItem.getNum() != null) {
                if (outServiceProjectItem.getNum() < 0) {
                    count.setText(Html.fromHtml("加 <font color=#4DA6F1>1</font> " +
                            "次执行，共 <font color=#4DA6F1>" + outServiceProjectItem.getSumNum() + "</font> 次"));
                } else {
                    count.setText(Html.fromHtml("第 <font color=#4DA6F1>" + outServiceProjectItem.getNum() + "</font> " +
                            "次执行，共 <font color=#4DA6F1>" + outServiceProjectItem.getSumNum() + "</font> 次"));
                }
            } else {
                count.setText(null);
            }
            if (outServiceProjectItem.getDoctorName() != null) {
                doctor.setText("服务人：" + outServiceProjectItem.getDoctorName());
            } else {
                // Cleared explicitly so a recycled row does not keep the previous record's service
                // person.
                doctor.setText("");
            }

            // When the formatted string is exactly 16 characters, only characters 11 to 15 are
            // shown. Any other length falls back to the raw service time string.
            String formattedTime = StaticMethod.outDetailDateFormat.format(StaticMethod.getDateByStr(outServiceProjectItem.getServiceTime()));
            if (formattedTime.length() == 16) {
                time.setText(formattedTime.substring(11, 16));
            } else {
                time.setText(outServiceProjectItem.getServiceTime());
            }

            // 显示月和日
            if (position == 0) {
                monthTv.setVisibility(View.GONE);
            } else {
                // Both branches set visibility, because a recycled row may still have the label
                // visible or hidden from an earlier item.
                if (!TextUtils.isEmpty(item.getMonth())) {
                    monthTv.setText(item.getMonth() + "\n月");
                    monthTv.setVisibility(View.VISIBLE);
                }else{
                    monthTv.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(item.getDay())) {
                dayTv.setText(item.getDay() + "\n日");
                dayTv.setVisibility(View.VISIBLE);
            }else {
                dayTv.setVisibility(View.GONE);
            }

            // The project name comes from the item's map under the key "project". A missing entry
            // gives null, which empties the text.
            Object projectName = outServiceProjectItem.getMapValue().get("project");
            project.setText(projectName != null ? String.valueOf(projectName) : null);

            // A null state becomes -1, so only a state of exactly 4 shows the view-evaluation
            // label, and every other value shows the pending label.
            int state = outServiceProjectItem.getState() != null  ? outServiceProjectItem.getState() : -1;
            btnEvaluate.setText(4 == state ? "查看评价" : "待评价");
            // The listener is replaced on every bind and captures this bind's record. A reused
            // button therefore opens the evaluation screen for the item currently shown, passing
            // the record as a Serializable under "service_item_key".
            btnEvaluate.setOnClickListener(view -> {
                Intent intent = new Intent(btnEvaluate.getContext(), ServiceEvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("service_item_key", outServiceProjectItem);
                intent.putExtras(bundle);
                btnEvaluate.getContext().startActivity(intent);
            });
        }
    }

    public ServiceRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public NewOutServiceProjectItem getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.service_record_list_item, null);
            holder = new ViewHolder();
            holder.doctor = convertView.findViewById(R.id.service_record_list_item_doctor_tv);
            holder.time = convertView.findViewById(R.id.service_record_list_item_time);
            holder.monthTv = convertView.findViewById(R.id.month_tv);
            holder.dayTv = convertView.findViewById(R.id.day_tv);
            holder.project = convertView.findViewById(R.id.service_record_list_item_project);
            holder.count = convertView.findViewById(R.id.service_record_list_item_count);
            holder.btnEvaluate = convertView.findViewById(R.id.btn_evaluate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Out-of-range positions and null items leave the row with whatever it last showed.
        if (position < mViewInfos.size()) {
            final NewOutServiceProjectItem item = mViewInfos.get(position);
            if (item != null) {
                holder.setContent(item, position);
            }
        }
        return convertView;
    }

    /**
     * Appends rather than replaces. To replace the data, call clearData first.
     */
    public void refreshData(List<NewOutServiceProjectItem> mList) {
        this.mViewInfos.addAll(mList);
    }

    public void clearData() {
        this.mViewInfos.clear();
    }

}
