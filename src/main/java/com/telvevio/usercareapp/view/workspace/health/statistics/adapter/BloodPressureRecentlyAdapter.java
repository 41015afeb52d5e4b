/*
 * Feeds a ListView-style widget with recent blood pressure readings, one row per entry of an
 * internal list. getView reuses a row view and its ViewHolder through the view's tag. It
 * alternates the row background by position and lets the holder write the time, the systolic and
 * diastolic values, and the color and arrow for each value's exception code. Callers change the
 * rows only through clearData and refreshData.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureRecentlyAdapter extends BaseAdapter {
    private final List<OutBloodPressureData> viewInfos = new ArrayList<>();
    /**
     * Kept so that setContent can resolve the color resource for values without an exception code.
     */
    private final Context context;
    /**
     * Built once from the constructor's context and reused for every new row.
     */
    private final LayoutInflater inflater;

    public BloodPressureRecentlyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return viewInfos.size();
    }

    @Override
    public OutBloodPressureData getItem(int position) {
        return viewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. A new one is inflated and its
        // holder is stored in the tag, so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_blood_pressure_recently_exception_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OutBloodPressureData viewInfo = viewInfos.get(position);
        // setContent runs only for non-null entries, but the background below is still set for
        // every row.
        if (viewInfo != null) {
            holder.setContent(viewInfo, context);
        }

        // Odd positions get one background and even positions the other. For example, position 3
        // gets 0xFFEBF8FE and position 4 gets 0xFFFFFFFF. Both branches set a color because rows
        // are reused.
        if (position % 2 == 1) {
            convertView.setBackgroundColor(0xFFEBF8FE);
        } else {
            convertView.setBackgroundColor(0xFFFFFFFF);
        }

        return convertView;
    }

    /**
     * Appends to the existing rows. There is no notifyDataSetChanged here, so the caller must call
     * it. A null list makes addAll throw.
     */
    public void refreshData(List<OutBloodPressureData> viewInfos) {
        this.viewInfos.addAll(viewInfos);
    }

    /**
     * Only empties the list. The caller must still notify the widget.
     */
    public void clearData() {
        this.viewInfos.clear();
    }

    /**
     * Not a RecyclerView holder. It lives in the row view's tag, and ButterKnife fills its
     * package-private fields.
     */
    static class ViewHolder {
        @BindView(R.id.blood_pressure_recently_exception_item_time)
        TextView bloodPressureRecentlyExceptionItemTime;
        @BindView(R.id.blood_pressure_recently_exception_item_value1)
        TextView bloodPressureRecentlyExceptionItemValue1;
        @BindView(R.id.blood_pressure_recently_exception_item_exception1)
        ImageView bloodPressureRecentlyExceptionItemException1;
        @BindView(R.id.blood_pressure_recently_exception_item_value2)
        TextView bloodPressureRecentlyExceptionItemValue2;
        @BindView(R.id.blood_pressure_recently_exception_item_exception2)
        ImageView bloodPressureRecentlyExceptionItemException2;

        ViewHolder(View view) {
            // Binds the five fields at construction. A missing id throws here instead of on a
            // later bind.
            ButterKnife.bind(this, view);
        }

        void setContent(OutBloodPressureData viewInfo, Context context) {
            // This uses outDetailDateFormat, not the format the detail adapters use. A null time
            // sets null text, which empties the view, so a reused row does not show an old time.
            if (viewInfo.getUseTime() != null) {
                bloodPressureRecentlyExceptionItemTime.setText(StaticMethod.outDetailDateFormat.format(viewInfo.getUseTime()));
            } else {
                bloodPressureRecentlyExceptionItemTime.setText(null);
            }
            // A null value gives null text, which empties the view. toString keeps the number as
            // it is.
            bloodPressureRecentlyExceptionItemValue1.setText(viewInfo.getSbp() == null ? null : viewInfo.getSbp().toString());
            bloodPressureRecentlyExceptionItemValue2.setText(viewInfo.getDbp() == null ? null : viewInfo.getDbp().toString());

            // Each branch sets both the text color and the icon, so a reused row loses the
            // previous reading's state. The values in this list use 0xFFF67F4F and the ipoct arrow
            // images, not the colors and icons of the detail adapters.
            if (!TextUtils.isEmpty(viewInfo.getSbpExceptionType())) {
                bloodPressureRecentlyExceptionItemValue1.setTextColor(0xFFF67F4F);
                // "et_01" or "et_05" shows the up image and "et_02" or "et_04" the down image. Any
                // other non-empty code, such as "et_03", falls back to the black_light_txt color
                // and no image, the same as an empty code.
                if ("et_01".equals(viewInfo.getSbpExceptionType()) || "et_05".equals(viewInfo.getSbpExceptionType())) {
                    bloodPressureRecentlyExceptionItemException1.setImageResource(R.mipmap.ipoct_item_up);
                } else if ("et_02".equals(viewInfo.getSbpExceptionType()) || "et_04".equals(viewInfo.getSbpExceptionType())) {
                    bloodPressureRecentlyExceptionItemException1.setImageResource(R.mipmap.ipoct_item_down);
                } else {
                    bloodPressureRecentlyExceptionItemValue1.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                    bloodPressureRecentlyExceptionItemException1.setImageBitmap(null);
                }
            } else {
                bloodPressureRecentlyExceptionItemValue1.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                bloodPressureRecentlyExceptionItemException1.setImageBitmap(null);
            }
            // The diastolic code is handled on its own for value2 and exception2. A row can show
            // an arrow beside one value and none beside the other.
            if (!TextUtils.isEmpty(viewInfo.getDbpExceptionType())) {
                bloodPressureRecentlyExceptionItemValue2.setTextColor(0xFFF67F4F);
                if ("et_01".equals(viewInfo.getDbpExceptionType()) || "et_05".equals(viewInfo.getDbpExceptionType())) {
                    bloodPressureRecentlyExceptionItemException2.setImageResource(R.mipmap.ipoct_item_up);
                } else if ("et_02".equals(viewInfo.getDbpExceptionType()) || "et_04".equals(viewInfo.getDbpExceptionType())) {
                    bloodPressureRecentlyExceptionItemException2.setImageResource(R.mipmap.ipoct_item_down);
                } else {
                    bloodPressureRecentlyExceptionItemValue2.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                    bloodPressureRecentlyExceptionItemException2.setImageBitmap(null);
                }
            } else {
                bloodPressureRecentlyExceptionItemValue2.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                bloodPressureRecentlyExceptionItemException2.setImageBitmap(null);
            }
        }
    }
}
