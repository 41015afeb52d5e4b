/*
 * Tests the login screen against the test back end, with a new account registered before each test
 * under a fresh phone number and the password secret12, then the saved data emptied. One test logs
 * in by password and checks the screens started and that the login reaches MyLoginInfo and
 * EaseHelper. The other is refused a wrong password and a wrong SMS code before logging in with
 * the right code. Replies come back on other threads, so each step waits on a condition through
 * TestBackend.await rather than a fixed delay.
 */
package com.telvevio.usercareapp.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    private Context context;
    /**
     * Set in setUp and used both as the login name and as the key for reading the issued SMS code
     * from the back end.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        context = CoreTestSupport.start();
        phone = TestBackend.newPhone();
        TestBackend.register(context, phone, "secret12");
        CSSystem.getInstance(context).emptySavedData();
    }

    @Test
    public void passwordLoginOpensMainScreenThenRealNameCheck() throws Exception {
        // Built with the clear extra set, unlike the second test, so the password path runs with
        // that flag.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(context, NewLoginActivity.class).putExtra("clear", true)).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_id)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_id)).setText("secret12");
        CoreTestSupport.click(login.findViewById(R.id.system_login_id));
        TestBackend.await(login::isFinishing);

        // The most recent first: the real-name check over the main screen.
        assertEquals(FacePlatActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Each call removes the intent it returns, so this second call yields the earlier start.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CSSystem.getInstance(context).checkLogin());
        assertEquals(phone, MyLoginInfo.getInstance().phonenumber);
        assertTrue(EaseHelper.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefusedThenTheCodeLogsIn() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_id)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_id)).setText("wrong123");
        CoreTestSupport.click(login.findViewById(R.id.system_login_id));
        // A wrong password shows up as a toast, so the test waits until the latest toast carries
        // the app's wrong-password string.
        TestBackend.await(() -> context.getString(R.string.toast_login_no_password2).equals(ShadowToast.getTextOfLatestToast()));

        // Switches the screen to code login; the same login button is clicked afterwards to send
        // the code.
        CoreTestSupport.click(login.findViewById(R.id.rb_login_code));
        TextView getCode = login.findViewById(R.id.login_verify_get_btn);
        CoreTestSupport.click(getCode);
        TestBackend.await(getCode::isPressed);
        String code = Accounts.smsCode(phone);
        EditText codeField = login.findViewById(R.id.login_code_id);
        // Picks a code that must differ from the issued one: 0000, or 1111 when 0000 is the real
        // code.
        codeField.setText("0000".equals(code) ? "1111" : "0000");
        CoreTestSupport.click(login.findViewById(R.id.system_login_id));
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the login screen open for another try.
        assertFalse(login.isFinishing());

        // The same field is reused with the real code, so the third click goes through.
        codeField.setText(code);
        CoreTestSupport.click(login.findViewById(R.id.system_login_id));
        TestBackend.await(login::isFinishing);
        assertEquals(FacePlatActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CSSystem.getInstance(context).checkLogin());
    }
}
