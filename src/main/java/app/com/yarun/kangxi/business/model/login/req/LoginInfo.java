/*
 * Account and password login request that Gson turns into JSON, with loginid and password as keys
 * taken from the field names. A null field is left out of the body, since default Gson skips
 * nulls.
 */
package app.com.yarun.kangxi.business.model.login.req;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 账号密码登录请求
 */
public class LoginInfo implements ReqBody {

    private String loginid;

    private String password;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
