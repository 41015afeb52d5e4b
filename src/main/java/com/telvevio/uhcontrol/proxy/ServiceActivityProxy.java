/*
 * Sends requests about service activities, service packages, evaluations, sport records,
 * medication reminders and dietitian messages, and loads protocol images through a disk cache.
 * Most request methods pass their callback to checkLocalInfo, then fill default ids from
 * CSConfig.loginInfo and the page size PAGE_DATA_COUNT, and hand a request object to the inherited
 * list, paged-list, bean, string or boolean helpers. getServicePackageTypeList instead checks only
 * the network and passes false as an extra first argument. downProtocolImage looks images up in
 * DiskLrcControl under the key path + whq and downloads through parseAESData only on a miss or a
 * forced refresh. It saves the PNG-encoded bitmap under that key before delivering it.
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
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.DietConsultMsg;
import com.telvevio.uhcontrol.model.DrugReminding;
import com.telvevio.uhcontrol.model.MotionAction;
import com.telvevio.uhcontrol.model.MotionTemplate;
import com.telvevio.uhcontrol.model.ProgrammeAction;
import com.telvevio.uhcontrol.model.in.InImageInfo;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.in.InSearchServicePackage;
import com.telvevio.uhcontrol.model.in.InServiceActivity;
import com.telvevio.uhcontrol.model.in.InServiceActivityEvaluation;
import com.telvevio.uhcontrol.model.in.InServiceEvaluation;
import com.telvevio.uhcontrol.model.in.InServicePackage;
import com.telvevio.uhcontrol.model.in.InServiceProject;
import com.telvevio.uhcontrol.model.out.OutAgreement;
import com.telvevio.uhcontrol.model.out.OutServiceActivity;
import com.telvevio.uhcontrol.model.out.OutServicePackage;
import com.telvevio.uhcontrol.model.out.OutServicePackageType;
import com.telvevio.uhcontrol.model.out.OutServiceProjectItem;
import com.telvevio.uhcontrol.model.out.OutServiceTask;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;

/**
 * description：活动
 */

public class ServiceActivityProxy extends BaseProxy {

    /**
     * The lint suppression covers the static reference to an instance built from a Context; the
     * first Context given to getInstance is the one the shared instance is built with.
     */
    @SuppressLint("StaticFieldLeak")
    private static ServiceActivityProxy mInstance;

    private ServiceActivityProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance; calls after the first return it and ignore their context
     * argument.
     */
    public static ServiceActivityProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ServiceActivityProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取所有活动数据
     * @param serviceActivity
     * @param callback
     */
    public void queryAllActivity(@NonNull InServiceActivity serviceActivity, ResultPageListCallback<OutServiceActivity> callback) {
        if (checkLocalInfo(callback)) {
            // TextUtils.isEmpty treats both null and "" as empty, so either value falls back to
            // the logged-in user's id, while any other id from the caller is kept.
            if (TextUtils.isEmpty(serviceActivity.getPeopleId())){
                serviceActivity.setPeopleId(CSConfig.loginInfo.getId());
            }
            // The caller's showCount is always replaced with the shared page size; the current
            // page comes from the caller's object as set.
            serviceActivity.setShowCount(PAGE_DATA_COUNT);
            getPagedListResult("serviceActivityList", CSConfig.Url.queryAllActivity, ContentType.JSON, serviceActivity, callback, OutServiceActivity.class);
        }
    }

    /**
     * 获取对应活动内容详情
     * @param activityId
     * @param callback
     */
    public void queryActivityContent(String activityId, ResultListCallback<OutServiceTask> callback) {
        // Passing null makes the three-argument overload use the logged-in user's id.
        queryActivityContent(null, activityId, callback);
    }

