/*
 * Adds a medical record with an album photo, then edits its name, moving through four screens.
 * Each next screen is built from the intent the previous one started for result. Its outcome is
 * passed back with receiveResult keyed by that intent, and the list is awaited until it reloads.
 * The test checks that editing replaces the record and keeps its single photo rather than adding a
 * second record.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicalRecordActivityTest {

    /** An empty list at first; a record added with a photo from the album is then listed with it, and edited. */
    @Test
    public void recordWithAPhotoFromTheAlbumIsListedAndEdited() throws Exception {
        // This test uses TestBackend.start, not CoreTestSupport.start.
        Context context = TestBackend.start();
        String id = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
        Intent open = new Intent(context, MedicalRecordActivity.class).putExtra("people_id", id).putExtra("from", "from_me");
        Activity list = Robolectric.buildActivity(MedicalRecordActivity.class, open).setup().get();
        View empty = list.findViewById(R.id.null_rl);
        // null_rl shows only once the load has returned no records.
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);

        list.findViewById(R.id.medical_record_add).performClick();
        // The add screen is started for result. Its intent later keys the result back to the list.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditMedicalRecordActivity.class, add).setup().get();
        edit.findViewById(R.id.add_medical_record_input_card).performClick();
        // The card input opens a popup, found as the application's latest popup window. Its local
        // option starts the album for result.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.local).performClick();
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The album answers with a list of paths under "album_paths", here the single JPEG made by
        // photo.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("album_paths", new ArrayList<>(Collections.singletonList(photo(context)))));
        ((EditText) edit.findViewById(R.id.add_medical_record_name)).setText("高血压");
        // toolbar_do_title submits the record, and RESULT_OK is set once the save is answered.
        edit.findViewById(R.id.toolbar_do_title).performClick();
        TestBackend.await(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));     // the success note closes the screen
        // Checking isFinishing after idling shows that the delayed close ran.
        assertTrue(edit.isFinishing());

        // Passing the add result back makes the list reload, which is awaited next.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        ZrcListView records = list.findViewById(R.id.medical_record_list);
        // The adapter stays null until the reload answers.
        TestBackend.await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        ListAdapter adapter = records.getAdapter();
        View row = adapter.getView(0, null, records);
        assertEquals("高血压", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ImageView image = row.findViewById(R.id.image_1);
        // The photo loads into the row asynchronously.
        TestBackend.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        // the record's page → 编辑 → 提交 refused without a name → a new name → 提交: the list shows
        // the record under it, with its one photo
        ServiceScreens.clickRow(records, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity detail = Robolectric.buildActivity(MedicalRecordDetailActivity.class, toDetail).setup().get();
        CoreTestSupport.click(detail.findViewById(R.id.toolbar_do_title));
        Intent toEdit = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity change = Robolectric.buildActivity(EditMedicalRecordActivity.class, toEdit).setup().get();
        EditText name = change.findViewById(R.id.add_medical_record_name);
        // Submitting with an empty name is refused. The screen stays open for the next attempt
        // with a name.
        name.setText("");
        CoreTestSupport.click(change.findViewById(R.id.toolbar_do_title));
        name.setText("高血压二级");
        CoreTestSupport.click(change.findViewById(R.id.toolbar_do_title));
        TestBackend.await(() -> shadowOf(change).getResultCode() == Activity.RESULT_OK);
        // The detail screen finishes as soon as it receives the edit result.
        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // The list then receives the detail screen's result and reloads with the new name.
        shadowOf(list).receiveResult(toDetail, Activity.RESULT_OK, null);
        TestBackend.await(() -> "高血压二级".equals(((TextView) records.getAdapter().getView(0, null, records)
                .findViewById(R.id.title)).getText().toString()));
        // Still one record: editing replaced it instead of adding one.
        assertEquals(1, records.getAdapter().getCount());
        // The record keeps exactly one photo after editing.
        assertEquals(1, ((OutMedicalRecord) records.getAdapter().getItem(0)).getImageList().size());
    }

    /**
     * Makes a 64×64 red bitmap, saves it as a quality 90 JPEG named record.jpg in the cache
     * directory, and returns its path. Each call overwrites the same file.
     */
    private static String photo(Context context) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "record.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
