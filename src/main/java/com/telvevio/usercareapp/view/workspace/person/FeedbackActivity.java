/*
 * Lets the user pick a feedback type and write a message, then sends both as an InProblemFeedback
 * through ProblemFeedbackProxy while a SweetAlertDialog shows progress. Checking a radio button
 * reveals the text area and submit button, and each text change enables the button when the text
 * is longer than one character. On success the dialog shows a thank-you message, ProgressHandler
 * dismisses it after 1300 ms, and its dismiss listener finishes the activity. On failure the
 * inputs are unlocked and the error dialog closes on confirm or after 2000 ms. ProgressHandler and
 * both callbacks act on whichever dialog pDialog holds.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.in.InProblemFeedback;
import com.telvevio.uhcontrol.proxy.ProblemFeedbackProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 反馈和建议界面
 */
@ActivityInject(contentViewId = R.layout.activity_feedback, toolbarTitle = R.string.person_center_setting_feed, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class FeedbackActivity extends BaseActivity {
    final Dog dog = Dog.getDog("usercareapp", FeedbackActivity.class);
    private final String mPageName = "/Person/Feedback";
    @BindView(R.id.feedback_type_radio_group)
    RadioGroup feedbackTypeRadioGroup;
    @BindView(R.id.feedback_text)
    EditText feedbackText;
    @BindView(R.id.feedback_submit_btn)
    Button feedbackSubmitBtn;
    @BindView(R.id.feedback_tip_id)
    TextView feedbackTipId;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    /**
     * The only message ProgressHandler acts on; removeMessages uses it to cancel a pending
     * auto-dismiss.
     */
    private static final int MSG_DISMISS = 0;

    /**
     * Replaced on each submission; ProgressHandler dismisses whatever dialog is stored here when
     * its message arrives.
     */
    SweetAlertDialog pDialog;
    /**
     * Created with the activity and holding it only weakly, so delayed messages do not keep it
     * alive.
     */
    final ProgressHandler mProgressHandler = new ProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 设置普通统计场景类型，所有Activity
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        // Any change of checked id reveals the input area and switches the tip; nothing in this
        // class hides them again.
        feedbackTypeRadioGroup.setOnCheckedChangeListener(
                (RadioGroup group, int checkedId) -> {
                    feedbackRl.setVisibility(View.VISIBLE);
                    feedbackSubmitBtn.setVisibility(View.VISIBLE);
                    feedbackTipId.setText(R.string.setting_feedback_second_tip);
                });
        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: one character leaves the button disabled, two enable it.
                if (s.length() > 1) {
                    feedbackSubmitBtn.setEnabled(true);
                } else {
                    feedbackSubmitBtn.setEnabled(false);
                }
                // The counter shows the raw length, including spaces and line breaks.
                countTv.setText("" + s.length());
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.feedback_submit_btn)
    public void onClick() {
        // 防止重复点击
        if (!StaticMethod.enableClick()) {
            return;
        }
        //意见反馈提交
        String type = "";
        String msg = feedbackText.getText().toString();

        switch (feedbackTypeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.feed_type_1:
                type = FeedType.TYPE_ONE;
                break;
            case R.id.feed_type_2:
                type = FeedType.TYPE_TWO;
                break;
            case R.id.feed_type_3:
                type = FeedType.TYPE_THREE;
                break;
        }
        submitFeedback(type, msg);
    }

    private void submitFeedback(String type, String msg) {
        // Inputs stay locked during the request; only onFail unlocks them, since success ends in
        // finish.
        feedbackSubmitBtn.setEnabled(false);
        feedbackText.setEnabled(false);
        InProblemFeedback problemFeedback = new InProblemFeedback();
        problemFeedback.setFeedbackType(type);
        problemFeedback.setFeedbackContent(msg);

        // A dialog left from an earlier failed attempt is closed before the new one replaces it.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = new SweetAlertDialog(mContext);

        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        // Not cancelable, so back cannot close the progress dialog while the request runs.
        pDialog.setTitleText("").setCancelable(false);
        pDialog.show();
        ProblemFeedbackProxy.getInstance(this).problemFeedback(problemFeedback, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String s) {
                //如果Activity对象被销毁，容易空指针
                if (feedbackSubmitBtn == null) {
                    return;
                }
                pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText("感谢您提出的问题，我们会不断完善服务")
                        .setContentText("小汇正在努力中... ...")
                        .setConfirmText("确定");
                // Whether the user or the handler closes the dialog, pending auto-dismisses are
                // dropped before the activity finishes.
                pDialog.setOnDismissListener(dialog -> {
                    mProgressHandler.removeMessages(MSG_DISMISS);
                    finish();
                });
                // After 1300 ms ProgressHandler calls dismissWithAnimation, which fires the
                // dismiss listener above.
                mProgressHandler.sendEmptyMessageDelayed(MSG_DISMISS, 1300);
            }

            @Override
            public void onFail(int errCode, @Nullable String errMsg, int httpCode) {
                if (feedbackText == null) {
                    return;
                }
                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                feedbackSubmitBtn.setEnabled(true);
                feedbackText.setEnabled(true);
                // 1 和 3 为网络连接类错误
                if (errCode == 1 || errCode == 3) {
                    pDialog.setTitleText(mContext.getString(R.string.feed_back_fail));
                    pDialog.setContentText(mContext.getString(R.string.toast_connect_fail));
                } else {
                    pDialog.setTitleText(mContext.getString(R.string.feed_back_fail));
                }
                // Confirm only cancels the timer and closes the dialog; no dismiss listener is set
                // here, so the activity stays open for a retry.
                pDialog.setConfirmClickListener(sweetAlertDialog -> {
                    mProgressHandler.removeMessages(MSG_DISMISS);
                    pDialog.dismissWithAnimation();
                });
                pDialog.setConfirmText(getString(R.string.ok));
                // Without a confirm, the error dialog closes itself after 2000 ms.
                mProgressHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
                dog.i("onAddProblemFeedbackFail:" + errCode);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * Values sent as the feedback type; onClick maps the three radio button ids onto them.
     */
    private interface FeedType {
        String TYPE_ONE = "type_complaint";
        String TYPE_TWO = "type_bug";
        String TYPE_THREE = "type_suggest";
    }

    /**
     * Static and holding a WeakReference, so queued messages keep no strong reference to the
     * activity.
     */
    static class ProgressHandler extends Handler {
        final WeakReference<FeedbackActivity> mActivityReference;

        ProgressHandler(FeedbackActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FeedbackActivity activity = mActivityReference.get();
            // Skips messages once the activity is collected, when no dialog exists, or with any
            // other what value.
            if (activity != null && activity.pDialog != null && msg.what == MSG_DISMISS) {
                activity.pDialog.dismissWithAnimation();
            }
        }
    }
}
