/*
 * Shows a person's inspection records as a pull-to-refresh list under a horizontal strip of radio
 * tabs: a recent-results tab plus one tab per test type. initData reads the person id, shows a
 * progress dialog and posts the first recent-results request. A tab click maps the button id to
 * mType, where null means recent, resets paging and the list, then sends either the paged typed
 * request or the unpaged recent request. The two callback classes write back through the
 * package-visible fields: they fill the adapter, switch the error and empty panels, dismiss the
 * dialog and set rbClickAble so tabs can be switched again.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.proxy.SupplementaryProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.ListErrorType;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.InspectionRecordAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

@ActivityInject(contentViewId = R.layout.activity_inspection_record, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.inspection_record_my)
public class InspectionRecordActivity extends BaseActivity {

    /**
     * Package-visible so both callback classes log through the same tag.
     */
    final Dog dog = Dog.getDog("usercareapp", InspectionRecordActivity.class);

    /**
     * The callbacks treat a null errNetworkRl or errPageRl as views not yet bound and ignore the
     * response.
     */
    RelativeLayout errNetworkRl;
    RelativeLayout errPageRl;
    // 没有数据
    RelativeLayout nullRl;
    /**
     * Its text is chosen by setErrorType, depending on whether the empty result came from the
     * recent tab.
     */
    private TextView nullTv;
    ZrcListView mListView;

    /**
     * Created once in initView and reused; cleared on every tab switch and on a first-page typed
     * response.
     */
    InspectionRecordAdapter mAdapter;
    private RadioGroup mIndexRadioGroup;
    private HorizontalScrollView mScrollView;
    //屏幕宽度
    private int width;
    /**
     * Created in initView; the callbacks post list-state changes through it so they run after the
     * adapter update has been queued.
     */
    Handler handler;
    /**
     * Created in initData, shown again on each tab switch and dismissed by whichever callback
     * answers.
     */
    CommProgressDialog progressDialog = null;
    // 最近检查标识
    private final String RECENT_TYPE = "recent";
    /**
     * Null selects the recent-results tab; any other value is the test type sent with paged
     * requests.
     */
    @Nullable
    private SupplementaryProxy.SupplementaryTypeEnum mType = null;
    private String peopleId = null;
    /**
     * Page numbers start at 1; the typed callback reads this at response time to decide between
     * replacing and appending rows.
     */
    int curPageIndex = 1;
    /**
     * View id of the tab that is currently loaded; rejected clicks re-check it to undo the
     * RadioGroup's own toggle.
     */
    private int lastSelectedId = 0;
    // 数据加载完成前禁止切换RadioButton
    boolean rbClickAble = false;

    @Override
    protected void initView() {
        // Automatic duration tracking is turned off, so page time comes only from the onPageStart
        // and onPageEnd calls in onResumeView and onPause.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // requireNonNull throws at once if the window service is missing, instead of failing later
        // on getDefaultDisplay.
        WindowManager wm = Objects.requireNonNull((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        // Screen width in pixels; the click listener splits it into thirds to decide when to
        // scroll the tab strip.
        width = wm.getDefaultDisplay().getWidth();

        errNetworkRl = findViewById(R.id.err_network_rl);
        errPageRl = findViewById(R.id.err_page_rl);
        nullRl = findViewById(R.id.list_null_rl_id);
        nullTv = findViewById(R.id.list_null_tv_id);

        mListView = findViewById(R.id.content_inspection_record_list_id);
        mIndexRadioGroup = findViewById(R.id.inspection_record_index_group);
        mScrollView = findViewById(R.id.inspection_record_sv);
        CustomZrcHeader header = new CustomZrcHeader(mContext);
        mListView.setHeadable(header);
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mListView.setFootable(footer);
        handler = new Handler();


        // Keeps an existing adapter, so a second initView does not drop rows that are already
        // loaded.
        if (mAdapter == null) {
            mAdapter = new InspectionRecordAdapter(mContext);
        }
        mListView.setAdapter(mAdapter);

        // A typed tab reloads from page 1, and the recent tab reruns its single unpaged request.
        mListView.setOnRefreshStartListener(() -> {
            dog.i("setOnRefreshStartListener-onStart");
            if (mType != null) {
                curPageIndex = 1;
                getTypeSupplementary(curPageIndex, mType);
            }else{
                getRecentSupplementary();
            }
        });
        // Only typed tabs page. On the recent tab this does nothing, and the recent callback has
        // already stopped load-more.
        mListView.setOnLoadMoreStartListener(() -> {
            dog.i("setOnLoadMoreStartListener-onStart");
            if (mType != null) {
                curPageIndex++;
                getTypeSupplementary(curPageIndex, mType);
            }
        });
    }

    /**
     * Each tab gets the same listener. lastSelectedId ends up as the first child's id, so tapping
     * that tab before any other counts as a reselect and sends no request.
     */
    @Override
    protected void initListener() {
        int count = mIndexRadioGroup.getChildCount();
        for (int i=0; i<count; i++){
            mIndexRadioGroup.getChildAt(i).setOnClickListener(radioListener);
            // 初始化第一个
            lastSelectedId = mIndexRadioGroup.getChildAt(0).getId();
        }
    }

    /**
     * checkedId is a view id. mType is set before the same-tab check, and an unknown id leaves mType
     * unchanged.
     */
    private void changeRadioGroupCheckId(int checkedId){
        switch (checkedId) {
            // 最近数据
            case R.id.inspection_record_recent_results_btn:
                mType = null;
                break;
            // 血压
            case R.id.inspection_record_blood_pressure_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_BLOODPRESSURE;
                break;
            // BMI
            case R.id.inspection_record_health_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_BMI;
                break;
            // 血氧
            case R.id.inspection_record_blood_oxygen_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_BLOODOXYGEN;
                break;
            // 心电
            case R.id.inspection_record_ecg_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_ECG;
                break;
            // 血糖
            case R.id.inspection_record_blood_sugar_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_BLOODSUGAR;
                break;
            // 血脂
            case R.id.inspection_record_blood_lipid_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_BLOODLIPID;
                break;
            // 尿常规
            case R.id.inspection_record_urine_routine_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_ROUTINEURINE;
                break;
            // 脂肪
            case R.id.inspection_record_fat_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_FAT;
                break;
            // 血红蛋白
            case R.id.inspection_record_hemoglobin_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_HEMOGLOBIN;
                break;
            // 肺功能
            case R.id.inspection_record_lung_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_LUNG;
                break;
            // 胆固醇
            case R.id.inspection_record_cholesterol_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_CHOLESTEROL;
                break;
            // 尿酸
            case R.id.inspection_record_uric_acid_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_URICACID;
                break;
            // 体温
            case R.id.inspection_record_temperature_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_BODYTEMPERATURE;
                break;
            // 动脉硬化
            case R.id.inspection_record_arteriosclerosis_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_ARTERIOSCLEROSIS;
                break;
            case R.id.inspection_record_ipoct_btn:
                mType = SupplementaryProxy.SupplementaryTypeEnum.TEST_IPOCT;
                break;
        }
        if (lastSelectedId == checkedId) {
            return;
        }
        // Covers a click that arrives before initView has bound the list and adapter.
        if (mListView == null || mAdapter == null) {
            return;
        }
        // 进度在接口数据返回时关闭
        progressDialog.show();
        // 接口返回后才允许再次切换RadioButton
        rbClickAble = false;
        // Re-asserts the selection so the group shows checkedId even when the click's own toggle
        // was undone elsewhere.
        mIndexRadioGroup.check(checkedId);
        lastSelectedId = checkedId;
        // Paging restarts and old rows and panels are cleared, so nothing stale shows while the
        // new tab loads.
        curPageIndex = 1;
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
        errNetworkRl.setVisibility(View.GONE);
        errPageRl.setVisibility(View.GONE);
        nullRl.setVisibility(View.GONE);

        // Same dispatch as the refresh listener: a non-null type goes to the paged request, null
        // goes to the recent one.
        if (mType != null) {
            getTypeSupplementary(curPageIndex, mType);
        } else {
            getRecentSupplementary();
        }
    }

    /**
     * Page name reported to analytics, paired between onResumeView and onPause.
     */
    private final String mPageName = "/Health/InspectionRecord";


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /**
     * peopleId is read only from the extras; without it the requests are sent with a null
     * id. Cancelling the progress dialog closes the screen.
     */
    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
        }
        // Built once; later tab switches reuse this dialog and its cancel listener.
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });
        // Posting defers the first request until the current main-thread message has finished, so
        // rbClickAble stays false until its callback arrives.
        new Handler().post(this::getRecentSupplementary);
    }

    /**
     * Each request gets its own callback; how the result is merged depends on curPageIndex when
     * the response arrives, not when it was sent.
     */
    private void getTypeSupplementary(int curPage, SupplementaryProxy.SupplementaryTypeEnum type) {
        SupplementaryProxy.getInstance(mContext).getSupplementaryData(curPage, peopleId, type, new TypeSupplementaryCallback(this));
    }

    /**
     * No page argument, so one response always replaces the whole list.
     */
    private void getRecentSupplementary() {
        SupplementaryProxy.getInstance(mContext).getRecentSupplementary(peopleId, new RecentSupplementaryCallback(this));
    }

    /**
     * A click counts only if StaticMethod.enableClick() allows it and no request is pending.
     * Otherwise the previous tab is re-checked and nothing loads.
     */
    private final View.OnClickListener radioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!StaticMethod.enableClick()){
                mIndexRadioGroup.check(lastSelectedId);
                return;
            }else if(!rbClickAble) {
                mIndexRadioGroup.check(lastSelectedId);
                return;
            }

            // 点击靠近屏幕边缘的按钮时，滚动一个按钮宽度
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Example: width 1080 gives thirds at 360 and 720. A 200-px button at x=100 has its
            // centre at 200 < 360, so the strip scrolls left by 200. With scrollX 150 that gives
            // -50, clamped to 0. The upper clamp is the group width.
            if (location[0] + view.getWidth()/2 < width/3) {
                int pre = mScrollView.getScrollX() - view.getWidth();
                if (pre < 0) {
                    pre = 0;
                }
                if (pre > mIndexRadioGroup.getWidth()) {
                    pre = mIndexRadioGroup.getWidth();
                }
                mScrollView.smoothScrollTo(pre, 0);
            } else if (location[0] + view.getWidth()/2 > width*2/3) {
                int pre = mScrollView.getScrollX() + view.getWidth();
                if (pre < 0) {
                    pre = 0;
                }
                if (pre > mIndexRadioGroup.getWidth()) {
                    pre = mIndexRadioGroup.getWidth();
                }
                mScrollView.smoothScrollTo(pre, 0);
            }
            // isChecked reflects the state after this click, so only a button that ends up checked
            // starts a load.
            if (((RadioButton) view).isChecked()) {
                changeRadioGroupCheckId(view.getId());
            }
        }
    };

    /**
     * On success both resets are posted to run after queued adapter work. On failure they run at
     * once; the callbacks here pass false.
     */
    final void finishLoad(boolean isSuccess) {
        if (isSuccess) {
            handler.post(() -> {
                mListView.setLoadMoreSuccess();
                mListView.setRefreshSuccess();
            });
        } else {
            mListView.setRefreshSuccess();
            mListView.stopLoadMore();
        }
    }

    /**
     * Hides all three panels, then shows at most one; a null type leaves all hidden. Only the tag
     * "recent" selects the recent-specific empty text; any other tag, such as "", gets the generic
     * one.
     */
    final void setErrorType(ListErrorType type, String msgTag) {
        dog.i("setErrorType:" + type);
        errNetworkRl.setVisibility(View.GONE);
        errPageRl.setVisibility(View.GONE);
        nullRl.setVisibility(View.GONE);
        if (type != null) {
            switch (type) {
                case PAGE:
                    errPageRl.setVisibility(View.VISIBLE);
                    break;
                case NETWORK:
                    errNetworkRl.setVisibility(View.VISIBLE);
                    break;
                case LIST_NULL:
                    nullRl.setVisibility(View.VISIBLE);
                    if (RECENT_TYPE.equals(msgTag)) {
                        nullTv.setText(R.string.inspection_record_recent_results_null);
                    } else {
                        nullTv.setText(R.string.list_null_txt);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
