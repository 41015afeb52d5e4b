/*
 * Covers both password paths against the test back end. One changes the password on
 * ModifyPasswordActivity with the old password. The other resets a forgotten one with an SMS code
 * through MyForgetPasswordActivity and MySetPasswordActivity. Each path ends by signing in with
 * the new password, on the login screen or through loginAs, so the change is shown to reach the
 * server and not only the screen. The private type helper sets a field's text by view ID, which
 * also runs any TextWatcher attached to the field.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void changedOnlyWithTheRightOldPasswordThenSignsIn() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, new Intent(context, ModifyPasswordActivity.class)).setup().get();

        // A wrong old password paired with a valid, matching new one isolates the old-password
        // check.
        type(activity, R.id.old_password_id, "wrong999");
        type(activity, R.id.new_password_id, "new666666666");
        type(activity, R.id.confirm_password_id, "new666666666");
        click(activity.findViewById(R.id.change_btn_id));
        // The rejection comes as a toast with this exact text, and the screen must stay open.
        await(() -> "旧密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Only the old password is retyped; the new and confirm fields keep their values. The test
        // expects abc12345 to be the password login() gave the account.
        type(activity, R.id.old_password_id, "abc12345");
        click(activity.findViewById(R.id.change_btn_id));
        // Finishing is the only success signal here; the sign-in that follows proves the server
        // kept the new password.
        await(activity::isFinishing);
        // signed in on the login screen with the new password, longer than registration allows
        NewLoginActivity signIn = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(signIn, R.id.login_mobile_id, me.getPhone());
        type(signIn, R.id.login_password_id, "new666666666");
        // The login screen finishes on a successful sign-in, so awaiting isFinishing is the check
        // that the new password works.
        click(signIn.findViewById(R.id.system_login_id));
        await(signIn::isFinishing);
    }

    @Test
    public void forgottenPasswordSetAgainWithAnSmsCode() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        MyForgetPasswordActivity forget = Robolectric.buildActivity(MyForgetPasswordActivity.class, new Intent(context, MyForgetPasswordActivity.class)).setup().get();
        // The forget screen prefills the logged-in person's phone, so the test types none.
        assertEquals(me.getPhone(), ((TextView) forget.findViewById(R.id.login_mobile_id)).getText().toString());

        // A code from registration already exists, so a non-null check would pass at once; waiting
        // for a different value proves the button asked for a new one.
        String registerCode = Accounts.smsCode(me.getPhone());
        click(forget.findViewById(R.id.login_verify_get_btn));
        await(() -> !registerCode.equals(Accounts.smsCode(me.getPhone())));
        type(forget, R.id.login_code_id, Accounts.smsCode(me.getPhone()));
        click(forget.findViewById(R.id.password_next_id));
        // peek leaves the intent queued, so it can still be taken below together with its request
        // details.
        await(() -> shadowOf(forget).peekNextStartedActivity() != null);

        // The set screen is built from the intent started for a result, so it gets whatever extras
        // the forget screen passed on.
        Intent next = shadowOf(forget).getNextStartedActivityForResult().intent;
        MySetPasswordActivity set = Robolectric.buildActivity(MySetPasswordActivity.class, next).setup().get();
        // six characters typed, but the trimmed password sent would be empty
        type(set, R.id.new_password_id, "      ");
        assertFalse(set.findViewById(R.id.change_btn_id).isEnabled());
        // seven characters typed, five sent
        type(set, R.id.new_password_id, " 12345 ");
        assertFalse(set.findViewById(R.id.change_btn_id).isEnabled());
        // Eight characters with nothing to trim is enough to enable the button.
        type(set, R.id.new_password_id, "again777");
        assertTrue(set.findViewById(R.id.change_btn_id).isEnabled());
        click(set.findViewById(R.id.change_btn_id));
        await(set::isFinishing);
        // loginAs is expected to return the account ID for the phone and password, so equality
        // proves the reset reached the server.
        assertEquals(me.getId(), loginAs(me.getPhone(), "again777"));
    }

    /**
     * Replaces the whole text at once rather than sending key events, so key listeners don't fire
     * but text watchers do.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
