/*
 * Lets a user create or edit a medical record made of a title and rows of images with
 * descriptions, then saves it through MedicalRecordProxy. initData builds the outgoing
 * InMedicalRecord from an OutMedicalRecord in the extras when editing, or starts empty lists when
 * creating, and setUpView adds a row per stored image to addMedicalRecordLl. Pictures picked from
 * the gallery or taken with the camera come back through onActivityResult and are appended as rows
 * tagged with their local path. submit walks the rows in order, pairs each with the stored image
 * list by index, gives new local files fresh ids, compresses them and sends everything. A weakly
 * held Handler later closes the progress dialog and may finish the activity.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.in.InMedicalRecord;
import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.uhcontrol.proxy.MedicalRecordProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.FileSizeUtil;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.UriToPathUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@ActivityInject(
        contentViewId = R.layout.activity_add_medical_record,
        toolbarTitle = R.string.medical_record_add_title,
        toolbarDoTitle = R.string.title_activity_submit,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class EditMedicalRecordActivity extends BaseActivity {

    /**
     * Page name passed to the analytics page start and end calls in onResumeView and onPause.
     */
    private final String mPageName = "/Health/Medical/Record/Edit";
    /**
     * Directory name handed to StaticMethod and FileSizeUtil for both the raw camera shot and the
     * compressed copies made before upload.
     */
    private static final String LOCAL_TEMP_IMG_DIR = "examplecorp";
    /**
     * Request codes that tell the gallery (Album) result apart from the camera result in
     * onActivityResult.
     */
    private static final int ACTIVITY_REQUEST_SELECT_PHOTO = 101;
    private static final int REQUEST_CODE_PHOTOS = 100;
    /**
     * What codes for mProgressHandler: MSG_DISMISS only closes the dialog, MSG_DISMISS_FINISH
     * closes it and finishes the activity.
     */
    private static final int MSG_DISMISS = 0;
    private static final int MSG_DISMISS_FINISH = 1;
    final Dog dog = Dog.getDog("usercareapp", EditMedicalRecordActivity.class);
    @BindView(R.id.add_medical_record_name)
    EditText addMedicalRecordName;
    @BindView(R.id.add_medical_record_ll)
    LinearLayout addMedicalRecordLl;
    @BindView(R.id.add_medical_record_input_card)
    RelativeLayout addMedicalRecordInputCard;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;
    /**
     * Record actually sent to the server; its image list is cleared and rebuilt from the rows on
     * every submit.
     */
    InMedicalRecord inMedicalRecord;

    /**
     * Name of the current camera file; openCamera replaces it with a timestamped name, and
     * onActivityResult falls back to it when the camera returns no URI.
     */
    private String localTempRawImgFileName = "medicalRecord.jpg";
    SweetAlertDialog sweetAlertDialog;
    /**
     * Images already stored on the server, or an empty list for a new record. Stored rows are
     * added before any picture can be picked, and deleting one also removes its map, so row i and
     * list entry i stay aligned for submit.
     */
    private OutMedicalRecord medicalRecord;
    private PopupWindow popup;
    private View localBtn;
    private View cameraBtn;
    private View cancelBtn;
    private String from = "";
    private String peopleId = null;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // The popup fills the window with a transparent background; being focusable and
        // outside-touchable lets a touch outside it or the back key dismiss it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_img_pop, null);
        popup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        //监听popWindow的消失
        popup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });

        localBtn = view.findViewById(R.id.local);
        cameraBtn = view.findViewById(R.id.camera);
        cancelBtn = view.findViewById(R.id.cancel);
        TextView title = view.findViewById(R.id.title);
        title.setText("上传病历图片");
    }

    @Override
    protected void initListener() {
        // Placeholder dialog; submit replaces it with a progress dialog, and the handler and
        // callbacks work on whichever instance the field holds.
        sweetAlertDialog = new SweetAlertDialog(mContext);
        localBtn.setOnClickListener(selectPicListener);
        cameraBtn.setOnClickListener(selectPicListener);
        cancelBtn.setOnClickListener(selectPicListener);
        // The toolbar action button runs submit.
        addToolbarListener(this::submit);
    }

    @Override
    protected void initData(Bundle extras) {
        // Edit mode: every scalar field is copied from the stored record; the image list of
        // inMedicalRecord is filled later, in submit.
        if (extras != null &&
                extras.containsKey("medical_record")) {
            medicalRecord = (OutMedicalRecord) extras.getSerializable("medical_record");
            inMedicalRecord = new InMedicalRecord();
            inMedicalRecord.setCreateTime(medicalRecord.getCreateTime());
            inMedicalRecord.setTitle(medicalRecord.getTitle());
            inMedicalRecord.setUpdateTime(medicalRecord.getUpdateTime());
            inMedicalRecord.setId(medicalRecord.getId());
            inMedicalRecord.setReview(medicalRecord.getReview());
            inMedicalRecord.setDescribe(medicalRecord.getDescribe());
            inMedicalRecord.setPeopleId(medicalRecord.getPeopleId());
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
        } else if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
            medicalRecord = new OutMedicalRecord();
            medicalRecord.setImageList(new ArrayList<>());
            inMedicalRecord = new InMedicalRecord();
            inMedicalRecord.setPeopleId(peopleId);
            inMedicalRecord.setImageList(new ArrayList<>());
        }
        setUpView(medicalRecord);
    }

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
     * Handles the three popup buttons; each branch closes the popup, and gallery or camera are
     * started first.
     */
    private final View.OnClickListener selectPicListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                //选取照片
                case R.id.local:
                    getGallery();
                    popup.dismiss();
                    break;
                //拍照
                case R.id.camera:
                    getPhoto();
                    popup.dismiss();
                    break;
                case R.id.cancel:
                    popup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Time of the last back press that showed the warning toast, used for the two-second
     * double-press exit.
     */
    private long clickTime = 0;

    @Override
    public void onBackPressed() {
        Long currTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast; a second press at 11500 ms (1500 ms later)
        // leaves, but one at 12500 ms (2500 ms later) only shows the toast again.
        if (currTime - clickTime > 2000) {
            ToastUtil.showShortToast(mContext, "再按一次退出编辑页面");
            clickTime = currTime;
        } else {
            super.onBackPressed();
        }
    }


    @OnClick({R.id.add_medical_record_input_card})
    public void onClick(View v) {
        if (v.getId() == R.id.add_medical_record_input_card) {
            selectPicType(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-enables the buttons that openCamera disabled; this runs for every result, including a
        // cancelled one.
        setButtonEnable(true);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case REQUEST_CODE_PHOTOS:
                    try {
                        Uri photoUri;
                        // The camera may or may not return a URI; since openCamera passed
                        // EXTRA_OUTPUT, the fallback rebuilds the URI of the file named
                        // localTempRawImgFileName.
                        if (data != null) {
                            photoUri = data.getData();
                            if (photoUri == null) {
                                photoUri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR, localTempRawImgFileName, false);
                            }
                        } else {
                            photoUri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR, localTempRawImgFileName, false);
                        }
                        addPicture(photoUri);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                //选取图库
                case ACTIVITY_REQUEST_SELECT_PHOTO:
                    // Album.parseResult yields the chosen file paths; each becomes its own row.
                    List<String> paths = Album.parseResult(data);
                    for (String path : paths) {
                        addPicture(path);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows the stored title with the cursor at its end, then adds one row per stored image.
     */
    private void setUpView(OutMedicalRecord medicalRecord) {
        if (medicalRecord != null) {
            addMedicalRecordName.setText(medicalRecord.getTitle());
            if (!TextUtils.isEmpty(addMedicalRecordName.getText())) {
                CharSequence text = addMedicalRecordName.getText();
                addMedicalRecordName.setSelection(text.length());
            }
            addItem(medicalRecord);
        }
    }

    /*
    input：
    map<图片IMageId,path>
     */
    private void submit() {
        // Row count equals stored images still present plus newly added pictures.
        int viewCount = addMedicalRecordLl.getChildCount();
        Map<String, String> inPath = new HashMap<>(viewCount);
        dog.i("viewCount:" + viewCount + " listCount:" + medicalRecord.getImageList().size());
        // Clearing first keeps a second submit, after a failure, from duplicating entries.
        inMedicalRecord.getImageList().clear();
        for (int i = 0; i < viewCount; i++) {
            Map<String, Object> imageItem = new HashMap<>();
            View view = addMedicalRecordLl.getChildAt(i);
            TextView description = view.findViewById(R.id.medical_record_description);
            // Default id by position, e.g. the third row gets "imageId_2"; it survives only if the
            // row has neither a stored id nor a new local path.
            String imageId = "imageId_" + i;
            // Stored rows copy the server path and, when present, the stored id from the map at
            // the same index.
            if (medicalRecord.getImageList().size() > i) {
                Map imageMap = medicalRecord.getImageList().get(i);
                imageItem.put("imagePath", imageMap.get("imagePath"));
                if (imageMap.get("imageId") != null) {
                    imageId = String.valueOf(imageMap.get("imageId"));
                }
            }

            // Only rows made by addPicture carry a path tag. A path with text after its last
            // slash, e.g. "/a/b.jpg" (index 3, length 8), gets a new UUID id and goes into inPath
            // for upload; one ending in "/" keeps the default id.
            if (!TextUtils.isEmpty((String) view.getTag())) {
                String imagePath = (String) view.getTag();
                int index = imagePath.lastIndexOf("/") + 1;
                int lenth = imagePath.length();

                if (index < lenth) {
                    imageId = UUID.randomUUID().toString();
                    inPath.put(imageId, imagePath);
                }
            }
            imageItem.put("imageDescribe", description.getText().toString());
            imageItem.put("imageId", imageId);
            inMedicalRecord.getImageList().add(imageItem);

        }
        inMedicalRecord.setTitle(addMedicalRecordName.getText().toString());
        // Keeps the original creation time when editing and stamps now for a new record.
        if (inMedicalRecord.getCreateTime() == null) {
            inMedicalRecord.setCreateTime(new Date());
        }
        inMedicalRecord.setUpdateTime(new Date());
        // Saving needs a non-empty title and at least one row; otherwise only the toast is shown.
        if (!TextUtils.isEmpty(inMedicalRecord.getTitle()) && inMedicalRecord.getImageList().size() >= 1) {

            // Any open dialog is closed before the new progress dialog takes its place.
            if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                sweetAlertDialog.dismiss();
            }
            sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#5A9DF1"));
            sweetAlertDialog.setTitleText("正在压缩图片，请稍候!");
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.show();
            // Disables the picker card and submit button while compressing and saving.
            setButtonEnable(false);
            dog.i("inPath:" + inPath);
            // Compression runs on the calling thread before the save call, replacing each inPath
            // value with the compressed file path.
            compressPicture(inPath);

            sweetAlertDialog.setTitleText("正在提交，请稍候!");
            dog.i("outPath:" + inPath + " inMedicalRecord:" + inMedicalRecord);
            // saveMedicalRecord receives the record, whose new images carry the UUID ids, and the
            // map from those ids to compressed files.
            MedicalRecordProxy.getInstance(mContext).
                    saveMedicalRecord(inMedicalRecord, inPath, new CSCallback.ResultStringCallback() {
                        @Override
                        public void onResultStringSuccess(@NonNull String msg) {
                            // On success the dialog turns into a success alert; the confirm button
                            // cancels the pending auto-close and finishes at once, else the
                            // handler finishes after 1300 ms.
                            setResult(RESULT_OK);
                            sweetAlertDialog.setTitleText("提交成功!");
                            sweetAlertDialog.setConfirmText("确定");

                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
                                mProgressHandler.removeMessages(MSG_DISMISS_FINISH);
                                finish();
                            });
                            mProgressHandler.sendEmptyMessageDelayed(MSG_DISMISS_FINISH, 1300);
                            // Deletes the compressed temporary files on a background thread so
                            // file I/O stays off the UI thread.
                            new Thread(() -> {
                                for (String path : inPath.values()) {
                                    File file = new File(path);
                                    if (file.isFile() && file.exists()) {
                                        dog.i("delete:" + path + " " + (file.delete() ? "success" : "fail"));
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onFail(int code, @Nullable String msg, int type) {
                            setButtonEnable(true);
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setTitleText("提交失败!");
                            setResult(RESULT_CANCELED);
                            sweetAlertDialog.setConfirmClickListener(sDialog -> {
                                mProgressHandler.removeMessages(MSG_DISMISS);
                                sDialog.dismissWithAnimation();
                            });
                            mProgressHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);

                            //清空提交的数据
                            inMedicalRecord.getImageList().clear();
                        }
                    });
        } else {
            ToastUtil.showShortToast(mContext, "请填写疾病名称并上传照片");
        }
    }

    // 压缩图片，并用压缩后的路径替换原路径
    private void compressPicture(Map<String, String> path) {
        int i = 1;
        for (String keyName : path.keySet()) {
            File appDir = FileSizeUtil.createDirectory(LOCAL_TEMP_IMG_DIR);
            File zoomfile = new File(appDir, "Medical_Temp_" + i + ".jpg");
            String mPath = zoomfile.getPath();
            String localPath = path.get(keyName);
            localPath = PictureUtil.compressImage(localPath, mPath, 75);
            path.put(keyName, localPath);
            i++;
        }
    }

    /**
     * For a content URI the path is taken as the temp camera file rather than resolved from the
     * URI; other schemes go through UriToPathUtil.
     */
    private void addPicture(Uri uri) {
        String path = "content".equals(uri.getScheme()) ?
                FileSizeUtil.getFilePath(LOCAL_TEMP_IMG_DIR, localTempRawImgFileName) :
                UriToPathUtil.getRealFilePath(mContext, uri);
        addPicture(path);
    }

    /**
     * Builds a row for a new local picture with a square thumbnail; the tag holds the path that
     * submit uses to spot new images. Deleting removes only the view, since no stored map exists
     * for it.
     */
    private void addPicture(String path) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.add_medical_record_item, null);
        final ImageView imageView = view.findViewById(R.id.medical_record_image);
        View img_delete = view.findViewById(R.id.medical_record_delete);
        img_delete.setOnClickListener(v -> addMedicalRecordLl.removeView(view));

        int size = getResources().getDimensionPixelSize(R.dimen.layout_big_head_size);
        dog.i("imagePath:" + path);
        Bitmap bitmap = PictureUtil.getImageThumbnail(path, size, size);
        imageView.setImageBitmap(bitmap);
        view.setTag(path);
        addMedicalRecordLl.addView(view);
    }

    /**
     * Builds a row per stored image map, loading its picture from imagePath and restoring its
     * description. Deleting removes both the view and the map so rows and list indexes stay
     * aligned.
     */
    private void addItem(OutMedicalRecord medicalRecord) {
        for (Map example : medicalRecord.getImageList()) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.add_medical_record_item, null);
            View img_delete = view.findViewById(R.id.medical_record_delete);
            img_delete.setOnClickListener(v -> {
                addMedicalRecordLl.removeView(view);
                medicalRecord.getImageList().remove(example);
            });
            final ImageView imageView = view.findViewById(R.id.medical_record_image);
            TextView description = view.findViewById(R.id.medical_record_description);
            int size = getResources().getDimensionPixelSize(R.dimen.layout_big_head_size);
            PictureUtil.loadPrivateImage(mContext, example.get("imagePath"), imageView, size, size, 5, false, R.mipmap.icon_refresh);

            description.setText(example.get("imageDescribe") != null ? example.get("imageDescribe").toString() : null);
            addMedicalRecordLl.addView(view);
        }
    }

    /**
     * Toggles the picker popup; it opens only while there are fewer than nine rows, dimming the
     * window to 0.5 until the dismiss listener restores it.
     */
    private void selectPicType(View view) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            if (addMedicalRecordLl.getChildCount() < 9) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
                ToastUtil.showShortToast(mContext, "最多只能添加9张图");
            }
        }
    }

    /**
     * When checkCameraPermission returns true the camera opens at once; the callback given to it
     * opens the camera when granted and otherwise shows the settings hint. Below Android 6.0 a
     * false result shows the hint directly.
     */
    private void getPhoto() {

        if (StaticMethod.checkCameraPermission(this, granted -> {
            if (!granted) {
                showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
            } else {
                openCamera();
            }
        })) {
            openCamera();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
        }
    }

    /**
     * 获取相册中的图片
     */
    private void getGallery() {
        // selectCount keeps the total at nine, e.g. six rows allow picking at most three more.
        int viewCount = addMedicalRecordLl.getChildCount();
        if (viewCount < 9) {
            Album.album(this) // Image selection.
                    .requestCode(ACTIVITY_REQUEST_SELECT_PHOTO)
                    .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                    .selectCount(9 - viewCount)
                    .camera(true)
                    .title("选择病历图片")
                    .columnCount(3)
                    .start();
        } else {
            ToastUtil.showShortToast(mContext, "最多只能添加9张图");
        }
    }

    //缺失权限对话框
    private void showPermissionDialog(String msg) {
        new AlertDialog.Builder(mContext)
                .setTitle("权限设置")
                .setMessage(msg)
                .setNegativeButton("确定", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Needs mounted external storage. The file name is "MR_" plus date and time plus ".jpg" and is
     * saved in the field so onActivityResult can find the shot; buttons stay disabled until the
     * result arrives.
     */
    private void openCamera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("'MR'_yyyyMMdd_HHmmss");
            localTempRawImgFileName = format.format(date) + ".jpg";
            Uri uri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR, localTempRawImgFileName);
            if (uri == null) {
                ToastUtil.showShortToast(mContext, "没有找到储存目录");
                return;
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            setButtonEnable(false);
            startActivityForResult(intent, REQUEST_CODE_PHOTOS);
        } else {
            ToastUtil.showShortToast(mContext, "没有SD卡");
        }
    }


    /**
     * The null check covers calls after unbind has cleared the bound views.
     */
    final void setButtonEnable(boolean enable) {
        if (addMedicalRecordInputCard != null && toolbarDoTitle != null) {
            addMedicalRecordInputCard.setEnabled(enable);
            toolbarDoTitle.setEnabled(enable);
        }
    }

    /**
     * Holds the activity weakly so delayed messages do not keep a finished activity alive;
     * messages are ignored once it or its dialog is gone.
     */
    static class ProgressHandler extends Handler {
        final WeakReference<EditMedicalRecordActivity> mActivityReference;

        ProgressHandler(EditMedicalRecordActivity activity) {
            mActivityReference = new WeakReference<EditMedicalRecordActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            EditMedicalRecordActivity activity = mActivityReference.get();
            if (activity != null && activity.sweetAlertDialog != null) {
                switch (message.what) {
                    case MSG_DISMISS:
                        activity.sweetAlertDialog.dismiss();
                        break;
                    case MSG_DISMISS_FINISH:
                        activity.sweetAlertDialog.dismiss();
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * activity, the main thread.
     */
    final ProgressHandler mProgressHandler = new ProgressHandler(EditMedicalRecordActivity.this);

}
