/*
 * Adds two guardians for the logged-in user and checks that the list shows both, in the order they
 * were added. Each row is opened with onItemSlideLeft, which exposes its delete control. The first
 * delete is confirmed through the dialog and leaves only the second guardian. Tapping delete on
 * that last guardian shows the success-string toast, yet the list keeps its one row.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telvevio.usercareapp.view.workspace.ServiceScreens.row;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.addGuardian;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PguardianActivityTest {

    @Test
    public void listsGuardiansAndKeepsTheLastOne() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        addGuardian("李四", "13800000001");
        addGuardian("王五", "13800000002");
        Intent intent = new Intent(context, PguardianActivity.class).putExtra("people_phone", me.getPhone());
        PguardianActivity activity = Robolectric.buildActivity(PguardianActivity.class, intent).setup().get();
        ZrcListView list = activity.findViewById(R.id.task_resident_pguardian_list_id);
        // The two rows come from the backend, so the count is awaited rather than read at once.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("李四", ((TextView) row(list, 0).findViewById(R.id.task_resident_pguardian_list_item_name)).getText().toString());

        View first = row(list, 0);
        // The slide callback is called directly, in place of a swipe gesture, to open the delete
        // control on row 0.
        activity.onItemSlideLeft(list, first, 0);
        click(row(list, 0).findViewById(R.id.task_resident_pguardian_list_item_delete));
        // The test relies on negativeButton being the button that confirms the delete in this
        // dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("王五", ((TextView) row(list, 0).findViewById(R.id.task_resident_pguardian_list_item_name)).getText().toString());

        // The row is fetched again, since the list changed after the first delete.
        activity.onItemSlideLeft(list, row(list, 0), 0);
        click(row(list, 0).findViewById(R.id.task_resident_pguardian_list_item_delete));
        // No dialog is confirmed this time, and the toast is read right after the tap with no
        // await.
        assertEquals(context.getString(R.string.pguardian_del_success_tishi), ShadowToast.getTextOfLatestToast());
        // One row remains: the last guardian is not removed from the list.
        assertEquals(1, list.getAdapter().getCount());
    }
}
