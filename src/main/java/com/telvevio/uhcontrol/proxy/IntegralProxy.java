/*
 * Sends the resident points requests: daily sign-in, the current points total, the paged points
 * history and the list of active point tasks. After checkLocalInfo passes, each method builds an
 * InIntegral or InSearchId carrying the logged-in user's id from CSConfig.loginInfo and hands it
 * to an inherited BaseProxy helper with a response key, endpoint and result class; none accepts
 * another resident's id.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InIntegral;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutIntegral;
import com.telvevio.uhcontrol.model.out.OutIntegralItem;
import com.telvevio.uhcontrol.model.out.OutIntegralTask;

/**
 * 居民积分的代理
 */
public class IntegralProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static IntegralProxy mInstance;

    private IntegralProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance; the Context from the first call is kept and later ones
     * are ignored.
     */
    public static IntegralProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IntegralProxy(context);
        }
        return mInstance;
    }

    /**
     * 居民签到
     * @param integralTaskId 积分任务ID
     * @param frequency      居民签到的次数
     * @param callback       回调
     */
    public void signIn(String integralTaskId, String frequency,CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            InIntegral inIntegral=new InIntegral();
            // The sign-in is always recorded for the logged-in user; the task id and count are
            // sent as strings unchanged.
            inIntegral.setPeopleId(CSConfig.loginInfo.getId());
            inIntegral.setIntegralTaskId(integralTaskId);
            inIntegral.setFrequency(frequency);
            // Only a string result is expected, read under the signIn key.
            getStringResult("signIn", CSConfig.Url.signIn, ContentType.JSON, inIntegral, callback);
        }
    }

    /**
     * 查询居民最新积分信息
     * @param callback 回调
     */
    public void getIntegral( ResultBeanCallback<OutIntegral> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId searchId = new InSearchId();
            searchId.setPeopleId(CSConfig.loginInfo.getId());
            getBeanResult("integral", CSConfig.Url.getIntegral, ContentType.JSON, searchId, callback, OutIntegral.class);
        }
    }

    /**
     * 查询居民积分记录
     * @param currentPage  当前页数
     * @param showCount    每页的数量
     * @param callback     回调
     */
    public void getIntegralItem( int currentPage, int showCount,ResultPageListCallback<OutIntegralItem> callback) {
        if (checkLocalInfo(callback)) {
            InIntegral inIntegral = new InIntegral();
            inIntegral.setPeopleId(CSConfig.loginInfo.getId());
            inIntegral.setCurrentPage(currentPage);
            // Unlike the follow-up lists, the caller chooses the page size here, and neither value
            // is range-checked.
            inIntegral.setShowCount(showCount);
            getPagedListResult("integralItem", CSConfig.Url.getIntegralItem, ContentType.JSON, inIntegral,callback, OutIntegralItem.class);
        }
    }

    /**
     * 查询当前有效的积分任务集合
     * @param callback 回调
     */
    public void getIntegralTask( ResultListCallback<OutIntegralTask> callback) {
        if (checkLocalInfo(callback)) {
            InIntegral inIntegral=new InIntegral();
            inIntegral.setPeopleId(CSConfig.loginInfo.getId());
            // Only the resident id is sent; the tasks come back as a plain, unpaged list.
            getListResult("integralTask", CSConfig.Url.getIntegralTask, ContentType.JSON,inIntegral,callback, OutIntegralTask.class);
        }
    }
}
