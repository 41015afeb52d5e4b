/*
 * Checks two login failures. An SDK login with a replaced access token must be answered with
 * "1001" and leave no user logged in. A password login that the back end refuses with "1003" must
 * produce exactly one 20001011 message.
 */
package app.com.yarun.kangxi.business.logic.login;

import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.util.ProperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.manager.UserInfoCacheManager;
import app.com.yarun.kangxi.business.model.login.req.LoginInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import backend.BackendServer;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The module's own login refuses another app's token, and a refused password login is reported
 * once (the entry and logout are screen tests: MainFragmentActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLogicTest {

    @Test
    public void loginWithAnotherAppTokenIsRefused() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        ILoginLogic login = kx.logic(ILoginLogic.class);
        // Clears any user cached by an earlier test, so hasLogined below reflects only this
        // attempt.
        UserInfoCacheManager.clearUserInfo(kx.app);
        LoginThreeInfo info = kx.loginInfo("13800000002");
        info.setAccess_token("someone-else");

        login.phoneSdkCodeLogin(info);

        assertEquals("1001", kx.await(20001040));
        assertFalse(login.hasLogined());
    }

    @Test
    public void aRefusedPasswordLoginIsReportedOnce() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        // The stand-in serves no password login; here it answers one as the server does a wrong password.
        BackendServer.ensureStarted(new URL(ProperUtil.getProperties(kx.app, "config", "kangxiServerUrl")).getPort())
                .on("/kangxi/app/login", call -> {
                    // The handler ignores the call and always answers with code "1003" and a
                    // message.
                    JSONObject refused = new JSONObject();
                    refused.put("code", "1003");
                    refused.put("message", "密码错误");
                    return refused;
                });
        LoginInfo info = new LoginInfo();
        info.setLoginid("13800000003");
        info.setPassword("wrong");

        kx.logic(ILoginLogic.class).login(info);

        assertEquals("1003", kx.await(20001011));
        // await has already removed the first 20001011 message, so count sees only further ones in
        // the next 300 ms and must find none.
        assertEquals(0, kx.count(20001011, 300));
    }
}
