/*
 * Drives the personal info screen against the test back end. It waits until the account ID is
 * shown, then edits the nickname through ModifyNickNameActivity and uploads a head image through
 * the camera and crop flow. Robolectric does not return results from started activities by itself.
 * Each test therefore takes the started intent with getNextStartedActivity and hands the result
 * back with receiveResult. Success is checked on screen and in the back end's stored user record.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.utils.FileSizeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Accounts;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPersonInfoActivityTest {

    @Test
    public void showsTheAccountAndSavesANewNickname() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        NewPersonInfoActivity info = Robolectric.buildActivity(NewPersonInfoActivity.class, new Intent(context, NewPersonInfoActivity.class)).setup().get();
        ColumnInfoTaskBaseTextView id = info.findViewById(R.id.person_info_base_id_tv_id);
        // The ID appearing on its row shows the account reply has been bound, so the clicks that
        // follow don't run before the screen's own load.
        await(() -> me.getId().equals(id.getRightName()));

        click(info.findViewById(R.id.person_info_base_nickname_tv_id));
        // The intent is taken off the queue once and reused, both to build the edit activity and
        // to deliver its result back.
        Intent started = shadowOf(info).getNextStartedActivity();
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, started).setup().get();
        ((TextView) edit.findViewById(R.id.nickname_id)).setText("  兰姨 ");
        // The typed name has surrounding spaces; both assertions below expect it without them, on
        // screen and in the stored user.
        click(edit.findViewById(R.id.toolbar_do_title));
        // The edit screen finishes only after the save, and by then its result intent is set.
        await(edit::isFinishing);
        // receiveResult calls the info screen's onActivityResult with the request code of the
        // started intent, as Android would on return.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        assertEquals("兰姨", ((ColumnInfoMyTextView) info.findViewById(R.id.person_info_base_nickname_tv_id)).getRightName());
        // Accounts.user reads the back end's stored user JSON, which shows the change was sent and
        // not only displayed.
        assertEquals("兰姨", Accounts.user(me.getId()).getString("nickname"));
    }

    @Test
    public void headImageFromTheCameraIsUploadedWhenTheCropReturnsNoIntent() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the screen starts, so the head-image chooser goes on
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        NewPersonInfoActivity info = Robolectric.buildActivity(NewPersonInfoActivity.class, new Intent(context, NewPersonInfoActivity.class)).setup().get();
        ColumnInfoTaskBaseTextView id = info.findViewById(R.id.person_info_base_id_tv_id);
        await(() -> me.getId().equals(id.getRightName()));

        click(info.findViewById(R.id.column_info_view_head_ll_id));
        // The head row opens a PopupWindow, which is found as the latest one the application
        // shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.camera));
        Intent capture = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The path is relative to the working directory, so the test must run from the module
        // root; any real image bytes will do.
        byte[] picture = Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/head_img_big_bg.png").toPath());
        // The test writes user.jpg in FileSizeUtil's telvevio folder itself, taking it to be the
        // file the capture intent pointed the camera at.
        Files.write(new File(FileSizeUtil.getFilePath("telvevio", "user.jpg")).toPath(), picture);
        // the camera wrote to the file it was given and returns no intent
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);

        // The capture returning RESULT_OK with no data is expected to make the screen start the
        // crop intent next.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // corp_user.jpg is the crop output file the screen is expected to read once the crop
        // returns.
        Files.write(new File(FileSizeUtil.getFilePath("telvevio", "corp_user.jpg")).toPath(), picture);
        // the crop app wrote to its output file and, with return-data false, returns no intent
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        // The back end sets the user's photo only when a non-empty file part "f" arrives, so a
        // non-null photo proves the image was uploaded.
        await(() -> Accounts.user(me.getId()).getString("photo") != null);
    }
}
