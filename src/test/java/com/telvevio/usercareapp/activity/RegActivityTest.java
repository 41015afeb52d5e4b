/*
 * Tests registration against the test back end: registering from the login screen and going on to
 * the real-name check, asking for a code again after leaving the screen during the countdown, and
 * refusing a phone number that is already taken. Codes are read from the back end's accounts after
 * the code button shows its pressed state, and results between screens are passed by hand because
 * separately built activities are not linked.
 */
package com.telvevio.usercareapp.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = CoreTestSupport.start();
    }

    @Test
    public void registerFromLoginThenLoginGoesOnToRealNameCheck() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        CoreTestSupport.click(login.findViewById(R.id.login_reg_btn));
        RegActivity reg = CoreTestSupport.next(login, RegActivity.class);

        String phone = TestBackend.newPhone();
        ((EditText) reg.findViewById(R.id.login_mobile_id)).setText(phone);
        TextView getCode = reg.findViewById(R.id.login_verify_get_btn);
        CoreTestSupport.click(getCode);
        TestBackend.await(getCode::isPressed);
        ((EditText) reg.findViewById(R.id.login_code_id)).setText(Accounts.smsCode(phone));
        ((EditText) reg.findViewById(R.id.login_password_id)).setText("secret12");
        CoreTestSupport.click(reg.findViewById(R.id.system_reg_id));
        TestBackend.await(reg::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Once the screen has finished, the new account must exist on the back end under that
        // phone.
        assertNotNull(Accounts.byPhone(phone));
        // Handing the OK result back is what makes the login screen start the real-name check
        // asserted next.
        shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals(FacePlatActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeCanBeRequestedAgainAfterLeavingDuringTheCountdown() throws Exception {
        ActivityController<RegActivity> controller = Robolectric.buildActivity(RegActivity.class).setup();
        RegActivity reg = controller.get();
        ((EditText) reg.findViewById(R.id.login_mobile_id)).setText(TestBackend.newPhone());
        TextView getCode = reg.findViewById(R.id.login_verify_get_btn);
        CoreTestSupport.click(getCode);
        TestBackend.await(getCode::isPressed);

        // Takes the screen through a full leave-and-return cycle while the code countdown is
        // running.
        controller.pause().stop().restart().start().resume();
        // 61000 ms of idle runs the main looper past the countdown, after which the code button
        // must be enabled again even though the screen was left midway.
        CoreTestSupport.idle(61000);
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void takenPhoneNumberIsRefused() throws Exception {
        String phone = TestBackend.newPhone();
        TestBackend.register(context, phone, "secret12");
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.login_mobile_id)).setText(phone);
        CoreTestSupport.click(reg.findViewById(R.id.login_verify_get_btn));
        // The refusal is a toast shown when the code is requested, so no code or password is
        // entered here.
        TestBackend.await(() -> "手机号已注册，可直接登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
