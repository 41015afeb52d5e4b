/*
 * Lists one monitored person's cases for a single monitor type, paged through CaseProxy with
 * pull-to-refresh and load-more. refresh resets currentPage to 1 and loadMore advances it, and
 * each request gets a MyCaseListCallback that records the page it asked for, so responses do not
 * read currentPage. The callback drives the three overlay layouts through setErrorType and the
 * list states through finishLoad and the handler. The monitor type reaches the proxy as two
 * booleans, one for sugar and one for pressure.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.ListErrorType;
import com.telvevio.usercareapp.view.workspace.health.adapter.MyCaseListAdapter;
import com.telvevio.usercareapp.view.workspace.health.statistics.MonitorRecordActivity;

@ActivityInject(
        contentViewId = R.layout.activity_my_case_list,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.my_case
)
public class MyCaseListActivity extends BaseActivity {

    private int currentPage = 1;//分页的当前页码
    /**
     * Compared only with the sugar and pressure constants; any other value, including the default
     * 0, sends both flags as false.
     */
    private int monitorType = 0;//监护类别
    private String peopleId;

    /**
     * Found by id in initView, and package-private so the callback can reach them.
     */
    ZrcListView mListView;
    RelativeLayout errNetworkRl;
    RelativeLayout errPageRl;
    RelativeLayout nullRl;

    MyCaseListAdapter myCaseListAdapter;
    Handler handler;

    CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        mListView = (ZrcListView) findViewById(android.R.id.list);
        errNetworkRl = (RelativeLayout) findViewById(R.id.err_network_rl);
        errPageRl = (RelativeLayout) findViewById(R.id.err_page_rl);
        nullRl = (RelativeLayout) findViewById(R.id.list_null_rl_id);
    }

    @Override
    protected void initListener() {
        // The handler is created here and used by the callback and by finishLoad.
        handler = new Handler();
        mListView.setHeadable(new CustomZrcHeader(mContext));
        mListView.setFootable(new CustomZrcFooter(mContext));

        mListView.setOnRefreshStartListener(this::refresh);

        mListView.setOnLoadMoreStartListener(this::loadMore);
    }

    @Override
    protected void initData(Bundle extras) {
        // The extras bundle is dereferenced directly; a missing "monitor_type_key" gives 0.
        monitorType = extras.getInt("monitor_type_key", 0);
        peopleId = extras.getString("monitor_ID_key");
        myCaseListAdapter = new MyCaseListAdapter(mContext, monitorType, peopleId);

        mListView.setAdapter(myCaseListAdapter);

        // The dialog appears only while the adapter is empty, and cancelling it closes this
        // screen.
        if(myCaseListAdapter != null && myCaseListAdapter.getCount() == 0){
            if(progressDialog == null){
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();

            progressDialog.setOnCancelListener((dialogInterface) -> {
                progressDialog.dismiss();
                finish();
            });
        }

        // The first load always requests page 1.
        refresh();
    }

    @Override
    protected void onResumeView() {

    }

    private void refresh(){
        currentPage = 1;
        loadData(currentPage);
    }

    /**
     * The page advances before the request, so after page 1 the next load-more asks for page 2.
     */
    private void loadMore(){
        currentPage++;
        loadData(currentPage);
    }

    /**
     * The parameter shadows the field, and its value is also given to the callback so the response
     * is applied as the requested page; for example, a sugar type sends (true, false, peopleId,
     * page).
     */
    private void loadData(int currentPage){
        CaseProxy.getInstance(this)
                .getMyCaseList(monitorType == MonitorRecordActivity.MONITOR_TYPE_SUGAR,
                        monitorType == MonitorRecordActivity.MONITOR_TYPE_PRESSURE, peopleId, currentPage, new MyCaseListCallback(this, currentPage));
    }

    /**
     * The success branch posts its updates through the handler, while the failure branch applies
     * them immediately.
     */
    final void finishLoad(boolean success){
        if(success){
            handler.post(() -> {
                mListView.setLoadMoreSuccess();
                mListView.setRefreshSuccess();
            });
        }else{
            mListView.setRefreshSuccess();
            mListView.stopLoadMore();
        }
    }

    /**
     * Hides all three overlays and then shows at most one; a null value leaves all of them hidden.
     */
    final void setErrorType(ListErrorType errorType){
        errNetworkRl.setVisibility(View.GONE);
        errPageRl.setVisibility(View.GONE);
        nullRl.setVisibility(View.GONE);

        if(errorType != null){
            switch (errorType){
                case LIST_NULL:
                    nullRl.setVisibility(View.VISIBLE);
                    break;
                case NETWORK:
                    errNetworkRl.setVisibility(View.VISIBLE);
                    break;
                case PAGE:
                    errPageRl.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        }
    }
}
