/*
 * Shows one community hospital's details, looked up by the "hospitalId" intent extra. It binds
 * views in initView, then in initData shows a progress dialog and requests the hospital through
 * CommunityProxy. The callback fills the name, introduction, address, phone, a department grid and
 * a two-column list of associated hospitals, or shows a network or page error panel. Views are
 * unbound in onDestroy, so both callbacks first check a bound field and stop once the screen is
 * gone. Tapping a department opens DepartMentInfoActivity with its id, the call and expand buttons
 * go through onClick, and page analytics run from onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutHospitalInfo;
import com.telvevio.uhcontrol.proxy.CommunityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.ScrolledGridView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.community.adapter.DepartmentAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

@ActivityInject(contentViewId = R.layout.activity_community_info, toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.activity_community_info_title)
public class CommunityInfoActivity extends BaseActivity {

    /**
     * One logger for all instances, tagged with the app module and this class.
     */
    private static final Dog dog = Dog.getDog("usercareapp", CommunityInfoActivity.class);

    /**
     * Intent extra key for the department id; the grid click here writes it and
     * DepartMentInfoActivity.initData reads it back.
     */
    public static final String DEPARTMENT_ID = "departmentId";

    /**
     * 社区详情界面页面统计名称
     */
    private final String mPageName = "/Health/Hospital";


    @BindView(R.id.community_info_hospital_name_tv_id)
    TextView communityInfoHospitalNameTvId;
    @BindView(R.id.community_info_hospital_info_short_tv_id)
    TextView communityInfoHospitalInfoShortTvId;
    @BindView(R.id.community_info_hospital_info_long_tv_id)
    TextView communityInfoHospitalInfoLongTvId;
    @BindView(R.id.community_info_hospital_info_long_tv_id2)
    TextView communityInfoHospitalInfoLongTvId2;
    @BindView(R.id.community_info_hospital_info_expend_iv_id)
    ImageView communityInfoHospitalInfoExpendIvId;
    @BindView(R.id.community_info_call_tv_id)
    TextView communityInfoCallTvId;
    @BindView(R.id.community_info_call_iv_id)
    ImageButton communityInfoCallIvId;
    @BindView(R.id.community_info_address_tv)
    TextView communityInfoAddressTv;
    @BindView(R.id.community_info_match_hospital_no_tv_id)
    TextView communityInfoMatchHospitalNoTv;
    @BindView(R.id.community_info_match_hospital_left_tb_id)
    TableLayout communityInfoMatchHospitalLeftTbId;
    @BindView(R.id.community_info_match_hospital_right_tb_id)
    TableLayout communityInfoMatchHospitalRightTbId;
    @BindView(R.id.community_info_hospital_department_gv_id)
    ScrolledGridView communityInfoMatchHospitalGvId;

    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;

    /**
     * Created in initData before the request and filled only when the response has a non-empty
     * department list; the grid click reads items from it by position.
     */
    private DepartmentAdapter departmentAdapter;
    /**
     * Created the first time initData runs and reused after that; dismissed by either request
     * callback or by cancelling it.
     */
    private CommProgressDialog progressDialog = null;
    /**
     * Returned by ButterKnife.bind in initView; onDestroy calls unbind on it, which sets every
     * bound view field back to null.
     */
    private Unbinder unbinder;

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);//开启调试模式打印集成情况
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
        //设置场景类型
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        // Each grid tap takes the department at that position from the adapter and passes its id
        // to the department screen; the grid only has items after onGetDataSuccess refreshes the
        // adapter.
        communityInfoMatchHospitalGvId.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, DepartMentInfoActivity.class);
            intent.putExtra(DEPARTMENT_ID, departmentAdapter.getItem(position).getId());
            startActivity(intent);
        });
    }

    /**
     * Sets up the department adapter, shows the progress dialog and starts the async hospital
     * request whose results land in the callback below. Cancelling the dialog finishes the
     * activity, so the callback can arrive after the screen is destroyed.
     */
    @Override
    protected void initData(Bundle extras) {
        departmentAdapter = new DepartmentAdapter(CommunityInfoActivity.this);
        communityInfoMatchHospitalGvId.setAdapter(departmentAdapter);
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });
        // 获取社区服务详细信息
        String hospitalId = getIntent().getStringExtra("hospitalId");
        CommunityProxy.getInstance(this).getCommunityHospitalDetail(hospitalId, new ResultBeanCallback<OutHospitalInfo>() {
            @Override
            public void onFail(int errorCode, @Nullable String msg, int responseCode) {
                dog.i("onCommunityHospitalDetailFail" + errorCode);
                // After onDestroy the unbinder has set the bound fields to null, so a null panel
                // means the screen is gone and no view may be touched.
                if (errNetworkRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // 1-4: network errors
                if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4) {
                    // Error codes 1 through 4 show the network panel and hide the page panel; any
                    // other code, for example 7, does the reverse, so only one panel ends up
                    // visible.
                    errNetworkRl.setVisibility(View.VISIBLE);
                    errPageRl.setVisibility(View.GONE);
                } else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetDataSuccess(OutHospitalInfo outHospitalInfo) {
                dog.i("onCommunityHospitalDetailSuccess=" + outHospitalInfo + "DepartmentInfoList="
                        + (outHospitalInfo.getDepartmentInfoList() == null ? 0 : outHospitalInfo.getDepartmentInfoList().size()));
                // Same guard as in onFail: skip all view work once the bindings have been cleared.
                if (errNetworkRl == null) {
                    return;
                }
                progressDialog.dismiss();
                communityInfoHospitalNameTvId.setText(outHospitalInfo.getName());
                // The introduction goes into three text views: a short one and a long one that the
                // expand button switches between, and a second long one whose line count is
                // measured after layout.
                communityInfoHospitalInfoShortTvId.setText(outHospitalInfo.getIntroduced());
                communityInfoHospitalInfoLongTvId.setText(outHospitalInfo.getIntroduced());
                communityInfoHospitalInfoLongTvId2.setText(outHospitalInfo.getIntroduced());

                // The line count is only known after layout, so a one-shot global layout listener
                // reads it and removes itself on its first call instead of running on every later
                // layout pass.
                ViewTreeObserver vto2 = communityInfoHospitalInfoLongTvId2.getViewTreeObserver();
                vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        dog.i("communityInfoHospitalInfoLongTvId.getLineCount()=" + communityInfoHospitalInfoLongTvId2.getLineCount());
                        communityInfoHospitalInfoLongTvId2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // With five lines or fewer the expand button is hidden. With more, for
                        // example 8, the long view is hidden and the expand button shown, so
                        // onClick can switch between the short and long views.
                        if (communityInfoHospitalInfoLongTvId2.getLineCount() <= 5) {
                            communityInfoHospitalInfoExpendIvId.setVisibility(View.GONE);
                        } else {
                            communityInfoHospitalInfoLongTvId.setVisibility(View.GONE);
                            communityInfoHospitalInfoExpendIvId.setVisibility(View.VISIBLE);
                        }
                    }
                });

                communityInfoAddressTv.setText(outHospitalInfo.getAddress());
                // The call button appears only when a phone number exists; onClick dials whatever
                // text the call view holds at that moment.
                if (!TextUtils.isEmpty(outHospitalInfo.getContactPhone())) {
                    communityInfoCallTvId.setText(outHospitalInfo.getContactPhone());
                    communityInfoCallIvId.setVisibility(View.VISIBLE);
                } else {
                    communityInfoCallIvId.setVisibility(View.GONE);
                }
                // A missing or empty department list leaves the adapter untouched.
                if (outHospitalInfo.getDepartmentInfoList() != null && outHospitalInfo.getDepartmentInfoList().size() > 0) {
                    departmentAdapter.refreshData(outHospitalInfo.getDepartmentInfoList());
                    departmentAdapter.notifyDataSetChanged();
                }
                // Associated hospitals come from a loose map under the key "associated" as a list
                // of string maps, and each entry's "hospitalName" is shown. A missing key or an
                // empty list shows the no-hospitals text instead.
                if (outHospitalInfo.getMapValue().get("associated") != null) {

                    List<Map<String, String>> mapList = (List<Map<String, String>>) outHospitalInfo.getMapValue().get("associated");
                    if (mapList.size() > 0) {
                        //显示列表
                        communityInfoMatchHospitalNoTv.setVisibility(View.GONE);
                        for (int i = 0; i < mapList.size(); i++) {
                            // Entries alternate between the two tables by index parity. With five
                            // hospitals, indices 0, 2 and 4 go left and 1 and 3 go right, giving
                            // three rows on the left and two on the right.
                            if (i % 2 == 0) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.content_community_hospital_item_detail, null);
                                TextView textView = (TextView) view.findViewById(R.id.content_complication_item_detail);
                                textView.setText(mapList.get(i).get("hospitalName"));
                                communityInfoMatchHospitalLeftTbId.addView(view);
                            } else {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.content_community_hospital_item_detail, null);
                                TextView textView = (TextView) view.findViewById(R.id.content_complication_item_detail);
                                textView.setText(mapList.get(i).get("hospitalName"));
                                communityInfoMatchHospitalRightTbId.addView(view);
                            }
                        }

                    } else {
                        communityInfoMatchHospitalNoTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    communityInfoMatchHospitalNoTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Whether the introduction is expanded; it starts collapsed and only the expand button flips
     * it.
     */
    private boolean isExpend = false;

    /**
     * The call button and the expand icon both reach this method through the listeners the view
     * binding installs; when StaticMethod.enableClick() returns false the tap is ignored.
     */
    @OnClick({R.id.community_info_call_iv_id, R.id.community_info_hospital_info_expend_iv_id})
    public void onClick(View view) {
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.community_info_call_iv_id:
                //拨打电话
                if (!TextUtils.isEmpty(communityInfoCallTvId.getText().toString().trim())) {
                    // Dials the trimmed text of the call view. Blank text, as when the response
                    // had no phone number, dials nothing.
                    StaticMethod.callDial(mContext, communityInfoCallTvId.getText().toString().trim());
                }
                break;
            // Each tap flips isExpend. The first tap, with isExpend false, shows the long text
            // with an up arrow; the next tap brings back the short text with a down arrow.
            case R.id.community_info_hospital_info_expend_iv_id:
                //展开收起
                if (isExpend) {
                    isExpend = false;
                    communityInfoHospitalInfoShortTvId.setVisibility(View.VISIBLE);
                    communityInfoHospitalInfoLongTvId.setVisibility(View.GONE);
                    communityInfoHospitalInfoExpendIvId.setBackgroundResource(R.mipmap.workspace_item_down_icon);
                } else {
                    isExpend = true;
                    communityInfoHospitalInfoShortTvId.setVisibility(View.GONE);
                    communityInfoHospitalInfoLongTvId.setVisibility(View.VISIBLE);
                    communityInfoHospitalInfoExpendIvId.setBackgroundResource(R.mipmap.workspace_item_up_icon);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Manual page tracking: each time the view resumes it starts the named page and the session,
     * paired with the end calls in onPause.
     */
    @Override
    public void onResumeView() {
        //页面统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /**
     * Calls super first, then ends the named page and the session that onResumeView started.
     */
    @Override
    public void onPause() {
        //页面统计
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * Unbinds before super, so the view fields are already null when a late request callback
     * checks them; unbinder is null only if initView never ran.
     */
    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
