/*
 * Shows a person's diet history as a horizontal strip of days, with the cookbook entries of the
 * selected day listed below it. initData reads the person id and asks CaseProxy for page 1. The
 * callback fills the day adapter, selects day 0 and shows its cookbook, or shows the empty,
 * network-error or page-error layout instead. Scrolling the strip to its end asks for further
 * pages while haveMore is true and loadingMore is false, and tapping a day selects it and
 * refreshes the cookbook list. currentPage, loadingMore and haveMore are shared by the scroll
 * listener and the callback so that only one page request runs at a time.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.DietDay;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uilibrary.launcher.util.DisplayUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.view.workspace.health.diet.CookbookAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食记录
 */

@ActivityInject(contentViewId = R.layout.activity_eat_record,
		toolbarTitle = R.string.service_eat_history,
		toolbarIndicator = R.mipmap.title_bar_back_icon)
public class EatRecordActivity extends BaseActivity{
	/**
	 * Lists the cookbook entries of the selected day; refreshCookBook replaces its data on each
	 * selection.
	 */
	private CookbookAdapter cookAdapter;
	private DietDayListAdapter dietDayListAdapter;
	@BindView(R.id.tv_month_title)
	TextView tvMonthTitle;
	@BindView(R.id.btn_left)
	ImageButton btnLeft;
	@BindView(R.id.rv_title)
	RecyclerView rvTitle;
	@BindView(R.id.btn_right)
	ImageButton btnRight;
	@BindView(R.id.rv_content_list)
	RecyclerView rvContentList;
	@BindView(R.id.err_network_rl)
	RelativeLayout errNetworkRl;
	@BindView(R.id.err_page_rl)
	RelativeLayout errPageRl;
	@BindView(R.id.list_null_rl_id)
	RelativeLayout nullRl;
	@BindView(R.id.swipe_no_user)
	SwipeRefreshLayout swipeNoUser;
	/**
	 * Page size sent with every request; a page shorter than this is taken as the last one.
	 */
	private static final int SHOW_COUNT = 7;
	private final String mPageName = "/Eat/Record";
	private CommProgressDialog progressDialog = null;
	/**
	 * Page number of the latest request; the scroll listener raises it, and onFail lowers it again
	 * when a later page fails.
	 */
	private int currentPage = 1;
	private boolean loadingMore = false;
	/** 是否还有更多数据，默认false表示没有更多数据 */
	private boolean haveMore = false;
	/**
	 * Person whose records are requested; it stays null if the launch bundle has no people_id, and
	 * is passed on as it is.
	 */
	private String peopleId;

	@Override
	protected void initView(){
		ButterKnife.bind(this);
		//设置统计模式为普通统计
		MobclickAgent.setDebugMode(true);
		//取消MobclickAgent.onResume和MobclickAgent.onPause函数的自动统计功能
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

		cookAdapter = new CookbookAdapter();
		dietDayListAdapter = new DietDayListAdapter();
		// The selection is updated before the cookbook refresh so the tapped day is redrawn as
		// selected.
		dietDayListAdapter.setOnItemClickListener((view, position) -> {
			dietDayListAdapter.setSelection(position);
			refreshCookBook(dietDayListAdapter.getItem(position));
		});

		// reverseLayout true puts position 0 at the end side of the horizontal strip rather than
		// the start, so later pages extend away from the first day.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
		rvTitle.setLayoutManager(layoutManager);
		rvTitle.setAdapter(dietDayListAdapter);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		rvContentList.setLayoutManager(linearLayoutManager);
		rvContentList.setAdapter(cookAdapter);
		// Pull-to-refresh is switched off; data loads only from initData and the end-of-strip
		// check.
		swipeNoUser.setEnabled(false);
	}

