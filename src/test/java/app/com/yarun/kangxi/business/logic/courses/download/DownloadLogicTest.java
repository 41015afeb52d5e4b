/*
 * Logs a user in and runs a download whose only file cannot be reached, then a real prescription
 * download. It checks that exactly one 50001039 message comes and that the same logic still
 * finishes the next download.
 */
package app.com.yarun.kangxi.business.logic.courses.download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.model.courses.download.MediaDownload;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;

import static org.junit.Assert.assertEquals;

/**
 * Rules of the media download that the screens' downloads (MainFragmentActivityTest,
 * PrescriptionScreensTest) rest on, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLogicTest {

    @Test
    public void aFailedFileIsReportedOnceAndTheNextDownloadStillRuns() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000022");
        IDownloadLogic download = kx.logic(IDownloadLogic.class);
        MediaDownload gone = new MediaDownload();
        gone.setMediatype("video");
        // Port 1 on the loopback address accepts no connection here, so fetching this file fails.
        gone.setMediapath("http://127.0.0.1:1/kangxi/media/gone.mp4");
        gone.setMediaSize(1000);
        NewCourseDownloadInfo unreachable = new NewCourseDownloadInfo();
        unreachable.setMediaDownload(Collections.singletonList(gone));

        download.initDownloadInfo(unreachable);
        download.startDownLoad();
        // count runs the main looper for 1.5 s and then counts every 50001039 message received, so
        // a repeated report would make it 2.
        assertEquals(1, kx.count(50001039, 1500));

        // The same logic object is reused, so this shows that a failed run leaves it able to
        // download again.
        NewCourseDownloadInfo info = downloadInfo(kx, download);
        download.initDownloadInfo(info);
        download.startDownLoad();
        kx.await(50001038);
        // What is already on disk is not fetched again.
        download.initDownloadInfo(info);
        assertEquals(0, download.getTotalSize());
    }

    /** The download info of the user's running aerobic prescription, as quick start asks for it. */
    @SuppressWarnings("unchecked")
    private static NewCourseDownloadInfo downloadInfo(KangxiTestSupport kx, IDownloadLogic download) throws InterruptedException {
        PrescriptionInfo running = kx.running(1);
        DownloadReqBody body = new DownloadReqBody();
        body.setUprescriptionid(running.getUprescriptionid());
        download.getPrescriptionDownloadInfo(body, true);
        // The download info arrives as the obj of message 50001019 and is returned as is.
        return (NewCourseDownloadInfo) kx.await(50001019);
    }
}
