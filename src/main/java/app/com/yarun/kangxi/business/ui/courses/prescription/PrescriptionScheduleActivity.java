/*
 * Shows the schedules of one prescription as a paged list from the courses logic, with intro text
 * above and a start button. initData requests page 1, swipe-refresh and one state message request
 * it again, and scrolling to the bottom asks for the next page. Each result reaches
 * handleStateMessage and setUpData, which fill the adapter, advance mPage and find the first
 * unfinished item. That item's id and name drive both the start button and the row taps. Both open
 * PrescriptionSchemeActivity and also write values into StorageMgr's memory storage.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionScheduleInfo;
import app.com.yarun.kangxi.business.model.prescription.req.PrescriptionScheduleReq;
import app.com.yarun.kangxi.business.ui.adapter.prescription.PrescriptionScheduleAdapter;
import app.com.yarun.kangxi.business.ui.basic.BasicActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.HeaderView;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import java.util.List;

public class PrescriptionScheduleActivity extends BasicActivity {

    protected String TAG = PrescriptionScheduleActivity.class.getSimpleName();

    private String intro = "";
    private String title = "";

    private HeaderView heade_view;
    private TextView tv_prescription_type_desc_value;
    private RecyclerView rv_prescription_type_list;
    private SwipeRefreshLayout swipe_refresh_widget;

    private PageableInfo mPageableInfo;
    /**
     * Next page to request; setUpData advances it only when a page brings rows.
     */
    private int mPage = 1;

    private PrescriptionInfo mPrescriptionInfo;
    //行为逻辑管理接口
    private ICoursesLogic mCoursesLogic;
    private NoDoubleClickListener mNoDoubleClickListener;

    private PrescriptionScheduleAdapter mPrescriptionScheduleAapter;

    private LinearLayout ready_to_go_ll;
    //已完成
    public static final int STATE_DONE = 2;

    private int uprescriptionid;
    /**
     * Id of the first unfinished schedule item, or -1 before any result or when every loaded item
     * is done.
     */
    int uprescriptionscheduleid = -1;

    /**
     * Display string of that same item, null until a result provides one.
     */
    private String uprescriptionscheduleName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_type;
    }

    @Override
    protected void initView() {
        // Defaults to -1 when the extra is missing; it is sent unchanged in every page request.
        uprescriptionid = getIntent().getIntExtra("intent_uprescriptionid", -1);
        intro = getIntent().getStringExtra("intent_intro");
        title = getIntent().getStringExtra("intent_uprescriptionschedule_title");
        // A missing or empty intro falls back to a string resource.
        if (intro == null || intro.length() == 0) {
            intro = getString(R.string.prescription_doc_advice_content);
        }

        mPrescriptionInfo = getIntent().getParcelableExtra("intent_prescriptioninfo");
        heade_view = (HeaderView) findViewById(R.id.header_view);
        heade_view.backImageView.setImageResource(R.mipmap.back);
        tv_prescription_type_desc_value = (TextView) findViewById(R.id.tv_prescription_type_desc_value);
        tv_prescription_type_desc_value.setMovementMethod(new ScrollingMovementMethod());
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rv_prescription_type_list = (RecyclerView) findViewById(R.id.rv_prescription_type_list);
        ready_to_go_ll = (LinearLayout) findViewById(R.id.ready_to_go_ll);
        // First visibility choice from the passed-in info; setUpData later sets it from the loaded
        // items alone.
        if (mPrescriptionInfo != null && mPrescriptionInfo.isShowStartButton()) {
            ready_to_go_ll.setVisibility(View.VISIBLE);
        } else {
            ready_to_go_ll.setVisibility(View.GONE);
        }
        mPrescriptionScheduleAapter = new PrescriptionScheduleAdapter(this,
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Only the row layout id reacts, and that view's tag must hold its
                        // PrescriptionScheduleInfo.
                        if (view.getId() == R.id.prescription_type_list_rl) {
                            PrescriptionScheduleInfo tag = (PrescriptionScheduleInfo) view.getTag();
                            Intent intent = new Intent(PrescriptionScheduleActivity.this, PrescriptionSchemeActivity.class);
                            intent.putExtra("intent_uprescriptionscheduleid", tag.getUprescriptionscheduleid());
                            // True only for the first unfinished item; before any result arrives
                            // the id is -1, so it is false for every row.
                            intent.putExtra("intent_prescription_next_button", tag.getUprescriptionscheduleid() == uprescriptionscheduleid);
                            // Both values go into shared memory storage before the next activity
                            // starts, under keys shaped like intent extras.
                            StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedulestr", tag.getUprescriptionschedulestr());
                            StorageMgr.getInstance().getMemStorage().save("intent_prescription_open", tag);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("intent_prescriptioninfo", mPrescriptionInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        heade_view.title.setText(title);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_prescription_type_list.setLayoutManager(mLayoutManager);
        rv_prescription_type_list.setHasFixedSize(true);
        rv_prescription_type_list.setAdapter(mPrescriptionScheduleAapter);
        tv_prescription_type_desc_value.setText(Html.fromHtml(intro));
        mPage = 1;
        // reload=true skips the last-page check and the wait dialog.
        loadMoreData(mPage, true);

    }

    @Override
    protected void initListener() {
        mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.backLayout:
                        PrescriptionScheduleActivity.this.finish();
                        break;
                    case R.id.ready_to_go_ll://开始常态处方练习
                        Intent intent = new Intent(PrescriptionScheduleActivity.this, PrescriptionSchemeActivity.class);

                        // Until a result has been handled the id is -1 and the name null.
                        intent.putExtra("intent_uprescriptionscheduleid", uprescriptionscheduleid);
                        intent.putExtra("intent_uprescriptionschedulestr", uprescriptionscheduleName);
                        StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedulestr", uprescriptionscheduleName);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("intent_prescriptioninfo", mPrescriptionInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        };

        heade_view.backLayout.setOnClickListener(mNoDoubleClickListener);
        ready_to_go_ll.setOnClickListener(mNoDoubleClickListener);
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadMoreData(mPage, true);
            }
        });
        rv_prescription_type_list.addOnScrollListener(new LoadMoreListener());
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Every state message hides the wait dialog and stops the refresh spinner first, whatever
        // its code.
        super.handleStateMessage(msg);
        dismissWaitDailog();
        if (swipe_refresh_widget != null)
            swipe_refresh_widget.setRefreshing(false);
        switch (msg.what) {
            // Schedule result; obj is the ResultMessageAction holding the request and its data.
            case 130001005: {
                if (msg.obj != null)
                    setUpData((ResultMessageAction) msg.obj);
            }
            break;
            // This code simply requests page 1 again.
            case 130001016:
                mPage = 1;
                loadMoreData(mPage, true);
                break;
        }
    }

    @Override
    protected void initLogics() {
        mCoursesLogic = (ICoursesLogic) getLogicByInterfaceClass(ICoursesLogic.class);
    }

    /**
     * 加载更多数据
     *
     * @param page
     */
    private void loadMoreData(int page,
                              boolean reload
    ) {
        // The guard applies only to load-more: with page info known, a request past the last page
        // is dropped (current page 3 of 3 returns here), otherwise the wait dialog is shown.
        if (mPrescriptionScheduleAapter != null && !reload && mPageableInfo != null) {
            if (mPageableInfo.getCurrentPageno() >= mPageableInfo
                    .getTotalPages()) {
                return;
            }
            showWaitDailog();
        }

        // Nothing is returned here; setUpData later reads this same request back through
        // getCriteria() to tell page 1 from later pages.
        PrescriptionScheduleReq req = new PrescriptionScheduleReq();
        req.setCurrentPageno(page);
        req.setUprescriptionid(uprescriptionid);
        mCoursesLogic.findPrescriptionSchedule(req);
    }

    @SuppressWarnings("unchecked")
    private void setUpData(ResultMessageAction result) {
        if (result == null || mPrescriptionScheduleAapter == null) {
            return;
        }
        PrescriptionScheduleReq req = (PrescriptionScheduleReq) result
                .getCriteria();
        if (req != null) {
            RequestResult data = (RequestResult) result.getResultData();
            // Replaced on every result, so the load-more guard always uses the newest page info.
            mPageableInfo = data.getPageableInfo();
            // A refresh resets first so that a result with no unfinished item hides the start
            // button. A later page keeps the open item found on an earlier page.
            if (req.getCurrentPageno() <= 1) {
                uprescriptionscheduleid = -1;
            }

            List<PrescriptionScheduleInfo> model = (List<PrescriptionScheduleInfo>) data.getResult();
            // The scan runs only while no open item is known, so on later pages an unfinished item
            // found on an earlier page keeps priority.
            if (model != null && uprescriptionscheduleid == -1) {
                for (PrescriptionScheduleInfo info : model) {
                    if (info.getState() != STATE_DONE) {//第一个没有完成的专题可以点击
                        info.setOpen(true);
                        uprescriptionscheduleid = info.getUprescriptionscheduleid();
                        uprescriptionscheduleName = info.getUprescriptionschedulestr();
                        break;
                    }
                }
            }
            // Visibility follows the scan alone, overriding the choice made in initView.
            if (uprescriptionscheduleid == -1) {
                ready_to_go_ll.setVisibility(View.GONE);
            } else {
                ready_to_go_ll.setVisibility(View.VISIBLE);
            }

            // Trace: a refresh sets mPage to 1, page 1 with rows refreshes the adapter and sets
            // mPage to 2, a scroll to the bottom requests page 2, and rows there are appended with
            // mPage becoming 3. An empty later page leaves mPage unchanged, so the same page is
            // asked for again next time.
            if (req.getCurrentPageno() > 1) {
                // 加载更多的数据
                if (model != null && model.size() > 0) {
                    mPage = mPage + 1;
                    mPrescriptionScheduleAapter.loadMoreData(model);
                }
            } else {
                //刷新，空列表时保留原数据
                if (model == null || model.size() != 0) {
                    mPrescriptionScheduleAapter.refreshData(model);
                    mPage = mPage + 1;
                }
            }


        }

    }


    /**
     * Asks for the next page when scrolling settles on the last row.
     */
    private class LoadMoreListener extends RecyclerView.OnScrollListener {
        /**
         * True when the last scroll moved up (dy below 0); it starts true, so nothing loads before
         * the first downward scroll.
         */
        boolean isSlidingToLast = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // 判断是否滚动到底部
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个可见的ItemPosition
                int lastVisibleItem = layoutManager
                        .findLastVisibleItemPosition();

                int totalItemCount = layoutManager.getItemCount();

                // 判断是否滚动到底部，并且不是向上滚动
                if (lastVisibleItem == (totalItemCount - 1) && totalItemCount > 1
                        && isSlidingToLast == false) {
                    loadMoreData(mPage, false);
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A dy of 0 also counts as not upward.
            if (dy < 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    }

}
