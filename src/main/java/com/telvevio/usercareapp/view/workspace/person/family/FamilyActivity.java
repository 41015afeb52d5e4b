/*
 * Shows a RecyclerView of the people returned by ResidentProxy.getGuardianByPeopleList and routes
 * taps on parts of each row to other screens. initView installs the adapter, whose head-image
 * requests go through PersonProxy; initData then shows a progress dialog if the list is empty and
 * fetches it. The result decides which of three overlay layouts, if any, is visible.
 * Blood-pressure and blood-sugar taps first ask OtherDeviceProxy for a bound device of type "01"
 * or "02" and open either a binding screen or a statistics screen; other taps start activities
 * directly. MobclickAgent page tracking starts in onResumeView and ends in onPause under one page
 * name.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.InspectionRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.service.ServiceRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodPressureActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodSugarActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodGluActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodPressureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/** 我的家人信息 */
@ActivityInject(
        contentViewId = R.layout.activity_family,
        toolbarTitle = R.string.person_base_info_family,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class FamilyActivity extends BaseActivity implements FamilyListAdapter.FamilyItemClickListener{
    private final Dog dog = Dog.getDog("usercareapp", FamilyActivity.class);

    @BindView(R.id.my_family_list)RecyclerView mFamilyListView;

    /**
     * Created lazily in initData, and only when the list is empty at that moment; both fetch
     * callbacks dismiss it.
     */
    private CommProgressDialog progressDialog = null;
    private FamilyListAdapter mFamilyAdapter;
    private ResidentProxy mResidentProxy;
    @BindView(R.id.err_network_rl)RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl) RelativeLayout errPageRl;
    /**
     * Network-error, general-error and no-data overlays; setErrorType shows at most one of them.
     */
    @BindView(R.id.list_null_rl_id)RelativeLayout nullRl;

    /** 初始化视图 */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mFamilyListView.setLayoutManager(new LinearLayoutManager(this));
        setListAdapter();
    }

    /**
     * The adapter is built once and reused if initView runs again; the image callback checks the
     * ImageView tag so that a response arriving after the row has been reused for another path is
     * dropped.
     */
    private void setListAdapter() {
        if (mFamilyAdapter == null) {
            mFamilyAdapter = new FamilyListAdapter();
            mFamilyAdapter.setOnItemClickListener(this);
            mFamilyAdapter.setOnAsyncHeadImageListener((ImageView iv, int position, String path) ->
                    PersonProxy.getInstance(mContext).downloadHeadImage(path, "w148_h148_q5",false,
                            new ResultBitmapCallback() {
                        @Override
                        public void onGetBitmapSuccess(Bitmap bitmap) {
                            // 列表项被复用后不再显示旧的头像
                            if (path.equals(iv.getTag())) {
                                iv.setImageBitmap(bitmap);
                            }
                        }
                        // On failure the ImageView keeps whatever image it already shows.
                        @Override
                        public void onFail(int errorCode, @Nullable String errorMessage, int responseCode) {

                        }
                    }));
        }
        mFamilyListView.setAdapter(mFamilyAdapter);

    }

    /**
     * Start and end calls must use the same name for MobclickAgent to pair them.
     */
    private final String mPageName = "/Person/Family";
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /** 获取家人列表 */
    private void getFamilyList() {
        // The proxy is looked up once and kept for later fetches.
        if (mResidentProxy == null)
            mResidentProxy = ResidentProxy.getInstance(this);
        mResidentProxy.getGuardianByPeopleList(new ResultListCallback<OutPeopleInfo>() {
            @Override
            public void onResultListSuccess(List<OutPeopleInfo> outPeopleInfos) {
                dog.i("onGetGuardianByPeopleListSuccess"+outPeopleInfos);
                progressDialog.dismiss();
                mFamilyAdapter.clearInfos();
                // A non-empty list hides every overlay through code 0; an empty list shows the
                // no-data layout through code 200.
                if (outPeopleInfos.size() > 0) {
                    mFamilyAdapter.refreshData(outPeopleInfos);
                    setErrorType(0);
                } else {
                    setErrorType(200);
                }
                mFamilyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int responseCode) {
                dog.i("onGetGuardianByPeopleListFail"+errorCode);
                progressDialog.dismiss();
                // The failure code passes straight through: codes 1 to 4 show the network layout,
                // other positive codes the error layout, and 0 or below nothing.
                setErrorType(errorCode);
            }
        });
    }

    /** 初始化数据 */
    @Override
    protected void initData(Bundle extras) {
        // Depends on initView having created the adapter. The dialog appears only when no rows are
        // shown, so a re-fetch over an existing list updates silently.
        if (mFamilyAdapter.getItemCount() == 0) {
            if (progressDialog == null)
                progressDialog = new CommProgressDialog(mContext);
            progressDialog.show();
            // Cancelling the dialog closes the whole screen rather than leaving an empty list.
            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                finish();
            });
        }
        getFamilyList();
    }
    /** 设置错误页面 */
    private void setErrorType(int errorType) {
        // All overlays are hidden first so that codes 0 and below end with none visible. Examples:
        // 3 shows the network layout, 200 the no-data layout, 500 the error layout.
        errNetworkRl.setVisibility(View.GONE);
        errPageRl.setVisibility(View.GONE);
        nullRl.setVisibility(View.GONE);
        if (errorType > 0) {
            switch (errorType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    errNetworkRl.setVisibility(View.VISIBLE);
                    break;
                case 200: // 无数据
                    nullRl.setVisibility(View.VISIBLE);
                    break;
                default:
                    errPageRl.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /** 初始化监听 */
    @Override
    protected void initListener() {

    }
    @Override
    public void onItemClick(View view, int position) {
        dog.i("onItemClick:" + position);
        // The tap is dropped whenever enableClick returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }
        OutPeopleInfo mOutPeopleInfo = mFamilyAdapter.getItem(position);
        // This bundle serves only the direct-start cases below; the device cases build their own
        // bundle in the callback.
        Bundle bundle = new Bundle();
        bundle.putSerializable("out_people_info_key",mOutPeopleInfo);
        bundle.putString("people_id", mOutPeopleInfo.getId());
        Intent it = new Intent();
        it.putExtras(bundle);
        // The default branch covers the row itself and any clicked view not listed here.
        switch (view.getId()) {
            case R.id.my_family_item_blood_pressure: // 血压信息
                getDeviceInfoByPeopleId(view, "01",mOutPeopleInfo);
                break;
            case R.id.my_family_item_blood_sugar: // 血糖信息
                getDeviceInfoByPeopleId(view, "02",mOutPeopleInfo);
                break;
            case R.id.my_family_item_inspection: // 巡检
                it.setClass(mContext, InspectionRecordActivity.class);
                startActivity(it);
                break;
            case R.id.my_family_item_service_record: // 服务记录
                it.setClass(mContext, ServiceRecordActivity.class);
                startActivity(it);
                break;
            default: // 家人的健康中心
                it.setClass(mContext, FamilyHealthCenter.class);
                startActivity(it);
                break;
        }
    }

    /** 判断是否有绑定的设备信息 */
    private void getDeviceInfoByPeopleId(View view,String devTypeId,OutPeopleInfo mOutPeopleInfo) {
        // Disabled until the request answers, and re-enabled on both success and failure, so a
        // second tap cannot start a parallel request.
        view.setEnabled(false);
        InOtherDeviceInfo deviceInfo = new InOtherDeviceInfo();
        deviceInfo.setDevTypeId(devTypeId);
        deviceInfo.setPeopleId(mOutPeopleInfo.getId());
        OtherDeviceProxy.getInstance(mContext).getDeviceInfoByPeopleId(deviceInfo, new ResultBeanCallback<OutOtherDeviceInfo>() {
            @Override
            public void onGetDataSuccess(OutOtherDeviceInfo outOtherDeviceInfo) {
                view.setEnabled(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
                bundle.putString("from", "from_other");
                // A null result or an empty id counts as no bound device, which leads to the
                // binding screen; both paths add "from" = "from_other".
                if (outOtherDeviceInfo == null || TextUtils.isEmpty(outOtherDeviceInfo.getId())) {
                    // 未绑定设备，进入绑定页面
                    switch (devTypeId) {
                        case "01":
                            Intent it1 = new Intent(mContext, DevBindingBloodPressureActivity.class);
                            it1.putExtras(bundle);
                            startActivity(it1);
                            break;
                        case "02":
                            Intent it2 = new Intent(mContext, DevBindingBloodGluActivity.class);
                            it2.putExtras(bundle);
                            startActivity(it2);
                            break;
                    }
                } else {
                    // A bound device was found, so the matching statistics screen opens instead.
                    switch (devTypeId) {
                        case "01":
                            Intent it1 = new Intent(mContext, BloodPressureActivity.class);
                            it1.putExtras(bundle);
                            startActivity(it1);
                            break;
                        case "02":
                            Intent it2 = new Intent(mContext, BloodSugarActivity.class);
                            it2.putExtras(bundle);
                            startActivity(it2);
                            break;
                    }
                }

            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int responseCode) {
                view.setEnabled(true);
                // Codes 1 and 3 get one toast; any other code gets the other.
                if (errorCode == 1 || errorCode == 3) {
                    ToastUtil.showShortToast(mContext, R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                }
            }
        });
    }

}
