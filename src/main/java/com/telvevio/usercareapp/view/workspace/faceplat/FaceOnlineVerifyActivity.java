/*
 * Runs an identity check that compares a live face capture with the user's name and ID number.
 * initData starts an access-token request and, without waiting, launches
 * OfflineFaceLivenessActivity; the token callback and onActivityResult can finish in either order,
 * and both call policeVerify, which goes ahead only when the token and the best image are both
 * present. A score of at least 80 leads to changeFacePlatStatus, which uploads the ID-card front
 * and face images with the user record, marks the stored login status "1" and deletes the image
 * files. Each failure goes to setFaceVerifyError, which shows a reason and the retry button.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.utils.Base64Utils;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.view.workspace.faceplat.exception.FaceException;
import com.telvevio.usercareapp.view.workspace.faceplat.model.AccessToken;
import com.telvevio.usercareapp.view.workspace.faceplat.model.LivenessVsIdcardResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@ActivityInject(
        contentViewId = R.layout.activity_face_online_check,
        toolbarTitle = R.string.activity_faceplat_title,
        toolbarDoTitle = R.string.title_activity_jump)
public class FaceOnlineVerifyActivity extends BaseActivity implements View.OnClickListener,
        BaseActivity.ToolbarListener{

    /**
     * Request code for the liveness capture; onActivityResult handles only results with this code
     * and data, and closes the screen for anything else.
     */
    public final static int OFFLINE_FACE_LIVENESS_REQUEST = 100;
    @BindView(R.id.toolbar_title_left)
    TextView toolbarTitleLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    @BindView(R.id.result_tip_tv)
    TextView resultTipTv;
    @BindView(R.id.top_rl_step2)
    RelativeLayout topRlStep2;
    @BindView(R.id.top_rl_step3)
    RelativeLayout topRlStep3;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.retry_btn)
    TextView retBtn;

    @BindView(R.id.faceplat_name_tv_id)
    ColumnInfoGxyBaseTextView faceplatNameTvId;
    @BindView(R.id.faceplat_name_card_id)
    ColumnInfoGxyBaseTextView faceplatNameCardId;
    @BindView(R.id.card_info_ll)
    LinearLayout cardInfoLl;

    private boolean policeVerifyFinish = false;
    /**
     * True until a non-empty token arrives; policeVerify does nothing while it is true, and retry
     * asks for a token again only while it is true.
     */
    private boolean waitAccesstoken = true;

    //活体检测
    private String filePath;
    /**
     * Paths of the extra face images from the capture; each is uploaded as a numbered "face" image
     * and deleted together with the best image.
     */
    private ArrayList<String> faceFileList;
    /**
     * Path of the ID-card front photo taken from the intent; uploaded as "idCardFront" and deleted
     * only after a successful status change.
     */
    private String idCardFrontFilePath;

    /**
     * Name and ID number from the passed UserInfo; sent with the best image to policeVerify and
     * shown, the number masked, on success. Both stay null when no user is passed.
     */
    private String username;
    private String idnumber;
    /**
     * Shown by policeVerify and dismissed on each outcome of that call or of the status upload
     * that follows it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Record passed under "user_info_key"; changeFacePlatStatus appends image entries to its image
     * list before uploading and removes them again if the upload fails.
     */
    private UserInfo userInfo;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        toolbarTitleLeft.setVisibility(View.GONE);
        toolbarDoTitle.setTextColor(ContextCompat.getColor(this,
                R.color.blue_text_color));
    }

    @Override
    protected void initListener() {
        retBtn.setOnClickListener(this);
        addToolbarListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        //获取页面参数
        if (extras != null) {
            // Checking the key and a non-null value before the cast means a Bundle without a user
            // leaves userInfo, username and idnumber null.
            if (extras.containsKey("user_info_key") && extras.getSerializable("user_info_key") != null) {
                userInfo = (UserInfo) extras.getSerializable("user_info_key");
                if (userInfo != null){
                    username = userInfo.getApproveName();
                    idnumber = userInfo.getIdCard();
                }
            }
            idCardFrontFilePath = getIntent().getStringExtra("idCardFrontFilePath");
        }

        // The token request is started before the capture so it can run while the user is
        // performing the liveness actions.
        initAccessToken();
        Intent intent = new Intent(FaceOnlineVerifyActivity.this,
                OfflineFaceLivenessActivity.class);
        startActivityForResult(intent, OFFLINE_FACE_LIVENESS_REQUEST);
    }

    @Override
    public void onClick(View v) {
        // Retry hides the previous result and starts a new capture. A token already obtained is
        // kept, so policeVerify runs as soon as an image comes back; a missing one is requested
        // again.
        if (v == retBtn){
            if (waitAccesstoken){
                initAccessToken();
            }
            scoreTv.setVisibility(View.GONE);
            resultTipTv.setVisibility(View.GONE);
            cardInfoLl.setVisibility(View.GONE);
            Intent intent = new Intent(FaceOnlineVerifyActivity.this,
                    OfflineFaceLivenessActivity.class);
            startActivityForResult(intent, OFFLINE_FACE_LIVENESS_REQUEST);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or with another request code, ends this screen instead of showing
        // an error.
        if (requestCode == OFFLINE_FACE_LIVENESS_REQUEST && data != null) {
            filePath = data.getStringExtra("bestimage_path");
            faceFileList = data.getStringArrayListExtra("faceimages");
            // Without a best image no comparison can be made, so the retry button is shown
            // instead.
            if (TextUtils.isEmpty(filePath)) {
                setFaceVerifyError("识别过程中未检测到有效动作,请重新检测");
                return;
            }
            // Does nothing yet if the token has not arrived; the token callback then calls
            // policeVerify with the filePath stored here.
            policeVerify(filePath);
        } else {
            finish();
        }
    }

    /**
     * Initialises APIService with the application context and requests a token with the key pair
     * from Config. A non-empty token clears waitAccesstoken and tries policeVerify with the
     * current filePath, which returns at once if no image has come back yet; any other outcome
     * shows the token failure message.
     */
    private void initAccessToken() {
        // 初始化 ApiService
        APIService.getInstance().init(getApplicationContext());
        // SDK 初始化鉴权
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())){
                    waitAccesstoken = false;
                    policeVerify(filePath);
                }else if (result != null){
                    setFaceVerifyError("在线活体token获取失败");
                }else {
                    setFaceVerifyError("在线活体token获取失败");
                }
            }

            @Override
            public void onError(FaceException error) {
                setFaceVerifyError("在线活体token获取失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    /**
     * Returns without feedback when the path is empty, the token is missing or the file no longer
     * exists; these early returns are what let either the capture result or the token callback
     * arrive first.
     */
    private void policeVerify(final String bestImagePath){
        if (TextUtils.isEmpty(bestImagePath) || waitAccesstoken){
            return;
        }
        File file = new File(bestImagePath);
        if (!file.exists()){
            return;
        }
        progressDialog = ProgressDialog.show(mContext, "提示", "身份核实中...");
        APIService.getInstance().policeVerify(username, idnumber, bestImagePath, new OnResultListener<LivenessVsIdcardResult>() {
            @Override
            public void onResult(LivenessVsIdcardResult result) {
                // The threshold is inclusive: a score of exactly 80 passes. On a pass the progress
                // dialog stays open through the status upload.
                if (result != null && result.getScore() >= 80){
                    changeFacePlatStatus();
                }else {
                    progressDialog.dismiss();
                    setFaceVerifyError("活体识别与身份证信息比对相似率低，\n请确保本人信息正确并重新尝试");
                }
            }

            @Override
            public void onError(FaceException error) {
                progressDialog.dismiss();
                delete();
                String errMessage = error.getMessage();
                // Two error codes get fixed texts, one for a wrong ID number and one for a name
                // and ID number that do not match; every other code shows the exception's own
                // message.
                if (error.getErrorCode() == 216600){
                    errMessage = "身份证号码错误";
                }else if (error.getErrorCode() == 216601) {
                    errMessage = "身份证号码与姓名不匹配";
                }
                setFaceVerifyError("身份核实失败:" + errMessage);
            }
        });
    }

    /**
     * base64 转 bitmap
     *
     * @param base64Data
     * @return
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        // Decodes the string with Base64Utils and builds a bitmap from the whole byte array;
        // BitmapFactory returns null for bytes it cannot read as an image.
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 修认证状态
     */
    private void changeFacePlatStatus() {
        // Capacity for the file map: one slot for the ID-card front plus one per face image, so
        // three face images give 4.
        int fileSize = 1;
        if (faceFileList != null && faceFileList.size() > 0){
            fileSize += faceFileList.size();
        }
        Map<String, String> fileMap = new HashMap<>(fileSize);
        Map<String, Object> imgMap;
        // Remembers exactly the entries appended in this call so onFail can remove them and leave
        // the user's image list as it was.
        final ArrayList<Map<String, Object>> addedImgs = new ArrayList<>();
        //身份证正面
        imgMap = new HashMap<>();
        // The same random UUID keys the file in fileMap and is stored as "imageId" in the image
        // entry, linking each uploaded file to its description.
        String idcardFrontImgId = UUID.randomUUID().toString();
        fileMap.put(idcardFrontImgId, idCardFrontFilePath);
        imgMap.put("imageDescribe", "idCardFront");
        imgMap.put("imageId", idcardFrontImgId);
        userInfo.getImgList().add(imgMap);
        addedImgs.add(imgMap);
        //活体检测的几张人脸照片
        int i = 0;
        // Face entries are numbered from 1 in list order, giving "face1", "face2" and so on.
        for (String item : faceFileList){
            i++;
            imgMap = new HashMap<>();
            String faceImgId = UUID.randomUUID().toString();
            fileMap.put(faceImgId, item);
            imgMap.put("imageDescribe", "face" + i);
            imgMap.put("imageId", faceImgId);
            userInfo.getImgList().add(imgMap);
            addedImgs.add(imgMap);
        }
        PersonProxy.getInstance(mContext).changeFacePlatStatus(userInfo, fileMap, new CSCallback.ResultStringCallback() {
            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int responseCode) {
                userInfo.getImgList().removeAll(addedImgs);
                setFaceVerifyError("修改认证状态失败，请稍后再试");
                progressDialog.dismiss();
            }

            @Override
            public void onResultStringSuccess(@NonNull String data) {
                progressDialog.dismiss();
                // Reloads the stored login info, sets status to "1" and writes it back so the
                // local record shows the user as verified.
                MyLoginInfo.getInstance(FaceOnlineVerifyActivity.this).readInfo(FaceOnlineVerifyActivity.this);
                MyLoginInfo.getInstance().status = "1";
                MyLoginInfo.getInstance().writeInfo(FaceOnlineVerifyActivity.this);

                // The capture images and the ID-card front photo are removed only after the server
                // has accepted the change.
                delete();
                File idcardFrontFile = new File(idCardFrontFilePath);
                if (idcardFrontFile.exists()){
                    idcardFrontFile.delete();
                }
                setFaceVerifySuccess();
            }
        });
    }

    /**
     * Removes the best image and every face image that still exists on disk.
     */
    private void delete() {
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
        for (String item : faceFileList){
            file = new File(item);
            if (file.exists()){
                file.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    public void onToolbarDo() {
        // The action title reads "完成" only after setFaceVerifySuccess; then the screen closes with
        // RESULT_OK, otherwise a dialog asks before leaving.
        if ("完成".equals(toolbarDoTitle.getText().toString())){
            //跳回身份认证页面
            finishActivity();
        }else {
            showJumpDialog();
        }
    }

    /**
     *  认证成功
     */
    private void setFaceVerifySuccess(){
        toolbarDoTitle.setText("完成");
        cardInfoLl.setVisibility(View.VISIBLE);
        topRlStep2.setVisibility(View.GONE);
        topRlStep3.setVisibility(View.VISIBLE);

        retBtn.setVisibility(View.GONE);
        faceplatNameTvId.setRightName(username);
        faceplatNameCardId.setRightName(idnumber);
        // Numbers of 15 or more characters are masked to their first six and last four characters
        // around eight asterisks; shorter or empty values are shown unchanged.
        if (TextUtils.isEmpty(idnumber) || idnumber.length() < 15){
            faceplatNameCardId.setRightName(idnumber);
        }else {
            faceplatNameCardId.setRightName(idnumber.substring(0, 6)
                    + "********"
                    + idnumber.substring(idnumber.length() - 4, idnumber.length()));
        }

        Drawable backDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_face_plat_success);
        scoreTv.setCompoundDrawablesWithIntrinsicBounds(null, backDrawable, null, null);
        scoreTv.setVisibility(View.VISIBLE);
        scoreTv.setTextColor(ContextCompat.getColor(this, R.color.black_dark_txt));
        scoreTv.setText("认证成功");

        //更新本地保存的认证信息
        MyLoginInfo.getInstance(FaceOnlineVerifyActivity.this).readInfo(FaceOnlineVerifyActivity.this);
        MyLoginInfo.getInstance().status = "1";
        MyLoginInfo.getInstance().writeInfo(FaceOnlineVerifyActivity.this);

    }


    private void setFaceVerifyError(final String result){
        // Posted with runOnUiThread so it can be called from the SDK and network callbacks
        // whatever thread they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topRlStep2.setVisibility(View.VISIBLE);
                topRlStep3.setVisibility(View.GONE);

                Drawable backDrawable = ContextCompat.getDrawable(FaceOnlineVerifyActivity.this, R.mipmap.icon_face_plat_error);
                scoreTv.setCompoundDrawablesWithIntrinsicBounds(null, backDrawable, null, null);
                scoreTv.setVisibility(View.VISIBLE);
                resultTipTv.setVisibility(View.VISIBLE);
                scoreTv.setText("识别失败");
                scoreTv.setTextColor(ContextCompat.getColor(FaceOnlineVerifyActivity.this, R.color.red_hint_color));
                resultTipTv.setText(result);
                retBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The negative button leaves with RESULT_OK just like a finished check; the positive one only
     * closes the dialog and stays on this screen.
     */
    private void showJumpDialog(){
        ExitDialog.Builder builder = new ExitDialog.Builder(this);
        builder.setMessage(R.string.dialog_faceplat_message)
                .setNegativeButton(R.string.title_activity_jump, (dialog, which) -> {
                    //跳回身份认证页面
                    finishActivity();
                })
                .setPositiveButton(R.string.dialog_faceplat_go, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Same choice as the toolbar action, so the back key leaves an unfinished check only
        // through the dialog.
        if ("完成".equals(toolbarDoTitle.getText().toString())){
            //跳回身份认证页面
            finishActivity();
        }else {
            showJumpDialog();
        }
    }

    /**
     * Returns RESULT_OK with an intent whose class is IdCardActivity, then closes the screen.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.setClass(FaceOnlineVerifyActivity.this, IdCardActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }
}
