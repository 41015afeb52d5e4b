/*
 * Loads dictionary lists from the server: fixed code tables such as hospital level, sex, nation,
 * blood type and occupation, plus area, street, community and hospital lists looked up by a parent
 * or area id. Most methods send one request each, gated by checkLocalInfo, and pass the callback
 * straight through. The guardian and complication lists are instead kept in instance fields after
 * their first successful load, so later calls on the shared instance answer from memory without a
 * request. wordComplication chains the diabetes and hypertension complication lookups and returns
 * one merged list.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutAreaDictionary;
import com.telvevio.uhcontrol.model.out.OutCommunityInfo;
import com.telvevio.uhcontrol.model.out.OutDictionary;
import com.telvevio.uhcontrol.model.out.OutHospitalInfo;
import com.telvevio.uhcontrol.model.out.OutStreetInfo;

import java.util.ArrayList;
import java.util.List;

public class DictionaryProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static DictionaryProxy mInstance;

    private DictionaryProxy(Context context) {
        super(context);
    }

    /**
     * The context is only used when the shared instance is first created; the cached dictionary
     * fields below live as long as that instance.
     */
    public static DictionaryProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DictionaryProxy(context);
        }
        return mInstance;
    }


    /**
     * 获取医院等级字典表
     *
     * @param callback
     */
    public void wordHospitalLevel(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            // No request object is built, so null is passed as the body. Every plain word* method
            // below follows this same pattern, with only the URL differing.
            getListResult("dictionaries", CSConfig.Url.wordHospitalLevel, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /*个人情况*/

    /**
     * 人员分类
     *
     * @param callback
     */
    public void wordPeopleSort(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordPeopleSort, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 户口
     *
     * @param callback
     */
    public void wordHousehold(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordHousehold, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 性别
     *
     * @param callback
     */
    public void wordSex(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordSex, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }


    /**
     * 民族
     *
     * @param callback
     */
    public void wordNation(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordNation, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 血型
     *
     * @param callback
     */
    public void wordBlood(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordBlood, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 文化程度
     *
     * @param callback
     */
    public void wordCultrue(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordCulture, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 当前职业
     *
     * @param callback
     */
    public void wordWork(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordWork, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 婚姻状况
     *
     * @param callback
     */
    public void wordMarry(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordMarry, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 费用类型
     *
     * @param callback
     */
    public void wordPayType(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordPayType, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /*家庭签约*/

    /**
     * 服务包
     *
     * @param callback
     */
    public void wordServiceType(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordServiceType, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /*职业信息*/

    /**
     * 在业状态
     *
     * @param callback
     */
    public void wordJobStatus(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordJobStatus, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /*社区级别内容*/

    /**
     * 疾病分类
     *
     * @param callback
     */
    public void wordDisease(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordDisease, ContentType.JSON, null, callback, OutDictionary.class);

        }
    }

    /**
     * 生命指征-监护人
     */
    private List<OutDictionary> guardianResults;

    /**
     * Serves the guardian list from guardianResults when an earlier request succeeded; otherwise
     * it fetches, stores the result, then forwards it. A failure stores nothing, so the next call
     * sends the request again.
     */
    public void wordGuardian(final ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            if (guardianResults != null) {
                // Every caller receives the same cached list object, so a caller that edits it
                // changes what later callers get.
                callback.onResultListSuccess(guardianResults);
                return;
            }
            getListResult("dictionaries", CSConfig.Url.wordGuardian, ContentType.JSON, null, new ResultListCallback<OutDictionary>() {
                @Override
                public void onResultListSuccess(List<OutDictionary> result) {
                    guardianResults = result;
                    callback.onResultListSuccess(guardianResults);
                }

                @Override
                public void onFail(int code, @Nullable String msg, int total) {
                    // The failure is forwarded with total replaced by 0 rather than the value
                    // received.
                    callback.onFail(code, msg, 0);

                }
            }, OutDictionary.class);
        }
    }


    /**
     * 高血压并发症
     */
    private List<OutDictionary> mGXYComplicationResults;

    /**
     * Uses the same cache-then-fetch pattern as wordGuardian for the hypertension complication
     * list held in mGXYComplicationResults; it is private and only reached through
     * loadAllComplication.
     */
    private void wordGXYComplication(final ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            if (mGXYComplicationResults != null) {
                callback.onResultListSuccess(mGXYComplicationResults);
            } else {
                getListResult("dictionaries", CSConfig.Url.wordGXYComplication, ContentType.JSON, null, new ResultListCallback<OutDictionary>() {
                    @Override
                    public void onResultListSuccess(List<OutDictionary> result) {
                        mGXYComplicationResults = result;
                        callback.onResultListSuccess(mGXYComplicationResults);
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg, int total) {
                        callback.onFail(code, msg, 0);

                    }
                }, OutDictionary.class);
            }
        }
    }

    /**
     * 糖尿病并发症
     */
    private List<OutDictionary> mTNBComplicationResults;

    /**
     * Unlike the hypertension variant, a fetch here passes the given callback straight through and
     * does not write mTNBComplicationResults. That field is filled by wordComplication's callback
     * when it receives the result.
     */
    private void wordTNBComplication(final ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            if (mTNBComplicationResults != null) {
                callback.onResultListSuccess(mTNBComplicationResults);
            } else {
                getListResult("dictionaries", CSConfig.Url.wordTNBComplication, ContentType.JSON, null, callback, OutDictionary.class);
            }
        }
    }

    /**
     * 所有并发症
     */
    public void wordComplication(final ResultListCallback<OutDictionary> callback) {
        // Diabetes complications are loaded first because loadAllComplication starts the merged
        // list by copying mTNBComplicationResults and needs it non-null.
        if (checkLocalInfo(callback)) {
            if (mTNBComplicationResults == null) {
                wordTNBComplication(new ResultListCallback<OutDictionary>() {
                    @Override
                    public void onResultListSuccess(List<OutDictionary> result) {
                        // Storing the list here is what caches the diabetes complications, since
                        // wordTNBComplication itself does not.
                        mTNBComplicationResults = result;
                        loadAllComplication(callback);
                    }

                    @Override
                    public void onFail(int code, String msg, int total) {
                        // If the diabetes list cannot be loaded, the caller sees a failure with
                        // total 0 and nothing is merged.
                        callback.onFail(code, msg, 0);
                    }
                });
            } else {
                loadAllComplication(callback);
            }
        }
    }

    /**
     * Builds the merged list with diabetes entries first, then hypertension entries. It copies
     * into a new ArrayList so that addAll leaves the cached lists untouched. For example, 3 cached
     * diabetes entries plus 2 hypertension entries give the caller 5 items, diabetes first.
     */
    private void loadAllComplication(final ResultListCallback<OutDictionary> callback) {
        final List<OutDictionary> dictionaries = new ArrayList<>(mTNBComplicationResults);
        if (mGXYComplicationResults != null) {
            dictionaries.addAll(mGXYComplicationResults);
            callback.onResultListSuccess(dictionaries);
        } else {
            wordGXYComplication(new ResultListCallback<OutDictionary>() {
                @Override
                public void onResultListSuccess(List<OutDictionary> result) {
                    dictionaries.addAll(result);
                    callback.onResultListSuccess(dictionaries);
                }

                @Override
                public void onFail(int code, String msg, int total) {
                    // A hypertension failure is not passed on as a failure: the caller still gets
                    // a success holding only the diabetes entries.
                    callback.onResultListSuccess(dictionaries);
                }
            });
        }
    }


    /**
     * 全人群路径
     *
     * @param callback
     */
    public void wordAllFollow(ResultListCallback<OutDictionary> callback) {
        if (checkLocalInfo(callback)) {
            getListResult("dictionaries", CSConfig.Url.wordAllFollow, ContentType.JSON, null, callback, OutDictionary.class);
        }
    }

    /**
     * 获取区
     *
     * @param parentId
     * @param callback
     */
    public void wordZone(String parentId, ResultListCallback<OutAreaDictionary> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId id = new InSearchId();
            id.setId(parentId);
            // The parent id travels in the generic id field, as in wordSubZone, whereas
            // wordCommunity sends areaId and getStreetDictionaries sends parentId.
            getListResult("dictionaries", CSConfig.Url.wordZone, ContentType.JSON, id, callback, OutAreaDictionary.class);
        }
    }

    /**
     * 获取街道
     *
     * @param parentId
     * @param callback
     */
    public void wordSubZone(String parentId, ResultListCallback<OutAreaDictionary> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            inSearchId.setId(parentId);
            getListResult("dictionaries", CSConfig.Url.wordSubZone, ContentType.JSON, inSearchId, callback, OutAreaDictionary.class);
        }
    }

    /**
     * 通过区id获取该区下的社区
     *
     * @param areaId
     * @param callback
     */
    public void wordCommunity(String areaId, ResultListCallback<OutCommunityInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId id = new InSearchId();
            id.setAreaId(areaId);
            getListResult("dictionaries", CSConfig.Url.wordCommunity, ContentType.JSON, id, callback, OutCommunityInfo.class);
        }
    }


    /**
     * 获取街道字典
     *
     * @param mParentId
     * @param callback
     */
    public void getStreetDictionaries(String mParentId, ResultListCallback<OutStreetInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId id = new InSearchId();
            id.setParentId(mParentId);
            // This lookup and getHospitalDictionaries pass false as the extra first argument to
            // getListResult, unlike the other dictionary requests.
            getListResult(false, "dictionaries", CSConfig.Url.wordStreet, ContentType.JSON, id, callback, OutStreetInfo.class);
        }

    }

    /**
     * 获取公共卫生的医院
     *
     * @param mAreaId
     * @param callback
     */
    public void getHospitalDictionaries(String mAreaId, ResultListCallback<OutHospitalInfo> callback) {
        // Does not call checkLocalInfo; it only checks connectivity through mNetworkHelper. When
        // offline it fails at once with CSError.ERROR_HTTP_NO_CONNECT, a fixed message and total
        // 0, and sends nothing.
        if (!mNetworkHelper.checkNetwork()){
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "\u65e0\u7f51\u7edc\u8fde\u63a5", 0);
            return;
        }
        InSearchId id = new InSearchId();
        id.setAreaId(mAreaId);
        getListResult(false, "dictionaries", CSConfig.Url.wordHospitalPublic, ContentType.JSON, id, callback, OutHospitalInfo.class);
    }


}
