/*
 * Exercises IHealthBankLogic for freshly logged-in users. One test sends a finished aerobic
 * session through IPracticeLogic. It then reads the bank's index, heart-rate trajectory and
 * practised-course list, leaves the course and sees the list empty. The other test adds a today
 * record and an examination report, reads each back, and checks that an empty record request is
 * answered under another code. Each step waits on KangxiTestSupport.await, which removes the
 * matched message, so a code seen again is awaited afresh.
 */
package app.com.yarun.kangxi.business.logic.healthBank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.criteria.HealthCriteria;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.IDReqBody;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserActionBorg;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.UserPrescriptionActionBorgHeartRates;
import app.com.yarun.kangxi.business.model.healthBank.HealthInfo;
import app.com.yarun.kangxi.business.model.healthBank.MyTodayPhysiologicalRecordInfo;
import app.com.yarun.kangxi.business.model.healthBank.PhysiologicalInfo;
import app.com.yarun.kangxi.business.model.healthBank.PracticeDetailInfo;
import app.com.yarun.kangxi.business.model.healthBank.report.AddMyPhysicalExaminationReportReqBody;
import app.com.yarun.kangxi.business.model.healthBank.report.ExaminationReportInfo;
import app.com.yarun.kangxi.business.model.healthBank.report.UserHealthHistoryInfosReqBody;
import app.com.yarun.kangxi.business.model.healthBank.req.AddMyTodayPhysiologicalRecordReq;
import app.com.yarun.kangxi.business.model.healthBank.sportnote.SportNoteHeartRateMap;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The health bank against the stand-in: what it shows of the practice sent up, and the
 * physiological records and examination reports the user keeps there.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthBankLogicTest {

    @Test
    @SuppressWarnings("unchecked")
    public void practiceSentUpIsCountedListedAndCanBeLeft() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13700004001");
        PrescriptionInfo running = kx.running(1);
        // Heart rate 142 is the value searched for in the trajectory below.
        kx.logic(IPracticeLogic.class).prescriptionEvaluation(record(running, 142));
        // Waits for the practice logic's reply before the bank is queried, so the record is in
        // place.
        kx.await(50001069);
        IHealthBankLogic bank = kx.logic(IHealthBankLogic.class);

        bank.userHealthBankIndex();
        HealthInfo health = (HealthInfo) kx.await(60001001);
        // With the single record sent, the count is 1 and the first movement carries the
        // prescription's title.
        assertEquals(1, health.getWeeknum());
        assertEquals(running.getTitle(), health.getMovementInfos().get(0).getMovement());
        IDReqBody schedule = new IDReqBody();
        schedule.setId(running.getUprescriptionscheduleid());
        bank.myHeartRateTrajectory1(schedule);
        HashMap<String, String> trajectory = ((SportNoteHeartRateMap) kx.await(60001020)).record;
        // The practice entry is a text that must contain the quoted value "142". The text itself
        // serves as the failure message.
        assertTrue(trajectory.get("practice"), trajectory.get("practice").contains("\"142\""));

        bank.userPracticeCourses(new HealthCriteria());
        List<PracticeDetailInfo> practised = ((RequestResult<List<PracticeDetailInfo>>) ((ResultMessageAction) kx.await(60001003)).getResultData()).getResult();
        // The listed course id is the uprescriptionid that record sent as ucourseid.
        assertEquals(running.getUprescriptionid(), practised.get(0).getUcourseid());
        // Both id arguments get the same uprescriptionid. The reply comes as message 60001009,
        // whose action id is 60001007.
        bank.leavePracticeCourse(running.getUprescriptionid(), running.getUprescriptionid(), "1");
        assertEquals(60001007, ((ResultMessageAction) kx.await(60001009)).getActionId());
        bank.userPracticeCourses(new HealthCriteria());
        // After leaving, the same query returns an empty result.
        assertTrue(((RequestResult<List<PracticeDetailInfo>>) ((ResultMessageAction) kx.await(60001003)).getResultData()).getResult().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordsAndReportsAreKeptAndIncompleteOnesRefused() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13700004002");
        IHealthBankLogic bank = kx.logic(IHealthBankLogic.class);

        MyTodayPhysiologicalRecordInfo weight = new MyTodayPhysiologicalRecordInfo();
        weight.setName("体重");
        weight.setValue("61.5");
        weight.setUnit("kg");
        AddMyTodayPhysiologicalRecordReq today = new AddMyTodayPhysiologicalRecordReq();
        today.setRecords(Collections.singletonList(weight));
        bank.addMyTodayPhysiologicalRecord(today, 7);
        // The int passed as the second argument comes back as the message's obj, so 7 identifies
        // this call's reply.
        assertEquals(7, kx.await(60001030));
        bank.userTodayPhysiologicalRecord("体重");
        PhysiologicalInfo saved = ((List<PhysiologicalInfo>) kx.await(60001014)).get(0);
        // The value and unit come back as the same strings that were sent.
        assertEquals("61.5", saved.getValue());
        assertEquals("kg", saved.getUnit());
        // A request with no records is answered under 60001031 instead of 60001030 and still
        // carries its own tag, 8.
        bank.addMyTodayPhysiologicalRecord(new AddMyTodayPhysiologicalRecordReq(), 8);
        assertEquals(8, kx.await(60001031));

        UserHealthHistoryInfosReqBody sugar = new UserHealthHistoryInfosReqBody();
        sugar.setField("空腹血糖");
        sugar.setNumericalValue(5.6);
        sugar.setIsphysicalexaminationdata(1);
        AddMyPhysicalExaminationReportReqBody report = new AddMyPhysicalExaminationReportReqBody();
        report.setUserHealthHistoryInfos(Collections.singletonList(sugar));
        bank.addMyPhysicalExaminationReport(report);
        kx.await(60001026);
        bank.myPhysicalExaminationReport();
        ExaminationReportInfo latest = (ExaminationReportInfo) kx.await(60001024);
        assertEquals("空腹血糖", latest.getUserHealthHistoryStructureList().get(0).getName());
        // The number 5.6 comes back as the string "5.6" in the first row of the latest report.
        assertEquals("5.6", latest.getUserHealthHistoryStructureList().get(0).getValue());
    }

    /** A finished session's record as the player sends it, with one heart-rate sample. */
    private static PrescriptionRecordRegBody record(PrescriptionInfo running, int heartRate) {
        // One sample stamped with the current time, the given actual rate and a maximum of 150.
        UserPrescriptionActionBorgHeartRates sample = new UserPrescriptionActionBorgHeartRates();
        sample.setRecordDate(new Timestamp(System.currentTimeMillis()));
        sample.setActualHeartRate(heartRate);
        sample.setMaxHeartRate(150);
        UserActionBorg borg = new UserActionBorg();
        // Action 102 with Borg answer 15 carries the sample. The record then names the
        // prescription and its schedule and sets isAllActionMain to 1.
        borg.setActionid(102);
        borg.setBorgAnswer(15);
        borg.setUserPrescriptionActionBorgHeartRates(Collections.singletonList(sample));
        UserPracticeRecordRegBody exercise = new UserPracticeRecordRegBody();
        exercise.addUserActionBorg(borg);
        PrescriptionRecordRegBody record = new PrescriptionRecordRegBody();
        record.setUcourseid(running.getUprescriptionid());
        record.setScheduleid(running.getUprescriptionscheduleid());
        record.setIsAllActionMain(1);
        record.setExercisePrescription(exercise);
        return record;
    }
}
