/*
 * Binds a list of practice plans into RecyclerView rows showing cover image, title, last exercise
 * date, practice counts and a colour-coded score. mType, "1" or "2", is fixed at construction, and
 * "2" hides the right-hand layout in every row. A swipe dismiss only reports the item's ucourseid,
 * id and type to OnPracticeChangeListener; the list changes only when deleteData removes the row,
 * while deleteFailData rebinds it. refreshData replaces the list, loadMoreData appends a page, and
 * getLastId gives the last row's id.
 */
package app.com.yarun.kangxi.business.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.healthBank.PracticeDetailInfo;
import app.com.yarun.kangxi.business.ui.adapter.helper.ItemTouchHelperAdapter;
import app.com.yarun.kangxi.business.utils.DateUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认训练计划、今日训练
 * 
 */
public class MyPracticeCourseAndHealthcareAapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
	private static final String TAG = MyPracticeCourseAndHealthcareAapter.class.getSimpleName();
	private Context mContext;
	private List<PracticeDetailInfo> mData;
	private ClickListener mClickListener;
	private OnPracticeChangeListener practiceListener;
	private String mType; // 1：确认训练计划 2：今日训练

	public MyPracticeCourseAndHealthcareAapter(Context mContext, String type, OnPracticeChangeListener practiceListener) {
		this.mContext = mContext;
		this.mClickListener = new ClickListener();
		this.mData = new ArrayList<>();
		this.mType = type;
		this.practiceListener = practiceListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_practice_healthcare_item, parent, false);
		return new HolderView(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null entry is skipped, so the recycled view keeps whatever it showed before.
		if (mData.get(position) == null) {
			return;
		}
		HolderView viewHolder = (HolderView) holder;
		// The tags hold the adapter position so the shared ClickListener can read it back.
		viewHolder.layout_div.setTag(position);
		viewHolder.layout_div.setOnClickListener(mClickListener);
		viewHolder.tv_text3.setTag(position);
		viewHolder.tv_text3.setOnClickListener(mClickListener);

		Picasso.with(mContext).load(R.mipmap.ic_square_transparent).into(viewHolder.iv_mark_bg);

		if (StringUtil.isNullOrEmpty(mData.get(position).getCoverImage())) {
			Picasso.with(mContext).load(R.mipmap.ic_default1).into(viewHolder.iv_bg);
		} else {
			Picasso.with(mContext).load(mData.get(position).getCoverImage()).placeholder(R.mipmap.ic_default1).into(viewHolder.iv_bg);
		}

		viewHolder.tv_text1.setText(StringUtil.isNullOrEmpty(mData.get(position).getTitle()) ? "" : mData.get(position).getTitle());

		// 上次训练日期 yyyy-MM-dd
		String text2 = "";
		// A failure while formatting the date is logged and the line is left empty, so the bind
		// still completes.
		try {
			String date = mData.get(position).getLastExerciseDate();
			if (!StringUtil.isNullOrEmpty(date)) {
				text2 = mContext.getResources().getString(R.string.last_exercise_date) + "  " + DateUtil.dateFormat(date, "yyyy-MM-dd");
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		viewHolder.tv_text2.setText(text2);

		// 周练习2次 月练习5次 共练习15次
		String text3 = "周练习" + mData.get(position).getWeeknum() + "次    月练习" + mData.get(position).getMonthnum() + "次    共练习"
				+ mData.get(position).getTotalnum() + "次";
		viewHolder.tv_text3.setText(text3);
		// setFlags replaces all paint flags, so anti-aliasing has to be switched back on
		// afterwards.
		viewHolder.tv_text3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		viewHolder.tv_text3.getPaint().setAntiAlias(true);

		int score = mData.get(position).getScore();
		viewHolder.tv_text4.setText("" + mData.get(position).getScore());
		// Score bands: 80 and above uses score_80, 60 to 79 uses score_60, anything lower uses
		// score_default; for example, 75 picks score_60.
		int colorId = R.color.score_default;
		if (score >= 80) {
			colorId = R.color.score_80;
		} else if (score >= 60) {
			colorId = R.color.score_60;
		}
		viewHolder.tv_text4.setTextColor(mContext.getResources().getColor(colorId));
		viewHolder.tv_text5.setTextColor(mContext.getResources().getColor(colorId));
	}

	@Override
	public int getItemCount() {
		if (mData == null) {
			return 0;
		}
		return mData.size();
	}

	/**
	 * Returning false refuses drag moves, so rows never reorder.
	 */
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		return false;
	}

	@Override
	public void onItemDismiss(int position) {
		// The bounds check guards against a stale position; the row itself is not removed here.
		if (practiceListener != null && mData != null && position < mData.size()) {
			practiceListener.onDelete(mData.get(position).getUcourseid(), mData.get(position).getId(), mType);
		}
	}

	public interface OnPracticeChangeListener {
		void onDelete(int coureseId, int planId, String type);
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Unboxes the Integer position tag set in onBindViewHolder.
			int position = (int) v.getTag();
			switch (v.getId()) {
			case R.id.tv_text3:
				break;
			case R.id.layout_div:
				if (StringUtil.equals("1", mType)) { // 1：确认训练计划
				} else if (StringUtil.equals("2", mType)) { // 2：今日训练
				}
				break;
			default:
				break;
			}
		}

	}

	public class HolderView extends RecyclerView.ViewHolder {
		private RelativeLayout layout_right_div;
		private RelativeLayout layout_div;
		private ImageView iv_mark_bg;
		private ImageView iv_bg;
		private TextView tv_text1;
		private TextView tv_text2;
		private TextView tv_text3;
		private TextView tv_text4;
		private TextView tv_text5;

		public HolderView(View view) {
			super(view);

			layout_div = (RelativeLayout) view.findViewById(R.id.layout_div);
			iv_mark_bg = (ImageView) view.findViewById(R.id.iv_mark_bg);
			iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
			tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
			tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
			tv_text3 = (TextView) view.findViewById(R.id.tv_text3);
			tv_text4 = (TextView) view.findViewById(R.id.tv_text4);
			tv_text5 = (TextView) view.findViewById(R.id.tv_text5);
			layout_right_div = (RelativeLayout) view.findViewById(R.id.layout_right_div);

			// mType is read when each holder is created, so for a type "2" adapter the right-hand
			// layout stays hidden in every row.
			if (StringUtil.equals("2", mType)) { // 2：今日训练
				layout_right_div.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 由上一页加载下一页数据时走此方法
	 */
	public void loadMoreData(List<PracticeDetailInfo> data) {
		// A null or empty page is ignored and triggers no redraw.
		if (data != null && data.size() > 0) {
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * 刷新数据
	 */
	public void refreshData(List<PracticeDetailInfo> data) {
		// The given list is held, not copied, so deleteData later removes items from the caller's
		// list.
		if (data == null) {
			mData = new ArrayList<>();
		} else {
			mData = data;
		}
		notifyDataSetChanged();
	}

	/**
	 * Rebinds the first row with this course id so it is redrawn in place after a failed delete.
	 */
	public void deleteFailData(int coureseId) {
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).getUcourseid() == coureseId) {
					notifyItemChanged(i);
					break;
				}
			}
		}
	}

	/**
	 * Only the first matching row is removed; notifyItemRemoved lets the list animate the removal.
	 */
	public void deleteData(int coureseId) {
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).getUcourseid() == coureseId) {
					mData.remove(i);
					notifyItemRemoved(i);
					break;
				}
			}
		}
	}

	/**
	 * 获取最后一条记录id
	 */
	public String getLastId() {
		// Returns "" for an empty or null list; otherwise it returns the last row's id as text, so
		// an id of 42 gives "42".
		return mData != null && mData.size() > 0 ? (mData.get(mData.size() - 1).getId() + "") : "";
	}

}
