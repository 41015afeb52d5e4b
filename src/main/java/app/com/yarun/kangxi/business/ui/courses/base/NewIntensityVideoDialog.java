/*
 * Shows a non-cancelable dialog that lists intensity videos for one practice action and reports
 * the chosen index to a Listener. The constructor wires the adapter so that any adapter callback
 * stops the auto-choose countdown. showDialog fills the adapter and builds the dialog. Unless the
 * activity was paused, it also starts a ten-second countdown driven by delayed handler messages.
 * The choice ends either when the sure button is pressed or when the countdown reaches zero, and
 * both paths dismiss the dialog and pass the adapter's checked index on.
 */
package app.com.yarun.kangxi.business.ui.courses.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeActionData;
import app.com.yarun.kangxi.business.ui.adapter.PracticeIntensityVideoAapter;
import app.com.yarun.kangxi.business.ui.basic.view.CustomDialog;

public class NewIntensityVideoDialog {

    /**
     * Delay in milliseconds between countdown ticks, so each tick lasts one second.
     */
    private static final int REFRESH_TIME_DUAL = 1000;

    private Context mContext;
    private boolean mActivityPaused;
    private Dialog chooseIntensityDialog;
    private String mActionTitle;
    private PracticeIntensityVideoAapter mAdpter;
    private Listener mListener;
    private Button intensityVideoSureBtn;
    /**
     * Seconds left before the checked item is chosen automatically; showDialog sets it to 10 and
     * each tick lowers it by one.
     */
    private long autoIntensityTime;
    /**
     * True only while the countdown runs; the handler and stopAutoChooseTime read it to decide
     * whether to keep ticking or restore the plain label.
     */
    private boolean isAutoChooseTiming = false;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object, and that thread must have one.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The count drops before the flag is checked, so a tick that arrives after stopping
            // still changes the count but only resets the label.
            autoIntensityTime --;
            if(!isAutoChooseTiming){
                intensityVideoSureBtn.setText(R.string.sure);
                return;
            }
            // Trace from showDialog: starting at 10, ticks show 9 down to 1 and reschedule; the
            // tenth tick comes one second after the label read 1, reaches 0 and auto-confirms.
            if(autoIntensityTime > 0){
                intensityVideoSureBtn.setText(mContext.getString(R.string.sure) + "(" + autoIntensityTime +")");
                handler.sendEmptyMessageDelayed(50001053,REFRESH_TIME_DUAL);
            }else{
                isAutoChooseTiming = false;
                intensityVideoSureBtn.setText(mContext.getString(R.string.sure)
                        + "(" + mContext.getString(R.string.auto_choose_intensity) +")");
                if(chooseIntensityDialog != null){
                    chooseIntensityDialog.dismiss();
                }
                if(mListener !=null){
                    // Reports the same value as pressing the sure button: the adapter's currently
                    // checked index.
                    mListener.onListen(mAdpter.getCheckedIndex());
                }
            }
        }
    };
    private NewPracticeActionData mPracticeActionData;

    public NewIntensityVideoDialog(Context context
            , NewPracticeActionData practiceActionData
            , String actionTitle
            , boolean activityPaused
            , Listener listener){

        mContext = context;
        mPracticeActionData = practiceActionData;
        mActionTitle = actionTitle;
        mActivityPaused = activityPaused;
        mListener = listener;

        // Any callback from the adapter is treated as the user acting, so the countdown stops and
        // the label returns to plain text.
        PracticeIntensityVideoAapter.Listener l = new PracticeIntensityVideoAapter.Listener(){
            @Override
            public void onListen() {
                stopAutoChooseTime();
            }
        };
        mAdpter = new PracticeIntensityVideoAapter(mContext,l);
    }

    public Dialog showDialog(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.practice_intensity_video_dialog, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.intensity_video_list_view);
        intensityVideoSureBtn = (Button) view.findViewById(R.id.sure_btn);
        mAdpter.refreshData(
                mPracticeActionData.getIsTest()
                , mPracticeActionData.getType(), mActionTitle, mPracticeActionData.getIntensityVideo()
                , mPracticeActionData.getIntensityVideoTest());
        recyclerView.setAdapter(mAdpter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // With three items or fewer the list wraps its content instead of keeping the layout's
        // height.
        if (mAdpter.getItemCount() <= 3) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(params);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        if (mPracticeActionData.getIsTest() == 1) {
            builder.setTitle(R.string.choose_test_intensity_video_title);
        } else {
            builder.setTitle(R.string.choose_intensity_video_title);
        }
        builder.setContentView(view);

        intensityVideoSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chooseIntensityDialog is assigned further down, before show, so it is already
                // set by the time the button can be clicked.
                chooseIntensityDialog.dismiss();
                stopAutoChooseTime();
                if (mListener != null) {
                    mListener.onListen(mAdpter.getCheckedIndex());
                }
            }
        });
        // 如果activity是pause的就不会有自动时间选择
        if (!mActivityPaused) {
            autoIntensityTime = 10;
            // The label starts at the full count so the first tick visibly counts down from it.
            intensityVideoSureBtn.setText(mContext.getString(R.string.sure) + "(" + autoIntensityTime + ")");
            isAutoChooseTiming = true;
            handler.sendEmptyMessageDelayed(50001053, REFRESH_TIME_DUAL);
        } else {
            isAutoChooseTiming = false;
            intensityVideoSureBtn.setText(R.string.sure);
        }


        chooseIntensityDialog = builder.create();
        // Not cancelable, so back presses do not close it; only the sure button or the countdown
        // end the choice.
        chooseIntensityDialog.setCancelable(false);
        chooseIntensityDialog.show();

        return chooseIntensityDialog;
    }

    public void stopAutoChooseTime(){
        // Does nothing unless a countdown runs. This also keeps it from touching the button before
        // showDialog has assigned it, and makes a second call harmless.
        if(isAutoChooseTiming){
            if(handler.hasMessages(50001053)){
                handler.removeMessages(50001053);
            }
            isAutoChooseTiming = false;
            intensityVideoSureBtn.setText(R.string.sure);
        }
    }

    public interface Listener{
        void onListen(int intensityVideoIndex);
    }
}
