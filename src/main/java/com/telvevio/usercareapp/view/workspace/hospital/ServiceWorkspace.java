/*
 * Builds the service tab: a scroll view whose top divider appears once content is scrolled, a
 * bottom bar whose visibility follows login state and the stored status, a row of shortcut
 * buttons, and a list of service packages fetched from ServiceActivityProxy. mCSSystem is set in
 * defaultView and is then read by setButtomView and toOtherActivity. Each time the tab becomes
 * visible it starts the Umeng page timer, refetches the package list and re-evaluates the bottom
 * bar, and onPause ends the timer. Shortcut clicks pass through toOtherActivity, which either
 * opens the requested screen with the person id or redirects to NewLoginActivity or
 * FacePlatActivity.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutServicePackageType;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.NewLoginActivity;
import com.telvevio.usercareapp.activity.WebViewActivity;
import com.telvevio.usercareapp.common.GradationScrollView;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;
import com.telvevio.usercareapp.view.workspace.hospital.drug.DrugHistoryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceWorkspace extends IWorkspace {

    final Dog dog = Dog.getDog("usercareapp", ServiceWorkspace.class);

    @BindView(R.id.task_main_bottom_recent_service_rl)
    LinearLayout serviceLl;
    /**
     * Obtained in defaultView; setButtomView and toOtherActivity call checkLogin on it, so both
     * depend on defaultView having run first.
     */
    private CSSystem mCSSystem;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.scroll_view)
    GradationScrollView scrollView;
    @BindView(R.id.buttom_rl)
    View goButtomRl;


    /**
     * Page name given to both MobclickAgent.onPageStart and onPageEnd so the two calls are matched
     * as one page visit.
     */
    private final String mPageName = "/Hosptial";

    /**
     * 获取实例的方法
     *
     * @return 自己的实例
     */
    public static ServiceWorkspace newInstance() {
        ServiceWorkspace fragment = new ServiceWorkspace();
        // The tab title and the layout resource travel in the fragment arguments under the keys
        // "title" and "layout" rather than through fields.
        Bundle args = new Bundle();
        args.putString("title", "汇服务");
        args.putInt("layout", R.layout.workspace_service);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void defaultView(View rootView) {
        ButterKnife.bind(this, rootView);
        mCSSystem = CSSystem.getInstance(context);
        setUpView();
    }

    private void setUpView() {
        // Hides the divider while the scroll offset is at the top (y <= 0) and shows it as soon as
        // content has scrolled, for example at y = 1.
        scrollView.setScrollViewListener((scrollView1, x, y, oldx, oldy) -> {
            if (y <= 0) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void visibleToUserUpdate(boolean isVisibleToUser) {
        // onPageStart is called, and the package list and banner are refreshed, only when the tab
        // becomes visible.
        if (isVisibleToUser) {
            //友盟统计页面显示
            MobclickAgent.onPageStart(mPageName);
            // The package list is refetched each time the tab turns visible, so its rows are
            // rebuilt from the latest response rather than kept from an earlier one.
            initRecentService();
            setButtomView();
        }
    }

    private void setButtomView() {
        // When checkLogin returns true the bar is hidden; otherwise it is hidden only when the
        // stored status equals "1", and shown for any other value, including an empty or null one.
        if (!mCSSystem.checkLogin()) {
            // readInfo runs before status is read, so the check below uses whatever readInfo has
            // just loaded into the shared instance.
            MyLoginInfo.getInstance(getContext()).readInfo(getContext());
            if (!TextUtils.isEmpty(MyLoginInfo.getInstance().status) && MyLoginInfo.getInstance().status.equals("1")) {
                goButtomRl.setVisibility(View.GONE);
            } else {
                goButtomRl.setVisibility(View.VISIBLE);
            }
        } else {
            goButtomRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        //友盟页面结束
        MobclickAgent.onPageEnd(mPageName);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Re-evaluated on every resume, so a bar dismissed through its own click can reappear when
        // the conditions for showing it still hold.
        setButtomView();
        super.onResume();
    }

    @OnClick({R.id.btn_my_doctor, R.id.btn_my_dietitian,R.id.rl_my_dietitian,
            R.id.buttom_rl, R.id.hospital_workspace_free_btn, R.id.service_workspace_durg_btn, R.id.service_workspace_eat_btn,
            R.id.service_workspace_sport_btn, R.id.main_service_face_verify})
    public void onClick(View view) {
        // Clicks for which StaticMethod.enableClick() returns false are dropped before any
        // navigation starts.
        if (!StaticMethod.enableClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_my_dietitian:
            case R.id.btn_my_dietitian:
                // The dietitian and doctor entries pass isForChatInfo = true, so they also require
                // status "1" and otherwise land on FacePlatActivity.
                toOtherActivity(DietitianActivity.class, true, true);
                break;
            case R.id.btn_my_doctor:
            case R.id.hospital_workspace_free_btn:
                toOtherActivity(MyDoctorChatListActivity.class, true, true);
                break;
            case R.id.buttom_rl:
                // Dismisses the bar only until setButtomView next runs, on resume or when the tab
                // becomes visible again.
                goButtomRl.setVisibility(View.GONE);
                break;

            case R.id.main_service_face_verify: {
                //人脸
                toOtherActivity(FacePlatActivity.class, true);
                break;
            }

            case R.id.service_workspace_durg_btn: {
                //用药记录
                toOtherActivity(DrugHistoryActivity.class, true);
                break;
            }

            case R.id.service_workspace_eat_btn: {
                //饮食记录
                toOtherActivity(EatRecordActivity.class, true);
                break;
            }

            case R.id.service_workspace_sport_btn: {
                //运动记录
                toOtherActivity(SportRecordActivity.class, true);
                break;
            }

        }
    }

    private void initRecentService() {

        // Fills serviceLl from the callback; an empty or null list and a failure both hide the
        // whole section.
        ServiceActivityProxy.getInstance(context).getServicePackageTypeList("320114", null, 1, new ResultListCallback<OutServicePackageType>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResultListSuccess(List<OutServicePackageType> servicePackageTypes) {
                dog.i("onGetServicePackageTypeListSuccess:" + servicePackageTypes);
                // The views are never unbound, so serviceLl stays set; a response that arrives
                // after the fragment is detached, when getActivity() returns null, is dropped.
                if (null == serviceLl || getActivity() == null) {
                    return;
                }
                if (servicePackageTypes != null && servicePackageTypes.size() > 0) {

                    serviceLl.setVisibility(View.VISIBLE);

                    // Keeps the first child and removes the rest, so repeated refreshes do not
                    // stack rows; for example, with 4 children removeViews(1, 3) leaves only child
                    // 0.
                    if(serviceLl.getChildCount() > 1){
                        serviceLl.removeViews(1, serviceLl.getChildCount() - 1);

                    }

                    for (OutServicePackageType outSerPack : servicePackageTypes) {
                        // Inflated with a null root, so the layout_ attributes on the item's root
                        // are not turned into layout params; addView then gives the row
                        // serviceLl's default params.
                        View rl = LayoutInflater.from(context).inflate(R.layout.service_list_new_item, null);
                        TextView titleTV = (TextView) rl.findViewById(R.id.service_list_item_title_tv_id);
                        ImageView imageView = (ImageView) rl.findViewById(R.id.service_list_item_iv_id);

                        titleTV.setText(outSerPack.getPackageLevel());
                        // The package is stored as the row's tag so the click listener reads the
                        // exact object shown in that row.
                        rl.setTag(outSerPack);

                        String imageName = outSerPack.getImage();
                        RequestOptions options = new RequestOptions().placeholder(R.mipmap.image_loading_bg);
                        // Binding the load to this fragment lets Glide stop it with the fragment's
                        // lifecycle; the placeholder is shown until the image arrives.
                        Glide.with(ServiceWorkspace.this).load(EaseUserUtils.getAvatarUrl(imageName)).apply(options).into(imageView);

                        // getActivity() was checked non-null at the top of the callback; the
                        // property is read once per row and captured by that row's listener.
                        String serverUrl = ProperUtil.getProperties(getActivity().getApplicationContext(), "config", "serverUrl");
                        rl.setOnClickListener(view -> {
                            if (StaticMethod.enableClick()) {
                                OutServicePackageType outType = (OutServicePackageType) view.getTag();
                                Intent intent = new Intent(context, WebViewActivity.class);
                                Bundle b = new Bundle();
                                // Example: a package with id 12 opens serverUrl +
                                // "/serve/serveinfo.jsp?id=12", and the full package object goes
                                // along as a Serializable extra.
                                intent.putExtra("url", serverUrl + "/serve/serveinfo.jsp?id=" + outType.getId());
                                b.putSerializable("service_package_info_key", outType);
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                        serviceLl.addView(rl);
                    }
                }else{
                    serviceLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errorType, @Nullable String msg, int failCode) {
                // Error types 1 and 3 show toast_connect_fail and every other type shows
                // toast_connect_net_fail; the toast appears before the view check, so it shows
                // even when serviceLl is null.
                if (errorType == 1 || errorType == 3) {
                    ToastUtil.showShortToast(context, R.string.toast_connect_fail);
                } else {
                    ToastUtil.showShortToast(context, R.string.toast_connect_net_fail);
                }
                if (null == serviceLl) {
                    return;
                }
                // Hides the section so rows left from an earlier successful response stay out of
                // view.
                serviceLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When isLogin is false the intent starts clazz unchanged. When checkLogin returns true the
     * target becomes NewLoginActivity. Otherwise the id from CSConfig.loginInfo goes in as
     * "people_id", with "from" set to "from_me", except that when isForChatInfo is set and the
     * status is not "1", the target is swapped to FacePlatActivity without extras.
     */
    private void toOtherActivity(Class clazz, boolean isLogin, boolean isForChatInfo) {
        Intent intent = new Intent(context, clazz);

        if (isLogin) {
            if (!mCSSystem.checkLogin()) {
                if (isForChatInfo) {
                    // status is taken from MyLoginInfo.getInstance() as it is currently held; no
                    // readInfo call is made here.
                    if (!TextUtils.isEmpty(MyLoginInfo.getInstance().status) && MyLoginInfo.getInstance().status.equals("1")) {
                        Bundle b = new Bundle();
                        b.putString("people_id", CSConfig.loginInfo.getId());
                        b.putString("from", "from_me");
                        intent.putExtras(b);
                    } else {
                        intent.setClass(context, FacePlatActivity.class);
                    }
                } else {
                    Bundle b = new Bundle();
                    b.putString("people_id", CSConfig.loginInfo.getId());
                    b.putString("from", "from_me");
                    intent.putExtras(b);
                }

            } else {
                intent.setClass(context, NewLoginActivity.class);
            }
        }

        startActivity(intent);
    }

    private void toOtherActivity(Class clazz, boolean isLogin) {
        toOtherActivity(clazz, isLogin, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and click handlers to the view built by the superclass before
        // returning it.
        ButterKnife.bind(this, view);
        return view;
    }
}
