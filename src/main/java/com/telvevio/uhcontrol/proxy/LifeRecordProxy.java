/*
 * Sends the life record requests for the logged-in user: saving a text entry, deleting one by id
 * and listing entries page by page. Each method runs only after checkLocalInfo passes and
 * delegates to an inherited BaseProxy helper; the single instance is created on the first
 * getInstance call and keeps that call's Context.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InIntegral;
import com.telvevio.uhcontrol.model.in.InLifeRecord;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutLifeRecord;

/**
 * 生活记录管理的代理
 */
public class LifeRecordProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static LifeRecordProxy mInstance;

    private LifeRecordProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance; a Context passed on later calls is ignored.
     */
    public static LifeRecordProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LifeRecordProxy(context);
        }
        return mInstance;
    }

    /**
     * 保存生活记录
     * @param text    生活记录文本内容
     * @param success 随请求一并传给getStringResult的附加参数
     * @param callback 回调
     */
    public void saveLifeRecord(String text,String success, CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            InLifeRecord inLifeRecord = new InLifeRecord();
            // The record is always saved for the logged-in user; the text is sent unchecked, so
            // null or empty text reaches the server.
            inLifeRecord.setPeopleId(CSConfig.loginInfo.getId());
            inLifeRecord.setText(text);
            // This call sends FORM_DATA where the other requests send JSON, and it forwards success
            // as an extra argument. Both go to getStringResult unchanged.
            getStringResult("success", CSConfig.Url.saveLifeRecord, ContentType.FORM_DATA, inLifeRecord, callback, success);
        }
    }

    /**
     * 删除生活记录
     * @param id         生活记录ID
     * @param callback   回调
     */
    public void deleteLifeRecord(String id,CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setId(id);
            // Deletion sends only the record id, with no resident id attached.
            getStringResult("dlr", CSConfig.Url.deleteLifeRecord, ContentType.JSON, inSearchId, callback);
        }
    }

    /**
     * 查询用户的生活记录列表
     */
    public void getLifeRecordList(ResultPageListCallback<OutLifeRecord> callback) {
        if (checkLocalInfo(callback)) {
            // Reuses the points request model with only peopleId set; neither page number nor page
            // size is set here, although the result is read as a paged list.
            InIntegral inIntegral = new InIntegral();
            inIntegral.setPeopleId(CSConfig.loginInfo.getId());
            getPagedListResult("lifeRecordList", CSConfig.Url.getLifeRecordList, ContentType.JSON, inIntegral, callback, OutLifeRecord.class);
        }
    }
}
