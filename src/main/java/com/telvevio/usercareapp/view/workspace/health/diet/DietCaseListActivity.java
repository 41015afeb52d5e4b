/*
 * Loads a diet programme's days through CaseProxy and shows them in a RecyclerView, or shows one
 * of three status panels. initData reads the template id, the programme id and an optional title
 * from the bundle. It then attaches a DietCaseListAdapter and starts the load, showing a
 * cancellable progress dialog while the adapter has no rows. Cancelling the dialog finishes the
 * activity. Each callback outcome makes exactly one of the list, the empty panel, the
 * network-error panel and the page-error panel visible. Returning from the detail screen with
 * RESULT_OK repeats the same load.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.DietDay;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;

import java.util.List;

@ActivityInject(
        contentViewId = R.layout.activity_diet_case,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.my_diet_case
)
public class DietCaseListActivity extends BaseActivity {

    @BindView(android.R.id.list)
    RecyclerView listView;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;

    private DietCaseListAdapter dietCaseListAdapter;

    /**
     * Kept so that onActivityResult can reload with the same arguments.
     */
    private String templateId;
    private String programId;

    private CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle bundle) {
        // The programme id is read from the bundle key "programmeId".
        templateId = bundle.getString("templateId");
        programId = bundle.getString("programmeId");

        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        dietCaseListAdapter = new DietCaseListAdapter(mContext, programId);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(manager);
        listView.setAdapter(dietCaseListAdapter);

        // The dialog appears only when the adapter starts with no rows. The dialog instance is
        // created once and reused.
        if (dietCaseListAdapter != null && dietCaseListAdapter.getItemCount() == 0) {
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                finish();
            });
        }

        updateView(templateId, programId);
    }

    @Override
    protected void onResumeView() {

    }

    private void updateView(String templateId, String programId) {
        CaseProxy.getInstance(mContext).getDietCaseList(
                templateId, programId, new ResultListCallback<DietDay>() {
                    @Override
                    public void onResultListSuccess(List<DietDay> dietDays) {
                        // When the bound views are null, for example after the binding's unbind
                        // has cleared them, the callback returns without touching the UI.
                        if (nullRl == null)
                            return;

                        progressDialog.dismiss();
                        if (dietDays != null && dietDays.size() > 0) {
                            nullRl.setVisibility(View.GONE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // The layout animation is set before notifyDataSetChanged, and
                            // scheduleLayoutAnimation then replays it, so the new rows animate in.
                            dietCaseListAdapter.updateData(dietDays);
                            listView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(
                                    mContext,
                                    R.anim.layout_animation_fall_down));
                            dietCaseListAdapter.notifyDataSetChanged();
                            listView.scheduleLayoutAnimation();
                        } else {
                            // A null or empty result shows the empty panel instead of the list.
                            nullRl.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String msg, int extra) {
                        if (nullRl == null)
                            return;

                        progressDialog.dismiss();
                        // 刷新失败
                        switch (errCode) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                listView.setVisibility(View.GONE);
                                nullRl.setVisibility(View.GONE);
                                errNetworkRl.setVisibility(View.VISIBLE);
                                errPageRl.setVisibility(View.GONE);
                                break;
                            case 200:
                                nullRl.setVisibility(View.VISIBLE);
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                break;
                            default:
                                listView.setVisibility(View.GONE);
                                nullRl.setVisibility(View.GONE);
                                errNetworkRl.setVisibility(View.GONE);
                                errPageRl.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen returning RESULT_OK reloads the list. Other results leave it as it
        // was.
        if (requestCode == DietCaseListAdapter.DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            updateView(templateId, programId);
        }
    }
}
