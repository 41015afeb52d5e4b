/*
 * Contract for account session handling: starting a session through the server by password or by
 * code, ending it, checking and restoring the cached session from local storage, and fetching
 * post-login data.
 */
package app.com.yarun.kangxi.business.logic.login;

import app.com.yarun.kangxi.business.model.login.LoginHistory;
import app.com.yarun.kangxi.business.model.login.req.LoginInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;

public interface ILoginLogic {

    public void login(LoginInfo loginInfo);

    public void phoneSdkCodeLogin(LoginThreeInfo loginThreeInfo);

    public void logout();

    boolean hasLogined();

    void loadUserFromLocal();

    void loadHistoryFromLocal();

    LoginHistory getLoginHistory(String loginId);

    void getHomeDetail();

}
