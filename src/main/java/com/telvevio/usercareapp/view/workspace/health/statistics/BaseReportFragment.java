/*
 * Base screen for health reports that holds the current blood pressure and blood sugar reports,
 * keeps them across recreation through the saved-state bundle, and shares a subclass-drawn bitmap
 * to WeChat. While resumed, it listens for local "share_blood_pressure" broadcasts. The receiver
 * turns the "shareType" extra into a handler message, and the handler calls weChatShare with the
 * friend or timeline code. Subclasses supply the image through getShareBmp and redraw in
 * onResumeView, which runs on resume and after each report update once the fragment is attached.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.uhcontrol.model.out.OutBloodSugarReport;
import com.telvevio.usercareapp.utils.Constants;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public abstract class BaseReportFragment extends Fragment{
    protected OutBloodPressureReport pressureReport;
    protected OutBloodSugarReport sugarReport;
    /**
     * Only the "share_blood_pressure" action is handled, and a shareType other than "share_friend"
     * or "share_cycle" is dropped without posting a message.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String type = intent.getStringExtra("shareType");
            if("share_blood_pressure".equals(action)){
                if("share_friend".equals(type)){
                    Message msg = new Message();
                    msg.what = BloodReportActivity.SHARE_FRIEND_CODE;
                    handler.sendMessage(msg);
                }else if("share_cycle".equals(type)){
                    Message msg = new Message();
                    msg.what = BloodReportActivity.SHARE_CYCLE_CODE;
                    handler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * A Handler built without a looper binds to the creating thread's looper, so the share runs
     * later on that queue rather than inside onReceive.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case BloodReportActivity.SHARE_FRIEND_CODE:
                    weChatShare(BloodReportActivity.SHARE_FRIEND_CODE);
                    break;
                case BloodReportActivity.SHARE_CYCLE_CODE:
                    weChatShare(BloodReportActivity.SHARE_CYCLE_CODE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Any flag other than SHARE_FRIEND_CODE goes to the timeline scene. The source bitmap is
     * recycled after sending, so getShareBmp must return a bitmap that is not reused elsewhere.
     */
    private void weChatShare(int flag){
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(),Constants.WEIXIN_APP_ID);
        api.registerApp(Constants.WEIXIN_APP_ID);
        Bitmap image = getShareBmp();
        //初始化一个WXImageObject对象，填写分享的图片
        WXImageObject imgObj = new WXImageObject(image);

        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // A null share image leaves the thumbnail null instead of calling imageZoom on null.
        Bitmap thumbBmp = null;
        if(image != null)
            thumbBmp = PictureUtil.imageZoom(image,20.0);
        msg.setThumbImage(thumbBmp);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tells one request
        // apart from the next.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (BloodReportActivity.SHARE_FRIEND_CODE == flag) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        // Both bitmaps are freed only after sendReq, because the request still refers to them
        // until then.
        if(image != null && !image.isRecycled()){
            image.recycle();
        }
        if(thumbBmp != null && !thumbBmp.isRecycled()){
            thumbBmp.recycle();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The reports are restored before super.onCreate so they are set before any later
        // lifecycle step reads them. A missing key leaves the field null.
        if(savedInstanceState != null){
            pressureReport = (OutBloodPressureReport) savedInstanceState.getSerializable("bloodReport");
            sugarReport = (OutBloodSugarReport)savedInstanceState.getSerializable("sugarReport");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read back in onCreate. A null report is stored as null.
        outState.putSerializable("bloodReport",pressureReport);
        outState.putSerializable("sugarReport",sugarReport);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("share_blood_pressure");
        // The receiver is registered here and removed in onPause, so only a resumed fragment
        // reacts to share broadcasts. requireNonNull throws if the fragment has no context.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).registerReceiver(mBroadcastReceiver,intentFilter);
        onResumeView();
    }

    protected abstract void onResumeView();

    protected abstract Bitmap getShareBmp();

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).unregisterReceiver(mBroadcastReceiver);
    }

    public void updatePressureReport(OutBloodPressureReport pressureReport) {
        this.pressureReport = pressureReport;
        // Without a context, the report is only stored, and the view picks it up on the next
        // onResume.
        if(getContext() != null){
            onResumeView();
        }
    }

    public void updateSugarReport(OutBloodSugarReport report){
        sugarReport = report;
        if(getContext() != null){
            onResumeView();
        }
    }

}
