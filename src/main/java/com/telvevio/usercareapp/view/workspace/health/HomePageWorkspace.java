/*
 * This workspace page is the app's home tab. It wires the dashboard's views and click routes, then
 * fills the dashboard from network data according to login state. refreshViews is the hub. It runs
 * once at setup, again on each CaseProxy case notification and whenever the tab becomes visible.
 * When checkLogin() returns false, it loads the programme action and the latest monitor reading;
 * otherwise it shows the signed-out layout. The last successful results are cached in
 * localProgrammeAction and localMonitorData and kept across instance state, so a failed request
 * can fall back to them. A scroll listener fades the title bar in as content scrolls past the
 * dashboard card.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.business.ui.main.MainFragmentActivity;
import app.com.yarun.kangxi.business.utils.TimeUtil;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.MonitorData;
import com.telvevio.uhcontrol.model.ProgrammeAction;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.MessageProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.NewLoginActivity;
import com.telvevio.usercareapp.common.DietActionView;
import com.telvevio.usercareapp.common.DrugActionView;
import com.telvevio.usercareapp.common.GradationScrollView;
import com.telvevio.usercareapp.common.MonitorActionView;
import com.telvevio.usercareapp.common.SportActionView;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;
import com.telvevio.usercareapp.view.workspace.health.diet.DietCaseListActivity;
import com.telvevio.usercareapp.view.workspace.health.ecg.EcgActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.AddRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.MonitorCaseActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.MonitorRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.TodayMonitorRecordActivity;
import com.telvevio.usercareapp.view.workspace.hospital.drug.DrugTodayActivity;
import com.telvevio.usercareapp.view.workspace.message.MessageCenterActivity;
import com.telvevio.usercareapp.view.workspace.person.healthInfo.HealthInfoFirstActivity;
import com.telvevio.usercareapp.view.workspace.person.newfamily.NewMyFamilyActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class HomePageWorkspace extends IWorkspace {
    private static final Dog dog = Dog.getDog("usercareapp", HomePageWorkspace.class);
    /**
     * Bundle keys that onSaveInstanceState writes and onActivityCreated reads back for the two
     * cached results.
     */
    private static final String MONITOR_DATA_KEY = "monitor_data_key";
    private static final String PROGRAMME_ACTION_KEY = "pro_action_key";

    private Button btnRecordResult;
    private Button btnGetCase;
    private TextView tvTodayResult;
    private TextView tvNoDataToday;
    private TextView txtValueUnit;
    private SportActionView sportActionView;
    private MonitorActionView monitorActionView;
    private DietActionView dietActionView;
    private DrugActionView drugActionView;
    private TextView txtHealthPeople;
    private View tipView;
    private LinearLayout llTodayData;
    /**
     * Bottom banner; setButtomView shows or hides it by login status, and tapping it hides it
     * until setButtomView runs again.
     */
    View goButtomRl;
    /**
     * Preferences file "sport" that holds the template id and durations written by
     * setViewWithProgrammeAction.
     */
    private SharedPreferences mySportSharePreferences;
    private CSSystem mCSSystem;
    private PersonProxy mPersonProxy;
    /**
     * Held in a field so onDestroyView can remove the same listener instance it added.
     */
    private CaseProxy.CaseListener caseListener;
    /**
     * Taken from CSConfig.loginInfo in refreshViews; used for the height and weight request and
     * sent as the "people_id" extra.
     */
    private String peopleId;
    /**
     * Monitor programme id from the current programme action, or "" when there is none; sent as
     * the "id" extra with reading details.
     */
    private String actionId;

    /**
     * Last non-null programme action from the server, used to render when a later request fails
     * for a reason other than NO_DATA.
     */
    private ProgrammeAction localProgrammeAction;
    /**
     * Last monitor reading from the server, shown again when a later request fails for a reason
     * other than NO_DATA.
     */
    private MonitorData localMonitorData;
    /**
     * Page name passed to MobclickAgent page start and end calls in visibleToUserUpdate.
     */
    private final String mPageName = "/Health";
    View topLineView;
    TextView titleTv;
    RelativeLayout titleRl;
    FrameLayout mainFl;
    GradationScrollView mainSv;
    /**
     * Dashboard frame height in pixels, measured after layout; it is the scroll distance over
     * which the title bar fades to opaque.
     */
    int height;

    /**
     * Factory that packs the tab title and the layout resource id into the arguments bundle.
     */
    public static HomePageWorkspace newInstance() {
        final HomePageWorkspace workspace = new HomePageWorkspace();
        final Bundle bundle = new Bundle();
        bundle.putString("title", "首页");
        bundle.putInt("layout", R.layout.workspace_home_page);
        workspace.setArguments(bundle);
        return workspace;
    }

    /**
     * Receives the inflated root view. mySportSharePreferences is assigned before refreshViews,
     * because the programme-action rendering it may trigger writes to that preferences file. The
     * case listener is registered only after the first refresh.
     */
    @Override
    public void defaultView(View v) {
        mCSSystem = CSSystem.getInstance(context);
        goButtomRl = v.findViewById(R.id.buttom_rl);
        tipView = v.findViewById(R.id.red_tips);
        topLineView = v.findViewById(R.id.top_line);
        titleTv = (TextView) v.findViewById(R.id.title_tv);
        titleRl = (RelativeLayout) v.findViewById(R.id.title_rl);
        mainSv = (GradationScrollView) v.findViewById(R.id.main_scroll_view);
        mainFl = (FrameLayout) v.findViewById(R.id.crd_dashboard);
        tvNoDataToday = (TextView) v.findViewById(R.id.tv_no_data_today);
        llTodayData = (LinearLayout) v.findViewById(R.id.ll_today_data);
        tvTodayResult = (TextView) v.findViewById(R.id.tv_today_result);
        txtValueUnit = (TextView) v.findViewById(R.id.txt_value_unit);
        btnRecordResult = (Button) v.findViewById(R.id.btn_record_result);
        sportActionView = (SportActionView) v.findViewById(R.id.action_sport);
        monitorActionView = (MonitorActionView) v.findViewById(R.id.action_monitor);
        dietActionView = (DietActionView) v.findViewById(R.id.action_diet);
        drugActionView = (DrugActionView) v.findViewById(R.id.action_drug);
        txtHealthPeople = (TextView) v.findViewById(R.id.txt_health_people);
        btnGetCase = (Button) v.findViewById(R.id.btn_get_case);
        // A tap hides the banner only until the next onResume or visibility change calls
        // setButtomView.
        v.findViewById(R.id.buttom_rl).setOnClickListener(view -> goButtomRl.setVisibility(View.GONE));
        v.findViewById(R.id.main_home_face_verify).setOnClickListener(view -> toOtherActivity(FacePlatActivity.class, true));
        v.findViewById(R.id.home_page_self_test_iv).setOnClickListener(view -> toOtherActivity(WebViewTestActivity.class, true));
        v.findViewById(R.id.home_page_family_iv).setOnClickListener(view -> toOtherActivity(NewMyFamilyActivity.class, true));
        // toLoginActivity acts only in the signed-out state, so in the signed-in state a tap on
        // the card does nothing.
        v.findViewById(R.id.crd_dashboard).setOnClickListener(view -> toLoginActivity());
        v.findViewById(R.id.btn_message).setOnClickListener(view -> toOtherActivity(MessageCenterActivity.class, false));
        v.findViewById(R.id.btn_record).setOnClickListener(view -> toOtherActivity(AddRecordActivity.class, true));
        btnGetCase.setOnClickListener(view -> toOtherActivity(HealthInfoFirstActivity.class, true));
        // Routes by the same checkLogin() test as toOtherActivity, but calls startActivity
        // directly, so the StaticMethod.enableClick() gate is not applied here.
        v.findViewById(R.id.btn_ctr_blood_pressure).setOnClickListener(view -> {
            if (mCSSystem.checkLogin()) {
                startActivity(new Intent(context, NewLoginActivity.class));
            } else {
                startActivity(new Intent(getContext(), MonitorRecordActivity.class).putExtra("monitor_type_key", MonitorRecordActivity.MONITOR_TYPE_PRESSURE));
            }
        });
        v.findViewById(R.id.btn_ctr_blood_sugar).setOnClickListener(view -> {
            if (mCSSystem.checkLogin()) {
                startActivity(new Intent(context, NewLoginActivity.class));
            } else {
                startActivity(new Intent(getContext(), MonitorRecordActivity.class).putExtra("monitor_type_key", MonitorRecordActivity.MONITOR_TYPE_SUGAR));
            }
        });
        v.findViewById(R.id.btn_ctr_ecg).setOnClickListener(view -> toOtherActivity(EcgActivity.class, true));
        // The third argument requests the face-verification check in toOtherActivity before the
        // medical record screen opens.
        v.findViewById(R.id.btn_cloud_medical_record).setOnClickListener(view -> toOtherActivity(MedicalRecordActivity.class, true,true));
        sportActionView.setOnClickListener(view -> toSport());
        drugActionView.setOnClickListener(view -> toOtherActivity(DrugTodayActivity.class, true));

        // requireNonNull throws NullPointerException if getContext() returns null at this point.
        mySportSharePreferences = Objects.requireNonNull(getContext()).getSharedPreferences("sport", Context.MODE_PRIVATE);
        refreshViews();
        caseListener = this::refreshViews;
        CaseProxy.getInstance(context).addCaseListener(caseListener);
        // Waits for a layout pass so mainFl.getHeight() returns the measured height rather than 0.
        mainFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = mainFl.getHeight();
                // Three bands of scroll offset. At y <= 0 the bar is fully transparent. Up to the
                // card height, white alpha grows linearly. Past the card, the bar is opaque white
                // and the title and divider appear.
                mainSv.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                    if (y <= 0) {  //设置标题的背景颜色
                        titleTv.setVisibility(View.GONE);
                        topLineView.setVisibility(View.GONE);
                        titleRl.setBackgroundColor(Color.argb(0, 77, 166, 241));
                    } else if (y <= height) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
                        // Worked example: height 400 and y 100 give scale 0.25 and alpha 63.75,
                        // which the int cast turns into 63.
                        float scale = (float) y / height;
                        float alpha = (255 * scale);
                        titleRl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        titleTv.setVisibility(View.GONE);
                        topLineView.setVisibility(View.GONE);
                    } else {    //滑动到banner下面设置普通颜色
                        titleTv.setVisibility(View.VISIBLE);
                        topLineView.setVisibility(View.VISIBLE);
                        titleRl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                });
            }
        });
        // The unread-count listener is registered only if the user is signed in when the view is
        // built. It shows the red dot for any count above zero, and onDestroyView clears it.
        if (!mCSSystem.checkLogin()) {
            MessageProxy.getInstance(context)
                    .setUnReadMessageViewListener(
                            num -> tipView.setVisibility(num > 0 ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * 根据登录状态刷新界面内容
     */
    private void refreshViews() {
        // A false result from checkLogin() is the signed-in path; a true result shows the
        // signed-out layout.
        if (!mCSSystem.checkLogin()) {
            peopleId = CSConfig.loginInfo.getId();
            initHealthData();
            getLatestMonitorData(peopleId);
        } else {
            setViewWithOutLogin();
        }
    }

    /**
     * Fetches account info and merges it into MyLoginInfo. Stored info is read first so fields the
     * response lacks are kept, then written back. Failures are ignored silently.
     */
    private void getUserInfo() {
        if (mPersonProxy == null) {
            mPersonProxy = PersonProxy.getInstance(context);
        }
        mPersonProxy.getAccountInfo(new ResultBeanCallback<UserInfo>() {
            @Override
            public void onGetDataSuccess(UserInfo result) {
                MyLoginInfo
                        .getInstance(HomePageWorkspace.this.getContext())
                        .readInfo(HomePageWorkspace.this.getContext());
                // Phone is always overwritten, even when the response value is empty, unlike sex,
                // birth date and photo, which are copied only when non-empty.
                MyLoginInfo.getInstance().phonenumber = result.getPhone();
                if(!TextUtils.isEmpty(result.getSex())){
                    MyLoginInfo.getInstance().sex = result.getSex();
                }
                if(!TextUtils.isEmpty(result.getBirthDate())){
                    MyLoginInfo.getInstance().birthday = result.getBirthDate();
                }
                if(!TextUtils.isEmpty(result.getPhoto())){
                    MyLoginInfo.getInstance().photo = result.getPhoto();
                }
                MyLoginInfo.getInstance().writeInfo(HomePageWorkspace.this.getContext());
            }

            @Override
            public void onFail(int status, @Nullable String message, int errorCode) {
            }
        });
    }
    /**
     * Fetches height and weight for peopleId and merges the non-null values into stored
     * MyLoginInfo. A null result or a failure leaves storage unchanged.
     */
    private void getOtherUserInfo() {
        if (mPersonProxy == null) {
            mPersonProxy = PersonProxy.getInstance(context);
        }
        mPersonProxy.getUserOtherInfo(peopleId, new ResultBeanCallback<UserOtherInfo>() {
            @Override
            public void onGetDataSuccess(UserOtherInfo result) {
                if(result != null){
                    MyLoginInfo
                            .getInstance(HomePageWorkspace.this.getContext())
                            .readInfo(HomePageWorkspace.this.getContext());
                    if(result.getHeight() != null){
                        // String concatenation turns the number into text, for example 170.5
                        // becomes "170.5"; toSport later parses it back with Double.parseDouble.
                        MyLoginInfo.getInstance().height = ""+result.getHeight();
                    }
                    if(result.getWeight() != null){
                        MyLoginInfo.getInstance().weight = ""+result.getWeight();
                    }
                    MyLoginInfo.getInstance().writeInfo(HomePageWorkspace.this.getContext());
                }
            }

            @Override
            public void onFail(int status, @Nullable String message, int errorCode) {
            }
        });

    }

    /**
     * @name 界面显示最新的测量数据
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setLatestData(MonitorData data) {
        // Label and tint tables indexed by level minus one: sugar levels 1 to 4 map to indices 0
        // to 3. Index 2 is also reused for the tint of the "record" button when there is no data.
        int[] sugarStrs = {
                R.string.report_comprehensive_normal,
                R.string.report_comprehensive_high,
                R.string.report_comprehensive_low,
                R.string.report_comprehensive_ill};
        int[] sugarColors = {
                R.color.report_level_0,
                R.color.report_level_4,
                R.color.report_level_7,
                R.color.report_level_5
        };
        // Six pressure labels and colours, reached through the shifted index computed in the
        // blood-pressure branch below.
        int[] pressureStrs = {
                R.string.report_comprehensive_lv_1,
                R.string.report_comprehensive_lv_3,
                R.string.report_comprehensive_lv_4,
                R.string.report_comprehensive_lv_5,
                R.string.report_comprehensive_lv_6,
                R.string.report_comprehensive_lv_7};
        int[] pressureColors = {
                R.color.report_level_0,
                R.color.report_level_3,
                R.color.report_level_4,
                R.color.report_level_5,
                R.color.report_level_6,
                R.color.report_level_7
        };
        // Restored to visible because setViewWithOutLogin leaves the button INVISIBLE.
        btnRecordResult.setVisibility(View.VISIBLE);
        // A null reading shows the "no data today" text and turns the button into a shortcut to
        // AddRecordActivity.
        if (data == null) {
            tvNoDataToday.setText("今天还没有\n测量数据");
            tvNoDataToday.setVisibility(View.VISIBLE);
            llTodayData.setVisibility(View.GONE);
            btnRecordResult.setText("记录");
            // getResources() needs the page to be attached, and this can run from a network
            // callback after detaching, so colours are applied only when isAdded().
            if (isAdded()) {
                btnRecordResult.setTextColor(getResources().getColor(R.color.report_level_7));
                ViewCompat.setBackgroundTintList(btnRecordResult, getResources().getColorStateList(sugarColors[2]));
            }
            btnRecordResult.setOnClickListener(view -> startActivity(new Intent(getContext(), AddRecordActivity.class)));
        } else if (data.getGlu() != null) {
            tvNoDataToday.setVisibility(View.GONE);
            llTodayData.setVisibility(View.VISIBLE);
            txtValueUnit.setText(R.string.task_recode_new_physiological_blood_glucose_dw);
            // One decimal place, for example 5.67 is displayed as "5.7".
            tvTodayResult.setText(String.format("%.1f", data.getGlu()));
            // With a null sugar level, the button keeps whatever text and tint it had before.
            if (data.getSugarLevel() != null) {
                int index = data.getSugarLevel() - 1;
                // A level outside 1 to 4 gets the plain "my blood sugar" label and leaves the
                // colours unchanged.
                if (index > -1 && index < sugarStrs.length) {
                    btnRecordResult.setText(sugarStrs[index]);
                    if (isAdded()) {
                        btnRecordResult.setTextColor(getResources().getColorStateList(sugarColors[index]));
                        ViewCompat.setBackgroundTintList(btnRecordResult, getResources().getColorStateList(sugarColors[index]));
                    }
                } else {
                    btnRecordResult.setText("我的血糖");
                }
            }
            // Monitor type 2 marks glucose here and 1 marks pressure below; the reading itself
            // travels as the "data" extra.
            btnRecordResult.setOnClickListener(view -> startActivity(new Intent(getContext(), TodayMonitorRecordActivity.class).putExtra("monitor_type_key", 2)
                    .putExtra("id", actionId)
                    .putExtra("data", data)));
        } else if (data.getDbp() != null) {
            tvNoDataToday.setVisibility(View.GONE);
            llTodayData.setVisibility(View.VISIBLE);
            txtValueUnit.setText(R.string.follow_table_gxy_sign_xydw);
            // Shown as systolic over diastolic, for example "130/85".
            tvTodayResult.setText(data.getSbp() + "/" + data.getDbp());
            if (data.getPressureLevel() != null) {
                // Level 1 maps to index 0 and level 2 also to 0 after the shift; level 3 maps to 1
                // and level 7 to 5. Level 0 stays at -1 and level 8 becomes 6, and both fall to
                // the fallback label.
                int index = data.getPressureLevel() - 1;
                index = index > 0 ? index - 1 : index;
                if (index > -1 && index < pressureStrs.length) {
                    btnRecordResult.setText(pressureStrs[index]);
                    if (isAdded()) {
                        btnRecordResult.setTextColor(getResources().getColorStateList(pressureColors[index]));
                        ViewCompat.setBackgroundTintList(btnRecordResult, getResources().getColorStateList(pressureColors[index]));
                    }
                } else {
                    btnRecordResult.setText("我的血压");
                }
            }
            btnRecordResult.setOnClickListener(view -> startActivity(new Intent(getContext(), TodayMonitorRecordActivity.class).putExtra("monitor_type_key", 1)
                    .putExtra("id", actionId)
                    .putExtra("data", data)));
        }
    }

    /***
     * @name 请求最新测量数据
     */
    private void getLatestMonitorData(String peopleId) {
        // A success caches the reading before displaying it, so later failures can reuse it.
        CaseProxy.getInstance(context).getLatestMonitorData(peopleId, new ResultBeanCallback<MonitorData>() {
            @Override
            public void onGetDataSuccess(MonitorData result) {
                localMonitorData = result;
                setLatestData(result);
            }

            @Override
            public void onFail(int status, @Nullable String message, int errorCode) {
                // NO_DATA clears the display. Any other failure re-shows the cached reading, which
                // is itself null, and therefore the no-data view, if nothing has loaded yet.
                if (errorCode == ErrorCode.NO_DATA.getCode()) {
                    //无数据
                    setLatestData(null);
                } else {
                    setLatestData(localMonitorData);
                }
            }
        });
    }


    /***
     * 未登录时跳转登录界面
     */
    private void toLoginActivity() {
        // The tap is ignored whenever StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }

        // Opens login only in the signed-out state; otherwise this method does nothing.
        if (mCSSystem.checkLogin()) {
            Intent intent = new Intent(context, NewLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Routing table. When doLogin is false, clz opens with no extras. When the user is signed out,
     * login opens instead. When signed in without face checking, clz opens with people_id and from
     * extras. With face checking, clz opens only if stored status is "1"; otherwise
     * FacePlatActivity opens.
     */
    private void toOtherActivity(Class<?> clz, boolean doLogin, boolean needFaceVerify) {
        if (!StaticMethod.enableClick()) {
            return;
        }
        Intent oIntent = new Intent(context, clz);
        if (doLogin) {
            if (!mCSSystem.checkLogin()) {
                if (needFaceVerify) {
                    // Status "1" is the same value that hides the bottom banner in setButtomView.
                    if (!TextUtils.isEmpty(MyLoginInfo.getInstance().status) && MyLoginInfo.getInstance().status.equals("1")) {
                        Bundle b = new Bundle();
                        b.putString("people_id", peopleId);
                        b.putString("from", "from_me");
                        oIntent.putExtras(b);
                    } else {
                        // setClass swaps only the target, so the same intent is reused without
                        // extras.
                        oIntent.setClass(context, FacePlatActivity.class);
                    }
                } else {
                    Bundle b = new Bundle();
                    b.putString("people_id", peopleId);
                    b.putString("from", "from_me");
                    oIntent.putExtras(b);
                }
            } else {    //未登录
                oIntent.setClass(context, NewLoginActivity.class);
            }
        }

        startActivity(oIntent);
    }

    /**
     * Convenience overload that never asks for the face-verification check.
     */
    private void toOtherActivity(Class<?> clz, boolean doLogin) {
        toOtherActivity(clz, doLogin, false);
    }

    /**
     * Opens MainFragmentActivity with profile extras. When birthday, sex, height and weight are
     * all non-empty in MyLoginInfo, the stored values are used; otherwise a fixed default profile
     * is sent. Sex "sex_01" becomes 1 and any other value becomes 0. A non-numeric stored height
     * or weight makes Double.parseDouble throw NumberFormatException.
     */
    private void toSport() {
        if (!StaticMethod.enableClick()) {
            return;
        }
        Intent oIntent;
        if (mCSSystem.checkLogin()) {
            oIntent = new Intent(getContext(), NewLoginActivity.class);
        } else {
            oIntent = new Intent(getContext(), MainFragmentActivity.class);
            oIntent.putExtra("phone", MyLoginInfo.getInstance().phonenumber);//电话
            if(!TextUtils.isEmpty(MyLoginInfo.getInstance().birthday) && !TextUtils.isEmpty(MyLoginInfo.getInstance().sex)
                    && !TextUtils.isEmpty(MyLoginInfo.getInstance().height) && !TextUtils.isEmpty(MyLoginInfo.getInstance().weight)){
                oIntent.putExtra("birthday", MyLoginInfo.getInstance().birthday);//生日
                if ("sex_01".equals(MyLoginInfo.getInstance().sex)){
                    oIntent.putExtra("sex", 1);//性别
                }else{
                    oIntent.putExtra("sex", 0);
                }
                oIntent.putExtra("height", Double.parseDouble(MyLoginInfo.getInstance().height));//身高
                oIntent.putExtra("weight", Double.parseDouble(MyLoginInfo.getInstance().weight));//体重
            }else{
                // Fallback profile, used whenever any one of the four stored fields is empty.
                oIntent.putExtra("birthday", "1985-09-09");//生日
                oIntent.putExtra("sex", 1);//性别
                oIntent.putExtra("height", 170.0);//身高
                oIntent.putExtra("weight", 60.5);//体重
            }
        }
        startActivity(oIntent);
    }

    /**
     * Pairs analytics page end and start with visibility changes. On becoming visible it
     * re-requests the dashboard data and re-evaluates the banner.
     */
    @Override
    public void visibleToUserUpdate(boolean isVisible) {
        if (!isVisible) {
            MobclickAgent.onPageEnd(mPageName);
            return;
        }
        MobclickAgent.onPageStart(mPageName);
        if (isVisible) {
            refreshViews();
            setButtomView();
        }
    }

    /**
     * Restores the cached results so that, after recreation, a failing request still has something
     * to fall back to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            localProgrammeAction = (ProgrammeAction) savedInstanceState.get(PROGRAMME_ACTION_KEY);
            localMonitorData = (MonitorData) savedInstanceState.get(MONITOR_DATA_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both models are stored with putSerializable, so they must remain Serializable for this
        // to work.
        outState.putSerializable(PROGRAMME_ACTION_KEY, localProgrammeAction);
        outState.putSerializable(MONITOR_DATA_KEY, localMonitorData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters both listeners before the views go away, so later case or message
        // notifications do not reach detached views.
        CaseProxy.getInstance(context).removeCaseListener(caseListener);
        MessageProxy.getInstance(context).setUnReadMessageViewListener(null);
        super.onDestroyView();
    }


    /**
     * Loads the programme action. A non-null success is cached and rendered, then profile fields
     * toSport needs are fetched only if missing. A null result or NO_DATA shows the "get case"
     * button and clears actionId. Other failures render the cache, or the no-network layout if
     * there is none, and show a toast chosen by status.
     */
    private void initHealthData() {
        ServiceActivityProxy.getInstance(context)
                .getProgrammeAction(new ResultBeanCallback<ProgrammeAction>() {
                    @Override
                    public void onGetDataSuccess(ProgrammeAction result) {
                        if (result != null) {
                            localProgrammeAction = result;
                            setViewWithProgrammeAction(result);
                            // Reloads stored login info first so the emptiness checks see what is
                            // on disk, not stale in-memory values.
                            MyLoginInfo.getInstance(context).readInfo(context);
                            if(TextUtils.isEmpty(MyLoginInfo.getInstance().birthday) || TextUtils.isEmpty(MyLoginInfo.getInstance().sex) ){
                                getUserInfo();
                            }
                            if(TextUtils.isEmpty(MyLoginInfo.getInstance().height) || TextUtils.isEmpty(MyLoginInfo.getInstance().weight) ){
                                getOtherUserInfo();
                            }
                        } else {
                            setViewWithHealthPeople(false);
                            actionId = "";
                        }
                    }

                    @Override
                    public void onFail(int status, @Nullable String message, int errorCode) {
                        if (ErrorCode.NO_DATA.getCode() == errorCode) {
                            //错误表示没有行动方案
                            setViewWithHealthPeople(false);
                            actionId = "";
                        } else {
                            if (localProgrammeAction != null) {
                                setViewWithProgrammeAction(localProgrammeAction);
                                MyLoginInfo.getInstance(context).readInfo(context);
                                if(TextUtils.isEmpty(MyLoginInfo.getInstance().birthday) || TextUtils.isEmpty(MyLoginInfo.getInstance().sex) ){
                                    getUserInfo();
                                }
                                if(TextUtils.isEmpty(MyLoginInfo.getInstance().height) || TextUtils.isEmpty(MyLoginInfo.getInstance().weight) ){
                                    getOtherUserInfo();
                                }
                            } else {
                                setViewWithNoNetwork();
                            }
                            // The toast is shown even when cached data was rendered. Status 1 or 3
                            // gets the check-network message, 900 gets the connection-failure
                            // string, and any other status gets the generic failure text.
                            if (status == 1 || status == 3) {
                                ToastUtil.showShortToast(context, "获取行动方案失败，请检查网络");
                            } else if (900 == status) {
                                ToastUtil.showShortToast(context, R.string.toast_connect_net_fail);
                            } else {
                                ToastUtil.showShortToast(context, "获取行动方案失败");
                            }
                        }
                    }
                });
    }

    /**
     * 根据行动方案界面显示
     */
    private void setViewWithProgrammeAction(ProgrammeAction result) {
        // Shows all four action cards and fills each from the programme action. actionId is set
        // from the monitor programme id, with empty meaning none.
        if (!TextUtils.isEmpty(result.getProgrammemonitorId())) {
            actionId = result.getProgrammemonitorId();
        } else {
            actionId = "";
        }
        txtHealthPeople.setVisibility(View.GONE);
        btnGetCase.setVisibility(View.GONE);
        sportActionView.setVisibility(View.VISIBLE);
        monitorActionView.setVisibility(View.VISIBLE);
        dietActionView.setVisibility(View.VISIBLE);
        drugActionView.setVisibility(View.VISIBLE);
        ProgrammeAction.ActionMotion actionMotion = result.getActionMotion();
        // Durations are saved first, with null treated as 0; the in-progress branch below reads
        // those saved values back for display.
        SharedPreferences.Editor editor = mySportSharePreferences.edit();
        editor.putString("sport_template_id", actionMotion.getTemplateId());
        editor.putInt("sport_power", actionMotion.getPowerDuration() == null ? 0 : actionMotion.getPowerDuration());
        editor.putInt("sport_aerobic", actionMotion.getAerobicDuration() == null ? 0 : actionMotion.getAerobicDuration());
        editor.apply();
        // Complete only when all four values are non-null and both durations reach their targets.
        // For example, power 20 of 20 and aerobic 30 of 25 give state 2, while any null target
        // shows progress instead.
        if (actionMotion.getPowerDuration() != null
                && actionMotion.getPowerTarget() != null
                && actionMotion.getAerobicDuration() != null
                && actionMotion.getAerobicTarget() != null
                && actionMotion.getPowerDuration() >= actionMotion.getPowerTarget()
                && actionMotion.getAerobicDuration() >= actionMotion.getAerobicTarget()) {
            //完成
            sportActionView.setState(2);
        } else {
            String power = TimeUtil.disToTime(mySportSharePreferences.getInt("sport_power", 0));
            String aerobic = TimeUtil.disToTime(mySportSharePreferences.getInt("sport_aerobic", 0));
            // A null target is shown as an empty string instead of a formatted time.
            String powerTarget = actionMotion.getPowerTarget() == null ? "" : TimeUtil.disToTime(actionMotion.getPowerTarget());
            String aerobicTarget = actionMotion.getAerobicTarget() == null ? "" : TimeUtil.disToTime(actionMotion.getAerobicTarget());
            sportActionView.setData("力量训练", power, "" + powerTarget, "有氧运动", aerobic, "" + aerobicTarget);
        }

        // Counts default to "0" and are kept as strings for the view, then parsed back below for
        // the comparison.
        String bloodPressureFinish = "0";
        String bloodPressureTarget = "0";
        String bloodSugarFinish = "0";
        String bloodSugarTarget = "0";
        // Monitor type 0 fills the pressure counts and any other type fills sugar. If the list has
        // several entries of one type, the last one wins.
        for (ProgrammeAction.ActionMonitor monitor : result.getActionMonitorList()) {
            if (monitor.getMonitorType() == 0) {
                bloodPressureFinish = monitor.getFinishNum() == null ? "0" : String.valueOf(monitor.getFinishNum());
                bloodPressureTarget = monitor.getPlanNum() == null ? "0" : String.valueOf(monitor.getPlanNum());
            } else {
                bloodSugarFinish = monitor.getFinishNum() == null ? "0" : String.valueOf(monitor.getFinishNum());
                bloodSugarTarget = monitor.getPlanNum() == null ? "0" : String.valueOf(monitor.getPlanNum());
            }
        }
        // Both targets being "0" means there is no monitoring plan, so the card shows state 0
        // instead of progress.
        if ("0".equals(bloodSugarTarget) && "0".equals(bloodPressureTarget)) {
            //用户没有监测方案
            monitorActionView.setState(0);
        } else {
            // Worked example: sugar 2 of 3 with pressure 1 of 1 is incomplete, so the card shows
            // "2" and "3次" for sugar.
            if (Integer.parseInt(bloodSugarFinish) >= Integer.parseInt(bloodSugarTarget)
                    && Integer.parseInt(bloodPressureFinish) >= Integer.parseInt(bloodPressureTarget)) {
                monitorActionView.setState(2);
            } else {
                monitorActionView.setData("测血糖", bloodSugarFinish, bloodSugarTarget + "次", "测血压", bloodPressureFinish, bloodPressureTarget + "次");
            }
        }
        if (!TextUtils.isEmpty(actionId)) {
            // Copied to a local so the click handler keeps the id from this render even if the
            // field changes later.
            String id = actionId;
            monitorActionView.setOnClickListener(view -> startActivity(new Intent(getContext(), MonitorCaseActivity.class).putExtra("id", id)));
        } else {
            monitorActionView.setOnClickListener(null);
        }
        // A null record count is shown as "0", and null template days as "0" without the day
        // suffix.
        Integer recordNum = result.getActionDiet().getRecordNum();
        Integer templateDays = result.getActionDiet().getTemplateDays();
        dietActionView.setData(result.getActionDiet().getTemplateName(),
                recordNum == null ? "0" : String.valueOf(recordNum),
                templateDays == null ? "0" : templateDays + "天");

        // The handler reads the diet template id, name and programme id from this result when
        // tapped.
        dietActionView.setOnClickListener(view -> startActivity(new Intent(getContext(), DietCaseListActivity.class)
                .putExtra("templateId", result.getActionDiet().getTemplateId())
                .putExtra("title", result.getActionDiet().getTemplateName())
                .putExtra("programmeId", result.getActionDiet().getProgrammeId())));
        String drugName1 = "";
        String drugName2 = "";
        String drugDose1 = "";
        String drugDose2 = "";
        String actionTime = "";
        boolean isShow = false;
        boolean hasMore = false;
        // The first pass collects pending reminders (timeStatus 1) that share the action time of
        // the first pending reminder found. For example, from [08:00 done, 12:00 pending A, 12:00
        // pending B, 18:00 pending C], it picks 12:00 with A and B.
        if (result.getDrugRemindingList() != null && result.getDrugRemindingList().size() > 0) {
            List<ProgrammeAction.DrugReminding> remindingList = new ArrayList<>();
            for (ProgrammeAction.DrugReminding dr : result.getDrugRemindingList()) {
                if (dr.getTimeStatus() == 1 && ("".equals(actionTime) || dr.getActiontime().equals(actionTime))) {
                    //未完成，且时间相同
                    actionTime = dr.getActiontime();
                    remindingList.add(dr);
                }
            }
            // With nothing pending, the last reminder's time is used and every reminder at that
            // time is collected. isShow becomes true only on this path.
            if (remindingList.size() == 0) {
                //今天都服药完毕了
                actionTime = result.getDrugRemindingList().get(result.getDrugRemindingList().size() - 1).getActiontime();
                for (ProgrammeAction.DrugReminding dr : result.getDrugRemindingList()) {
                    if (actionTime.equals(dr.getActiontime())) {
                        remindingList.add(dr);
                    }
                }
                if (remindingList.size() >= 1) {
                    drugName1 = remindingList.get(0).getCommonName();
                    // Each shown dose gets the fixed unit suffix appended to the raw dose value.
                    drugDose1 = remindingList.get(0).getDose() + "片/粒/ml";
                }
                if (remindingList.size() >= 2) {
                    drugName2 = remindingList.get(1).getCommonName();
                    drugDose2 = remindingList.get(1).getDose() + "片/粒/ml";
                }
                // Only two drugs are named; a third or later one just sets hasMore.
                if (remindingList.size() >= 3) {
                    hasMore = true;
                }
                isShow = true;
            } else {
                //今天没有服药完毕
                drugName1 = remindingList.get(0).getCommonName();
                drugDose1 = remindingList.get(0).getDose() + "片/粒/ml";
                if (remindingList.size() >= 2) {
                    drugName2 = remindingList.get(1).getCommonName();
                    drugDose2 = remindingList.get(1).getDose() + "片/粒/ml";
                }
                if (remindingList.size() >= 3) {
                    hasMore = true;
                }
            }
        } else {
            // For a null or empty list, only this message is shown, and actionTime stays "".
            drugName1 = "今日没有设置用药提醒";
        }
        drugActionView.setData(drugName1, drugDose1, drugName2, drugDose2, hasMore);
        drugActionView.setTime(actionTime, isShow);


    }

    /**
     * 没有行动方案时的界面显示
     */
    private void setViewWithHealthPeople(boolean isHealthPeople) {
        // Hides the four action cards. Every call here passes false, so the health-people text
        // stays hidden and the "get case" button is shown.
        sportActionView.setVisibility(View.GONE);
        monitorActionView.setVisibility(View.GONE);
        dietActionView.setVisibility(View.GONE);
        drugActionView.setVisibility(View.GONE);
        txtHealthPeople.setVisibility(isHealthPeople ? View.VISIBLE : View.GONE);
        btnGetCase.setVisibility(isHealthPeople ? View.GONE : View.VISIBLE);
    }

    /**
     * 未登录时的界面显示
     */
    private void setViewWithOutLogin() {
        // Shows the "not logged in" text, hides the banner and all action cards, and leaves the
        // "get case" button visible.
        goButtomRl.setVisibility(View.GONE);
        tvNoDataToday.setText("未登录");
        tvNoDataToday.setVisibility(View.VISIBLE);
        llTodayData.setVisibility(View.GONE);
        // INVISIBLE keeps the button's layout space, unlike GONE.
        btnRecordResult.setVisibility(View.INVISIBLE);
        sportActionView.setVisibility(View.GONE);
        monitorActionView.setVisibility(View.GONE);
        dietActionView.setVisibility(View.GONE);
        drugActionView.setVisibility(View.GONE);
        txtHealthPeople.setVisibility(View.GONE);
        btnGetCase.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the signed-out layout but hides its "not logged in" text, leaving the today area
     * empty.
     */
    private void setViewWithNoNetwork() {
        setViewWithOutLogin();
        tvNoDataToday.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Banner visibility is recomputed on every resume, before the base class handles onResume.
        setButtomView();
        super.onResume();
    }

    /**
     * The banner shows only when the user is signed in and the stored status is not "1"; in every
     * other case it is hidden.
     */
    private void setButtomView() {
        if (!mCSSystem.checkLogin()) {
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
}
