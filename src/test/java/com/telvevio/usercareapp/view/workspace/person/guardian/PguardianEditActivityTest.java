/*
 * Edits the phone of one of two stored guardians. It first tries the other guardian's phone, which
 * must be refused with the duplicate-phone toast while the screen stays open and the button is
 * re-enabled. It then submits a phone nobody holds, which must save and finish the screen. The
 * form is edited only after the stored name and relation have loaded, and the result is read back
 * from the backend by list position.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskIntergerEditView;
import com.telvevio.usercareapp.common.ColumnInfoTaskNameEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.addGuardian;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.clickOnly;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.guardians;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PguardianEditActivityTest {

    @Test
    public void phoneEditedButNotToAnotherGuardiansPhone() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        addGuardian("李四", "13800000001");
        addGuardian("王五", "13800000002");
        // The test relies on guardians() returning them in the order added, so index 0 is the
        // first one added.
        OutGuardianInfo li = guardians(context).get(0);

        // The id extra picks which guardian is edited; people_phone identifies the owner.
        Intent intent = new Intent(context, PguardianEditActivity.class).putExtra("id", li.getId()).putExtra("people_phone", me.getPhone());
        PguardianEditActivity activity = Robolectric.buildActivity(PguardianEditActivity.class, intent).setup().get();
        ColumnInfoTaskNameEditView name = activity.findViewById(R.id.pguardian_manage_name_tv_id);
        ColumnInfoTaskBaseTextView relation = activity.findViewById(R.id.pguardian_manage_relationship_tv_id);
        // Waiting for both loaded fields keeps a late load of the stored record from overwriting
        // the edits below.
        await(() -> "李四".equals(name.getRightName()) && "儿子".equals(relation.getRightName()));
        ColumnInfoTaskIntergerEditView phone = activity.findViewById(R.id.pguardian_manage_phone_tv_id);
        View submit = activity.findViewById(R.id.pguardian_manage_submit_btn);

        // This is the phone already held by the second guardian.
        phone.setRightName("13800000002");
        click(submit);
        String taken = context.getString(R.string.workspace_item_person_add_err_re_call_phone);
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button must be usable again.
        assertTrue(submit.isEnabled());
        assertFalse(activity.isFinishing());

        // A phone that neither guardian holds.
        phone.setRightName("13800000003");
        clickOnly(submit);
        // Off until the checks and the save answer, not set back by the earlier check's result.
        assertFalse(submit.isEnabled());
        await(activity::isFinishing);
        // The edited guardian now has the new phone.
        assertEquals("13800000003", guardians(context).get(0).getPhone());
        // The other guardian is unchanged, and the list order still follows when each was added.
        assertEquals("13800000002", guardians(context).get(1).getPhone());
    }
}
