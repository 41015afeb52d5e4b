/*
 * Shows the current user's QR code page. It takes a UserInfo from the launch extras, shows its
 * avatar, nickname and id, then starts two independent server requests. The archive request
 * supplies the ID card number; whether it succeeds or fails, a QR bitmap is built from
 * "card,phone,id" and shown, and a progress dialog covers only this request. The second request
 * turns on up to two condition labels. Page-duration statistics come from the onResumeView and
 * onPause pairing.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的二维码页面.
 */
@ActivityInject(contentViewId = R.layout.activity_my_qr_code_new, toolbarTitle = R.string.title_my_qr_code, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class NewMyCodeActivity extends BaseActivity {

    /**
     * The same name goes to onPageStart and onPageEnd so the statistics SDK can pair the start and
     * end of this page.
     */
    private final String mPageName = "/Code";
    @BindView(R.id.qr_head)
    CircleImageView qrHead;
    @BindView(R.id.qr_name)
    TextView qrName;
    @BindView(R.id.qr_image)
    ImageView qrImage;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.jkzk_gxy)
    TextView jkzkGxy;
    @BindView(R.id.jkzk_tnb)
    TextView jkzkTnb;

    /**
     * 用户信息
     */
    private UserInfo mUserInfo;

    /**
     * Created in initData only if still null, shown for the archive request, and dismissed by both
     * of its callbacks or by cancelling.
     */
    private CommProgressDialog progressDialog = null;

    /**
     * 身份证号
     */
    private String cardId = "apply_00";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle extras) {
        // 获取跳转传递过来的值
        if (extras != null) {
            // mUserInfo is only ever filled from the extras. Without a "user_info_key"
            // entry it stays null and the rest of initData does nothing.
            if (extras.containsKey("user_info_key")) {
                mUserInfo = (UserInfo) extras.getSerializable("user_info_key");
            }
        }

        // Everything below reads mUserInfo, so with no user info the page keeps its layout
        // defaults and no request is sent.
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getPhoto())) {
                setHeadImageView(mUserInfo == null ? null : mUserInfo.getPhoto());
            }

            if (!TextUtils.isEmpty(mUserInfo.getSex())) {
                String aSex = mUserInfo.getSex();
                // Only "sex_02" changes the avatar background; any other value keeps the
                // background from the layout.
                switch (aSex){
                    case "sex_02":
                        // 用户头像性别：女
                        qrHead.setBackgroundResource(R.mipmap.head_img_big_bg_nv);
                        break;
                }
            }

            qrName.setText(mUserInfo.getNickname());
            // The id is appended after the label, so an id of 42 shows as "用户ID:42".
            userId.setText("用户ID:" + mUserInfo.getId());

            if (null == progressDialog) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            // Cancelling the dialog, for example with the back key, closes the whole page rather
            // than leaving it without a QR code.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.dismiss();
                    finish();
                }
            });

            // 获取身份证号
            ArchivesProxy.getInstance(NewMyCodeActivity.this).getArchiveDetail(null, new ResultBeanCallback<OutArchivesInfo>() {
                // Runs after the archive request returns; it takes the ID card number only when
                // one is present and not empty.
                @Override
                public void onGetDataSuccess(OutArchivesInfo result) {
                    progressDialog.dismiss();
                    if (result != null && result.getPeopleInfo() != null) {
                        OutPeopleInfo outPeopleInfo = result.getPeopleInfo();
                        if (outPeopleInfo != null && !TextUtils.isEmpty(outPeopleInfo.getIdCard())) {
                            // The QR text joins card, phone and id with commas, so card "A1",
                            // phone "P" and id 7 give "A1,P,7"; without a card number, cardId
                            // keeps its initial value.
                            cardId = outPeopleInfo.getIdCard();
                        }
                    }
                    // 二维码生成
                    generateQrCode(cardId + "," + mUserInfo.getPhone() + "," + mUserInfo.getId(), qrImage);
                }

                @Override
                public void onFail(int code, @Nullable String msg, int responseCode) {
                    progressDialog.dismiss();
                    generateQrCode(cardId + "," + mUserInfo.getPhone() + "," + mUserInfo.getId(), qrImage);
                }
            });


            // 获取健康状况
            PersonProxy.getInstance(NewMyCodeActivity.this).getUserOtherInfo(mUserInfo.getId(), new ResultBeanCallback<UserOtherInfo>() {
                // Matching uses contains on the condition string, so a value holding both
                // "people_01" and "people_02" shows both labels. Nothing here hides a label again.
                @Override
                public void onGetDataSuccess(UserOtherInfo outUserOtherInfos) {
                    if (outUserOtherInfos != null && !TextUtils.isEmpty(outUserOtherInfos.getCondition())) {
                        if (outUserOtherInfos.getCondition().contains("people_01")) {
                            jkzkGxy.setVisibility(View.VISIBLE);
                        }
                        if (outUserOtherInfos.getCondition().contains("people_02")) {
                            jkzkTnb.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFail(int code, @Nullable String errorMsg, int responseCode) {
                    // Codes 1 and 3 show the connection-failed toast.
                    if (code == 1 || code == 3) {
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                    } else if (!TextUtils.isEmpty(errorMsg) && code == 903) {
                        // For code 903 with a message, NO_DATA stays silent, EXCEPTION shows the
                        // network toast, and any other responseCode also stays silent.
                        if (responseCode == ErrorCode.NO_DATA.getCode()) {

                        } else if (responseCode == ErrorCode.EXCEPTION.getCode()) {
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                        }
                    } else {
                        // Reached for every other code, including 903 with an empty message, and
                        // shows the network-failure toast.
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                    }
                }
            });
        }
    }

    /**
     * 二维码生成
     */
    private void generateQrCode(String text, ImageView qrImage) {
        try {
            // Draws a 600 by 600 bitmap. If encoding throws, the trace is printed and the
            // ImageView keeps whatever it showed before.
            Bitmap qrBitmap = PictureUtil.String2QrCode(text, 600, 600);
            qrImage.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置头像
     */
    private void setHeadImageView(String photoUrl) {
        // An empty path loads nothing, so the avatar keeps its layout image.
        if(!TextUtils.isEmpty(photoUrl)){
            // Web URLs go to Glide directly; any other path is handed to
            // PictureUtil.loadPrivateImage, with the target size and flags passed as written.
            if(StaticMethod.isUrl(photoUrl)){
                Glide.with(this).load(photoUrl).into(qrHead);
            }else{
                PictureUtil.loadPrivateImage(NewMyCodeActivity.this, photoUrl , qrHead, 148 , 148, 5, false);
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd(mPageName);
        // onPageEnd comes before onPause, matching the onPageStart then onResume order in
        // onResumeView.
        MobclickAgent.onPause(mContext);
    }


    @Override
    public void onResumeView() {
        // 友盟统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
