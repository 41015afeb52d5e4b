/*
 * Sends the resident's guardian and family-relation requests to the server through the request
 * helpers inherited from BaseProxy. Each request method passes its callback to checkLocalInfo and
 * continues only when that returns true. It then builds a request object, fills in the logged-in
 * user's id from CSConfig.loginInfo where the endpoint needs it, and hands the object, a
 * CSConfig.Url endpoint, the JSON content type and the callback to getListResult, getBeanResult or
 * getStringResult, or to getBooleanResult. getInstance creates one shared instance lazily.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.FamilyRelationship;
import com.telvevio.uhcontrol.model.in.InGuardianInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;

/**
 * description：居民基础数据接口
 */

public class ResidentProxy extends BaseProxy {

    /**
     * The lint suppression covers the static reference to an instance built from a Context; that
     * instance keeps whatever Context the first getInstance call passed.
     */
    @SuppressLint("StaticFieldLeak")
    private static ResidentProxy mInstance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ResidentProxy(Context context) {
        super(context);
    }

    /**
     * Builds the instance only on the first call; every later call returns that same object, and
     * its context argument is ignored.
     */
    public static ResidentProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ResidentProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取监护人
     * @param callback
     */
    public void getGuardians(ResultListCallback<OutGuardianInfo> callback) {
        // Nothing is built or sent when checkLocalInfo returns false; this method does no further
        // work in that case.
        if (checkLocalInfo(callback)) {
            InSearchId searchId = new InSearchId();
            // The list is scoped to the logged-in user, so the id is read from CSConfig.loginInfo
            // at call time, after the check has passed.
            searchId.setPeopleId(CSConfig.loginInfo.getId());
            getListResult("guardianList", CSConfig.Url.getGuardians, ContentType.JSON, searchId, callback, OutGuardianInfo.class);
        }
    }

