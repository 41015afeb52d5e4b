/*
 * Drives LoginProxy and PersonProxy against TestBackend, which is started in each setUp and given
 * a new phone number. Every call is asynchronous. Callbacks store either the result or the failure
 * into an AtomicReference, and TestBackend.await polls until it is set. The tests cover a password
 * login followed by saving and reading back the user's other info, and a wrong password and a
 * wrong code refused with code 903. They also cover an ended session, which yields 900 and clears
 * ServiceApi.token. From the assertions, checkLogin is expected false while a login is stored and
 * true once it is gone.
 */
package com.telvevio.uhcontrol.proxy;

import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.ServiceApi;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Accounts;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginProxyTest {

    private Context context;
    private String phone;

    @Before
    public void setUp() throws Exception {
        context = TestBackend.start();
        phone = TestBackend.newPhone();
    }

    @Test
    public void passwordLoginThenProfileSavedAndReadBack() {
        // Registering stores a login. emptySavedData removes it, so the login state checked next
        // must come from loginPwd.
        String id = TestBackend.register(context, phone, "secret12").getId();
        CSSystem.getInstance(context).emptySavedData();

        Object answer = loginPwd("secret12");
        assertEquals(id, ((UserInfo) answer).getId());
        assertEquals(id, CSConfig.loginInfo.getId());
        // A successful password login leaves checkLogin false.
        assertFalse(CSSystem.getInstance(context).checkLogin());

        UserOtherInfo info = new UserOtherInfo();
        info.setHeight(1.72);
        info.setSbp(128);
        // Holds a Boolean on success or the Integer error code on failure, so the assertion tells
        // the two apart.
        AtomicReference<Object> saved = new AtomicReference<>();
        PersonProxy.getInstance(context).saveUserOtherInfo(info, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                saved.set(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                saved.set(errorCode);
            }
        });
        // Blocks until one of the two callbacks has run.
        TestBackend.await(() -> saved.get() != null);
        assertEquals(true, saved.get());

        AtomicReference<Object> read = new AtomicReference<>();
        PersonProxy.getInstance(context).getUserOtherInfo(id, new ResultBeanCallback<UserOtherInfo>() {
            @Override
            public void onGetDataSuccess(UserOtherInfo data) {
                read.set(data);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                read.set(errorCode);
            }
        });
        TestBackend.await(() -> read.get() != null);
        // Height is a double compared within 0.001. Sbp comes back boxed as an Integer.
        assertEquals(1.72, ((UserOtherInfo) read.get()).getHeight(), 0.001);
        assertEquals(Integer.valueOf(128), ((UserOtherInfo) read.get()).getSbp());
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefused() {
        TestBackend.register(context, phone, "secret12");
        CSSystem.getInstance(context).emptySavedData();
        // Clearing loginInfo here lets the later assertNull show that neither failed login set it.
        CSConfig.loginInfo = null;

        // The callback formats failures as "code message", so this expects code 903 with the
        // message equal to PASSWORD_ERROR's code.
        assertEquals("903 " + ErrorCode.PASSWORD_ERROR.getCode(), loginPwd("secret13"));

        String code = TestBackend.requestCode(context, phone, "login");
        Login login = new Login();
        login.setPhone(phone);
        // Always picks a code different from the one the backend issued: "111111" if that code is
        // "000000", otherwise "000000".
        login.setCode(code.equals("000000") ? "111111" : "000000");
        AtomicReference<Object> answer = new AtomicReference<>();
        LoginProxy.getInstance(context).loginCode(login, callback(answer));
        TestBackend.await(() -> answer.get() != null);
        assertEquals("903 " + ErrorCode.CODE_ERROR.getCode(), answer.get());

        assertNull(CSConfig.loginInfo);
        // After both refusals no login is stored, so checkLogin is true.
        assertTrue(CSSystem.getInstance(context).checkLogin());
    }

    @Test
    public void endedSessionAnswerClearsStoredLogin() {
        String id = TestBackend.register(context, phone, "secret12").getId();
        // Registration leaves a stored login, so checkLogin starts out false.
        assertFalse(CSSystem.getInstance(context).checkLogin());

        // Ending the account's sessions on the backend makes the next authenticated call fail.
        Accounts.endSessions(id);
        AtomicReference<Object> answer = new AtomicReference<>();
        PersonProxy.getInstance(context).getAccountInfo(new ResultBeanCallback<UserInfo>() {
            @Override
            public void onGetDataSuccess(UserInfo data) {
                answer.set(data);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                answer.set(errorCode);
            }
        });
        TestBackend.await(() -> answer.get() != null);

        // The session failure arrives as code 900, and the proxy is expected to clear the token
        // and the stored login.
        assertEquals(900, answer.get());
        assertNull(ServiceApi.token);
        assertTrue(CSSystem.getInstance(context).checkLogin());
    }

    /**
     * Returns the UserInfo on success or the "code message" string on failure.
     */
    private Object loginPwd(String password) {
        Login login = new Login();
        login.setPhone(phone);
        login.setPassword(password);
        AtomicReference<Object> answer = new AtomicReference<>();
        LoginProxy.getInstance(context).loginPwd(login, callback(answer));
        TestBackend.await(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Stores the user on success, or the error code and message joined by one space.
     */
    private static CSCallback.NewLoginCallback callback(AtomicReference<Object> answer) {
        return new CSCallback.NewLoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                answer.set(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                answer.set(errorCode + " " + errorMessage);
            }
        };
    }
}
