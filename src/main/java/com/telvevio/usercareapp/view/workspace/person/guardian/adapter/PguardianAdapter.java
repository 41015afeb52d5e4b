/*
 * Backs a list of guardian rows. Callers load OutGuardianInfo records with refreshData, and
 * getView fills each row through a reusable ViewHolder. The holder's click handler either dials
 * the guardian or, after a confirm dialog, asks ResidentProxy to delete the record. The shared
 * slideOnIndex marks the one row whose delete button replaces its phone icon; slideOnLeft and
 * slideOnRight move it, and getView reads it on each bind. A row leaves the local list only after
 * the server call succeeds, which is followed by notifyDataSetChanged.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PguardianAdapter extends BaseAdapter {
	private final Context context;
	private LayoutInflater inflater;
	/**
	 * Position of the row currently showing its delete button, or -1 when no row does.
	 */
	private int slideOnIndex = -1;
	private final ArrayList<OutGuardianInfo> mViewInfos = new ArrayList<OutGuardianInfo>();

	public PguardianAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the current rows rather than replacing them, and does not notify the list; to
	 * replace the rows, call clearData first and then notifyDataSetChanged.
	 */
	public void refreshData(List<OutGuardianInfo> viewInfos) {
		mViewInfos.addAll(viewInfos);
	}

	public void clearData() {
		slideOnIndex = -1;
		mViewInfos.clear();
	}

	private void deleteData(int positon) {
		mViewInfos.remove(positon);
	}

	@Override
	public int getCount() {
		return mViewInfos.size();
	}

	@Override
	public OutGuardianInfo getItem(int position) {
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
			convertView = inflater.inflate(R.layout.pguardian_list_item, null);
			holder = new ViewHolder();
			holder.phoneIv = (ImageView) convertView.findViewById(R.id.task_resident_pguardian_list_item_phone_id);
			holder.address = (TextView) convertView.findViewById(R.id.task_resident_pguardian_list_item_address);
			holder.name = (TextView) convertView.findViewById(R.id.task_resident_pguardian_list_item_name);
			holder.relation = (TextView) convertView.findViewById(R.id.task_resident_pguardian_list_item_relation);
			holder.slideDelete = (TextView) convertView.findViewById(R.id.task_resident_pguardian_list_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OutGuardianInfo viewInfo = mViewInfos.get(position);

		if (viewInfo != null) {
			holder.setContent(viewInfo, slideOnIndex == position);
		}
		// Tags carry the row position so the shared onClick can tell which record was tapped; they
		// are rewritten on every bind because convertView may have served another row.
		holder.phoneIv.setTag(position);
		holder.slideDelete.setTag(position);
		holder.setListener();
		return convertView;
	}

	class ViewHolder implements View.OnClickListener {
		TextView address;
		TextView name;
		TextView relation;
		ImageView phoneIv;
		TextView slideDelete;
		private OutGuardianInfo info;

		/**
		 * Keeps the record for later clicks and builds the address as areaId followed by the
		 * address text: areaId 12 with address "Elm St" gives "12Elm St", while a null address or
		 * the fixed literal checked below gives just "12". A missing areaId adds nothing; status
		 * true swaps the phone icon for the delete button.
		 */
		public void setContent(OutGuardianInfo model, boolean status) {
			info = model;
			String  areaId = "";
			if(null != model.getMapValue().get("areaId")){
				 areaId = String.valueOf(model.getMapValue().get("areaId"));
			}
			String add;

				if (model.getAddress()==null||"[地址不详]".equals(model.getAddress())){
					 add= areaId;
				}else{
					 add = areaId + model.getAddress();

				}
				
			// String.valueOf turns a missing "contact" entry into the text "null".
			relation.setText(String.valueOf(model.getMapValue().get("contact")));
			address.setText(add);
			name.setText(model.getName());

			if (status) {
				phoneIv.setVisibility(View.GONE);
				slideDelete.setVisibility(View.VISIBLE);
			} else {
				phoneIv.setVisibility(View.VISIBLE);
				slideDelete.setVisibility(View.GONE);
			}
		}

		/**
		 * 给控件添加监听事件
		 */
		private void setListener() {
			phoneIv.setOnClickListener(this);
			slideDelete.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Returns without acting when StaticMethod.enableClick() reports false.
			if(!StaticMethod.enableClick()){
				return;
			}
			int vId = v.getId();
			final int position = (Integer) v.getTag();

			if (vId == R.id.task_resident_pguardian_list_item_phone_id) {
				StaticMethod.callDial(context, info.getPhone());
			} else if (vId == R.id.task_resident_pguardian_list_item_delete) {
				// With one guardian left, no dialog opens and a toast is shown instead, so the
				// last entry cannot be removed here.
				if (mViewInfos.size() == 1) {
					ToastUtil.showShortToast(context,context.getString(R.string.pguardian_del_success_tishi));
				} else {
					new ExitDialog.Builder(context).setMessage(R.string.pguardian_del_info)
							.setNegativeButton(R.string.pguardian_del, (dialog, which) -> {
								dialog.dismiss();
								deleGuard(mViewInfos.get(position).getId(), position);
							}).setPositiveButton(R.string.workspace_item_person_setting_version_cancel,
							(dialog, which) -> dialog.dismiss())
							.create().show();
				}

			}
		}
	}

	/**
	 * On success, removes the entry at the position captured when the button was tapped, clears
	 * the slide marker and refreshes the list; on failure, only a toast appears and the list is
	 * unchanged.
	 */
	private void deleGuard(String id, final int position) {
		ResidentProxy.getInstance(context).deleteGuardian(id, new CSCallback.ResultStringCallback() {
			@Override
			public void onResultStringSuccess(@NonNull String data) {
				deleteData(position);
				slideOnIndex = -1;
				notifyDataSetChanged();
				ToastUtil.showShortToast(context,context.getString(R.string.pguardian_del_success));
			}

			@Override
			public void onFail(int errCode, @Nullable String msg, int responseCode) {
				ToastUtil.showShortToast(context,context.getString(R.string.pguardian_del_err));
			}
		});
	}

	/**
	 * No notify happens here, so the row changes on its next bind.
	 */
	public void slideOnLeft(View view, int position) {
		slideOnIndex = position;
	}

	/**
	 * A right swipe on a different row leaves the marker where it is.
	 */
	public void slideOnRight(View view, int position) {
		if (slideOnIndex == position) {
			slideOnIndex = -1;
		}
	}
}
