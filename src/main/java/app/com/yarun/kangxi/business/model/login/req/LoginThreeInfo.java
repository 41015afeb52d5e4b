/*
 * Login request sent from the host app, serialized by Gson to JSON whose keys are the field names,
 * including access_token and the nested bodyCompositionInfos object. With default Gson, null
 * fields such as an unset body composition are left out. The int sex and the double height and
 * weight are always written, as 0 when unset. Example: a request with only phone and sex set sends
 * just those two keys.
 */
package app.com.yarun.kangxi.business.model.login.req;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 第三方（主应用）登录请求：手机号、应用令牌、生日、性别和身体成分
 */
public class LoginThreeInfo implements ReqBody {

    private String phone;

    private String access_token;

    private String birthday;

    /** 1 男，0 女 */
    private int sex;

    /**
     * Sent as an object with height and weight keys, or omitted entirely when null.
     */
    private BodyCompositionInfosBean bodyCompositionInfos;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public BodyCompositionInfosBean getBodyCompositionInfos() {
        return bodyCompositionInfos;
    }

    public void setBodyCompositionInfos(BodyCompositionInfosBean bodyCompositionInfos) {
        this.bodyCompositionInfos = bodyCompositionInfos;
    }

    /**
     * 身高(cm)、体重(kg)
     */
    public static class BodyCompositionInfosBean {

        /**
         * Static nested class, so Gson can create it without an enclosing LoginThreeInfo; both
         * values are sent as 0.0 when never set.
         */
        private double height;

        private double weight;

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
