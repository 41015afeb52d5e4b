/*
 * Home screen with two tappable panels: aerobic and power. Tapping a panel shows a wait dialog,
 * asks the courses logic for the schedule module of type 1 or 2, and records that type in memory
 * storage under "prescription_open". The reply comes back through handleStateMessage. It either
 * opens PrescriptionSchemeActivity with the first prescription entry filled in, or shows a toast.
 * onResume asks the login logic for the home detail, and its reply is kept in homeInfo; every
 * handler is gated by isCreateView.
 */
package app.com.yarun.kangxi.business.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.model.homePage.HomeDetailInfo;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionSchemeActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.List;

/**
 * Describe : 首页
 */
public class HomeNewPageFragment extends BasicFragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView; initView looks the panels up in it, so it must be set
     * first.
     */
    private View view;

    private ILoginLogic loginLogic;
    /**
     * Filled from the payload of message 20001033; only stored here.
     */
    private HomeDetailInfo homeInfo;

    private ICoursesLogic coursesLogic;

    /**
     * Becomes true only at the end of onCreateView, so messages that arrive earlier are ignored.
     */
    private boolean isCreateView;

    private LinearLayout aerobic_lin_lay,power_lin_lay;

    /**
     * Factory that attaches an empty argument Bundle.
     */
    public static HomeNewPageFragment newInstance(){
        Bundle bundle = new Bundle();
        HomeNewPageFragment homeNewPageFragment = new HomeNewPageFragment();
        homeNewPageFragment.setArguments(bundle);
        return homeNewPageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation comes before initView because initView reads child views from this field.
        view = inflater.inflate(R.layout.fragment_homepage, container, false);
        LogUtil.d("HomeNewPageFragment","onCreateView");
        initFragment();
        initView();
        initData();
        // Set after the views and listeners exist, so a reply can never touch a panel that is not
        // yet built.
        isCreateView = true;
        return view;
    }

    @Override
    protected void initLogics() {
        // Both logics are looked up by interface through the base class; onClick and onResume rely
        // on them being set.
        loginLogic = (ILoginLogic)getLogicByInterfaceClass(ILoginLogic.class);
        coursesLogic = (ICoursesLogic)getLogicByInterfaceClass(ICoursesLogic.class);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.aerobic_lin_lay:
                showWaitDailog();
                // Type 1 is requested for aerobic, and the same number is stored for later screens
                // to read. The reply arrives as message 130001036 or 130001037.
                coursesLogic.homePageUserPrescriptionScheduleModule(1);
                StorageMgr.getInstance().getMemStorage().save("prescription_open",1);
                break;

            case R.id.power_lin_lay:
                showWaitDailog();
                coursesLogic.homePageUserPrescriptionScheduleModule(2);
                StorageMgr.getInstance().getMemStorage().save("prescription_open",2);
                break;

        }
    }

    private void initFragment() {
    }

    private void initView() {
        CommonUtils.getLocalUserInfo();
        aerobic_lin_lay = (LinearLayout) view.findViewById(R.id.aerobic_lin_lay);
        power_lin_lay = (LinearLayout) view.findViewById(R.id.power_lin_lay);
        // Both panels share this fragment as listener, and onClick tells them apart by view id.
        aerobic_lin_lay.setOnClickListener(this);
        power_lin_lay.setOnClickListener(this);
        CommonUtils.setOnFocusable(power_lin_lay);
        CommonUtils.setOnFocusable(aerobic_lin_lay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the home detail is re-requested each time the screen comes
        // back.
        loginLogic.getHomeDetail();
    }

    @Override
    public void recieveMsg(Message msg) {
        if (!isCreateView) {
            return;
        }
    }

    @Override
    public void handleStateMessage(Message msg) {

        // The wait dialog started in onClick is closed for any state message, even one that is
        // then ignored.
        dismissWaitDailog();
        if (!isCreateView) {
            return;
        }

        switch (msg.what) {

            case 20001033:

                homeInfo = (HomeDetailInfo) msg.obj;
                break;

            case 130001036:
                // A null payload ends handling without a toast or navigation.
                if (msg.obj == null) {
                    return;
                }
                // Any exception while unpacking, including a wrong payload type, is printed and
                // the screen stays put.
                try {
                    HomePagePrescriptionInfo homePagePrescriptionInfo = (HomePagePrescriptionInfo) msg.obj;
                    if (homePagePrescriptionInfo == null) {

                        return;
                    }
                    List<PrescriptionInfo> info = homePagePrescriptionInfo.getPrescriptionScheduleModuleInfos();
                    if (info != null && info.size() > 0) {
                        // The schedule string travels through memory storage; the activity itself
                        // receives only the fixed id -1000 and one PrescriptionInfo.
                        StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedulestr", homePagePrescriptionInfo.getUprescriptionschedulestr());
                        Intent intent = new Intent(getContext(), PrescriptionSchemeActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("intent_uprescriptionscheduleid", -1000);
                        int coverImageRes = 0;

                        // Only the first schedule entry is opened; a null first entry aborts
                        // silently.
                        PrescriptionInfo prescriptionInfo = info.get(0);
                        if (prescriptionInfo == null) {
                            return;
                        }
                        prescriptionInfo.setState(1);

                        // Types 4 and 1 both get the walk background and type 2 the strength one.
                        // For example, type 2 gives bg_prescription_strength; any other type
                        // leaves the cover at 0.
                        if (prescriptionInfo.getMovementType() == 4) {
                            coverImageRes = R.mipmap.bg_prescription_walk;
                        }else if(prescriptionInfo.getMovementType() == 1){
                            coverImageRes = R.mipmap.bg_prescription_walk;
                        }else if(prescriptionInfo.getMovementType() == 2){
                            coverImageRes = R.mipmap.bg_prescription_strength;
                        }
                        prescriptionInfo.setTitle(homePagePrescriptionInfo.getTitle());
                        prescriptionInfo.setCoverimage(coverImageRes);

                        bundle.putParcelable("intent_prescriptioninfo", prescriptionInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // A null or empty schedule list is reported as "no prescription".
                        MyToast.showShortToast(getContext(), getString(R.string.no_prescription));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 130001037:
                // The payload is an error code string. Empty gives the no_prescription toast,
                // "1010" gives member_expiration, "4203" gives no_prescription, and any other code
                // shows nothing.
                String errCode = (String) msg.obj;
                if (StringUtil.isNullOrEmpty(errCode)) {
                    MyToast.showShortToast(getContext(), getString(R.string.no_prescription));
                } else {
                    if (errCode.equals("1010")) {
                        MyToast.showShortToast(getContext(), getString(R.string.member_expiration));
                    } else if (errCode.equals("4203")) {
                        MyToast.showShortToast(getContext(), getString(R.string.no_prescription));
                    }
                }
                break;

        }
    }

    private void initData() {
    }

}
