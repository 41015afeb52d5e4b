/*
 * Wraps the follow-up, Chinese medicine assessment, complication, points-free media download
 * requests of the client behind one shared instance. Each public request method builds a request
 * model, fills in the logged-in user's id when no resident id is given, and hands it to an
 * inherited BaseProxy helper together with a response key, an endpoint from CSConfig.Url and the
 * class to parse into. Every request path first passes checkLocalInfo and sends nothing when it
 * returns false. The two download paths look in DiskLrcControl first and reach the server only on
 * a cache miss (or a forced refresh for images), and downloaded images are written back under the
 * same key used to look them up.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telvevio.uhcontrol.cache.disklrc.DiskLrcControl;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.httpservice.CallBackUtil;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultDownloadFileCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InChineseMedicineInfo;
import com.telvevio.uhcontrol.model.in.InChineseQuestion;
import com.telvevio.uhcontrol.model.in.InFileInfo;
import com.telvevio.uhcontrol.model.in.InFollowFormInfo;
import com.telvevio.uhcontrol.model.in.InFollowIDInfo;
import com.telvevio.uhcontrol.model.in.InImageInfo;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutChineseMedicineInfo;
import com.telvevio.uhcontrol.model.out.OutChineseQuestion;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutFollowFormInfo;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleComplication;
import com.telvevio.uhcontrol.model.out.OutPrescription;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.Call;

/**
 * 随访的代理
 */
