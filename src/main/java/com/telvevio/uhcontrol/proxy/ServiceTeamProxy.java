/*
 * Fetches service-team details and the team's doctor list from the server, using the BaseProxy
 * helpers behind one lazily created shared instance. Both requests go out only when checkLocalInfo
 * returns true, and each sends an InSearchId carrying the team id from the caller.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutDoctorUser;
import com.telvevio.uhcontrol.model.out.OutServiceTeam;

/**
 * description：服务团队
 */

public class ServiceTeamProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static ServiceTeamProxy mInstance;

    private ServiceTeamProxy(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static ServiceTeamProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ServiceTeamProxy(context);
        }
        return mInstance;
    }
    /**
     * 服务团队id获取团队信息
     * @param id 团队id
     * @param resultCallback
     */
    public void getServiceTeamInfo(String id,final ResultBeanCallback<OutServiceTeam> resultCallback){
        if (checkLocalInfo(resultCallback)){
            InSearchId inSearchId = new InSearchId();
            // The id argument goes into teamId, not into the generic id field, and the result is
            // read as one OutServiceTeam under "serviceTeamInfo".
            inSearchId.setTeamId(id);
            getBeanResult("serviceTeamInfo", CSConfig.Url.getServiceTeamInfo, ContentType.JSON, inSearchId, resultCallback, OutServiceTeam.class);
        }
    }

    /**
     * 服务团队成员
     * @param teamId
     * @param callback
     */
    public void  getServiceTeamDoctorList(String teamId,String provideId,final ResultListCallback<OutDoctorUser> callback){
        if (checkLocalInfo(callback)){
            InSearchId inSearchId = new InSearchId();
            inSearchId.setTeamId(teamId);
            // Both ids come from the caller unchanged; the doctors are read as OutDoctorUser items
            // under "doctorList".
            inSearchId.setProvideId(provideId);
            getListResult("doctorList", CSConfig.Url.getServiceTeamDoctorList, ContentType.JSON, inSearchId, callback, OutDoctorUser.class);
        }

    }
}
