/*
 * Drives the personal-centre workspace page: it binds the header, the feature buttons and the
 * option rows, then redraws the header and reloads account data whenever the page resumes or
 * becomes visible. The login branch comes from CSSystem.checkLogin(). When it returns true, the
 * logged-out header is shown and cached identity is cleared. Otherwise the verification badge is
 * drawn from the stored MyLoginInfo status, and account and archive details are fetched
 * asynchronously. The fetched people id and three archive flags are kept in fields and passed to
 * the activities opened from onClick and from the bottom popup. defaultView must run first,
 * because it binds views, builds the popup and, through initIntroduceMe, creates the PersonProxy
 * that later requests use.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.model.out.OutAboutUsInfo;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.NewLoginActivity;
import com.telvevio.usercareapp.common.BigButtonWithImg;
import com.telvevio.usercareapp.common.ColumnInfoTextView;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;
import com.telvevio.usercareapp.view.workspace.health.DeviceServiceActivity;
import com.telvevio.usercareapp.view.workspace.health.InspectionRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.service.ServicePackageActivity;
import com.telvevio.usercareapp.view.workspace.health.service.ServiceRecordActivity;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskProjectActivity;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskRecordActivity;
import com.telvevio.usercareapp.view.workspace.person.healthInfo.HealthInfoActivity;
import com.telvevio.usercareapp.view.workspace.person.healthInfo.HealthInfoFirstActivity;
import com.telvevio.usercareapp.view.workspace.person.personInfo.NewPersonInfoActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */
public class NewPersonWorkspace extends IWorkspace implements View.OnClickListener {
    private final Dog dog = Dog.getDog("usercareapp", NewPersonWorkspace.class);
    private CSSystem mCSSystem;
    /**
     * Page name for MobclickAgent; the same string is passed to onPageStart and onPageEnd so each
     * start is paired with its end.
     */
    private final String mPageName = "/Person";
    /**
     * Customer-service number from the introduceMe response; it stays empty until that call
     * succeeds, and call() ignores an empty number, so tapping the phone row does nothing before
     * then.
     */
    private String aboutUsPhone = "";
    @BindView(R.id.toolbar_do_title)
    ImageView toolbarDoTitle;//标题右边按钮
    //—————我的头像布局
    @BindView(R.id.person_center_top)//我的顶部布局
            RelativeLayout personCenterTop;
    @BindView(R.id.person_center_top_iv_id)//我的头像
    CircleImageView personCenterTopIvId;
    @BindView(R.id.person_center_top_name_id)//姓名
    TextView personCenterTopNameId;
    @BindView(R.id.person_center_top_status)//认证状态
    TextView personCenterTopStatusId;
    @BindView(R.id.person_center_top_go)//去认证
    TextView personCenterTopGoId;
    @BindView(R.id.person_center_top_login)//前往登录
    TextView personCenterTopLogin;
    /**
     * 我的user模型
     */
    @Nullable
    private UserInfo mUserInfo;
    @BindView(R.id.my_person_center_button_health)
    BigButtonWithImg myPersonCenterButtonHealth;
    @BindView(R.id.my_person_center_button_inspection_record)
    BigButtonWithImg myPersonCenterButtonInspectionRecord;
    @BindView(R.id.my_person_center_button_service_package)
    BigButtonWithImg myPersonCenterButtonServicePackage;
    @BindView(R.id.my_person_center_button_service_record)
    BigButtonWithImg myPersonCenterButtonServiceRecord;
    @BindView(R.id.person_center_task_record)
    ColumnInfoTextView personCenterTaskRecord;
    @BindView(R.id.person_center_option_device)
    ColumnInfoTextView personCenterOptionDevice;
    @BindView(R.id.person_center_option_about)
    ColumnInfoTextView personCenterOptionAbout;
    @BindView(R.id.person_center_option_phone)
    ColumnInfoTextView mPhoneOptionView;
    /**
     * Built in initPopView, and the three buttons below come from its inflated layout, so they
     * stay null until initPopView has run; that is why defaultView calls it before initListener.
     */
    private PopupWindow popup;
    private TextView localBtn;//基本档案
    private TextView cameraBtn;//专案
    private TextView cancelBtn;//取消
    /**
     * Assigned only in initIntroduceMe; initPersonData and toHealthInfoActivity use it without a
     * null check, relying on defaultView having reached initData first.
     */
    private PersonProxy mPersonProxy;
    /**
     * Empty until account info loads and reset to empty by initUnLoginView; sent as the
     * "people_id" extra to every activity opened for the current user.
     */
    private String peopleId = "";
    /**
     * Archive flags, each 0 until archive details load. If all three are 0, the archive row opens
     * TaskRecordActivity directly; if any one is non-zero, for example diabetes=1, it shows the
     * popup instead.
     */
    private Integer diabetes = 0;
    private Integer hypertension = 0;
    private Integer old = 0;

