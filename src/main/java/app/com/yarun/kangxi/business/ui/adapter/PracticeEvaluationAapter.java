/*
 * Lists practice evaluation results, one row per action, with its name, practice time, repetition
 * count and fat-loss figure. Rows come from refreshData, which swaps in the new list and redraws
 * every row.
 */
package app.com.yarun.kangxi.business.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.Evaluation;
import app.com.yarun.kangxi.business.utils.TimeUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PracticeEvaluationAapter extends RecyclerView.Adapter {
	private Context mContext;
	private List<Evaluation> mData;
	/**
	 * Up to three decimals with trailing zeros dropped: 3.0 shows "3", 12.50 shows "12.5", and
	 * 1.23456 shows "1.235".
	 */
	NumberFormat formatter = new DecimalFormat("0.###");

	public PracticeEvaluationAapter(Context mContext) {
		this.mContext = mContext;
		this.mData = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_paractice_evaluation, parent, false);
		return new HolderView(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Evaluation action = mData.get(position);
		if (action != null) {
			HolderView viewHolder = (HolderView) holder;
			viewHolder.nameTv.setText(action.getActionName());
			// The time text comes from TimeUtil.disToTime; the count and fat-loss values have
			// their unit strings from resources appended directly after the number.
			viewHolder.timeTv.setText(TimeUtil.disToTime(action.getPracticeTime()));
			viewHolder.groupTv.setText(action.getTimes() + mContext.getString(R.string.action_times_unit));
			viewHolder.consumeTv.setText(formatter.format(action.getLosefat()) + mContext.getString(R.string.losefat_unit));

			// Only the first row shows the top line; other rows must hide it explicitly because a
			// holder may have been bound at position 0 before.
			if (position == 0){
				viewHolder.topLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.topLine.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		if (mData == null) {
			return 0;
		}
		return mData.size();
	}

	public class HolderView extends RecyclerView.ViewHolder {
		private TextView nameTv;
		private ImageView topLine;
		private TextView timeTv;
		private TextView groupTv;
		private TextView consumeTv;

		public HolderView(View view) {
			super(view);
			nameTv = (TextView) view.findViewById(R.id.practice_evaluation_name_tv);
			topLine = (ImageView) view.findViewById(R.id.practice_evaluation_top_line);
			timeTv = (TextView) view.findViewById(R.id.practice_evaluation_time_tv);
			groupTv = (TextView) view.findViewById(R.id.practice_evaluation_group_tv);
			consumeTv = (TextView) view.findViewById(R.id.practice_evaluation_consume_tv);
		}
	}

	/**
	 * Null becomes an empty list so the count is 0 rather than failing; a non-null list is held as
	 * given, not copied.
	 */
	public void refreshData(List<Evaluation> data) {
		if (data == null) {
			mData = new ArrayList<>();
			notifyDataSetChanged();
		} else {
			mData = data;
			notifyDataSetChanged();
		}
	}

}
