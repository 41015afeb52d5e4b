/*
 * Adds the app's own string constants to those of the shared launcher Constants class it extends,
 * so one class name reaches both sets. The values cover user types, message and form type codes,
 * sex codes, device types and keys grouped by feature under the preceding comments. Each one is a
 * plain string, so compare values with equals rather than ==.
 */
package com.telvevio.usercareapp.utils;

/**
 * A field declared here with the same name as one in the parent hides the parent's value when it
 * is read through this class.
 */
public class Constants extends com.telvevio.uilibrary.launcher.Constants {

    //第三方分享
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    //用户类型
    public static final String USER_TYPE_PEOPLE = "people";
    /**
     * Matches USER_TYPE_PEOPLE above as the other user type value.
     */
    public static final String USER_TYPE_DOCTOR = "doctor";

    //商品类型
    //基础服务
    private static final String BASIC_SERVICE_VALUE = "pt_01";
    //个人服务
    private static final String PERSONAL_SERVICE_VALUE = "pt_02";

    //环信ID前缀
    public static final String EASE_ID_PREFIX = "yjk_";

    //微信登录跳转
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_CARD_ID = "cardId";
    //性别
    public static final String KEY_USER_SEX = "userSex";
    //微信：绑定用户
    public static final String KEY_USER_NICK = "userNick";

    //微信获取code
    public static final String WX_STATE_LOGIN = "wx_state_login";
    /**
     * This is the bind counterpart of WX_STATE_LOGIN.
     */
    public static final String WX_STATE_BIND = "wx_state_bind";


    //用户名
    public static final String KEY_USERNAME = "username";

    //是否清除
    public static final String KEY_IS_CLEAR_TASK = "clear";

    //签到来源
    public static final String FROM_WAY_GET_COIN = "GetHealthCoin";
    public static final String ESCROW_TYPE_EASE = "01";
    //环信消息类型
    public static final String HX_MESSAGE_TYPE_TXT = "1";
    /**
     * Together with HX_MESSAGE_TYPE_TXT, the four message types run from "1" to "4", with "4"
     * covering any message that is not text, image or voice.
     */
    public static final String HX_MESSAGE_TYPE_IMAGE = "2";
    public static final String HX_MESSAGE_TYPE_VOICE = "3";
    public static final String HX_MESSAGE_TYPE_OTHER = "4";

    public static final String TEMPLATE_ID = "templateId";
    public static final String PROGRAMME_ID = "programmeId";
    public static final String TITLE = "title";
    /**
     * The sex codes share the sex_ prefix, and the third value skips to 09 rather than 03.
     */
    public static final String SEX_MAN = "sex_01";
    public static final String SEX_WOMEN = "sex_02";
    public static final String SEX_OTHER = "sex_09";
    public static final String HOSPITAL_ID = "hospitalId";
    /**
     * Two location codes, A and B, are the only location values defined here.
     */
    public static final String LOCATION_A = "A";
    public static final String LOCATION_B = "B";
    public static final String PEOPLE_PHONE = "people_phone";

    //首页证件校验已点击后跳转
    public static final String FIRST_HOME_VERIFY = "home_verify";
    public static final String FIRST_SERVICE_VERIFY = "service_verify";
    public static final String FACE_VERIFY = "face_verify";

    //运动
    public static final String SPORT_TEMPLATE_ID = "sport_template_id";
    public static final String SPORT = "sport";
    //有氧运动
    public static final String SPORT_AEROBIC = "sport_aerobic";
    //力量运动
    public static final String SPORT_POWER = "sport_power";

    //活动来自其他人和我自己
    public static final String FROM = "from";
    /**
     * FROM_ME and FROM_OTHER are the two values that go with the FROM entry above.
     */
    public static final String FROM_ME = "from_me";
    public static final String FROM_OTHER = "from_other";

    //血压仪:01人感
    public static final String DEVICE_TYPE_01 = "01";
    //血压仪:02
    public static final String DEVICE_TYPE_02 = "02";

    //健康档案：体检数据录入
    public static final String MEDICAL_RECORD_IMG_PATH = "imagePath";
    /**
     * Together with MEDICAL_RECORD_IMG_PATH, these entries name the image path, its id and its
     * description.
     */
    public static final String MEDICAL_RECORD_IMG_KEY = "imageId";
    public static final String MEDICAL_RECORD_DESCRI_KEY = "imageDescribe";

    //标准随访类型
    public interface FollowFormType {
        //高血压
        String TYPE_GXY = "fft_01";
        //糖尿病
        String TYPE_TNB = "fft_02";
        //老年
        String TYPE_OLD = "fft_03";
        //全民
        String TYPE_MEDICINE = "fft_04";
        //体检数据录入
        String TYPE_DOCUMENT_UPDATE = "fft_09";
    }

    //医生类型
    public interface DoctorType {
        //综合医生
        String TYPE_DOCTOR = "type_doctor";
        //护理护工
        String TYPE_NURSINGSTAFF = "type_nursingstaff";
        //营养师
        String TYPE_HEALTHCOMMISSIONER = "type_healthcommissioner";
        //专科启示
        String TYPE_SPECIALIST = "type_specialist";
    }

}