    /**
     * Puts the page title and layout resource id into the arguments under the keys "title" and
     * "layout" rather than passing them to a constructor.
     */
    public static NewPersonWorkspace newInstance() {
        NewPersonWorkspace newPersonWorkspace = new NewPersonWorkspace();
        Bundle bundle = new Bundle();
        bundle.putString("title", "个人中心");
        bundle.putInt("layout", R.layout.new_person_center);
        newPersonWorkspace.setArguments(bundle);
        return newPersonWorkspace;
    }

    @Override
    public void defaultView(View view) {
        // Binding must come first, because every later step in this method touches the bound
        // views.
        ButterKnife.bind(this, view);
        mCSSystem = CSSystem.getInstance(context);
        // Must precede initListener, which attaches handlers to the popup buttons created here; in
        // the other order localBtn would still be null.
        initPopView();
        initListener();
        // Through initIntroduceMe this also creates mPersonProxy, which onResume's account request
        // needs.
        initData();
    }

    /**
     * 设置监听
     */
    private void initListener() {
        toolbarDoTitle.setOnClickListener(this);
        personCenterTopGoId.setOnClickListener(this);
        personCenterTopLogin.setOnClickListener(this);
        personCenterTop.setOnClickListener(this);
        myPersonCenterButtonHealth.setOnClickListener(this);
        myPersonCenterButtonServicePackage.setOnClickListener(this);
        myPersonCenterButtonServiceRecord.setOnClickListener(this);
        myPersonCenterButtonInspectionRecord.setOnClickListener(this);
        personCenterOptionDevice.setOnClickListener(this);
        personCenterTaskRecord.setOnClickListener(this);
        personCenterOptionAbout.setOnClickListener(this);
        mPhoneOptionView.setOnClickListener(this);
        // Basic archive choice: opens the task record with the people id and the "from_me" marker,
        // then dismisses the popup, whose dismiss listener resets the window alpha to 1.
        localBtn.setOnClickListener(v -> {
            Intent intent = new Intent(context, TaskRecordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("people_id", peopleId);
            bundle.putString("from", "from_me");
            intent.putExtras(bundle);
            startActivity(intent);
            popup.dismiss();
        });
        // Project choice: like the basic one, but it also passes the three archive flags so the
        // project screen receives the current values.
        cameraBtn.setOnClickListener(v -> {
            Intent intent = new Intent(context, TaskProjectActivity.class);
            intent.putExtra("hypertension", hypertension);
            intent.putExtra("diabetes", diabetes);
            intent.putExtra("old", old);
            Bundle bundle = new Bundle();
            bundle.putString("people_id", peopleId);
            bundle.putString("from", "from_me");
            intent.putExtras(bundle);
            startActivity(intent);
            popup.dismiss();
        });
        cancelBtn.setOnClickListener(v -> {
            popup.dismiss();// 关闭弹窗
        });
    }

    /**
     * Redraws the header on every resume. A true checkLogin() clears identity and shows the login
     * prompt; false draws the badge from stored data and refetches. The phone lookup is repeated
     * only while the phone row still has no text, so one success stops further requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean hasLogin = mCSSystem.checkLogin();
        if (hasLogin) {
            initUnLoginView();
        } else {
            setVerifyView();
            initPersonData();
        }
        if (TextUtils.isEmpty(mPhoneOptionView.getRightName())) {
            initIntroduceMe();
        }
    }

    /**
     * Runs the same header refresh as onResume, so when both events fire the account and archive
     * requests can be sent twice.
     */
    @Override
    public void visibleToUserUpdate(boolean isVisibleToUser) {
        // Page tracking starts when the page becomes visible and ends when it is hidden; onPause()
        // also ends it.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(mPageName);
            boolean hasLogin = mCSSystem.checkLogin();
            if (hasLogin) {
                initUnLoginView();
            } else {
                setVerifyView();
                initPersonData();
            }
            if (TextUtils.isEmpty(mPhoneOptionView.getRightName())) {
                initIntroduceMe();
            }
        } else {
            MobclickAgent.onPageEnd(mPageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * 设置数据
     */
    private void initPersonData() {
        //获取用户信息
        mPersonProxy.getAccountInfo(new ResultBeanCallback<UserInfo>() {
            @Override
            public void onGetDataSuccess(UserInfo userInfo) {
                // Caches the user and people id, then reloads MyLoginInfo from storage before
                // editing it, so fields this response leaves empty keep their stored values. The
                // phone is always overwritten; sex, birthday, photo and status change only when
                // non-empty. The result is written back before the header is redrawn.
                mUserInfo = userInfo;
                peopleId = userInfo.getId();
                MyLoginInfo.getInstance(getContext()).readInfo(getContext());
                MyLoginInfo.getInstance().phonenumber = userInfo.getPhone();
                if (!TextUtils.isEmpty(userInfo.getSex())) {
                    MyLoginInfo.getInstance().sex = userInfo.getSex();
                }
                if (!TextUtils.isEmpty(userInfo.getBirthDate())) {
                    MyLoginInfo.getInstance().birthday = userInfo.getBirthDate();
                }
                if (!TextUtils.isEmpty(userInfo.getPhoto())) {
                    MyLoginInfo.getInstance().photo = userInfo.getPhoto();
                }
                if (!TextUtils.isEmpty(userInfo.getStatus())) {
                    MyLoginInfo.getInstance().status = userInfo.getStatus();
                }
                MyLoginInfo.getInstance().writeInfo(getContext());
                // initLoginView redraws the badge from the status written just above, so the order
                // of these steps matters.
                personCenterTopNameId.setText(mUserInfo.getNickname());
                initLoginView();
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                dog.i("onFailaa=" + errorType);
                // Error types 1 and 3 show the connect-failure toast; every other type shows the
                // network-failure toast.
                switch (errorType) {
                    case 1:
                    case 3:
                        ToastUtil.showShortToast(context, R.string.toast_connect_fail);
                        break;
                    default:
                        ToastUtil.showShortToast(context, R.string.toast_connect_net_fail);
                }
            }
        });
        // Sent at the same time as the account request, with no order between them. The flags
        // change only when both the archive and its people info are present; each null flag
        // becomes 0, and otherwise the previous values are kept.
        ArchivesProxy.getInstance(context).getArchiveDetail(null, new ResultBeanCallback<OutArchivesInfo>() {
            @Override
            public void onGetDataSuccess(OutArchivesInfo outArchivesInfo) {
                if (outArchivesInfo != null && outArchivesInfo.getPeopleInfo() != null) {
                    OutPeopleInfo outPeopleInfo = outArchivesInfo.getPeopleInfo();
                    if (outPeopleInfo.getDiabetes() != null) {
                        diabetes = outPeopleInfo.getDiabetes();
                    } else {
                        diabetes = 0;
                    }
                    if (outPeopleInfo.getHypertension() != null) {
                        hypertension = outPeopleInfo.getHypertension();
                    } else {
                        hypertension = 0;
                    }
                    if (outPeopleInfo.getOld() != null) {
                        old = outPeopleInfo.getOld();
                    } else {
                        old = 0;
                    }
                }
            }

            // A failure leaves the flags as they were, so the archive row keeps using the last
            // loaded values, or 0 if none have loaded.
            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {

            }
        });
    }

    /**
     * 初始化关于我们的数据
     */
    private void initIntroduceMe() {
        // Lazy creation; this is the only place the proxy field is assigned.
        if (mPersonProxy == null) {
            mPersonProxy = PersonProxy.getInstance(context);
        }
        mPersonProxy.introduceMe(new ResultBeanCallback<OutAboutUsInfo>() {
            @Override
            public void onGetDataSuccess(OutAboutUsInfo outAboutUsInfo) {
                dog.i("onIntroduceMeSuccess:" + outAboutUsInfo);
                // Returns early when the bound phone row is null.
                if (mPhoneOptionView == null) {
                    return;
                }
                // Kept in a field so onClick can dial the same number that the row displays.
                aboutUsPhone = outAboutUsInfo.getPhone();
                mPhoneOptionView.setRightName(aboutUsPhone);
                mPhoneOptionView.setEnabled(true);
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                dog.i("onIntroduceMeFail:" + errorType);
                if (mPhoneOptionView == null) {
                    return;
                }
                // Disables the row only when no number has been shown yet, so a number loaded
                // earlier stays tappable after a later failure.
                if (TextUtils.isEmpty(mPhoneOptionView.getRightName())) {
                    mPhoneOptionView.setEnabled(false);
                }
                // Failure toasts appear only when checkLogin() returns true, the same branch that
                // shows the logged-out header.
                if (mCSSystem.checkLogin()) {
                    switch (errorType) {
                        case 1:
                        case 3:
                            ToastUtil.showShortToast(context, R.string.toast_connect_fail);
                            break;
                        default:
                            ToastUtil.showShortToast(context, R.string.toast_connect_net_fail);
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        initIntroduceMe();
    }

    /**
     * 初始化未登陆布局
     */
    private void initUnLoginView() {
        // Skips everything when the login prompt is not bound. It clears the cached user, id, name
        // and photo; the archive flags keep their values.
        if (personCenterTopLogin != null) {
            mUserInfo = null;
            peopleId = "";
            personCenterTopNameId.setText("");
            personCenterTopIvId.setImageDrawable(null);
            setHeadIvBg(0);
            personCenterTopLogin.setVisibility(View.VISIBLE);
            personCenterTopNameId.setVisibility(View.GONE);
            personCenterTopStatusId.setVisibility(View.GONE);
            personCenterTopGoId.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化登陆布局
     */
    private void initLoginView() {
        // Called only after account data arrives, so the badge reflects the status that was just
        // saved.
        setVerifyView();
        setHeadImageView(mUserInfo == null ? null : mUserInfo.getPhoto());

        // Exactly "sex_02" selects background type 2; a null, empty or any other value falls back
        // to the default background.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getSex()) && ("sex_02").equals(mUserInfo.getSex())) {
            setHeadIvBg(2);
        } else {
            setHeadIvBg(0);
        }
    }


    /**
     * 初始化用户头像
     *
     * @param headImg 头像地址
     */
    private void setHeadImageView(String headImg) {
        // An empty path leaves the current image untouched. A non-empty path is stored in MyInfo,
        // then loaded with Glide when StaticMethod says it is a URL, or otherwise read as a
        // private local image at 148 by 148.
        if (!TextUtils.isEmpty(headImg)) {
            MyInfo.getInstance(context).setHeadImgPath(headImg);
            if (StaticMethod.isUrl(headImg)) {//url地址
                Glide.with(this).load(headImg).into(personCenterTopIvId);
            } else {//本地地址
                PictureUtil.loadPrivateImage(context, headImg, personCenterTopIvId, 148, 148, 5, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever StaticMethod.enableClick() returns false, so every handler
        // below shares this gate.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.person_center_top_go:
                toOtherActivity(FacePlatActivity.class);
                break;
            case R.id.person_center_top_login:
                toOtherActivity(NewLoginActivity.class);
                break;
            // Passing true attaches the people id when checkLogin() is false, and sends the user
            // to the login screen otherwise.
            case R.id.person_center_top:
                toOtherActivity(NewPersonInfoActivity.class, true);
                break;
            case R.id.my_person_center_button_health://健康信息
                toHealthInfoActivity();
                break;
            case R.id.my_person_center_button_inspection_record://巡检记录
                toOtherActivity(InspectionRecordActivity.class, true);
                break;
            case R.id.my_person_center_button_service_package://服务包
                toOtherActivity(ServicePackageActivity.class, true);
                break;
            case R.id.my_person_center_button_service_record://服务记录
                toOtherActivity(ServiceRecordActivity.class, true);
                break;
            case R.id.person_center_task_record: {//档案填录
                dog.i("diabetes=" + diabetes + ",hypertension=" + hypertension + ",old=" + old);
                // If checkLogin() is false, a status other than "1" goes to face verification.
                // With status "1", all-zero flags open the task record directly; any non-zero flag
                // dims the window to alpha 0.5 and shows the popup at the bottom. If checkLogin()
                // is true, the user goes to login.
                if (!mCSSystem.checkLogin()) {
                    if (TextUtils.isEmpty(MyLoginInfo.getInstance().status) || !MyLoginInfo.getInstance().status.equals("1")) {
                        startActivity(new Intent(context, FacePlatActivity.class));
                    } else {//已认证
                        // The flags are checked for null before the == 0 comparisons unbox them,
                        // which keeps a null flag from throwing.
                        if (diabetes != null && hypertension != null && old != null && diabetes == 0 && hypertension == 0 && old == 0) {
                            Intent intent = new Intent(context, TaskRecordActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("people_id", peopleId);
                            bundle.putString("from", "from_me");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 0.5f;
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getActivity().getWindow().setAttributes(lp);
                            popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
            // The braces only scope the local variables of this case; this break ends it.
            break;
            case R.id.person_center_option_device://设备服务
                toOtherActivity(DeviceServiceActivity.class, true);
                break;
            case R.id.person_center_option_about:
                toOtherActivity(AboutActivity.class);
                break;
            case R.id.person_center_option_phone://联系客服
                // Relies on call() to ignore the number while it is still empty.
                call(aboutUsPhone);
                break;
            case R.id.toolbar_do_title:
                toOtherActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * If checkLogin() is false, opens health info only after a lookup: a success with a non-null
     * id goes to HealthInfoActivity, while a success without an id does nothing. If checkLogin()
     * is true, goes to login.
     */
    private void toHealthInfoActivity() {
        if (!mCSSystem.checkLogin()) {
            mPersonProxy.getUserOtherInfo(peopleId, new ResultBeanCallback<UserOtherInfo>() {
                @Override
                public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                    switch (errorType) {
                        case 1:
                        case 3:
                            ToastUtil.showShortToast(context, R.string.toast_connect_fail);
                            break;
                        default:
                            // Only error type 903 with a non-empty message reaches the
                            // response-code checks. For example, type 903 with code NO_DATA opens
                            // the first-time health form, code EXCEPTION shows a toast, and any
                            // other code does nothing.
                            if (TextUtils.isEmpty(errorMessage) || errorType != 903) {
                                ToastUtil.showShortToast(context, R.string.toast_connect_net_fail);
                            } else {
                                if (responseCode == ErrorCode.NO_DATA.getCode()) {
                                    Intent intent = new Intent(context, HealthInfoFirstActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("people_id", peopleId);
                                    bundle.putString("from", "from_me");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (responseCode == ErrorCode.EXCEPTION.getCode()) {
                                    ToastUtil.showShortToast(context, R.string.toast_connect_net_fail);
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onGetDataSuccess(UserOtherInfo userOtherInfo) {
                    if (userOtherInfo != null && userOtherInfo.getId() != null) {
                        Intent intent = new Intent(context, HealthInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("people_id", peopleId);
                        bundle.putString("from", "from_me");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            startActivity(intent);
        }
    }

    private void initPopView() {
        // Inflated with a null parent because the popup window, not a view in this page, becomes
        // the parent.
        View contentView = LayoutInflater.from(context).inflate(R.layout.head_img_pop, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//为了点任意出消失
        // 需要设置一下此参数，点击外边可消失
        popup.setBackgroundDrawable(new ColorDrawable(0));
        //设置点击窗口外边窗口消失
        popup.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popup.setFocusable(true);
        // Runs on every dismissal, whether from a button, an outside touch or back, and resets the
        // alpha that onClick lowered to 0.5.
        popup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getActivity().getWindow()
                    .getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        });

        TextView titleView = contentView.findViewById(R.id.title);
        localBtn = contentView.findViewById(R.id.local);
        cameraBtn = contentView.findViewById(R.id.camera);
        cancelBtn = contentView.findViewById(R.id.cancel);
        // The labels and title are set here in code, so they replace whatever text the shared
        // popup layout holds.
        localBtn.setText("基本档案");
        cameraBtn.setText("专案");
        titleView.setText("选择");

    }

    /**
     * Opens the target with no extras and no login check.
     */
    private void toOtherActivity(Class<?> cls) {
        toOtherActivity(cls, false);
    }

    /**
     * With isMine false, the intent is started unchanged. With isMine true, the login result
     * decides between adding the people id and redirecting.
     */
    private void toOtherActivity(Class<?> cls, boolean isMine) {
        Intent intent = new Intent(context, cls);
        if (isMine) {
            if (!mCSSystem.checkLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("people_id", peopleId);
                bundle.putString("from", "from_me");
                intent.putExtras(bundle);
            } else {
                // Only the target class changes; no extras are added on this path.
                intent.setClass(context, NewLoginActivity.class);
            }
        }
        dog.i("peopleId2=" + peopleId);
        startActivity(intent);
    }

    /**
     * Does nothing for a null or empty number, so the dialer never opens blank.
     */
    private void call(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            StaticMethod.callDial(context, tel);
        }
    }

    /**
     * 设置头像背景
     *
     * @param type 2 为女性头像背景，其他为默认背景
     */
    private void setHeadIvBg(int type) {
        // Only 2 picks the female background; 0 and every other value use the default.
        if (type == 2) {
            personCenterTopIvId.setBackgroundResource(R.mipmap.head_img_big_bg_nv);
        } else {
            personCenterTopIvId.setBackgroundResource(R.mipmap.head_img_big_bg);
        }
    }

    /**
     * 设置认证内容
     */
    private void setVerifyView() {
        // Hides the login prompt and shows name and status. It reloads MyLoginInfo from storage
        // each time so the badge follows the latest write. Status "1" shows the verified style and
        // hides the verify link; an empty or any other status shows the unverified style with the
        // link.
        personCenterTopLogin.setVisibility(View.GONE);
        personCenterTopNameId.setVisibility(View.VISIBLE);
        personCenterTopStatusId.setVisibility(View.VISIBLE);
        MyLoginInfo.getInstance(getContext()).readInfo(getContext());
        if (!TextUtils.isEmpty(MyLoginInfo.getInstance().status) && MyLoginInfo.getInstance().status.equals("1")) {
            personCenterTopGoId.setVisibility(View.GONE);
            personCenterTopStatusId.setText(R.string.mine_status_yes);
            personCenterTopStatusId.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_text_color));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_rz_yes);
            personCenterTopStatusId.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            personCenterTopStatusId.setBackgroundResource(R.drawable.bg_blue_kuang_with_big_corners);
        } else {
            personCenterTopGoId.setVisibility(View.VISIBLE);
            personCenterTopStatusId.setText(R.string.mine_status_no);
            personCenterTopStatusId.setTextColor(ContextCompat.getColor(getContext(), R.color.task_project_cb_text_enable_color));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_rz_no);
            personCenterTopStatusId.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            personCenterTopStatusId.setBackgroundResource(R.drawable.bg_gray_kuang_with_big_corners);
        }
    }
}
