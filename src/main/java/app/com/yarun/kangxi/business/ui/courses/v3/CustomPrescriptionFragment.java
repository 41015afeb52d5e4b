/*
 * Shows a paged list of prescriptions for one start type, read from the fragment arguments. It
 * requests data and reports item actions by posting CoursesLoadDataEvent objects on the UI bus,
 * each tagged with this fragment's origin id. Results come back through resultCoursesData as
 * ResultMessageAction messages. mPage tracks the next page to request and grows as results are
 * applied, while infoData keeps the items received so far. mPageableInfo from the latest result
 * tells loadPracticeData when paging is over.
 */
package app.com.yarun.kangxi.business.ui.courses.v3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.criteria.ScrollPageableCriteria;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.event.CoursesLoadDataEvent;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.ui.adapter.prescription.v3.PrescriptionAdapter;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.utils.BusProvider;
import app.com.yarun.kangxi.business.utils.CommonUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CustomPrescriptionFragment extends BasicFragment {
    private RecyclerView mRecyclerView;
    private PrescriptionAdapter mAdapter;
    private LinearLayout non_member_ll;
    private PageableInfo mPageableInfo;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page number to request. Pull-to-refresh resets it to 1, and each applied first page or
     * non-empty later page raises it by one, so after page 1 arrives it is 2 and a scroll to the
     * bottom asks for page 2.
     */
    private int mPage = 1;
    /**
     * Set by the adapter through setDownload; while true, pull-to-refresh is cancelled with a
     * toast instead of reloading.
     */
    private boolean isDownload = false;
    /**
     * Sent as the movement type on every list request, and compared with the criteria of incoming
     * results so that results for other start types are ignored.
     */
    private int mPrescriptionStartType = 1;

    /**
     * Origin id from the arguments, attached with setFrom to every event this fragment posts.
     */
    private int eventbus;
    /**
     * Set when an open or quick start event is posted; onResume and several result actions clear
     * it again.
     */
    boolean isQuickStart = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view     = inflater.inflate(R.layout.fragment_prescription_list_v3, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_prescription_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        non_member_ll = (LinearLayout) view.findViewById(R.id.non_member_ll);
        CommonUtils.setOnFocusable(mRecyclerView);
        // initData needs the views found above, because it attaches the adapter and listeners to
        // them.
        initData();

        return view;
    }

    /**
     * 是否显示非会员提示信息
     */
    private void showPrescription(List<PrescriptionInfo> infoData) {

        // A null or empty list shows the non-member hint and hides the list container.
        if (infoData == null || infoData.size() == 0) {

            non_member_ll.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            non_member_ll.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items received so far for this start type. It is kept on the fragment, so a recreated view
     * shows it without posting a new request.
     */
    List<PrescriptionInfo> infoData;

    private void initData() {
        // getArguments() must be non-null here; a missing origin key reads as 0.
        eventbus = getArguments().getInt("prescription_fragment_eventbus");
        mPrescriptionStartType = getArguments().getInt("prescription_open", 1);
        // Each adapter callback turns an item action into a bus event with its own action id and
        // this fragment's origin.
        mAdapter = new PrescriptionAdapter(getActivity(), new PrescriptionAdapter.PrescriptionOpen() {
            @Override
            public void open(PrescriptionInfo prescriptionInfo) {
                isQuickStart = true;
                CoursesLoadDataEvent loadDataEvent = new CoursesLoadDataEvent();
                loadDataEvent.setActionId(130001011);
                loadDataEvent.setFrom(eventbus);
                loadDataEvent.setObj(prescriptionInfo);
                BusProvider.getUIBusInstance().post(loadDataEvent);
            }

            @Override
            public void quickStart(PrescriptionInfo prescriptionInfo, LinearLayout prescriptionItem) {
                if (checkCachePrescription())
                    return;

                isQuickStart = true;
                CoursesLoadDataEvent loadDataEvent = new CoursesLoadDataEvent();
                loadDataEvent.setActionId(130001012);
                loadDataEvent.setObj(prescriptionInfo);
                loadDataEvent.setFrom(eventbus);
                // The tapped item view travels with the event, next to the prescription itself.
                loadDataEvent.setObj_view(prescriptionItem);
                BusProvider.getUIBusInstance().post(loadDataEvent);

            }

            @Override
            public void showPrescriptionType(PrescriptionInfo prescriptionInfo) {
                CoursesLoadDataEvent loadDataEvent = new CoursesLoadDataEvent();
                loadDataEvent.setActionId(130001014);
                loadDataEvent.setObj(prescriptionInfo);
                loadDataEvent.setFrom(eventbus);
                BusProvider.getUIBusInstance().post(loadDataEvent);
            }

            @Override
            public void showPrescriptionScheme(PrescriptionInfo prescriptionInfo) {
                CoursesLoadDataEvent loadDataEvent = new CoursesLoadDataEvent();
                loadDataEvent.setActionId(130001015);
                loadDataEvent.setObj(prescriptionInfo);
                loadDataEvent.setFrom(eventbus);
                BusProvider.getUIBusInstance().post(loadDataEvent);
            }

            @Override
            public void setDownload(boolean isDownload) {
                CustomPrescriptionFragment.this.isDownload = isDownload;
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(new LoadMoreListener());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a download runs, the spinner stops at once and no request is posted, so
                // mPage keeps its value.
                if (isDownload) {
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                    MyToast.showShortToast(getContext(), R.string.downloading_msg);
                } else {
                    // Restart at page 1; because the layout is refreshing, loadPracticeData posts
                    // action 130001002 and the result replaces the list.
                    mPage = 1;
                    loadPracticeData(mPage, true);
                }
            }
        });
        // The first creation fetches page 1, and a recreated view shows a new list built from
        // infoData, so the adapter never holds the list that later pages append to.
        if (infoData == null) {
            loadPracticeData(mPage, true);
        } else {
            mAdapter.refreshData(new ArrayList<PrescriptionInfo>(infoData));
        }
    }

    /**
     * 显示重做弹出窗口
     */
    private void showPrescriptionRetry(final PrescriptionRecordRegBody prescription, boolean isNetworkError) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setTitle(R.string.hint);
        builder.setMessage(replaceName(R.string.retry_msg));
        // The network message replaces the generic one set just above.
        if (isNetworkError) {
            builder.setMessage(replaceName(R.string.retry_netwrk_msg));
        }
        builder.setPositiveButton(R.string.retry_again, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CoursesLoadDataEvent loadDataEvent = new CoursesLoadDataEvent();
                // Retry posts the record body with this origin and then closes the dialog.
                loadDataEvent.setActionId(130001017);
                loadDataEvent.setObj(prescription);
                loadDataEvent.setFrom(eventbus);
                BusProvider.getUIBusInstance().post(loadDataEvent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Loads the string and replaces each "#" with the practice_name string, so "# failed" becomes
     * the practice name followed by " failed"; a null string gives "".
     */
    private String replaceName(int id) {
        String str = getResources().getString(id);
        if (str == null)
            return "";
        String name = getResources().getString(R.string.practice_name);
        return new String(str.replaceAll("#", name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus subscription lasts from onCreate to onDestroy, which is longer than the view.
        BusProvider.getUIBusInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getUIBusInstance().unregister(this);
    }

    /**
     * Asks for the next page when scrolling stops with the last item visible and the latest scroll
     * did not move upward.
     */
    private class LoadMoreListener extends RecyclerView.OnScrollListener {
        /**
         * Starts true, so resting at the bottom before any scroll loads nothing.
         */
        boolean isSlidingToLast = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取最后一个可见的itemPosition
                int lastItemPostion = manager.findLastVisibleItemPosition();
                int itemCount = manager.getItemCount();

                // 判断是否滚动到底部
                if (lastItemPostion == (itemCount - 1) && itemCount > 1) {
                    //加载更多功能的代码
                    if (!isSlidingToLast) {
                        loadPracticeData(mPage, false);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //dy>0 表示向下滑动
            if (dy < 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    }

/*******************************************************   以下 eventbus  action ********************************************************************************/

    /**
     * 请求获取练习数据
     */
    private void loadPracticeData(int page, boolean isMovementType) {
        // The criteria carries only the page number; the start type goes on the event.
        ScrollPageableCriteria criteria = new ScrollPageableCriteria();
        criteria.setCurrentPageno(page);
        CoursesLoadDataEvent loadDataEvent = new CoursesLoadDataEvent();
        // A forced load picks its action by spinner state: pull-to-refresh gives 130001002, the
        // first load gives 130001001.
        if (mAdapter == null || isMovementType) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                loadDataEvent.setActionId(130001002);
            } else {
                loadDataEvent.setActionId(130001001);
            }
            loadDataEvent.setObj(criteria);
            loadDataEvent.setFrom(eventbus);
            loadDataEvent.setMovementType(mPrescriptionStartType);
            BusProvider.getUIBusInstance().post(loadDataEvent);
        } else {
            // When the page number of the last result for this type has reached getTotalPages(),
            // a different action is posted without criteria and nothing is fetched. Before any
            // such result arrives, mPageableInfo is null and the page is requested.
            if (mPageableInfo != null && mPageableInfo.getCurrentPageno() >= mPageableInfo.getTotalPages()) {
                loadDataEvent.setActionId(40001001);
                loadDataEvent.setFrom(eventbus);
                loadDataEvent.setMovementType(mPrescriptionStartType);
                BusProvider.getUIBusInstance().post(loadDataEvent);
            } else {
                loadDataEvent.setActionId(130001001);
                loadDataEvent.setObj(criteria);
                loadDataEvent.setFrom(eventbus);
                loadDataEvent.setMovementType(mPrescriptionStartType);
                BusProvider.getUIBusInstance().post(loadDataEvent);
            }
        }
    }

    @Override
    public void recieveMsg(Message dataEvent) {
    }

    /***************************************************** 练习显示  数据 ***********************************************************/

    /**
     * 处理  练习显示  的数据
     */
    @Subscribe
    public void resultCoursesData(ResultMessageAction msg) {
        // The spinner stops for every message, including ones for other start types and unrelated
        // actions.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        if (msg == null)
            return;
        if (mAdapter == null)
            return;
        // Every branch below reads this criteria, so each handled action needs a
        // ScrollPageableCriteria in its message.
        ScrollPageableCriteria criteria = (ScrollPageableCriteria) msg.getCriteria();
        if (msg.getActionId() == 130001002 || msg.getActionId() == 130001001) {
            RequestResult result = (RequestResult) msg.getResultData();
            // A result with no movement type counts as matching, so it is applied by every
            // instance of this fragment.
            if (criteria.getMovementType() == null || criteria.getMovementType() == mPrescriptionStartType) {
                // Kept so that loadPracticeData can tell when the last page has been reached.
                mPageableInfo = result.getPageableInfo();
                isQuickStart = false;
                List<PrescriptionInfo> pageData = (List<PrescriptionInfo>) result.getResult();
                if (criteria != null) {
                    // A later page is appended only if it has items; an empty page leaves mPage
                    // unchanged, so page 3 coming back empty means the next scroll asks for page 3
                    // again.
                    if (criteria.getCurrentPageno() > 1) {
                        if (pageData != null && pageData.size() > 0) {
                            mPage++;
                            mAdapter.loadMoreData(pageData);
                            if (infoData == null)
                                infoData = new ArrayList<PrescriptionInfo>();
                            infoData.addAll(pageData);
                        }
                    } else {
                        // A first page replaces everything: infoData gets a copy, the hint is
                        // toggled, the adapter is reset and mPage moves from 1 to 2.
                        infoData = pageData == null ? null : new ArrayList<PrescriptionInfo>(pageData);
                        showPrescription(infoData);
                        mAdapter.refreshData(pageData);
                        mPage++;
                    }
                }
            }
        } else if (msg.getActionId() == 130001007) {
            isQuickStart = false;
            mAdapter.refreshReadyToStart();
        } else if (msg.getActionId() == 130001008) {
            // The remaining actions apply only to this fragment's start type.
            if (criteria.getMovementType() != mPrescriptionStartType)
                return;
            isQuickStart = false;
        } else if (msg.getActionId() == 50001020) {
            if (criteria.getMovementType() != mPrescriptionStartType)
                return;
            isQuickStart = false;
        } else if (msg.getActionId() == 130001016) {
            if (criteria.getMovementType() != mPrescriptionStartType)
                return;
            // For a matching type, the adapter refreshes its finished prescriptions.
            mAdapter.refreshDonePrescription();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment comes back to the foreground, the quick start flag is cleared.
        isQuickStart = false;
    }

    /**
     * 是否因缓存处方而中止快速开始，当前始终返回false
     */
    private boolean checkCachePrescription() {
        return false;
    }
}
