package app.com.yarun.kangxi.business.logic.courses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.model.courses.practice.CacheEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cached-evaluation store the module's entry reads for its pending upload: tables made from
 * assets/database.xml in the logged-in user's database.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeLogicTest {

    @Test
    public void pendingUploadsAreKeptUntilMarkedUploaded() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000031");
        IPracticeLogic practice = kx.logic(IPracticeLogic.class);
        CacheEvaluationReq cached = new CacheEvaluationReq();
        cached.setUcourseId(5);
        cached.setScheduleId(7);
        cached.setUserId(CommonUtils.getLocalUserInfo().getId());
        cached.setCoursesType(0);
        cached.setEvaluationReqBody(new PrescriptionRecordRegBody());

        practice.insert(cached);
        List<CacheEvaluationReq> pending = practice.queryToUploadData();
        assertEquals(1, pending.size());
        assertEquals(7, pending.get(0).getScheduleId());
        assertEquals(0, pending.get(0).getCoursesType());

        practice.uploadedSuccess(5, 7);
        assertTrue(practice.queryToUploadData().isEmpty());
    }
}
