/*
 * Takes one photo with the system camera app into a fixed temporary file and returns its path to
 * the caller. The start button calls `capture`, which sends an image-capture intent pointing at
 * that file. `onActivityResult` then checks the file on disk before finishing with `RESULT_OK`,
 * giving the same path both as the best image and as the only entry of the face list.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.FileSizeUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 人脸采集：用前置相机拍摄本人照片，作为最佳照片（"bestimage_path"）和人脸照片列表
 * （"faceimages"）返回。Closing the screen without a photo returns no data.
 */
public class OfflineFaceLivenessActivity extends Activity {
    /**
     * Lets `onActivityResult` ignore results meant for other requests.
     */
    private static final int REQUEST_CAPTURE = 1;
    /**
     * The folder and file name are used both to build the output URI and to find the photo
     * afterwards, so the two must agree.
     */
    private static final String IMG_DIR = "telvevio";
    private static final String IMG_NAME = "face_best.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_face_liveness);
        findViewById(R.id.core_liveness_start).setOnClickListener(v -> capture());
    }

    private void capture() {
        Uri uri = StaticMethod.getUriFromTempPath(IMG_DIR, IMG_NAME);
        // A null URI means there is nowhere to save the photo, so the camera is not started.
        if (uri == null) {
            ToastUtil.showShortToast(this, "无法保存照片");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        // Lets the camera app write the photo through this URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without any app that can handle the intent, `startActivityForResult` would fail, so the
        // user is told instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showShortToast(this, "没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            return;
        }
        File photo = new File(FileSizeUtil.getFilePath(IMG_DIR, IMG_NAME));
        // `RESULT_OK` alone is not taken as proof of a photo. A missing or zero-length file keeps
        // this screen open so the user can shoot again.
        if (!photo.isFile() || photo.length() == 0) {
            ToastUtil.showShortToast(this, "未拍到照片，请重新拍摄");
            return;
        }
        ArrayList<String> faces = new ArrayList<>();
        faces.add(photo.getAbsolutePath());
        Intent result = new Intent();
        result.putExtra("bestimage_path", photo.getAbsolutePath());
        result.putStringArrayListExtra("faceimages", faces);
        setResult(RESULT_OK, result);
        finish();
    }
}
