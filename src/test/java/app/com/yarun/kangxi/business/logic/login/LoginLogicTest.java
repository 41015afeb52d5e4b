package app.com.yarun.kangxi.business.logic.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.manager.UserInfoCacheManager;
import app.com.yarun.kangxi.business.model.homePage.HomeDetailInfo;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import app.com.yarun.kangxi.business.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The module's own login (entry from the home tab) and logout, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLogicTest {

    @Test
    public void moduleLoginKeepsItsUserAndLogoutEndsTheServerSession() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        ILoginLogic login = kx.logic(ILoginLogic.class);
        UserInfoCacheManager.clearUserInfo(kx.app);
        assertFalse(login.hasLogined());

        kx.login("13800000001");
        assertTrue(login.hasLogined());
        UserInfo user = CommonUtils.getLocalUserInfo();
        Integer.parseInt(user.getId());
        assertEquals("13800000001", user.getLoginid());
        assertEquals("170.0", user.getPhysiology().getHeight());

        // A later entry finds the user again from the local copy (BasicFragmentActivity.initSystem).
        UserInfoCacheManager.saveUserToMem(kx.app, null, 0);
        login.loadUserFromLocal();
        assertEquals(user.getToken(), CommonUtils.getLocalUserInfo().getToken());

        // The token headers are accepted: the home data is the user's own.
        login.getHomeDetail();
        assertEquals("步行有氧处方", ((HomeDetailInfo) kx.await(20001033)).getPrescriptionName());

        login.logout();
        assertFalse(login.hasLogined());
        assertNull(kx.app.getSharedPreferences("kangxi_storage", 0).getString("userInfo", null));
        kx.count(0, 300);
        // The server has dropped that token too.
        UserInfoCacheManager.saveUserToMem(kx.app, user, 0);
        login.getHomeDetail();
        kx.await(10001002);
    }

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
