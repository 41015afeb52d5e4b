package com.telvevio.usercareapp.utils;

/*****
 * 常量表
 */
public class AgentConstants {


    //启动页
    public static final String LOGIN = "/Login";
    //注册
    public static final String REG = "/Register";
    //登录注册:注册-验证码
    public static final String LOGIN_CODE = "login_code";
    //登录注册:注册-注册
    public static final String LOGIN_REG = "login_reg";
    //登录注册:登录-登录
    public static final String LOGIN_LOGIN = "login_login";
    //登录注册:登录-打电话
    public static final String LOGIN_CALL = "login_call";
    //获取短信验证码
    public static final String CODE = "/Code";
    //绑定手机
    public static final String BIND_PHONE = "/BindPhone";
    //登录注册/注册/签到
    public static final String LOGIN_REG_SIGN = "/Login/Reg/Sign";
    //忘记密码
    public static final String FORGET_PASSWORD = "/Password/Forget";
    //设置密码
    public static final String SET_PASSWORD = "/Password/Set";
    //健康咨询
    public static final String HEALTH = "/Health";
    //健康热线(服务类型)
    public static final String HEALTH_SERVICE = "/Health/HealthService";
    //卷筒(详情 -旧版)
    public static final String HEALTH_SERVICE_DETAIL_OLD = "/Health/HealthService/Detail/Old";
    //月子教室详情
    public static final String HEALTH_SERVICE_DETAIL = "/Health/HealthService/Detail";

    //高血压详情
    public static final String HEALTH_SERVICE_DETAIL_HY = "/Health/HealthService/Detail/Hypertension";
    //糖尿病详情
    public static final String HEALTH_SERVICE_DETAIL_DIABETES = "/Health/HealthService/Detail/Diabetes";
    //中医详情
    public static final String HEALTH_SERVICE_DETAIL_CHINESE = "/Health/HealthService/Detail/Chinese";
    //中医详情：问诊记录
    public static final String HEALTH_SERVICE_DETAIL_CHINESE_QUESTION = "/Health/HealthService/Detail/Chinese/Question";
    //个人中心
    public static final String PERSON = "/Person";
    //健康币详情
    public static final String PERSON_COIN_DETAIL = "/Person/Coin";
    //健康币任务点击
    public static final String PERSON_COIN_GET = "person_coin_get";
    //个人中心：设置
    public static final String PERSON_SETTING = "/Person/Setting";
    //个人中心：个人信息
    public static final String PERSON_INFO = "/Person/Info";
    //个人中心：修改密码
    public static final String PERSON_INFO_MODIFY_PASSWORD = "/Person/Info/ModifyPassword";
    //个人中心：修改手机
    public static final String PERSON_INFO_MODIFY_PHONE = "/Person/Info/ModifyPhone";
    //个人中心：修改性别
    public static final String PERSON_INFO_MODIFY_SEX = "/Person/Info/ModifySex";
    //个人中心：修改地址
    public static final String PERSON_INFO_MODIFY_ADDRESS = "/Person/Info/ModifyAddress";
    //个人中心：用户协议
    public static final String PERSON_ABOUT_US = "/Person/AboutUs";
    //个人中心：健康币
    public static final String PERSON_COIN = "/Person/Coin";

    //个人中心：意见反馈
    public static final String PERSON_FEEDBACK = "/Person/Feedback";

    //个人中心：我的家庭
    public static final String PERSON_FAMILY = "/Person/Family";
    //个人中心：我的医保卡
    public static final String PERSON_GUARDIAN = "/Person/Guardian";
    //个人中心：我的医保卡编辑
    public static final String PERSON_GUARDIAN_EDIT = "/Person/Guardian/Edit";
    //个人中心：我的医保卡添加
    public static final String PERSON_GUARDIAN_ADD = "/Person/Guardian/Add";
    //个人中心：昵称修改
    public static final String PERSON_INFO_MODIFY_NICKNAME = "/Person/Info/ModifyNickName";

    //个人中心：退出登录
    public static final String PERSON_SETTING_EXIT = "person_setting_exit";
    //个人中心：检查最新版本确认
    public static final String PERSON_UPDATE_YES = "person_update_yes";
    //个人中心：检查最新版本取消
    public static final String PERSON_UPDATE_NO = "person_update_no";

    //健康档案：我的档案
    public static final String PERSON_FILE = "/Person/File";
    //糖尿病档案
    public static final String PERSON_FILE_DIABETES = "/Person/File/Diabetes";
    //高血压档案
    public static final String PERSON_FILE_HYPERTENSION = "/Person/File/Hypertension";

