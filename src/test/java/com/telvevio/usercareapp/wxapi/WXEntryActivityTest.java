/*
 * Follows a first-time WeChat sign-in. The entry activity gets an authorized response whose code
 * maps to no account, so it goes to phone binding. A new phone is bound with an SMS code, and the
 * app lands on PersonInfoAddActivity as a fresh task while still counting as logged out. The test
 * then clears saved data and signs in with the same code again. This shows that a bound account
 * without a finished profile is still routed to the profile form.
 */
package com.telvevio.usercareapp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.BindingPhoneActivity;
import com.telvevio.usercareapp.activity.PersonInfoAddActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void newWeChatUserBindsPhoneThenLandsOnTheFirstProfileForm() throws Exception {
        Context context = CoreTestSupport.start();
        // newPhone gives a number not used before in the run, so the code, and the WeChat identity
        // the back end derives from it, has no bound account.
        String weChatCode = "wx-" + TestBackend.newPhone();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // onResp is called directly with a built response, so no WeChat app or SDK round trip
        // takes place.
        entry.onResp(authorized(weChatCode));
        TestBackend.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        BindingPhoneActivity bind = CoreTestSupport.next(entry, BindingPhoneActivity.class);
        // The openId extra carries the identity to bind, which the back end returns for a code
        // with no bound account.
        assertNotNull(bind.getIntent().getStringExtra("openId"));

        String phone = TestBackend.newPhone();
        ((EditText) bind.findViewById(R.id.login_mobile_id)).setText(phone);
        CoreTestSupport.click(bind.findViewById(R.id.login_verify_get_btn));
        // A code existing for the new phone shows the SMS request was accepted.
        TestBackend.await(() -> Accounts.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.login_code_id)).setText(Accounts.smsCode(phone));
        CoreTestSupport.click(bind.findViewById(R.id.password_next_id));
        TestBackend.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent add = shadowOf(bind).getNextStartedActivity();
        assertEquals(PersonInfoAddActivity.class.getName(), add.getComponent().getClassName());
        // CLEAR_TASK drops the screens behind, so back cannot return to the login flow.
        assertTrue((add.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Binding returns a token, yet the app is expected to stay logged out until the profile
        // form is done.
        assertFalse(CSSystem.getInstance(context).checkLogin());

        // Clearing saved data makes the second sign-in start with no stored session.
        CSSystem.getInstance(context).emptySavedData();
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        again.onResp(authorized(weChatCode));
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The code now maps to the bound account, yet the app goes straight to the profile form
        // instead of phone binding.
        assertEquals(PersonInfoAddActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CSSystem.getInstance(context).checkLogin());
    }

    /**
     * Builds the successful auth response the WeChat SDK would deliver: ERR_OK with the code the
     * back end turns into an identity.
     */
    private static SendAuth.Resp authorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wx_state_login";
        return resp;
    }
}
