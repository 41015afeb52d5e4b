/*
 * Adds a guardian through the form and checks that the same phone cannot be added twice for the
 * same person. The helpers open the screen for the logged-in user's phone and fill the form by
 * setting the field widgets directly. After the first submit the screen finishes and the backend
 * holds exactly one guardian with the given name and phone. A second form with another name but
 * the same phone gets the duplicate-phone toast and stays open with the button enabled. The stored
 * count stays at one.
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

import java.util.List;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.clickOnly;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.guardians;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PguardianAddActivityTest {

    @Test
    public void addsAGuardianAndRefusesTheSamePhoneAgain() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();

        PguardianAddActivity first = open(context, me);
        View submit = fill(first, "李四", "13800000001");
        // The button state is read straight after the tap, before any await lets the requests
        // answer.
        clickOnly(submit);
        // The button stays off while the phone check, the ID check and the save run.
        assertFalse(submit.isEnabled());
        // The screen finishing is taken as the sign that the save went through.
        await(first::isFinishing);
        // The guardians are read back from the backend, not from the form.
        List<OutGuardianInfo> saved = guardians(context);
        assertEquals(1, saved.size());
        assertEquals("李四", saved.get(0).getName());
        assertEquals("13800000001", saved.get(0).getPhone());

        PguardianAddActivity second = open(context, me);
        // Only the name differs from the first guardian; the phone repeats.
        submit = fill(second, "王五", "13800000001");
        click(submit);
        // The message is looked up from resources so the comparison matches whatever the app
        // shows.
        String taken = context.getString(R.string.workspace_item_person_add_err_re_call_phone);
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        // A rejected phone must keep the form open so the user can correct it.
        assertFalse(second.isFinishing());
        // The button must come back on after the rejection, or the form could not be submitted
        // again.
        assertEquals(true, submit.isEnabled());
        // The refused submit must not have stored a second guardian.
        assertEquals(1, guardians(context).size());
    }

    private static PguardianAddActivity open(Context context, UserInfo me) {
        // The owner is identified by the logged-in user's phone in the people_phone extra.
        Intent intent = new Intent(context, PguardianAddActivity.class).putExtra("people_phone", me.getPhone());
        return Robolectric.buildActivity(PguardianAddActivity.class, intent).setup().get();
    }

    /** Fills the form as the relation and area pickers and the typing would; returns the submit button. */
    private static View fill(PguardianAddActivity activity, String name, String phone) {
        ColumnInfoTaskBaseTextView relation = activity.findViewById(R.id.pguardian_manage_relationship_tv_id);
        relation.setRightName("儿子");
        // The relation widget holds both a shown label and a code in its tag; both are set, as the
        // picker would set them.
        relation.setTag("guardian_01");
        ((ColumnInfoTaskNameEditView) activity.findViewById(R.id.pguardian_manage_name_tv_id)).setRightName(name);
        ((ColumnInfoTaskIntergerEditView) activity.findViewById(R.id.pguardian_manage_phone_tv_id)).setRightName(phone);
        ColumnInfoTaskBaseTextView area = activity.findViewById(R.id.pguardian_manage_address_now_tv_id);
        area.setRightName("江苏省南京市玄武区");
        // The area tag holds the area code, kept apart from the text shown.
        area.setTag("320102");
        // performClick runs the checkbox's click listener, as a user tap would.
        activity.findViewById(R.id.pguardian_manage_address_detail_cb_id).performClick();
        return activity.findViewById(R.id.pguardian_manage_submit_btn);
    }
}
