/*
 * Photographs the front of an ID card, reads it with the OCR SDK, and passes the result on to
 * FaceOnlineVerifyActivity. initView starts fetching the SDK access token and asks for camera
 * permission. The scan button runs cardplat, which opens CameraActivity. On return,
 * onActivityResult calls recIDCard, and its callback fills the views, the string fields and
 * userInfo. The confirm button runs jumpToOnlineVerify, which checks the name and ID number and
 * then opens verification for a result. A RESULT_OK from verification closes this screen. The OCR
 * callback and the confirm path share userInfo and filePath.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.CheckIDCard;
import com.telvevio.usercareapp.utils.FileUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.io.File;
import java.util.Map;

@ActivityInject(contentViewId = R.layout.activity_idcard_layout, toolbarTitle = R.string.activity_faceplat_title, toolbarDoTitle = R.string.title_activity_jump)
public class IdCardActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ToolbarListener {
    /**
     * Request code for the verification screen; onActivityResult tells it apart from
     * REQUEST_CODE_CAMERA (102).
     */
    private static final int REQUEST_CODE_FACE_ONLINE = 22;
    @BindView(R.id.faceplat_name_tv_id)
    ColumnInfoGxyBaseTextView faceplatNameTvId;
    @BindView(R.id.faceplat_sex_tv_id)
    ColumnInfoGxyBaseTextView faceplatSexTvId;
    @BindView(R.id.faceplat_nation_tv_id)
    ColumnInfoGxyBaseTextView faceplatNationTvId;
    @BindView(R.id.faceplat_birthday_tv_id)
    ColumnInfoGxyBaseTextView faceplatBirthdayTvId;
    @BindView(R.id.faceplat_address_tv_id)
    ColumnInfoGxyBaseTextView faceplatAddressTvId;
    @BindView(R.id.faceplat_name_card_id)
    ColumnInfoGxyBaseTextView faceplatNameCardId;
    @BindView(R.id.activity_faceplat_btn_re)
    TextView reBtn;
    @BindView(R.id.activity_faceplat_btn_confirm)
    TextView confirmBtn;
    @BindView(R.id.scan_input_btn)
    ImageView scanInputBtn;
    @BindView(R.id.toolbar_title_left)
    TextView toolbarTitleLeft;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;
    @BindView(R.id.faceplat_card_attention_ll)
    LinearLayout faceplatCardAttentionLl;
    @BindView(R.id.faceplat_card_result_ll)
    LinearLayout faceplatCardResultLl;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * The recognized card fields start empty. A field is overwritten only when the OCR result
     * holds a non-null Word for it, so a rescan that misses a field keeps the previous value.
     */
    private String username = "";
    private String idnumber = "";
    private String birthday = "";
    private String gender = "";
    private String address = "";
    private String ethnic = "";
    /**
     * Created in initView and filled only by the recognition callback. jumpToOnlineVerify reads
     * it, so an empty name or ID here blocks confirmation.
     */
    private UserInfo userInfo;
    private ProgressDialog progressDialog;
    /**
     * The captured image path, set in onActivityResult before recognition starts. It stays null
     * until the first successful capture.
     */
    private String filePath;

    /**
     * Request code sent with the camera permission request in syncCheckPermission.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    private Map<String, String> imagePaths;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        userInfo = new UserInfo();
        toolbarTitleLeft.setVisibility(View.GONE);
        toolbarDoTitle.setTextColor(ContextCompat.getColor(this, R.color.blue_text_color));
        // The token is requested at startup, so it may be ready by the first scan. cardplat
        // requests it again if it is still missing.
        initOCRSDK();
        syncCheckPermission();

    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        scanInputBtn.setOnClickListener(this);
        reBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }


    public static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    private void initOCRSDK() {
        // Success does nothing here; cardplat later reads the stored token through getAccessToken.
        OCR.getInstance().initAccessToken(new com.baidu.ocr.sdk.OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {

                // A message containing this code gets a fixed toast that asks the user to check
                // the network; any other error message is shown as it is.
                if ( error.getMessage().contains("283504") ) {
                    ToastUtil.showShortToast(getApplicationContext(), "连接失败，请检查网络");
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), error.getMessage());
                }

            }
        }, getApplicationContext());
    }


    private void cardplat() {
        // 身份证正面拍照
        AccessToken accessToken = OCR.getInstance().getAccessToken();
        // Without a non-empty token, the camera is not opened; the token fetch is restarted and
        // the user is asked to try again.
        if (accessToken == null || TextUtils.isEmpty(accessToken.getAccessToken())) {
            initOCRSDK();
            ToastUtil.showShortToast(this, "正在初始化，请稍后再试 ");
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            // The camera saves to the FileUtil.getSaveFile path, and onActivityResult rebuilds
            // that same path to find the image, so both calls must give one file.
            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            // onActivityResult reads contentType back from the result and maps IDCardFront to the
            // side "front".
            intent.putExtra("contentType",
                    "IDCardFront");

            intent.putExtra("nativeToken", OCR.getInstance().getLicense());
            intent.putExtra("nativeEnable", true);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }


    @Override
    public void onClick(View v) {
        if(!StaticMethod.enableClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.scan_input_btn:
                cardplat();
                break;
            case R.id.activity_faceplat_btn_re:
                // Rescan puts back the hint panel and the step icon before the camera opens. The
                // old values stay in the fields and userInfo until a new result overwrites them.
                faceplatCardAttentionLl.setVisibility(View.VISIBLE);
                faceplatCardResultLl.setVisibility(View.GONE);
                scanInputBtn.setImageResource(R.mipmap.icon_faceplat_step1_btn);
                cardplat();
                break;
            case R.id.activity_faceplat_btn_confirm:
                jumpToOnlineVerify();
                break;

        }
    }

    private void jumpToOnlineVerify() {


        //判断是否有姓名和身份证号
        if (TextUtils.isEmpty(userInfo.getApproveName())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_name);
            return;
        }
        if (TextUtils.isEmpty(userInfo.getIdCard())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_identify);
            return;
        }
        // This branch must come before the "ok" test; otherwise a "0" result would get the generic
        // message instead of the length message.
        if ("0".equals(CheckIDCard.idCardValidate(userInfo.getIdCard()))) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_wrong_id_length);
            return;
        }
        if (!"ok".equals(CheckIDCard.idCardValidate(userInfo.getIdCard()))) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_wrong_identify);
            return;
        }

        Bundle bundle = new Bundle();
        // The verification screen receives userInfo as a Serializable under "user_info_key" and
        // the card image path under "idCardFrontFilePath".
        bundle.putSerializable("user_info_key", userInfo);
        Log.i("userInfo.getIdCard", "userInfo ready for online verification");

        //跳转到在线验证界面
        Intent intent = new Intent(this, FaceOnlineVerifyActivity.class);
        intent.putExtra("idCardFrontFilePath",filePath);
        intent.putExtras(bundle);
        // Started for a result so that a RESULT_OK from verification finishes this screen in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_FACE_ONLINE);
    }

    /**
     * 识别身份证
     *
     * @param side         front:正面，back:反面
     * @param filePath     图片文件路径
     */
    private void recIDCard(String side, final String filePath) {
        // The progress dialog is dismissed in both the success and the error callback.
        progressDialog = ProgressDialog.show(mContext, "提示", "识别中...");
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);

        OCR.getInstance().recognizeIDCard(param, new com.baidu.ocr.sdk.OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                progressDialog.dismiss();
                // A null result only closes the dialog, and the views and userInfo stay unchanged.
                if (result != null) {
                    Word idNumber = result.getIdNumber();
                    Word name = result.getName();
                    Word birth = result.getBirthday();
                    Word genders = result.getGender();
                    Word addresss = result.getAddress();
                    Word ethnicWord = result.getEthnic();

                    if (idNumber != null) {
                        idnumber = idNumber.getWords();
                    }
                    if (name != null) {
                        username = name.getWords();
                    }
                    if (birth != null) {
                        birthday = birth.getWords();
                    }

                    if (ethnicWord != null) {
                        ethnic = ethnicWord.getWords();
                    }
                    if (genders != null) {
                        gender = genders.getWords();
                    }
                    if (addresss != null) {
                        address = addresss.getWords();
                    }
                    faceplatCardAttentionLl.setVisibility(View.GONE);
                    faceplatCardResultLl.setVisibility(View.VISIBLE);


                    faceplatNameTvId.setRightName(username);
                    faceplatNationTvId.setRightName(ethnic);
                    faceplatSexTvId.setRightName(gender);
                    String birthYearChange = birthday;
                    // An 8-character birthday gets dashes, for example "19900102" becomes
                    // "1990-01-02"; any other length is kept as it is.
                    if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
                        birthYearChange = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
                    }




                    faceplatBirthdayTvId.setRightName(birthYearChange);
                    faceplatAddressTvId.setRightName(address);
                    faceplatNameCardId.setRightName(idnumber);


                    userInfo.setIdCard(idnumber);
                    userInfo.setApproveName(username);
                    // userInfo stores the birthday with dashes, not the raw OCR text.
                    userInfo.setApproveBirthday(birthYearChange);
                    userInfo.setApproveNation(ethnic);
                    userInfo.setApproveSex(gender);
                    userInfo.setApproveAddress(address);

                    // The captured photo replaces the scan button image, so the user can see which
                    // card was read.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    scanInputBtn.setImageBitmap(bitmap);
                    // Scrolls down so that the result panel just made visible comes into view.
                    scrollToBottom(scrollView, llView);

                }
            }

            @Override
            public void onError(OCRError error) {
                progressDialog.dismiss();

                if ( error.getMessage().contains("283504") ) {
                    ToastUtil.showShortToast(getApplicationContext(), "连接失败，请检查网络");
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "识别结果"+error.getMessage());

                }
            }

        });
    }


    /**
     * Runs the scroll later as a Handler message on the calling thread's looper, not inline.
     */
    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // Scroll distance is the inner height minus the visible height, floored at 0. For
                // example, 1500 minus 1200 scrolls to y=300, while 800 minus 1200 gives -400 and
                // stays at 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();

                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera or verification leaves the screen as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FACE_ONLINE) {
                //在线活体验证回调，验证成功则finish
                finish();
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                if (data == null) {
                    return;
                }
                String contentType = data.getStringExtra("contentType");
                // The path is rebuilt from FileUtil rather than read from data; it must match the
                // one given to the camera in cardplat.
                filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();

                // An empty contentType, or any value other than IDCardFront or IDCardBack, starts
                // no recognition.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }

        }
    }


    @Override
    public void onToolbarDo() {
        // The toolbar action goes through the confirm dialog instead of leaving at once.
        showJumpDialog();
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Negative button finishes the activity; positive button only dismisses the dialog and stays
     * on this screen.
     */
    private void showJumpDialog() {
        new ExitDialog.Builder(this)
                .setMessage(R.string.dialog_faceplat_message)
                .setNegativeButton(R.string.title_activity_jump, (dialog, which) -> finish())
                .setPositiveButton(R.string.dialog_faceplat_go, (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onBackPressed() {
        // Back is rerouted to the same dialog, so this screen closes only through its negative
        // button or after successful verification.
        showJumpDialog();
    }



      /**
     * 同步检查权限
     */
    private void syncCheckPermission() {
       //动态权限判断
        int permission1 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        // Permission is requested only when it is currently denied, under
        // PERMISSIONS_REQUEST_CAMERA.
        if (permission1 == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
        }
    }
}
