package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        await(() -> me.getId().equals(id.getRightName()));

        click(info.findViewById(R.id.person_info_base_nickname_tv_id));
        Intent started = shadowOf(info).getNextStartedActivity();
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, started).setup().get();
        ((TextView) edit.findViewById(R.id.nickname_id)).setText("  兰姨 ");
        click(edit.findViewById(R.id.toolbar_do_title));
        await(edit::isFinishing);
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        assertEquals("兰姨", ((ColumnInfoMyTextView) info.findViewById(R.id.person_info_base_nickname_tv_id)).getRightName());
        assertEquals("兰姨", Accounts.user(me.getId()).getString("nickname"));
    }
}
