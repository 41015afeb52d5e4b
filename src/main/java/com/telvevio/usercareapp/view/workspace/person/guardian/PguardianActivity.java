/*
 * Shows the guardian list for one resident, loads it through ResidentProxy and opens the add or
 * edit screen from the toolbar or a tapped row. initData stores the phone and card id from the
 * launching intent and attaches the adapter. onResumeView then requests the list, and the
 * callbacks pick which one of the list, empty, network-error or generic-error layouts is visible.
 * The adapter and progressDialog are shared between resume and the callbacks. onPause closes the
 * analytics page that onResumeView opened.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.view.workspace.person.guardian.adapter.PguardianAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_task_resident_pguardian,
        toolbarDoTitle = R.string.title_activity_add, toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.pguardian_manage)
public class PguardianActivity extends BaseActivity implements ZrcListView.OnItemClickListener,
        ZrcListView.OnItemSlideListener, BaseActivity.ToolbarListener {
    /**
     * Tagged logger used by the list callbacks to record each result or failure code.
     */
    private  Dog dog = Dog.getDog("usercareapp",PguardianActivity.class);
    private PguardianAdapter mTaskResidentPguardianAdapter;
    @BindView(R.id.task_resident_pguardian_list_id)
    ZrcListView mPguardianListView;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    /**
     * Created lazily the first time a resume finds the adapter empty, then reused across later
     * resumes.
     */
    private CommProgressDialog progressDialog = null;
    private String peoplePhone;
    private String cardId;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        mPguardianListView.setOnItemClickListener(this);
        mPguardianListView.setOnItemSlideListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic activity duration tracking is turned off, so the page is timed by hand through
        // the onPageStart and onPageEnd pair that uses mPageName.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * The same name must be passed to onPageStart and onPageEnd so the analytics page session
     * opens and closes as a pair.
     */
    private final String mPageName = "/Person/Guardian";

    /**
     * Relies on initData having already created the adapter, since its count is read here.
     */
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // The blocking spinner appears only when nothing has been shown yet, so a resume with rows
        // already listed refreshes quietly in the background.
        if (mTaskResidentPguardianAdapter.getCount() == 0) {
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            // Cancelling the spinner, with back for example, leaves the screen instead of showing
            // an empty list.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.dismiss();
                    finish();
                }
            });
        }
        // Posting the request defers it until the current main-thread message has finished, so the
        // dialog is shown before loading starts.
        new Handler().post(new Runnable() {
            public void run() {
                guardList();
            }
        });
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void initData(Bundle extras) {
        // Both extras may be null if the launcher did not set them, and they are only passed on to
        // the add and edit screens.
        peoplePhone = getIntent().getStringExtra("people_phone");
        cardId = getIntent().getStringExtra("people_id_card");
        // Each branch attaches the adapter to the list, and a new one is built only when none
        // exists or it holds no rows.
        if(mTaskResidentPguardianAdapter == null || mTaskResidentPguardianAdapter.getCount() == 0){
            mTaskResidentPguardianAdapter = new PguardianAdapter(this);
            mPguardianListView.setAdapter(mTaskResidentPguardianAdapter);
        }else {
            mPguardianListView.setAdapter(mTaskResidentPguardianAdapter);
        }
        mTaskResidentPguardianAdapter.notifyDataSetChanged();
    }

    private void guardList() {
        ResidentProxy.getInstance(this).getGuardians(new ResultListCallback<OutGuardianInfo>() {
            @Override
            public void onResultListSuccess(List<OutGuardianInfo> list) {
                dog.i("onGuardianInfoSuccess:"+list);
                // These fields are nulled when the bindings are cleared, so a reply that arrives
                // after that returns without touching views.
                if(nullRl == null || errNetworkRl == null || errPageRl == null || mTaskResidentPguardianAdapter == null){
                    return;
                }
                progressDialog.dismiss();
                // A null list and an empty list both lead to the empty-state layout, and neither
                // changes the adapter's old rows.
                if(list != null && list.size() != 0){
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.GONE);
                    // Clearing first means the new rows replace the old ones instead of being
                    // appended to them.
                    mTaskResidentPguardianAdapter.clearData();
                    mTaskResidentPguardianAdapter.refreshData(list);
                    mTaskResidentPguardianAdapter.notifyDataSetChanged();
                }else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg, int extra) {
                dog.i("onGuardianInfoFail:"+code);
                if(nullRl == null || errNetworkRl == null || errPageRl == null){
                    return;
                }
                progressDialog.dismiss();
                switch (code){
                    // codes 1-4 show the network error page
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        errNetworkRl.setVisibility(View.VISIBLE);
                        errPageRl.setVisibility(View.GONE);
                        nullRl.setVisibility(View.GONE);
                        break;
                    // Code 200 is handled as "no guardians", the same result as an empty
                    // successful list.
                    case 200:
                        nullRl.setVisibility(View.VISIBLE);
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                    // Any other code shows the generic error page.
                    default:
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.VISIBLE);
                        nullRl.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onToolbarDo() {
        Intent intent = new Intent(PguardianActivity.this,PguardianAddActivity.class);
        // The card id goes out under the key "cardId", not the "people_id_card" key it was read
        // from.
        intent.putExtra("cardId",cardId);
        intent.putExtra("people_phone",peoplePhone);
        startActivity(intent);
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The position is used directly as an index into the adapter's rows.
        OutGuardianInfo guardian = mTaskResidentPguardianAdapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, PguardianEditActivity.class);
        // The edit screen receives the guardian's id together with the same card id and phone as
        // the add screen.
        intent.putExtra("id", guardian.getId());
        intent.putExtra("cardId", cardId);
        intent.putExtra("people_phone", peoplePhone);
        startActivity(intent);
    }

    @Override
    public boolean onItemSlideLeft(ZrcListView parent, View itemView, int position) {
        // The adapter keeps the slide state for each row, and the refresh redraws rows so the new
        // state shows.
        mTaskResidentPguardianAdapter.slideOnLeft(itemView, position);
        mTaskResidentPguardianAdapter.notifyDataSetChanged();
        // Returning true tells the list that the slide was handled.
        return true;
    }

    @Override
    public boolean onItemSlideRight(ZrcListView parent, View itemView, int position) {
        mTaskResidentPguardianAdapter.slideOnRight(itemView, position);
        mTaskResidentPguardianAdapter.notifyDataSetChanged();
        return true;
    }

}
