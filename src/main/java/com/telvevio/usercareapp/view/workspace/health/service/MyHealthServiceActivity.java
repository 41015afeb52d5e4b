/*
 * Shows a paged, pull-to-refresh list of service activities, optionally for one person, fetched
 * through ServiceActivityProxy. initView wires the list with its custom header and footer,
 * initData reads the person from the bundle and attaches the adapter, and onResumeView shows a
 * progress dialog when the list is empty and requests page 1. getData stores the filter and page
 * in the shared fields inServiceActivity and curPageIndex. The result callbacks read those fields
 * to decide whether to clear rows, whether more pages can load and which error panel to show. The
 * toolbar action opens a filter dialog whose choice reloads page 1, and tapping a row opens
 * ServiceDetailActivity with the reused bundle.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InServiceActivity;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutServiceActivity;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.adapter.MyHealthServiceAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 描述: 健康服务<br>
 */
@ActivityInject(contentViewId = R.layout.activity_my_health_service,
        toolbarTitle = R.string.activity_my_health_service_title,
        toolbarDoTitle = R.string.title_activity_screen,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class MyHealthServiceActivity extends BaseActivity implements ZrcListView.OnItemClickListener, BaseActivity.ToolbarListener{
    /**
     * The same string is passed to MobclickAgent.onPageStart in onResumeView and to onPageEnd in
     * onPause, so both calls refer to one page.
     */
    private final String mPageName = "/Health/HealthService";

    final Dog dog = Dog.getDog("usercareapp", MyHealthServiceActivity.class);
    CommProgressDialog progressDialog = null;

    ZrcListView mServiceListView;
    MyHealthServiceAdapter myHealthServiceAdapter;
    Handler handler;
    /**
     * Filter and page of the latest request. getData replaces it on every call, so refresh and
     * load-more reuse whatever filter the dialog last returned.
     */
    InServiceActivity inServiceActivity = new InServiceActivity();
    /**
     * Page number of the latest request, starting at 1. Load-more asks for curPageIndex + 1, and
     * the value 1 makes both callbacks clear existing rows first.
     */
    int curPageIndex = 1;

    private Bundle mBundle;
    private OutPeopleInfo mOutPeopleInfo;

    //预警的控件ID
    private RelativeLayout errNetworkRl;
    private RelativeLayout errPageRl;
    private RelativeLayout nullRl;
    //搜索为空时页面
    private View errSearchNullRl;

    @Override
    protected void initView(){
        errNetworkRl = findViewById(R.id.err_network_rl);
        errPageRl = findViewById(R.id.err_page_rl);
        nullRl = findViewById(R.id.list_null_rl_id);
        errSearchNullRl = findViewById(R.id.search_null_page_rl);
        initListView();

        // finishLoad(true) and the success callback both post to this handler, so neither may run
        // before initView has created it.
        handler = new Handler();

    }

    private void initListView(){
        mServiceListView = findViewById(R.id.task_health_service_list_id);
        CustomZrcHeader header = new CustomZrcHeader(mContext);
        mServiceListView.setHeadable(header);
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mServiceListView.setFootable(footer);
        mServiceListView.startLoadMore();
    }

    @Override
    protected void initListener(){
        addToolbarListener(this);
        mServiceListView.setOnItemClickListener(this);
        // A pull refresh reloads page 1 with the current filter and at once posts
        // finishLoad(true), so the header closes without waiting for the reply. The reply posts
        // its own footer and header update later.
        mServiceListView.setOnRefreshStartListener(() -> {
            dog.i("setOnRefreshStartListener-onStart");
            getData(inServiceActivity, 1);
            finishLoad(true);
        });

        // getData sets curPageIndex before it sends the request, so once page 2 has been requested
        // the next load-more asks for page 3.
        mServiceListView.setOnLoadMoreStartListener(() -> {
            dog.i("setOnLoadMoreStartListener-onStart");
            getData(inServiceActivity, curPageIndex + 1);
        });
        mServiceListView.startLoadMore();
    }

    @Override
    protected void initData(Bundle bundle){
        // The title is set only when the bundle carries the person and "from" is not "from_me". An
        // empty guardian falls back to the relation text built from contact and sex; otherwise the
        // title is the guardian name with "的服务活动" appended.
        if(bundle != null && bundle.containsKey("out_people_info_key")){
            mOutPeopleInfo = (OutPeopleInfo)bundle.getSerializable("out_people_info_key");
            String from = bundle.getString("from");
            if(mOutPeopleInfo !=null && !"from_me".equals(from)){
                setTitle(TextUtils.isEmpty(mOutPeopleInfo.getGuardian())?
                        StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(),
                                mOutPeopleInfo.getSex())
                        :mOutPeopleInfo.getGuardian() + "的服务活动");
            }
        }
        // Kept for onItemClick, which adds keys to this same bundle and passes it on. It may be
        // null here.
        mBundle = bundle;

        // An adapter that already holds rows is reattached; otherwise a new empty one is made.
        // Either way the adapter is non-null after this, and onResumeView depends on that when it
        // calls getCount.
        if(myHealthServiceAdapter != null && myHealthServiceAdapter.getCount() != 0){
            mServiceListView.setAdapter(myHealthServiceAdapter);
        } else {
            myHealthServiceAdapter = new MyHealthServiceAdapter(MyHealthServiceActivity.this);
            mServiceListView.setAdapter(myHealthServiceAdapter);
        }
        myHealthServiceAdapter.notifyDataSetChanged();
        // Passing false ends the refresh and stops load-more straight away, so the footer stays
        // idle until the first page arrives.
        finishLoad(false);
    }

    @Override
    public void onPause(){
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeView(){
        //友盟统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // The dialog appears only while the list is empty, and cancelling it also closes the
        // activity. Page 1 is requested on every resume whatever the row count. The request is
        // posted so it runs after the current main-thread message.
        if(myHealthServiceAdapter.getCount() == 0){
            if(progressDialog == null){
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();

            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                MyHealthServiceActivity.this.finish();
            });

        }

        new Handler().post(() -> getData(inServiceActivity, 1));
    }

    /**
     * 刷新list
     */
    final void finishLoad(boolean isDelay){
        // With true, both success calls run on a later pass of the main looper through handler.
        // With false, the refresh is ended and load-more is stopped at once.
        if(isDelay){
            //延时后刷新
            handler.post(() -> {
                mServiceListView.setLoadMoreSuccess();
                mServiceListView.setRefreshSuccess();
            });

        } else {
            //直接刷新
            mServiceListView.setRefreshSuccess();
            mServiceListView.stopLoadMore();

        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id){
        // A click that StaticMethod.enableClick rejects is ignored.
        if(!StaticMethod.enableClick()){
            return;
        }
        Intent intent = new Intent(mContext, ServiceDetailActivity.class);
        if(mBundle == null){
            mBundle = new Bundle();
        }
        // The item goes into the bundle only when it has an id. Because the bundle is reused, an
        // earlier value under the same key is removed otherwise.
        if(myHealthServiceAdapter.getItem(position).getId() != null){
            mBundle.putSerializable("service_activity_key", myHealthServiceAdapter.getItem(position));
        } else {
            mBundle.remove("service_activity_key");
        }
        // The person is added on every click, even when it is null.
        mBundle.putSerializable("out_people_info_key", mOutPeopleInfo);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void showChooseUI(){
        // The dialog gets the current filter. The filter it hands back is passed to getData with
        // page 1, which stores it in inServiceActivity, so later refreshes and load-more keep
        // using it.
        SlideDialogSelectHealthService slideDialog = new SlideDialogSelectHealthService(
                mContext, R.style.chooseDialog, inServiceActivity);
        slideDialog.display(serviceActivity -> getData(serviceActivity, 1));
    }

    @Override
    public void onToolbarDo(){
        showChooseUI();
    }

    private void getData(InServiceActivity inServiceActivity, int page){
        // People id goes into the request only when people info is present. The page is always
        // set.
        if(mOutPeopleInfo != null){
            inServiceActivity.setPeopleId(mOutPeopleInfo.getId());
        }
        inServiceActivity.setCurrentPage(page);
        // The passed object becomes the shared filter. When the caller passes the field itself,
        // the people id and page are simply updated in place.
        this.inServiceActivity = inServiceActivity;
        this.curPageIndex = page;

        ServiceActivityProxy.getInstance(mContext).queryAllActivity(inServiceActivity,
                new ResultPageListCallback<OutServiceActivity>(){

                    @Override
                    public void onResultPageListSuccess(int totalPage,
                                                        int totalCount,
                                                        int pageSize,
                                                        int currentPage,
                                                        List<OutServiceActivity> outList){
                        // A reply that arrives after the list view field is gone is dropped.
                        if(mServiceListView == null){
                            return;
                        }

                        dog.i("onAllActivitySuccess:" + outList);
                        progressDialog.dismiss();

                        // A page-1 reply replaces all rows and hides every error panel. Later
                        // pages are passed to refreshData without clearing first.
                        if(curPageIndex == 1){
                            myHealthServiceAdapter.clearData();
                            setErrorType(null);
                        }
                        myHealthServiceAdapter.refreshData(outList);
                        myHealthServiceAdapter.notifyDataSetChanged();

                        handler.post(() -> {
                            // Example with pageSize 10: 7 rows stop load-more even if totalPage is
                            // not reached. 10 rows on page 3 of 3 also stop it. 10 rows on page 2
                            // of 3 keep it running.
                            if(outList.size() < pageSize || curPageIndex == totalPage){
                                //没有更多
                                mServiceListView.stopLoadMore();
                            } else {
                                mServiceListView.startLoadMore();
                                mServiceListView.setLoadMoreSuccess();
                            }
                            mServiceListView.setRefreshSuccess();

                        });

                    }

                    @Override
                    public void onFail(int code, @Nullable String message, int type){
                        // A failure that arrives after the adapter is gone is dropped.
                        if(myHealthServiceAdapter == null){
                            return;
                        }
                        dog.i("onAllActivityFail:" + code);
                        progressDialog.dismiss();
                        finishLoad(false);

                        // A failure on page 1 drops every row already loaded; later pages keep them.
                        if(curPageIndex == 1){
                            myHealthServiceAdapter.clearData();
                        }
                        myHealthServiceAdapter.notifyDataSetChanged();

                        // Code 200 in onFail only changes the panels on page 1: with no filter set
                        // it shows the empty-list panel, and with a filter it shows the
                        // search-empty panel. Codes 1 to 4 show the network panel on page 1 and a
                        // connect-fail toast on later pages. Any other code shows the page-error
                        // panel or a different toast.
                        switch(code){
                            case 200:
                                if(curPageIndex == 1){
                                    if(isInSearchEmpty(inServiceActivity)){
                                        setErrorType(ListErrorType.LIST_NULL);
                                    } else {
                                        setErrorType(ListErrorType.SEARCH_NULL);
                                    }
                                }
                                break;

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                if(curPageIndex == 1){
                                    //网络出错页面
                                    setErrorType(ListErrorType.NETWORK);
                                    break;
                                } else {
                                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                                }
                                break;

                            default:
                                if(curPageIndex == 1){
                                    //页面出错页面
                                    setErrorType(ListErrorType.PAGE);
                                    break;
                                } else {
                                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 表格listview错误类型
     */
    enum ListErrorType{
        NETWORK,
        LIST_NULL,
        PAGE,
        SEARCH_NULL
    }

    /**
     * Passing null hides all four panels; the success callback does this for page 1.
     */
    final void setErrorType(ListErrorType type){
        dog.i("setErrorType:" + type);
        errNetworkRl.setVisibility(View.GONE);
        errPageRl.setVisibility(View.GONE);
        nullRl.setVisibility(View.GONE);
        errSearchNullRl.setVisibility(View.GONE);
        if(type != null){
            switch(type){
                case LIST_NULL:
                    nullRl.setVisibility(View.VISIBLE);
                    break;
                case PAGE:
                    errPageRl.setVisibility(View.VISIBLE);
                    break;
                case NETWORK:
                    errNetworkRl.setVisibility(View.VISIBLE);
                    break;
                case SEARCH_NULL:
                    errSearchNullRl.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * 是否条件为空
     */
    final boolean isInSearchEmpty(InServiceActivity inServiceActivity){
        // True when the filter is null, or has no service types and both times are empty. Example:
        // a filter with only a start time gives false, so an empty page 1 shows SEARCH_NULL.
        return inServiceActivity == null
                || ((inServiceActivity.getServiceType() == null || inServiceActivity.getServiceType().size() <= 0)
                && TextUtils.isEmpty(inServiceActivity.getStartTime())
                && TextUtils.isEmpty(inServiceActivity.getEndTime()));
    }

}
