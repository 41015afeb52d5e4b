/*
 * Shows a paged list of health prescriptions for one followed person and presents each one as text
 * or audio in a popup. onResumeView, pull-to-refresh and load-more all call getPrescriptionList,
 * which asks FollowProxy.listSuggestHealths for a page. PrescriptionListCallback then fills the
 * adapter, the footer and the state layouts through this activity's package-visible fields, and it
 * reads the shared curPageIndex when each reply arrives. A click on a voice item starts a download
 * handled by PrescriptionVoiceCallback while the shared voice popup and its animation are shown,
 * and stopHandler closes them. initView creates that popup and animation, and onStop, item clicks
 * and stopHandler all use them.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutFollowFormInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.FollowProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.HealthPrescriptionAdapter;
import com.telvevio.voiceinputmanager.VoicerManager;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>Description  健康处方activity。</p>
 */

@ActivityInject(contentViewId = R.layout.activity_health_prescription,
        toolbarTitle = R.string.activity_health_prescription_title,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class HealthPrescriptionActivity extends BaseActivity implements HealthPrescriptionAdapter.MyItemClickListener {
    /**
     * Passed to both onPageStart in onResumeView and onPageEnd in onPause, so each page visit is
     * opened and closed under the same name.
     */
    final private String mPageName = "/Health/HealthPrescription";
    final Dog dog = Dog.getDog("usercareapp", HealthPrescriptionActivity.class);
    @BindView(R.id.content_health_prescription_list)
    ZrcListView contentHealthPrescriptionList;
    /**
     * Shown by PrescriptionListCallback when a page-1 request fails with status 1 to 4.
     */
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    /**
     * Shown by PrescriptionListCallback when a page-1 request fails with a status other than 1 to
     * 4 or 200.
     */
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    /**
     * Shown when a page-1 request reaches onFail with status 200, which the callback treats as an
     * empty list.
     */
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;

    /**
     * Fetched in initData, and fetched again by getPrescriptionList and playVoice if it is still
     * null.
     */
    private FollowProxy mFollowProxy;
    private OutPeopleInfo mOutPeopleInfo;
    /**
     * Stays null when no OutPeopleInfo extra arrived, and the list request is then sent with a
     * null id.
     */
    private String peopleId = null;
    HealthPrescriptionAdapter mHealthPrescriptionAdapter;
    VoicerManager mVoicer;
    /**
     * Created on the activity's thread in initView; finishLoad and the list callback post footer
     * updates to it.
     */
    Handler handler;

    /**
     * A single popup serves every voice item and is created once in initView.
     */
    private PopupWindow popupVoiceWindow;
    private AnimationDrawable frameAnimation;    //动画对象
    /**
     * A page number that starts at 1. Resume and refresh set it to 1, and load-more raises it
     * before each request. Failed requests never lower it. The list callback reads it when the
     * reply arrives: after two load-mores it is 3, so a failure then shows a toast instead of an
     * error layout.
     */
    int curPageIndex = 1;

    /**
     * Message what == 1 comes from PrescriptionVoiceCallback when playback ends or the download
     * fails. It closes the shared voice popup and stops its animation. The handler is built with
     * the activity, so messages run on that thread's looper.
     */
    final Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                popupVoiceWindow.dismiss();
                frameAnimation.stop();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created on the first resume that finds the adapter empty and reused after that; the list
     * callback dismisses it.
     */
    CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        handler = new Handler();
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Inflated with no parent. Its close button stops playback and the animation before it
        // dismisses the popup.
        View popupVoiceView = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice_health_prescription_view, null);
        popupVoiceWindow = new PopupWindow(popupVoiceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupVoiceView.findViewById(R.id.dialog_voice_health_prescription_close).setOnClickListener(view -> {
            mVoicer.stopPlayRecord();
            frameAnimation.stop();
            popupVoiceWindow.dismiss();
        });

        ImageView imageView = (ImageView) popupVoiceView.findViewById(R.id.dialog_voice_health_prescription_caption);
        // The caption image's background must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) imageView.getBackground();
        // Makes the animation visible, sets it to the first frame and stops it, so the popup opens
        // on a still frame until a voice click starts it.
        frameAnimation.setVisible(true, true);
        frameAnimation.selectDrawable(0);
        frameAnimation.stop();
        popupVoiceWindow.setTouchable(true);

        // Gives the list its pull-to-refresh header and load-more footer.
        CustomZrcHeader headerView = new CustomZrcHeader(mContext);
        contentHealthPrescriptionList.setHeadable(headerView);

        CustomZrcFooter footerView = new CustomZrcFooter(mContext);
        contentHealthPrescriptionList.setFootable(footerView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and closes the voice popup only when StaticMethod.isFmActive returns
        // true.
        boolean isForegroundApp = StaticMethod.isFmActive(mContext);
        if (isForegroundApp) {
            mVoicer.stopPlayRecord();
            frameAnimation.stop();
            popupVoiceWindow.dismiss();
        }
    }

    @Override
    protected void initListener() {
        // Turns the load-more footer on before any data arrives. A page-1 request turns it off
        // again, and the reply decides whether it comes back.
        contentHealthPrescriptionList.startLoadMore();
        contentHealthPrescriptionList.setOnRefreshStartListener(() -> {
            dog.i("setOnRefreshStartListener-onStart");
            curPageIndex = 1;
            getPrescriptionList(curPageIndex);
            // Posts both success states right after the request is sent, without waiting for a
            // reply; the list callback sets the footer again later.
            finishLoad(true);
        });

        contentHealthPrescriptionList.setOnLoadMoreStartListener(() -> {
            dog.i("setOnLoadMoreStartListener-onStart");
            // Raised before the request, so the callback sees the new page number.
            curPageIndex++;
            HealthPrescriptionActivity.this.getPrescriptionList(curPageIndex);
        });
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("out_people_info_key")) {
                //接收被关注人对象
                mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
                if (mOutPeopleInfo != null) {
                    // If the guardian name is empty, the title is the relation text built from
                    // contact and sex. Otherwise it is the guardian name followed by the list
                    // suffix.
                    setTitle(TextUtils.isEmpty(mOutPeopleInfo.getGuardian()) ? StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(), mOutPeopleInfo.getSex()) : mOutPeopleInfo.getGuardian() + "的健康处方列表");
                }
            }
        }
        mFollowProxy = FollowProxy.getInstance(mContext);
        mVoicer = VoicerManager.getInstance(mContext);
        // onResumeView calls getCount on this adapter, so it must exist before the first resume.
        mHealthPrescriptionAdapter = new HealthPrescriptionAdapter(mContext);
        mHealthPrescriptionAdapter.setOnItemClickListener(this);
        contentHealthPrescriptionList.setAdapter(mHealthPrescriptionAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the voicer and the adapter before teardown.
        mVoicer.releaseCallback();
        mHealthPrescriptionAdapter.setOnItemClickListener(null);

        super.onDestroy();
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        curPageIndex = 1;

        // The progress dialog appears only when the list is empty, as on the first load.
        // Cancelling it finishes the activity.
        if (mHealthPrescriptionAdapter.getCount() == 0) {
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener(di -> {
                progressDialog.dismiss();
                HealthPrescriptionActivity.this.finish();
            });
        }

        // Posted to a Handler on the current looper, so the request runs after onResumeView
        // returns.
        new Handler().post(() -> {
            getPrescriptionList(curPageIndex);
        });
    }

    private void getPrescriptionList(int pageNum) {
        // A page-1 request hides the load-more footer until the reply shows whether more pages
        // exist.
        if (pageNum == 1) {
            contentHealthPrescriptionList.stopLoadMore();
        }

        if (mFollowProxy == null) {
            mFollowProxy = FollowProxy.getInstance(mContext);
        }
        if (mOutPeopleInfo != null) {
            peopleId = mOutPeopleInfo.getId();
        }
        // Each request gets a new callback that holds this activity.
        mFollowProxy.listSuggestHealths(pageNum, peopleId, new PrescriptionListCallback(this));
    }

    /**
     * 点击查看健康处方的响应事件，文字弹出对话框展示健康处方，语音弹出对话框播放语音
     */
    @Override
    public void onItemClick(View v, int position) {
        // The click is ignored whenever StaticMethod.enableClick returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }
        int id = v.getId();
        if (mHealthPrescriptionAdapter != null) {
            final OutFollowFormInfo item = mHealthPrescriptionAdapter.getItem(position);
            switch (id) {
                case R.id.content_health_prescription_list_item_img_txt:
                    if (item != null && !TextUtils.isEmpty(mHealthPrescriptionAdapter.getItem(position).getPrescriptionText())) {
                        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.dialog_txt_health_prescription_view, null);

                        TextView captionTV = (TextView) popupWindowView.findViewById(R.id.dialog_txt_health_prescription_caption);
                        // A new full-screen focusable popup is built for each text click; its
                        // close button dismisses it.
                        PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        TextView title = (TextView) popupWindowView.findViewById(R.id.dialog_txt_health_prescription_title_tv);
                        title.setText(R.string.follow_table_gxy_prescription_txt);
                        View view = popupWindowView.findViewById(R.id.dialog_txt_health_prescription_close);
                        view.setOnClickListener((View v1) -> {
                            popupWindow.dismiss();
                        });
                        popupWindow.setTouchable(true);
                        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                        captionTV.setText(mHealthPrescriptionAdapter.getItem(position).getPrescriptionText());
                    }
                    break;
                case R.id.content_health_prescription_list_item_img_voice:
                    // The popup and animation start at once while the file downloads. The callback
                    // closes them when playback ends or when the download fails.
                    if (item != null && !TextUtils.isEmpty(mHealthPrescriptionAdapter.getItem(position).getPrescriptionVoice())) {
                        // The popup and animation start at once while the audio downloads.
                        playVoice(item.getPrescriptionVoice());
                        popupVoiceWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                        frameAnimation.start();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 播放语音
     */
    private void playVoice(String url) {
        // An empty URL starts no download.
        if (!TextUtils.isEmpty(url)) {
            if (mFollowProxy == null) {
                mFollowProxy = FollowProxy.getInstance(mContext);
            }
            mFollowProxy.downRecordSuggest(url, new PrescriptionVoiceCallback(this));
        }
    }

    /**
     * With true, the load-more and refresh success states are posted to handler. With false,
     * refresh success and stopping load-more happen at once. Every call shown passes true.
     */
    private void finishLoad(boolean isLoadMore) {
        if (isLoadMore) {
            handler.post(() -> {
                contentHealthPrescriptionList.setLoadMoreSuccess();
                contentHealthPrescriptionList.setRefreshSuccess();
            });
        } else {
            contentHealthPrescriptionList.setRefreshSuccess();
            contentHealthPrescriptionList.stopLoadMore();
        }
    }
}
