/*
 * Reads and writes the app's locally persisted values. Strings and the first-run flag go through a
 * PreferenceUtil bound to one preferences file under the LocalKey names. The login info object
 * goes through ACache under the CacheKey name. Every string getter defaults to "", so callers can
 * test results with TextUtils.isEmpty.
 */
package com.telvevio.uhcontrol.helper;

import android.content.Context;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.cache.ACache;
import com.telvevio.uhcontrol.cache.BaseCacheInfo;
import com.telvevio.uhcontrol.model.in.InLoginInfo;
import com.telvevio.uhcontrol.util.PreferenceUtil;

/**
 * <p>描述：本地存储帮助类</p>
 * <p>功能：用于本地配置信息的相关读取操作<br>
 * 1.第一次进入app与版本信息<br>
 * 2.消息通道id等功能信息<br>
 * 3.信息缓存，包括密钥、登陆信息<br>
 * </p>
 *
 */
public class RecorderHelper {
    private Context context;
    /**
     * Name of the preferences file behind every LocalKey value; changing it leaves earlier stored
     * values unread.
     */
    private static final String FILE_NAME = "com.telvevio.dhcontrol";
    private static final Dog dog = Dog.getDog("efollowup", RecorderHelper.class);
    private PreferenceUtil mPreferenceUtil;
    private ACache cache;

    public RecorderHelper(Context context){
        this.context = context;
        mPreferenceUtil = new PreferenceUtil(context, FILE_NAME);
        cache = ACache.get(context.getApplicationContext());
    }

    /**
     * Keys for objects kept in ACache, separate from LocalKey, whose keys address the preferences
     * file.
     */
    public interface CacheKey {
        String CACHE_LOCAL_USER_INFO = "local_user_info";
        String CACHE_DEVICE_ERROR_TYPE = "device_error_type";
    }
    public interface LocalKey {
        String TOKEN = "cs_system_token";
        String LOCAL_FIRST_APP = "local_first_in_app";
        String SECRET_KEY = "cs_system_secret_key";
        String PUBLIC_KEY = "cs_system_public_key";
        String LAST_PEOPLE_ID = "cs_system_last_people_id";
        String SOFTWARE_VERSION = "cs_system_software_version_key";
        String SOFTWARE_CREATETIIME = "cs_system_software_createtime_key";
        String PEOPLE_APPLY_STATE_ID = "cs_system_people_apply_state_id";
        String CHANNEL_ID = "channel_id";
    }

    /**
     * 判断app是否第一次运行
     * @return boolean 如果True，则是第一次运行。False不是第一次。
     */
    public boolean isFirstInitApp() {
        // 读软件的sharedpreferences的如果有，则取出信息，没有则存进去
        boolean isFirst = mPreferenceUtil.getBoolean(LocalKey.LOCAL_FIRST_APP, true);
        // The flag is written false on the first read, so only one call ever returns true until
        // the preferences are cleared.
        if (isFirst) {
            mPreferenceUtil.putBoolean(LocalKey.LOCAL_FIRST_APP, false);
        }
        return isFirst;
    }

    public InLoginInfo getLocalUserInfo(){
        // The cast requires the cached entry to be an InLoginInfo; CSSystem treats a null result
        // as "no cached login".
        InLoginInfo loginInfo = (InLoginInfo) cache.getAsObject(CacheKey.CACHE_LOCAL_USER_INFO);
        dog.i("getLocalUserInfo:"+loginInfo);
        return loginInfo;
    }

    /**
     * Accepts any BaseCacheInfo, but getLocalUserInfo casts to InLoginInfo, so only InLoginInfo
     * instances should be stored here.
     */
    public void putLocalUserInfo(BaseCacheInfo loginInfo){
        cache.put(CacheKey.CACHE_LOCAL_USER_INFO, loginInfo);
    }

    public void removeUserInfo(){
        cache.remove(CacheKey.CACHE_LOCAL_USER_INFO);
    }

    public String getToken(){
        return mPreferenceUtil.getString(LocalKey.TOKEN, "");
    }

    /**
     * CSSystem passes null here on logout to clear the stored token.
     */
    public void saveToken(String token){
        mPreferenceUtil.putString(LocalKey.TOKEN, token);
    }

    public String getSecretKey(){
        return mPreferenceUtil.getString(LocalKey.SECRET_KEY, "");
    }

    public void saveSecretKey(String secretKey){
        mPreferenceUtil.putString(LocalKey.SECRET_KEY, secretKey);
    }

    public String getPublicKey(){
        return mPreferenceUtil.getString(LocalKey.PUBLIC_KEY, "");
    }

    public void savePublicKey(String publicKey){
        mPreferenceUtil.putString(LocalKey.PUBLIC_KEY, publicKey);
    }

    public String getSoftVersion(){
        return mPreferenceUtil.getString(LocalKey.SOFTWARE_VERSION, "");
    }

    public void saveSoftVersion(String softVersion){
        mPreferenceUtil.putString(LocalKey.SOFTWARE_VERSION, softVersion);
    }
    public String getSoftCreateTime(){
        return mPreferenceUtil.getString(LocalKey.SOFTWARE_CREATETIIME, "");
    }

    public void saveSoftCreateTime(String createTime){
        mPreferenceUtil.putString(LocalKey.SOFTWARE_CREATETIIME, createTime);
    }

    /**
     * On logout CSSystem stores "" here, which getLastPeopleId returns just as if no id had ever
     * been saved.
     */
    public void saveLastPeopleId(String peopleId) {
        mPreferenceUtil.putString(LocalKey.LAST_PEOPLE_ID, peopleId);
    }

    public String getLastPeopleId() {
        return mPreferenceUtil.getString(LocalKey.LAST_PEOPLE_ID, "");
    }


    /**
     * 获取申请绑定设备的状态
     * @return String
     */
    public String getPeopleApplyState() {
       // The state string is returned as stored, or "" if none was saved.
       return mPreferenceUtil.getString(LocalKey.PEOPLE_APPLY_STATE_ID, "");
    }

    /**
     *  保存申请绑定设备的状态
     * @param state
     */
    public void savePeopleApplyState(String state) {
        mPreferenceUtil.putString(LocalKey.PEOPLE_APPLY_STATE_ID, state);
    }

    /**
     * save the channelId
     * @param channelId
     */
    public void saveChannelId(String channelId){
        // Saved under the CHANNEL_ID key; getChannelId returns it, or "" if none was saved.
        mPreferenceUtil.putString(LocalKey.CHANNEL_ID, channelId);
    }

    public String getChannelId() {
        return mPreferenceUtil.getString(LocalKey.CHANNEL_ID, "");
    }
}
