/*
 * Walks identity verification from the home tab's face-verify entry to a verified account. The
 * walk goes through the agreement screen, the ID card screen, the card camera screen, the online
 * verify screen and the liveness screen. Robolectric starts no real activities, so each next
 * screen is built from the intent the previous one started, and results are handed back with
 * receiveResult in the order the real screens would return. A capture handler is registered and a
 * photo file is written before the liveness result is delivered. The test then checks the backend
 * account, the local login info and the basic section of the person's record.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.FileSizeUtil;
import com.telvevio.usercareapp.view.workspace.health.HomePageWorkspace;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.PersonEndpoints;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacePlatActivityTest {

    @Test
    public void idCardThenLiveFaceCheckedOnlineMarksThePersonVerified() throws Exception {
        Context context = CoreTestSupport.start();
        // The id is kept to read the backend account afterwards and to open the record screen for
        // the same person.
        String id = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();

        // A bare FragmentActivity hosts HomePageWorkspace. commitNow attaches the fragment
        // synchronously, so its views can be found on the next line.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomePageWorkspace.newInstance()).commitNow();
        CoreTestSupport.click(home.findViewById(R.id.main_home_face_verify));
        FacePlatActivity plat = CoreTestSupport.next(home, FacePlatActivity.class);
        CoreTestSupport.click(plat.findViewById(R.id.activity_faceplat_btn_agreement_and_go));
        IdCardActivity card = CoreTestSupport.next(plat, IdCardActivity.class);

        // The ID card camera (stand-in: the user types what the card says).
        CoreTestSupport.click(card.findViewById(R.id.scan_input_btn));
        // The camera intent is taken from the shadow, not launched. CameraActivity is built from
        // it so that it receives the extras the card screen put there.
        Intent shoot = shadowOf(card).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        // The values go into the camera screen's EditTexts in the depth-first order collect yields
        // them. That order must match this array, and a seventh EditText would run past its end.
        String[] fields = {"张三", "男", "汉", "19850315", "南京市玄武区中山路1号", "320102198503151230"};
        List<View> views = new ArrayList<>();
        // collect flattens the whole decor tree, parents before children, hidden views included.
        collect(camera.getWindow().getDecorView(), views);
        int field = 0;
        for (View view : views) {
            if (view instanceof EditText) {
                ((EditText) view).setText(fields[field++]);
            }
        }
        // Every button labelled 确定 is clicked. The loop runs over the list gathered before the
        // click, so views the click adds are not seen.
        for (View view : views) {
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        // The camera's result is delivered to the card screen keyed by the same intent, as if the
        // camera had returned.
        shadowOf(card).receiveResult(shoot, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals("320102198503151230", rightText(card, R.id.faceplat_name_card_id));
        // The birth date typed as 19850315 is shown as 1985-03-15, which checks the card screen's
        // date formatting.
        assertEquals("1985-03-15", rightText(card, R.id.faceplat_birthday_tv_id));
        CoreTestSupport.click(card.findViewById(R.id.activity_faceplat_btn_confirm));
        FaceOnlineVerifyActivity verify = CoreTestSupport.next(card, FaceOnlineVerifyActivity.class);

        // The live photo, taken with the phone's camera app.
        OfflineFaceLivenessActivity live = CoreTestSupport.next(verify, OfflineFaceLivenessActivity.class);
        // Registering this ResolveInfo for ACTION_IMAGE_CAPTURE makes the package manager report
        // an installed camera app, so the capture intent resolves. Any package and class name will
        // do.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        CoreTestSupport.click(live.findViewById(R.id.core_liveness_start));
        Intent capture = shadowOf(live).getNextStartedActivity();
        // The face image is written to face_best.jpg under the app's "telvevio" path before the
        // capture result arrives. Its bytes are copied from a PNG in the app's resources.
        Files.write(new File(FileSizeUtil.getFilePath("telvevio", "face_best.jpg")).toPath(),
                Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/head_img_big_bg.png").toPath()));
        // The order matters: liveness first receives the capture result, then verify receives
        // liveness's own result, keyed by the intent that started it.
        shadowOf(live).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(verify).receiveResult(live.getIntent(), Activity.RESULT_OK, shadowOf(live).getResultIntent());

        TextView score = verify.findViewById(R.id.score_tv);
        // 认证成功 appears only after the online check answers, hence the wait.
        TestBackend.await(() -> "认证成功".contentEquals(score.getText()));
        // Verification is checked in two places: the backend account's status and approved name,
        // and the status cached in MyLoginInfo.
        assertEquals("1", Accounts.user(id).getString("status"));
        assertEquals("张三", Accounts.user(id).getString("approveName"));
        assertEquals("1", MyLoginInfo.getInstance().status);

        // The basic record is the verified person's.
        TaskRecordActivity record = Robolectric.buildActivity(TaskRecordActivity.class,
                new Intent(context, TaskRecordActivity.class).putExtra("people_id", id)).setup().get();
        ListView sections = record.findViewById(R.id.task_record_new_right_listview_id);
        // The adapter stays null until the record sections have loaded.
        TestBackend.await(() -> sections.getAdapter() != null);
        View basic = sections.getAdapter().getView(0, null, sections);
        assertEquals("张三", rightName(basic, R.id.task_record_base_name_tv));
        assertEquals("320102198503151230", rightName(basic, R.id.task_record_base_number_tv));
        assertEquals("男", rightName(basic, R.id.task_record_base_sex_tv));
        // The health record id shown must be the one the backend derives from the person id.
        assertEquals(PersonEndpoints.healthRecordsId(id), rightName(basic, R.id.task_record_base_id_tv));
    }

    /**
     * Here row is the id of a compound column view. The value is read from the right-hand TextView
     * inside it.
     */
    private static String rightText(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.column_info_edit_view_right_name_id)).getText().toString();
    }

    /**
     * The value is read through ColumnInfoGxyBaseTextView's getter instead of a child TextView.
     */
    private static String rightName(View section, int row) {
        return ((ColumnInfoGxyBaseTextView) section.findViewById(row)).getRightName();
    }

    /**
     * Unlike ServiceScreens.collect, every view is kept, whatever its type or visibility.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
