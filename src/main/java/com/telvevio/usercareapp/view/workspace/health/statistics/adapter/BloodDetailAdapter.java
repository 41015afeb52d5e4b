/*
 * Shows a list of blood sugar readings in a RecyclerView, one row per entry of an internal list.
 * The caller fills that list with clearData and refreshData. The view holder has its views bound
 * by ButterKnife when it is created. onBindViewHolder writes the time, the meal-type label and the
 * value into each row, and sets the value's color and arrow icon from the entry's exception code.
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

import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class BloodDetailAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list and never hands it out. Only clearData and refreshData change it,
     * and getItemCount and onBindViewHolder read it by position.
     */
    private final List<OutBloodSugarData> viewInfos = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches the rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_blood_detail_list_item, parent, false);
        return new BloodDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this holder type, whatever viewType
        // is.
        BloodDetailViewHolder viewHolder = (BloodDetailViewHolder) holder;
        OutBloodSugarData bloodDetail = viewInfos.get(position);

        viewHolder.bloodDetailItemTime.setText(StaticMethod.outDayHourMinuteDateFormat.format(bloodDetail.getUseTime()));
        // A null type gives an empty label. Type 2 gives the first fixed label, and every other
        // non-null value gives the second, so 1 and 3 both show the second label.
        if (bloodDetail.getType() != null) {
            viewHolder.bloodDetailItemType.setText(bloodDetail.getType().intValue() == 2 ? "餐后2小时" : "餐前");
        } else {
            viewHolder.bloodDetailItemType.setText("");
        }
        // String.valueOf turns the value into text, so the row shows the value as it is, with no
        // rounding or unit added.
        viewHolder.bloodDetailItemValue.setText(String.valueOf(bloodDetail.getGlu()));
        // Every branch below sets both the text color and the icon, because holders are reused. A
        // branch that skipped one would leave the previous row's color or arrow in place.
        if (!TextUtils.isEmpty(bloodDetail.getExceptionType())) {
            viewHolder.bloodDetailItemValue.setTextColor(0xFFFB3D3D);
            // "et_01" or "et_05" shows the up arrow, and "et_02" or "et_04" shows the down arrow,
            // both with the color set just above. Any other non-empty code, for example "et_03",
            // falls back to the same plain color and empty icon as an empty code.
            if ("et_01".equals(bloodDetail.getExceptionType()) || "et_05".equals(bloodDetail.getExceptionType())) {
                viewHolder.bloodDetailItemException.setImageResource(R.mipmap.icon_arrowup);
            } else if ("et_02".equals(bloodDetail.getExceptionType()) || "et_04".equals(bloodDetail.getExceptionType())) {
                viewHolder.bloodDetailItemException.setImageResource(R.mipmap.icon_arrowdown);
            } else {
                viewHolder.bloodDetailItemValue.setTextColor(0xFF666666);
                viewHolder.bloodDetailItemException.setImageBitmap(null);
            }
        } else {
            viewHolder.bloodDetailItemValue.setTextColor(0xFF666666);
            viewHolder.bloodDetailItemException.setImageBitmap(null);
        }
    }

    /**
     * Only empties the list. Neither this nor refreshData notifies the RecyclerView, so the caller
     * has to request a redraw after changing the data.
     */
    public void clearData() {
        viewInfos.clear();
    }

    /**
     * Appends to the current rows instead of replacing them. To replace the rows, call clearData
     * first. A null argument makes addAll throw.
     */
    public void refreshData(List<OutBloodSugarData> viewInfos) {
        this.viewInfos.addAll(viewInfos);
    }

    @Override
    public int getItemCount() {
        return viewInfos.size();
    }

    /**
     * Fields are package-private so the generated binding class in this package can assign them.
     */
    static class BloodDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blood_detail_item_time)
        TextView bloodDetailItemTime;
        @BindView(R.id.blood_detail_item_exception2)
        ImageView bloodDetailItemException;
        @BindView(R.id.blood_detail_item_value1)
        TextView bloodDetailItemType;
        @BindView(R.id.blood_detail_item_value2)
        TextView bloodDetailItemValue;

        BloodDetailViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. A missing id throws here, when the holder
            // is created, not later when a row is bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