    /**
     * 添加监护人
     * @param inGuardianInfo
     * @param callback
     */
    public void addGuardian(InGuardianInfo inGuardianInfo, CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            // Overwrites any peopleId already on the caller's object with the logged-in user's id,
            // so the guardian is always added for the current user.
            inGuardianInfo.setPeopleId(CSConfig.loginInfo.getId());
            getStringResult("success", CSConfig.Url.addGuardian, ContentType.JSON, inGuardianInfo, callback);
        }
    }

    /**
     * 查询监护人详情
     * @param id
     * @param callback
     */
    public void showGuardianDetail(String id, ResultBeanCallback<OutGuardianInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId searchId = new InSearchId();
            // Only the record id is set here; the endpoint looks up one guardian and the result is
            // mapped to a single OutGuardianInfo.
            searchId.setId(id);
            getBeanResult("guardianInfo", CSConfig.Url.showGuardianDetail, ContentType.JSON, searchId, callback, OutGuardianInfo.class);
        }
     }


    /**
     * 删除监护人
     * @param id
     * @param resultCallback
     */
    public void deleteGuardian(String id, final CSCallback.ResultStringCallback resultCallback) {
        if (checkLocalInfo(resultCallback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setId(id);
            getStringResult("success", CSConfig.Url.deleteGuardian, ContentType.JSON, inSearchId, resultCallback);
         }
    }

    /**
     * 修改监护人
     * @param inGuardianInfo
     * @param callback
     */
    public void changeGuardian(InGuardianInfo inGuardianInfo, CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            // Unlike addGuardian, the caller's object is sent as given, with no peopleId filled
            // in, so it must already carry the fields the update needs.
            getStringResult( "success", CSConfig.Url.changeGuardian, ContentType.JSON, inGuardianInfo, callback);
        }
    }

    /**
     * 检查是否已经添加此监护人已经存在
     * @param phone
     * @param resultCallback
     */
    public void checkOnlyGuardian(String phone, CSCallback.ResultBooleanCallback resultCallback) {
        if (checkLocalInfo(resultCallback)) {
            InPhone inPhone = new InPhone();
            inPhone.setPeopleId(CSConfig.loginInfo.getId());
            // Both the owner's id and the phone to test are sent; the yes or no answer arrives
            // through getBooleanResult, under the key "success".
            inPhone.setPhone(phone);
            getBooleanResult("success", CSConfig.Url.checkOnlyGuardian, ContentType.JSON, inPhone, resultCallback);
        }
    }

    /**
     * 获取被监护人列表
     * @param callback
     */
    public void getGuardianByPeopleList(final ResultListCallback<OutPeopleInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId searchId = new InSearchId();
            searchId.setPeopleId(CSConfig.loginInfo.getId());
            // The same InSearchId shape as getGuardians, filled with the logged-in id, but sent to
            // a different endpoint and read as OutPeopleInfo under "peopleList".
            getListResult( "peopleList", CSConfig.Url.getGuardianByPeopleList, ContentType.JSON, searchId, callback, OutPeopleInfo.class);
        }
    }

    /**
     * 获取家庭关联状态数据
     * @param relationship
     * @param callback
     */
    public void getNewFamilys(String relationship, final ResultListCallback<FamilyRelationship> callback){
        if (checkLocalInfo(callback)){
            FamilyRelationship familyRelationship = new FamilyRelationship();
            familyRelationship.setUserId(CSConfig.loginInfo.getId());
            // The relation string is passed through unchanged, together with the logged-in id, to
            // filter the family records returned.
            familyRelationship.setRelation(relationship);
            getListResult("data", CSConfig.Url.getNewFamilys, ContentType.JSON, familyRelationship, callback, FamilyRelationship.class);
        }
    }

    /**
     * 获取新的家人请求
     * @param callback
     */
    public void getNewAddFamilys(final ResultListCallback<FamilyRelationship> callback){
        if (checkLocalInfo(callback)){
            InSearchId inSearchId = new InSearchId();
            // Here the logged-in id goes into userId rather than peopleId, the field the other
            // guardian queries use.
            inSearchId.setUserId(CSConfig.loginInfo.getId());
            getListResult( "data", CSConfig.Url.getNewAddFamilys, ContentType.JSON, inSearchId, callback, FamilyRelationship.class);
        }
    }

    /**
     * 申请添加家人
     * @param toUser
     * @param callback
     */
    public void applyAddFamily(String toUser, final CSCallback.ResultStringCallback callback){
        if (checkLocalInfo(callback)){
            FamilyRelationship familyRelationship = new FamilyRelationship();
            // The request goes from the logged-in user (fromUser) to the given toUser id.
            familyRelationship.setFromUser(CSConfig.loginInfo.getId());
            familyRelationship.setToUser(toUser);
            getStringResult("data", CSConfig.Url.applyAddFamily, ContentType.JSON, familyRelationship, callback);
        }
    }

    /**
     * 同意添加家人
     * @param id
     * @param callback
     */
    public void confirmAddFamily(String id, final CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            FamilyRelationship familyRelationship = new FamilyRelationship();
            // Only the relation record id is sent; the confirming user is not added to the request
            // here.
            familyRelationship.setId(id);
            getStringResult("data", CSConfig.Url.confirmAddFamily, ContentType.JSON, familyRelationship, callback);
        }
    }

    /**
     * 修改家庭关系备注
     * @param id
     * @param familyUserId
     * @param note
     * @param callback
     */
    public void editFamilyNote(String id, String familyUserId, String note, final CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            FamilyRelationship familyRelationship = new FamilyRelationship();
            familyRelationship.setId(id);
            // userId here is the family member's id taken from the argument, not the logged-in
            // user's id.
            familyRelationship.setUserId(familyUserId);
            familyRelationship.setUserNote(note);
            getStringResult("data", CSConfig.Url.editFamilyNote, ContentType.JSON, familyRelationship, callback);
        }
    }

    /**
     * 查找用户
     * @param searchParam
     * @param callback
     */
    public void searchFamilys(String searchParam, final ResultListCallback<FamilyRelationship> callback) {
        if (checkLocalInfo(callback)) {
            FamilyRelationship familyRelationship = new FamilyRelationship();
            familyRelationship.setUserId(CSConfig.loginInfo.getId());
            // The search text travels with the logged-in id; results are read as
            // FamilyRelationship items under "data".
            familyRelationship.setSearchParam(searchParam);
            getListResult("data",CSConfig.Url.searchFamilys, ContentType.JSON, familyRelationship, callback, FamilyRelationship.class);
        }
    }


}
