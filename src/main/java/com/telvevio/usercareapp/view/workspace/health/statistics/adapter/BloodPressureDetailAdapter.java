/*
 * Shows blood pressure readings in a RecyclerView, using the same row layout as the blood sugar
 * list. Each row holds the time, systolic value, diastolic value and heart rate. The systolic and
 * diastolic values each get their own color and arrow from their own exception code. The rows come
 * from an internal list that callers fill with clearData and refreshData, and the holder's views
 * are bound by ButterKnife when it is created.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureDetailAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list. Only clearData and refreshData change it, and rows read from it
     * by position.
     */
    private final List<OutBloodPressureData> viewInfos = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates the same layout as BloodDetailAdapter, so both adapters depend on the ids
        // that layout contains.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_blood_detail_list_item, parent, false);
        return new BloodDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this holder type.
        BloodDetailViewHolder viewHolder = (BloodDetailViewHolder) holder;
        OutBloodPressureData bloodDetail = viewInfos.get(position);

        viewHolder.bloodDetailItemTime.setText(StaticMethod.outDayHourMinuteDateFormat.format(bloodDetail.getUseTime()));
        viewHolder.bloodDetailItemValue1.setText(String.valueOf(bloodDetail.getSbp()));
        viewHolder.bloodDetailItemValue2.setText(String.valueOf(bloodDetail.getDbp()));
        // The third value view is made visible on every bind, because this adapter, unlike the
        // blood sugar one, fills it.
        viewHolder.bloodDetailItemValue3.setVisibility(View.VISIBLE);
        // A null heart rate sets null text, which empties the view, so a reused row does not keep
        // the last heart rate.
        viewHolder.bloodDetailItemValue3.setText(bloodDetail.getHr() == null ? null : String.valueOf(bloodDetail.getHr()));

        // The systolic code drives only value1 and exception1. Each branch sets both color and
        // icon so that reused holders are fully reset.
        if (!TextUtils.isEmpty(bloodDetail.getSbpExceptionType())) {
            viewHolder.bloodDetailItemValue1.setTextColor(0xFFFB3D3D);
            // "et_01" or "et_05" gives the up arrow and "et_02" or "et_04" the down arrow. Any
            // other non-empty code is drawn like an empty one.
            if ("et_01".equals(bloodDetail.getSbpExceptionType()) || "et_05".equals(bloodDetail.getSbpExceptionType())) {
                viewHolder.bloodDetailItemException1.setImageResource(R.mipmap.icon_arrowup);
            } else if ("et_02".equals(bloodDetail.getSbpExceptionType()) || "et_04".equals(bloodDetail.getSbpExceptionType())) {
                viewHolder.bloodDetailItemException1.setImageResource(R.mipmap.icon_arrowdown);
            } else {
                viewHolder.bloodDetailItemValue1.setTextColor(0xFF666666);
                viewHolder.bloodDetailItemException1.setImageBitmap(null);
            }
        } else {
            viewHolder.bloodDetailItemValue1.setTextColor(0xFF666666);
            viewHolder.bloodDetailItemException1.setImageBitmap(null);
        }
        // The same rule applies on its own to the diastolic code, value2 and exception2. For
        // example, an empty systolic code with "et_04" here leaves value1 plain and puts a down
        // arrow beside value2.
        if (!TextUtils.isEmpty(bloodDetail.getDbpExceptionType())) {
            viewHolder.bloodDetailItemValue2.setTextColor(0xFFFB3D3D);
            if ("et_01".equals(bloodDetail.getDbpExceptionType()) || "et_05".equals(bloodDetail.getDbpExceptionType())) {
                viewHolder.bloodDetailItemException2.setImageResource(R.mipmap.icon_arrowup);
            } else if ("et_02".equals(bloodDetail.getDbpExceptionType()) || "et_04".equals(bloodDetail.getDbpExceptionType())) {
                viewHolder.bloodDetailItemException2.setImageResource(R.mipmap.icon_arrowdown);
            } else {
                viewHolder.bloodDetailItemValue2.setTextColor(0xFF666666);
                viewHolder.bloodDetailItemException2.setImageBitmap(null);
            }
        } else {
            viewHolder.bloodDetailItemValue2.setTextColor(0xFF666666);
            viewHolder.bloodDetailItemException2.setImageBitmap(null);
        }
    }

    /**
     * Does not notify the RecyclerView. The caller must request a redraw after changing the data.
     */
    public void clearData() {
        viewInfos.clear();
    }

    /**
     * Appends rather than replaces, so call clearData first to swap the whole data set. A null
     * list makes addAll throw.
     */
    public void refreshData(List<OutBloodPressureData> viewInfos) {
        this.viewInfos.addAll(viewInfos);
    }

    @Override
    public int getItemCount() {
        return viewInfos.size();
    }

    /**
     * The name is the same as the holder in BloodDetailAdapter, but this is a separate nested
     * class with six views. Fields are package-private for the generated binding.
     */
    static class BloodDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blood_detail_item_time)
        TextView bloodDetailItemTime;
        @BindView(R.id.blood_detail_item_exception1)
        ImageView bloodDetailItemException1;
        @BindView(R.id.blood_detail_item_exception2)
        ImageView bloodDetailItemException2;
        @BindView(R.id.blood_detail_item_value1)
        TextView bloodDetailItemValue1;
        @BindView(R.id.blood_detail_item_value2)
        TextView bloodDetailItemValue2;
        @BindView(R.id.blood_detail_item_value3)
        TextView bloodDetailItemValue3;

        BloodDetailViewHolder(View itemView) {
            super(itemView);
            // Binds all six fields at creation. A missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
