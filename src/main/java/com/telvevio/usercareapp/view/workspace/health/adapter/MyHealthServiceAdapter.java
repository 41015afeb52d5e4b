/*
 * Shows a person's service activities, one list row each, with address, service-type icon, date
 * and an evaluation area. The evaluation area is in one of three states: a to-do marker, an
 * evaluate button, or the saved evaluation. typeMap is filled once in the constructor and turns
 * evaluation type codes into display text. The evaluate button opens ServiceEvaluateActivity with
 * the row's OutServiceActivity. Rows whose activity status is "as_01" are disabled both through
 * isEnabled and through the root view's enabled flag. refreshData appends and clearData empties
 * the list, and neither notifies the view.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutServiceActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.service.ServiceEvaluateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyHealthServiceAdapter extends BaseAdapter {

    private final Context context;
    /**
     * 服务活动数据
     */
    private final ArrayList<OutServiceActivity> mViewInfos = new ArrayList<>();
    /**
     * A code missing from this map yields null from get, and that null is what setContent passes
     * to setText.
     */
    private final HashMap<String, String> typeMap = new HashMap<>();

    private LayoutInflater inflater;

    public MyHealthServiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // This key maps to a literal string, while the other four read string resources from the
        // context passed to the constructor.
        typeMap.put("evaluatetype_00", "无");
        typeMap.put("evaluatetype_01", context.getResources().getString(R.string.evaluate_type_very_satisfied));
        typeMap.put("evaluatetype_02", context.getResources().getString(R.string.evaluate_type_satisfied));
        typeMap.put("evaluatetype_03", context.getResources().getString(R.string.evaluate_type_general));
        typeMap.put("evaluatetype_04", context.getResources().getString(R.string.evaluate_type_dissatisfied));
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public OutServiceActivity getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Matches the root.setEnabled(false) branch in setContent: an "as_01" row is both drawn
        // disabled and reported to the ListView as not enabled.
        return !"as_01".equals(mViewInfos.get(position).getActivityStatus());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_health_service_list_item, null);
            holder = new ViewHolder();
            holder.date = convertView.findViewById(R.id.my_health_service_list_item_date);
            holder.type = convertView.findViewById(R.id.my_health_service_list_item_service_type);
            holder.evaluateBtn = convertView.findViewById(R.id.my_health_service_list_item_evaluate_btn);
            holder.address = convertView.findViewById(R.id.my_health_service_list_item_address);
            holder.evaluateTxt = convertView.findViewById(R.id.my_health_service_list_item_evaluate_txt);

            holder.evaluateFrame = convertView.findViewById(R.id.my_health_service_list_item_evaluate_frame);
            holder.evaluate = convertView.findViewById(R.id.my_health_service_list_item_evaluate);
            holder.todoTxt = convertView.findViewById(R.id.my_health_service_list_item_to_do);
            holder.root = convertView.findViewById(R.id.my_health_service_list_item_root);

            holder.evaluateType = convertView.findViewById(R.id.my_health_service_list_item_evaluate_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item skips setContent, but the click listener below is still attached.
        OutServiceActivity item = mViewInfos.get(position);
        if (item != null) {
            holder.setContent(item, context, typeMap);
        }
        // A new listener carrying the current position is set on every call, so a recycled view
        // never opens the item it showed before.
        holder.evaluateBtn.setOnClickListener(new OnItemChildClickListener(position));
        return convertView;
    }

    public void refreshData(List<OutServiceActivity> list) {
        mViewInfos.addAll(list);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    /**
     * 服务列表子项点击监听器
     */
    private class OnItemChildClickListener implements View.OnClickListener {
        private final int position;

        public OnItemChildClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // When StaticMethod.enableClick returns false, the click is ignored.
            if (!StaticMethod.enableClick()) {
                return;
            }
            // Only the evaluate button's id is handled; a click from any other view does nothing.
            switch (view.getId()) {
                case R.id.my_health_service_list_item_evaluate_btn:
                    Intent intent = new Intent(context, ServiceEvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is read from mViewInfos at click time using the position stored
                    // when the row was bound.
                    bundle.putSerializable("service_activity_key", getItem(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    static class ViewHolder {
        TextView date;
        ImageView type;
        TextView evaluateBtn;
        TextView address;
        TextView evaluateTxt;

        View evaluateFrame;
        View evaluate;
        View todoTxt;
        CheckBox evaluateType;
        View root;

        public void setContent(OutServiceActivity activity, Context context, HashMap<String, String> typeMap) {
            address.setText(activity.getActivityAddr());
            // "st_05" and any unrecognised type, including null, both get the type5 icon.
            if ("st_01".equals(activity.getServiceType())) {
                type.setImageResource(R.mipmap.task_health_service_type1);
            } else if ("st_02".equals(activity.getServiceType())) {
                type.setImageResource(R.mipmap.task_health_service_type2);
            } else if ("st_03".equals(activity.getServiceType())) {
                type.setImageResource(R.mipmap.task_health_service_type3);
            } else if ("st_04".equals(activity.getServiceType())) {
                type.setImageResource(R.mipmap.task_health_service_type4);
            } else if ("st_05".equals(activity.getServiceType())) {
                type.setImageResource(R.mipmap.task_health_service_type5);
            } else {
                //未知服务类型
                type.setImageResource(R.mipmap.task_health_service_type5);
            }
            // A null time sets an empty string so a recycled row does not keep the previous item's
            // date.
            if (activity.getActivityTime() != null) {
                date.setText(StaticMethod.outNormalDateFormat.format(activity.getActivityTime()));
            } else {
                date.setText("");
            }

            // Every optional part is hidden and the root re-enabled first, so a recycled row
            // starts clean and then exactly one branch below shows its own part.
            evaluateFrame.setVisibility(View.GONE);
            evaluateBtn.setVisibility(View.GONE);
            evaluate.setVisibility(View.GONE);
            todoTxt.setVisibility(View.GONE);
            root.setEnabled(true);
            if ("as_01".equals(activity.getActivityStatus())) {
                root.setEnabled(false);
                todoTxt.setVisibility(View.VISIBLE);
            } else if (activity.getEvaluateStatus() == null || "evaluate_00".equals(activity.getEvaluateStatus())) {
                evaluateBtn.setVisibility(View.VISIBLE);
            } else {
                evaluateFrame.setVisibility(View.VISIBLE);
                evaluateTxt.setText(activity.getEvaluateText());
                evaluate.setVisibility(View.VISIBLE);
                // For example, "evaluatetype_01" looks up the evaluate_type_very_satisfied string
                // loaded in the constructor.
                evaluateType.setText(typeMap.get(activity.getEvaluateType()));
            }
        }
    }
}