	@Override
	protected void initListener(){
		rvTitle.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState){
				super.onScrollStateChanged(recyclerView, newState);
				// StateIdle 就是滚动停止了
				if(newState == (RecyclerView.SCROLL_STATE_IDLE)){
					// The end of the strip counts as reached when the first visible position plus
					// the number of attached children equals the item count; for example, 7 items
					// with first visible 3 and 4 children gives 3 + 4 = 7 and triggers the next
					// page.
					int childCount = rvTitle.getChildCount();
					int itemCount = rvTitle.getLayoutManager().getItemCount();
					int firstVisibleItemPosition = ( ( LinearLayoutManager ) rvTitle
							.getLayoutManager() ).findFirstVisibleItemPosition();
					// 到达底部了
					if(firstVisibleItemPosition + childCount == itemCount){
						if(!loadingMore){
							if(haveMore){
								// loadingMore is set before the request so later idle events are
								// ignored until the callback clears it.
								loadingMore = true;
								currentPage++;
								loadMoreData(currentPage);
							}
						}
					}
				}
			}
		});

		// Each arrow press scrolls the strip a fixed 180 dp, one arrow each way.
		int dayItemWidth = DisplayUtil.dip2px(mContext, 180.0F);
		btnLeft.setOnClickListener(v -> rvTitle.smoothScrollBy(-dayItemWidth, 0));
		btnRight.setOnClickListener(v -> rvTitle.smoothScrollBy(dayItemWidth, 0));
	}

	/**
	 * 页面暂停
	 */
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	/**
	 * 对应onPause
	 */
	@Override
	public void onResumeView(){
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	protected void initData(Bundle bundle){
		if(bundle != null){
			if(bundle.containsKey("people_id")){
				peopleId = bundle.getString("people_id");
			}
		}
		// Resets paging so the response is handled as a first page and replaces the adapter
		// content.
		currentPage = 1;
		// The progress dialog appears only while no days are loaded yet; cancelling it closes the
		// screen.
		if(dietDayListAdapter != null && dietDayListAdapter.getItemCount() == 0){
			if(progressDialog == null){
				progressDialog = new CommProgressDialog(mContext);
			}
			progressDialog.show();

			progressDialog.setOnCancelListener(dialog -> {
				progressDialog.dismiss();
				finish();
			});
		}
		loadMoreData(currentPage);
	}

	private void refreshCookBook(DietDay dietDay){
		String adoptTime = dietDay.getAdoptTime();
		// The month title takes the first seven characters of adoptTime, and only when the string
		// is longer than seven; otherwise the previous title stays.
		if(adoptTime != null && adoptTime.length() > 7){
			tvMonthTitle.setText(adoptTime.substring(0, 7));
		}
		cookAdapter.updateData(dietDay.getCookbookList());
		// The fall-down layout animation is set before the notify call and scheduled after it, so
		// the new entries animate in each time a day is chosen.
		rvContentList.setLayoutAnimation(
				AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down));
		cookAdapter.notifyDataSetChanged();
		rvContentList.scheduleLayoutAnimation();
	}

	private void loadMoreData(int page){
		CaseProxy.getInstance(mContext).getAdoptDiet(peopleId, page, SHOW_COUNT,
				new ResultPageListCallback<DietDay>(){
					@Override
					public void onResultPageListSuccess(int totalPage, int totalCount,
					                                    int pageSize, int pageNo,
					                                    List<DietDay> dietDays){
						// nullRl is null once unbind has cleared the bound views, so a response
						// that arrives after that is ignored.
						if(nullRl == null){
							return;
						}
						progressDialog.dismiss();
						// Checks currentPage, not the page argument: a value of 1 replaces the
						// list, and any other value appends to it.
						if(currentPage == 1){
							dietDayListAdapter.updateData(dietDays);
							if(dietDays.size() > 0){
								nullRl.setVisibility(View.GONE);
								rvContentList.setVisibility(View.VISIBLE);

								dietDayListAdapter.setSelection(0);
								rvTitle.scrollToPosition(0);
							}else{
								nullRl.setVisibility(View.VISIBLE);
								errNetworkRl.setVisibility(View.GONE);
								errPageRl.setVisibility(View.GONE);
								rvContentList.setVisibility(View.GONE);
							}

							if(dietDays.size() > 0){
								// The first day is shown automatically after a fresh load; an
								// empty first page leaves the cookbook list unchanged and hidden.
								refreshCookBook(dietDayListAdapter.getItem(0));
							}
						}else{
							dietDayListAdapter.addData(dietDays);
						}
						dietDayListAdapter.notifyDataSetChanged();
						loadingMore = false;
						// More pages are expected only when the page was full and is not the last.
						// For example, page 2 with 7 items and totalPage 3 leaves haveMore true,
						// while totalPage 2, or only 5 items, sets it false.
						haveMore = dietDays.size() >= SHOW_COUNT && totalPage != page;
					}

					@Override
					public void onFail(int errorCode, @Nullable String errorMessage, int responseCode){
						if(nullRl == null){
							return;
						}
						progressDialog.dismiss();
						if(currentPage == 1){
							// Only a failed first page changes the visible layout; the error code
							// picks the network-error, empty or page-error view.
							switch(errorCode){
								//网络错误
								case 1:
								case 2:
								case 3:
								case 4:
									rvContentList.setVisibility(View.GONE);
									nullRl.setVisibility(View.GONE);
									errNetworkRl.setVisibility(View.VISIBLE);
									errPageRl.setVisibility(View.GONE);
									break;
								//内容为空
								case 200:
									nullRl.setVisibility(View.VISIBLE);
									errNetworkRl.setVisibility(View.GONE);
									errPageRl.setVisibility(View.GONE);
									rvContentList.setVisibility(View.GONE);
									break;
								default:
									rvContentList.setVisibility(View.GONE);
									nullRl.setVisibility(View.GONE);
									errNetworkRl.setVisibility(View.GONE);
									errPageRl.setVisibility(View.VISIBLE);
									break;
							}
						}else{
							// Undoes the scroll listener's increment so the next end-of-strip
							// scroll asks for the same page again.
							currentPage--;
						}
						loadingMore = false;
					}
				});
	}

	private static class DietDayListAdapter extends RecyclerView.Adapter<DietDayListAdapter.ViewHolder>{
		private final ArrayList<DietDay> mViewInfos = new ArrayList<>();
		/**
		 * -1 means no day is selected; setSelection then skips redrawing an old row.
		 */
		private int selectedIndex = -1;
		private OnItemClickListener mOnItemClickListener;

		void setOnItemClickListener(OnItemClickListener listener){
			this.mOnItemClickListener = listener;
		}

		void setSelection(int selectedIndex){
			int oldIndex = this.selectedIndex;
			this.selectedIndex = selectedIndex;
			if(oldIndex > -1)
				notifyItemChanged(oldIndex);
			notifyItemChanged(this.selectedIndex);
		}

		/**
		 * Changes only the backing list; callers must call notifyDataSetChanged afterwards, as
		 * loadMoreData does.
		 */
		void updateData(List<DietDay> viewInfos){
			mViewInfos.clear();
			mViewInfos.addAll(viewInfos);
		}

		void addData(List<DietDay> viewInfos){
			mViewInfos.addAll(viewInfos);
		}

		DietDay getItem(int position){
			return mViewInfos.get(position);
		}

		@Override
		public int getItemCount(){
			return mViewInfos.size();
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
			return new ViewHolder(
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.diet_date_item, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position){
			String adoptTime = mViewInfos.get(position).getAdoptTime();
			String day;
			// The day label is everything from index 8 on, and only when adoptTime is longer than
			// nine characters; a ten-character value gives its last two characters, and shorter
			// values give an empty label.
			if(adoptTime != null && adoptTime.length() > 9){
				day = adoptTime.substring(8);
			}else{
				day = "";
			}
			holder.checkBoxDay.setText(day);
			if(selectedIndex == position){
				holder.checkBoxDay.setSelected(true);
			}else{
				holder.checkBoxDay.setSelected(false);
			}
			// getAdapterPosition is read at click time, so a reused holder reports its current
			// position; rows bound before a listener is set get no click handler.
			if(mOnItemClickListener != null)
				holder.itemView.setOnClickListener(view -> mOnItemClickListener
						.onItemClick(holder.itemView, holder.getAdapterPosition()));
		}

		@Override
		public long getItemId(int position){
			return 0;
		}

		class ViewHolder extends RecyclerView.ViewHolder{
			final TextView checkBoxDay;

			ViewHolder(View itemView){
				super(itemView);
				checkBoxDay = itemView.findViewById(R.id.cb_date);
			}
		}

		interface OnItemClickListener{
			void onItemClick(View view, int position);
		}
	}
}
