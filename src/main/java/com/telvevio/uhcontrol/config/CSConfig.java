/*
 * Holds the app's global settings as static state: the server base address, the download address,
 * screen size, memory size and the logged-in user, plus constant JSON keys and endpoint paths.
 * Field initializers run first, and the static block then replaces URL_BASE and URL_FILE by
 * selecting the test environment and turns encrypted transport on in ServiceApi, so those are the
 * defaults until switchEnv or switchServerUrl is called. The Url enum builds each endpoint address
 * from URL_BASE at the moment toString is called, so changing the base later redirects every
 * endpoint. The cache helpers derive folders from the context's cache directory.
 */
package com.telvevio.uhcontrol.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.telvevio.uhcontrol.httpservice.ServiceApi;
import com.telvevio.uhcontrol.model.in.InLoginInfo;

import java.io.File;

/**
 * 常量数据
 */
public class CSConfig {

    /**
     * 日志标签
     */
    public static final String TAG = "efollowup";
    //基本URL
    private static String URL_BASE = "http://203.0.113.10:8080/ecservice";
    //下载文件基本URL
    public static String URL_FILE = URL_BASE + "/download";

    //屏幕宽度
    public static int screenWidth;
    //屏幕高度
    public static int screenHeight;
    //手机的运行内存大小
    public static int phoneMem;
    // 登录信息对象
    public static InLoginInfo loginInfo;

    static {
    	//不同的环境
    	switchEnv("test");
        //明文传输？加密传输？
        switchEncoding(EncodeType.SECRET);
    }

    /**
     * properties配置的环境
     */
    interface EnvType {
        //开发环境
        String DEV = "dev";
        //测试环境
        String TEST = "test";
        //线上环境
        String RELEASE = "release";
    }

    /**
     * 切换环境
     *
     * @param env 见EnvType
     */
    public static void switchEnv(@NonNull String env) {
        // String switch on env: "dev" and "test" match their own cases, and every other value,
        // including "release" and unknown strings, falls to the online branch; a null env throws
        // NullPointerException because a string switch dereferences its argument.
        switch (env) {
            case EnvType.DEV://开发环境
                URL_BASE = "http://192.168.1.192:8080";
                // In this branch URL_FILE is set on its own rather than derived from URL_BASE, so
                // the two can point to different hosts.
                URL_FILE = "http://192.168.1.108:83/download";
                Log.i(TAG, "欢迎使用[开发版]！");
                break;
            case EnvType.TEST://测试环境
                URL_BASE = "http://192.168.1.108:8080/ecservice";
                // Derived from the base just assigned, so with base B the download address becomes
                // B + "/download/"; assigning URL_BASE first is what makes this work.
                URL_FILE = URL_BASE + "/download/";

                Log.i(TAG, "欢迎使用[测试版]！");
                break;
            default://线上环境
                URL_BASE = "http://203.0.113.10:8080/ecservice";
                URL_FILE = URL_BASE + "/download/";

                Log.i(TAG, "欢迎使用！");
                break;
        }
    }
    
    /**
     * properties配置项
     */
    public interface Properties {
        /**
         * Name of the properties file; the KEY_ constants below are entry names inside it.
         */
        String FILE = "config";
        /**
         * properties配置选择不同的服务器
         */
        String KEY_SERVICE = "serverUrl";
        String KEY_SOFT_VERSION = "softVersion";
        String KEY_SOFT_UPDATE_SUB_VERSION = "softUpdateSubVersion";
    }
    
    /**
     * 切换服务器地址
     */
    public static void switchServerUrl(String serverUrl) {
        // serverUrl is stored unchanged with no null or format check; a base ending in "/" puts
        // "//" before every endpoint path, and a null base makes every address start with "null".
        URL_BASE = serverUrl;
        // Recomputed here so the download address keeps following the new base, as in the test and
        // online branches of switchEnv.
        URL_FILE = URL_BASE + "/download/";
        Log.i(TAG, "欢迎使用[Properties版本]！[" + serverUrl + "]");
    }