public class FollowProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static FollowProxy mInstance;

    private FollowProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance; the Context from the first call is the one kept, and
     * contexts passed on later calls are ignored.
     */
    public static FollowProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FollowProxy(context);
        }
        return mInstance;
    }

    /**
     * 查询居民随访记录、随访单列表
     *
     * @param currentPage 当前页数
     * @param peopleId    居民ID。如果为null，则表示查询登录用户自己的随访记录
     * @param callback    回调
     */
    public void getResidnetFollows(@IntRange(from = 1) int currentPage, String peopleId, ResultPageListCallback<OutFollowFormInfo> callback) {
        // When checkLocalInfo returns false the method ends here and no request is built or sent.
        if (checkLocalInfo(callback)) {
            InFollowFormInfo inFollowFormInfo = new InFollowFormInfo();
            inFollowFormInfo.setCurrentPage(currentPage);
            // Page size is always the inherited PAGE_DATA_COUNT; only the page number, starting at
            // 1, comes from the caller.
            inFollowFormInfo.setShowCount(PAGE_DATA_COUNT);
            // A null peopleId falls back to CSConfig.loginInfo's id, so login info must be set
            // first; an empty string is not null and is sent as it is.
            inFollowFormInfo.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            // The response is read under the peopleInfoList key and parsed into pages of
            // OutFollowFormInfo.
            getPagedListResult("peopleInfoList", CSConfig.Url.getResidentFollows, ContentType.JSON, inFollowFormInfo, callback, OutFollowFormInfo.class);
        }
    }

    /**
     * 查询类型为fft_04的随访单列表
     *
     * @param currentPage 当前页数
     * @param peopleId    居民ID。如果为null，则表示查询登录用户自己的记录
     * @param callback    回调
     */
    public void listSuggestHealths(@IntRange(from = 1) int currentPage, String peopleId, ResultPageListCallback<OutFollowFormInfo> callback) {
        if (checkLocalInfo(callback)) {
            InFollowFormInfo inFollowFormInfo = new InFollowFormInfo();
            inFollowFormInfo.setCurrentPage(currentPage);
            inFollowFormInfo.setShowCount(PAGE_DATA_COUNT);
            inFollowFormInfo.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            // Same endpoint, response key and paging as getResidnetFollows; this fixed form-type
            // filter is the only difference in the request.
            inFollowFormInfo.setFollowFormType("fft_04");
            getPagedListResult("peopleInfoList", CSConfig.Url.getResidentFollows, ContentType.JSON, inFollowFormInfo, callback, OutFollowFormInfo.class);
        }
    }

    /**
     * 查询高血压随访单详细信息
     *
     * @param id       随访单ID
     * @param callback 回调
     */
    public void getHypertensionFollowDetail(String id, ResultBeanCallback<OutHypertensionFormInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            // Looks the form up by its own id alone; no resident id is set, so the login fallback
            // does not apply here.
            inSearchId.setId(id);
            getBeanResult("hypertensionFormInfo", CSConfig.Url.getHypertensionFollowDetail, ContentType.JSON, inSearchId, callback, OutHypertensionFormInfo.class);
        }
    }

    /**
     * 查询高血压随访单详细信息
     *
     * @param peopleId   居民ID
     * @param followupId 随访单ID
     * @param callback   回调
     */
    public void getHypertensionFollowDetail(@Nullable String peopleId, String followupId, ResultBeanCallback<OutHypertensionFormInfo> callback) {
        // Unlike the id-only overload, this leaves id unset and identifies the form by activityId
        // plus resident id, with null peopleId meaning the logged-in user.
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setActivityId(followupId);
            inSearchId.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            getBeanResult("hypertensionFormInfo", CSConfig.Url.getHypertensionFollowDetail, ContentType.JSON, inSearchId, callback, OutHypertensionFormInfo.class);
        }
    }


    /**
     * 查询糖尿病随访单详细信息
     *
     * @param id       随访单ID
     * @param callback 回调
     */
    public void getDiabetesFollowDetail(@NonNull String id, ResultBeanCallback<OutDiabetesFormInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setId(id);
            getBeanResult("diabetesFormInfo", CSConfig.Url.getDiabetesFollowDetail, ContentType.JSON, inSearchId, callback, OutDiabetesFormInfo.class);
        }
    }

    /**
     * 查询糖尿病随访单详细信息
     *
     * @param peopleId   居民ID
     * @param followupId 随访单ID
     * @param callback   回调
     */
    public void getDiabetesFollowDetail(@Nullable String peopleId, String followupId, ResultBeanCallback<OutDiabetesFormInfo> callback) {
        // Same activityId plus resident id lookup as the hypertension overload, against the
        // diabetes endpoint and diabetesFormInfo key.
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setActivityId(followupId);
            inSearchId.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            getBeanResult("diabetesFormInfo", CSConfig.Url.getDiabetesFollowDetail, ContentType.JSON, inSearchId, callback, OutDiabetesFormInfo.class);
        }
    }

    /**
     * 查询老年人随访单详细信息
     *
     * @param id       随访单ID
     * @param callback 回调
     */
    public void getGeriatricsFollowDetail(@NonNull String id, ResultBeanCallback<OutGeriatricsFormInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setId(id);
            getBeanResult("geriatricsFormInfo", CSConfig.Url.getGeriatricsFollowDetail, ContentType.JSON, inSearchId, callback, OutGeriatricsFormInfo.class);
        }
    }

    /**
     * 查询老年人随访单详细信息
     *
     * @param followupId 随访单ID
     * @param peopleId   居民ID
     * @param callback   回调
     */
    public void getGeriatricsFollowDetail(String followupId, String peopleId, ResultBeanCallback<OutGeriatricsFormInfo> callback) {
        // The parameters here come in the order followupId then peopleId, the reverse of the
        // hypertension and diabetes overloads, so swapped arguments still compile but send the
        // wrong ids.
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setActivityId(followupId);
            inSearchId.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            getBeanResult("geriatricsFormInfo", CSConfig.Url.getGeriatricsFollowDetail, ContentType.JSON, inSearchId, callback, OutGeriatricsFormInfo.class);
        }
    }

    /**
     * 获取中医辨证情况
     *
     * @param id       辨证ID
     * @param callback 回调
     */
    public void getChineseMedicineFormInfo(String id, ResultBeanCallback<OutChineseMedicineInfo> callback) {
        // Id-only lookup; peopleId and activityId stay unset.
        if (checkLocalInfo(callback)) {
            InChineseMedicineInfo inChineseMedicineInfo = new InChineseMedicineInfo();
            inChineseMedicineInfo.setId(id);
            getBeanResult("chineseMedicineInfo", CSConfig.Url.getChineseMedicineFormInfo, ContentType.JSON, inChineseMedicineInfo, callback, OutChineseMedicineInfo.class);
        }
    }

    /**
     * 获取中医辨证情况
     *
     * @param peopleId   居民ID
     * @param activityId 辨证ID
     * @param callback   回调
     */
    public void getChineseMedicineFormInfo(String peopleId, String activityId, ResultBeanCallback<OutChineseMedicineInfo> callback) {
        // A null peopleId falls back to the logged-in user; activityId is sent unchanged even when
        // null.
        if (checkLocalInfo(callback)) {
            InChineseMedicineInfo inChineseMedicineInfo = new InChineseMedicineInfo();
            inChineseMedicineInfo.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            inChineseMedicineInfo.setActivityId(activityId);
            getBeanResult("chineseMedicineInfo", CSConfig.Url.getChineseMedicineFormInfo, ContentType.JSON, inChineseMedicineInfo, callback, OutChineseMedicineInfo.class);
        }
    }

    /**
     * 获取中医辨证问题
     *
     * @param questionType 问题类型
     * @param callback     回调
     */
    public void getQuestion(String questionType, ResultListCallback<OutChineseQuestion> callback) {
        // The question type is passed through unchecked and the answer is parsed as a plain,
        // unpaged list of OutChineseQuestion.
        if (checkLocalInfo(callback)) {
            InChineseQuestion inChineseQuestion = new InChineseQuestion();
            inChineseQuestion.setQuestionType(questionType);
            getListResult("questionInfo", CSConfig.Url.getQuestion, ContentType.JSON, inChineseQuestion, callback, OutChineseQuestion.class);
        }
    }

    /**
     * 活动建议
     *
     * @param id               编号ID
     * @param followFormType   建议表单类型
     * @param callback         回调
     */
    public void tipSuggestHealth(String id, String followFormType,ResultBeanCallback<OutPrescription> callback) {
        // Both id and followFormType go to the server unchanged; no login fallback is applied to
        // either.
        if (checkLocalInfo(callback)) {
            InFollowIDInfo inFollowIDInfo = new InFollowIDInfo();
            inFollowIDInfo.setId(id);
            inFollowIDInfo.setFollowFormType(followFormType);
            getBeanResult("prescription",CSConfig.Url.tipSuggestHealth,ContentType.JSON,inFollowIDInfo,callback, OutPrescription.class);
        }
    }

    /**
     * 显示居民并发症
     * @param peopleId    居民ID,为空时默认为登录用户
     * @param callback    回调
     */
    public void showComplication(@Nullable String peopleId,ResultBeanCallback<OutPeopleComplication> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            // The resident id is placed in the id field rather than peopleId as in the other
            // lookups; null still means the logged-in user.
            inSearchId.setId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            getBeanResult("complication",CSConfig.Url.showComplication,ContentType.JSON,inSearchId,callback, OutPeopleComplication.class);
        }
    }

    /**
     * 根据居民的随访记录查询的录音文件相对路径下载录音文件
     * 如果录音文件存在于本地会直接通过onDownloadFileSuccess回调返回文件
     * @param relativeFilePath    相对路径
     * @param callback            回调
     */
    public void downRecordSuggest(String relativeFilePath, ResultDownloadFileCallback callback){
        if (checkLocalInfo(callback)) {
            // Null and empty paths are both rejected here before the cache is touched.
            if (TextUtils.isEmpty(relativeFilePath)) {
                callback.onFail(CSError.ERROR_PARAM_INVALID, "The path is empty",0);
            } else {
                // A file already on disk for this relative path is returned without any network
                // call.
                File file = DiskLrcControl.getInstance(mContext).loadFileFromDisk(relativeFilePath, "record.file.m4a");
                if (file == null) {
                    InFileInfo inFileInfo = new InFileInfo();
                    // The split is on a literal dot, so "a1/b2/rec.m4a" gives name "a1/b2/rec" and
                    // suffix "m4a"; a path with no dot, more than one dot, or an empty part on
                    // either side fails below.
                    String[] pathParts = relativeFilePath.split("\\.");
                    if (pathParts.length == 2 && !TextUtils.isEmpty(pathParts[0]) && !TextUtils.isEmpty(pathParts[1])) {
                        inFileInfo.setName(pathParts[0]);
                        inFileInfo.setSuf(pathParts[1]);
                    } else {
                        callback.onFail(CSError.ERROR_PARAM_INVALID, "path is invalid",0);
                        // Returning here keeps the download from starting with an inFileInfo that
                        // has no name or suffix.
                        return;
                    }
                    // The relative path is passed along with the name and suffix so the downloaded
                    // file can be tied to the same path used for the cache lookup.
                    downLoadPrivateFile(relativeFilePath, CSConfig.Url.downRecordFile, inFileInfo, callback);
                } else {
                    callback.onDownloadFileSuccess(file);
                }
            }

        }
    }

    /**
     * 根据图片的相对路径向服务器端请求数据下载图片，
     * 本地已缓存时直接返回缓存的图片
     *
     * @param path      图片相对路径（不包含域名前缀），以“.”分隔，图片名和图片后缀名，如：a1/b2/test.png
     * @param callback  回调
     */
    public void downDoctorImage(String path, ResultBitmapCallback callback) {
        // A null whq asks for the original image size.
        downDoctorImage(path, null,callback);
    }
    /**
     * 根据图片的相对路径向服务器端请求数据下载图片，
     * 本地已缓存时直接返回缓存的图片
     * @param path      图片相对路径（不包含域名前缀），以“.”分隔，图片名和图片后缀名，如：a1/b2/test.png
     * @param whq       图片尺寸,指定宽或高的长度像素，其中
     *                  w：width宽
     *                  h：height高
     *                  q：quality质量
     *                  如果whq 的值为空，则表示原图
     *                  如：whq = w0400
     *                  w1920
     *                  w0400h0640
     * @param callback  回调
     */
    public void downDoctorImage(String path, @Nullable String whq, ResultBitmapCallback callback) {
        // Defaults to using a cached image when one exists.
        downDoctorImage(path,whq,false,callback);
    }

    /**
     * 根据图片的相对路径向服务器端请求数据下载图片，
     * 本地已缓存时直接返回缓存的图片。如果需要重新去服务器下载图片，
     * 参数forceDownload可以设置为true；
     * @param path            图片相对路径（不包含域名前缀），以“.”分隔，图片名和图片后缀名，如：a1/b2/test.png
     * @param whq             图片尺寸,指定宽或高的长度像素，其中
     *                        w：width宽
     *                        h：height高
     *                        q：quality质量
     *                        如果whq 的值为空，则表示原图
     *                        如：whq = w0400
     *                        w1920
     *                        w0400h0640
     * @param forceDownload   是不是强行重新下载服务器端图片
     * @param callback        回调
     */
    public void downDoctorImage(String path,String whq, boolean forceDownload, ResultBitmapCallback callback){
        if (checkLocalInfo(callback)) {
            if (TextUtils.isEmpty(path)) {
                callback.onFail(CSError.ERROR_PARAM_INVALID, "path is null",0);
                return;
            }
            // The cache key is path joined with whq; with a null whq Java appends the text "null",
            // and the remove and save calls build the key the same way, so each size of one image
            // has its own entry.
            Bitmap bitmap = DiskLrcControl.getInstance(mContext).loadImageFromDisk(path + whq);
            if (bitmap == null) {
                downLoadImageAndSave(path,whq,callback);
            } else if (forceDownload) {
                // The cached bitmap is recycled and its entry removed before downloading, so the
                // stale copy is neither returned nor kept.
                bitmap.recycle();
                DiskLrcControl.getInstance(mContext).removeImage(path + whq);
                downLoadImageAndSave(path,whq,callback);
            } else {
                // A cache hit without forceDownload returns straight away with no request.
                callback.onGetBitmapSuccess(bitmap);
            }
        }
    }
    /**
     * Fetches the image, stores a PNG copy in the disk cache and then returns the bitmap; callers
     * have already checked that path is not empty.
     */
    private void downLoadImageAndSave(String path,String whq,ResultBitmapCallback callback){
        InImageInfo inImageInfo = new InImageInfo();
        // For "a1/b2/test.png" the name becomes "a1/b2/test" and the suffix "png"; a path without
        // a dot sends only the name.
        String[] pathParts = path.split("\\.");
        inImageInfo.setName(pathParts[0]);
        if (pathParts.length > 1 && !TextUtils.isEmpty(pathParts[1])) {
            inImageInfo.setSuf(pathParts[1]);
        }
        inImageInfo.setWhq(whq);
        // The request is sent as ContentType.FILE and answered through a bitmap callback instead
        // of the bean helpers used by the other queries.
        parseAESData(CSConfig.Url.downloadDoctorImage, ContentType.FILE, inImageInfo, new CallBackUtil.CallBackBitmap() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Network failures are reported with code 902 and the exception message rather
                // than a CSError constant.
                callback.onFail(902, e.getMessage(),0);
            }

            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //将bitmap放入字节数组流中
                    response.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // Saved under the same path+whq key that downDoctorImage reads, so the next
                    // call for this size is served from disk.
                    DiskLrcControl.getInstance(mContext).saveImageToDisk(path+whq, baos.toByteArray());
                    callback.onGetBitmapSuccess(response);
                } else {
                    // A null bitmap is reported as a missing-data failure and nothing is cached.
                    callback.onFail(CSError.ERROR_RESULT_NO_DATE, "result is empty",0);
                }
            }
        },null);
    }

}
