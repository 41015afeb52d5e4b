/*
 * Looks up a person's diabetes, hypertension and elderly records, each by its own URL, and parses
 * each into its own result type. Every query needs checkLocalInfo to pass and uses the logged-in
 * user when peopleId is null. The results go straight to the caller's callback.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InProjectDiabetesXiaoHang;
import com.telvevio.uhcontrol.model.in.InProjectHypertensionXiaoHang;
import com.telvevio.uhcontrol.model.out.OutProjectDiabetesXiaoHang;
import com.telvevio.uhcontrol.model.out.OutProjectHypertensionXiaoHang;
import com.telvevio.uhcontrol.model.out.OutProjectOldPeopleXiaoHang;

public class ProjectXiaoHangProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static ProjectXiaoHangProxy mInstance;

    private ProjectXiaoHangProxy(Context context) {
        super(context);
    }

    /**
     * Lazy shared instance; only the first Context passed is kept.
     */
    public static ProjectXiaoHangProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ProjectXiaoHangProxy(context);
        }
        return mInstance;
    }

    /**
     * 查询某人的糖尿病信息
     *
     * @param peopleId 人员id
     * @param callback 回调
     */
    public void getProjectDiabetesByPeopleId(String peopleId, final ResultBeanCallback<OutProjectDiabetesXiaoHang> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InProjectDiabetesXiaoHang in = new InProjectDiabetesXiaoHang();
        // A null peopleId selects the logged-in user; any other value is sent as given.
        in.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);

        // The record is read under the "projectDiabetes" key into OutProjectDiabetesXiaoHang.
        getBeanResult("projectDiabetes", CSConfig.Url.getProjectDiabetesByPeopleId,
                ContentType.JSON, in, callback, OutProjectDiabetesXiaoHang.class);
    }

    /**
     * 查询某人的高血压信息
     *
     * @param peopleId 人员id
     * @param callback 回调
     */
    public void getProjectHypertensionByPeopleId(String peopleId, final ResultBeanCallback<OutProjectHypertensionXiaoHang> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InProjectHypertensionXiaoHang in = new InProjectHypertensionXiaoHang();
        in.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);

        getBeanResult("projectHypertension", CSConfig.Url.getProjectHypertensionByPeopleId,
                ContentType.JSON, in, callback, OutProjectHypertensionXiaoHang.class);
    }

    /**
     * 查询某人的老年人信息
     *
     * @param peopleId 人员id
     * @param callback 回调
     */
    public void getProjectOldByPeopleId(String peopleId, final ResultBeanCallback<OutProjectOldPeopleXiaoHang> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Builds the same request type as the hypertension query and reads the same
        // "projectHypertension" key; only the URL and the result class differ.
        InProjectHypertensionXiaoHang in = new InProjectHypertensionXiaoHang();
        in.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);

        getBeanResult("projectHypertension", CSConfig.Url.getProjectOldByPeopleId,
                ContentType.JSON, in, callback, OutProjectOldPeopleXiaoHang.class);
    }

}
