package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.business.ui.basic.BasicFragmentActivity;
import app.com.yarun.kangxi.business.ui.basic.view.RoundCornerDialog;
import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;
import app.com.yarun.kangxi.business.ui.courses.base.control.ScheduleModulesControl;
import app.com.yarun.kangxi.business.utils.CommonUtils;

/**
 * Abstract base for prescription course screens. It holds the video views and audio players that
 * the end-of-course Borg rating dialog silences before it opens.
 */
public abstract class PrescriptionVideoAudioBaseActivity extends BasicFragmentActivity {

    private IjkVideoView mVideoView;
    private IjkVideoView mPIPVideoView;
    /**
     * 是否正在borg
     */
    private boolean mIsBorging;
    /**
     * 是否正在进行Borg自动计时
     */
    private boolean isAutoBorgTiming;
    private NewVideoBaseActivity.SubmitEvalation submitEvalation;
    private Dialog dialog;

    private long autoBorgTime;

    private ScheduleModulesControl mScheduleModulesControl;

    private boolean isNormalPrescription;
    /**
     * BGM 多媒体 播放器
     */
    private MediaPlayer mBGMPlayer;
    /**
     * 音效 计数 播放器
     */
    private MediaPlayer mSoundCountPlayer;
    /**
     * 音效 播放器 track 1
     */
    private MediaPlayer mSoundPlayerTrack1;

    /**
     * 动作延时音效播放器
     */
    private MediaPlayer mDelaySoundPlayer;

    /**
     * 处方课程结束，只显示1次Borg对话框
     */
    private boolean finishBorgShowed = false;

    private TextView dialog_practice_borg_time;

    private int mBorgValue;

    /**
     * 处方结束borg
     */
    private void showFinishBorg() {
        // The flag is set before the open-dialog check below, so this method tries at most once
        // per activity instance. A repeat call only clears the cached time view and returns.
        if (finishBorgShowed) {
            dialog_practice_borg_time = null;
            return;
        }
        finishBorgShowed = true;
        // If a dialog is already on screen, nothing is shown. Because finishBorgShowed is already
        // true, later calls will not try again either.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Prepared and completion listeners are detached from both videos and all four audio
        // players so that a late playback callback cannot advance the course while the rating is
        // open. The four MediaPlayer fields are used without a null check, so they must exist
        // before this runs.
        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnCompletionListener(null);
        }
        if (mPIPVideoView != null) {
            mPIPVideoView.setOnPreparedListener(null);
            mPIPVideoView.setOnCompletionListener(null);
        }
        mBGMPlayer.setOnPreparedListener(null);
        mBGMPlayer.setOnCompletionListener(null);

        mSoundCountPlayer.setOnPreparedListener(null);
        mSoundCountPlayer.setOnCompletionListener(null);

        mSoundPlayerTrack1.setOnPreparedListener(null);
        mSoundPlayerTrack1.setOnCompletionListener(null);

        mDelaySoundPlayer.setOnPreparedListener(null);
        mDelaySoundPlayer.setOnCompletionListener(null);

        // This default is the middle row's value, and that row is highlighted as preselected
        // further down.
        mBorgValue = 15;
        RoundCornerDialog.Builder builder = new RoundCornerDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("");
        builder.setIcon(0);
        builder.setContentView(R.layout.dialog_prescription_finish_borg);
        dialog = builder.create();

        dialog_practice_borg_time = (TextView) dialog.findViewById(R.id.dialog_finish_borg_time);
        dialog_practice_borg_time.setText("" + autoBorgTime);

        FrameLayout dialog_practice_finish_borg_root_layout = (FrameLayout) dialog.findViewById(R.id.dialog_round_corner_root_layout);

