/*
 * Wraps the person and account endpoints behind one shared instance. Each public method first
 * checks local state or the network, then builds a request object, usually stamped with the
 * logged-in id from CSConfig.loginInfo. It hands that object to a BaseProxy helper, which parses
 * the reply and answers through the caller's callback. The archive and account fetches also write
 * the returned data back into CSConfig.loginInfo and persist it through mRecorderHelper before
 * answering. Head images pass through a disk cache keyed by path plus quality string:
 * downloadHeadImage reads it first, downLoadImageAndSave fills it, and uploadHeadImage clears the
 * old entries before sending a new picture.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telvevio.uhcontrol.cache.disklrc.DiskLrcControl;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.httpservice.CallBackUtil;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.model.in.InImageInfo;
import com.telvevio.uhcontrol.model.in.InPeopleInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutAboutUsInfo;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import okhttp3.Call;

public class PersonProxy extends BaseProxy {
    /**
     * Single shared instance, created on the first getInstance call and never cleared here; it
     * holds the Context given at that time.
     */
    @SuppressLint("StaticFieldLeak")
    private static PersonProxy mInstance;

    private PersonProxy(Context context) {
        super(context);
    }

    /**
     * Creates the instance lazily, so only the first caller's Context is used and later Context
     * arguments are ignored.
     */
    public static PersonProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PersonProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取个人档案的基本信息
     *
     * @param callback CSCallback对象
     */
    @Deprecated
    public void getPersonalArchivesInfo(final ResultBeanCallback<OutPeopleInfo> callback) {
        // When checkLocalInfo returns false the method returns at once and sends nothing; the same
        // guard opens most methods below.
        if (!checkLocalInfo(callback)) {
            return;
        }
        final InSearchId idInfo = new InSearchId();
        idInfo.setPeopleId(CSConfig.loginInfo.getId());

        // The reply is read under the "peopleInfo" key and parsed into OutPeopleInfo, and the
        // anonymous callback works on it before the caller sees it.
        getBeanResult("peopleInfo", CSConfig.Url.getPersonalArchivesInfo, ContentType.JSON,
                idInfo, new ResultBeanCallback<OutPeopleInfo>() {

                    @Override
                    public void onGetDataSuccess(OutPeopleInfo info) {
                        if (info != null) {
                            // A record that comes back with an empty id gets the requested id
                            // copied in, which is the logged-in id set above.
                            if (TextUtils.isEmpty(info.getId())) {
                                info.setId(idInfo.getPeopleId());
                            }
                            // Stored and persisted before the caller's callback runs, so the
                            // callback already sees the updated login info.
                            CSConfig.loginInfo.setPeopleInfo(info);
                            mRecorderHelper.putLocalUserInfo(CSConfig.loginInfo);

                            callback.onGetDataSuccess(info);
                        } else {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, "No data", 0);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg, int arg) {
                        // Errors are forwarded with the third argument reset to 0.
                        callback.onFail(errorCode, errorMsg, 0);
                    }
                }, OutPeopleInfo.class);

    }

    /**
     * 获取用户的其他信息
     *
     * @param id       用户的ID
     * @param callback CSCallback对象
     */
    public void getUserOtherInfo(String id, final ResultBeanCallback<UserOtherInfo> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Queries by the given id, not the logged-in one, and the caller's callback receives the
        // parsed result directly.
        UserOtherInfo info = new UserOtherInfo();
        info.setId(id);
        getBeanResult("data", CSConfig.Url.getUserOtherInfo, ContentType.JSON,
                info, callback, UserOtherInfo.class);
    }

    /**
     * 添加或编辑用户居住信息
     *
     * @param userOtherInfo 居住地址对象
     * @param callback      CSCallback对象
     */
    public void saveUserOtherInfo(UserOtherInfo userOtherInfo, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Overwrites any id the caller set on userOtherInfo with the logged-in id, so the caller's
        // object is changed and the record is saved for the current user.
        userOtherInfo.setId(CSConfig.loginInfo.getId());
        getBooleanResult("data", CSConfig.Url.saveUserOtherInfo, ContentType.JSON,
                userOtherInfo, callback);
    }

    /**
     * 用户账户信息
     *
     * @param callback CSCallback对象
     */
    public void getAccountInfo(@Nullable final ResultBeanCallback<UserInfo> callback) {
        // callback may be null: the request still runs and still refreshes the stored account
        // info, and each use of callback below is guarded.
        if (!checkLocalInfo(callback)) {
            return;
        }
        final UserInfo inputData = new UserInfo();
        inputData.setId(CSConfig.loginInfo.getId());
        getBeanResult("data", CSConfig.Url.getAccountInfo, ContentType.JSON,
                inputData, new ResultBeanCallback<UserInfo>() {

                    @Override
                    public void onGetDataSuccess(UserInfo info) {
                        if (info != null) {
                            if (TextUtils.isEmpty(info.getId())) {
                                info.setId(inputData.getId());
                            }
                            // Replaces the account part of CSConfig.loginInfo and persists it;
                            // uploadHeadImage later reads the photo path from this stored account
                            // info.
                            CSConfig.loginInfo.setAccountInfo(info);
                            mRecorderHelper.putLocalUserInfo(CSConfig.loginInfo);
                            if (callback != null) {
                                callback.onGetDataSuccess(info);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(CSError.ERROR_RESULT_NO_DATE, "No data", 0);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg, int arg) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMsg, 0);
                        }
                    }
                }, UserInfo.class);

    }


    /**
     * 修改人脸平台关联情况:0不关联,1关联
     *
     * @param userInfo 用户信息的对象
     * @param params   请求的附加参数
     * @param callback CSCallback对象
     */
    public void changeFacePlatStatus(UserInfo userInfo, Map<String, String> params, final CSCallback.ResultStringCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // The id is forced to the logged-in user, and params is handed to getStringResult as the
        // request's additional parameters, sent as form data.
        userInfo.setId(CSConfig.loginInfo.getId());
        getStringResult("data", CSConfig.Url.changeFacePlatStatus, ContentType.FORM_DATA, userInfo, callback, params);
    }

    /**
     * 更新用户信息
     *
     * @param inPeopleInfo 用户信息的对象
     * @param params       请求连接中的附加字段
     * @param callback     CSCallback对象
     */
    public void changePersonalArchivesInfo(InPeopleInfo inPeopleInfo, String params, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Same pattern as changeFacePlatStatus, but the outcome is read as a boolean under the
        // "success" key and params is a single string.
        inPeopleInfo.setId(CSConfig.loginInfo.getId());
        getBooleanResult("success", CSConfig.Url.changePersonalArchivesInfo, ContentType.FORM_DATA,
                inPeopleInfo, callback, params);
    }


    /**
     * 修改用户信息
     *
     * @param userInfo 用户信息的对象
     * @param params   请求连接中的附加字段
     * @param callback CSCallback对象
     */
    public void changeUserInfo(UserInfo userInfo, String params, final CSCallback.ResultBooleanCallback callback) {
        // Checks only connectivity instead of checkLocalInfo and does not set the id, so userInfo
        // must already carry the id to change.
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "连接失败，请检查网络", 0);
            return;
        }
        getBooleanResult("data", CSConfig.Url.changeUserInfo, ContentType.FORM_DATA,
                userInfo, callback, params);
    }

    /**
     * 关于我们
     *
     * @param callback CSCallback对象
     */
    public void introduceMe(final ResultBeanCallback<OutAboutUsInfo> callback) {

        // Like changeUserInfo it only checks the network; it sends a null body and uses the RSA
        // variant of the bean request.
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }

        getRSABeanResult("aboutUsInfo", CSConfig.Url.introduceMe, ContentType.JSON,
                null, callback, OutAboutUsInfo.class);
    }

    /**
     * 检查密码与登录信息中保存的是否一致
     *
     * @param password 要检查的密码
     * @return 返回true则一致
     */
    public boolean checkPassword(String password) {
        // Without login info the answer is false; otherwise password must be non-null, since
        // equals is called on it, and it must match the stored getCode() value exactly.
        if (CSConfig.loginInfo == null) {
            return false;
        } else {
            return password.equals(CSConfig.loginInfo.getCode());
        }
    }


    /**
     * 判断修改过的手机号是否唯一
     * 返回:  "success": true, "msg": "",  "errorcode":""
     *
     * @param phone    要判断的手机号
     * @param callback CSCallback对象
     */
    public void checkOnlyPhone(String phone, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }

        // Only the phone is sent, and the boolean comes from the reply's "success" key.
        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        getBooleanResult("success", CSConfig.Url.checkOnlyPhone, ContentType.JSON,
                inPhone, callback);
    }

    /**
     * 判断修改过的手机号是否唯一(公用)
     *
     * @param phone    要判断的手机号
     * @param callback CSCallback对象
     */
    public void checkOnlyPhonePublic(String phone, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }

        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        // Same request as checkOnlyPhone, but sent to the public URL through the overload that
        // takes a leading false argument.
        getBooleanResult(false, "success", CSConfig.Url.checkOnlyPhonePublic, ContentType.JSON, inPhone, callback);
    }

    /**
     * 更改密码和修改手机号获取验证码
     *
     * @param phone    手机号
     * @param callback CSCallback对象
     */
    public void sendSMSByChangeNum(String phone, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        // The state string marks the purpose; sendSMSByRegisteredNum calls the same URL with
        // "registered" instead of "modify".
        inPhone.setState("modify");
        getBooleanResult("success", CSConfig.Url.sendSMSByChangeNum, ContentType.JSON, inPhone, callback);
    }

    /**
     * 注册获取验证码
     *
     * @param phone    手机号
     * @param callback CSCallback对象
     */
    public void sendSMSByRegisteredNum(String phone, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        // Same URL as sendSMSByChangeNum; only the state differs.
        inPhone.setState("registered");
        getBooleanResult("success", CSConfig.Url.sendSMSByChangeNum, ContentType.JSON, inPhone, callback);
    }

    /**
     * 验证验证码是否正确
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callback CSCallback对象
     */
    public void verifySMS(String phone, String code, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        // Phone and code go out together, and the yes/no answer comes from the "success" key.
        inPhone.setCode(code);
        getBooleanResult("success", CSConfig.Url.VerifySMS, ContentType.JSON, inPhone, callback);
    }


    /**
     * 修改用户的手机号
     *
     * @param phone    新手机号
     * @param callback CSCallback对象
     */
    public void savePeoplePhone(String phone, final CSCallback.ResultStringCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InPhone inPhone = new InPhone();
        // The new phone is bound to the logged-in id; the result is read as a string under
        // "success".
        inPhone.setPeopleId(CSConfig.loginInfo.getId());
        inPhone.setPhone(phone);
        getStringResult("success", CSConfig.Url.savePeoplePhone, ContentType.JSON, inPhone, callback);
    }

    /**
     * 上传头像
     *
     * @param filePath 头像文件路径
     * @param callback CSCallback对象
     */
    public void uploadHeadImage(String filePath, final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // The current photo path comes from the stored account info filled by getAccountInfo; if
        // it or its id is missing, the upload fails with ERROR_LOGIN_INFO_NULL.
        UserInfo userInfo = CSConfig.loginInfo.getAccountInfo();
        if (userInfo == null || userInfo.getId() == null) {
            callback.onFail(CSError.ERROR_LOGIN_INFO_NULL, "doctorUser is null", 0);
            return;
        }

        // The cached copies under the current photo path, bare, with the default quality key of
        // downloadHeadImage and with the "w148_h148_q5" key the head views load it under, are
        // removed before uploading, so they are not served again.
        DiskLrcControl.getInstance(mContext).removeImage(userInfo.getPhoto());
        DiskLrcControl.getInstance(mContext).removeImage(userInfo.getPhoto() + (String) null);
        DiskLrcControl.getInstance(mContext).removeImage(userInfo.getPhoto() + "w148_h148_q5");

        // The form carries only the logged-in id, and filePath is passed as the extra argument
        // naming the file to upload.
        InPeopleInfo peopleInfo = new InPeopleInfo();
        peopleInfo.setId(CSConfig.loginInfo.getId());
        getBooleanResult("success", CSConfig.Url.uploadHeadImage, ContentType.FORM_DATA,
                peopleInfo, callback, filePath);
    }

    /**
     * 下载图片,优先从本地获取，本地没有再从网络获取缓存到本地
     *
     * @param path     服务器图片路径
     * @param callback CSCallback对象
     */
    public void downloadHeadImage(final String path, final ResultBitmapCallback callback) {
        // With whq null the cache key becomes path + "null", so "a.png" is stored as "a.pngnull",
        // one of the keys uploadHeadImage clears.
        downloadHeadImage(path, null, false, callback);
    }

    /**
     * 下载图片,优先从本地获取，本地没有再从网络获取缓存到本地
     *
     * @param path            服务器图片路径
     * @param whq             图片质量参数
     * @param isForceDownload 是否强制下载
     * @param callback        CSCallback对象
     */
    public void downloadHeadImage(final String path, final String whq, final boolean isForceDownload, final ResultBitmapCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }

        // An empty or null path fails with ERROR_PARAM_INVALID before any cache lookup.
        if (TextUtils.isEmpty(path)) {
            callback.onFail(CSError.ERROR_PARAM_INVALID, "path is null", 0);
            return;
        }

        // The cache key is path concatenated with whq, the same key downLoadImageAndSave saves
        // under.
        Bitmap map = DiskLrcControl.getInstance(mContext).loadImageFromDisk(path + whq);
        if (map == null) {
            downLoadImageAndSave(path, whq, callback);
        } else {
            if (isForceDownload) {
                // A forced download recycles the cached bitmap and drops its entry, so a fresh
                // copy is fetched instead of the cached one being returned.
                map.recycle();
                DiskLrcControl.getInstance(mContext).removeImage(path + whq);
                downLoadImageAndSave(path, whq, callback);
            } else {
                callback.onGetBitmapSuccess(map);
            }
        }
    }

    /**
     * Splits path into a name and a suffix, fetches the file through parseAESData, and on success
     * caches a PNG copy under path + whq before answering.
     */
    private void downLoadImageAndSave(final String path, String whq, final ResultBitmapCallback callback) {
        InImageInfo inImageInfo = new InImageInfo();
        // For example, "head/abc.png" gives name "head/abc" and suffix "png"; a path without a dot
        // sets no suffix, and "a.b.png" uses only "a" and "b".
        String[] strings = path.split("\\.");
        inImageInfo.setName(strings[0]);
        if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
            inImageInfo.setSuf(strings[1]);
        }
        inImageInfo.setWhq(whq);

        parseAESData(CSConfig.Url.downloadHeadImage, ContentType.FILE, inImageInfo, new CallBackUtil.CallBackBitmap() {

            @Override
            public void onFailure(Call call, Exception e) {
                // Transport failures report code 902 with the exception's message.
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    // 将Bitmap压缩成PNG编码，质量为100%存储
                    response.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    // Saved under the same path + whq key that downloadHeadImage reads, so the
                    // next non-forced call is served from disk.
                    DiskLrcControl.getInstance(mContext).saveImageToDisk(path + whq, outStream.toByteArray());

                    callback.onGetBitmapSuccess(response);
                } else {
                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "result is empty", 0);
                }
            }
        }, null);
    }

    /**
     * 获取托管账户信息
     *
     * @param callback CSCallback对象
     */
    public void getEscrowAccount(@NonNull String id, String level, String relation, final ResultBeanCallback<OutEscrowAccount> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // The request reuses the OutEscrowAccount type, with level mapped to userType and relation
        // to accountType.
        OutEscrowAccount outEscrowAccount = new OutEscrowAccount();
        outEscrowAccount.setUserId(id);
        outEscrowAccount.setUserType(level);
        outEscrowAccount.setAccountType(relation);

        getBeanResult("data", CSConfig.Url.getEscrowAccount, ContentType.JSON, outEscrowAccount, new ResultBeanCallback<OutEscrowAccount>() {
            @Override
            public void onGetDataSuccess(OutEscrowAccount entrustAccount) {
                // A null body is reported as ERROR_RESULT_NO_DATE, and errors are forwarded with
                // the third argument set to 0.
                if(entrustAccount != null) {
                    callback.onGetDataSuccess(entrustAccount);
                } else {
                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "No data", 0);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg, int arg) {
                callback.onFail(errorCode, errorMsg, 0);
            }
        }, OutEscrowAccount.class);
    }

}
