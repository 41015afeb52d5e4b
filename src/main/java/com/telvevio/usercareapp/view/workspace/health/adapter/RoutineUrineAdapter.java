/*
 * Feeds a list widget with urine test records. Each row shows the record's time and a table with
 * one row per test item that has a result. Records pile up in an internal list through refreshData
 * and are removed with clearData. Neither method notifies the widget, so a caller must call
 * notifyDataSetChanged for the list to redraw. getView reuses a row view together with the
 * ViewHolder stored in its tag, and the holder rebuilds its table on every bind.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutRoutineUrineData;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class RoutineUrineAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Only refreshData adds to this list and only clearData empties it. getItem and getView index
     * it directly, so any position passed in must be below getCount.
     */
    private final List<OutRoutineUrineData> mViewInfos = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * The context is used for the inflater and also for the color and drawable lookups in
     * ViewHolder.setContent.
     */
    public RoutineUrineAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

	@Override
	public int getCount() {
		return mViewInfos.size();
	}

	@Override
	public OutRoutineUrineData getItem(int position) {
		return mViewInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id names a different record after the list changes.
		return position;
	}

    /**
     * Appends rather than replaces: passing the same list twice shows each record twice, so call
     * clearData first to replace the contents.
     */
    public void refreshData(List<OutRoutineUrineData> list){
        this.mViewInfos.addAll(list);
    }

    public void clearData(){
	    mViewInfos.clear();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and tagged with a new holder. A recycled view already
        // carries its holder in its tag, so that tag must not be overwritten elsewhere.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.content_inspection_record_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OutRoutineUrineData viewInfo = mViewInfos.get(position);
        // For a null entry, setContent is skipped and a recycled view keeps showing the previous
        // record.
        if(viewInfo != null) {
            viewHolder.setContent(mContext, viewInfo, inflater);
        }
		return convertView;
	}

	/**
	 * Holds the title and table views that ButterKnife fills through the generated binding class.
	 */
	static class ViewHolder {

        @BindView(R.id.content_inspection_record_list_item_title)
        TextView time;

        @BindView(R.id.content_inspection_record_list_item_table)
        TableLayout table;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * 构造子项，结果为空时不添加
         */
        private void addResultItem(Context context, LayoutInflater inflater, TableLayout table, String paramName, String result, String referenceValue, String exceptionType) {

            // An item with a null or empty result adds no row, so the number of table rows varies
            // from record to record.
            if(!TextUtils.isEmpty(result)) {
                // Inflating with a null parent drops the root layout attributes from the XML. The
                // table then applies its own default params when the row is added.
                View child = inflater.inflate(R.layout.content_inspection_record_list_item_detail_row, null);
                TextView name = (TextView) child.findViewById(R.id.content_ipoct_result_list_item_name);
                TextView referenceRange = (TextView) child.findViewById(R.id.content_ipoct_result_list_item_refernce);
                TextView value = (TextView) child.findViewById(R.id.content_ipoct_result_list_item_result);
                name.setText(paramName);
                if (!TextUtils.isEmpty(referenceValue)) {
                    referenceRange.setText(referenceValue);
                }else {
                    referenceRange.setText("");
                }
                value.setText(result);
                // Color and icon change only for a non-empty type code. et_01 and et_02 turn the
                // value orange with different icons, et_05 turns it orange with no icon, and any
                // other non-empty code uses the normal dark color. An empty code keeps the
                // layout's defaults.
                if(!TextUtils.isEmpty(exceptionType)) {
                    if ("et_01".equals(exceptionType)) {
                        //升高
                        value.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                        Drawable warningIcon = ContextCompat.getDrawable(context, R.mipmap.abnormal_type_01);
                        value.setCompoundDrawablesWithIntrinsicBounds(null, null, warningIcon, null);
                    } else if ("et_02".equals(exceptionType)) {
                        //降低
                        value.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                        Drawable warningIcon = ContextCompat.getDrawable(context, R.mipmap.abnormal_type_02);
                        value.setCompoundDrawablesWithIntrinsicBounds(null, null, warningIcon, null);
                    } else if ("et_05".equals(exceptionType)) {
                        //其它异常
                        value.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                        value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        value.setTextColor(ContextCompat.getColor(context, R.color.black_light_txt));
                        value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
                // Every row is freshly inflated, so no row views are reused inside the table.
                table.addView(child);
            }
        }

        /**
         * 设置尿常规检测结果
         *
         * @param model   尿常规检测数据
         */
        public void setContent(Context context, OutRoutineUrineData model, LayoutInflater inflater) {
            // A null use time clears the title so that a recycled row does not show an old date.
            if(model.getUseTime() != null) {
                time.setText(StaticMethod.outDetailDateFormat.format(model.getUseTime()));
            } else {
                time.setText("");
            }

            // This must come before the adds. A recycled row still holds the previous record's
            // rows, and without the clear the new rows would stack beneath them.
            table.removeAllViews();
            // The eleven items are added in this fixed order. For example, a record with only
            // glucose and pH results yields two rows: glucose, then pH.
            addResultItem(context, inflater, table, "尿胆原", model.getUbg(), model.getUbgReferenceRange(), model.getUbgExceptionType());
            addResultItem(context, inflater, table, "潜血", model.getBld(), model.getBldReferenceRange(), model.getBldExceptionType());
            addResultItem(context, inflater, table, "胆红素", model.getBil(), model.getBilReferenceRange(), model.getBilExceptionType());
            addResultItem(context, inflater, table, "酮体", model.getKet(), model.getKetReferenceRange(), model.getKetExceptionType());
            addResultItem(context, inflater, table, "葡萄糖", model.getGlu(), model.getGluReferenceRange(), model.getGluExceptionType());
            addResultItem(context, inflater, table, "蛋白质", model.getPro(), model.getProReferenceRange(), model.getProExceptionType());
            addResultItem(context, inflater, table, "PH 值", model.getPh(), model.getPhReferenceRange(), model.getPhExceptionType());
            addResultItem(context, inflater, table, "亚硝酸盐", model.getNit(), model.getNitReferenceRange(), model.getNitExceptionType());
            addResultItem(context, inflater, table, "白细胞", model.getLeu(), model.getLeuReferenceRange(), model.getLeuExceptionType());
            addResultItem(context, inflater, table, "比重", model.getSg(), model.getSgReferenceRange(), model.getSgExceptionType());
            addResultItem(context, inflater, table, "维生素 C", model.getVc(), model.getVcReferenceRange(), model.getVcExceptionType());
        }
    }

}