    public void queryActivityContent(String peopleId, String activityId, ResultListCallback<OutServiceTask> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId searchId = new InSearchId();
            searchId.setActivityId(activityId);
            // Only null selects the logged-in id; an empty string is sent as it is, unlike the
            // isEmpty checks used elsewhere in this class.
            searchId.setPeopleId(peopleId==null? CSConfig.loginInfo.getId() : peopleId);
            getListResult("serviceTaskList", CSConfig.Url.queryActivityContent, ContentType.JSON, searchId, callback, OutServiceTask.class);
        }
    }

    /**
     * 活动评价
     * @param evaluation
     */
    public void evaluateActivity(InServiceActivityEvaluation evaluation, CSCallback.ResultBooleanCallback resultCallback) {
        if (checkLocalInfo(resultCallback)) {
            getBooleanResult("success", CSConfig.Url.evaluateActivity, ContentType.JSON, evaluation, resultCallback);
        }
    }

    /**
     * 服务评价
     * @param inServiceEvaluation
     * @param callback
     */
    public void evaluateService(InServiceEvaluation inServiceEvaluation,final CSCallback.ResultBooleanCallback callback){
        if(checkLocalInfo(callback)){
            // Fills the evaluator only when none is set, so a caller may evaluate on behalf of
            // another person by setting the id first.
            if (TextUtils.isEmpty(inServiceEvaluation.getEvaluatePeopleId())){
                inServiceEvaluation.setEvaluatePeopleId(CSConfig.loginInfo.getId());
            }
            getBooleanResult("data", CSConfig.Url.evaluateService, ContentType.JSON, inServiceEvaluation, callback);
        }
    }

    /**
     * 分页获取服务记录
     * @param inServiceProject
     * @param callback
     */
    public void getPagedServiceRecord(@NonNull InServiceProject inServiceProject, ResultPageListCallback<OutServiceProjectItem> callback) {
        if (checkLocalInfo(callback)) {
            if (TextUtils.isEmpty(inServiceProject.getPeopleId())){
                inServiceProject.setPeopleId(CSConfig.loginInfo.getId());
            }
            // As in queryAllActivity, the page size is forced while the page number stays under
            // the caller's control.
            inServiceProject.setShowCount(PAGE_DATA_COUNT);
            getPagedListResult("data", CSConfig.Url.getServiceRecord, ContentType.JSON, inServiceProject, callback, OutServiceProjectItem.class);
        }
    }

    /**
     * Shortcut for the logged-in user: a null peopleId makes queryOurPackageService fall back to
     * CSConfig.loginInfo.
     */
    public void queryMyPackageService(int currPage, ResultPageListCallback<OutAgreement> callback){
        queryOurPackageService(null, currPage, callback);
    }

    /**
     * 我的套餐
     * @param peopleId
     * @param callback
     */
    public void queryOurPackageService(@Nullable String peopleId, int currPage, ResultPageListCallback<OutAgreement> callback){
        if (checkLocalInfo(callback)) {
            InServicePackage inServicePackage = new InServicePackage();
            // The page number comes from the argument, and the page size is the shared
            // PAGE_DATA_COUNT.
            inServicePackage.setCurrentPage(currPage);
            inServicePackage.setShowCount(PAGE_DATA_COUNT);
            inServicePackage.setPeopleId(peopleId==null? CSConfig.loginInfo.getId() : peopleId);
            getPagedListResult("data", CSConfig.Url.queryAgreement, ContentType.JSON, inServicePackage, callback, OutAgreement.class);
        }
    }

    /**
     * 套餐详情
     * @param agreeCode
     * @param callback
     */
    public void showPackageServiceDetail(String agreeCode,final ResultListCallback<OutServicePackage> callback){
        if (checkLocalInfo(callback)){
            InSearchId inSearchId = new InSearchId();
            inSearchId.setAgreementCode(agreeCode);
            getListResult("data",CSConfig.Url.getAgreement, ContentType.JSON, inSearchId, callback, OutServicePackage.class);
        }
    }
    /**
     * 获取可购买的套餐
     */
    public void getServicePackageTypeList(final String areaId, final String hospitalId, final Integer packageShow,
                                          final ResultListCallback<OutServicePackageType> resultCallback) {
        // Only the network is checked here, not checkLocalInfo. The purchasable package list can
        // therefore be requested without the local check the other methods need, and the extra
        // false argument is passed to getListResult.
        if (mNetworkHelper.checkNetwork()) {
            InSearchServicePackage inSearchServicePackage = new InSearchServicePackage();
            inSearchServicePackage.setAreaId(areaId);
            inSearchServicePackage.setHospitalId(hospitalId);
            inSearchServicePackage.setPackageShow(packageShow);
            getListResult(false, "servicePackageList", CSConfig.Url.getServicePackageTypeList, ContentType.JSON, inSearchServicePackage, resultCallback, OutServicePackageType.class);
        } else {
            // With no network the failure is reported at once, with CSError.ERROR_HTTP_NO_CONNECT,
            // a fixed message and 0, and no request is built.
            resultCallback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "\u65e0\u7f51\u7edc\u8fde\u63a5", 0);
        }
    }

    /**
     * 根据套餐id获取套餐详情信息
     */
    public void getServicePackageTypeInfo(final String id, final ResultBeanCallback<OutServicePackageType> resultCallback) {
        if (checkLocalInfo(resultCallback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setId(id);
            getBeanResult("servicePackageInfo", CSConfig.Url.getServicePackageTypeInfo, ContentType.JSON, inSearchId, resultCallback, OutServicePackageType.class);
        }
    }

    /**
     * 从服务器下载照片
     * @param path
     * @param whq
     * @param isRefresh
     * @param callback
     */
    public void downProtocolImage(final String path, final String whq, boolean isRefresh, final ResultBitmapCallback callback) {
        if (checkLocalInfo(callback)) {
            // An empty path fails at once with ERROR_PARAM_INVALID; a non-empty path is needed for
            // both the cache key and the file name split below.
            if (TextUtils.isEmpty(path)) {
                callback.onFail(CSError.ERROR_PARAM_INVALID, "path is null", 0);
                return;
            }
            // The cache key is path followed by whq. For example, path "abc.png" with whq "100"
            // gives the key "abc.png100", so the same path with different whq values is cached
            // separately.
            Bitmap bitmap = DiskLrcControl.getInstance(mContext).loadImageFromDisk(path + whq);
            if (bitmap == null) {
                downLoadImageAndSave(path, whq, callback);
            } else {
                // A forced refresh recycles the cached bitmap and deletes its disk entry before
                // downloading again. The old bitmap is never handed to the callback on this path.
                if (isRefresh) {
                    bitmap.recycle();
                    DiskLrcControl.getInstance(mContext).removeImage(path + whq);
                    downLoadImageAndSave(path, whq, callback);
                } else {
                    // A cache hit without refresh answers synchronously, inside this call, with no
                    // network request.
                    callback.onGetBitmapSuccess(bitmap);
                }
            }
        }

    }

    /**
     * Downloads one image through parseAESData and, on success, stores it in the disk cache under
     * path + whq so that the next downProtocolImage call can hit.
     */
    private void downLoadImageAndSave(final String path,final String whq, final ResultBitmapCallback callback){
        InImageInfo inImageInfo = new InImageInfo();
        // The dot is escaped because String.split takes a regular expression. "photo.jpg" gives
        // the name "photo" and the suffix "jpg", and "photo" alone sets only the name. With
        // "a.b.png" only the first two parts are used, giving the name "a" and the suffix "b".
        String[] strings = path.split("\\.");
        inImageInfo.setName(strings[0]);
        if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
            inImageInfo.setSuf(strings[1]);
        }
        inImageInfo.setWhq(whq);
        parseAESData(CSConfig.Url.downloadHeadImage, ContentType.FILE, inImageInfo, new CallBackUtil.CallBackBitmap() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Network or parse failures reach the caller as code 902 with the exception's
                // message.
                callback.onFail(902, e.getMessage(), 0);
            }

            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) {
                    // Re-encodes the bitmap to PNG bytes for the disk cache; PNG is lossless, so
                    // the quality value of 100 does not change the output.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // ServiceActivityProxy.this is needed because this code runs inside the
                    // anonymous callback class. The image is saved before the caller is told, so a
                    // caller that reloads at once finds it cached.
                    DiskLrcControl.getInstance(ServiceActivityProxy.this.mContext).saveImageToDisk(path + whq, baos.toByteArray());
                    callback.onGetBitmapSuccess(bitmap);
                } else {
                    // A null bitmap counts as a failure with ERROR_RESULT_NO_DATE, and nothing is
                    // cached.
                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "result is empty", 0);
                }
            }
        }, null);
    }

    /**
     * Convenience form: whq "" makes the cache key the path alone, and refresh is off, so any
     * cached copy is returned.
     */
    public void downProtocolImage(final String path, final ResultBitmapCallback callback){
        downProtocolImage(path, "", false, callback);
    }

    /**
     * 获取用户运动记录分页
     * @param callback
     */
    public void getSportRecordPages(String userId, int pageNo, ResultPageListCallback<MotionAction> callback){
        if(checkLocalInfo(callback)){
            InSearchId inSearchId = new InSearchId();
            // The user id is sent as given, with no fallback to the logged-in user; pageNo selects
            // the page and the size is fixed at PAGE_DATA_COUNT.
            inSearchId.setUserId(userId);
            inSearchId.setShowCount(PAGE_DATA_COUNT);
            inSearchId.setCurrentPage(pageNo);
            getPagedListResult("data", CSConfig.Url.getSportRecordPages, ContentType.JSON, inSearchId, callback, MotionAction.class);
        }
    }

    /**
     * 获取用户运动记录
     * @param userId
     * @param actionTime
     * @param callback
     */
    public void getSportRecord(String userId,String actionTime,ResultListCallback<MotionAction> callback){
        if (checkLocalInfo(callback)){
            MotionAction motionAction = new MotionAction();
            // Both userId and actionTime come from the caller unchanged; the format actionTime
            // needs is whatever the endpoint expects.
            motionAction.setUserId(userId);
            motionAction.setActionTime(actionTime);
            getListResult("data", CSConfig.Url.getSportRecord, ContentType.JSON, motionAction, callback, MotionAction.class);
        }
    }

    /**
     * 添加运动步骤
     * @param templateId
     * @param powerDuration
     * @param aerobicDuration
     * @param callback
     */
    public void addSportMotionAction(String templateId,Integer powerDuration,Integer aerobicDuration,CSCallback.ResultStringCallback callback){
        if (checkLocalInfo(callback)){
            MotionAction motionAction = new MotionAction();
            // The record is always filed under the logged-in user. The two durations are boxed
            // Integers, so null may be passed and is set as given.
            motionAction.setUserId(CSConfig.loginInfo.getId());
            motionAction.setTemplateId(templateId);
            motionAction.setPowerDuration(powerDuration);
            motionAction.setAerobicDuration(aerobicDuration);
            getStringResult("data", CSConfig.Url.addSportMotionAction, ContentType.JSON, motionAction, callback);
        }
    }

    /**
     * 获取对应表格
     * @param peopleType
     * @param callback
     */
    public void getSportMotionTemplate(String peopleType,ResultBeanCallback<MotionTemplate> callback){
        if (checkLocalInfo(callback)){
            MotionTemplate motionTemplate = new MotionTemplate();
            // Combines the logged-in id with the given peopleType to pick one MotionTemplate.
            motionTemplate.setUserId(CSConfig.loginInfo.getId());
            motionTemplate.setPeopleType(peopleType);
            getBeanResult("data", CSConfig.Url.getSportMotionTemplate, ContentType.JSON, motionTemplate, callback, MotionTemplate.class);
        }
    }

    /**
     * 获取运动表格
     * @param callback
     */
    public void getProgrammeAction(ResultBeanCallback<ProgrammeAction> callback){
        if (checkLocalInfo(callback)){
            MotionTemplate motionTemplate = new MotionTemplate();
            // The same request type as getSportMotionTemplate, but only the user id is set, and
            // the answer is read as a ProgrammeAction.
            motionTemplate.setUserId(CSConfig.loginInfo.getId());
            getBeanResult("data", CSConfig.Url.getProgrammeAction, ContentType.JSON, motionTemplate, callback, ProgrammeAction.class);
        }
    }

    /**
     * 添加药物提醒
     * @param drugReminding
     * @param callback
     */
    public void addDrugReminding(DrugReminding drugReminding,CSCallback.ResultBooleanCallback callback){
        if (checkLocalInfo(callback)){
            // Mutates the caller's object: any userId already on it is replaced with the logged-in
            // user's id before sending.
            drugReminding.setUserId(CSConfig.loginInfo.getId());
            getBooleanResult("data", CSConfig.Url.addDrugReminding, ContentType.JSON, drugReminding, callback);
        }

    }

    /**
     * 更新药物提醒
     */
    public void updateDrugReminding(DrugReminding drugReminding,CSCallback.ResultBooleanCallback callback){
        if (checkLocalInfo(callback)){
            // Same owner overwrite as addDrugReminding, so an update is always sent for the
            // current user.
            drugReminding.setUserId(CSConfig.loginInfo.getId());
            getBooleanResult("data", CSConfig.Url.updataDrugReminding, ContentType.JSON, drugReminding, callback);
        }
    }

    /**
     * 移除药物提醒
     * @param drugReminding
     * @param callback
     */
    public void removeDrugReminding(DrugReminding drugReminding,CSCallback.ResultBooleanCallback  callback){
        if (checkLocalInfo(callback)){
            // Unlike add and update, the object is sent as given, without setting userId.
            getBooleanResult( "data", CSConfig.Url.removeDrugReminding, ContentType.JSON, drugReminding, callback);
        }

    }

    /**
     * 获取药物提醒列表
     * @param remindingStatus
     * @param callback
     */
    public void getDrugRemindingList(DrugReminding remindingStatus, ResultPageListCallback<DrugReminding> callback){
        if (checkLocalInfo(callback)){
            // The caller's filter object is modified in place: its userId and page size are
            // overwritten, while its other fields, such as the current page and status, stay as
            // passed.
            remindingStatus.setUserId(CSConfig.loginInfo.getId());
            remindingStatus.setShowCount(PAGE_DATA_COUNT);
            getPagedListResult("data", CSConfig.Url.getDrugRemindingList, ContentType.JSON, remindingStatus, callback, DrugReminding.class);
        }

    }

    /**
     * 获取today列表
     * @param remindingStatus
     * @param callback
     */
    public void getTodayDrugRemindingList(DrugReminding remindingStatus,ResultBeanCallback<ProgrammeAction> callback){
        if (checkLocalInfo(callback)){
            // Today's reminders come back as one ProgrammeAction bean rather than a list of
            // DrugReminding items.
            remindingStatus.setUserId(CSConfig.loginInfo.getId());
            getBeanResult( "data", CSConfig.Url.getDrugRemindingTodayList, ContentType.JSON, remindingStatus, callback, ProgrammeAction.class);
        }
    }

    /**
     * 获取营养数据列表
     * @param currentPage
     * @param callback
     */
    public void getDietitianList(String userId, int currentPage, ResultPageListCallback<DietConsultMsg> callback){
        if (checkLocalInfo(callback)){
            InSearchId inSearchId = new InSearchId();
            // A null userId falls back to the logged-in user; an empty string is sent as it is.
            inSearchId.setUserId(userId==null? CSConfig.loginInfo.getId() : userId);
            // The page size here is a fixed 100, not PAGE_DATA_COUNT, so each page can hold up to
            // 100 messages.
            inSearchId.setShowCount(100);
            inSearchId.setCurrentPage(currentPage);
            getPagedListResult("data", CSConfig.Url.getDietitianList, ContentType.JSON, inSearchId, callback, DietConsultMsg.class);
        }
    }

    /**
     * 发送营养师数据
     * @param msg
     * @param callback
     */
    public void sendDietitianMsg(DietConsultMsg msg, CSCallback.ResultBooleanCallback callback){
        if (checkLocalInfo(callback)){
            // The message object is sent unchanged; no sender id is filled in here.
            getBooleanResult("data", CSConfig.Url.sendDietitianMsg, ContentType.JSON, msg, callback);
        }
    }

}
