package app.com.yarun.kangxi.business.logic.courses.download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.model.courses.download.MediaDownload;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Media download with progress (quick start and "去练习"), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLogicTest {

    @Test
    public void mediaDownloadReportsProgressAndKeepsTheFiles() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000021");
        IDownloadLogic download = kx.logic(IDownloadLogic.class);
        NewCourseDownloadInfo info = downloadInfo(kx, download);

        download.initDownloadInfo(info);
        long total = 0;
        for (MediaDownload media : info.getMediaDownload()) {
            total += media.getMediaSize();
        }
        assertEquals(total, download.getTotalSize());
        download.startDownLoad();
        long progress = (Long) kx.await(50001037);
        kx.await(50001038);

        assertTrue(progress > 0 && progress < total);
        for (MediaDownload media : info.getMediaDownload()) {
            String dir = "video".equals(media.getMediatype()) ? DirUtil.getExternalVideoDir(kx.app) : DirUtil.getExternalAudioDir(kx.app);
            assertEquals(media.getMediaSize(), new File(dir + UrlUtil.getReplacedPath(media.getMediapath())).length());
        }
        assertTrue(new File(DirUtil.getExternalVideoDir(kx.app) + ".nomedia").exists());
        // What is already on disk is not fetched again.
        download.initDownloadInfo(info);
        assertEquals(0, download.getTotalSize());
    }

    @Test
    public void aFailedFileIsReportedOnceAndTheNextDownloadStillRuns() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000022");
        IDownloadLogic download = kx.logic(IDownloadLogic.class);
        MediaDownload gone = new MediaDownload();
        gone.setMediatype("video");
        gone.setMediapath("http://127.0.0.1:1/kangxi/media/gone.mp4");
        gone.setMediaSize(1000);
        NewCourseDownloadInfo unreachable = new NewCourseDownloadInfo();
        unreachable.setMediaDownload(Collections.singletonList(gone));

        download.initDownloadInfo(unreachable);
        download.startDownLoad();
        assertEquals(1, kx.count(50001039, 1500));

        download.initDownloadInfo(downloadInfo(kx, download));
        download.startDownLoad();
        kx.await(50001038);
    }

    /** The download info of the user's running aerobic prescription, as quick start asks for it. */
    @SuppressWarnings("unchecked")
    private static NewCourseDownloadInfo downloadInfo(KangxiTestSupport kx, IDownloadLogic download) throws InterruptedException {
        kx.logic(ICoursesLogic.class).homePageUserPrescriptionScheduleModule(1);
        PrescriptionInfo running = ((HomePagePrescriptionInfo) kx.await(130001036)).getPrescriptionScheduleModuleInfos().get(0);
        DownloadReqBody body = new DownloadReqBody();
        body.setUprescriptionid(running.getUprescriptionid());
        download.getPrescriptionDownloadInfo(body, true);
        return (NewCourseDownloadInfo) kx.await(50001019);
    }
}
