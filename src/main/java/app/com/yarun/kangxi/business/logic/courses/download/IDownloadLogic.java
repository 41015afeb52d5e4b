/*
 * Declares the download operations that DownloadLogic implements. They fetch course, prescription
 * and normal-prescription download info, and load, size, start and stop one download. Every call
 * except getTotalSize returns void; DownloadLogic reports those results as messages.
 */
package app.com.yarun.kangxi.business.logic.courses.download;

import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.NormalPrescriptionReqBody;

public interface IDownloadLogic  {
    /**
     * 获取下载信息
     *
     * @param reqBody
     * @param isExercise
     */
    void getCourseDownloadInfo(DownloadReqBody reqBody, boolean isExercise);

    /**
     * 处方的下载信息
     *
     * @param reqBody
     * @param isExercise
     */
    void getPrescriptionDownloadInfo(DownloadReqBody reqBody, boolean isExercise);

    //初始化原下载信息
    void initDownloadInfo(NewCourseDownloadInfo newCourseDownloadInfo);

    //获取总下载的大小
    long getTotalSize();

    //开始下载
    void startDownLoad();

    //停止下载
    void stopDownLoad();

    //获取正常处方下载信息
    void initNormalPrescriptionDownloadInfo(NormalPrescriptionReqBody reqBody);

}
