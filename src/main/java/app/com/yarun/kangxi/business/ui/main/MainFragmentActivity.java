/*
 * Runs the app's main screen: a home fragment and a courses (exercise prescription) fragment share
 * one container and are switched by the title-bar buttons, the back key and a fragment callback,
 * with step 1 meaning home and step 2 meaning courses. On start it posts an asset copy to the
 * activity handler, then either goes straight to the sport-data work or first logs in with the
 * intent's user data and the manifest token. Fragments post CoursesLoadDataEvent objects on the
 * Otto UI bus; loadCoursesData turns them into logic calls, and the replies come back as codes in
 * handleStateMessage, which posts results back on the bus or drives the open-prescription flow.
 * That flow runs startPractice → getDownloadInfo → dealDownloadInfo → showNoticeDialog → download
 * progress → startExercise → jumpToVideoActivity → choicePlayMode. The flags isDownloading and
 * isGetExercise are shared across these steps, and showNot2Skip uses them to refuse new opens
 * while one is in progress.
 */
package app.com.yarun.kangxi.business.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.criteria.CourseCriteria;
import app.com.yarun.kangxi.business.criteria.DayLogCriteria;
import app.com.yarun.kangxi.business.criteria.ScrollPageableCriteria;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.logic.courses.download.IDownloadLogic;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.model.PageableInfo;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.CacheEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogForDbBody;
import app.com.yarun.kangxi.business.model.courses.practice.EvaluationServerError;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionCoursesResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.model.event.CoursesLoadDataEvent;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.ui.adapter.prescription.v3.PrescriptionAdapter;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.basic.view.HorizontalProgressBarWithNumber;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionBindVideoAudioShowActivity;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionScheduleActivity;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionSchemeActivity;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionVideoAudioShowActivity;
import app.com.yarun.kangxi.business.ui.healthBank.SportDataNoteUpdater;
import app.com.yarun.kangxi.business.ui.main.v3.CoursesFragment;
import app.com.yarun.kangxi.business.utils.AssetRelease2Phone;
import app.com.yarun.kangxi.business.utils.BusProvider;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * DESC :项目主页面
 *
 */
public class MainFragmentActivity extends BasicFragmentActivity{

    /**
     * Tag passed to the LogUtil calls in this class.
     */
    protected String TAG = "MainFragmentActivity";

    //步骤 1 两个fragment 2个button
    int step = 1;

    /**
     * Prescription being opened, set by event 130001012. getDownloadInfo and startExercise read
     * its id, and the jump methods read its id, cover and title. startExercise and both jump
     * methods return without doing anything while it is null.
     */
    private PrescriptionInfo mPrescriptionInfo;
    /**
     * Rebuilt from the prescription's actions on each open. startPractice stops with an error
     * toast when its action list is null or empty, and both jump methods copy cover and title into
     * it before passing it to the player.
     */
    private NewPracticePlanDetail mPracticePlanDetail;
    /**
     * Download info kept from the last 50001019 reply, so getDownloadInfo can reuse it instead of
     * asking the server again. It is set to null on every new open, so it never carries over to a
     * different prescription.
     */
    private NewCourseDownloadInfo mCourseDownloadInfo;
    /**
     * Row view taken from the event that opened the prescription. Its tag holds the
     * PrescriptionDownloadControl that shows download progress for that row, and it is shown and
     * hidden around a download.
     */
    private LinearLayout download_ll;
    /**
     * Exercise result from a 50001021 or 50001066 reply. When it is non-null, startPractice skips
     * the download step and opens the player at once.
     */
    private NewPracticeResult newPracticeResult;
    /**
     * Set only by 50001066. When it is present, startPractice prefers it over newPracticeResult so
     * that the play-mode dialog is used.
     */
    private PrescriptionCoursesResult prescriptionCoursesResult;
    /**
     * Read lazily from download_ll's tag the first time a handler needs it, then reused. No code
     * here sets it back to null.
     */
    private PrescriptionAdapter.PrescriptionDownloadControl mPrescriptionAdapterInterface;
    private HorizontalProgressBarWithNumber practiceDownloadProgressbar;
    /**
     * True from the download confirm click until a finish or failure code clears it. While it is
     * true, showNot2Skip blocks other opens and a second confirm click is ignored.
     */
    private boolean isDownloading;
    /**
     * True while the exercise data for an open is being fetched. Cleared on success, on failure,
     * on cancel, and when permissions or space are missing.
     */
    private boolean isGetExercise;
    /**
     * Logic objects come from initLogics and are used from initDate onward, so initLogics has to
     * run first.
     */
    private ILoginLogic loginLogic;
    //处方逻辑独有----- 课程信息
    private ICoursesLogic coursesLogic;

    //练习逻辑
    private IPracticeLogic practiceLogic;

    //下载逻辑
    private IDownloadLogic downloadLogic;

    /**
     * Title-bar views. Their text and visibility follow step: "我的运动" with the right button shown
     * at step 1, "运动处方" with it hidden at step 2.
     */
    private TextView titleTv;
    private ImageView leftBtn;
    private ImageView rightBtn;

    FragmentManager mFm;
    /**
     * Both fragment slots are indexed by mHomeIndex (0) and mCoursesIndex (1). Only the home
     * fragment is created in initView; the courses fragment is created the first time
     * switchFragment moves to it.
     */
    BasicFragment[] mFragments = new BasicFragment[2];
    View mHomePageLay;
    View mCoursesLay;
    /**
     * Tab text and icon per index. switchFragment swaps selected and unselected colours and icons
     * using these four arrays.
     */
    TextView[] mTextView = new TextView[2];
    ImageView[] mImageViewView = new ImageView[2];
    int[] mImageSelectedBgResId = new int[2];
    int[] mImageUnSelectedBgResId = new int[2];
    /**
     * Index of the fragment on screen. Many reply handlers return early unless it equals
     * mCoursesIndex, so replies that arrive while home is shown are dropped.
     */
    int mCurrentIndex;

    /**
     * Kept final because switchFragment uses them as case labels.
     */
    final int mHomeIndex = 0;
    final int mCoursesIndex = 1;

    private AssetRelease2Phone massetRelease2Phone;

    /**
     * Created once in initDateSuccess. handleStateMessage passes it the day and month log replies
     * and cancels it on several codes, so those handlers depend on initDateSuccess having run
     * first.
     */
    private SportDataNoteUpdater mSportDataNoteUpdater;

