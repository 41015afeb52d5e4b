/*
 * Checks password recovery against the test back end. A freshly registered phone asks for an SMS
 * code, types the code read back from the back end's accounts, and goes on to the set-password
 * screen, which takes a new password and finishes with RESULT_OK. That result is handed back to
 * the recovery screen, and a separately built login screen then logs in with the new password.
 */
package com.telvevio.usercareapp.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void newPasswordSetWithTheCodeThenItLogsIn() throws Exception {
        Context context = CoreTestSupport.start();
        String phone = TestBackend.newPhone();
        TestBackend.register(context, phone, "secret12");
        CSSystem.getInstance(context).emptySavedData();

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.login_mobile_id)).setText(phone);
        TextView getCode = forget.findViewById(R.id.login_verify_get_btn);
        CoreTestSupport.click(getCode);
        // Waits for the code button's pressed state before reading the code from the back end,
        // which orders the lookup after the request.
        TestBackend.await(getCode::isPressed);
        ((EditText) forget.findViewById(R.id.login_code_id)).setText(Accounts.smsCode(phone));
        CoreTestSupport.click(forget.findViewById(R.id.password_next_id));
        // The next screen is started only after the back end answers, so the test waits until a
        // start is queued before taking it.
        TestBackend.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetPasswordActivity set = CoreTestSupport.next(forget, SetPasswordActivity.class);

        ((EditText) set.findViewById(R.id.login_password_id)).setText("newpass1");
        CoreTestSupport.click(set.findViewById(R.id.submit_id));
        TestBackend.await(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // Activities built one by one are not linked by Robolectric, so the set-password result is
        // passed to the recovery screen by hand.
        shadowOf(forget).receiveResult(set.getIntent(), Activity.RESULT_OK, shadowOf(set).getResultIntent());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_id)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_id)).setText("newpass1");
        CoreTestSupport.click(login.findViewById(R.id.system_login_id));
        TestBackend.await(login::isFinishing);
        assertFalse(CSSystem.getInstance(context).checkLogin());
    }
}
