/*
 * Shows a training's actions as RecyclerView rows, each with a cover image and a title.
 * refreshData swaps in a new list, or an empty one for null, and redraws every row.
 */
package app.com.yarun.kangxi.business.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练详情-动作列表
 * 
 */
public class NewPracticeActionAapter extends RecyclerView.Adapter {
	private Context mContext;
	private List<NewAction> mData;

	public NewPracticeActionAapter(Context mContext) {
		this.mContext = mContext;
		this.mData = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.new_item_paractice_detail_action, parent, false);
		return new HolderView(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null action leaves the row's views as they were.
		NewAction action = mData.get(position);
		if (action != null) {
			HolderView viewHolder = (HolderView) holder;
			viewHolder.itemView.setTag(position);
			// Without a cover URL the default image is loaded directly; with one, the default
			// serves as a placeholder while the URL loads.
			if (!StringUtil.isNullOrEmpty(action.getCoverImage())) {
				Picasso.with(mContext).load(action.getCoverImage()).placeholder(R.mipmap.ic_default1)
						.into(viewHolder.actionCoverImage);
			} else {
				Picasso.with(mContext).load(R.mipmap.ic_default1).into(viewHolder.actionCoverImage);
			}
			viewHolder.actionTitleTv.setText(action.getTitle());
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
		private LinearLayout detailActionLayout;
		private RelativeLayout actionContentLayout;
		private ImageView actionCoverImage;
		private TextView actionTitleTv;
		private TextView actionTimesTv;
		private RelativeLayout actionRestLayout;
		private TextView actionRestTimeTv;

		/**
		 * Looks up the row's views once per holder; onBindViewHolder fills only the cover image
		 * and the title.
		 */
		public HolderView(View view) {
			super(view);
			detailActionLayout = (LinearLayout) view.findViewById(R.id.detail_action_layout);
			actionContentLayout = (RelativeLayout) view.findViewById(R.id.action_content_layout);
			actionCoverImage = (ImageView) view.findViewById(R.id.action_cover_image);
			actionTitleTv = (TextView) view.findViewById(R.id.action_title_tv);
			actionTimesTv = (TextView) view.findViewById(R.id.action_times_tv);
			actionRestLayout = (RelativeLayout) view.findViewById(R.id.action_rest_layout);
			actionRestTimeTv = (TextView) view.findViewById(R.id.action_rest_time_tv);
		}
	}

	/**
	 * Null becomes an empty list so getItemCount and onBindViewHolder never see null; a non-null
	 * list is held as given, not copied.
	 */
	public void refreshData(List<NewAction> data) {
		if (data == null) {
			mData = new ArrayList<>();
			notifyDataSetChanged();
		} else {
			mData = data;
			notifyDataSetChanged();
		}
	}

}