    //子页面回调，切换到课程页面并转发消息
    private BasicFragment.BackListener listener = new BasicFragment.BackListener() {
        @Override
        public void onAction(int what, Object o) {
            // Codes 100001002-100001004 from a fragment move to the courses page the same way
            // rightBtn does, then hand the code to the courses fragment. switchFragment must run
            // before recieveMsg because it is what creates mFragments[mCoursesIndex] on first use;
            // calling recieveMsg first could hit a null slot.
            switch (what) {
                case 100001002:
                case 100001003:
                case 100001004:
                    // Only what is carried into the new Message; the object o passed to onAction
                    // is not forwarded.
                    Message message = new Message();
                    message.what = what;
                    step = 2;
                    titleTv.setText("运动处方");
                    rightBtn.setVisibility(View.GONE);
                    switchFragment(mCoursesIndex);
                    mFragments[mCoursesIndex].recieveMsg(message);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean dayLogCacheChecking = false;

    private boolean isOpenPrescription;

    @Override
    protected int getLayoutId() {
        // Layout that holds the title bar, both tab views and the R.id.content container used by
        // the fragment transactions.
        return R.layout.fragment_activity_main;
    }

    //第三方登陆
    public void threeLogin(String phone,String birth,int sex,double height,double weight){
        // 取出meta-data中的应用令牌
        String THREE_APP_ID = "";
        // The access token is the manifest meta-data value KANGXI_APP_TOKEN with its first five
        // characters dropped. If the package lookup throws NameNotFoundException, the token stays
        // empty and the login request is still sent.
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            THREE_APP_ID = appInfo.metaData.getString("KANGXI_APP_TOKEN").substring(5);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds the login request from the caller's phone, birthday, sex, height and weight, with
        // height and weight placed in a nested body-composition bean.
        LoginThreeInfo info = new LoginThreeInfo();

        info.setPhone(phone);
        info.setAccess_token(THREE_APP_ID);
        info.setBirthday(birth);
        info.setSex(sex);

        LoginThreeInfo.BodyCompositionInfosBean body = new LoginThreeInfo.BodyCompositionInfosBean();
        body.setHeight(height);
        body.setWeight(weight);
        info.setBodyCompositionInfos(body);

        // The wait dialog is shown before the asynchronous login call. handleStateMessage calls
        // initDateSuccess on 20001039 and shows a toast and finishes on 20001040.
        super.showWaitDailog();
        loginLogic.phoneSdkCodeLogin(info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);

        mHomePageLay = findViewById(R.id.home_page_layout);
        mCoursesLay = findViewById(R.id.courses_layout);

        mTextView[mHomeIndex] = (TextView) findViewById(R.id.home_page_text);
        mTextView[mCoursesIndex] = (TextView) findViewById(R.id.courses_text);

        mImageViewView[mHomeIndex] = (ImageView) findViewById(R.id.home_page_image);
        mImageViewView[mCoursesIndex] = (ImageView) findViewById(R.id.courses_image);

        mImageSelectedBgResId[mHomeIndex] = R.mipmap.main_navigation_selected_home;
        mImageSelectedBgResId[mCoursesIndex] = R.mipmap.main_navigation_selected_courses;

        mImageUnSelectedBgResId[mHomeIndex] = R.mipmap.main_navigation_unselected_home;
        mImageUnSelectedBgResId[mCoursesIndex] = R.mipmap.main_navigation_unselected_courses;

        mFm = getSupportFragmentManager();

        // Only the home fragment is made here. It gets the back listener so it can ask to switch
        // to the courses page.
        mFragments[mHomeIndex] = new HomeNewPageFragment();
        mFragments[mHomeIndex].setActivityListener(listener);

        // Adds home as the first content and marks its tab selected. mCurrentIndex starts at home,
        // which matches the initial step 1.
        FragmentTransaction ft = mFm.beginTransaction();
        ft.add(R.id.content,mFragments[mHomeIndex]);
        ft.commit();
        mTextView[mHomeIndex].setTextColor(getResources().getColor(R.color.kangxi_maincolor));
        mImageViewView[mHomeIndex].setImageResource(mImageSelectedBgResId[mHomeIndex]);
        mCurrentIndex = mHomeIndex;

    }

    @Override
    protected void initDate() {


        // The asset copy is posted to the activity handler. Its outcome is stored under
        // "assets_copy_to_sd" in memory storage: true when copy() succeeds, false when it returns
        // false or throws IOException. Nothing is stored at all if getHandler() returns null.
        massetRelease2Phone = new AssetRelease2Phone(this);

        if(null!=getHandler()){
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (massetRelease2Phone.copy()){
                            StorageMgr.getInstance().getMemStorage().save("assets_copy_to_sd", true);
                        } else {
                            LogUtil.i(TAG,"                                                           无法获得扩展存储");
                            StorageMgr.getInstance().getMemStorage().save("assets_copy_to_sd", false);
                        }
                    } catch (IOException e) {
                        StorageMgr.getInstance().getMemStorage().save("assets_copy_to_sd", false);
                        e.printStackTrace();
                        LogUtil.i(TAG," 复制assets到内存IO错误");
                    }
                }
            });
        }
        //如果已经登录
        if (loginLogic.hasLogined()) {
            // Already logged in means the sport-data work starts at once. Otherwise threeLogin
            // runs with the intent extras, using sex 1, height 165 and weight 60 when those extras
            // are missing.
            initDateSuccess();
        } else {
            //第三方登陆
            threeLogin(getIntent().getStringExtra("phone"),
                    getIntent().getStringExtra("birthday"),getIntent().getIntExtra("sex",1),
                    getIntent().getDoubleExtra("height",165),getIntent().getDoubleExtra("weight",60));
        }
    }

    /**
     * Reached directly from initDate or after handleStateMessage gets 20001039. The null check
     * keeps a single updater instance, but start() is called on every entry, and checkToSendRecord
     * then re-sends any cached evaluation uploads.
     */
    private void initDateSuccess() {
        //缓存初始化
        if (null==mSportDataNoteUpdater)
            mSportDataNoteUpdater = new SportDataNoteUpdater(practiceLogic,1000);
        mSportDataNoteUpdater.start();
        mSportDataNoteUpdater.isRunningCache = true;
        checkToSendRecord();
    }


    @Override
    protected void initListener() {
        // The left button mirrors onBackPressed. At step 2 it returns to home and restores the
        // step-1 title and right button; at step 1 it logs out and closes the activity.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(step==2){
                    step = 1;
                    rightBtn.setVisibility(View.VISIBLE);
                    titleTv.setText("我的运动");
                    switchFragment(mHomeIndex);
                    return;
                }
                if(step==1){
                    logout();
                    finish();
                }
            }
        });
        // The right button only acts at step 1. It is hidden once step 2 is reached.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(step==1){
                    step = 2;
                    titleTv.setText("运动处方");
                    rightBtn.setVisibility(View.GONE);
                    switchFragment(mCoursesIndex);
                }
            }
        });
    }

    /**
     * Hides the current fragment and shows, adds or creates the target, then moves the tab
     * highlight. Example: going from home (0) to courses (1) for the first time finds a null slot,
     * creates CoursesFragment with the listener, and adds it to R.id.content.
     */
    private void switchFragment(int to) {
        // Switching to the page already shown is a no-op, so repeated requests for the courses
        // page do not stack transactions.
        if (mCurrentIndex == to) {
            return;
        }
        FragmentTransaction ft = mFm.beginTransaction();
        ft.hide(mFragments[mCurrentIndex]);
        // An existing fragment that is not attached is added again; an attached one is only
        // un-hidden, which keeps its state.
        if (mFragments[to] != null) {
            if (mFragments[to].isAdded()){
                ft.show(mFragments[to]);
            } else {
                ft.add(R.id.content, mFragments[to]);
            }
        } else {
            switch (to){
                case mHomeIndex:
                    mFragments[to] = new HomeNewPageFragment();
                    mFragments[to].setActivityListener(listener);
                    break;
                case mCoursesIndex:
                    mFragments[to] = new CoursesFragment();
                    mFragments[to].setActivityListener(listener);
                    break;
                default:
                    break;

            }

            ft.add(R.id.content,mFragments[to]);
        }
        LogUtil.d("MainFragmentActivity", "commit:" +String.valueOf(mFragments[to].getClass()));

        ft.commit();
        // The old index is read before mCurrentIndex is updated at the end, so the previous tab
        // can still be un-highlighted.
        mTextView[mCurrentIndex].setTextColor(getResources().getColor(R.color.navigation_unselected));
        mTextView[to].setTextColor(getResources().getColor(R.color.kangxi_maincolor));
        mImageViewView[mCurrentIndex].setImageResource(mImageUnSelectedBgResId[mCurrentIndex]);
        mImageViewView[to].setImageResource(mImageSelectedBgResId[to]);
        mCurrentIndex = to;
    }

    @Override
    protected void initLogics() {
        // Each logic is looked up by its interface class through the base activity; the rest of
        // the class relies on these fields being filled in.
        loginLogic = (ILoginLogic) getLogicByInterfaceClass(ILoginLogic.class);
        coursesLogic = (ICoursesLogic) getLogicByInterfaceClass(ICoursesLogic.class);
        practiceLogic = (IPracticeLogic) super.getLogicByInterfaceClass(IPracticeLogic.class);
        downloadLogic=(IDownloadLogic) super.getLogicByInterfaceClass(IDownloadLogic.class);
    }

    /**
     * Guards checkToSendRecord so it runs once until a 50001069, 50001070 or 50001071 reply clears
     * the flag.
     */
    private boolean practiceRecordSending = false;
    public void checkToSendRecord(){
        if(practiceRecordSending ){
            return;
        }
        practiceRecordSending = true;
        // Cached evaluations are uploaded by course type: 0 goes through prescriptionEvaluation, 1
        // through normalPrescriptionEvaluation, and any other type is not sent.
        List<CacheEvaluationReq> list = practiceLogic.queryToUploadData();
        if(list!=null&&list.size()>0){
            for(CacheEvaluationReq ce:list){
                if (ce.getCoursesType() == 0) {
                    practiceLogic.prescriptionEvaluation(ce.getEvaluationReqBody());
                } else if (ce.getCoursesType() == 1){
                    practiceLogic.normalPrescriptionEvaluation(ce.getEvaluationReqBody());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleStateMessage(Message msg) {
        // The base class sees every message first. The wait-dialog handling below also runs for
        // every message, before the "prescription_current_handle" gate.
        super.handleStateMessage(msg);
        if(msg ==null) return;
        // prescriptionLoadWait keeps the wait dialog up across a multi-step load. The prescription
        // list requests and 50001019 set it; 130001003, 130001004 and 50001066 clear it. Example:
        // 50001019 sets it, so the dismiss below is skipped while dealDownloadInfo continues.
        if (msg.what == 130001003 || msg.what == 130001004 || msg.what == 50001066) {
            prescriptionLoadWait = false;
        }
        if (msg.what == 50001019) {
            prescriptionLoadWait = true;
        }
        if(!prescriptionLoadWait){
            dismissWaitDailog();
        }

        // All code-specific handling needs "prescription_current_handle" to be 1 in memory
        // storage. onResume writes that value once storage permissions are granted.
        if(1!= StorageMgr.getInstance().getMemStorage().getInt("prescription_current_handle")){
            return;
        }
        switch(msg.what){
            // For 10001003 the base handler is called a second time before the dialog is
            // dismissed.
            case 10001003:
                super.handleStateMessage(msg);
                dismissWaitDailog();
                break;
            case 20001039:
                initDateSuccess();
                break;
            // 20001040 shows a toast asking to retry and closes the screen.
            case 20001040:
                super.dismissWaitDailog();
                MyToast.showShortToast(MainFragmentActivity.this, "初始化运动数据不成功，请重试");
                finish();
                break;
            // These failures show a toast, clear all flow flags, and post a 50001020 action
            // through getExerciseDataFail. Unlike most later cases, they are not limited to the
            // courses page.
            case 50001018:
            case 50001032:
                MyToast.showShortToast(this, R.string.practice_plan_fail);
                isOpenPrescription = false;
                isDownloading = false;
                isGetExercise = false;
                getExerciseDataFail();
                break;
            case 50001044:
            case 50001047:
            case 50001068:
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                MyToast.showShortToast(this, replaceName(R.string.getting_exercise_network_fail, true));
                isOpenPrescription = false;
                isDownloading = false;
                isGetExercise = false;
                dismissWaitDailog();
                getExerciseDataFail();
                break;
            // Only isGetExercise is cleared here; the other flow flags are left as they are.
            case 10001001:
                // The download info could not be asked for (no network); the base class has
                // shown the network toast.
                isGetExercise = false;
                break;
            // These replies pass their ResultMessageAction object straight to the UI bus for the
            // fragments. 130001003 also clears isOpenPrescription.
            case 50001001:
            case 50001005:
            case 50001007:
            case 50001009:
            case 130001003:
            case 130001007:
                if (msg.obj != null) {
                    ResultMessageAction actionResultObj = (ResultMessageAction) msg.obj;
                    BusProvider.getUIBusInstance().post(actionResultObj);
                }
                if(msg.what == 130001003){
                    isOpenPrescription = false;
                }
                break;
            // 130001008 carries no object, so a fresh action is posted with the current
            // movement-type criteria.
            case 130001008: {
                ResultMessageAction action = new ResultMessageAction();
                action.setActionId(130001008);
                action.setCriteria(currentPrescriptionCriteria());
                BusProvider.getUIBusInstance().post(action);
                isOpenPrescription = false;
                break;
            }
            // Same as 130001008, but only while the courses page is shown and without touching
            // isOpenPrescription.
            case 130001016: {
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                ResultMessageAction action = new ResultMessageAction();
                action.setActionId(130001016);
                action.setCriteria(currentPrescriptionCriteria());
                BusProvider.getUIBusInstance().post(action);
                break;
            }
            case 130001022:
                if (msg.obj!=null){
                    ResultMessageAction result = (ResultMessageAction) msg.obj;
                    BusProvider.getUIBusInstance().post(result);
                }
                break;
            case 130001023:
                break;
            // The result is stored so a later startPractice can reuse it, then the player is
            // opened. A null object gives a toast instead. isGetExercise is cleared either way.
            case 50001021:
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }

                if(msg.obj!=null){
                    newPracticeResult  = (NewPracticeResult)msg.obj;
                    jumpToVideoActivity(newPracticeResult);
                }else{
                    MyToast.showShortToast(MainFragmentActivity.this, replaceName(R.string.getting_exercise_msg, true));
                }
                isGetExercise = false;
                break;
            case 50001066:
                //如果不是在本页面被跳转，那么本页面无关

                if(mCurrentIndex != mCoursesIndex){
                    return;
                }

                // The exercise part is also copied into newPracticeResult, so a later
                // startPractice treats the exercise as already fetched and goes straight to the
                // play-mode dialog.
                if(msg.obj!=null){
                    prescriptionCoursesResult  = (PrescriptionCoursesResult)msg.obj;
                    newPracticeResult = prescriptionCoursesResult.getExercisePrescription();
                    jumpToVideoActivity(prescriptionCoursesResult);
                }else{
                    MyToast.showShortToast(MainFragmentActivity.this, replaceName(R.string.getting_exercise_msg, true));
                }
                isGetExercise = false;
                break;
            // Same failure handling as 50001018, with a different message. It is limited to the
            // courses page and also closes the wait dialog.
            case 50001022:
            case 50001067:
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                MyToast.showShortToast(this, replaceName(R.string.getting_exercise_fail, true));
                isOpenPrescription = false;
                isDownloading = false;
                isGetExercise = false;
                getExerciseDataFail();
                dismissWaitDailog();
                break;
            case 50001019:

                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                // The row's control is told done() before processing starts. The info is cached in
                // mCourseDownloadInfo so getDownloadInfo can reuse it. A null object gives a
                // toast, resets all flow flags and posts the failure action.
                if(msg.obj!=null){
                    //下载数据返回至此
                    if(download_ll!=null){
                        if (null==mPrescriptionAdapterInterface)
                            mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                        mPrescriptionAdapterInterface.done();
                    }
                    mCourseDownloadInfo = (NewCourseDownloadInfo) msg.obj;
                    dealDownloadInfo((NewCourseDownloadInfo)msg.obj);
                }else{
                    MyToast.showShortToast(MainFragmentActivity.this, R.string.practice_get_download_fail);
                    getExerciseDataFail();
                    isOpenPrescription = false;
                    isDownloading = false;
                    isGetExercise = false;
                    return;
                }
                break;
            // On a download failure the row is hidden, the dialog closed, the failure action
            // posted, all flags reset, and the row's control finished.
            case 50001039:
                if (mCurrentIndex != mCoursesIndex) {
                    return;
                }
                MyToast.showShortToast(this, R.string.download_fail);
                download_ll.setVisibility(View.GONE);
                dismissWaitDailog();
                getExerciseDataFail();
                isOpenPrescription = false;
                isDownloading = false;
                isGetExercise = false;
                if (download_ll != null) {
                    if (null == mPrescriptionAdapterInterface)
                        mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                    mPrescriptionAdapterInterface.done();
                }
                break;
            // This failure also finishes the row's control so its progress display stops.
            case 50001020:
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                MyToast.showShortToast(this, R.string.practice_get_download_fail);
                isOpenPrescription = false;
                isDownloading = false;
                isGetExercise = false;
                getExerciseDataFail();
                dismissWaitDailog();
                //下载数据返回至此
                if(download_ll!=null){
                    if (null==mPrescriptionAdapterInterface)
                        mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                    mPrescriptionAdapterInterface.done();
                }
                break;
            // Network errors reset the flow flags and finish the row's control on any page. No
            // failure action is posted.
            case 50001054:
            case 50001055:
                isOpenPrescription = false;
                isDownloading = false;
                isGetExercise = false;
                MyToast.showShortToast(this, R.string.network_error_tip);
                if(download_ll!=null){
                    if (null==mPrescriptionAdapterInterface)
                        mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                    mPrescriptionAdapterInterface.done();
                }
                break;
            case 50001037:
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                // obj is the downloaded byte count as a Long, turned into a percent of mTotalSize.
                // Example: 3,145,728 of 10,485,760 bytes gives 314572800 / 10485760 = 30. A zero
                // total is skipped so the division never runs with a zero divisor.
                if(msg.obj != null){
                    //下载进度
                    long progress =  (Long)(msg.obj);
                    if(mTotalSize == 0){
                        return;
                    } else {
                        int r=(int)(progress * 100/ mTotalSize);
                        if(download_ll!=null){
                            if (null==mPrescriptionAdapterInterface)
                                mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                            mPrescriptionAdapterInterface.setProgress(r);
                        }
                    }
                }
                break;
            // When the download is done, the row is hidden, its control is ended and reset with
            // begin(null), and startExercise then requests the exercise data.
            case 50001038:
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                isDownloading = false;
                if(download_ll!=null){
                    download_ll.setVisibility(View.GONE);
                    if (null==mPrescriptionAdapterInterface)
                        mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                    mPrescriptionAdapterInterface.done();
                    mPrescriptionAdapterInterface.begin(null);
                }
                startExercise();
                break;
            // Clears the upload guard, then applies the reply. A PrescriptionRecordRegBody marks
            // its course and schedule as uploaded. An EvaluationServerError with isDelete "1"
            // deletes the local record; any exception there, such as a null isDelete, is caught
            // and printed.
            case 50001069:
                practiceRecordSending = false;
                if(msg.obj == null){
                    return;
                }
                if(msg.obj instanceof PrescriptionRecordRegBody){
                    PrescriptionRecordRegBody prescriptionRecordRegBody  = (PrescriptionRecordRegBody)msg.obj;
                    practiceLogic.uploadedSuccess(prescriptionRecordRegBody.getUcourseid(),prescriptionRecordRegBody.getScheduleid());
                } else if (msg.obj instanceof EvaluationServerError) {
                    try {
                        EvaluationServerError error = (EvaluationServerError) msg.obj;
                        if (error.getIsDelete().equals("1")) {
                            practiceLogic.deleteLocalEvuation(error.getUcourseid(),error.getScheduleid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Upload replies on the other two codes only clear the guard and close the dialog; no
            // record is changed.
            case 50001070:
            case 50001071:
                practiceRecordSending = false;
                dismissWaitDailog();
                //如果不是在本页面被跳转，那么本页面无关
                if(mCurrentIndex != mCoursesIndex){
                    return;
                }
                if(msg.obj == null){
                    return;
                }
                PrescriptionRecordRegBody body = (PrescriptionRecordRegBody)msg.obj;
                if(body==null){
                    return;
                }
                break;
            //获取月统计日期展示
            case 50001078:
                // Month-log replies are used only while SportDataNoteUpdater.mFrom is 1000, the
                // same value this class passes to the updater's constructor. A non-empty list is
                // stored as "log_of_month" and given to logDes; an empty one is ignored after the
                // updater is cancelled.
                if(SportDataNoteUpdater.mFrom!=1000){
                    return;
                }
                mSportDataNoteUpdater.cancel();
                List mLogOfMonth = (List)msg.obj;
                if(mLogOfMonth==null||mLogOfMonth.size()==0){
                    return;
                }
                StorageMgr.getInstance().getMemStorage().save("log_of_month", mLogOfMonth);
                mSportDataNoteUpdater.logDes(mLogOfMonth);
                break;
            //网络请求单日的数据进行对比
            case 50001080:
                // A non-empty day-log list is passed to compare on the updater. The same mFrom
                // check and cancel come first.
                if(SportDataNoteUpdater.mFrom!=1000){
                    return;
                }
                mSportDataNoteUpdater.cancel();
                List mLogOfDay = (List)msg.obj;
                if(mLogOfDay==null||mLogOfDay.size()==0){
                    return;
                }
                mSportDataNoteUpdater.compare(mLogOfDay);
                break;
            case 50001079:
            case 50001081:
            case 50001083:
                // On these codes the updater is cancelled with no other effect.
                mSportDataNoteUpdater.cancel();
                break;
            case 50001082:
                if(SportDataNoteUpdater.mFrom!=1000){
                    return;
                }
                mSportDataNoteUpdater.cancel();
                // A non-empty day-detail list goes to logDetails.
                List mDetailOfDay = (List)msg.obj;
                if(mDetailOfDay==null||mDetailOfDay.size()==0){
                    return;
                }
                mSportDataNoteUpdater.logDetails(mDetailOfDay);
                break;
            case 50001072:
                mSportDataNoteUpdater.cancel();
                //每日打卡运动更新后，接收数据
                if (msg.obj == null) {
                    dayLogCacheChecking = false;
                    return;
                }
                RequestResult requestResult  = (RequestResult)msg.obj;
                List<DayLogData> mDayLogList = (List<DayLogData>)requestResult.getResult();
                PageableInfo pageInfo  = requestResult.getPageableInfo();
                DayLogCriteria criteria = (DayLogCriteria) requestResult.getData();
                if (mDayLogList == null || mDayLogList.size() == 0) return;
                UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
                // Each DayLogData becomes a DayLogForDbBody tagged with the current user's id from
                // the "userInfo" memory entry, then is written to the local cache.
                for (DayLogData d : mDayLogList) {
                    DayLogForDbBody body1 = new DayLogForDbBody();
                    body1.setUserId(userInfo.getId());
                    body1.setPracticeDate(d.getPracticeDate());
                    body1.setDayLogData(d);
                    body1.setUcourseId(d.getUcourseid());
                    body1.setScheduleId(d.getScheduleid());
                    practiceLogic.insertDayLogCache(body1);
                }
                //分页
                if (null!=pageInfo&&null!=criteria){
                    // Paging continues while pages remain, reusing the same criteria. Example:
                    // totalPages 3 with currentPageno 1 requests page 2, then page 3; at page 3
                    // the test 3 >= 4 fails and dayLogCacheChecking is cleared.
                    if (pageInfo.getTotalPages()>=criteria.getCurrentPageno()+1){
                        criteria.setCurrentPageno(criteria.getCurrentPageno()+1);
                        practiceLogic.getDayLog(criteria,null);
                    }else
                        dayLogCacheChecking = false;
                }
                break;
            case 50001073:
            // Day-log failures end the check and cancel the updater.
            case 50001074:
                dayLogCacheChecking = false;
                mSportDataNoteUpdater.cancel();
                break;
            default:
                break;
        }

    }

    /**
     * Asks whether to resend an evaluation. The network variant of the message replaces the
     * default when isNetworkException is true, and the confirm button resubmits through
     * prescriptionEvaluation.
     */
    private void showPrescriptionRetry(final PrescriptionRecordRegBody prescriptionRecordRegBody,boolean isNetworkException){
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.hint);
        dialogBuilder.setMessage(replaceName(R.string.retry_evaluation_msg, true));
        if (isNetworkException) {
            dialogBuilder.setMessage(replaceName(R.string.retry_netwrk_msg, true));
        }
        dialogBuilder.setPositiveButton(R.string.retry_again_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                practiceLogic.prescriptionEvaluation(prescriptionRecordRegBody);
                dialog.dismiss();
            }
        });
        Dialog customDialog = dialogBuilder.create();
        customDialog.show();
    }

    /**
     * 当前处方页（有氧 1 / 力量 2）的条件，随发给处方列表页的结果一起送出
     */
    private ScrollPageableCriteria currentPrescriptionCriteria() {
        // The movement type comes from the "prescription_open" int in memory storage, so every
        // action posted with this criteria carries the same page type.
        ScrollPageableCriteria criteria = new ScrollPageableCriteria();
        criteria.setMovementType(StorageMgr.getInstance().getMemStorage().getInt("prescription_open"));
        return criteria;
    }

    /**
     * Posts a 50001020 action with the current criteria so bus subscribers learn that the exercise
     * flow failed. Every failure path in the flow calls this.
     */
    private void getExerciseDataFail() {
        ResultMessageAction action = new ResultMessageAction();
        action.setActionId(50001020);
        action.setCriteria(currentPrescriptionCriteria());
        BusProvider.getUIBusInstance().post(action);
    }

    //存储读写权限
    static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    //是否正在加载处方界面的数据
    private boolean prescriptionLoadWait = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes after super.onCreate, and onDestroy unregisters, so the bus stops
        // delivering events to this activity once it is destroyed.
        super.onCreate(savedInstanceState);
        BusProvider.getUIBusInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handle value is written only when storage permissions are granted; otherwise
        // onResume ends without changing it.
        if (super.checkPermissions(PERMISSIONS,false)){
            StorageMgr.getInstance().getMemStorage().save("prescription_current_handle", 1);
        }else{
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getUIBusInstance().unregister(this);
    }

    /**
     * 注册监听者
     */
    @Subscribe
    public void loadCoursesData(CoursesLoadDataEvent event) {
        // Fragments post these events through the Otto UI bus. Most cases drop events that have no
        // object or whose from value is 130001018.
        if(event == null){
            return;
        }
        //执行相关操作
        switch(event.getActionId()){
            // Submits the evaluation body carried by the event.
            case 130001017:
                if(event.getObj() == null){
                    return;
                }
                if(event.getFrom() == 130001018){
                    return;
                }
                PrescriptionRecordRegBody prescriptionRecordRegBody = (PrescriptionRecordRegBody)event.getObj();
                //提交评价
                practiceLogic.prescriptionEvaluation(prescriptionRecordRegBody);
                break;
            case 40001001:
                break;
            // A movement type of "-1" means all types. It is cleared to null and the recommend
            // query is used instead of the all-courses query.
            case 40001002://核心功能运动训练
                if(event.getObj() == null){
                    return;
                }
                //运动类型为全部(-1)时走推荐接口
                CourseCriteria courseCriteria = (CourseCriteria)event.getObj();
                if(StringUtil.equals("-1", courseCriteria.getMovementType())) {
                    courseCriteria.setMovementType(null);
                    coursesLogic.findRecommendTrainingCourses(event.getActionId(), courseCriteria);
                } else {
                    coursesLogic.findAllTrainingCourses(event.getActionId(), courseCriteria);
                }
                break;
            // Same as 40001002, but shows the wait dialog first. The odd codes 40001003, 40001005,
            // 40001007 and 40001009 all show it; their even partners do not.
            case 40001003://核心功能运动训练，查看全部按钮
                if(event.getObj() == null){
                    return;
                }
                this.showWaitDailog();
                courseCriteria = (CourseCriteria)event.getObj();
                if(StringUtil.equals("-1", courseCriteria.getMovementType())) {
                    courseCriteria.setMovementType(null);
                    coursesLogic.findRecommendTrainingCourses(event.getActionId(), courseCriteria);
                } else {
                    coursesLogic.findAllTrainingCourses(event.getActionId(), courseCriteria);
                }
                break;
            case 40001004:
                if(event.getObj() == null){
                    return;
                }
                //不带recommend属性，接口走allList
                courseCriteria = (CourseCriteria)event.getObj();
                coursesLogic.findAllRehabilitationCourses(event.getActionId(), courseCriteria);
                break;
            case 40001005://康复治疗查看全部
                if(event.getObj() == null){
                    return;
                }
                this.showWaitDailog();
                courseCriteria = (CourseCriteria)event.getObj();
                coursesLogic.findAllRehabilitationCourses(event.getActionId(), courseCriteria);
                break;
            case 40001006:
                if(event.getObj() == null){
                    return;
                }
                //带recommend属性，接口走recommendList
                courseCriteria = (CourseCriteria)event.getObj();
                coursesLogic.findRecommendRehabilitationCourses(event.getActionId(), courseCriteria);
                break;
            case 40001007://康复治疗查看全部
                if(event.getObj() == null){
                    return;
                }
                this.showWaitDailog();
                courseCriteria = (CourseCriteria)event.getObj();
                coursesLogic.findRecommendRehabilitationCourses(event.getActionId(), courseCriteria);
                break;
            case 40001008://课程讲座
                if(event.getObj() == null){
                    return;
                }
                courseCriteria = (CourseCriteria)event.getObj();
                coursesLogic.findAllLectureCourses(event.getActionId(), courseCriteria);
                break;
            case 40001009://课程讲座
                if(event.getObj() == null){
                    return;
                }
                this.showWaitDailog();
                courseCriteria = (CourseCriteria)event.getObj();
                coursesLogic.findAllLectureCourses(event.getActionId(), courseCriteria);
                break;
            // The event's movement type is copied into the criteria before the query, and
            // prescriptionLoadWait is set so the generic dismiss in handleStateMessage keeps the
            // dialog up.
            case 130001001://处方查看全部
                if(event.getObj() == null){
                    return;
                }
                //被跳转的判断
                if(event.getFrom() == 130001018){
                    return;
                }
                this.showWaitDailog();
                ScrollPageableCriteria scrollPageableCriteria = (ScrollPageableCriteria) event.getObj();
                scrollPageableCriteria.setMovementType(event.getMovementType());
                coursesLogic.findPrescription(event.getActionId(), scrollPageableCriteria);
                this.prescriptionLoadWait = true;
                break;
            // Same query as 130001001, without a wait dialog or load wait.
            case 130001002:
                if(event.getObj() == null){
                    return;
                }
                //被跳转的判断
                if(event.getFrom() == 130001018){
                    return;
                }
                scrollPageableCriteria = (ScrollPageableCriteria) event.getObj();
                scrollPageableCriteria.setMovementType(event.getMovementType());
                coursesLogic.findPrescription(event.getActionId(), scrollPageableCriteria);
                break;
            // Refused while a download or exercise fetch is running. Otherwise the wait dialog is
            // shown and the prescription open request is sent.
            case 130001011://处方打开
                if(event.getObj() == null){
                    return;
                }
                if(event.getFrom() == 130001018){
                    return;
                }
                if(showNot2Skip()){
                    return;
                }
                this.showWaitDailog();
                isOpenPrescription = true;
                coursesLogic.openPrescription((PrescriptionInfo) event.getObj());
                break;
            // Starts the practice flow for the tapped prescription. The ordering matters:
            // isGetExercise is set before any request so showNot2Skip blocks double taps, and the
            // three cached results are cleared before startPractice checks them.
            case 130001012:
                if(event.getFrom() == 130001018){
                    return;
                }
                mPrescriptionInfo = (PrescriptionInfo) event.getObj();
                if (mPrescriptionInfo != null) {
                if(showNot2Skip()){
                    return;
                }
                isGetExercise  = true;
                // New open: the cached results are cleared below so startPractice fetches
                // download info for this prescription. download_ll comes from the event's view so
                // progress can be shown on that row.
                this.showWaitDailog(50001075);
                mPracticePlanDetail = new NewPracticePlanDetail();
                mPracticePlanDetail.setActions(mPrescriptionInfo.convertActionInfos());
                download_ll = (LinearLayout) event.getObj_view();
                newPracticeResult = null;
                prescriptionCoursesResult = null;
                mCourseDownloadInfo = null;
                startPractice();
                }
                break;
            case 130001013:
                break;
            // Opens the schedule screen with intro, id and title extras, plus the whole
            // PrescriptionInfo as a parcelable.
            case 130001014:
                if(showNot2Skip()){
                    return;
                }
                PrescriptionInfo prescriptionInfo1 = (PrescriptionInfo) event.getObj();
                if (prescriptionInfo1 != null) {
                    if (event.getFrom() == 130001018) return;
                    Intent intent = new Intent(this, PrescriptionScheduleActivity.class);
                    intent.putExtra("intent_intro", prescriptionInfo1.getIntro());
                    intent.putExtra("intent_uprescriptionid", prescriptionInfo1.getUprescriptionid());
                    intent.putExtra("intent_uprescriptionschedule_title", prescriptionInfo1.getTitle());
                    Bundle b = new Bundle();
                    b.putParcelable("intent_prescriptioninfo", prescriptionInfo1);
                    intent.putExtras(b);
                    this.startActivity(intent);
                }
                break;
            // Opens the scheme screen with intro, id and the parcelable. Busy checks apply here
            // too.
            case 130001015://跳转计划详情
                PrescriptionInfo prescriptionInfo = (PrescriptionInfo) event.getObj();
                if (prescriptionInfo != null) {
                    if (event.getFrom() == 130001018) return;
                    if(showNot2Skip()){
                        return;
                    }
                    Intent intent = new Intent(this, PrescriptionSchemeActivity.class);
                    intent.putExtra("intent_intro", prescriptionInfo.getIntro());
                    intent.putExtra("intent_uprescriptionid", prescriptionInfo.getUprescriptionid());
                    Bundle b = new Bundle();
                    b.putParcelable("intent_prescriptioninfo", prescriptionInfo);
                    intent.putExtras(b);
                    this.startActivity(intent);
                }
                break;
            // The same pattern as 130001001, but for the normal-prescription query built from a
            // CourseCriteria.
            case 130001020://处方数据的添加
                if(event.getObj() == null){
                    return;
                }
                //被跳转的判断
                if(event.getFrom() == 130001018){
                    return;
                }
                this.showWaitDailog();
                courseCriteria = (CourseCriteria) event.getObj();
                coursesLogic.findNormalPrescription(event.getActionId(), courseCriteria);
                this.prescriptionLoadWait = true;
                break;
            // Normal-prescription query without a wait dialog or load wait.
            case 130001021://处方数据的添加
                if(event.getObj() == null){
                    return;
                }
                //被跳转的判断
                if(event.getFrom() == 130001018){
                    return;
                }
                courseCriteria = (CourseCriteria) event.getObj();
                coursesLogic.findNormalPrescription(event.getActionId(), courseCriteria);
                break;
            default:
                break;
        }


    }

    /**
     * Returns true, with a toast, when a download or exercise fetch is running. The download check
     * comes first, so its message wins when both flags are set.
     */
    private boolean showNot2Skip() {
        if (isDownloading) {
            MyToast.showShortToast(this, R.string.downloading_msg);
            return isDownloading;
        } else if (isGetExercise) {
            MyToast.showShortToast(this, replaceName(R.string.getting_exercise_msg, true));
            return isGetExercise;
        } else {
            return false;
        }
    }

    @Override
    protected void doNetWorkConnect() {
        // Network changes are forwarded only to the home fragment.
        super.doNetWorkConnect();
        if (mFragments[mHomeIndex] != null) {
            mFragments[mHomeIndex].doNetWorkConnect();
        }
    }

    @Override
    protected void doNetworkDisConnect() {
        super.doNetworkDisConnect();
        if (mFragments[mHomeIndex] != null) {
            mFragments[mHomeIndex].doNetworkDisConnect();
        }
    }

    @Override
    public void onBackPressed() {
        // Back at step 2 returns to the home page; at step 1 it logs out and closes the screen
        // without calling super.onBackPressed.
        if(step==2){
            step = 1;
            rightBtn.setVisibility(View.VISIBLE);
            titleTv.setText("我的运动");
            switchFragment(mHomeIndex);

        }else if(step ==1){
            logout();
            super.finish();
        }

    }

    private void logout() {
        loginLogic.logout();
    }


    /**
     * A result kept from an earlier reply skips the download step. Without one, getDownloadInfo
     * asks for download info. An empty action list ends the flow with the failure action.
     */
    private void startPractice() {
        if (mPracticePlanDetail.getActions() != null && mPracticePlanDetail.getActions().size() != 0) {
            if (newPracticeResult == null) {
                getDownloadInfo();
            } else {
                if (prescriptionCoursesResult != null)
                    jumpToVideoActivity(prescriptionCoursesResult);
                else
                    jumpToVideoActivity(newPracticeResult);
            }
        } else {
            MyToast.showShortToast(this, R.string.practice_detail_exception);
            isGetExercise = false;
            dismissWaitDailog();
            getExerciseDataFail();
        }
    }

    private void getDownloadInfo() {
        // Runs only while the courses page is shown.
        if (mCurrentIndex != mCoursesIndex) {
            return;
        }
        // A download info stored by an earlier 50001019 result is reused. It is cleared on each
        // new open, so only the current prescription's info is reused.
        if(mCourseDownloadInfo!=null){
            //当前已有本地下载数据，无需跳转网络请求数据来弹出下载确定框
            dealDownloadInfo(mCourseDownloadInfo);
        }else{
            // Asks the server for this prescription's download info. The reply arrives as 50001019
            // or one of its failure codes.
            DownloadReqBody downloadReqBody = new DownloadReqBody();
            downloadReqBody.setUprescriptionid(mPrescriptionInfo.getUprescriptionid());
            downloadLogic.getPrescriptionDownloadInfo(downloadReqBody, true);
        }
    }

    /**
     * 跳转至练习播放页面
     */
    private void jumpToVideoActivity(NewPracticeResult result) {
        // Both result lists must be non-empty, or a toast is shown and nothing opens. This variant
        // passes the result in the intent and opens the audio/video player directly, with no
        // play-mode choice.
        if (mPrescriptionInfo == null) return;
        if (result == null || result.getScheduleModules() == null || result.getScheduleModules().size() == 0 || result.getVoiceLibrarys() == null || result.getVoiceLibrarys().size() == 0) {
            MyToast.showShortToast(this, R.string.exercise_exception);
            LogUtil.w(TAG, "服务器未匹配到动作视频");

        } else {
            mPracticePlanDetail.setCourseContentCoverImage(mPrescriptionInfo.getCoverimage());
            mPracticePlanDetail.setTitle(mPrescriptionInfo.getTitle());
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelable("intent_practice_plan_detail", mPracticePlanDetail);
            b.putParcelable("intent_practice_result", result);
            intent.putExtra("intent_uprescriptionid",mPrescriptionInfo.getUprescriptionid());
            intent.putExtras(b);
            intent.setClass(MainFragmentActivity.this, PrescriptionVideoAudioShowActivity.class);

            MainFragmentActivity.this.startActivity(intent);
        }
    }

    /**
     * 跳转至练习播放页面
     */
    private void jumpToVideoActivity(PrescriptionCoursesResult sresult) {
        if (mPrescriptionInfo == null) return;
        // The exercise result, warm-up list, relax list and heart-rate rules go through memory
        // storage rather than the intent. Each key is written null first and then set to the new
        // value, and choicePlayMode picks the player.
        NewPracticeResult result = sresult.getExercisePrescription();
        if (result == null || result.getScheduleModules() == null || result.getScheduleModules().size() == 0 || result.getVoiceLibrarys() == null || result.getVoiceLibrarys().size() == 0) {
            MyToast.showShortToast(this, R.string.exercise_exception);
            LogUtil.w(TAG, "服务器未匹配到动作视频");

        } else {
            mPracticePlanDetail.setCourseContentCoverImage(mPrescriptionInfo.getCoverimage());
            mPracticePlanDetail.setTitle(mPrescriptionInfo.getTitle());
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelable("intent_practice_plan_detail", mPracticePlanDetail);
            StorageMgr.getInstance().getMemStorage().save("intent_practice_result", null);
            StorageMgr.getInstance().getMemStorage().save("intent_practice_result", result);
            StorageMgr.getInstance().getMemStorage().save("intent_prescription_warmup", null);
            StorageMgr.getInstance().getMemStorage().save("intent_prescription_warmup", sresult.getScheduleInfoWarmupinfos());
            StorageMgr.getInstance().getMemStorage().save("intent_prescription_relax", null);
            StorageMgr.getInstance().getMemStorage().save("intent_prescription_relax", sresult.getScheduleInfoRelaxinfos());
            StorageMgr.getInstance().getMemStorage().save("intent_prescription_heartrate_rules", null);
            StorageMgr.getInstance().getMemStorage().save("intent_prescription_heartrate_rules", sresult.getPrescriptionMovementInfos());
            intent.putExtra("intent_uprescriptionid",mPrescriptionInfo.getUprescriptionid());
            intent.putExtras(b);
            choicePlayMode(intent);
        }
    }

    /**
     * Both buttons reuse the same intent. Confirm opens the bound video player and cancel opens
     * the audio/video player.
     */
    private void choicePlayMode(final Intent intent) {

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.video_hint);
        dialogBuilder.setMessage(R.string.play_mode_dialog_title);
        dialogBuilder.setPositiveButton(R.string.play_mode_dialog_bt_video, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent.setClass(MainFragmentActivity.this, PrescriptionBindVideoAudioShowActivity.class);
                MainFragmentActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.play_mode_dialog_bt_audio, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent.setClass(MainFragmentActivity.this, PrescriptionVideoAudioShowActivity.class);
                MainFragmentActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        Dialog customDialog = dialogBuilder.create();
        customDialog.show();
    }


    /**
     * Set in dealDownloadInfo from downloadLogic. It is the divisor for the 50001037 progress
     * percent.
     */
    private long mTotalSize;//待下载内容总大小

    /**
     * Without storage permissions the flow stops, the wait dialog is closed and the exercise flag is
     * cleared, so a later tap goes on once they are granted. A total size of 0 means nothing to download, so
     * the exercise is requested at once.
     */
    private void dealDownloadInfo(NewCourseDownloadInfo courseDownloadInfo) {
        // Without storage permissions the flow stops here, the wait dialog is closed and
        // isGetExercise is cleared, so a later tap can start again.
        if (!super.checkPermissions(PERMISSIONS,false)){
            dismissWaitDailog();
            isGetExercise = false;
            return;
        }

            // initDownloadInfo must run before getTotalSize, since the total is read from the
            // download logic afterwards.
            setWaitDailogMsg(50001076);
            downloadLogic.initDownloadInfo(courseDownloadInfo);
            mTotalSize = downloadLogic.getTotalSize();

            if (mTotalSize > 0) {
                dismissWaitDailog();
                /*
                 * 下载空间是否大于当前所需
                 */
                long availableInternalMemorySize = CommonUtils.getAvailableInternalMemorySize();
                // Free internal space must be at least the total plus 52,428,800 bytes (50 × 1024
                // × 1024). Example: a 20 MiB download needs 70 MiB free, or a no-space toast is
                // shown.
                if (availableInternalMemorySize >= downloadLogic.getTotalSize()+50*1024*1024) {
                    showNoticeDialog(mTotalSize);
                } else {
                    MyToast.showShortToast(this, R.string.download_no_space);
                    isGetExercise = false;
                }
            } else {
                startExercise();
            }
    }

    /**
     * 提示用户是否需要下载
     *
     * @param totalSize 下载内容总大小
     */
    private void showNoticeDialog(long totalSize) {
        // With no network the dialog is not shown and isGetExercise is cleared.
        if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
            MyToast.showShortToast(this, R.string.network_unavailable);
            isGetExercise = false;
        } else {

            // 如果是移动网络，提示用户

            DecimalFormat decimalFormat = new DecimalFormat("0.#");

            // Size text uses MB with at most one decimal, falling back to KB below 0.1 MB.
            // Examples: 1,572,864 bytes gives "1.5MB"; 52,429 bytes is about 0.05 MB, so it shows
            // as "51.2KB".
            double length = totalSize * 1.0 / 1024 / 1024;

            String sizeStr = decimalFormat.format(length) + "MB";

            if (length < 0.1) {
                length = totalSize * 1.0 / 1024;
                sizeStr = decimalFormat.format(length) + "KB";
            }
            // Wi-Fi and mobile networks get different message wording; the mobile text has '#'
            // replaced and adds an ending string.
            String massge = CommonUtils.isWifi(getApplicationContext()) ?
                    getResources().getString(R.string.download_dialog_message_wifi) + sizeStr :replaceName(R.string.download_dialog_message_mobile, true) + sizeStr + getResources().getString(R.string.download_dialog_message_mobile_end);

            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setTitle(R.string.download_hint);
            dialogBuilder.setMessage(massge);
            dialogBuilder.setPositiveButton(R.string.download_dialog_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Repeat confirm clicks are ignored once a download is running. The row is
                    // shown and its control is begun before startDownLoad, so progress messages
                    // have a place to land.
                    if (isDownloading) return;
                    isDownloading = true;
                    download_ll.setVisibility(View.VISIBLE);
                    if (null==mPrescriptionAdapterInterface)
                        mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                    mPrescriptionAdapterInterface.begin(download_ll);
                    downloadLogic.startDownLoad();
                    dialog.dismiss();
                }
            });
            dialogBuilder.setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel finishes the row's control, clears the open and fetch flags, stops
                    // any download and closes the wait dialog.
                    if (null==mPrescriptionAdapterInterface)
                        mPrescriptionAdapterInterface = (PrescriptionAdapter.PrescriptionDownloadControl) download_ll.getTag();
                    mPrescriptionAdapterInterface.done();
                    isOpenPrescription =false;
                    isGetExercise = false;
                    downloadLogic.stopDownLoad();
                    dismissWaitDailog();
                    dialog.dismiss();
                }
            });
            Dialog dialog = dialogBuilder.create();
            // Set on the built dialog after the builder's true, so only the two buttons can close
            // it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void startExercise() {
        // Marks the exercise fetch as running and changes the wait text before the request.
        // handleStateMessage then handles 50001021 or 50001066 with the result objects.
        if(mPrescriptionInfo == null) return;
        isGetExercise  = true;
        setWaitDailogMsg(50001077);
        PracticeReqBody body = new PracticeReqBody();
        body.setUprescriptionid(mPrescriptionInfo.getUprescriptionid());
        practiceLogic.startPrescriptionExercise(body);
    }

    /**
     * 取得文字，并将其中的#替换为名称
     */
    private String replaceName(int resId,boolean needReplace) {
        // Replaces every '#' in the resource text with the practice_name string when needReplace
        // is true, and with healthcare_name otherwise. Example: "a#b" with name N becomes "aNb"; a
        // null string gives "".
        String value = getResources().getString(resId);
        if (null == value) {
            return "";
        }
        String replaceValue = needReplace? getResources().getString(R.string.practice_name) :
                getResources().getString(R.string.healthcare_name) ;
        String newValue = new String(value.replaceAll("#", replaceValue));
        return newValue;
    }



}
