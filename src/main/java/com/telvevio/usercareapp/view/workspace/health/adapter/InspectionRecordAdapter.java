/*
 * Shows test records as list rows, each with a title line and a table built from the record's
 * detail items. Because row views and their holders are reused, the table is emptied and rebuilt
 * on every bind, with one freshly inflated row per non-null detail. Each detail's result value is
 * coloured, and may get a marker icon, according to its exception type. clearData and refreshData
 * change the backing list without notifying the list, and refreshData appends rather than
 * replaces.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutTestRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class InspectionRecordAdapter extends BaseAdapter {
    private final ArrayList<OutTestRecord> mViewInfos = new ArrayList<>();
    private LayoutInflater inflater;
    private final Context mContext;

    public InspectionRecordAdapter(Context context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    public void refreshData(List<OutTestRecord> item) {
        mViewInfos.addAll(item);
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public OutTestRecord getItem(int position) {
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
            convertView = inflater.inflate(R.layout.content_inspection_record_list_item, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.content_inspection_record_list_item_title);
            // Only the title and the table are held; detail rows are looked up each time they are
            // inflated.
            holder.table = (TableLayout) convertView.findViewById(R.id.content_inspection_record_list_item_table);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OutTestRecord item = mViewInfos.get(position);
        if (item != null) {
            holder.setContent(item, inflater, mContext);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TableLayout table;

        public void setContent(OutTestRecord info, LayoutInflater inflater, Context context) {
            // The title joins the formatted detail time and the test name with three spaces
            // between them.
            time.setText(StaticMethod.outDetailDateFormat.format(StaticMethod.getDateByStr(info.getTestTimeDetail())) + "   " + info.getTestName());

            List<OutTestRecord.OutTestRecordDetail> details = info.getDetails();
            // A recycled row still holds the previous record's detail rows, so without this they
            // would pile up.
            table.removeAllViews();

            // A null detail list leaves the table empty.
            if (details != null) {
                for (int i = 0; i < details.size(); i++) {
                    View tableRow;
                    // Null detail entries are skipped, so the table can have fewer rows than
                    // details.size().
                    if (details.get(i) != null) {
                        // Inflated without a parent, so the root's layout attributes are dropped
                        // and the table supplies its default params when the row is added.
                        tableRow = inflater.inflate(R.layout.content_inspection_record_list_item_detail_row, null);
                        TextView name = (TextView) tableRow.findViewById(R.id.content_ipoct_result_list_item_name);
                        TextView result = (TextView) tableRow.findViewById(R.id.content_ipoct_result_list_item_result);
                        TextView reference = (TextView) tableRow.findViewById(R.id.content_ipoct_result_list_item_refernce);

                        name.setText(details.get(i).getName());
                        reference.setText(details.get(i).getReferenceRange());
                        // An empty value leaves the result cell as inflated and skips the
                        // colouring.
                        if (!TextUtils.isEmpty(details.get(i).getValue())) {
                            result.setText(details.get(i).getValue());

                            // et_01 and et_02 give orange with different marker icons, et_05
                            // orange with no icon, and any other non-empty type the normal colour;
                            // an empty type keeps the layout's default. Each row is freshly
                            // inflated, so no stale colour carries over.
                            if (!TextUtils.isEmpty(details.get(i).getExceptionType())) {
                                if ("et_01".equals(details.get(i).getExceptionType())) {
                                    result.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                                    result.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.abnormal_type_01), null);
                                } else if ("et_02".equals(details.get(i).getExceptionType())) {
                                    result.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                                    result.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.abnormal_type_02), null);
                                } else if ("et_05".equals(details.get(i).getExceptionType())) {
                                    result.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                                    result.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                } else {
                                    result.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                                    result.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                            }
                        }

                        table.addView(tableRow);
                    }
                }
            }

        }
    }
}
