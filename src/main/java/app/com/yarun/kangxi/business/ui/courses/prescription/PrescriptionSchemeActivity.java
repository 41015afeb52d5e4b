/*
 * Shows one prescription schedule's schemes as a tab strip over a paged view and, on "去练习", takes
 * the user through fetching, downloading and opening the exercise. Scheme data arrives through
 * handleStateMessage, is grouped into mHashMapData, pushed into the tab adapter and then into
 * fragments by buildFragment. The practice path runs startPractice, getDownloadInfo,
 * dealDownloadInfo and the size dialog, then the download progress and completion messages,
 * startExercise, and finally jumpToVideoActivity and the play-mode dialog. The flags isGetExercise
 * and isDownloading are shared across these steps to refuse further taps while a run is in
 * progress, and results are cached in fields so a later tap can skip the network. Hand-off to
 * other screens goes partly through intent extras and partly through StorageMgr's in-memory store,
 * several of whose keys onDestroy sets to null.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.logic.courses.download.IDownloadLogic;
import app.com.yarun.kangxi.business.model.courses.addition.download.ActionAndVoiceDownload;
import app.com.yarun.kangxi.business.model.courses.addition.download.ActionInfo;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.EvaluationServerError;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionCoursesResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.DemoActionInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionScheduleInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeTabInfo;
import app.com.yarun.kangxi.business.ui.adapter.prescription.PrescriptionSchemeTabAdapter;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;
import app.com.yarun.kangxi.business.ui.basic.view.CustomViewPage;
import app.com.yarun.kangxi.business.ui.basic.view.HeaderView;
import app.com.yarun.kangxi.business.ui.basic.view.HorizontalProgressBarWithNumber;
import app.com.yarun.kangxi.business.ui.basic.view.MyToast;
import app.com.yarun.kangxi.business.ui.courses.practice.PracticeVideoAudioShowActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrescriptionSchemeActivity extends BasicFragmentActivity {
    protected String TAG = PrescriptionSchemeActivity.class.getSimpleName();
    private boolean isShowNextButton = false;
    private String uprescriptionscheduleName = "";
    /**
     * Schedule id sent in startExercise's request; read from the intent, -1 when the extra is
     * absent, and replaced by the prescription's own schedule id when the intent carries -1000.
     */
    private int uprescriptionscheduleid;
    private PrescriptionInfo mPrescriptionInfo;     //课程详情信息
    private ICoursesLogic mCoursesLogic;
    private HeaderView head_view;
    private RecyclerView rv_scheme_head;
    private TextView tv_download;
    private LinearLayout go_practice_ll;              //“去练习”布局
    private PrescriptionSchemeTabAdapter mPrescriptionSchemeTabAdapter;
    private IDownloadLogic downloadLogic;              //下载逻辑
    private NoDoubleClickListener mNoDoubleClickListener;
    private IPracticeLogic practiceLogic;
    private NewPracticePlanDetail mPracticePlanDetail;
    private NewCourseDownloadInfo mCourseDownloadInfo;
    private NewPracticeResult newPracticeResult;
    private LinearLayout download_ll;
    private HorizontalProgressBarWithNumber practiceDownloadProgressbar;
    /**
     * Byte total of the pending download as reported by downloadLogic after initDownloadInfo; it
     * is the divisor for progress percentages, and only a positive total opens the download dialog
     * that starts a download.
     */
    private long mTotalSize;
    private boolean isGetExercise;        //是否正在获取练习
    /**
     * True from the size dialog's confirm button until the completion or failure message; while
     * set, taps on "去练习" only show a toast.
     */
    private boolean isDownloading;
    private int schemeid;
    /**
     * Last exercise result from the server; buildCourseData rewrites its lists in place before it
     * is opened.
     */
    private PrescriptionCoursesResult prescriptionCoursesResult;
    List<PrescriptionSchemeFragment> fragmentList;
    CustomViewPage mViewPager;
    /**
     * Scheme groups by key; the data handler stores every scheme under the single key "class", so
     * the map holds at most one entry and buildFragment builds at most one page.
     */
    private HashMap<String, List<PrescriptionSchemeInfo>> mHashMapData = new HashMap<>();
    /**
     * Page and tab shown; set by tab clicks and reused by buildFragment, which resets a negative
     * value to 0.
     */
    int currentIndex = 0;

    /**
     * One-decimal pattern for the download progress text, e.g. 37.54 is shown as "37.5".
     */
    private DecimalFormat df = new DecimalFormat("0.0");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    protected void initView() {
        // -1 is the default when the extra is missing; -1000 makes the code take the id from the
        // passed PrescriptionInfo instead.
        uprescriptionscheduleid = getIntent().getIntExtra("intent_uprescriptionscheduleid", -1);
        uprescriptionscheduleName = StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr");
        mPrescriptionInfo = (PrescriptionInfo) getIntent().getParcelableExtra("intent_prescriptioninfo");
        if (mPrescriptionInfo != null && uprescriptionscheduleid == -1000)
            uprescriptionscheduleid = mPrescriptionInfo.getUprescriptionscheduleid();

        // The key is written in both branches: the title when there is info with a non-empty
        // title, an empty string otherwise.
        if (mPrescriptionInfo != null && !StringUtil.isNullOrEmpty(mPrescriptionInfo.getTitle())) {
            StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedule_name", mPrescriptionInfo.getTitle());
        } else {
            StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedule_name", "");
        }

        isShowNextButton = getIntent().getBooleanExtra("intent_prescription_next_button", false);
        head_view = (HeaderView) findViewById(R.id.header_view);
        head_view.backImageView.setImageResource(R.mipmap.back);
        go_practice_ll = (LinearLayout) findViewById(R.id.go_practice_ll);

        //根据开启状态显示“去练习”，无状态时默认显示
        PrescriptionScheduleInfo scheduleInfo = (PrescriptionScheduleInfo) StorageMgr.getInstance().getMemStorage().getObject("intent_prescription_open");
        if (scheduleInfo != null) {
            if (scheduleInfo.isOpen()) go_practice_ll.setVisibility(View.VISIBLE);
            else go_practice_ll.setVisibility(View.GONE);
        } else {
            go_practice_ll.setVisibility(View.VISIBLE);
        }

        tv_download = (TextView) findViewById(R.id.tv_download);
        rv_scheme_head = (RecyclerView) findViewById(R.id.rv_scheme_head);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_scheme_head.setLayoutManager(linearLayoutManager);
        rv_scheme_head.setHasFixedSize(true);

        mViewPager = (CustomViewPage) findViewById(R.id.prescription_scheme_viewpager);
        mViewPager.setScanScroll(false);

        download_ll = (LinearLayout) findViewById(R.id.download_ll);
        // The bar is looked up inside download_ll; both are shown together by the download
        // dialog's confirm button and hidden together on completion or failure.
        practiceDownloadProgressbar = (HorizontalProgressBarWithNumber) download_ll.findViewById(R.id.practice_download_progressbar);
    }

    /**
     * Builds one PrescriptionSchemeFragment per group in mHashMapData, installs a new pager
     * adapter and shows currentIndex. It must run after mPrescriptionSchemeTabAdapter.refreshData,
     * since the current page is filled from the adapter's getData. With more than 10 groups it
     * returns at once and the previous fragmentList stays as it was.
     */
    private void buildFragment() {
        int arrayCount = mHashMapData.size();
        if (arrayCount > 10 || arrayCount > 10)
            return;
        fragmentList = new ArrayList<PrescriptionSchemeFragment>();
        for (int i = 0; i < arrayCount; i++) {
            // Each fragment gets the schedule name read from in-memory storage in initView and the
            // no-op listener declared at the end of the class.
            PrescriptionSchemeFragment fragment = new PrescriptionSchemeFragment(uprescriptionscheduleName);
            fragment.setActivityListener(listener);
            fragmentList.add(fragment);
        }
        // A new adapter over the new list each time, so a second data message replaces every page
        // instead of appending to them.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        if (currentIndex < 0)
            currentIndex = 0;
        switchFragment(currentIndex);

        //用适配器中的数据刷新当前页
        List<PrescriptionSchemeInfo> currentSchemeInfos = mPrescriptionSchemeTabAdapter.getData();
        // An empty current tab leaves schemeid unchanged and no page is refreshed.
        if (currentSchemeInfos == null || currentSchemeInfos.size() == 0)
            return;
        // schemeid is taken from the first scheme of the current tab, past the section titles that
        // getData put in the list. startExercise later sends it, so it must be set before "去练习"
        // can reach the exercise request.
        for (PrescriptionSchemeInfo info : currentSchemeInfos)
            if (StringUtil.isNullOrEmpty(info.actionType)) { schemeid = info.getSchemeid(); break; }
        fragmentList.get(currentIndex).refreshData(currentSchemeInfos);
    }

    @Override
    protected void initDate() {
        // Needs mPrescriptionInfo from the intent and mCoursesLogic from initLogics; the scheme
        // list comes back later as a message handled in handleStateMessage.
        head_view.title.setText(mPrescriptionInfo.getTitle());
        mCoursesLogic.findPrescriptionScheme(uprescriptionscheduleid);
    }

    @Override
    protected void initListener() {
        // One listener serves the back button, every tab item and "去练习", dispatching by view id;
        // tab items carry their PrescriptionSchemeTabInfo in the view tag.
        mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.backLayout) {
                    // Any running download is stopped before the screen closes.
                    downloadLogic.stopDownLoad();
                    finish();
                } else if (viewId == R.id.title_item_layout) {
                    PrescriptionSchemeTabInfo tabInfo = (PrescriptionSchemeTabInfo) v.getTag();
                    if (tabInfo == null) return;
                    // Tapping the tab already selected does nothing, so its page is not refreshed
                    // again.
                    if (mPrescriptionSchemeTabAdapter.getTabIndex() == tabInfo.getPostion()) return;
                    mPrescriptionSchemeTabAdapter.setTabIndex(tabInfo.getPostion());
                    mPrescriptionSchemeTabAdapter.notifyDataSetChanged();
                    MyToast.showShortToast(getBaseContext(), "点击" + tabInfo.getName());

                    currentIndex = tabInfo.getPostion();
                    switchFragment(currentIndex);

                    // The page is refreshed from the tab's own list, not from the adapter's
                    // getData as buildFragment does.
                    fragmentList.get(currentIndex).refreshData(tabInfo.getPrescriptionSchemeInfos());
                } else if (viewId == R.id.go_practice_ll) {
                    // The two flags turn the tap into a toast while a download or an exercise
                    // request from an earlier tap is still running.
                    if (isDownloading) {
                        MyToast.showShortToast(getBaseContext(), R.string.downloading_msg);
                        return;
                    }
                    if (isGetExercise) {
                        MyToast.showShortToast(getBaseContext(), replaceName(R.string.getting_exercise_msg, true));
                        return;
                    }
                    // Set before any request so further taps are refused; the failure branches
                    // here and in handleStateMessage clear it again, and a path that leaves it set
                    // keeps the button locked.
                    isGetExercise = true;
                    showWaitDailog(50001075);
                    if (mPrescriptionInfo != null) {
                        mPracticePlanDetail = new NewPracticePlanDetail();
                        // The plan's actions come from the prescription info; startPractice ends
                        // the tap when that list is empty.
                        mPracticePlanDetail.setActions(mPrescriptionInfo.convertActionInfos());
                        startPractice();
                    }
                }
            }
        };

        //初始化适配器
        mPrescriptionSchemeTabAdapter = new PrescriptionSchemeTabAdapter(this, mNoDoubleClickListener);
        // The tab adapter gets the same listener, so tab item clicks reach the title_item_layout
        // branch above.
        rv_scheme_head.setAdapter(mPrescriptionSchemeTabAdapter);

        head_view.backLayout.setOnClickListener(mNoDoubleClickListener);
        go_practice_ll.setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as the current handler; handleStateMessage ignores messages unless the
        // stored value is 2, so handling resumes whenever the screen comes back to the front.
        StorageMgr.getInstance().getMemStorage().save("prescription_current_handle", 2);
    }

    @Override
    protected void initLogics() {
        // These three logic objects must be in place before initDate and before any click, since
        // both call into them.
        mCoursesLogic = (ICoursesLogic) getLogicByInterfaceClass(ICoursesLogic.class);
        practiceLogic = (IPracticeLogic) super.getLogicByInterfaceClass(IPracticeLogic.class);
        downloadLogic = (IDownloadLogic) super.getLogicByInterfaceClass(IDownloadLogic.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // The wait dialog is dismissed for every message, including ones this screen then ignores.
        dismissWaitDailog();
        if (StorageMgr.getInstance().getMemStorage().getInt("prescription_current_handle") != 2)
            return;
        switch (msg.what) {
            case 50001018:
            case 50001032: {
                MyToast.showShortToast(this, R.string.practice_plan_fail);
                break;
            }
            // A null payload ends the tap with a toast; otherwise the info is cached so a later
            // getDownloadInfo reuses it without a new request.
            case 50001019: {
                if (msg.obj == null) {
                    MyToast.showShortToast(this, R.string.practice_get_download_fail);
                    isGetExercise = false;
                    return;
                } else {
                    mCourseDownloadInfo = (NewCourseDownloadInfo) msg.obj;
                    dealDownloadInfo(((NewCourseDownloadInfo) msg.obj));
                }
                break;
            }
            case 50001020:
                MyToast.showShortToast(this, R.string.practice_get_download_fail);
                isGetExercise = false;
                break;
            case 50001066: {
                if (msg.obj == null) {
                    MyToast.showShortToast(this, replaceName(R.string.getting_exercise_msg, true));
                } else {
                    // Caching both the whole result and its exercise part makes the next
                    // startPractice skip the download path and open the player directly.
                    prescriptionCoursesResult = ((PrescriptionCoursesResult) msg.obj);
                    newPracticeResult = prescriptionCoursesResult.getExercisePrescription();
                    jumpToVideoActivity(prescriptionCoursesResult);
                }
                isGetExercise = false;
                break;
            }
            case 50001022:
            case 50001067: {
                MyToast.showShortToast(this, replaceName(R.string.getting_exercise_fail, true));
                isGetExercise = false;
                break;
            }
            case 50001044:
            case 50001047:
            case 50001068: {
                MyToast.showShortToast(this, replaceName(R.string.getting_exercise_network_fail, true));
                isGetExercise = false;
                break;
            }
            case 10001001:
                // The download info could not be asked for (no network); the base class has
                // shown the network toast.
                isGetExercise = false;
                break;
            case 50001069: {
                if (msg.obj == null) return;
                // The server's answer (EvaluationServerError) comes when it returns data; its
                // isDelete "1" drops the record. Otherwise the sent record comes back.
                if (msg.obj instanceof EvaluationServerError) {
                    EvaluationServerError error = (EvaluationServerError) msg.obj;
                    if ("1".equals(error.getIsDelete())) {
                        practiceLogic.deleteLocalEvuation(error.getUcourseid(), error.getScheduleid());
                    }
                    break;
                }
                // Any other payload is taken as the record that was sent, and practiceLogic marks
                // that course and schedule as uploaded.
                PrescriptionRecordRegBody recordRegBody = (PrescriptionRecordRegBody) msg.obj;
                practiceLogic.uploadedSuccess(recordRegBody.getUcourseid(), recordRegBody.getScheduleid());
                break;
            }
            case 50001070:
            case 50001071: {
                if (msg.obj == null) return;
                PrescriptionRecordRegBody recordRegBody = (PrescriptionRecordRegBody) msg.obj;
                // Only the payload is checked; no state changes for these two messages.
                if (recordRegBody == null) return;
                break;
            }
            case 50001054:
            case 50001055: {
                MyToast.showShortToast(this, R.string.network_error_tip);
                break;
            }
            case 50001084:   //对比成功
            case 50001086:
            case 50001088: {
                // On a match, the locally stored action and voice data replace the server's lists
                // before the player opens.
                buildCourseData();
                break;
            }
            case 50001085:    //对比不一致
            case 50001087:
            case 50001089: {
                MyToast.showShortToast(getBaseContext(), "课程媒体库不正确，无法进入播放");
                break;
            }
            case 50001037: {
                if (msg.obj != null) {
                    //计算下载进度
                    float val = ((Long) msg.obj).longValue() * 100f / mTotalSize;
                    practiceDownloadProgressbar.setProgress((int) (val));
                    String progress = "已经下载" + df.format(val) + "%";
                    tv_download.setText(progress);
                }
                break;
            }
            case 50001038: {
                practiceDownloadProgressbar.setProgress((int) (mTotalSize));
                practiceDownloadProgressbar.setVisibility(View.GONE);
                download_ll.setVisibility(View.GONE);
                isDownloading = false;
                // The download finished, so the flow moves on to asking for the exercise itself.
                startExercise();
                break;
            }
            case 50001039: {
                MyToast.showShortToast(this, R.string.download_fail);
                download_ll.setVisibility(View.GONE);
                practiceDownloadProgressbar.setVisibility(View.GONE);
                // Both flags are cleared so the next tap starts over from getDownloadInfo, which
                // reuses the cached download info.
                isDownloading = false;
                isGetExercise = false;
                break;
            }
            case 130001009://处方方案数据
                if (msg.obj != null) {
                    // The whole list is kept in in-memory storage and grouped under "class"; the
                    // map is cleared first so repeated messages do not pile up entries.
                    List<PrescriptionSchemeInfo> schemeInfos = (List<PrescriptionSchemeInfo>) msg.obj;
                    if (schemeInfos != null && schemeInfos.size() > 0) {
                        StorageMgr.getInstance().getMemStorage().save("store_scheme_info", schemeInfos);
                        mHashMapData.clear();
                        for (int i = 0; i < schemeInfos.size(); i++) {
                            PrescriptionSchemeInfo schemeInfo = schemeInfos.get(i);
                            List<PrescriptionSchemeInfo> prescriptionSchemeInfos = mHashMapData.get("class");
                            if (prescriptionSchemeInfos == null) {
                                List<PrescriptionSchemeInfo> infos = new ArrayList<PrescriptionSchemeInfo>();
                                infos.add(schemeInfo);
                                mHashMapData.put("class", infos);
                            } else {
                                prescriptionSchemeInfos.add(schemeInfo);
                            }
                        }
                    }

                    // The adapter is refreshed first because buildFragment reads the current tab's
                    // list from it. An empty list skips the grouping but still refreshes with the
                    // previous map and rebuilds the pages.
                    mPrescriptionSchemeTabAdapter.refreshData(mHashMapData);
                    buildFragment();

                }
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the action, level and voice lists of the exercise result with the ones stored
     * locally for its schedule, then opens the player. If the local store has neither actions nor
     * voices, a toast is shown and the result is opened unchanged. Requires
     * prescriptionCoursesResult with a non-null exercise part, which the exercise-result message
     * sets.
     */
    private void buildCourseData() {
        ActionAndVoiceDownload actionAndVoiceDownload = practiceLogic.getActionAndVoice(prescriptionCoursesResult.getExercisePrescription().getScheduleid());
        List<DemoActionInfo> mDemoActionInfos = new ArrayList<DemoActionInfo>();
        // Raw list that collects every level entry of every action, in action order.
        List mActionLevelInfos = new ArrayList();
        List<ActionInfo> actionInfos = actionAndVoiceDownload.getActionInfos();
        List<VoiceLibrary> voiceLibraryInfos = actionAndVoiceDownload.getVoiceLibraryInfos();
        if ((actionInfos == null || actionInfos.size() == 0) && (voiceLibraryInfos == null || voiceLibraryInfos.size() == 0)) {
            MyToast.showShortToast(this, "本地课程媒体库数据不完整，使用旧数据播放");
            jumpToVideoActivity(prescriptionCoursesResult);
            return;
        }
        if (actionInfos != null && actionInfos.size() > 0) {
            for (int i = 0; i < actionInfos.size(); i++) {
                ActionInfo actionInfo = actionInfos.get(i);
                // Null entries are skipped; each other action adds one DemoActionInfo and all of
                // its levels, e.g. two actions with 3 and 2 levels give 2 infos and 5 levels.
                if (actionInfo == null) continue;
                DemoActionInfo demoActionInfo = new DemoActionInfo();
                demoActionInfo.setActionid(actionInfo.getActionid());
                demoActionInfo.setTitle(actionInfo.getTitle());
                demoActionInfo.setCoverImage(actionInfo.getCoverImage());
                demoActionInfo.setIntro(actionInfo.getIntro());
                demoActionInfo.setDemoVideoPath(actionInfo.getDemoVideoPath());
                mDemoActionInfos.add(demoActionInfo);
                mActionLevelInfos.addAll(actionInfo.getActionLevelInfos());
            }
        }

        NewPracticeResult practiceResult = prescriptionCoursesResult.getExercisePrescription();
        if (practiceResult != null) {
            // The lists are emptied and refilled in place, so the same result object handed to the
            // player holds the local data.
            practiceResult.getActionInfos().clear();
            practiceResult.getActionLevels().clear();
            practiceResult.getVoiceLibrarys().clear();

            practiceResult.getActionInfos().addAll(mDemoActionInfos);
            practiceResult.getActionLevels().addAll(mActionLevelInfos);
            practiceResult.getVoiceLibrarys().addAll(voiceLibraryInfos);
        }

        List<NewPracticeResult> relaxList = prescriptionCoursesResult.getScheduleInfoRelaxinfos();
        List<NewPracticeResult> warmupList = prescriptionCoursesResult.getScheduleInfoWarmupinfos();
        // Warm-up and relax parts keep their other data but have their action and level lists
        // emptied.
        if (relaxList != null && relaxList.size() > 0) {
            for (NewPracticeResult result : relaxList) {
                result.getActionInfos().clear();
                result.getActionLevels().clear();
            }
        }
        if (warmupList != null && warmupList.size() > 0) {
            for (NewPracticeResult result : warmupList) {
                result.getActionInfos().clear();
                result.getActionLevels().clear();
            }
        }

        jumpToVideoActivity(prescriptionCoursesResult);

    }

    /**
     * Serves pages straight from fragmentList, which buildFragment fills before creating the
     * adapter; the page count follows that list's size.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

    }

    /**
     * Animated move of the pager to page i; callers keep currentIndex and the tab adapter's index
     * in step with it.
     */
    private void switchFragment(int i) {
        mViewPager.setCurrentItem(i, true);
    }

    /**
     * Continues a "去练习" tap after the plan was built: with no cached exercise result it goes to
     * the download step, otherwise it clears the flag and opens the cached result without a
     * request.
     */
    private void startPractice() {
        // A plan without actions cannot be played. The toast is shown, nothing is requested and the
        // tap's flag and wait dialog are cleared.
        if (mPracticePlanDetail.getActions() == null || mPracticePlanDetail.getActions().size() == 0) {
            MyToast.showShortToast(this, R.string.practice_detail_exception);
            isGetExercise = false;
            dismissWaitDailog();
            return;
        }

        if (newPracticeResult == null) {
            getDownloadInfo();
        } else {
            isGetExercise = false;
            jumpToVideoActivity(prescriptionCoursesResult);
        }
    }

    /**
     * Shows the wait dialog and asks practiceLogic to sync course resources for the cached
     * exercise's schedule; needs newPracticeResult to be set.
     */
    private void compareSyncLib() {
        showWaitDailog();
        practiceLogic.syncCoursesResource(newPracticeResult.getScheduleid());
    }

    /**
     * Loads the string and puts the practice name in place of each '#' in it; an unknown resource
     * yields an empty string only if getString returns null.
     */
    private String replaceName(int resId) {
        String msg, name;
        msg = getResources().getString(resId);
        if (msg == null) return "";
        name = getResources().getString(R.string.practice_name);
        return new String(msg.replaceAll("#", name));
    }

    /**
     * Reuses a download info cached by an earlier message if there is one; otherwise asks
     * downloadLogic for it, and the answer returns through handleStateMessage.
     */
    private void getDownloadInfo() {
        showWaitDailog();
        if (mCourseDownloadInfo != null) {
            dealDownloadInfo(mCourseDownloadInfo);
        } else {
            DownloadReqBody downloadReqBody = new DownloadReqBody();
            // When the prescription has no uprescriptionid (0), its schedule id fills that field
            // and the schedule field too: uprescriptionid 0 with schedule id 42 sends 42 in both,
            // while uprescriptionid 7 sends only 7.
            downloadReqBody.setUprescriptionid((mPrescriptionInfo.getUprescriptionid() == 0 ? mPrescriptionInfo.getUprescriptionscheduleid() : mPrescriptionInfo.getUprescriptionid()));
            if (mPrescriptionInfo.getUprescriptionid() == 0)
                downloadReqBody.setUprescriptionscheduleid(mPrescriptionInfo.getUprescriptionscheduleid());

            downloadLogic.getPrescriptionDownloadInfo(downloadReqBody, true);
        }

    }

    /**
     * Checks that the result has at least one schedule module and one voice entry, then opens
     * PracticeVideoAudioShowActivity with the plan and the result in the intent bundle, without
     * the play-mode dialog. Needs mPracticePlanDetail set by the tap.
     */
    private void jumpToVideoActivity(NewPracticeResult practicePlanDetail) {
        //判断结果是否为空
        if (practicePlanDetail == null || practicePlanDetail.getScheduleModules() == null || practicePlanDetail.getScheduleModules().size() == 0 || practicePlanDetail.getVoiceLibrarys() == null || practicePlanDetail.getVoiceLibrarys().size() == 0) {
            MyToast.showShortToast(this, R.string.exercise_exception);
            LogUtil.w(TAG, "服务器未匹配到动作视频");
            return;
        }

        mPracticePlanDetail.setCourseContentCoverImage(mPrescriptionInfo.getCoverimage());
        mPracticePlanDetail.setTitle(mPrescriptionInfo.getTitle());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_practice_plan_detail", mPracticePlanDetail);
        bundle.putParcelable("intent_practice_result", practicePlanDetail);
        intent.putExtra("intent_uprescriptionid", mPrescriptionInfo.getUprescriptionid());
        intent.putExtras(bundle);
        intent.setClass(this, PracticeVideoAudioShowActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Later reads of these keys find null instead of this screen's scheme list, schedule name,
        // title and open state.
        StorageMgr.getInstance().getMemStorage().save("store_scheme_info", null);
        StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedulestr", null);
        StorageMgr.getInstance().getMemStorage().save("intent_uprescriptionschedule_name", null);
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_open", null);
    }

    /**
     * 跳转至练习动画
     *
     * @param prescriptionCoursesResult 练习课程数据
     */
    private void jumpToVideoActivity(PrescriptionCoursesResult prescriptionCoursesResult) {
        // Without prescription info nothing opens. The exercise part must have at least one
        // schedule module and one voice entry, or a toast ends the flow here.
        if (mPrescriptionInfo == null) return;
        NewPracticeResult practicePlanDetail = prescriptionCoursesResult.getExercisePrescription();
        //判断结果是否为空
        if (practicePlanDetail == null || practicePlanDetail.getScheduleModules() == null || practicePlanDetail.getScheduleModules().size() == 0 || practicePlanDetail.getVoiceLibrarys() == null || practicePlanDetail.getVoiceLibrarys().size() == 0) {
            MyToast.showShortToast(this, R.string.exercise_exception);
            LogUtil.w(TAG, "服务器未匹配到动作视频");
            return;
        }

        // mPracticePlanDetail is the plan built by the "去练习" tap; only its cover and title are set
        // here.
        mPracticePlanDetail.setCourseContentCoverImage(mPrescriptionInfo.getCoverimage());
        if (mPrescriptionInfo != null && !StringUtil.isNullOrEmpty(mPrescriptionInfo.getTitle())) {
            mPracticePlanDetail.setTitle(mPrescriptionInfo.getTitle());
        } else {
            mPracticePlanDetail.setTitle("");
        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_practice_plan_detail", mPracticePlanDetail);
        // The exercise result and its warm-up, relax and heart-rate lists travel through in-memory
        // storage under fixed keys, not through the intent; each key is set to null and then
        // rewritten with this result's value.
        StorageMgr.getInstance().getMemStorage().save("intent_practice_result", null);
        StorageMgr.getInstance().getMemStorage().save("intent_practice_result", practicePlanDetail);
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_warmup", null);
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_warmup", prescriptionCoursesResult.getScheduleInfoWarmupinfos());
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_relax", null);
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_relax", prescriptionCoursesResult.getScheduleInfoRelaxinfos());
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_heartrate_rules", null);
        StorageMgr.getInstance().getMemStorage().save("intent_prescription_heartrate_rules", prescriptionCoursesResult.getPrescriptionMovementInfos());
        intent.putExtra("intent_uprescriptionid", mPrescriptionInfo.getUprescriptionid());
        intent.putExtras(bundle);
        // The mode picked in the dialog decides which player activity receives this intent.
        choicePlayMode(intent);
    }

    /**
     * 设置播放模式
     */
    private void choicePlayMode(final Intent intent) {
        // Asks for video or audio mode: the positive button starts
        // PrescriptionBindVideoAudioShowActivity, the negative one
        // PrescriptionVideoAudioShowActivity, both with the same intent. Cancelling the dialog
        // starts neither.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.video_hint);
        builder.setMessage(R.string.play_mode_dialog_title);
        builder.setPositiveButton(R.string.play_mode_dialog_bt_video, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent.setClass(PrescriptionSchemeActivity.this, PrescriptionBindVideoAudioShowActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.play_mode_dialog_bt_audio, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent.setClass(PrescriptionSchemeActivity.this, PrescriptionVideoAudioShowActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Primes downloadLogic with the info and reads the total size. A positive size needs free
     * internal space of the total plus 50 MB before the confirmation dialog, e.g. a 120 MB
     * download needs 170 MB free; a zero size means nothing to fetch, so the exercise is requested
     * at once.
     */
    private void dealDownloadInfo(NewCourseDownloadInfo courseDownloadInfo) {
        // Without storage permission the flow stops here, the wait dialog is closed and the
        // exercise flag is cleared.
        if (!super.checkPermissions(PERMISSIONS, false)) {
            dismissWaitDailog();
            isGetExercise = false;
            return;
        }
        setWaitDailogMsg(50001076);
        downloadLogic.initDownloadInfo(courseDownloadInfo);
        mTotalSize = downloadLogic.getTotalSize();
        if (mTotalSize > 0L) {
            dismissWaitDailog();
            //保留50MB剩余空间
            if (CommonUtils.getAvailableInternalMemorySize() >= (downloadLogic.getTotalSize() + 50 * 1024 * 1024)) {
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
     * Without a network the tap ends here; otherwise the size is shown with at most one decimal,
     * in MB or, under 0.1 MB, in KB: 30,000 bytes is about 0.029 MB and reads "29.3KB", while
     * 5,242,880 bytes reads "5MB".
     */
    private void showNoticeDialog(long totalSize) {
        if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
            MyToast.showShortToast(this, R.string.network_unavailable);
            isGetExercise = false;
            return;
        }
        DecimalFormat df = new DecimalFormat("0.#");
        double val = totalSize;
        double kb = val * 1.0 / 1024.0;
        double mb = kb / 1024.0;
        String dw = "MB";

        //如果低于0.1MB，则提示KB
        if (mb < 0.1) {
            dw = "KB";
            mb = kb;
        }
        String temp = df.format(mb) + dw;
        String msg = null;
        // Wi-Fi and mobile data get different texts; the mobile one has the practice name put in
        // for '#' and a closing sentence appended after the size.
        if (CommonUtils.isWifi(getApplicationContext()))
            msg = getResources().getString(R.string.download_dialog_message_wifi) + temp;
        else msg = replaceName(R.string.download_dialog_message_mobile, true) + temp + getResources().getString(R.string.download_dialog_message_mobile_end);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.download_hint);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.download_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A second confirm while a download runs is ignored; otherwise the bar restarts at
                // 0 and progress then arrives as messages.
                if (isDownloading) return;
                isDownloading = true;
                practiceDownloadProgressbar.setProgress(0);
                practiceDownloadProgressbar.setVisibility(View.VISIBLE);
                download_ll.setVisibility(View.VISIBLE);
                downloadLogic.startDownLoad();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining clears the tap flag so "去练习" works again.
                isGetExercise = false;
                downloadLogic.stopDownLoad();
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Set on the built dialog, so back and outside touches do not close it and only the two
        // buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Stops the download after the default back handling, as the header back button does.
        super.onBackPressed();
        downloadLogic.stopDownLoad();
    }

    /**
     * Asks for the exercise with the schedule id from the intent and the schemeid chosen in
     * buildFragment; the result or error returns as a message. Sets isGetExercise so taps are
     * refused until that answer arrives.
     */
    private void startExercise() {
        isGetExercise = true;
        setWaitDailogMsg(50001077);
        PracticeReqBody practiceReqBody = new PracticeReqBody();
        practiceReqBody.setUprescriptionscheduleid(uprescriptionscheduleid);
        practiceReqBody.setSchemeid(schemeid);
        practiceLogic.startPrescriptionExercise(practiceReqBody);
    }

    /**
     * Passed to every scheme fragment; it ignores all actions.
     */
    private BasicFragment.BackListener listener = new BasicFragment.BackListener() {
        @Override
        public void onAction(int actionId, Object params) {

        }
    };

    /**
     * Same substitution as the one-argument form, choosing the practice name when isPractice is
     * true and the healthcare name otherwise.
     */
    private String replaceName(int resId, boolean isPractice) {
        String msg = getResources().getString(resId);
        if (msg == null) return "";
        String name = "";
        if (isPractice) name = getResources().getString(R.string.practice_name);
        else name = getResources().getString(R.string.healthcare_name);
        return new String(msg.replaceAll("#", name));
    }

    /**
     * Storage read and write permissions checked by dealDownloadInfo before a download is set up.
     */
    final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

}
