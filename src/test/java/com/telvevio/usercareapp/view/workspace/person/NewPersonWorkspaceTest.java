/*
 * Hosts the Me tab fragment in a bare FragmentActivity for a registered person whose nickname and
 * status are written straight into the backend record. The test waits until the header shows that
 * nickname and the phone row is filled. It then checks two navigations: the health button opens
 * HealthInfoFirstActivity and the record button opens TaskRecordActivity. Each intent carries the
 * person's id as people_id.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoTextView;
import com.telvevio.usercareapp.view.workspace.person.archives.TaskRecordActivity;
import com.telvevio.usercareapp.view.workspace.person.healthInfo.HealthInfoFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPersonWorkspaceTest {

    @Test
    public void showsTheAccountAndOpensHealthInfoAndTheRecord() throws Exception {
        UserInfo me = login();
        // The record is edited before the fragment is added, so the first account load already
        // returns this nickname and status "1".
        Accounts.user(me.getId()).put("nickname", "张兰");
        Accounts.user(me.getId()).put("status", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewPersonWorkspace.newInstance()).commitNow();

        TextView name = host.findViewById(R.id.person_center_top_name_id);
        ColumnInfoTextView phone = host.findViewById(R.id.person_center_option_phone);
        // Both parts are awaited because name and phone arrive after the fragment is shown, and an
        // empty right text means the account has not loaded yet.
        await(() -> "张兰".contentEquals(name.getText()) && !phone.getRightName().isEmpty());

        // No health info saved yet: the questionnaire opens.
        click(host.findViewById(R.id.my_person_center_button_health));
        // This start comes later than the click, so it is awaited. Peeking leaves the intent in
        // place for getNextStartedActivity below.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(HealthInfoFirstActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(me.getId(), first.getStringExtra("people_id"));

        // A verified person without special projects goes straight to the basic record.
        click(host.findViewById(R.id.person_center_task_record));
        // No wait is used here, so this start must happen within the click itself.
        Intent record = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(me.getId(), record.getStringExtra("people_id"));
    }
}