    /**
     * Compile-time int constants, so they can serve as the case labels in switchEncoding.
     */
    public interface EncodeType {
        //无加密
        int NO = 0;
        //加密
        int SECRET = 1;
    }
    /**
     * 数据传输加密
     */
    private static void switchEncoding(int encodeType) {
        // Any value other than NO or SECRET matches no case and leaves ServiceApi.SWITCH_ENCODE as
        // it was.
        switch (encodeType) {
            case EncodeType.NO:
                ServiceApi.SWITCH_ENCODE = false;
                Log.i(TAG, "明文传输");
                break;
            case EncodeType.SECRET:
                ServiceApi.SWITCH_ENCODE = true;
                Log.i(TAG, "加密传输");
                break;
        }
    }

    /**
     * Plain setter; phoneMem is also public, so it can be written directly, and its unit is not
     * fixed by this class.
     */
    public static void setPhoneMem(int m) {
        phoneMem = m;
    }

    /**
     * 缓存路径
     */
    public static String getRootCacheDir(Context context) {
        File rootDir;
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache directory is then used instead.
        File externalRootDir = context.getExternalCacheDir();
        if (externalRootDir == null) {
            rootDir = context.getCacheDir();
        } else {
            rootDir = externalRootDir;
        }
        // mkdir creates only the last directory level and its result is ignored, so the path is
        // returned even if creation fails.
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        // Returned without a trailing separator, which is why the helpers below prepend "/" to
        // each subfolder.
        return rootDir.getAbsolutePath();
    }

    /**
     * 图片缓存路径
     */
    public static String getPicWorkingPath(Context context) {
        // For example, root R gives R + "/pic_work/"; the trailing slash lets getTempFileForCROP
        // append a file name directly.
        String workPath = getRootCacheDir(context) + "/pic_work/";
        File file = new File(workPath);
        if (!file.exists()) {
            // mkdirs also creates any missing parents; its result is ignored.
            file.mkdirs();
        }
        return workPath;
    }

    /**
     * 原始图片缓存路径
     */
    public static String getOriginalPicCachePath(Context context) {
        // Unlike getPicWorkingPath, this does not create the folder, so callers must create it
        // before writing.
        return getRootCacheDir(context) + "/pic_original/";
    }

    /**
     * 缩略图缓存路径
     */
    public static String getThumbnailCachePath(Context context) {
        // Same rule as the original-picture path: the folder is named but not created.
        return getRootCacheDir(context) + "/pic_thumbnail/";
    }

    /**
     * 裁剪时候的临时文件路径
     */
    public static String getTempFileForCROP(Context context) {
        // Calling this creates the pic_work folder as a side effect, and every call returns the
        // same path, so successive crops share one file.
        return getPicWorkingPath(context) + "crop.jpg";
    }

    public static void setScreen(int width, int height) {
        // The static fields are shared by all readers and change only when this setter or a direct
        // assignment runs.
        screenHeight = height;
        screenWidth = width;
    }

    /**
     * 服务器返回的数据中JSON对象的key
     */
    public interface ResponseKeySet {
        /**
         * Values are matched exactly and case-sensitively against keys in the server's JSON, so
         * the string value, not the constant name, must match; for example, ARCHIVES_TAG reads
         * "peopleInfoTag" and SPECIAL_LIST_LIST reads "specialistList".
         */
        String STATES = "states";
        //是否成功
        String SUCCESS = "success";
        //是否有数据
        String DATA = "data";
        String DLR = "dlr";
        String CHINESE_MEDICINE_INFO = "chineseMedicineInfo";
        //测试报告
        String TEST_LIST = "testList";
        //体检报告
        String PD = "pd";
        //处方医嘱
        String PRESCRIPTION = "prescription";
        //最近一次测量
        String LAST_TEST_LIST = "lastTestList";

        String GERIATRICS_FORM_INFO = "geriatricsFormInfo";
        String DIABETES_FORM_INFO = "diabetesFormInfo";
        String HYPERTENSION_FORM_INFO = "hypertensionFormInfo";
        //问卷
        String QUESTION_INFO = "questionInfo";

