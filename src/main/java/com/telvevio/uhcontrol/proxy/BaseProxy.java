/*
 * Shared base for the request proxies, whose result helpers send a request object through
 * ServiceApi and turn the JSON reply into a typed callback. A reply whose "_c" reads "200" is a
 * success, and its payload is taken from a field the caller names and delivered as a string,
 * Boolean, bean, list or page. Any other code goes to onFailCallBack, a transport failure becomes
 * code 902, and an exception while parsing becomes ERROR_RESULT_JSON_FORMAT. The secrecy flag
 * picks ServiceApi.getAESData or getNoSecretData; overloads without it use the AES path, and the
 * RSA helpers use getRSAData. Subclasses call checkLocalInfo before sending.
 */
package com.telvevio.uhcontrol.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.atlas.helper.NetworkHelper;
import com.telvevio.uhcontrol.cache.disklrc.DiskLrcControl;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.helper.RecorderHelper;
import com.telvevio.uhcontrol.httpservice.CallBackUtil;
import com.telvevio.uhcontrol.httpservice.ServiceApi;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.RequestFailCallBack;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultDownloadFileCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基类
 */

public abstract class BaseProxy implements NetworkHelper.Callback {
    /**
     * Always the application context, so a subclass kept in a static field does not hold on to an
     * activity.
     */
    protected final Context mContext;
    /**
     * Created with this proxy as its listener; connectNetwork and disconnectNetwork below do
     * nothing with the events.
     */
    protected final NetworkHelper mNetworkHelper;
    protected final RecorderHelper mRecorderHelper;
    /**
     * Page size that subclasses put into paged requests.
     */
    protected static final int PAGE_DATA_COUNT = 16;
    /**
     * Compared as text against "_c": fastjson's getString turns a numeric 200 into "200", so both
     * a numeric and a string code match.
     */
    private static final String RESPONSE_CODE_SUCCESS="200";

    protected BaseProxy(Context context) {
        this.mContext = context.getApplicationContext();
        this.mNetworkHelper = new NetworkHelper(mContext, this);
        this.mRecorderHelper=new RecorderHelper(mContext);
    }

    /**
     * @param callback  回调接口
     * @param contentType 请求体的类型，见 ServiceApi.ContentType
     */
    protected void parseAESData(CSConfig.Url url, int contentType, Object bean, CallBackUtil callback, Map<String, String> fileMap) {
        // Every encrypted helper in this class sends through this protected method, so overriding
        // it in a subclass changes the encrypted path for all of them.
        ServiceApi.getAESData(url, contentType, bean, callback, fileMap);
    }

    /**
     * Same role as parseAESData for the unencrypted path.
     */
    protected void pareNoSecret(CSConfig.Url url, int contentType, Object formObj, CallBackUtil callback, Map<String, String> fileMap) {
        ServiceApi.getNoSecretData(url, contentType, formObj, callback, fileMap);
    }

    /**
     * Both listener methods are empty, so connectivity changes trigger nothing here; connectivity
     * matters only through checkNetwork before a request.
     */
    @Override
    public void connectNetwork(int state) {
    }

    @Override
    public void disconnectNetwork() {

    }

