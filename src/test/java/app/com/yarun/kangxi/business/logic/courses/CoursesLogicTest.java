package app.com.yarun.kangxi.business.logic.courses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.criteria.ScrollPageableCriteria;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionScheduleInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.model.prescription.req.PrescriptionScheduleReq;
import app.com.yarun.kangxi.business.ui.adapter.prescription.PrescriptionSchemeTabAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Home tiles, prescription lists with paging and opening, schedule list and scheme, against the
 * stand-in, through the module's courses logic as its screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesLogicTest {

    @Test
    public void homeTilesOpenTheRunningPrescriptionsNextSchedule() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000011");
        ICoursesLogic courses = kx.logic(ICoursesLogic.class);

        courses.homePageUserPrescriptionScheduleModule(1);
        HomePagePrescriptionInfo aerobic = (HomePagePrescriptionInfo) kx.await(130001036);
        courses.homePageUserPrescriptionScheduleModule(2);
        HomePagePrescriptionInfo strength = (HomePagePrescriptionInfo) kx.await(130001036);

        assertEquals("步行有氧处方", aerobic.getTitle());
        assertEquals("第1次训练", aerobic.getUprescriptionschedulestr());
        PrescriptionInfo first = aerobic.getPrescriptionScheduleModuleInfos().get(0);
        assertEquals(1, first.getMovementType());
        assertTrue(first.getUprescriptionscheduleid() > 0);
        assertEquals("上肢力量处方", strength.getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void prescriptionListPagesAndOpeningMakesTheOtherOneWait() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000012");
        ICoursesLogic courses = kx.logic(ICoursesLogic.class);

        ScrollPageableCriteria page1 = criteria(1);
        courses.findPrescription(130001001, page1);
        ResultMessageAction result = (ResultMessageAction) kx.await(130001003);
        assertEquals(130001001, result.getActionId());
        assertSame(page1, result.getCriteria());
        RequestResult<List<PrescriptionInfo>> first = (RequestResult<List<PrescriptionInfo>>) result.getResultData();
        assertEquals(2, first.getPageableInfo().getTotalPages());
        assertEquals("步行有氧处方", first.getResult().get(0).getTitle());
        assertEquals(1, first.getResult().get(0).getState());

        courses.findPrescription(130001001, criteria(2));
        PrescriptionInfo waiting = ((RequestResult<List<PrescriptionInfo>>) ((ResultMessageAction) kx.await(130001003)).getResultData()).getResult().get(0);
        assertEquals("间歇快走处方", waiting.getTitle());
        assertEquals(2, waiting.getState());

        courses.openPrescription(waiting);
        assertEquals(130001007, ((ResultMessageAction) kx.await(130001007)).getActionId());

        courses.findPrescription(130001002, criteria(1));
        PrescriptionInfo running = ((RequestResult<List<PrescriptionInfo>>) ((ResultMessageAction) kx.await(130001003)).getResultData()).getResult().get(0);
        assertEquals("间歇快走处方", running.getTitle());
        assertEquals(1, running.getState());
        courses.findPrescription(130001002, criteria(2));
        PrescriptionInfo before = ((RequestResult<List<PrescriptionInfo>>) ((ResultMessageAction) kx.await(130001003)).getResultData()).getResult().get(0);
        assertEquals("步行有氧处方", before.getTitle());
        assertEquals(2, before.getState());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scheduleListAndSchemeSections() throws Exception {
        KangxiTestSupport kx = new KangxiTestSupport();
        kx.login("13800000013");
        ICoursesLogic courses = kx.logic(ICoursesLogic.class);
        courses.findPrescription(130001001, criteria(1));
        PrescriptionInfo prescription = ((RequestResult<List<PrescriptionInfo>>) ((ResultMessageAction) kx.await(130001003)).getResultData()).getResult().get(0);

        PrescriptionScheduleReq req = new PrescriptionScheduleReq();
        req.setCurrentPageno(1);
        req.setUprescriptionid(prescription.getUprescriptionid());
        courses.findPrescriptionSchedule(req);
        ResultMessageAction scheduleResult = (ResultMessageAction) kx.await(130001005);
        assertSame(req, scheduleResult.getCriteria());
        List<PrescriptionScheduleInfo> schedules = ((RequestResult<List<PrescriptionScheduleInfo>>) scheduleResult.getResultData()).getResult();
        assertEquals(3, schedules.size());
        assertEquals("第1次训练", schedules.get(0).getUprescriptionschedulestr());

        courses.findPrescriptionScheme(schedules.get(0).getUprescriptionscheduleid());
        List<PrescriptionSchemeInfo> scheme = (List<PrescriptionSchemeInfo>) kx.await(130001009);
        // The scheme screen lists the actions under warm-up, practice and relax headers.
        HashMap<String, List<PrescriptionSchemeInfo>> data = new HashMap<>();
        data.put("class", scheme);
        PrescriptionSchemeTabAdapter tabs = new PrescriptionSchemeTabAdapter(kx.app, null);
        tabs.refreshData(data);
        List<PrescriptionSchemeInfo> rows = tabs.getData();
        assertEquals(7, rows.size());
        assertEquals("热身·1个", rows.get(0).getActionHeadDesc());
        assertEquals("原地踏步", rows.get(1).getTitle());
        assertEquals("练习·2个", rows.get(2).getActionHeadDesc());
        assertEquals("放松·1个", rows.get(5).getActionHeadDesc());
        assertEquals("拉伸放松", rows.get(6).getTitle());
    }

    private static ScrollPageableCriteria criteria(int page) {
        ScrollPageableCriteria criteria = new ScrollPageableCriteria();
        criteria.setCurrentPageno(page);
        criteria.setEachPageRows(1);
        criteria.setMovementType(1);
        return criteria;
    }
}
