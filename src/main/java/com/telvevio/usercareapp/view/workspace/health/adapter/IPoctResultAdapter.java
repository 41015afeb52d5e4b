/*
 * Lists point-of-care test project results, one row per OutPoctProjectResult, with the row's views
 * found once by findViewById and kept in a ViewHolder stored as the view tag. A row can carry a
 * date header whose visibility depends on useTime and a marker in serviceType. The result value is
 * coloured and given an up or down arrow according to exceptionType, and the reference range gets
 * the unit appended. clearData and refreshData change the backing list without notifying the list,
 * and refreshData appends.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutPoctProjectResult;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class IPoctResultAdapter extends BaseAdapter {
    private final ArrayList<OutPoctProjectResult> mViewInfos = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used by the holder for colour and drawable lookups.
     */
    private final Context mContext;

    public IPoctResultAdapter(Context context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    public void refreshData(List<OutPoctProjectResult> item) {
        mViewInfos.addAll(item);
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public OutPoctProjectResult getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.content_ipoct_result_list_item, parent, false);
            // Fields are filled only here; setContent assumes all five are non-null, so the layout
            // must contain every id.
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.content_ipoct_result_list_item_title_ll);
            holder.time = (TextView) convertView.findViewById(R.id.content_ipoct_result_list_item_title);
            holder.name = (TextView) convertView.findViewById(R.id.content_ipoct_result_list_item_name);
            holder.resultTextView = (TextView) convertView.findViewById(R.id.content_ipoct_result_list_item_result);
            holder.reference = (TextView) convertView.findViewById(R.id.content_ipoct_result_list_item_refernce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OutPoctProjectResult item = mViewInfos.get(position);
        // A null entry skips binding and leaves the recycled row's old content.
        if (item != null) {
            holder.setContent(item, mContext);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        LinearLayout ll;
        TextView name;
        TextView resultTextView;
        TextView reference;

        @SuppressLint("SetTextI18n")
        public void setContent(OutPoctProjectResult info, Context context) {

            // With no use time there is nothing to date, so the header is hidden and its text
            // cleared.
            if (!TextUtils.isEmpty(info.getUseTime())) {
                // The header ll is shown only when serviceType equals "isShowTitleTrue", the marker the screen sets.
                // Any other value hides it.
                if ("isShowTitleTrue".equals(info.getServiceType())) {
                    ll.setVisibility(View.VISIBLE);
                    time.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(info.getUseTime())));
                } else {
                    ll.setVisibility(View.GONE);
                }
            } else {
                ll.setVisibility(View.GONE);
                time.setText("");
            }
            name.setText(info.getProjectName());
            // The unit defaults to "" so concatenation never prints "null"; for example, result
            // "5.6" with unit "mmol/L" shows "5.6mmol/L", and with no unit shows "5.6".
            String unit = info.getResultUnit() != null ? info.getResultUnit() : "";

            if (info.getTestResult() != null) {
                // Each branch sets both colour and right-hand drawable because the holder is
                // reused: et_01 gives orange with an up arrow, et_02 orange with a down arrow,
                // anything else the normal colour with no arrow. Without the reset, a normal row
                // recycled from an abnormal one would keep the orange and the arrow.
                if ("et_01".equals(info.getExceptionType())) {
                    resultTextView.setText(info.getTestResult() + unit);
                    resultTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_text));
                    Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.ipoct_item_up);
                    resultTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);

                } else if ("et_02".equals(info.getExceptionType())) {
                    resultTextView.setText(info.getTestResult() + unit);
                    resultTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_text));
                    Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.ipoct_item_down);
                    resultTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                } else {
                    resultTextView.setText(info.getTestResult() + unit);
                    resultTextView.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                    resultTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
            } else {
                // A missing result clears both the text and any arrow left from a previous row.
                resultTextView.setText("");
                resultTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

            // The reference line appears when either part exists; a null range with unit "g/L"
            // shows just "g/L", and with both null the line is empty.
            if (info.getReferenceRange() != null || info.getResultUnit() != null) {
                reference.setText((info.getReferenceRange() != null ? info.getReferenceRange() : "") + unit);
            } else {
                reference.setText("");
            }
        }
    }

}
