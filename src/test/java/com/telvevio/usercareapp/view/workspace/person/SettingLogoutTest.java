/*
 * Logs out from the settings screen and checks three pieces of session state: the app session, the
 * chat login and the stored phone. The test registers a person, logs into chat with the escrow
 * account stored under key "01" and writes the phone to MyLoginInfo, so all three are set before
 * the exit button is used. The exit is then confirmed in the ExitDialog, and the checks run once
 * the activity is finishing.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.app.Dialog;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.info.MyLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logoutEndsTheSessionAndTheChatLogin() throws Exception {
        Context context = CoreTestSupport.start();
        String phone = TestBackend.newPhone();
        UserInfo user = TestBackend.register(context, phone, "secret12");
        // The account under key "01" supplies the chat login, and without it chat would be null
        // here.
        OutEscrowAccount chat = user.getEscrowAccountMap().get("01");
        EaseHelper.getInstance().easeLogin(chat.getAccountId(), chat.getAccountPwd(), user.getNickname());
        MyLoginInfo.getInstance().phonenumber = phone;
        MyLoginInfo.getInstance().writeInfo(context);
        // Chat must be logged in first, or the logged-out assertion at the end would prove
        // nothing.
        assertTrue(EaseHelper.getInstance().isLoggedIn());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CoreTestSupport.click(setting.findViewById(R.id.person_setting_exit_btn_id));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ExitDialog);
        // In this ExitDialog the negative button confirms the exit, after which settings finishes.
        CoreTestSupport.click(confirm.findViewById(R.id.negativeButton));
        TestBackend.await(setting::isFinishing);

        assertTrue(CSSystem.getInstance(context).checkLogin());
        assertFalse(EaseHelper.getInstance().isLoggedIn());
        // The stored phone is cleared to an empty string, not to null.
        assertEquals("", MyLoginInfo.getInstance().phonenumber);
    }
}
