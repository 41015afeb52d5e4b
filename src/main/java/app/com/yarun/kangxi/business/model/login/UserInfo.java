/*
 * Serializable login user of the sports module, holding the token, ids, contact and profile fields
 * and a nested PhysiologyInfo. UserInfoCacheManager keeps the whole object in memory and writes it
 * to SharedPreferences as Gson JSON. Any field added here is therefore saved there too, and a
 * field removed here drops out of the JSON on the next save.
 */
package app.com.yarun.kangxi.business.model.login;

import java.io.Serializable;

import app.com.yarun.kangxi.business.model.person.PhysiologyInfo;

/**
 * 运动模块的登录用户（与主应用的用户分开保存）
 */
public class UserInfo implements Serializable {

    /**
     * The cache records the time of saving separately under token_data, not in this object.
     */
    private String token;

    /** 用户 id，数字字符串 */
    private String id;

    private String loginid;

    private String phone;

    private String avatar;

    private String name;

    private String birthday;

    /**
     * Gson writes this as a nested JSON object when the user is cached locally.
     */
    private PhysiologyInfo physiology;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public PhysiologyInfo getPhysiology() {
        return physiology;
    }

    public void setPhysiology(PhysiologyInfo physiology) {
        this.physiology = physiology;
    }
}
