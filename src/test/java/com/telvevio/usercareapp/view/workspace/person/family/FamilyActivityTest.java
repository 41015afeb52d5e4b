/*
 * Tests the family screens from a guardian's side. The first test registers a second person and
 * names that person in the backend. It adds a guardian entry carrying the first user's phone, logs
 * back in as that user, and expects the person to appear in the family list. Tapping the row opens
 * the health-centre screen with the person's name. Its record button shows a popup whose first
 * option opens TaskRecordActivity for that person's id. The second test opens the health centre
 * with a null person and expects an empty name instead of a crash.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import support.TestBackend;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.addGuardian;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {

    @Test
    public void guardianSeesThePersonAndTheirHealthCentre() throws Exception {
        UserInfo guardian = login();
        Context context = RuntimeEnvironment.getApplication();
        UserInfo mother = TestBackend.register(context, TestBackend.newPhone(), "abc12345");
        // The name is written straight into the backend's people record for the new account, so
        // the family list below has to show it.
        Accounts.people(mother.getId()).put("name", "张兰");
        // The guardian entry holds the first user's phone; the test expects that phone to link the
        // first user to this person, giving exactly one row.
        addGuardian("王芳", guardian.getPhone());
        // The family list is read as the guardian, after the setup above has changed who is logged
        // in.
        loginAs(guardian.getPhone(), "abc12345");

        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class, new Intent(context, FamilyActivity.class)).setup().get();
        RecyclerView list = family.findViewById(R.id.my_family_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView in Robolectric creates no child views until it is measured and laid out;
        // at 1080x1920 the single row becomes child 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("张兰", ((TextView) list.getChildAt(0).findViewById(R.id.my_family_item_name)).getText().toString());

        click(list.getChildAt(0));
        Intent centre = shadowOf(family).getNextStartedActivity();
        // Built from the recorded intent so the selected person reaches the health-centre screen.
        FamilyHealthCenter health = Robolectric.buildActivity(FamilyHealthCenter.class, centre).setup().get();
        assertEquals("张兰", ((TextView) health.findViewById(R.id.task_sign_resident_file_top_name)).getText().toString());
        // Without special-project flags the record button offers the basic record or the projects.
        click(health.findViewById(R.id.my_health_center_health_tv_id));
        // The record choices open as a popup window; the children of its content view are the
        // options, and the first is expected to be the basic record.
        ViewGroup choice = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("基本档案", ((TextView) choice.getChildAt(0)).getText().toString());
        click(choice.getChildAt(0));
        Intent record = shadowOf(health).getNextStartedActivity();
        assertEquals(TaskRecordActivity.class.getName(), record.getComponent().getClassName());
        // The extra must be the selected person's id, not the logged-in guardian's.
        assertEquals(mother.getId(), record.getStringExtra("people_id"));
    }

    @Test
    public void healthCentreWithoutAPersonOpensEmpty() throws Exception {
        login();
        Context context = RuntimeEnvironment.getApplication();
        // The cast picks the putExtra overload for the model type, so the key is present but its
        // value is null.
        Intent centre = new Intent(context, FamilyHealthCenter.class).putExtra("out_people_info_key", (OutPeopleInfo) null);
        FamilyHealthCenter health = Robolectric.buildActivity(FamilyHealthCenter.class, centre).setup().get();
        assertEquals("", ((TextView) health.findViewById(R.id.task_sign_resident_file_top_name)).getText().toString());
    }
}