        String ABOUT_US_INFO = "aboutUsInfo";
        String IPOCT_PROJECT_RESULT_LIST = "ipoctProjectResultList";
        String IPOCT_PROJECT_RESULT = "ipoctProjectResult";
        String PEOPLE_TOKEN = "peopleToken";
        String MESSAGE_INFO_LIST = "messageInfoList";
        String SIGN_IN = "signIn";
        String INTEGRAL = "integral";
        String INTEGRAL_TASK = "integralTask";
        String INTEGRAL_ITEM = "integralItem";
        String LIFE_RECORD_LIST = "lifeRecordList";
        String COMPLICATION = "complication";
        String BLOOD_SUGAR_DATA = "bloodSugarData";
        String BLOOD_SUGAR_REPORT = "bloodSugarReport";
        String ROUTINE_URINE_LIST = "routineUrineList";
        String BLOOD_PRESSURE_REPORT = "bloodPressureReport";
        String BLOOD_PRESSURE_DATA = "bloodPressureData";
        String REMOTE_DIAGNOSIS = "remoteDiagnosis";
        String SERVICE_TEAM_INFO = "serviceTeamInfo";
        String DOCTOR_LIST = "doctorList";
        String ANNOUNCEMENT_INFORMATION_LIST = "announcementAndInformationList";
        String PEOPLE_LIST = "peopleList";
        /**
         * Unlike the other keys, this value begins with an upper-case letter, and a JSON lookup
         * keeps that case.
         */
        String OTHER_DEVICE_INFO = "OtherDeviceInfo";
        String PEOPLE_SOFT = "peopleSoft";
        String SPECIAL_LIST_LIST = "specialistList";
        String ANNOUNCEMENT_INFORMATION_INFO = "announcementAndInformationInfo";
        String DEPARTMENT_INFO = "departmentInfo";
        String HOSPITAL_INFO = "hospitalInfo";
        String PUBLIC_KEY = "publicKey";
        String GUARDIAN_LIST = "guardianList";
        String GUARDIAN_INFO = "guardianInfo";
        String MEDICAL_RECORD_LIST = "medicalRecordList";
        String DIAGNOSIS_LIST = "diagnosisList";
        String PEOPLE_INFO = "peopleInfo";
        String PEOPLE_INFO_LIST = "peopleInfoList";
        String ARCHIVES_INFO = "archivesInfo";
        String DICTIONARIES = "dictionaries";
        String PROJECT_DIABETES = "projectDiabetes";
        String PROJECT_HYPERTENSION = "projectHypertension";
        String SERVICE_PACKAGE_INFO = "servicePackageInfo";
        String SERVICE_ACTIVITY_LIST = "serviceActivityList";
        String SERVICE_PACKAGE_LIST = "servicePackageList";
        String ARCHIVES_TAG = "peopleInfoTag";
        String SERVICE_TASK_LIST = "serviceTaskList";
    }

