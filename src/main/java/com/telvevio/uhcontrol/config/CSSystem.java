/*
 * Sets up the app's process-wide state at start-up and clears it on logout. One shared instance
 * holds the application context, a RecorderHelper for persisted values and a message worker. init
 * loads the config properties, the stored token and keys into ServiceApi's static fields, and
 * screen and memory figures into CSConfig. It also creates a secret key on first use, restores or
 * rebuilds the cached login info, and then reports the result through a callback. checkLogin
 * starts the message worker once a token and cached login info exist, and emptySavedData wipes the
 * session and stops the worker.
 */
package com.telvevio.uhcontrol.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.CheckResult;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.helper.RecorderHelper;
import com.telvevio.uhcontrol.httpservice.ServiceApi;
import com.telvevio.uhcontrol.message.IMQWork;
import com.telvevio.uhcontrol.message.baidu.BaiduMQWork;
import com.telvevio.uhcontrol.model.in.InLoginInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.util.MQUtils;
import com.telvevio.uhcontrol.util.ProperUtil;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class CSSystem {
    private static final Dog DOG = Dog.getDog("efollowup", CSSystem.class);
    /**
     * Set lazily by getInstance and never reset here, so every caller shares the helper and worker
     * built on the first call.
     */
    @SuppressLint("StaticFieldLeak")
    private static CSSystem mInstance;
    public static final String SOFT_NAME = "UsercareApp";
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * In-memory copy set from the config properties; getSoftVersion falls back to the persisted
     * copy while this is null or empty.
     */
    private String softVersion;
    private Context context;
    private RecorderHelper mRecorderHelper;
    private IMQWork mMQWork;
    /**
     * Only the application context is kept in a field, but the caller's context goes to
     * RecorderHelper and to the message worker.
     */
    public CSSystem(Context c){
        context = c.getApplicationContext();
        mRecorderHelper = new RecorderHelper(c);
        mMQWork = BaiduMQWork.getInstance(c);
    }

    /**
     * Only the first call's context is used; later arguments are ignored because the instance
     * already exists.
     */
    public static CSSystem getInstance(Context application){
        if (mInstance == null) {
            mInstance = new CSSystem(application);
        }
        return mInstance;
    }

    /**
     * Persisting the version as well lets getSoftVersion still answer when the in-memory field is
     * empty.
     */
    private void setSoftVersion(String version){
        softVersion = version;
        if (mRecorderHelper != null) {
            mRecorderHelper.saveSoftVersion(version);
        }
    }

    /**
     * Returns the persisted value when the field is empty, which is "" if nothing was ever saved.
     */
    public String getSoftVersion(){
        if (TextUtils.isEmpty(softVersion)) {
            if (mRecorderHelper != null) {
                return mRecorderHelper.getSoftVersion();
            }
        }
        return softVersion;
    }

    public interface SystemExitCallback{
        void onSystemExit();
    }
    /**
     * Only one callback is kept, so each call to addSystemExitCallback replaces the previous one.
     */
    private SystemExitCallback mSystemExitCallback;

    public void addSystemExitCallback(SystemExitCallback callback){
        this.mSystemExitCallback = callback;
    }

    private void checkBaiduMessage(){
        DOG.i("start message control");
        PushManager.startWork(context.getApplicationContext(), 0, MQUtils.getMetaValue(context, "api_key"));
    }

    private static String newSecretKey(){
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // nextInt(62) yields 0 to 61, so every index falls inside the 62-character alphabet.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Steps run in a fixed order: properties first, then ServiceApi fields, then the secret key,
     * which must exist before a rebuilt login info copies it. The callback is called once,
     * synchronously, at the end.
     */
    public void init(SystemInitCallback initCallback){
        initPropeties(context);
        //获取屏幕的最小宽度，单位是dp
        Configuration mConfiguration = context.getResources().getConfiguration();
        int smallestScreenWidth = mConfiguration.smallestScreenWidthDp;
        DOG.i("init-smallestScreenWidth["+smallestScreenWidth+"]-sw400dp");
        //获取屏幕的宽度-单位是px（像素）
        DisplayMetrics dm = new DisplayMetrics();
        // requireNonNull throws NullPointerException right here if no window service is returned.
        Objects.requireNonNull(((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)))
                .getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //屏幕密度比例，如1、1.5、2、3
        float density = dm.density;
        //density的dpi值是160.也就是说在dpi为160时，density的值是1；这个值会根据屏幕dpi改变
        int dpi = dm.densityDpi;
        DOG.i("init-widthPixels["+screenWidth+"]-heightPixels["+screenHeight+"]density["+density+"]densityDpi["+dpi+"]");
        // Each stored value defaults to "" when absent, so the isEmpty checks below treat missing
        // and blank alike.
        ServiceApi.token = mRecorderHelper.getToken();
        ServiceApi.secretKey = mRecorderHelper.getSecretKey();
        ServiceApi.publicKey = mRecorderHelper.getPublicKey();
        // The token and secret key are logged only as present or absent, never by value.
        DOG.i("init-token["+!TextUtils.isEmpty(ServiceApi.token)+"]-secretKey["+!TextUtils.isEmpty(ServiceApi.secretKey)+"]publicKey["+ServiceApi.publicKey+"]");

        // The cast applies to maxMemory() before the division, giving whole megabytes: 268435456
        // bytes / 1048576 = 256.
        int phoneMem = (int) Runtime.getRuntime().maxMemory()/(1024*1024);
        DOG.i("init-phone_mem["+phoneMem+"]");
        CSConfig.setPhoneMem(phoneMem);
        // CSConfig gets its size from the resources' display metrics; the default-display figures
        // above are only logged.
        DisplayMetrics resourceMetrics = context.getResources().getDisplayMetrics();
        int screen_width = resourceMetrics.widthPixels;
        int screen_height = resourceMetrics.heightPixels;
        CSConfig.setScreen(screen_width, screen_height);

        // Generated once and saved, so later starts reuse it. Sixteen letters and digits, each
        // drawn from a secure random source.
        if(TextUtils.isEmpty(ServiceApi.secretKey)){
            //第一次使用，生成密钥
            ServiceApi.secretKey = newSecretKey();
            // Saved at once so later starts read the same key instead of generating a new one.
            mRecorderHelper.saveSecretKey(ServiceApi.secretKey);
        }

        //读取本地缓存的登陆信息
        CSConfig.loginInfo = mRecorderHelper.getLocalUserInfo();
        DOG.i("init-loginInfo["+CSConfig.loginInfo+"]");
        // Without cached login info, the last people id is used to build a minimal InLoginInfo,
        // which is cached so the next start reads it directly. With no last id, loginInfo stays
        // null.
        if(CSConfig.loginInfo == null){
            //没有缓存的登陆信息时，用上次的用户id重建
            String peopleId = mRecorderHelper.getLastPeopleId();
            if(!TextUtils.isEmpty(peopleId)){
                CSConfig.loginInfo = new InLoginInfo();
                CSConfig.loginInfo.setId(peopleId);
                CSConfig.loginInfo.setSecretKey(ServiceApi.secretKey);
                CSConfig.loginInfo.setPeopleInfo(new OutPeopleInfo());
                CSConfig.loginInfo.getPeopleInfo().setId(peopleId);
                mRecorderHelper.putLocalUserInfo(CSConfig.loginInfo);
            }
            DOG.i("init-loginInfo2["+CSConfig.loginInfo+"]");
        }
        // The outcome depends on the token alone; missing login info does not make init fail.
        if(TextUtils.isEmpty(ServiceApi.token)){
            //没有token，请先登录
            DOG.i("init-token is null (login to get token)");
            initCallback.onSystemInitFail(CSError.ERROR_TOKEN_IS_NULL);
        }else{
            initCallback.onSystemInitSuccess();
        }
    }

    /**
     * Sets the server URL in CSConfig and stores the version, both read from the "config"
     * properties via ProperUtil.
     */
    private void initPropeties(Context context){
        String serviceUrl = ProperUtil.getProperties(context, "config", "serverUrl");
        DOG.i("config server url=" + serviceUrl);
        CSConfig.switchServerUrl(serviceUrl);
        //配置中的版本号
        String version = ProperUtil.getProperties(context, "config", "softUpdateSubVersion");
        setSoftVersion(version);
    }

    /**
     * Returns true when the user must log in, meaning the token is empty or the store holds no
     * login info. Otherwise it starts the message worker as a side effect, so calling it more than
     * once can start the worker again.
     */
    @CheckResult public boolean checkLogin(){
        boolean needLogin;
        DOG.i("checkLogin["+!TextUtils.isEmpty(ServiceApi.token)+"]");
        if(TextUtils.isEmpty(ServiceApi.token)){
            //请先登录
            needLogin = true;
        }else{
            InLoginInfo loginInfo = mRecorderHelper.getLocalUserInfo();
            DOG.i("checkLogin["+loginInfo+"]");
            if(loginInfo == null){
                //本地没有登陆信息
                needLogin = true;
            }else{
                needLogin = false;
                mMQWork.start();
            }
        }

        return needLogin;
    }

    /**
     * The first call flips the stored flag, so only that call returns true; later calls return
     * false.
     */
    public boolean isFirstInitApp(){
        boolean isFirstInitApp = mRecorderHelper.isFirstInitApp();
        DOG.i("isFirstInitApp:"+isFirstInitApp);
        return isFirstInitApp;
    }

    /**
     * When no time is stored, "1000-01-01" is parsed to a far-past date. The method returns null
     * only when a stored string fails to parse.
     */
    public Date getSoftCreateTime(){
        String createTime = mRecorderHelper.getSoftCreateTime();
        if(TextUtils.isEmpty(createTime)){
            createTime = "1000-01-01";
        }
        Date date = null;
        try {
            date = simpleDateFormat.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * softCreateTime must be non-null, because SimpleDateFormat.format throws on null.
     */
    public void saveSoftCreateTime(Date softCreateTime){
        String createTime = simpleDateFormat.format(softCreateTime);
        mRecorderHelper.saveSoftCreateTime(createTime);
    }

    /**
     * checkLogin runs before the data is cleared, so the callback fires only when the session was
     * already missing a token or login info. checkLogin may start the worker, which emptySavedData
     * then stops.
     */
    public void exitSystem(){
        if(mSystemExitCallback != null && !checkLogin()){
            mSystemExitCallback.onSystemExit();
        }
        emptySavedData();
    }

    /**
     * 只清空数据
     */
    public void emptySavedData(){
        // Clears the token in memory and in storage. Setting the last people id to "" stops the
        // next init from rebuilding login info. The secret and public keys are kept.
        ServiceApi.token = null;
        mRecorderHelper.saveToken(null);
        mRecorderHelper.saveLastPeopleId("");
        mRecorderHelper.removeUserInfo();
        mMQWork.exit();
    }

    /**
     * init calls exactly one of these two methods per run.
     */
    public interface SystemInitCallback{
        void onSystemInitSuccess();
        /**
         * failCode为2时，需要先登陆——因为没有token
         */
        void onSystemInitFail(int failCode);
    }

}
