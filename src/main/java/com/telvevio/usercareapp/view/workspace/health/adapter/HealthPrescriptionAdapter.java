/*
 * Feeds a list view with rows of follow-up prescription entries kept in viewInfos, reusing each
 * row view together with its ViewHolder through the view tag. Callers replace the data with
 * clearData then refreshData; neither notifies observers, so notifyDataSetChanged must follow for
 * the list to redraw. Each row shows the doctor's avatar, form type, date and name, plus text and
 * voice buttons enabled only when that prescription is present. Clicks on either button go to the
 * listener from setOnItemClickListener with the row position. The listener is handed to each
 * holder at bind time, so one set later reaches only rows bound afterwards.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.telvevio.uhcontrol.model.out.OutFollowFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class HealthPrescriptionAdapter extends BaseAdapter {
	private final List<OutFollowFormInfo> viewInfos = new ArrayList<>();
	private LayoutInflater inflater;

	public HealthPrescriptionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return viewInfos.size();
	}

	@Override
	public OutFollowFormInfo getItem(int position) {
		return viewInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an entry across clearData and
		// refreshData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row: it is inflated without attaching, so the parent's
		// layout params apply, and the holder is stored as the tag so recycled rows skip the view
		// lookups.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.content_health_prescription_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OutFollowFormInfo outFollowFormInfo = viewInfos.get(position);
		// A null entry skips binding, so a recycled row keeps showing what it last displayed.
		if (outFollowFormInfo != null) {
			holder.setContent(outFollowFormInfo, mItemClickListener, inflater.getContext(), position);
		}
		return convertView;
	}

	public void clearData() {
		viewInfos.clear();
	}

	/**
	 * Appends rather than replaces, so clearData must come first to swap the contents; a null list
	 * makes addAll throw NullPointerException.
	 */
	public void refreshData(List<OutFollowFormInfo> item) {
		viewInfos.addAll(item);
	}

	/**
	 * One holder per row view; it is also the click listener for both buttons and reports the
	 * position it was last bound to.
	 */
	static class ViewHolder implements View.OnClickListener {


		@BindView(R.id.content_health_prescription_list_item_img_type)
		ImageView contentHealthPrescriptionListItemImgType;
		@BindView(R.id.content_health_prescription_list_item_type)
		TextView contentHealthPrescriptionListItemType;
		@BindView(R.id.content_health_prescription_list_item_date)
		TextView contentHealthPrescriptionListItemDate;
		@BindView(R.id.content_health_prescription_list_item_doctor)
		TextView contentHealthPrescriptionListItemDoctor;
		@BindView(R.id.content_health_prescription_list_item_img_txt)
		TextView contentHealthPrescriptionListItemImgTxt;
		@BindView(R.id.content_health_prescription_list_item_img_voice)
		TextView contentHealthPrescriptionListItemImgVoice;
		private MyItemClickListener mListener;
		private int position;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void setContent(OutFollowFormInfo info, MyItemClickListener listener, Context context, int position) {
			// When the avatar URL is null the default head image is loaded instead, with no
			// placeholder.
			String avatar = EaseUserUtils.getAvatarUrl(info.getDoctorHeadImg());
			Log.i("efollowup", "setContent: "+avatar);
			if (avatar != null) {
				RequestOptions options = new RequestOptions()
						.placeholder(R.mipmap.image_loading_bg);
				Glide.with(context).load(avatar).apply(options).into(contentHealthPrescriptionListItemImgType);
			} else {
				Glide.with(context).load(R.mipmap.head_img_big_bg).into(contentHealthPrescriptionListItemImgType);
			}

			String date = StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(info.getFollowTime()));
			// String.valueOf turns a missing "followFormType" entry into the text "null" rather
			// than throwing.
			contentHealthPrescriptionListItemType.setText(String.valueOf(info.getMapValue().get("followFormType")));
			contentHealthPrescriptionListItemDate.setText(date);
			contentHealthPrescriptionListItemDoctor.setText(info.getDoctorName());
			// TextUtils.isEmpty treats null and "" alike, so either disables the matching button.
			contentHealthPrescriptionListItemImgTxt.setEnabled(!TextUtils.isEmpty(info.getPrescriptionText()));
			contentHealthPrescriptionListItemImgVoice.setEnabled(!TextUtils.isEmpty(info.getPrescriptionVoice()));

			contentHealthPrescriptionListItemImgTxt.setOnClickListener(this);
			contentHealthPrescriptionListItemImgVoice.setOnClickListener(this);

			// Stored on every bind because a recycled holder serves different rows; onClick reads
			// these values.
			this.position = position;
			this.mListener = listener;
		}

		@Override
		public void onClick(View v) {
			// Without a listener, clicks are ignored.
			if (mListener != null) {
				mListener.onItemClick(v, position);
			}
		}
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	/**
	 * Null until setOnItemClickListener is called.
	 */
	private MyItemClickListener mItemClickListener;

	/**
	 * The view passed is the clicked text or voice button, so the receiver can tell them apart by
	 * id.
	 */
	public interface MyItemClickListener {
		void onItemClick(View view, int pos);
	}
}
