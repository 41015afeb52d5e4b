/*
 * Holds today's medication reminders in an append-only list and binds each one to a row showing
 * drug name, dose and a time label. Rows are grouped by action time: before each bind, getView
 * sets lastTime from the preceding list item, and ViewHolder.setContent hides the time label and
 * header views when the row's time equals it. The holder is an inner class and reads lastTime and
 * context from the adapter. To replace the content, call clearData before refreshData, because
 * refreshData only appends, and call notifyDataSetChanged afterwards.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.ProgrammeAction;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

public class DrugTodayAdapter extends BaseAdapter {
    /**
     * Final and never replaced; it is only cleared or appended to.
     */
    private final ArrayList<ProgrammeAction.DrugReminding> mViewInfos = new ArrayList<>();
    private LayoutInflater inflater;
    private final Context context;
    /**
     * Action time of the list row before the one being bound, or "-1" when there is none, so the
     * first row shows its header. It is set from the list before each bind, so grouping does not
     * depend on the order in which rows are bound.
     */
    private String lastTime = "-1";

    public DrugTodayAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void refreshData(List<ProgrammeAction.DrugReminding> datas) {
        // Adds to the existing rows without clearing them; a null argument makes addAll throw.
        mViewInfos.addAll(datas);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public ProgrammeAction.DrugReminding getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id points to a different item after the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the holder stored in their tag; only newly inflated rows look up
        // their child views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drug_today_list_item, null);
            holder = new ViewHolder();
            holder.drugNameTv = (TextView) convertView.findViewById(R.id.drug_today_item_name);
            holder.usageTv = (TextView) convertView.findViewById(R.id.drug_today_item_usage);
            holder.timeTv = (TextView) convertView.findViewById(R.id.drug_today_item_time);
            holder.topView = convertView.findViewById(R.id.drug_today_item_top_view);
            holder.topView2 = convertView.findViewById(R.id.drug_today_item_top_view2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProgrammeAction.DrugReminding viewInfo = mViewInfos.get(position);
        ProgrammeAction.DrugReminding previous = position > 0 ? mViewInfos.get(position - 1) : null;
        // Example: with times 08:00:00, 08:00:00, 12:00:00, row 1 gets lastTime 08:00:00 from row
        // 0 and hides its label, while rows 0 and 2 show theirs.
        lastTime = previous != null && previous.getActiontime() != null ? previous.getActiontime() : "-1";
        // A null entry leaves the recycled row showing its previous content.
        if (viewInfo != null) {
            holder.setContent(viewInfo);
        }
        return convertView;
    }

    class ViewHolder {
        TextView drugNameTv;
        TextView usageTv;
        TextView timeTv;
        View topView;
        View topView2;

        public void setContent(ProgrammeAction.DrugReminding bean) {
            drugNameTv.setText(bean.getCommonName());
            // Only the first five characters are shown, so "08:30:00" becomes "08:30"; shorter
            // times are shown whole.
            if (!TextUtils.isEmpty(bean.getActiontime()) && bean.getActiontime().length() >= 5) {
                timeTv.setText(bean.getActiontime().substring(0, 5));
            } else {
                timeTv.setText(bean.getActiontime());
            }
            // An empty or null time always starts a new group. INVISIBLE keeps the label's space
            // in the layout, while the header views are removed with GONE.
            if (!TextUtils.isEmpty(bean.getActiontime()) && (lastTime.equals(bean.getActiontime()))) {
                timeTv.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.GONE);
                topView2.setVisibility(View.GONE);
            } else {
                timeTv.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                topView2.setVisibility(View.VISIBLE);
                // getView resets lastTime before every bind, so this update does not carry over to
                // the next row.
                lastTime = bean.getActiontime();
            }
            // The unit suffix is fixed text appended to whatever the dose value is.
            usageTv.setText(bean.getDose() + "片/粒/ml");
            if (bean.getTimeStatus() != null) {
                // Status 0 gives a grey clock, grey frame and grey text. Status 1 gives a blue
                // clock and frame, a dark name and grey dose text. A null or any other status
                // changes none of these, so the row keeps the styling it already had.
                if (bean.getTimeStatus() == 0) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_clock_gray);
                    timeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    timeTv.setBackgroundResource(R.drawable.bg_gray_kuang_with_big_corners);
                    timeTv.setTextColor(ContextCompat.getColor(context, R.color.task_project_cb_text_enable_color));
                    drugNameTv.setTextColor(ContextCompat.getColor(context, R.color.task_project_cb_text_enable_color));
                    usageTv.setTextColor(ContextCompat.getColor(context, R.color.task_project_cb_text_enable_color));
                } else if (bean.getTimeStatus() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_clock_blue);
                    timeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    timeTv.setBackgroundResource(R.drawable.bg_blue_kuang_with_big_corners);
                    timeTv.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
                    drugNameTv.setTextColor(ContextCompat.getColor(context, R.color.black_dark_txt));
                    usageTv.setTextColor(ContextCompat.getColor(context, R.color.grey_txt));
                }
            }
        }
    }
}
