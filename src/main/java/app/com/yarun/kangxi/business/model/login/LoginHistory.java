/*
 * One login history entry with a login id and avatar. UserInfoCacheManager matches entries by
 * login id and always keeps entries whose id is null.
 */
package app.com.yarun.kangxi.business.model.login;

/**
 * 登录历史：登录 id 与头像
 */
public class LoginHistory {

    private String loginid;

    private String avatar;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