    //首页：服务套餐
    public static final String PERSON_SERVICE_PACKAGE = "/Person/ServicePackage";
    //服务套餐详情
    public static final String PERSON_SERVICE_PACKAGE_DETAIL = "/Person/ServicePackage/Detail";
    //首页：家庭健康
    public static final String PERSON_FAMILY_HEALTH = "/Person/Family/Health";
    //消息
    public static final String MESSAGE = "/Message";
    //消息：健康活动
    public static final String MESSAGE_ACTIVITY = "/Message/Activity";
    //消息：健康消息
    public static final String MESSAGE_HEALTH = "/Message/Health";

    //健康档案：自动上传
    public static final String HEALTH_DEVICE_SERVICE = "/Health/Device/Service";
    //月子教室：指导-随访记录
    public static final String SERVICE_RECORD = "/Health/ServiceRecord";
    //健康咨询：自助诊疗
    public static final String HEALTH_IPOCT_RESULT = "/Health/IPoctResult";
    //健康绑定列表（医学指标、疾病管理、健康档案、首页中的血压、血糖）
    //血压
    public static final String HEALTH_BLOOD_PRESSURE_BINDING = "/Health/BloodPressure/Binding";
    //血糖
    public static final String HEALTH_BLOOD_SUGAR_BINDING = "/Health/BloodSugar/Binding";
    //血压记录（详情）
    public static final String HEALTH_BLOOD_PRESSURE_DETAIL = "/Health/BloodPressure/Detail";
    //血糖记录（详情）
    public static final String HEALTH_BLOOD_SUGAR_DETAIL = "/Health/BloodSugar/Detail";
    //血压报告
    public static final String HEALTH_REPORT_DETAIL = "/Health/Report/BloodPressure";
    //健康绑定列表的血压报告
    public static final String HEALTH_REPORT = "/Health/Report";
    //健康绑定列表的血压报告：血压报告
    public static final String HEALTH_REPORT_EXAMPLE = "/Health/Report/Example";
    //血压记录(图表)
    public static final String HEALTH_BLOOD_PRESSURE_CHART = "/Health/BloodPressure/Chart";
    //血糖记录(图表)
    public static final String HEALTH_BLOOD_SUGAR_CHART = "/Health/BloodSugar/Chart";
    //首页
    public static final String HOSPITAL = "/Hosptial";
    //首页：疾病筛查
    public static final String HEALTH_COMPLICATION = "/Health/Complication";
    //首页：住院处方
    public static final String HEALTH_PRESCRIPTION = "/Health/HealthPrescription";
    //首页：住院记录
    public static final String HEALTH_MEDICAL_RECORD = "/Health/Medical/Record";
    //首页：住院记录详情
    public static final String HEALTH_MEDICAL_RECORD_DETAIL = "/Health/Medical/Record/Detail";
    //首页：住院记录编辑
    public static final String HEALTH_MEDICAL_RECORD_EDIT = "/Health/Medical/Record/Edit";
    //首页：服务详情
    public static final String HEALTH_SERVICE_INFO_DETAIL = "/Health/ServiceInfoDetail";
    //住院处方
    public static final String HEALTH_NOTICE = "/Health/Notice";
    //饮食记录
    public static final String EAT_RECORD = "/Eat/Record";
    //运动记录
    public static final String SPORT_RECORD = "/Sport/Record";
    //用药记录
    public static final String DRUG_RECORD = "/Drug/Record";
    //首页：医生列表
    public static final String HOSPITAL_FREE_DOCTOR = "/Hosptial/Free/Doctor";
    //我的私人医生
    public static final String HOSPITAL_MY_DOCTOR = "/Hosptial/My/Doctor";
    //私人医生列表
    public static final String HOSPITAL_PRIVATE_DOCTOR = "/Hosptial/Private/Doctor";
    //住院处方：详情
    public static final String HEALTH_NOTICE_DETAIL = "/Health/Notice/Detail";
    //月子教室：指导
    public static final String HEALTH_DIETITIAN = "/Health/Dietitian";
    //ecg
    public static final String HEALTH_EGC = "/Health/Egc";
    //ecg：ecg记录
    public static final String HEALTH_EGC_HISTORY = "/Health/Egc/History";
    //消息：绑定血压仪之后连续测量两次触发
    public static final String BUTTON_PRESS = "buttonPress";
    //获取医生列表
    public static final String DIAGNOSE_EXPERTS_LIST = "/Diagnose/ExpertsList";
    //就诊记录
    public static final String DIAGNOSE_HISTORY = "/Diagnose/History";
    //报告单
    public static final String DIAGNOSE_REPORT = "/Diagnose/Report";
    //获取环信联系人信息
    public static final String DIAGNOSE_CONTACT_INFO = "/Diagnose/EaseContactInfo";
    //免费监测
    public static final String HEALTH_HOSPITAL = "/Health/Hospital";
    //转诊单
    public static final String HEALTH_HOSPITAL_DEPARTMENT = "/Health/Hospital/Department";
    //常规尿检
    public static final String HEALTH_ROUTINE_URINE = "/Health/RoutineUrine";
}