    /**
     * 接口URL
     */
    public enum Url {
        /**
         * Each constant holds only the path; the full address comes from toString, so with base B,
         * login yields B + "/people/puc/l".
         */
        getPublicKey ("/people/puc/pk"),
        verifyPhone ("/people/puc/sml"),
        register ("/people/user/r"),
        login ("/people/puc/l"),
        loginCode ("/people/user/lp"),
        loginPwd ("/people/user/lu"),
        loginWX ("/people/wxoc/lwx"),
        loginWxOcByPhone("/people/wxoc/lwxbp"),
        setPasswordByPhoneAndCode("/people/user/uuipw"),
        changePassword ("/people/user/euipw"),
        bindWX ("/people/wxc/bwx"),
        exit ("/people/puc/lo"),
        changeFacePlatStatus ("/people/user/aui"),
        getPersonalArchivesInfo ("/people/puc/gpi"),
        getAccountInfo ("/people/user/gui"),
        /**
         * Shares its path with getUserOtherInfo, so both constants address the same endpoint.
         */
        getPersonalInfo ("/people/uoic/guoi"),
        getEscrowAccount ("/people/puc/gea"),
        /**
         * Shares its path with uploadHeadImage, so both constants address the same endpoint.
         */
        changePersonalArchivesInfo ("/people/puc/upi"),
        changeUserInfo ("/people/user/eui"),
        /**
         * Shares its path with saveUserOtherInfo, so both constants address the same endpoint.
         */
        changePersonInfo ("/people/uoic/suoi"),
        introduceMe ("/people/puc/gaui"),
        checkOnlyPhone ("/people/puc/cpp"),
        checkOnlyPhonePublic ("/people/puc/cppp"),
        sendSMSByChangeNum ("/people/puc/smsg"),
        sendSMSNew ("/people/user/sm"),
        changeMobileNew ("/people/user/euip"),
        VerifySMS ("/people/puc/cpc"),
        uploadHeadImage ("/people/puc/upi"),
        downloadHeadImage ("/people/img/picture"),
        problemFeedback ("/people/puc/apf"),
        savePeoplePhone("/people/ppc/spp"),
        addArachiveApply ("/people/puc/par"),
        getArachiveDetail ("/people/cac/gai"),
        getArchivesTag("/people/cac/gpit"),
        updateArchivesTag("/people/cac/upit"),
        getGuardians ("/people/pgc/ggl"),
        addGuardian ("/people/pgc/agi"),
        showGuardianDetail ("/people/pgc/ggi"),
        deleteGuardian ("/people/pgc/dgi"),
        changeGuardian ("/people/pgc/ugi"),
        checkOnlyGuardian ("/people/pgc/gv"),
        getGuardianByPeopleList("/people/pgc/ggbpl"),
        //健康计划
        getProjectDiabetesByPeopleId ("/people/pxhc/gpdbpi"),
        getProjectHypertensionByPeopleId ("/people/pxhc/gphbpi"),
        getProjectOldByPeopleId ("/people/pxhc/gpoppi"),
        signIn ("/people/integralc/si"),
        getIntegral ("/people/integralc/gi"),
        getIntegralItem ("/people/integralc/giitem"),
        getIntegralTask ("/people/integralc/gitask"),
        //生活记录
        saveLifeRecord ("/people/lrc/slr"),
        deleteLifeRecord ("/people/lrc/dlr"),
        getLifeRecordList ("/people/lrc/glrl"),
        getMyMonitorCaseList("/people/monitor/gpr"),
        getProgrammeAction("/people/programme/gpa"),
        getMonitorCase ("/people/monitor/gmp"),
        getLatestMonitorData ("/people/monitor/gpasd"),
        getDietCaseList ("/people/dc/gdr"),
        getCookBookList ("/people/dc/gcbl"),
        getCookBook ("/people/dc/gcb"),
        setCookBookAdopt ("/people/dc/ac"),
        getSportRecordPages ("/people/motionAction/fmp"),
        getSportRecord ("/people/motionAction/fmba"),
        addSportMotionAction ("/people/motionAction/sma"),
        getSportMotionTemplate ("/people/motionTemplate/fumt"),
        //用药提醒
        addDrugReminding ("/people/drugReminding/save"),
        updataDrugReminding ("/people/drugReminding/updata"),
        removeDrugReminding ("/people/drugReminding/remove"),
        getDrugRemindingList ("/people/drugReminding/lbu"),
        getDrugRemindingTodayList ("/people/drugReminding/frlbu"),
        getDietitianList ("/people/dcc/gm"),
        sendDietitianMsg ("/people/dcc/sm"),
        //远程会诊
        selectDiagnosis ("/people/rdc/sd"),
        //专科接口
        getSpecialistList ("/people/dic/gsl"),
        //团队服务
        bindClient ("/people/cc/spc"),
        unbindClient ("/people/cc/dpc"),
        getMessageInfoList ("/people/mic/gmil"),
        readMessage ("/people/mic/rm"),
        getServiceTeamInfo ("/people/stc/gsti"),
        getServiceTeamDoctorList ("/people/stc/gstdl"),
        getCommunityHospitalDetail ("/people/hic/ghi"),
        getDepartmentDetail ("/people/hic/gdi"),
        getAnnouncementAndInformationDetail ("/people/aaic/gaai"),
        getAnnouncementAndInformationsHome ("/people/aaic/gaail"),
        getAnnouncementAndInformations ("/people/aaic/gaaip"),
        getResidentFollows ("/people/ffc/gpffl"),
        //随访
        getHypertensionFollowDetail ("/people/chfc/ghfi"),
        getDiabetesFollowDetail ("/people/cdfc/gdfi"),
        getGeriatricsFollowDetail ("/people/cgfc/ggfi"),
        getChineseMedicineFormInfo ("/people/ccmc/gcmfi"),
        getQuestion ("/people/ccmc/gcmq"),
        tipSuggestHealth ("/people/ffc/gpffp"),
        showComplication ("/people/ffc/gpc"),
        downRecordFile ("/people/img/df"),
        downloadDoctorImage ("/people/img/picturepub"),
        //POCT检测
        getPoctNewResult ("/people/ic/gipri"),
        getPoctAllResult ("/people/ic/giprli"),
        //活动
        queryAllActivity ("/people/sac/gpsal"),
        queryActivityContent ("/people/sac/gsptl"),
        evaluateActivity ("/people/sac/uebp"),
        evaluateService ("/people/service/use"),
        queryOurPackageService ("/people/spc/gspil"),
        queryAgreement ("/people/ac/fal"),
        getAgreement ("/people/ac/fsp"),
        showPackageServiceDetail ("/people/spc/gspi"),
        getServicePackageTypeList ("/people/spc/gsptl"),
        getServicePackageTypeInfo ("/people/spc/gspti"),

