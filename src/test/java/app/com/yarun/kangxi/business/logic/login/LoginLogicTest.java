package app.com.yarun.kangxi.business.logic.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.manager.UserInfoCacheManager;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The module's own login refuses another app's token (the entry and logout are screen tests:
 * MainFragmentActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLogicTest {

    @Test
    public void loginWithAnotherAppTokenIsRefused() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        ILoginLogic login = kx.logic(ILoginLogic.class);
        UserInfoCacheManager.clearUserInfo(kx.app);
        LoginThreeInfo info = kx.loginInfo("13800000002");
        info.setAccess_token("someone-else");

        login.phoneSdkCodeLogin(info);

        assertEquals("1001", kx.await(20001040));
        assertFalse(login.hasLogined());
    }
}
