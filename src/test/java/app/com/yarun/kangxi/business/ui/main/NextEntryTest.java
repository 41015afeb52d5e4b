/*
 * Drives the module's main activity under Robolectric against a running test backend, checking
 * what entry does with practice records left in the local store and with the practice log kept on
 * the server. Each test logs a person in through KangxiTestSupport, seeds records locally with
 * IPracticeLogic.insert or on the server with prescriptionEvaluation, then builds
 * MainFragmentActivity with enter. It then pumps the main looper with runUntil until the stored
 * state settles. The helper left reads the logged-in user's id, so seeding must come after login
 * or entry.
 */
package app.com.yarun.kangxi.business.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.CacheEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.ui.courses.prescription.PlayerSession;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionSchemeActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import backend.BackendServer;
import support.TestBackend;

import static app.com.yarun.kangxi.KangxiTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the module does on entry besides showing its home: it sends the practice records a session
 * left unsent (also one whose last upload found no server), and caches the practice log the server
 * has.
 */
@RunWith(RobolectricTestRunner.class)
public class NextEntryTest {

    @Test
    public void leftRecordsAreSentToTheirEvaluationsAndOneTheServerRefusesIsDropped() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13700002001");
        PrescriptionInfo running = kx.running(1);
        IPracticeLogic practice = kx.logic(IPracticeLogic.class);
        // Three records go in: one for the running schedule, one for a schedule id the server does
        // not know, and one of courses type 1 for ids 555/556. After entry only the unknown one is
        // gone, which is why kept holds 2.
        practice.insert(left(running.getUprescriptionid(), running.getUprescriptionscheduleid()));
        // a schedule the server does not know (any more)
        practice.insert(left(running.getUprescriptionid(), 987654));
        // left sets courses type 0, so this record is the only one of type 1, and the test expects
        // it to be kept as well.
        CacheEvaluationReq general = left(555, 556);
        general.setCoursesType(1);
        practice.insert(general);

        enter(kx, "13700002001");
        // Entry does its uploads in the background, so this loop only waits until nothing is
        // queued for upload, whether a record was accepted or dropped.
        runUntil(() -> practice.queryToUploadData().isEmpty());