        TextView tv_finish_borg_l1_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l1_des);
        TextView tv_finish_borg_l2_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l2_des);
        TextView tv_finish_borg_l3_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l3_des);
        TextView tv_finish_borg_l4_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l4_des);
        TextView tv_finish_borg_l5_des = (TextView) dialog.findViewById(R.id.tv_finish_borg_l5_des);
        String[] split = null;


        // Each description array must hold at least five entries, or split[4] throws.
        if (mScheduleModulesControl.isAerobic()) {
            split = getResources().getStringArray(R.array.finish_borg_aerobic_des);
        } else if (mScheduleModulesControl.isStrength()) {
            split = getResources().getStringArray(R.array.finish_borg_strength_des);
        } else if (mScheduleModulesControl.isMixture()) {
            split = getResources().getStringArray(R.array.finish_borg_mixture_des);
        } else {
            split = getResources().getStringArray(R.array.finish_borg_normal_des);
        }
        tv_finish_borg_l1_des.setText(split[0]);
        tv_finish_borg_l2_des.setText(split[1]);
        tv_finish_borg_l3_des.setText(split[2]);
        tv_finish_borg_l4_des.setText(split[3]);
        tv_finish_borg_l5_des.setText(split[4]);

        // The descriptions are filled in but start hidden.
        tv_finish_borg_l1_des.setVisibility(View.GONE);
        tv_finish_borg_l2_des.setVisibility(View.GONE);
        tv_finish_borg_l3_des.setVisibility(View.GONE);
        tv_finish_borg_l4_des.setVisibility(View.GONE);
        tv_finish_borg_l5_des.setVisibility(View.GONE);

        String[] finish_borg_choose_descs = null;
        // The button names branch differently from the descriptions above. A null movement type
        // takes the strength names here, but the normal descriptions there.
        if (mScheduleModulesControl.isAerobic()) {
            finish_borg_choose_descs = getResources().getStringArray(R.array.aerobic_finish_borg_bt_name);
        } else if (mScheduleModulesControl.isStrength() || mScheduleModulesControl.isMovementTypeNull()) {
            finish_borg_choose_descs = getResources().getStringArray(R.array.strength_finish_borg_bt_name);
        } else if (mScheduleModulesControl.isMixture()) {
            finish_borg_choose_descs = getResources().getStringArray(R.array.mixtrue_finish_borg_bt_name);
        } else {
            finish_borg_choose_descs = getResources().getStringArray(R.array.normal_finish_borg_bt_name);
        }

        final LinearLayout finish_borg_l1_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l1_ll);
        TextView finish_borg_l1_tv = (TextView) dialog.findViewById(R.id.finish_borg_l1_tv);
        finish_borg_l1_tv.setText(finish_borg_choose_descs[0]);

        final LinearLayout finish_borg_l2_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l2_ll);
        TextView finish_borg_l2_tv = (TextView) dialog.findViewById(R.id.finish_borg_l2_tv);
        finish_borg_l2_tv.setText(finish_borg_choose_descs[1]);

        final LinearLayout finish_borg_l3_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l3_ll);
        TextView finish_borg_l3_tv = (TextView) dialog.findViewById(R.id.finish_borg_l3_tv);
        finish_borg_l3_tv.setText(finish_borg_choose_descs[2]);

        final LinearLayout finish_borg_l4_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l4_ll);
        TextView finish_borg_l4_tv = (TextView) dialog.findViewById(R.id.finish_borg_l4_tv);
        finish_borg_l4_tv.setText(finish_borg_choose_descs[3]);

        final LinearLayout finish_borg_l5_ll = (LinearLayout) dialog.findViewById(R.id.finish_borg_l5_ll);
        TextView finish_borg_l5_tv = (TextView) dialog.findViewById(R.id.finish_borg_l5_tv);
        finish_borg_l5_tv.setText(finish_borg_choose_descs[4]);

        dialog_practice_finish_borg_root_layout.setPadding(0, 20, 0, 0);


        dialog_practice_finish_borg_root_layout.setBackgroundResource(R.drawable.share_bg);

        // A row and its text share one listener, so tapping either gives the same value. Rows 1 to
        // 5 map to 11, 13, 15, 17 and 19, in steps of 2.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.finish_borg_l1_ll:
                    case R.id.finish_borg_l1_tv:
                        mBorgValue = 11;
                        changeBorgSelectBG(R.id.finish_borg_l1_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l2_ll:
                    case R.id.finish_borg_l2_tv:
                        mBorgValue = 13;
                        changeBorgSelectBG(R.id.finish_borg_l2_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l3_ll:
                    case R.id.finish_borg_l3_tv:
                        mBorgValue = 15;
                        changeBorgSelectBG(R.id.finish_borg_l3_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l4_ll:
                    case R.id.finish_borg_l4_tv:
                        mBorgValue = 17;
                        changeBorgSelectBG(R.id.finish_borg_l4_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                    case R.id.finish_borg_l5_ll:
                    case R.id.finish_borg_l5_tv:
                        mBorgValue = 19;
                        changeBorgSelectBG(R.id.finish_borg_l5_ll, finish_borg_l1_ll, finish_borg_l2_ll, finish_borg_l3_ll, finish_borg_l4_ll, finish_borg_l5_ll);
                        break;
                }
                // Dismissal waits 100 ms so the new highlight can be seen. Without a handler, the
                // dialog is dismissed at once. The report is requested immediately, not after the
                // delay.
                if (getHandler() != null) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 100);
                } else {
                    dialog.dismiss();
                }

                showEvaluation(BorgPracticeService.getReportForThisLesson(submitEvalation, mScheduleModulesControl.isFinishMainActions(),
                        mScheduleModulesControl.getActionID(), isPrescriptionCourse(), isNormalPrescription, mBorgValue));
                dialog_practice_borg_time = null;

            }
        };

        finish_borg_l1_ll.setOnClickListener(listener);
        finish_borg_l1_tv.setOnClickListener(listener);
        finish_borg_l2_ll.setOnClickListener(listener);
        finish_borg_l2_tv.setOnClickListener(listener);
        finish_borg_l3_ll.setOnClickListener(listener);
        finish_borg_l3_tv.setOnClickListener(listener);
        finish_borg_l4_ll.setOnClickListener(listener);
        finish_borg_l4_tv.setOnClickListener(listener);
        finish_borg_l5_ll.setOnClickListener(listener);
        finish_borg_l5_tv.setOnClickListener(listener);

        // The light grey 0xffebebeb marks the initial choice. It differs from the 0xffd8d8d8 that
        // a clicked row receives.
        finish_borg_l3_ll.setBackgroundColor(0xffebebeb);

        // This overrides the builder's cancelable(true), so the dialog closes only when a row is
        // picked.
        dialog.setCancelable(false);
        dialog.show();

        CommonUtils.setOnFocusable(finish_borg_l1_ll);
        CommonUtils.setOnFocusable(finish_borg_l2_ll);
        CommonUtils.setOnFocusable(finish_borg_l3_ll);
        CommonUtils.setOnFocusable(finish_borg_l4_ll);
        CommonUtils.setOnFocusable(finish_borg_l5_ll);

        // Focus is moved only after the dialog has been laid out. The listener removes itself, so
        // the middle row is focused once and later layouts leave focus alone.
        finish_borg_l5_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finish_borg_l3_ll.requestFocus();
                finish_borg_l5_ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 改变BORG选择布局
     */
    private void changeBorgSelectBG(int c, LinearLayout borg_easy_ll, LinearLayout borg_normal_ll, LinearLayout borg_hard_ll) {

        // The three-row variant highlights the row whose id matches and makes the others fully
        // transparent. An id that matches none leaves every background unchanged.
        if (c == R.id.dialog_practice_borg_easy_ll) {
            borg_easy_ll.setBackgroundColor(0xffd8d8d8);
            borg_normal_ll.setBackgroundColor(0x00ffffff);
            borg_hard_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.dialog_practice_borg_normal_ll) {
            borg_easy_ll.setBackgroundColor(0x00ffffff);
            borg_normal_ll.setBackgroundColor(0xffd8d8d8);
            borg_hard_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.dialog_practice_borg_hard_ll) {
            borg_easy_ll.setBackgroundColor(0x00ffffff);
            borg_normal_ll.setBackgroundColor(0x00ffffff);
            borg_hard_ll.setBackgroundColor(0xffd8d8d8);
        }
    }

    /**
     * 改变BORG选择布局
     */
    private void changeBorgSelectBG(int c, LinearLayout finish_borg_l1_ll, LinearLayout finish_borg_l2_ll, LinearLayout finish_borg_l3_ll, LinearLayout finish_borg_l4_ll, LinearLayout finish_borg_l5_ll) {

        // The five-row variant follows the same rule: exactly one row gets 0xffd8d8d8 and the rest
        // 0x00ffffff. An unknown id changes nothing.
        if (c == R.id.finish_borg_l1_ll) {
            finish_borg_l1_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l2_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l3_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l4_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0xffd8d8d8);
            finish_borg_l5_ll.setBackgroundColor(0x00ffffff);
        } else if (c == R.id.finish_borg_l5_ll) {
            finish_borg_l1_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l2_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l3_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l4_ll.setBackgroundColor(0x00ffffff);
            finish_borg_l5_ll.setBackgroundColor(0xffd8d8d8);
        }
    }

    private void borg() {
        // Any open dialog is dismissed on every call. Only the first call while mIsBorging is
        // false changes state, stopping the automatic timing.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mIsBorging) {
            return;
        }
        mIsBorging = true;
        isAutoBorgTiming = false;
    }

    /**
     * Replaces every '#' in the view's current text with the course name. A null view is ignored.
     */
    private void replaceName(TextView tv, boolean isPractice) {
        if (tv == null) {
            return;
        }
        String name;
        if (isPractice) {
            // Test-mode naming requires both a non-null level map and a test course. Otherwise the
            // normal practice name is used.
            if (BorgPracticeService.userActionLevelHashMap != null && BorgPracticeService.isTestCourse()) {
                //体验模式
                name = getResources().getString(R.string.practice_test_name);
            } else {
                //普通模式
                name = getResources().getString(R.string.practice_name);
            }
        } else {
            name = getResources().getString(R.string.healthcare_name);
        }
        String textStr = tv.getText().toString();
        // replaceAll reads the name as a regex replacement, so a '$' or '\' in the name resource
        // would be taken as a group reference or escape rather than copied literally.
        String value = textStr.replaceAll("#", name);
        CharSequence charSequence = new String(value);
        tv.setText(charSequence);
    }


}
