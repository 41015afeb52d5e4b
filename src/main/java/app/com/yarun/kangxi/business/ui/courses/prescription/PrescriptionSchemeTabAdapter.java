/*
 * Shows one tab per key of a map from tab title to action list. refreshData copies the keys and
 * the first item's ids into three parallel arrays, so index i in each array refers to the same map
 * entry. onBindViewHolder tags each tab with a PrescriptionSchemeTabInfo for the shared click
 * listener, and it records the list of the selected tab in mCurrentPrescriptionSchemeInfo.
 * Separately, getData rebuilds the "class" list with three section header rows and fills m4TvData
 * with a view of each section. setTabIndex only stores the index, so the colours and the current
 * list change only on the next bind.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeTabInfo;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tab adapter
 */
public class PrescriptionSchemeTabAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	/**
	 * Position of the selected tab; it is compared against positions in onBindViewHolder.
	 */
	private int index = 0;
	private HashMap<String, List<PrescriptionSchemeInfo>> mData;
	private String[] mTitle;
	private int[] mSchemeid;
	private int[] mUprescriptionscheduleid;
	private NoDoubleClickListener mNoDoubleClickListener;
	/**
	 * Keys "热身", "练习" and "放松" map to subList views of the list built in getData. By the List
	 * contract their content is undefined if that list is later changed structurally.
	 */
	private HashMap<String, List<PrescriptionSchemeInfo>> m4TvData = new HashMap<String, List<PrescriptionSchemeInfo>>();
	/**
	 * Replaced only when the selected position is bound, so it reflects the most recent such bind.
	 */
	private List<PrescriptionSchemeInfo> mCurrentPrescriptionSchemeInfo;
	/**
	 * Remembers which "class" list already received header rows. Because the comparison is by
	 * identity, a new list object is built again, while the same object is never given headers
	 * twice.
	 */
	private List<PrescriptionSchemeInfo> mBuiltData;

	public PrescriptionSchemeTabAdapter(Context context,
			NoDoubleClickListener noDoubleClickListener) {
		this.mContext = context;
		this.mNoDoubleClickListener = noDoubleClickListener;
		mData = new HashMap<String, List<PrescriptionSchemeInfo>>();
		mCurrentPrescriptionSchemeInfo = new ArrayList<PrescriptionSchemeInfo>();
	}

	public void setTabIndex(int index) {
		this.index = index;
	}

	public int getTabIndex() {
		return index;
	}

	/**
	 * Builds only from the "class" entry, and returns null when no data was set. The first call
	 * inserts three header rows into that stored list; later calls return it as built.
	 */
	public List<PrescriptionSchemeInfo> getData() {
		if (mData != null && mData.size() > 0) {
			// With no "class" key on the first call, both sides are null, so this returns null
			// without building anything.
			if (mData.get("class") == mBuiltData) {
				return mBuiltData;
			}
			mBuiltData = mData.get("class");
			// buildAdapterData changes the stored list in place and returns that same list.
			return buildAdapterData(mData.get("class"));
		} else {
			return null;
		}
	}

	public HashMap<String, List<PrescriptionSchemeInfo>> getM4TvData() {
		return m4TvData;
	}

	/**
	 * 构建Tv的数据
	 * 
	 * @param mList
	 */
	private List<PrescriptionSchemeInfo> buildAdapterData(
			List<PrescriptionSchemeInfo> mList) {
		// Assumes actions come grouped as warm-up, practice, then release, and takes the first
		// index of each type. Example: [W,W,P,P,P,R] gives positions 0, 2 and 5. The headers go to
		// 0, 3 and 7, because each earlier insert shifts later indices by one. The warm-up view is
		// then indices 1–2 and the practice view is 4–6. A type without actions takes the position
		// where its section would start, so its header heads an empty view.
		try {
			// 重新构建关于tv，热身，训练，放松之间的数据
			PrescriptionSchemeInfo warmUp = new PrescriptionSchemeInfo();
			warmUp.actionType = "热身";
			PrescriptionSchemeInfo practice = new PrescriptionSchemeInfo();
			practice.actionType = "练习";
			PrescriptionSchemeInfo release = new PrescriptionSchemeInfo();
			release.actionType = "放松";
			PrescriptionSchemeInfo item = null;
			for (int i = 0; i < mList.size(); i++) {
				item = mList.get(i);
				if (item == null) {
					continue;
				}
				// Types 1, 2 and 3 are counted as warm-up, practice and release. Other types are
				// not counted and stay wherever their index falls.
				switch (item.getMovementType()) {
				case 1:
					warmUp.actionCount++;
					if (warmUp.position == -1) {
						warmUp.position = i;
					}
					break;
				case 2:
					practice.actionCount++;
					if (practice.position == -1) {
						practice.position = i;
					}
					break;
				case 3:
					release.actionCount++;
					if (release.position == -1) {
						release.position = i;
					}
					break;
				}
			}
			// Missing sections fall back from the end. Example [W,R]: warm-up is at 0, release at
			// 1, and practice takes 1. The headers go to 0, 2 and 3, giving [Hw,W,Hp,Hr,R], so the
			// practice view is empty.
			if (release.position == -1) {
				release.position = mList.size();
			}
			if (practice.position == -1) {
				practice.position = release.position;
			}
			if (warmUp.position == -1) {
				warmUp.position = practice.position;
			}
			mList.add(warmUp.position, warmUp);
			mList.add(practice.position + 1, practice);
			mList.add(release.position + 2, release);

			// subList ends are exclusive, so each view stops at the index of the next header; the
			// release view runs to the end of the list.
			m4TvData.put("热身", mList.subList(warmUp.position + 1,
					practice.position + 1));
			m4TvData.put("练习", mList.subList(practice.position + 2,
					release.position + 2));
			m4TvData.put("放松", mList.subList(release.position + 3,
					mList.size()));
		} catch (Exception e) {
			// If an insert or a subList call throws, the trace is printed and the list is returned
			// with the inserts made so far.
			e.printStackTrace();
		}
		return mList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Every row uses the same header-item layout, and viewType is not used.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_prescription_scheme_head_item, parent, false);
		TextHoler textHoler = new TextHoler(view);
		return textHoler;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// An empty map shows nothing; the title and id arrays exist only after refreshData.
		if (mData.size() == 0)
			return;
		final TextHoler textHoler = (TextHoler) holder;
		// The tab info is built again on every bind for the current position. Tab clicks read
		// it from this tag.
		PrescriptionSchemeTabInfo mTabInfo = new PrescriptionSchemeTabInfo();
		mTabInfo.setPostion(position);
		mTabInfo.setName(mTitle[position]);
		mTabInfo.setSchemeid(mSchemeid[position]);
		mTabInfo.setUprescriptionscheduleid(mUprescriptionscheduleid[position]);
		mTabInfo.setPrescriptionSchemeInfos(mData.get(mTitle[position]));
		// The click listener reads the tab's name, ids and list from this tag.
		textHoler.title_item_layout.setTag(mTabInfo);

		// Tab点击
		textHoler.title_item_layout.setOnClickListener(mNoDoubleClickListener);
		textHoler.tv_scheme_item_text.setText(mTitle[position]);
		if (index == position) {
			//tab下的数据
			mCurrentPrescriptionSchemeInfo = mData.get(mTitle[position]);
			// The selected tab gets dark text; all others get grey.
			textHoler.tv_scheme_item_text.setTextColor(0xFF292929);
		} else {
			textHoler.tv_scheme_item_text.setTextColor(0xFF90908E);

		}
		// 最后一个 下划线隐藏
		if (position == mData.size() - 1) {
			textHoler.divider_ll.setVisibility(View.INVISIBLE);
		} else {
			textHoler.divider_ll.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		if (mData == null) {
			return 0;
		} else {
			return mData.size();
		}

	}

	public List<PrescriptionSchemeInfo> getCurrentPrescriptionSchemeInfo() {
		return mCurrentPrescriptionSchemeInfo;
	}



	public class TextHoler extends RecyclerView.ViewHolder {
		public LinearLayout divider_ll;
		public RelativeLayout title_item_layout;
		public TextView tv_scheme_item_text;

		public TextHoler(View itemView) {
			super(itemView);
			divider_ll = (LinearLayout) itemView
					.findViewById(R.id.divider_ll);
			title_item_layout = (RelativeLayout) itemView
					.findViewById(R.id.title_item_layout);
			tv_scheme_item_text = (TextView) itemView
					.findViewById(R.id.tv_scheme_item_text);
		}
	}

	/**
	 * 刷新数据
	 * 
	 * @param data
	 */
	public void refreshData(HashMap<String, List<PrescriptionSchemeInfo>> data) {
		if (data == null || data.size() <= 0) {
			return;
		}
		// The caller's map is kept by reference, not copied.
		mData = data;
		int index = 0;
		mTitle = new String[data.size()];
		mSchemeid = new int[data.size()];
		mUprescriptionscheduleid = new int[data.size()];
		// Tab order follows the map's iteration order, which for a plain HashMap is not insertion
		// order; the three arrays share that order.
		for (Map.Entry<String, List<PrescriptionSchemeInfo>> entry : data
				.entrySet()) {
			String key = entry.getKey();
			mTitle[index] = key != null ? key : "";
			List<PrescriptionSchemeInfo> list = entry.getValue();
			// A null list gives -1 for both ids. A non-null list must have at least one item,
			// because get(0) throws on an empty list.
			mSchemeid[index] = list != null ? list.get(0).getSchemeid() : -1;
			mUprescriptionscheduleid[index] = list != null ? list.get(0)
					.getUprescriptionscheduleid() : -1;
			index++;
		}
		// Rebinds every tab, which is how a new setTabIndex value takes effect.
		notifyDataSetChanged();
	}
}
