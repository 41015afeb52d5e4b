/*
 * Opens the settings screen for a logged-in person and checks the update row. The row first
 * settles on the string resource for no available upgrade, and a tap on it then reports through a
 * toast that the installed version is the newest. Both steps wait for the version answer instead
 * of reading the views right away.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void updateRowChecksTheVersion() throws Exception {
        login();
        Context context = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent(context, SettingActivity.class)).setup().get();
        TextView state = activity.findViewById(R.id.person_setting_upgrade_right_tv_id);
        String current = context.getString(R.string.person_setting_upgrade_no);
        // contentEquals compares the characters of the CharSequence from getText, whatever its
        // concrete type.
        await(() -> current.contentEquals(state.getText()));

        click(activity.findViewById(R.id.person_setting_update_id));
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
