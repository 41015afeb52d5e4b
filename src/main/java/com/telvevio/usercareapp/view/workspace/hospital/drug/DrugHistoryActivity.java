/*
 * Shows a paged, searchable list of drug reminders and opens an editor to add a reminder or change
 * one. Each load goes through drugRemindList, which asks ServiceActivityProxy for one page
 * filtered by the search box. Its callback replaces or appends rows in DrugHistoryAdapter, shows
 * the empty, network-error or page-error view, and turns the list's load-more footer on or off.
 * The shared field curPageIndex drives this: refresh, search, first resume and an OK result from
 * the editor reset it to 1, load-more increments it, and the callbacks read it to choose between
 * replacing and appending. onResumeView reads the adapter that initData creates, so initData has
 * to run first.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.ButtonBarLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.DrugReminding;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_drug_history_list, toolbarTitle = R.string.service_drug_history, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class DrugHistoryActivity extends BaseActivity implements ZrcListView.OnItemClickListener, ZrcListView.OnItemSlideListener{

    /**
     * Request code for both the add launch and the edit launch of SetDrugRecordActivity;
     * onActivityResult reloads page 1 when a launch with this code returns RESULT_OK.
     */
    private static final int SET_DRUG = 33;
    final Dog dog = Dog.getDog("usercareapp", DrugHistoryActivity.class);

    @BindView(R.id.task_resident_pguardian_list_id)ZrcListView mListView;
    @BindView(R.id.err_network_rl)RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)RelativeLayout nullRl;
    @BindView(R.id.service_drug_add)ButtonBarLayout serviceDrugAdd;

    /**
     * Its text is read and trimmed on every load, so the filter also applies to refresh and
     * load-more, not only to the search key.
     */
    @BindView(R.id.search_id)ClearEditTextView searchId;
    private InputMethodManager imm;
    /**
     * One-based page number of the latest request. The callbacks read this field, not their page
     * argument, when they decide whether to replace rows or append them.
     */
    int curPageIndex = 1;
    String peopleId;
    String from;
    DrugHistoryAdapter drugHistoryAdapter;
    Handler handler;
    /**
     * Created lazily by onResumeView; both load callbacks dismiss it on every reply.
     */
    CommProgressDialog progressDialog = null;


    @Override
    protected void initView() {
        // Binding must come first, because every later line in this class uses the bound view
        // fields.
        ButterKnife.bind(this);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Handler();

        // The header and footer give the list the pull-to-refresh and load-more gestures that the
        // listeners in initListener respond to.
        CustomZrcHeader header = new CustomZrcHeader(mContext);
        mListView.setHeadable(header);
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mListView.setFootable(footer);
    }

    @Override
    protected void initListener() {
        final DrugHistoryActivity activity = DrugHistoryActivity.this;
        mListView.setOnItemClickListener(this);
        mListView.setOnItemSlideListener(this);
        // Pull-to-refresh restarts at page 1, so its reply replaces the rows shown.
        mListView.setOnRefreshStartListener(() -> {
            dog.i("setOnRefreshStartListener-onStart");
            curPageIndex = 1;
            drugRemindList(curPageIndex);
        });
        // Load-more asks for the next page, and its reply is appended to the rows.
        mListView.setOnLoadMoreStartListener(() -> {
            curPageIndex ++;
            drugRemindList(curPageIndex);
        });
        searchId.addClearCallBack(() -> {
            // toggleSoftInput flips the keyboard state, so it runs only while the input method
            // reports itself active.
            if(activity.imm.isActive())
                activity.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        searchId.setOnEditorActionListener((v, actionId, event) -> {
            // 3 = search action on the soft keyboard
            if (actionId == 3 || (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER)) {
                activity.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Searching restarts at page 1 so the results replace the list instead of being
                // added to it.
                curPageIndex = 1;
                activity.drugRemindList(curPageIndex);
                return true;
            }
            return false;
        });
    }


    /**
     * Page label passed to MobclickAgent.onPageStart in onResumeView and to onPageEnd in onPause,
     * so the two calls pair up.
     */
    private final String mPageName = "/Sport/Record";
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * 初始化日志记录
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode( true);
        // Automatic activity timing is off because this page is timed by hand through onPageStart
        // and onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        final DrugHistoryActivity activity = DrugHistoryActivity.this;
        // An empty adapter triggers a first load behind a progress dialog; an adapter with rows is
        // just redrawn without a request.
        if(drugHistoryAdapter.getCount() == 0) {
            if(progressDialog == null)
                progressDialog = new CommProgressDialog(mContext);
            progressDialog.show();
            // Cancelling the dialog closes the screen instead of leaving an empty list behind.
            progressDialog.setOnCancelListener(dialog -> {
                activity.progressDialog.dismiss();
                activity.finish();
            });
            curPageIndex = 1;
            // The request starts 300 ms later and reads curPageIndex when it fires.
            new Handler().postDelayed(() -> activity.drugRemindList(activity.curPageIndex),300);
        }else drugHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle extras) {
        // Both keys are optional, and a missing key leaves its field null; from is passed on to
        // the editor.
        if (extras != null) {
            if(extras.containsKey("people_id"))
                peopleId = extras.getString("people_id");
            if(extras.containsKey("from"))
                from = extras.getString("from");
        }
        // An adapter that already holds rows is reattached; otherwise a new empty one is made, so
        // the field is never null after this method.
        if(drugHistoryAdapter != null && drugHistoryAdapter.getCount() != 0)
            mListView.setAdapter(drugHistoryAdapter);
        else {
            drugHistoryAdapter = new DrugHistoryAdapter(DrugHistoryActivity.this);
            mListView.setAdapter(drugHistoryAdapter);
        }
        drugHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the refresh spinner. On success the footer is reset to allow more loading, posted to
     * the handler; on failure load-more is stopped at once.
     */
    final void finishLoad(boolean success){
        if(success)
            handler.post(() -> {
                mListView.setLoadMoreSuccess();
                mListView.setRefreshSuccess();
            });
        else{
            mListView.setRefreshSuccess();
            mListView.stopLoadMore();
        }
    }

    private void drugRemindList(final int pageIndex){
        // Load-more is turned off while page 1 loads, so it cannot fire for a list that is about
        // to be replaced; the reply turns it back on if more pages remain.
        if (pageIndex == 1)
            mListView.stopLoadMore();
        DrugReminding condition = new DrugReminding();
        condition.setCurrentPage(pageIndex);
        condition.setSearchText(searchId.getText().toString().trim());
        ServiceActivityProxy.getInstance(mContext).getDrugRemindingList(condition, new ResultPageListCallback<DrugReminding>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo, List<DrugReminding> content) {
                dog.i("onResultPageListSuccess" + content);
                // nullRl is set to null when the bindings are unbound, so a reply that arrives
                // after that returns before touching any view.
                if (nullRl == null)
                    return;
                progressDialog.dismiss();
                // Page 1 with rows replaces the old rows; later pages append to what is shown.
                if (curPageIndex == 1 && content != null && content.size() != 0) {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.GONE);
                    drugHistoryAdapter.clearData();
                    mListView.setSelection(0);
                }
                // Appends the page to the adapter; a null page adds nothing.
                drugHistoryAdapter.refreshData(content);
                drugHistoryAdapter.notifyDataSetChanged();

                // Footer changes are posted to the handler, so they run after this callback
                // returns.
                handler.post(() -> {
                    int size = content != null ? content.size() : 0;
                    // Load-more stays enabled only for a full page. For example, with pageSize 10,
                    // a page of 7 rows stops it. A full page also needs totalPage to differ from
                    // curPageIndex.
                    if(size >= pageSize && curPageIndex != totalPage){
                        mListView.startLoadMore();
                        mListView.setLoadMoreSuccess();
                    }
                    else
                        mListView.stopLoadMore();
                    mListView.setRefreshSuccess();
                });
            }

            @Override
            public void onFail(int code, @Nullable String msg, int responseCode) {
                if (nullRl == null)
                    return;
                progressDialog.dismiss();
                // The refresh spinner ends and load-more is switched off before the error view is
                // chosen, whatever the code.
                finishLoad(false);
                // Code 200 always shows the empty view, and on page 1 drops the rows of the last
                // load. Other codes replace the screen only on page 1; on later pages a toast keeps
                // the rows already loaded.
                switch (code) {
                    // request succeeded but returned no data
                    case 200:
                        if (curPageIndex == 1) {
                            drugHistoryAdapter.clearData();
                            drugHistoryAdapter.notifyDataSetChanged();
                        }
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        nullRl.setVisibility(View.VISIBLE);
                        break;
                    // connection errors
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (curPageIndex == 1) {
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                        } else
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                        break;

                    default:
                        if (curPageIndex == 1) {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            nullRl.setVisibility(View.GONE);
                        } else
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.service_drug_add})
    public void onClick(View v){
        if(!StaticMethod.enableClick())
            return;
        if(v.getId() == R.id.service_drug_add){
            Intent intent = new Intent(this, SetDrugRecordActivity.class);
            Bundle bundle = new Bundle();
            // The editor gets the logged-in user's id from CSConfig.loginInfo, not the peopleId
            // extra; type add asks it to create a reminder, and SET_DRUG routes its result to
            // onActivityResult.
            bundle.putString("people_id", CSConfig.loginInfo.getId());
            bundle.putString("from", from);
            bundle.putString("type","add");
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_DRUG);
        }
    }

    @Override
    public boolean onItemSlideLeft(ZrcListView parent, View itemView, int position) {
        // 左滑显示删除按钮;
        drugHistoryAdapter.slideOnLeft(itemView, position);
        drugHistoryAdapter.notifyDataSetChanged();
        // Returning true reports the slide as handled.
        return true;
    }

    @Override
    public boolean onItemSlideRight(ZrcListView parent, View itemView, int position) {
        // 右滑隐藏删除按钮;
        drugHistoryAdapter.slideOnRight(itemView, position);
        drugHistoryAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onItemClick(ZrcListView parent, View itemView, int position, long id) {
        if(StaticMethod.enableClick()){
            DrugReminding item = drugHistoryAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The tapped reminder is passed whole as a Serializable under drug_reminding, and type
            // edit tells the editor to change it instead of adding one.
            bundle.putSerializable("drug_reminding", item);
            bundle.putString("people_id", CSConfig.loginInfo.getId());
            bundle.putString("from", from);
            bundle.putString("type", "edit");
            Intent intent = new Intent(mContext, SetDrugRecordActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_DRUG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the add or edit screen reloads page 1; any other result leaves
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if(requestCode == SET_DRUG) {
                // 在设置用药提醒之后需要刷新列表
                curPageIndex = 1;
                drugRemindList(curPageIndex);
            }
        }
    }

}