    /**
     * 传递表单，并且解析Data为RSA字段
     *
     * @param url      请求的地址枚举数据
     * @param formObj  请求的参数实体对象
     * @param contentType 请求体的类型，见 ServiceApi.ContentType
     * @param callback 回调方法
     * @param field    RSA 字段
     */
    protected void getRSAStringResult(String field, CSConfig.Url url, int contentType,
                                      Object formObj,
                                      final CSCallback.ResultStringCallback callback) {
        // No file map is passed, so RSA requests carry no files.
        ServiceApi.getRSAData(url, contentType, formObj, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // 902 marks a transport failure, as in every helper here; the third argument is 0
                // because no reply was read.
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Any exception below, such as a reply that is not JSON, is caught and
                    // reported as ERROR_RESULT_JSON_FORMAT.
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        String data = jsonObject.getString(field);
                        // A missing field or an empty string is reported as ERROR_RESULT_NO_DATE
                        // instead of a success with no data.
                        if (TextUtils.isEmpty(data)) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            callback.onResultStringSuccess(data);
                        }
                    } else {
                        // A non-200 code is mapped by onFailCallBack, which may also exit the
                        // system.
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        }, null);
    }

    /**
     * 传递表单，并且解析Data为RSA字段
     *
     * @param url      请求的地址枚举数据
     * @param formObj  请求的参数实体对象
     * @param contentType 请求体的类型，见 ServiceApi.ContentType
     * @param callback 回调方法
     * @param field    RSA 字段
     */
    protected <T> void getRSABeanResult(String field, CSConfig.Url url, int contentType,
                                        Object formObj,
                                        final ResultBeanCallback<T> callback,
                                        final Class<T> clazz) {
        // Same envelope handling as getRSAStringResult, but the payload is turned into a bean.
        ServiceApi.getRSAData(url, contentType, formObj, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        String data = jsonObject.getString(field);
                        if (TextUtils.isEmpty(data)) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            // The field's text is parsed again into clazz; if it does not fit that
                            // type, the exception is caught below.
                            callback.onGetDataSuccess(JSON.parseObject(data, clazz));
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        }, null);
    }

    /**
     * AES加密、String字段
     * @param contentType 请求体的类型，见 ServiceApi.ContentType
     * @param object 包含File字段的对象
     */
    protected void getStringResult(String field, CSConfig.Url url, int contentType, Object object,
                                   final CSCallback.ResultStringCallback callback,String... filePaths) {
        // Defaults secrecy to true, so this overload always uses the AES path.
        getStringResult(true,field,url,contentType,object,callback,filePaths);
    }

    /**
     * AES加密、String字段
     * @param contentType 请求体的类型，见 ServiceApi.ContentType
     * @param secrecy 是否加密
     * @param object 包含File字段的对象
     */
    protected void getStringResult(boolean secrecy, String field, CSConfig.Url url, int contentType,
                                   Object object, final CSCallback.ResultStringCallback callback,
                                   String... filePaths) {
        // The parsing callback is built once and handed to whichever send path the secrecy flag
        // picks.
        CallBackUtil.CallBackString callBackJSONObject = new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        String data = jsonObject.getString(field);
                        if (TextUtils.isEmpty(data)) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            callback.onResultStringSuccess(data);
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        };
        if(secrecy){
            // Varargs file paths become a map here; with no paths the map is empty rather than
            // null.
            parseAESData(url, contentType, object,callBackJSONObject, getFileMap(filePaths));
        }else{
            pareNoSecret(url, contentType, object, callBackJSONObject, getFileMap(filePaths));
        }

    }

    /**
     * AES加密、String字段
     */
    protected void getStringResult(String field, CSConfig.Url url, int contentType, Object object,
                                   final CSCallback.ResultStringCallback callback,
                                   Map<String, String> fileMap) {
        // Always encrypted; the caller's map is passed through as is, with no filtering of empty
        // paths.
        parseAESData(url, contentType, object, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    //返回成功
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        String data = jsonObject.getString(field);
                        if (TextUtils.isEmpty(data)) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            callback.onResultStringSuccess(data);
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        }, fileMap);
    }


    /**
     * AES加密、Boolean字段
     */
    void getBooleanResult(String field, CSConfig.Url url, int contentType, Object object,
                                 final CSCallback.ResultBooleanCallback callback, String... filePaths) {
        // Defaults secrecy to true.
        getBooleanResult(true,field,url,contentType,object,callback,filePaths);
    }
    /**
     * Boolean字段
     * @param secrecy 是否加密
     */
    void getBooleanResult(boolean secrecy,String field, CSConfig.Url url, int contentType, Object object,
                          final CSCallback.ResultBooleanCallback callback, String... filePaths) {
        // Built once and handed to the path the secrecy flag picks below.
        CallBackUtil.CallBackString callBackJSONObject = new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        String data = jsonObject.getString(field);
                        // The emptiness check runs on the text, so a field holding false is the
                        // non-empty text "false" and still reaches onResultBooleanSuccess with
                        // false.
                        if (TextUtils.isEmpty(data)) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            // The same field is read again as a Boolean; a value fastjson cannot
                            // convert throws and is reported as ERROR_RESULT_JSON_FORMAT.
                            Boolean success = jsonObject.getBoolean(field);
                            callback.onResultBooleanSuccess(success);
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        };
        if(secrecy){
            parseAESData(url, contentType, object,callBackJSONObject, getFileMap(filePaths));
        }else{
            pareNoSecret(url, contentType, object, callBackJSONObject, getFileMap(filePaths));
        }
    }

    /**
     * 传递表单，并且解析Data为分页列表
     *
     * @param url          请求的地址枚举数据
     * @param contentType  请求体的类型，见 ServiceApi.ContentType
     * @param object       请求的参数实体对象
     * @param callback     回调方法
     * @param field        Data 字段的名称，根据字段名称获取对应的Data字段数据，
     * @param resultCls    从返回结果中解析出来的T类型对象的字节码
     * @param <T>          返回的包含页码信息的对象的类型
     *
     */
    protected <T> void getPagedListResult(boolean secrecy, String field, CSConfig.Url url, int contentType,
                                           Object object,
                                           final ResultPageListCallback<T> callback,
                                           final Class<T> resultCls) {
        // Built once and handed to the path the secrecy flag picks below.
        CallBackUtil.CallBackString callBackJSONObject=new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        // The named field holds a page object whose counters and "pd" item array
                        // are read below; a missing counter reads as 0 through getIntValue, and
                        // any failure to read the page lands in the catch.
                        JSONObject data = JSON.parseObject(jsonObject.getString(field));
                        int currentPage = data.getIntValue("currentPage");
                        int totalPage = data.getIntValue("totalPage");
                        int totalResult = data.getIntValue("totalResult");
                        int showCount = data.getIntValue("showCount");

                        List<T> list = ServiceApi.fastJSONArray(data.getString("pd"), resultCls);
                        // An empty page is reported as ERROR_RESULT_NO_DATE, so a caller asking
                        // past the last page gets a failure, not an empty list.
                        if (list.size() == 0) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            // Argument order is totalPage, totalResult, showCount, currentPage,
                            // which differs from the order they are read above.
                            callback.onResultPageListSuccess(totalPage, totalResult, showCount, currentPage, list);
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        };
        if(secrecy){
            // Paged requests never carry files, so the map is null on both paths.
            parseAESData(url, contentType, object,callBackJSONObject, null);
        }else{
            pareNoSecret(url, contentType, object,callBackJSONObject, null);
        }
    }
    /**
     * 传递表单，并且解析Data为分页列表
     * 传递表单过程采用AES加密
     *
     * @param url          请求的地址枚举数据
     * @param contentType  请求体的类型，见 ServiceApi.ContentType
     * @param object       请求的参数实体对象
     * @param callback     回调方法
     * @param field        Data 字段的名称，根据字段名称获取对应的Data字段数据，
     * @param resultCls    从返回结果中解析出来的T类型对象的字节码
     * @param <T>          返回的包含页码信息的对象的类型
     *
     */
    protected <T> void getPagedListResult(String field, CSConfig.Url url, int contentType,
                                            Object object,
                                            final ResultPageListCallback<T> callback,
                                            final Class<T> resultCls) {
       // Defaults secrecy to true.
       getPagedListResult(true,field,url,contentType,object,callback,resultCls);
    }
    /**
     * 传递表单，并且解析Data为列表
     * 传递表单过程采用AES加密
     *
     * @param url          请求的地址枚举数据
     * @param contentType  请求体的类型，见 ServiceApi.ContentType
     * @param modelObj     请求的参数实体对象
     * @param callback     回调方法
     * @param field        Data 字段的名称，根据字段名称获取对应的Data字段数据，
     * @param resultCls    从返回结果中解析出来的T类型对象的字节码
     * @param <T>          返回的list对象的类型
     */
    protected <T> void getListResult(String field, CSConfig.Url url, int contentType,
                                        Object modelObj,
                                        final ResultListCallback<T> callback, final Class<T> resultCls) {
       // Defaults secrecy to true.
       getListResult(true, field, url, contentType, modelObj, callback, resultCls);
    }
    /**
     * 传递表单，并且解析Data为列表
     *
     * @param secrecy      是否加密
     * @param url          请求的地址枚举数据
     * @param contentType  请求体的类型，见 ServiceApi.ContentType
     * @param modelObj     请求的参数实体对象
     * @param callback     回调方法
     * @param field        Data 字段的名称，根据字段名称获取对应的Data字段数据，
     * @param resultCls    从返回结果中解析出来的T类型对象的字节码
     * @param <T>          返回的list对象的类型
     */
    protected <T> void getListResult(boolean secrecy, String field, CSConfig.Url url, int contentType,
                                     Object modelObj,
                                     final ResultListCallback<T> callback, final Class<T> resultCls) {

        CallBackUtil.CallBackString callBackJSONObject = new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        // The field itself is the array; unlike the paged helper there is no
                        // wrapper object with counters.
                        List<T> list = ServiceApi.fastJSONArray(jsonObject.getString(field), resultCls);
                        // An empty array is reported as ERROR_RESULT_NO_DATE rather than as an
                        // empty success.
                        if (list.size() == 0) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            callback.onResultListSuccess(list);
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        };
        if(secrecy){
            parseAESData(url, contentType, modelObj,callBackJSONObject, null);
        }else{
            pareNoSecret(url, contentType, modelObj,callBackJSONObject, null);
        }
    }

    /**
     * 传递表单，并且解析Data为Bean对象
     *AES加密
     * @param url          请求的地址枚举数据
     * @param contentType  请求体的类型，见 ServiceApi.ContentType
     * @param modelObj     请求的参数实体对象
     * @param callback     回调方法
     * @param field        Data 字段的名称，根据字段名称获取对应的Data字段数据，
     * @param resultCls    从返回结果中解析出来的T类型对象的字节码
     * @param <T>          返回的Bean对象的类型
     */
    protected <T> void getBeanResult(String field, CSConfig.Url url, int contentType,
                                     Object modelObj,
                                     final ResultBeanCallback<T> callback, final Class<T> resultCls) {
        // Defaults secrecy to true.
        getBeanResult(true, field, url, contentType, modelObj, callback, resultCls);
    }


    /**
     * 传递表单，并且解析Data为Bean对象
     *
     * @param url          请求的地址枚举数据
     * @param contentType  请求体的类型，见 ServiceApi.ContentType
     * @param modelObj     请求的参数实体对象
     * @param callback     回调方法
     * @param field        Data 字段的名称，根据字段名称获取对应的Data字段数据，
     * @param resultCls    从返回结果中解析出来的T类型对象的字节码
     * @param <T>          返回的Bean对象的类型
     */
    protected <T> void getBeanResult(boolean secrecy,String field, CSConfig.Url url, int contentType,
                                     Object modelObj,
                                     final ResultBeanCallback<T> callback, final Class<T> resultCls) {
        CallBackUtil.CallBackString callBackJSONObject=new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (RESPONSE_CODE_SUCCESS.equals(jsonObject.getString("_c"))) {
                        String data = jsonObject.getString(field);
                        if (TextUtils.isEmpty(data)) {
                            callback.onFail(CSError.ERROR_RESULT_NO_DATE, null, 0);
                        } else {
                            // A non-empty field that does not parse into resultCls throws and is
                            // reported as ERROR_RESULT_JSON_FORMAT.
                            callback.onGetDataSuccess(JSON.parseObject(data, resultCls));
                        }
                    } else {
                        onFailCallBack(callback, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(CSError.ERROR_RESULT_JSON_FORMAT, e.getMessage(), 0);
                }
            }
        };
        // Bean requests never carry files, so the map is null on both paths.
        if(secrecy){
            parseAESData(url, contentType, modelObj,callBackJSONObject, null);
        }else{
            pareNoSecret(url, contentType, modelObj,callBackJSONObject, null);
        }
    }

    /**
     * 下载私有文件，需要加密的
     */
    protected void downLoadPrivateFile(final String urlPath, CSConfig.Url url, final Object modelObj,
                                       ResultDownloadFileCallback callback) {
        // The download is always encrypted, and the content type is fixed here instead of being
        // chosen by the caller.
        parseAESData(url, ContentType.FILE, modelObj, new CallBackUtil<File>() {

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(File response) {
                // A null file comes from onParseResponse when the body was empty or reading or
                // caching it failed.
                if (response == null) {
                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "Get file failed", 0);
                } else {
                    callback.onDownloadFileSuccess(response);
                }
            }

            @Override
            public File onParseResponse(Call call, Response response) {
                // Runs before onResponse and decides the File it receives.
                File file = null;
                try {
                    // The whole body is read into memory before it is written out.
                    byte[] bytes = response.body().bytes();
                    if (bytes != null && bytes.length > 0) {
                        // The bytes are cached under urlPath and then read back as a file named
                        // "record.file.m4a", so the File handed on is the cached copy.
                        DiskLrcControl.getInstance(mContext).saveImageToDisk(urlPath, bytes);
                        file = DiskLrcControl.getInstance(mContext).loadFileFromDisk(urlPath, "record.file.m4a");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning null routes to the ERROR_RESULT_NO_DATE branch of onResponse
                    // rather than to onFailure.
                    return null;
                } finally {
                    // The body is closed on every path, including the early return in the catch.
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
                return file;
            }
        }, null);
    }

    /**
     * 提供外部直接调用此方法下载文件
     */
    protected void downLoadFile(String urlPath, CallBackUtil.CallBackFile callback) {
        // Goes straight to ServiceApi, without the envelope parsing or encryption the other
        // helpers use.
        ServiceApi.downloadFile(urlPath, callback);
    }

    protected void onFailCallBack(RequestFailCallBack callback, JSONObject jsonObject) {
        // A missing "_c" reads as 0 and falls into the 903 branch.
        int responseCode = jsonObject.getIntValue("_c");
        int error;
        // Codes 401 to 405 exit the system and report 900; for example 401 gives 900, while 400 or
        // 500 gives 903.
        if (responseCode > 400 && responseCode < 406) {
            error = 900;
            CSSystem.getInstance(mContext).exitSystem();
        } else {
            error = 903;
        }
        // The server's "_m" message is passed as the reason and the raw code as the third
        // argument.
        callback.onFail(error, jsonObject.getString("_m"), responseCode);
    }

    protected boolean checkLocalInfo(RequestFailCallBack callback) {
        // The network is checked before login info, so with both missing only the no-connection
        // error is reported; at most one failure is reported per call.
        if (!mNetworkHelper.checkNetwork()) {
            // A null callback is allowed; the result is then only the return value.
            if (callback != null) {
                callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            }
            return false;
        }
        // Callers read CSConfig.loginInfo right after a true result, so this check must stay
        // before their request building.
        if (CSConfig.loginInfo == null) {
            if (callback != null) {
                callback.onFail(CSError.ERROR_LOGIN_INFO_NULL, "登录信息为空", 0);
            }
            return false;
        }
        return true;
    }

    private Map<String, String> getFileMap(String... fileArg) {
        // Null or empty paths are skipped, so the map can end up empty but never null.
        Map<String, String> fileMap = new HashMap<>(fileArg.length);
        for (String file : fileArg) {
            if (!TextUtils.isEmpty(file)) {
                fileMap.put("f", file);
            }
        }
        return fileMap;
    }
}
