/*
 * Changes a newly registered person's phone through ModifyPhoneActivity and confirms the change on
 * the server. Asking for a code for the current number is refused with a toast. A fresh number
 * gets a code, which the test reads back from the backend's Accounts record, enters and confirms
 * in the dialog. Finally the account is fetched through PersonProxy, and its phone must equal the
 * new number.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import support.TestBackend;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.ask;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    @Test
    public void phoneChangedWithTheNewPhonesCode() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // The old phone goes in through this extra, and typing that same number is what triggers
        // the refusal toast checked below.
        Intent intent = new Intent(context, ModifyPhoneActivity.class).putExtra(ModifyPhoneActivity.OLD_PHONE_KEY, me.getPhone());
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();
        TextView phone = activity.findViewById(R.id.mobile_id);

        phone.setText(me.getPhone());
        click(activity.findViewById(R.id.verify_get_btn));
        assertEquals("新手机号码不可与旧手机号码重复", ShadowToast.getTextOfLatestToast());

        String newPhone = TestBackend.newPhone();
        phone.setText(newPhone);
        click(activity.findViewById(R.id.verify_get_btn));
        // The code request is asynchronous, so the test waits until the backend has recorded a
        // code for that number before reading it.
        await(() -> Accounts.smsCode(newPhone) != null);
        ((TextView) activity.findViewById(R.id.code_id)).setText(Accounts.smsCode(newPhone));
        click(activity.findViewById(R.id.change_btn_id));
        // In this confirmation dialog the negative button carries out the change, after which the
        // activity finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        await(activity::isFinishing);

        // ask waits until one callback fills the reference. A failure stores "fail" plus the code,
        // so a failed lookup shows up as a mismatch with the new number rather than a hang.
        Object account = ask(answer -> PersonProxy.getInstance(context).getAccountInfo(new ResultBeanCallback<UserInfo>() {
            @Override
            public void onGetDataSuccess(UserInfo data) {
                answer.set(data.getPhone());
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set("fail " + code);
            }
        }));
        assertEquals(newPhone, account);
    }
}