        //家庭圈
        getNewFamilys("/people/frc/gfl"),//获取注册用户家庭成员
        getNewAddFamilys("/people/frc/gfal"),//获取自己家庭圈
        applyAddFamily("/people/frc/af"),//申请加入家庭圈
        confirmAddFamily("/people/frc/cf"),//同意家庭成员
        editFamilyNote("/people/frc/ef"),//修改家庭备注
        searchFamilys("/people/frc/sf"),//搜索家庭成员

        //订单
        getServiceRecord("/people/service/gpsl"),//用户购买服务项目列表
        //设备相关
        getSugarData("/people/devdbsdc/gbsbt"),//根据测量时间获取血糖报告
        getRecentSugarRecord("/people/devdbsdc/glbbs"),//获取最近几条血糖记录
        getBloodPressureData("/people/devdbpdc/gbpbt"),//根据测量时间获取血压检测报告
        getRecentBloodPressRecord("/people/devdbpdc/glbbpl"),//获取最近的几条血压记录
        getMaxBloodPressRecord("/people/devdbpdc/glbbp"),//根据用户获取收缩压与舒张压血值最大的血压记录
        getLastTimeBloodPressure("/people/devdbpdc/gltbp"),//根据peopleId获取最近一次的血压检测报告
        getBloodPressureReport("/people/devdbpdc/gbpr"),//根据fileName获取血压检测报告
        getLastTimeBloodSugar("/people/devdbsdc/gltbs"),//根据peopleId获取最近一次的血糖检测报告
        getBloodSugarReport("/people/devdbsdc/gbsr"),//根据fileName获取血糖检测报告
        addBloodPressureData("/people/devdbpdc/sbpd"),//添加血压检测分析
        addBloodSugarData("/people/devdbsdc/sbsd"),//添加血糖检测分析

