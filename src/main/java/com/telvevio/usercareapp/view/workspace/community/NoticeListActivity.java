/*
 * Lists a hospital's announcements with pull-to-refresh, paging and keyword search. Refresh, the
 * search button, the keyboard search action and the clear button each reset curPageIndex to 1 and
 * call initNoticedata, while load-more increments it. initData makes the first request, for page 1
 * with no keyword. Each reply compares its own page with the shared curPageIndex. On page 1 it
 * clears the adapter before passing it the rows, then sets the list's load-more and refresh state
 * through the handler. Failures on page 1 swap in the empty, network or error panel, later pages
 * only toast, and tapping a row opens NoticeDetailInfoActivity.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutAnnouncementAndInformation;
import com.telvevio.uhcontrol.proxy.CommunityProxy;
import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.community.adapter.NoticeListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_notice_list, toolbarTitle = R.string.activity_notice_list_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class NoticeListActivity extends BaseActivity implements ZrcListView.OnItemClickListener{

    static final Dog dog = Dog.getDog("usercareapp", NoticeListActivity.class);
    private final String mPageName = "/Health/Notice";
    /**
     * Intent extra key that NoticeDetailInfoActivity reads to get the announcement id.
     */
    public final static String AATM_ID = "announcementAndInformationId";
    @BindView(R.id.task_to_file_search_btn)
    Button taskToFileSearchBtn;
    @BindView(R.id.task_to_file_search_txt_id)
    ClearEditTextView taskToFileSearchTxtId;
    @BindView(R.id.task_to_file_list_id)
    ZrcListView mZrcListView;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout listNullRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;

    /**
     * Created in initData only while the adapter has no rows. It is dismissed on a page-1 success
     * and on any failure that passes the stale check.
     */
    CommProgressDialog progressDialog = null;
    private Unbinder unbinder;

    NoticeListAdapter mNoticeListAdapter;
    /**
     * Page most recently requested, starting at 1. Every trigger writes it, and every callback
     * compares it with the page that callback asked for.
     */
    int curPageIndex = 1;

    /**
     * Rows requested per page. It is also compared, via the reply's pageSize, to decide whether
     * load-more stays on.
     */
    private final int count = 20;
    /**
     * Read from the launching intent in initData and sent unchanged with every request.
     */
    private String hospitalId = "";

    /**
     * Created in initView. List state updates are posted through it, and onDestroy removes
     * anything still queued.
     */
    Handler handler;

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType. E_UM_NORMAL);

        CustomZrcHeader header = new CustomZrcHeader(mContext);
        // The custom header and footer supply the pull-to-refresh and load-more indicators.
        mZrcListView.setHeadable(header);
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mZrcListView.setFootable(footer);
        handler = new Handler();
    }

    @Override
    protected void initListener() {
        mZrcListView.setOnItemClickListener(this);

        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                curPageIndex = 1;
                // Refresh restarts from page 1 and keeps whatever keyword is typed.
                initNoticedata(curPageIndex, taskToFileSearchTxtId.getText().toString());
            }
        });

        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                curPageIndex++;
                // Load-more reads the box again, so if the text changed since page 1, the next
                // page is fetched with the new keyword.
                initNoticedata(curPageIndex, taskToFileSearchTxtId.getText().toString());
            }
        });
        taskToFileSearchTxtId.addClearCallBack(new ClearEditTextView.ClearCallBack() {
            @Override
            public void onClearClick() {
                // 关闭输入法
                if (inputMethodManager.isActive()) {
                    inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Clearing reloads page 1 with an empty keyword rather than reading the box.
                curPageIndex = 1;
                initNoticedata(curPageIndex, "");
            }
        });
        taskToFileSearchTxtId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter triggers a search. Any
                // other action returns false, so default handling continues.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
                    inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    curPageIndex = 1;
                    initNoticedata(curPageIndex, taskToFileSearchTxtId.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick(R.id.task_to_file_search_btn)
    public void onClick() {
        // Taps are dropped whenever StaticMethod.enableClick returns false.
        if(!StaticMethod.enableClick()){
            return;
        }
        curPageIndex = 1;
        // The binding also calls onClick(View) for this same tap, right after this method.
        initNoticedata(curPageIndex, taskToFileSearchTxtId.getText().toString());
    }

    @Override
    protected void initData(Bundle extras) {
        Intent mIntent = getIntent();
        hospitalId = mIntent.getStringExtra("hospitalId");
        mNoticeListAdapter = new NoticeListAdapter(mContext);
        mZrcListView.setAdapter(mNoticeListAdapter);

        // The dialog appears only when the adapter starts out empty. Cancelling it closes the
        // screen.
        if (mNoticeListAdapter.getCount() == 0) {
            if(progressDialog == null){
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    progressDialog.dismiss();
                    finish();
                }
            });
        }
        // 加载公告数据
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the first request until the currently running main-thread task
                // has finished.
                initNoticedata(curPageIndex, "");
            }
        });
    }

    /**
     * page is final so both callbacks can compare it with curPageIndex when the reply arrives.
     * keyword is passed through unchanged.
     */
    private void initNoticedata(final int page, String keyword) {
        CommunityProxy.getInstance(this).getAnnouncementAndInformations(hospitalId, page, count,keyword,
                new ResultPageListCallback<OutAnnouncementAndInformation>() {

                    @Override
                    public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo,
                                                        final List<OutAnnouncementAndInformation> list) {
                        // A response (or failure) whose requested page no longer matches
                        // curPageIndex is stale and is dropped.
                        dog.i("onAnnouncementAndInformationsListSuccess[" + totalPage + "][" + totalCount + "][" + pageNo + "][" + list + "]");
                        // For example, a refresh sets page 1 and a load-more then sets page 2. If
                        // the page-1 reply arrives after that, it stops here.
                        if (page != curPageIndex) {
                            return;
                        }

                        // Null views mean onDestroy has already unbound them.
                        if (listNullRl == null || errNetworkRl == null || errPageRl == null){
                            return;
                        }
                        // Page 1 replaces the list: the adapter is cleared and all three panels
                        // are hidden before the new rows are handed over.
                        if(curPageIndex == 1){
                            progressDialog.dismiss();
                            mNoticeListAdapter.clearData();
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            listNullRl.setVisibility(View.GONE);
                        }

                        mNoticeListAdapter.refreshData(list);
                        mNoticeListAdapter.notifyDataSetChanged();

                        // The list state is updated in a later main-thread task, after
                        // notifyDataSetChanged has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A list shorter than pageSize stops load-more. For example, 7
                                // rows with pageSize 20 calls stopLoadMore, while 20 rows keeps
                                // it going.
                                if(list.size() >= pageSize && curPageIndex != totalPage){
                                    // The totalPage test also matters: with totalPage 3, a full
                                    // page 3 still stops load-more.
                                    mZrcListView.startLoadMore();
                                    mZrcListView.setLoadMoreSuccess();
                                } else {
                                    mZrcListView.stopLoadMore();
                                }
                                // Refresh is marked finished in both branches.
                                mZrcListView.setRefreshSuccess();
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg, int responseCode) {
                        dog.i("onAnnouncementAndInformationsListFail" + code);
                        // Same stale-page and unbound-view checks as on success.
                        if (page != curPageIndex || listNullRl == null || errNetworkRl == null || errPageRl == null){
                            return;
                        }
                        // Unlike on success, the dialog is dismissed whatever the page.
                        progressDialog.dismiss();
                        // Every failure ends refresh and switches load-more off.
                        finishLoad(false);
                        switch (code) {
                            // 无数据
                            case 200:
                                // On page 1, code 200 swaps the empty panel in and hides the
                                // others. On later pages nothing changes on screen.
                                if(curPageIndex == 1){
                                    listNullRl.setVisibility(View.VISIBLE);
                                    errNetworkRl.setVisibility(View.GONE);
                                    errPageRl.setVisibility(View.GONE);
                                }

                                break;
                            // 网络连接类错误
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // A connection failure on page 1 shows the network panel. On later
                                // pages the rows already loaded stay and only a toast appears.
                                if(curPageIndex == 1){
                                    errNetworkRl.setVisibility(View.VISIBLE);
                                    errPageRl.setVisibility(View.GONE);
                                    listNullRl.setVisibility(View.GONE);
                                } else {
                                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                                }
                                break;
                            default:
                                // Any other code on page 1 shows the error page. Later pages keep
                                // their rows and only show a toast.
                                if(curPageIndex == 1){
                                    errNetworkRl.setVisibility(View.GONE);
                                    errPageRl.setVisibility(View.VISIBLE);
                                    listNullRl.setVisibility(View.GONE);
                                } else {
                                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Bound to the same button as onClick(), which the binding calls first.
     */
    @OnClick({R.id.task_to_file_search_btn})
    public void onClick(View view) {
        if(!StaticMethod.enableClick()){
            return;
        }
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        if(!StaticMethod.enableClick()){
            return;
        }
        Intent mIntent = new Intent(this,NoticeDetailInfoActivity.class);
        // The tapped row's id is sent under AATM_ID for the detail screen.
        mIntent.putExtra(NoticeListActivity.AATM_ID, mNoticeListAdapter.getItem(position).getId());
        startActivity(mIntent);
    }

    /**
     * With false, as onFail passes, refresh and load-more end at once. With true, both are marked
     * successful in a posted task.
     */
    final void finishLoad(boolean hasMoreData) {
        if (hasMoreData) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mZrcListView.setLoadMoreSuccess();
                    mZrcListView.setRefreshSuccess();
                }
            });
        } else{
            mZrcListView.setRefreshSuccess();
            mZrcListView.stopLoadMore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计相关
        MobclickAgent.onPageEnd(mPageName);
        // Ends the page timing started in onResumeView, under the same mPageName.
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // 友盟统计相关
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onDestroy() {
        // Drops queued list updates so none of them run against views that unbind is about to
        // null.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
