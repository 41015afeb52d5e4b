/*
 * Shows one prescription training scheme: a RecyclerView of actions, a title and cover picked from
 * the memory-storage flag "prescription_open", and an action count. onCreateView looks up the
 * views, then initData sets up the list, title and cover, then refreshData shows whatever is held
 * in mData. refreshData may run before the view exists. In that case the list is kept in mData, an
 * adapter is made if an activity is attached, and the count text is skipped until onCreateView
 * replays the list.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.ui.adapter.prescription.PrescriptionSchemeAdapter;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方训练方案
 */

public class PrescriptionSchemeFragment extends BasicFragment {
	private RecyclerView mRecyclerView;
	private PrescriptionSchemeAdapter mAdapter;
	/**
	 * Holds the last non-empty list given to refreshData, so a list that arrives before
	 * onCreateView is still shown once the view is built.
	 */
	List<PrescriptionSchemeInfo> mData = new ArrayList<>();
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView tv_prescription_action_count_valuet;
	private TextView statistics_tv;
	private TextView practice_title_tv;
	private ImageView iv_practice_coverimage;
	/**
	 * Appended to the title in initData; only the one-argument constructor sets it.
	 */
	private String uprescriptionscheduleName;

	/**
	 * Used by the system when it re-creates the fragment; the schedule name is then not set.
	 */
	public PrescriptionSchemeFragment() {
		super();
	}

	public PrescriptionSchemeFragment(String uprescriptionscheduleName) {
		super();
		this.uprescriptionscheduleName = uprescriptionscheduleName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prescription_scheme,
				container, false);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.rv_prescription_scheme);
		tv_prescription_action_count_valuet = (TextView) view
				.findViewById(R.id.tv_prescription_action_count_valuet);
		statistics_tv = (TextView) view
				.findViewById(R.id.statistics_tv);
		practice_title_tv = (TextView) view
				.findViewById(R.id.practice_title_tv);
		iv_practice_coverimage = (ImageView) view
				.findViewById(R.id.iv_practice_coverimage);
		// initData must come first: it attaches the adapter to the RecyclerView, and the views
		// refreshData writes to must already be looked up.
		initData();
		refreshData(mData);
		return view;
	}

	@Override
	protected void initLogics() {
	}

	@Override
	protected void handleStateMessage(Message msg) {

	}

	private void loadPracticeData(int page, final boolean showprogress) {
	}

	@Override
	public void recieveMsg(Message msg) {
	}

	public void refreshData(List<PrescriptionSchemeInfo> data) {
		// Null or empty input is ignored, so earlier data and the current views stay as they were.
		if (data == null || data.size() == 0)
			return;
		mData = data;
		if (mAdapter == null && getActivity() != null) {
			mAdapter = new PrescriptionSchemeAdapter(getActivity());
		}
		// 页面还没建好时数据留在 mData，由 onCreateView 显示
		if (mAdapter == null)
			return;
		mAdapter.refreshData(data);
		// statistics_tv is null until onCreateView has run. For example, 10 items give "7个动作".
		if (statistics_tv != null) {
			// the three section header items are not counted
			statistics_tv.setText(data.size() - 3 + "个动作");
		}
	}

	private void initData() {

		// An adapter that already holds items, for example one filled by an early refreshData, is
		// kept. An empty or missing one is replaced, but only when an activity is attached;
		// otherwise the RecyclerView is given a null adapter.
		if (mAdapter == null || mAdapter.getItemCount() == 0) {
			if (getActivity() != null)
				mAdapter = new PrescriptionSchemeAdapter(getActivity());
		}
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(true);
		int res_id = R.mipmap.bg_prescription_strength;
		// A flag of 1 selects the aerobic title and the walk cover; any other value, including an
		// unset key, keeps the strength title and cover.
		int prescription_open = StorageMgr.getInstance().getMemStorage()
				.getInt("prescription_open");
		if (prescription_open == 1) {
			practice_title_tv.setText("有氧训练 · " + uprescriptionscheduleName);
			res_id = R.mipmap.bg_prescription_walk;
		} else {
			practice_title_tv.setText("力量训练 · " + uprescriptionscheduleName);
		}
		// The placeholder shows until the local cover resource has loaded into the image view.
		Picasso.with(getContext()).load(res_id).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.mipmap.ic_default1).into(iv_practice_coverimage);
		if (mAdapter != null) {
			mAdapter.getItemCount();
		}
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public RecyclerView getRv() {
		return mRecyclerView;
	}

}