        List<CacheEvaluationReq> kept = practice.queryAllEvaluation();
        assertEquals(2, kept.size());
        // A non-null result means the record for the running schedule is still stored locally
        // after its upload.
        assertTrue(practice.queryByCourseIdOrActionIds(running.getUprescriptionid(), running.getUprescriptionscheduleid()) != null);
        assertTrue(practice.queryByCourseIdOrActionIds(555, 556) != null);
        // Querying the home module again should now show the second schedule's label, so the first
        // schedule counts as practised on the server.
        kx.logic(ICoursesLogic.class).homePageUserPrescriptionScheduleModule(1);
        assertEquals("第2次训练", ((HomePagePrescriptionInfo) kx.await(130001036)).getUprescriptionschedulestr());
    }

    @Test
    public void thePractisedDaysAreCachedFromTheServer() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13700002002");
        PrescriptionInfo running = kx.running(1);
        IPracticeLogic practice = kx.logic(IPracticeLogic.class);
        // practised on another device: on the server only
        practice.prescriptionEvaluation(left(running.getUprescriptionid(), running.getUprescriptionscheduleid()).getEvaluationReqBody());
        // Every prescriptionEvaluation call in this file is followed by an await on this same code
        // before anything is checked.
        kx.await(50001069);
        assertTrue(practice.getPracticeLog(null).isEmpty());

        enter(kx, "13700002002");
        runUntil(() -> !practice.getPracticeLog(null).isEmpty());

        // The month key uses yyyy-MM with a US locale, so it has ASCII digits. The record was
        // posted today, so it lands in the current month.
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date());
        List<List<DayLogData>> days = practice.getPracticeLog(month);
        // One practised day, whose first entry is the schedule posted above, and one index row for
        // the month.
        assertEquals(1, days.size());
        assertEquals(running.getUprescriptionscheduleid(), days.get(0).get(0).getScheduleid());
        assertEquals(1, practice.queryExistMonthIndex(month).size());
    }

    @Test
    public void aScheduleLaterPractisedElsewhereJoinsTheCachedMonth() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        // A fresh phone number gives a person with no records left over from other tests.
        String phone = TestBackend.newPhone();
        kx.login(phone);
        IPracticeLogic practice = kx.logic(IPracticeLogic.class);
        PrescriptionInfo first = kx.running(1);
        practice.prescriptionEvaluation(left(first.getUprescriptionid(), first.getUprescriptionscheduleid()).getEvaluationReqBody());
        kx.await(50001069);
        enter(kx, phone);
        runUntil(() -> !practice.getPracticeLog(null).isEmpty());

        // the next schedule, practised on another device the same day
        PrescriptionInfo second = kx.running(1);
        practice.prescriptionEvaluation(left(second.getUprescriptionid(), second.getUprescriptionscheduleid()).getEvaluationReqBody());
        kx.await(50001069);
        // The month is already cached from the first entry, so this second entry has to add to it.
        // get(0) below cannot fail, because that day already exists.
        enter(kx, phone);
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date());
        runUntil(() -> practice.getPracticeLog(month).get(0).size() == 2);
        // Two index rows for the month, one for each schedule practised that day.
        assertEquals(2, practice.queryExistMonthIndex(month).size());
    }

    @Test
    public void aPracticeWhoseLastUploadFoundNoServerIsSentOnTheNextEntry() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        // PlayerSession walks the player screens from the home activity and clicks through the
        // session.
        PlayerSession session = new PlayerSession(kx);
        String phone = TestBackend.newPhone();
        MainFragmentActivity main = enter(kx, phone);
        // Records carry the local user's id, so the session starts only once entry has stored it.
        TestBackend.await(() -> CommonUtils.getLocalUserInfo().getId() != null);
        session.fromHome(main);
        View hardest = session.lastBorgAnswer();

        // The server can't be reached when the last answer goes up.
        int port = BackendServer.stop();
        hardest.performClick();
        // The failed upload is seen as code 50001071 turning up among the codes kx has received.
        session.runUntil(30, () -> kx.codes().contains(50001071));
        BackendServer.ensureStarted(port);

        // The next entry sends it: the practised schedule is done, the tile opens the next one.
        MainFragmentActivity next = enter(kx, phone);
        IPracticeLogic practice = kx.logic(IPracticeLogic.class);
        // Leaving the upload queue empty shows that the record kept from the failed upload went
        // out on this entry.
        runUntil(() -> practice.queryToUploadData().isEmpty());
        // Clicking the aerobic tile must open PrescriptionSchemeActivity with the second
        // schedule's label in memory storage.
        next.findViewById(R.id.aerobic_lin_lay).performClick();
        started(next, PrescriptionSchemeActivity.class);
        assertEquals("第2次训练", StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr"));
    }

    /** A finished session's record as the player keeps it until it is sent. */
    private static CacheEvaluationReq left(int prescriptionId, int scheduleId) {
        // A finished record: all main actions done, a Borg answer of 15 and a practice time of
        // 600. With isDone 1 and the local user's id, entry treats it as left unsent.
        PrescriptionRecordRegBody record = new PrescriptionRecordRegBody();
        record.setUcourseid(prescriptionId);
        record.setScheduleid(scheduleId);
        record.setIsAllActionMain(1);
        record.setBorgAnswerstr(15);
        record.setPracticeTime(600);
        CacheEvaluationReq cached = new CacheEvaluationReq();
        // This needs a logged-in user, so left may only be called after login or entry.
        cached.setUserId(CommonUtils.getLocalUserInfo().getId());
        cached.setUcourseId(prescriptionId);
        cached.setScheduleId(scheduleId);
        cached.setIsDone(1);
        cached.setCoursesType(0);
        cached.setEvaluationReqBody(record);
        return cached;
    }

    /** The module's entry from the app's home, with the person's data. */
    private static MainFragmentActivity enter(KangxiTestSupport kx, String phone) {
        shadowOf(kx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The person's data travels as extras, with height and weight as doubles and sex as an
        // int.
        Intent intent = new Intent(kx.app, MainFragmentActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("birthday", "1985-09-09");
        intent.putExtra("sex", 1);
        intent.putExtra("height", 170.0);
        intent.putExtra("weight", 60.5);
        // setup() takes the activity through create, start and resume, so the entry work has begun
        // when this returns.
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds. Each one advances the paused main looper by 100 ms and sleeps 10 ms
        // so background threads can post back, giving about 100 s of looper time before giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checking again after the loop lets a condition first met in the last round pass.
        if (!done.getAsBoolean()) {
            fail("the entry did not get there");
        }
    }
}
