/*
 * Lists service agreements in a list widget. Each row shows the agreement's base name, personal
 * name, creation date, a validity tag and a review-status label. Data is appended with refreshData
 * and removed with clearData, and the caller must notify the widget itself. getView reuses row
 * views and their tagged holders. ViewHolder.setContent chooses one of four looks (dissolved, not
 * started, expired, or active with days left) from the status code and from the day counts that
 * StaticMethod.differentDaysByMillisecond returns for the start and end times.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutAgreement;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class ServicePackageAdapter extends BaseAdapter {

	/**
	 * Kept for the color and drawable lookups in ViewHolder.setContent.
	 */
	private Context mContext;
	private final List<OutAgreement> mViewInfos = new ArrayList<>();
	private LayoutInflater inflater;

	public ServicePackageAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return mViewInfos.size();
	}

	@Override
	public OutAgreement getItem(int position) {
		return mViewInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable when the list changes.
		return position;
	}

	/**
	 * Appends without clearing: adding the same list twice duplicates every row, so call clearData
	 * first to replace the contents.
	 */
	public void refreshData(List<OutAgreement> list){
		this.mViewInfos.addAll(list);
	}

	public void clearData(){
		mViewInfos.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new view is inflated and tagged. A recycled view brings back its holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.service_package_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OutAgreement viewInfo = mViewInfos.get(position);
		// For a null entry, setContent is skipped and the recycled row keeps the previous
		// agreement's content.
		if(viewInfo != null) {
			viewHolder.setContent(viewInfo, mContext);
		}
		return convertView;
	}

	static class ViewHolder {

		/** 解约 */
		private static final int PROTOCOL_STATE_DISSOLVED = 3;

		@BindView(R.id.task_resident_service_package_name)
		TextView taskResidentServicePackageName;

		@BindView(R.id.task_resident_service_package_full_name)
		TextView taskResidentServicePackageFullName;

		@BindView(R.id.task_resident_service_package_protocol)
		TextView taskResidentServicePackageProtocol;

		@BindView(R.id.task_resident_service_package_protocol_tag)
		TextView taskResidentServicePackageProtocolTag;

		@BindView(R.id.task_resident_service_package_sign_date)
		TextView taskResidentServicePackageSignDate;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * 设置协议信息
		 */
		public void setContent(OutAgreement agreement, Context context) {
			//协议名称
			if(TextUtils.isEmpty(agreement.getBasisName())) {
				// GONE collapses the row's space. The else branch must set VISIBLE again because a
				// recycled row may have been hidden before.
				taskResidentServicePackageName.setVisibility(View.GONE);
			} else {
				taskResidentServicePackageName.setVisibility(View.VISIBLE);
				taskResidentServicePackageName.setText(agreement.getBasisName());
			}
			taskResidentServicePackageFullName.setText(agreement.getPersonalityName());
			//创建时间
			taskResidentServicePackageSignDate.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(agreement.getCreateTime())));

			// Branch order decides the state. A dissolved status wins over dates; next, a positive
			// start-day count means not started; next, a negative end-day count means expired;
			// anything else is active. The null check comes first because the status is compared
			// after unboxing. All four branches set the same colors, tag text, background and
			// drawable, so a recycled row keeps nothing from its previous state.
			if(agreement.getStatus() != null && agreement.getStatus() == PROTOCOL_STATE_DISSOLVED){
				//已解约
				//协议名称
				taskResidentServicePackageName.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
				//协议简称
				taskResidentServicePackageFullName.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
				taskResidentServicePackageProtocolTag.setText("已解约");
				taskResidentServicePackageProtocolTag.setTextColor(ContextCompat.getColor(context, R.color.black_light_text));
				//设置有效期按钮状态
				taskResidentServicePackageProtocol.setBackgroundResource(R.drawable.bg_grey_with_corners);
				taskResidentServicePackageProtocol.setTextColor(ContextCompat.getColor(context, R.color.grey_txt));
				Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.service_project_gray);
				// The icon goes in the top slot, above the review-status text.
				taskResidentServicePackageProtocol.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
			} else if(StaticMethod.differentDaysByMillisecond(agreement.getStartTime()) > 0){
				//正常协议未开始
				//协议名称
				taskResidentServicePackageName.setTextColor(ContextCompat.getColor(context, R.color.black_dark_txt));
				//协议简称
				taskResidentServicePackageFullName.setTextColor(ContextCompat.getColor(context, R.color.black_dark_txt));
				taskResidentServicePackageProtocolTag.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
				taskResidentServicePackageProtocolTag.setText("未开始");
				//设置有效期按钮状态
				taskResidentServicePackageProtocol.setBackgroundResource(R.drawable.bg_wblue_with_corners);
				taskResidentServicePackageProtocol.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
				Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.service_project_blue);
				taskResidentServicePackageProtocol.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
			} else if(StaticMethod.differentDaysByMillisecond(agreement.getEndTime()) < 0){
				//正常协议已经到期
				//协议名称
				taskResidentServicePackageName.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
				//协议简称
				taskResidentServicePackageFullName.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
				taskResidentServicePackageProtocolTag.setTextColor(ContextCompat.getColor(context, R.color.black_light_text));
				taskResidentServicePackageProtocolTag.setText("已到期");
				//设置有效期按钮状态
				taskResidentServicePackageProtocol.setBackgroundResource(R.drawable.bg_grey_with_corners);
				taskResidentServicePackageProtocol.setTextColor(ContextCompat.getColor(context, R.color.grey_txt));
				Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.service_project_gray);
				taskResidentServicePackageProtocol.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
			} else{
				//正常协议还可以用
				//协议名称
				taskResidentServicePackageName.setTextColor(ContextCompat.getColor(context, R.color.black_dark_txt));
				//协议简称
				taskResidentServicePackageFullName.setTextColor(ContextCompat.getColor(context, R.color.black_dark_txt));
				taskResidentServicePackageProtocolTag.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
				// The end-day count is computed again here. For example, a count of 12 shows
				// 剩余12天, and a count of 0 (ending today) also reaches this branch and shows 剩余0天.
				taskResidentServicePackageProtocolTag.setText("剩余"+ StaticMethod.differentDaysByMillisecond(agreement.getEndTime()) +"天");
				//设置有效期按钮状态
				taskResidentServicePackageProtocol.setBackgroundResource(R.drawable.bg_wblue_with_corners);
				taskResidentServicePackageProtocol.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
				Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.service_project_blue);
				taskResidentServicePackageProtocol.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
			}

			//协议审核状态
			taskResidentServicePackageProtocol.setText("未上传");
			// The label starts as 未上传 and changes only for codes "1" and "2". Any other code, or
			// null, keeps the default.
			if("1".equals(agreement.getProtocolStatus())) {
				taskResidentServicePackageProtocol.setText("待审核");
			} else if("2".equals(agreement.getProtocolStatus())) {
				taskResidentServicePackageProtocol.setText("已审核");
			}

		}
	}

}
