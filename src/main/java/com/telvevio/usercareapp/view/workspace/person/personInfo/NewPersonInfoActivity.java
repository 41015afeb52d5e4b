/*
 * Shows the signed-in user's profile and lets the user change avatar, nickname, sex and birthday.
 * initData fetches the account through PersonProxy into mUserInfo. That reply fills the rows and
 * decides which of four state layouts is visible, and row clicks are ignored until it arrives.
 * Nickname and sex are edited in child activities whose results come back through
 * onActivityResult, while the birthday is picked in a date dialog and saved here. An avatar comes
 * from the gallery or the camera, passes through a system crop step into a temp file, and is then
 * sent to changeUserInfo along with the current mUserInfo.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.utils.FileSizeUtil;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.UriToPathUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Calendar;

/**
 * The toolbarDo icon's action is handled by onToolbarDo through the ToolbarListener registered in
 * initListener.
 */
@ActivityInject (contentViewId = R.layout.activity_person_info_new,
        toolbarDo = R.mipmap.nav_icon_zxing,
        toolbarIndicator = R.mipmap.new_back_icon_gray,
        toolbarTitle = R.string.person_info)
public class NewPersonInfoActivity extends BaseActivity
        implements BaseActivity.ToolbarListener {

    private static final Dog DOG = Dog.getDog("usercareapp", NewPersonInfoActivity.class);

    // The avatar row; clicking it toggles the popup built in initView.
    @BindView(R.id.column_info_view_head_ll_id)
    LinearLayout personInfoHeadLlId;
    @BindView(R.id.head_iv_id)
    CircleImageView headIvId;
    @BindView(R.id.person_info_base_id_tv_id)
    ColumnInfoTaskBaseTextView personInfoBaseIdTvId;
    @BindView(R.id.person_info_base_nickname_tv_id)
    ColumnInfoMyTextView personInfoNicknameTvId;
    @BindView(R.id.person_info_base_birthday_tv_id)
    ColumnInfoMyTextView personInfoBirthdayTvId;
    // Shows the sex label and icon; the clickable row for sex is personInfoSexLlId.
    @BindView(R.id.person_info_base_sex_tv_id)
    TextView personInfoSexTvId;
    @BindView(R.id.person_info_base_sex_ll_id)
    LinearLayout personInfoSexLlId;
    @BindView(R.id.person_info_base_phone_tv_id)
    ColumnInfoTaskBaseTextView personInfoPhoneTvId;

    // These four layouts are the page states: after each account reply, success or failure,
    // exactly one of content, empty, network error and page error is left visible.
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.content_ll_id)
    LinearLayout contentLlId;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;

    /*****************************************控件绑定------------------------------------------------*/


    private final String mPageName = "/Person/Info";

    // Null until getAccountInfo returns a user; onClick ignores clicks while it is null, and edits
    // are written into this object before it is sent with changeUserInfo.
    private UserInfo mUserInfo;

    // The request codes 1, 2, 3, 5 and 6 share one switch in onActivityResult, so any new code
    // must differ from all of them.
    private static final int REQUEST_CODE_LOCAL_IMAGES = 1;     //本地图库
    private static final int REQUEST_CODE_PHOTOS = 2;    //启动相机拍照
    private static final int REQUEST_CODE_CROP_IMAGE = 3;   // 剪裁图片
    // The camera writes to the raw file and the crop step writes to the corp file, both under
    // LOCAL_TEMP_IMG_DIR; the result handlers read these files back when the returned intent
    // carries no URI.
    private static final String LOCAL_TEMP_RAW_IMG_FILE_NAME = "user.jpg";
    private static final String LOCAL_TEMP_CORP_IMG_FILE_NAME = "corp_user.jpg";
    private static final String LOCAL_TEMP_IMG_DIR = "telvevio";
    // Created once in initView and reused; showing it dims the window to half alpha, and its
    // dismiss listener restores full alpha.
    private PopupWindow popup;
    private static final int  SET_NICKNAME = 5;
    private static final int SET_SEX = 6;

    // Created lazily in initData and reused; cancelling it closes the screen.
    private CommProgressDialog progressDialog = null;


    // Set in initData; uploadServer uses this field, so it relies on initData having run first.
    private PersonProxy mPersonProxy;

    // Looked up in initView and wired in initListener, so initListener needs initView to have run
    // first.
    private View cameraBtn;
    private View localBtn;
    private View cancelBtn;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        //选择头像的popUpwindow
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.head_img_pop, null);
        // Fills the screen with a transparent background, so the dimmed activity shows through
        // around the inflated menu.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置当点击外部及菜单以外其他地方时菜单消失，在此必须为true
        popup.setOutsideTouchable(true);
        // 获得焦点
        popup.setFocusable(true);
        // Undoes the 0.5 alpha set in onClick when the popup is shown; the dim flag stays on the
        // window.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        localBtn = contentView.findViewById(R.id.local);
        cameraBtn = contentView.findViewById(R.id.camera);
        cancelBtn = contentView.findViewById(R.id.cancel);
    }

    // Hands the current mUserInfo to the code screen, so the value passed is null if the account
    // has not loaded yet.
    @Override
    public void onToolbarDo(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info_key", mUserInfo);
        Intent intent = new Intent(this, NewMyCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
        // Each source option closes the popup after starting its flow; cancel only closes it.
        localBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHeadImageByLocal();
                popup.dismiss();
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHeadImageByPhoto();
                popup.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    /**
     * 从本地图库选择图片，裁剪
     */
    private void loadHeadImageByLocal() {
        // 如果是直接从相册获取。STORAGE权限提示至关重要
        if (StaticMethod.checkWritePermission(NewPersonInfoActivity.this, granted -> {
            //权限申请成功，进行相关操作
            if (granted) {
                // Runs when a pending permission request ends, and launches the same gallery pick
                // as the immediate path below.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_LOCAL_IMAGES);
            } else {
                showPermissionDialog("请在[设置-权限管理]选项中允许App的存储权限");
            }
        })) {
            // A true return from the check starts the pick at once. A false return on API 23 and
            // above leaves the outcome to the callback, while below 23 the dialog is shown
            // directly.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_CODE_LOCAL_IMAGES);
        } else if(Build.VERSION.SDK_INT<23){
            showPermissionDialog("请在[设置-权限管理]选项中允许App的存储权限");
        }
    }

    /**
     * 从相机选择图片，裁剪
     */
    private void loadHeadImageByPhoto() {
        // Same pattern as the gallery path: true opens the camera now, false on API 23 and above
        // waits for the callback, and below 23 shows the dialog at once.
        if(StaticMethod.checkCameraPermission( NewPersonInfoActivity.this, granted -> {
            if (granted) {
                openCamera();
            } else {
                showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
            }
        })){
            openCamera();
        } else if(Build.VERSION.SDK_INT < 23){
            showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
        }
    }

    // Shown as non-cancelable with a single button that only closes it.
    private void showPermissionDialog(String str) {
        new AlertDialog.Builder(mContext)
                .setTitle("权限设置")
                .setMessage(str)
                .setNegativeButton("确定", null).setCancelable(false).show();
    }

    // The camera is told to write the full image to the raw temp file, so REQUEST_CODE_PHOTOS can
    // read it back when no URI returns. Without a temp URI no capture starts, and a toast reports
    // the missing directory.
    private void openCamera(){
        Uri tmpUri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR, LOCAL_TEMP_RAW_IMG_FILE_NAME);
        if (tmpUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
            startActivityForResult(intent, REQUEST_CODE_PHOTOS);
        } else {
            ToastUtil.showLongToast(mContext.getApplicationContext(), "没有找到储存目录");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
            MobclickAgent.setDebugMode( true );
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Stays disabled until a non-null account arrives in initData.
        toolbarDoTitle.setEnabled(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResumeView under the same mPageName.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }


    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void initData(Bundle extras) {
        if (progressDialog == null){
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        // Cancelling the loading dialog closes the whole screen instead of leaving it waiting on
        // the reply.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                progressDialog.dismiss();
                finish();
            }
        });
        mPersonProxy = PersonProxy.getInstance(this);
        mPersonProxy.getAccountInfo(new ResultBeanCallback<UserInfo>() {
            @Override
            public void onGetDataSuccess(UserInfo userInfo) {
                progressDialog.dismiss();
                // A null nullRl is taken to mean the views are no longer bound, so the callback
                // stops before touching any of them.
                if(nullRl == null){
                    return;
                }
                mUserInfo = userInfo;
                // A non-null user shows the content and hides the other three layouts; a null
                // reply shows the empty layout instead.
                if(mUserInfo != null){
                    toolbarDoTitle.setEnabled(true);
                    contentLlId.setVisibility(View.VISIBLE);
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    //加载头像图片
                    setHeadImageView(mUserInfo.getPhoto());
                    //赋值本地缓存
                    MyInfo.getInstance(mContext).setHeadImgPath(mUserInfo.getPhoto());
                    //展示账号
                    personInfoBaseIdTvId.setRightName(userInfo.getId());
                    personInfoNicknameTvId.setRightName(userInfo.getNickname());
                    personInfoPhoneTvId.setRightName(userInfo.getPhone());
                    // An empty birth date leaves the row as it was, and the birthday dialog then
                    // treats it as having no previous choice.
                    if(!TextUtils.isEmpty(userInfo.getBirthDate())){
                        personInfoBirthdayTvId.setRightName(userInfo.getBirthDate());
                    }
                    //赋值性别
                    if(!TextUtils.isEmpty(userInfo.getSex())){
                        MyInfo.getInstance(mContext).setUserInfo("userSex",userInfo.getSex());
                        switch (userInfo.getSex()){
                            case "sex_01":
                                personInfoSexTvId.setText("男");
                                personInfoSexTvId.setTextColor(ContextCompat.getColor(mContext,R.color.grey_hint));
                                Drawable maleDraw = ContextCompat.getDrawable(mContext,R.mipmap.sex_01);
                                personInfoSexTvId.setCompoundDrawablesWithIntrinsicBounds(maleDraw,null,null,null);
                                setHeadIvBg(0);
                                break;
                            case "sex_02":
                                personInfoSexTvId.setText("女");
                                personInfoSexTvId.setTextColor(ContextCompat.getColor(mContext,R.color.grey_hint));
                                Drawable femaleDraw = ContextCompat.getDrawable(mContext,R.mipmap.sex_02);
                                personInfoSexTvId.setCompoundDrawablesWithIntrinsicBounds(femaleDraw,null,null,null);
                                setHeadIvBg(2);
                                break;
                            default:
                                break;
                        }
                    }else {
                        personInfoSexTvId.setText("请选择");
                        personInfoSexTvId.setTextColor(ContextCompat.getColor(mContext,R.color.blue_text_color));
                        personInfoSexTvId.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                }else{
                    contentLlId.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    nullRl.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int status) {
                progressDialog.dismiss();
                if(nullRl == null){
                    return;
                }
                contentLlId.setVisibility(View.GONE);
                // Codes 1 to 4 show the network error layout, 200 shows the empty layout, and any
                // other code shows the page error layout; content is hidden in every case.
                switch (errorCode) {
                    // 网络类错误
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        errNetworkRl.setVisibility(View.VISIBLE);
                        errPageRl.setVisibility(View.GONE);
                        nullRl.setVisibility(View.GONE);
                        break;
                    // 无数据
                    case 200:
                        nullRl.setVisibility(View.VISIBLE);
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                    default:
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.VISIBLE);
                        nullRl.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    //设置用户头像
    private void setHeadImageView(String photo) {
        // An empty photo leaves the current image. A value StaticMethod.isUrl accepts is loaded
        // with Glide, and anything else goes through PictureUtil.loadPrivateImage with the fixed
        // arguments shown.
        if (!TextUtils.isEmpty(photo)) {
            if (StaticMethod.isUrl(photo)) {
                Glide.with(this).load(photo)
                        .into(headIvId);
            } else {
                PictureUtil.loadPrivateImage(mContext, photo, headIvId,
                        148, 148, 5, false);
            }
        }
    }


    // Handles the avatar, birthday, nickname and sex rows; every branch reads or forwards
    // mUserInfo.
    @OnClick({R.id.column_info_view_head_ll_id,R.id.person_info_base_birthday_tv_id,R.id.person_info_base_nickname_tv_id,
            R.id.person_info_base_sex_ll_id})
    public void onClick(View v){
        //防重复碰触函数
        if(!StaticMethod.enableClick()){
            return;
        }
        // Ignores every row until account data has loaded.
        if(mUserInfo == null)  return;
        final Bundle bundle = new Bundle();
        // Each child screen receives the current user under "user_info_key", the same key
        // onToolbarDo uses.
        bundle.putSerializable("user_info_key",mUserInfo);
        switch(v.getId()){
            case R.id.column_info_view_head_ll_id://选择头像
                // A click while the popup shows closes it; otherwise the window is dimmed to 0.5
                // alpha and the popup is shown at the bottom.
                if(popup.isShowing()){
                    popup.dismiss();
                }else{
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.person_info_base_sex_ll_id:
                Intent sexIntent = new Intent(NewPersonInfoActivity.this, ModifySexActivity.class);
                sexIntent.putExtras(bundle);
                // The result arrives in onActivityResult under SET_SEX, with the new code in the
                // "data" extra.
                startActivityForResult(sexIntent,SET_SEX);
                break;
            case R.id.person_info_base_nickname_tv_id:
                Intent nickIntent = new Intent(NewPersonInfoActivity.this, ModifyNickNameActivity.class);
                nickIntent.putExtras(bundle);
                // The result arrives under SET_NICKNAME, with the new name in the "data" extra.
                startActivityForResult(nickIntent,SET_NICKNAME);
                break;
            case R.id.person_info_base_birthday_tv_id:
                final NewPersonInfoActivity activity = this;

                //生日选择控件
                DatePickerDialog dialog = null;
                int mYear = 0,mMonth = 0,mDay = 0;
                // Read from the row label, which only changes after a successful save or load, so
                // the picker reopens on the last confirmed date.
                String birthday = personInfoBirthdayTvId.getRightName();
                //如果在选择birthday以前有选过就记住上次一次的位置
                if(!TextUtils.isEmpty(birthday)&&birthday.contains("-")){
                    // Expects three dash-separated numbers. The month is lowered by one because
                    // the picker counts months from zero, so "1990-05-07" opens at year 1990,
                    // month index 4, day 7.
                    String [] s = birthday.split("-");
                    mYear = Integer.valueOf(s[0]);
                    mMonth = Integer.valueOf(s[1])-1;
                    mDay = Integer.valueOf(s[2]);
                }else {
                    // With no usable previous date, the picker opens on today.
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DATE);
                }
                dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Adds one to the zero-based month and pads month and day to two digits,
                        // so year 1990, month 4, day 7 gives "1990-05-07", the same form the label
                        // is parsed from above.
                        final String date = year+"-"+ ((month+1<10)?("0"+(month+1)):(month+1))+"-"+
                                ((dayOfMonth<10)?("0"+dayOfMonth):dayOfMonth);
                        // A negative result from compareDateWithToday rejects the date with a
                        // toast, and a date equal to the label is rejected as unchanged; in both
                        // cases no request is sent.
                        if(StaticMethod.compareDateWithToday(date)<0) {
                            ToastUtil.showShortToast(activity.mContext,R.string.task_history_error_date);
                        }else if(date.equals(personInfoBirthdayTvId.getRightName())){
                            ToastUtil.showShortToast(activity.mContext,"出生日期没有修改");
                        }
                        else{
                            // mUserInfo takes the new date before the request is sent, and a
                            // failed save restores the previous one. Only the label waits for success.
                            final String oldBirthDate = mUserInfo.getBirthDate();
                            mUserInfo.setBirthDate(date);
                            //执行网络提交//保存
                            final ProgressDialog kProgressDialog = ProgressDialog.show(mContext,"提示","正在保存...");
                            // Passes an empty string as the file path, while uploadServer passes
                            // the cropped image path in the same position.
                            PersonProxy.getInstance(mContext).changeUserInfo(mUserInfo, "", new CSCallback.ResultBooleanCallback() {
                                @Override
                                public void onResultBooleanSuccess(Boolean aBoolean) {
                                    // A false reply is a failed save.
                                    if (!Boolean.TRUE.equals(aBoolean)) {
                                        onFail(0, null, 0);
                                        return;
                                    }
                                    // The dialog and label are touched only while mContext is
                                    // non-null.
                                    if (mContext == null) {
                                        return;
                                    }
                                    kProgressDialog.dismiss();
                                    personInfoBirthdayTvId.setRightName(date);
                                    ToastUtil.showShortToast(mContext,"出生日期保存成功");
                                }

                                @Override
                                public void onFail(int errorCode, @Nullable String errorMessage, int status) {
                                    // Runs before the mContext check, so mUserInfo is rolled back
                                    // even if the screen is gone.
                                    mUserInfo.setBirthDate(oldBirthDate);
                                    if (mContext == null) {
                                        return;
                                    }
                                    kProgressDialog.dismiss();
                                    ToastUtil.showShortToast(mContext,"出生日期保存不成功");
                                }
                            });
                        }
                    }
                },mYear, mMonth, mDay);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only successful results are handled; cancelled child activities reach super with no
        // change here.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL_IMAGES:
                    // The URI picked from the gallery goes to the crop step, whose output returns
                    // under REQUEST_CODE_CROP_IMAGE.
                    Uri uri = data.getData();
                    cropPhoto(uri);
                    break;
                case REQUEST_CODE_CROP_IMAGE://设置头像的结果
                    //上传服务器
                    Uri url = null;
                    // Because cropPhoto sets return-data to false and gives EXTRA_OUTPUT, the
                    // result may carry no URI, and the crop temp file is used then.
                    if(data != null){
                        url = data.getData();
                    }
                    if(url == null){
                        url = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_CORP_IMG_FILE_NAME,false);
                    }
                    uploadServer(url);
                    break;
                case REQUEST_CODE_PHOTOS:
                    try {
                        Uri photoUri;
                        // A capture that was given EXTRA_OUTPUT may return no intent or no URI. In
                        // that case the temp file passed to the camera in openCamera is read back.
                        if(data != null && data.getData() != null){
                            photoUri = data.getData();
                        }
                        else {
                            photoUri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_RAW_IMG_FILE_NAME);
                        }
                        cropPhoto(photoUri);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    break;
                case SET_NICKNAME:
                    // The child's "data" extra replaces both the model and the label; nothing is
                    // sent to the server from here.
                    mUserInfo.setNickname(data.getStringExtra("data"));
                    personInfoNicknameTvId.setRightName(data.getStringExtra("data"));
                    break;
                case SET_SEX:
                    // An empty code leaves everything unchanged.
                    if(TextUtils.isEmpty(data.getStringExtra("data"))){
                        break;
                    }
                    int flag = -1;
                    // Cached before the code is mapped, so an unknown code is stored even though
                    // neither the model nor the row changes.
                    MyInfo.getInstance(mContext).setUserInfo("userSex",data.getStringExtra("data"));
                    switch (data.getStringExtra("data")){
                        case "sex_01":
                            flag = 0;
                            break;
                        case "sex_02":
                            flag = 1;
                            break;
                        default:break;
                    }
                    // flag 0 is male and 1 is female, but setHeadIvBg is called with 2 for the
                    // female background, matching its own check.
                    switch (flag){
                        case 0:
                            mUserInfo.setSex(data.getStringExtra("data"));
                            personInfoSexTvId.setText("男");
                            personInfoSexTvId.setTextColor(ContextCompat.getColor(mContext,R.color.grey_hint));
                            Drawable maleDraw = ContextCompat.getDrawable(mContext,R.mipmap.sex_01);
                            personInfoSexTvId.setCompoundDrawablesWithIntrinsicBounds(maleDraw,null,null,null);
                            setHeadIvBg(0);
                            break;
                        case 1:
                            mUserInfo.setSex(data.getStringExtra("data"));
                            personInfoSexTvId.setText("女");
                            personInfoSexTvId.setTextColor(ContextCompat.getColor(mContext,R.color.grey_hint));
                            Drawable femaleDraw = ContextCompat.getDrawable(mContext,R.mipmap.sex_02);
                            personInfoSexTvId.setCompoundDrawablesWithIntrinsicBounds(femaleDraw,null,null,null);
                            setHeadIvBg(2);
                            break;
                        default:
                            break;
                    }
                    break;
                default:break;
            }
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // For a content URI the known crop temp file path is used instead of resolving the URI; any
    // other scheme is resolved to a real file path.
    private void uploadServer(Uri uri){
        String filePath = null;
        if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            filePath = FileSizeUtil.getFilePath(LOCAL_TEMP_IMG_DIR, LOCAL_TEMP_CORP_IMG_FILE_NAME);
        } else {
            filePath = UriToPathUtil.getRealFilePath(mContext, uri);
        }
        final ProgressDialog kProgressDialog = ProgressDialog.show(mContext,"提示","正在保存...");
        // Sends the current mUserInfo with the image path; mUserInfo is not changed here, so a
        // failure needs no rollback.
        mPersonProxy.changeUserInfo(mUserInfo, filePath, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                // A false reply is a failed save.
                if (!Boolean.TRUE.equals(aBoolean)) {
                    onFail(0, null, 0);
                    return;
                }
                if (mContext == null) {
                    return;
                }
                kProgressDialog.dismiss();
                try {
                    // On success the avatar is redrawn from the same URI; a read failure is only
                    // printed, and the success toast still shows.
                    headIvId.setImageBitmap(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ToastUtil.showShortToast(mContext, R.string.modify_head_img_set_success);
            }
            @Override
            public void onFail(int errorCode, @Nullable String errorMessage, int status) {
                if (mContext == null) {
                    return;
                }
                kProgressDialog.dismiss();
                ToastUtil.showShortToast(mContext, R.string.modify_head_img_set_error);
            }
        });
    }

    // Asks a crop activity for a 1:1 square scaled to 200 by 200 and written to the crop temp
    // file; without a temp URI a toast reports the missing directory.
    private void cropPhoto(Uri uri){
        Uri tmpUri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_CORP_IMG_FILE_NAME,false);
        if (tmpUri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            //com.android.camera.action.CROP这个action是用来裁剪图片用的
            intent.setDataAndType(uri, "image/*");

            // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            // With return-data false the image comes back through EXTRA_OUTPUT rather than inside
            // the result intent, which is why the crop result falls back to the temp file.
            intent.putExtra("return-data", false);

            intent.putExtra(MediaStore.EXTRA_OUTPUT,tmpUri);

            intent.putExtra("noFaceDetection", false);
            // Lets the crop activity read the source URI and write into tmpUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

        } else {
            ToastUtil.showLongToast(mContext.getApplicationContext(), "没有找到储存目录");
        }
    }
    // Only 2 selects the female background; 0 and every other value select the default one.
    private void setHeadIvBg(int flag) {
        if(flag == 2){
            headIvId.setBackgroundResource(R.mipmap.head_img_big_bg_nv);
        }else {
            headIvId.setBackgroundResource(R.mipmap.head_img_big_bg);
        }
    }


}
