/*
 * Carries out the login contract on top of LogicImp, reporting every network outcome as a numeric
 * message through sendMessage or sendEmptyMessage rather than by return value. Both login paths
 * cache the returned UserInfo in memory and in shared storage under one timestamp, then record a
 * LoginHistory entry through UserInfoCacheManager. hasLogined looks only at the in-memory
 * "userInfo" object, and loadUserFromLocal passes the shared-storage copy to
 * UserInfoCacheManager.saveUserToMem. loadHistoryFromLocal likewise copies the stored history list
 * into memory, where getLoginHistory searches it.
 */
package app.com.yarun.kangxi.business.logic.login;

import app.com.yarun.kangxi.business.manager.UserInfoCacheManager;
import app.com.yarun.kangxi.business.model.homePage.HomeDetailInfo;
import app.com.yarun.kangxi.business.model.login.LoginHistory;
import app.com.yarun.kangxi.business.model.login.LoginHistoryList;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginInfo;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import app.com.yarun.kangxi.business.model.person.PhysiologyInfo;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.login.LoginHttpManager;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.logic.LogicImp;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.google.gson.Gson;

import java.util.Date;

public class LoginLogic extends LogicImp implements ILoginLogic {

    public LoginLogic() {
        super();
    }

    @Override
    public void login(LoginInfo loginInfo) {
        // The request runs through a callback, so login returns at once; callers learn the result
        // only from the messages posted below.
        new LoginHttpManager(getContext()).login(null, loginInfo, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object sender, Object data) {
                // The cast assumes LoginHttpManager hands a UserInfo to onSuccessful.
                final UserInfo info = (UserInfo) data;
                // 处理登录返回id
                if (StringUtil.isNullOrEmpty(info.getLoginid())) {
                    // When the server sends no login id, the phone number stands in, so the caches
                    // and the history entry below are keyed by phone in that case.
                    info.setLoginid(info.getPhone());
                }

                // One timestamp feeds both saves so the memory and local copies share the same
                // creation time.
                Date createDate = new Date();

                // 更新用户信息到内存以及共享缓存中
                UserInfoCacheManager.saveUserToMem(getContext(), info, createDate.getTime());
                UserInfoCacheManager.saveUserToLoacl(getContext(), info, createDate.getTime());

                // Built after the id fallback above, so the history entry carries the phone number
                // when the server omitted the id.
                LoginHistory loginHistory = new LoginHistory();
                loginHistory.setLoginid(info.getLoginid());
                loginHistory.setAvatar(info.getAvatar());
                UserInfoCacheManager.updateHistory(getContext(), loginHistory);

                // 编辑个人信息
                if (StringUtil.isNullOrEmpty(info.getName())) {
                    // Profile completeness check: a missing or empty name, birthday, physiology
                    // block, height or weight each posts 20001028, and 20001010 is posted only
                    // when all five are present.
                    LoginLogic.this.sendEmptyMessage(20001028);
                } else if (StringUtil.isNullOrEmpty(info.getBirthday())) {
                    LoginLogic.this.sendEmptyMessage(20001028);
                } else {
                    // Physiology is null-checked before its height and weight are read.
                    PhysiologyInfo physiologyInfo = info.getPhysiology();
                    if (physiologyInfo == null) {
                        LoginLogic.this.sendEmptyMessage(20001028);
                    } else if (StringUtil.isNullOrEmpty(physiologyInfo.getHeight())) {
                        LoginLogic.this.sendEmptyMessage(20001028);
                    } else if (StringUtil.isNullOrEmpty(physiologyInfo.getWeight())) {
                        LoginLogic.this.sendEmptyMessage(20001028);
                    } else {
                            LoginLogic.this.sendEmptyMessage(20001010);
                    }
                }
            }

            @Override
            public void onFailure(Object sender, String error, String msg) {
                // 2008 and 2009 send only the session messages; every other code sends 20001011
                // with the error code, once.
                if ("2008".equals(error)) {
                    LoginLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(error)) {
                    LoginLogic.this.sendEmptyMessage(10001003);
                } else {
                    LoginLogic.this.sendMessage(20001011, error);
                }

            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode respCode) {
                // On a network error nothing is cached; the response code travels as the payload
                // of 10001001.
                LoginLogic.this.sendMessage(10001001, respCode);
            }
        });
    }

    /**
     * 短信验证码登录,或第三方登录
     */
    @Override
    public void phoneSdkCodeLogin(LoginThreeInfo loginThreeInfo) {
        // Caches the user and updates history exactly as login does but skips the profile
        // completeness check, so success always posts 20001039.
        new LoginHttpManager(getContext()).phoneSdkCodeLogin(null, loginThreeInfo, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object sender, Object data) {
                final UserInfo info = (UserInfo) data;
                // 处理登录返回id
                if (StringUtil.isNullOrEmpty(info.getLoginid())) {
                    info.setLoginid(info.getPhone());
                }

                Date createDate = new Date();

                // 更新用户信息到内存以及共享缓存中
                UserInfoCacheManager.saveUserToMem(getContext(), info, createDate.getTime());
                UserInfoCacheManager.saveUserToLoacl(getContext(), info, createDate.getTime());

                LoginHistory loginHistory = new LoginHistory();
                loginHistory.setLoginid(info.getLoginid());
                loginHistory.setAvatar(info.getAvatar());
                UserInfoCacheManager.updateHistory(getContext(), loginHistory);
                LoginLogic.this.sendEmptyMessage(20001039);
            }

            @Override
            public void onFailure(Object sender, String error, String msg) {
                    // Unlike login, every failure code, 2008 and 2009 included, posts 20001040
                    // with the error code.
                    LoginLogic.this.sendMessage(20001040, error);

            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode respCode) {
                LoginLogic.this.sendMessage(10001001, respCode);
            }
        });
    }

    @Override
    public void logout() {

        // Read before clearUserInfo runs so the logout request can still carry the user; info is
        // null when no user is in memory.
        UserInfo info = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");

        // Local state is cleared before the request is sent and whatever the server answers, and
        // all three callbacks are empty, so a failed logout is never reported.
        UserInfoCacheManager.clearUserInfo(getContext());

        new LoginHttpManager(getContext()).logout(null, info, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object sender, Object data) {
            }

            @Override
            public void onFailure(Object sender, String error, String msg) {

            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode respCode) {

            }
        });
    }

    @Override
    public boolean hasLogined() {
        return !isExpired();
    }

    @Override
    public void loadUserFromLocal() {
        // userInfo stays null when nothing is stored, and that null is still handed to
        // saveUserToMem together with the time stored under "token_data".
        String stringUserInfo = StorageMgr.getInstance().getSharedPStorage(getContext()).getString("userInfo");
        UserInfo userInfo = null;
        if (stringUserInfo != null) {
            userInfo = new Gson().fromJson(stringUserInfo, UserInfo.class);
        }
        long createTime = StorageMgr.getInstance().getSharedPStorage(getContext()).getLong("token_data");
        UserInfoCacheManager.saveUserToMem(getContext(), userInfo, createTime);

    }

    @Override
    public void loadHistoryFromLocal() {
        // The memory copy is replaced only when a stored string parses to a non-null list;
        // otherwise any list already in memory is left as it was.
        String stringHistoryList = StorageMgr.getInstance().getSharedPStorage(getContext()).getString("loginHistoryList");
        LoginHistoryList loginHistoryList = null;
        if (stringHistoryList != null) {
            loginHistoryList = new Gson().fromJson(stringHistoryList, LoginHistoryList.class);
        }
        if (loginHistoryList != null) {
            StorageMgr.getInstance().getMemStorage().save("loginHistoryList", loginHistoryList);
        }
    }

    @Override
    public LoginHistory getLoginHistory(String loginId) {
        // A missing in-memory list is treated as an empty one, giving a null result.
        Object object = StorageMgr.getInstance().getMemStorage().getObject("loginHistoryList");

        LoginHistoryList loginHistoryList;
        if (object == null) {
            loginHistoryList = new LoginHistoryList();
        } else {
            loginHistoryList = (LoginHistoryList) object;
        }

        LoginHistory loginHistory = null;

        // The loop does not stop at a match, so with duplicate ids the last matching entry is
        // returned; loginId must not be null because it is the receiver of equals.
        for (int i = 0; i < loginHistoryList.getHistories().size(); i++) {
            if (loginId.equals(loginHistoryList.getHistories().get(i).getLoginid())) {
                loginHistory = loginHistoryList.getHistories().get(i);
            }
        }
        return loginHistory;

    }

    private boolean isExpired() {
        // Expired here means only that no user object is in memory; the time stored under
        // "token_data" is never compared.
        Object UserInfo = StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        if (UserInfo == null){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public void getHomeDetail() {
        // Success posts 20001033 with the HomeDetailInfo; failures follow login's handling of 2008
        // and 2009, with 20001034 for every other code.
        new LoginHttpManager(getContext()).getHomeDetail(null, new IHttpCallBack() {

            @Override
            public void onSuccessful(Object sender, Object data) {

                HomeDetailInfo homeDetailInfo = (HomeDetailInfo) data;

                sendMessage(20001033, homeDetailInfo);
            }

            @Override
            public void onFailure(Object sender, String error, String msg) {
                if ("2008".equals(error)) {
                    LoginLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(error)) {
                    LoginLogic.this.sendEmptyMessage(10001003);
                } else {
                    LoginLogic.this.sendMessage(20001034, error);
                }

            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode respCode) {

                // A network error posts two messages, 10001001 and then 20001034, both carrying
                // the response code.
                sendMessage(10001001, respCode);
                sendMessage(20001034, respCode);
            }
        });

    }


}