        addRoutineUrine("/people/drudc/aru"),//添加尿常规检测分析
        getRoutineUrineList("/people/drudc/grul"),//根据用户ID查询用户检查历史诊断报告
        saveMedicalRecord("/people/mrc/smr"),//就诊记录保存
        getMedicalRecordByPeopleId("/people/mrc/gmrbpi"),//根据用户ID获取就诊历史
        getRecentSupplementary("/people/tc/gltl"),//获取最新记录
        getTypeSupplementary("/people/tc/gtl"),//根据设备类型获取用户的所有设备
        addDeviceInfo("/people/odic/adi"),//添加设备信息
        getDeviceInfoByDeviceId("/people/odic/sdibdi"),//根据设备ID获取设备详细信息
        getDeviceInfoByPeopleId("/people/odic/sdibpi"),//根据用户获取设备详细信息
        getDiagnoseList("/people/rdc/ghdl"),//获取诊断列表
        //根据字典类型获取字典信息
        wordSex ("/people/dsc/gsd"),
        wordNation ("/people/dsc/gnd"),
        wordBlood ("/people/dsc/gbd"),
        wordCulture ("/people/dsc/ged"),
        wordMarry ("/people/dsc/gmd"),
        wordWork ("/people/dsc/gpd"),
        wordGuardian ("/people/dsc/ggd"),
        wordHousehold ("/people/dsc/ghd"),
        wordHospitalLevel ("/people/dsc/ghld"),
        wordRH ("/people/dsc/grhd"),
        wordPayType ("/people/dsc/gpmd"),
        wordDragBad ("/people/dsc/gad"),
        wordDisease ("/people/dsc/gdtd"),
        wordFamily ("/people/dsc/gfd"),
        wordDeformity ("/people/dsc/gdd"),
        wordPeopleSort ("/people/dsc/gptd"),
        wordGXYComplication ("/people/dsc/gcgxyd"),
        wordTNBComplication ("/people/dsc/gctnbd"),
        wordSmoke ("/people/dsc/gssd"),
        wordDrinkWine ("/people/dsc/gdsd"),
        wordPhysicalExercise ("/people/dsc/gped"),
        wordEatHabit ("/people/dsc/gehd"),
        wordBMI ("/people/dsc/gbmid"),
        wordNurseTitle ("/people/dsc/gnujd"),
        wordCriticalSituation ("/people/dsc/gcrd"),
        wordSymptom ("/people/dsc/gsyd"),
        wordSaltInfo ("/people/dsc/gtd"),
        wordPsychological ("/people/dsc/gpsd"),
        wordDrugCompliance ("/people/dsc/gmad"),
        wordADR ("/people/dsc/gadrd"),
        wordNowFollowResult ("/people/dsc/gfutd"),
        wordAllFollow ("/people/dsc/gfrtd"),
        wordServiceType ("/people/dsc/gstd"),
        wordJobStatus ("/people/dsc/gasd"),
        wordStreet ("/people/dsc/gsl"),
        wordCommunity ("/people/dsc/gcl"),
        //行政区域
          wordZone("/people/dsc/gadbi"),
          wordSubZone ("/people/dsc/gcadbi"),
        //获取某个行政区域下的所有街道或某个街道下的所有社区医院
        wordStreetPublic("/people/dsc/gslp"),
        wordHospitalPublic("/people/dsc/ghlba"),

        getUserOtherInfo("/people/uoic/guoi"),//查询扩展手册信息
        saveUserOtherInfo("/people/uoic/suoi"),//保存扩展手册信息
        getSoftwareVersion("/people/puc/gns"),
        getSoftwareVersionNew("/people/puc/gnsn"),

        //环信相关
        saveHxMessage("/people/hx/saveMessages"),//保存聊天记录
        getHxConversationList("/people/hx/getChatList"),//会话列表接口
        getHxMessages("/people/hx/getMessages"),//根据会话获取聊天记录
        delConversation ("/people/hx/deleteChatList")//消息标记为删除
        ;

        /**
         * Every path starts with "/", so it joins a base that has no trailing slash.
         */
        private final String path;

        Url(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            // Reads URL_BASE on each call rather than when the enum is built, so a later switchEnv
            // or switchServerUrl applies to every constant; name() still returns the constant
            // name, while string concatenation or String.valueOf yields the full address.
            return URL_BASE + path;
        }
    }
}
