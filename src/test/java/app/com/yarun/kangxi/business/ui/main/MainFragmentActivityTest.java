/*
 * Robolectric tests for MainFragmentActivity as entered with a phone number and body data. Each
 * test calls enter, which builds the activity for a new phone and waits until the module has
 * logged in, keeping the screen in main. Tests then tap home tiles, the prescription lists of the
 * courses tab reached through list, and quick start buttons, and check the intents started, the
 * dialogs shown and the values left in memory storage. KangxiEndpoints.prescribe adds
 * prescriptions for a phone on the server, and BackendServer stop and ensureStarted take the
 * server away and back for the retry case.
 */
package app.com.yarun.kangxi.business.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.manager.UserInfoCacheManager;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.PermissionsActivity;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionBindVideoAudioShowActivity;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionScheduleActivity;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionSchemeActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import backend.BackendServer;
import backend.KangxiEndpoints;
import support.TestBackend;

import static app.com.yarun.kangxi.KangxiTestSupport.dialogWith;
import static app.com.yarun.kangxi.KangxiTestSupport.row;
import static app.com.yarun.kangxi.KangxiTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module's shell as the app's home tab starts it: its own login, home tiles, the prescription
 * lists and quick start, and logout on the way out, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    private KangxiTestSupport kx;
    /**
     * Set by enter; every test calls it before touching the screen.
     */
    private MainFragmentActivity main;

    @Test
    public void entryLogsTheModuleInAndBackLogsItOut() throws Exception {
        String phone = enter();
        UserInfo user = CommonUtils.getLocalUserInfo();
        // The login id is the phone passed in the intent, so the module logged in with the number
        // it was given.
        assertEquals(phone, user.getLoginid());
        // the person's height reached the server as sent
        assertEquals("170.0", user.getPhysiology().getHeight());
        assertEquals("我的运动", title());

        // right_btn switches the title to "运动处方", and each back press goes one step back: first to
        // "我的运动", then out of the activity.
        main.findViewById(R.id.right_btn).performClick();
        assertEquals("运动处方", title());
        main.onBackPressed();
        assertEquals("我的运动", title());
        main.onBackPressed();

        assertTrue(main.isFinishing());
        // A null local id after finishing shows that leaving the module logged it out.
        assertNull(CommonUtils.getLocalUserInfo().getId());
        // the server has ended that session too
        kx.count(0, 300);
        // The former user is put back into memory only to send one more request with that session
        // and wait for its answer under 10001002.
        UserInfoCacheManager.saveUserToMem(kx.app, user, 0);
        kx.logic(ILoginLogic.class).getHomeDetail();
        kx.await(10001002);
    }

    @Test
    public void homeTilesOpenTheSchemeOfTheRunningPrescriptionsNextSchedule() throws Exception {
        enter();
        main.findViewById(R.id.aerobic_lin_lay).performClick();
        Intent aerobic = started(main, PrescriptionSchemeActivity.class);
        // Home tiles pass -1000 as the schedule id, while the real schedule id travels inside the
        // parcelled prescription.
        assertEquals(-1000, aerobic.getIntExtra("intent_uprescriptionscheduleid", 0));
        PrescriptionInfo info = aerobic.getParcelableExtra("intent_prescriptioninfo");
        assertEquals("步行有氧处方", info.getTitle());
        assertTrue(info.getUprescriptionscheduleid() > 0);
        // The schedule label is read from memory storage, not from the intent's extras.
        assertEquals("第1次训练", StorageMgr.getInstance().getMemStorage().getString("intent_uprescriptionschedulestr"));

        main.findViewById(R.id.power_lin_lay).performClick();
        info = started(main, PrescriptionSchemeActivity.class).getParcelableExtra("intent_prescriptioninfo");
        assertEquals("上肢力量处方", info.getTitle());
    }

    @Test
    public void prescriptionListsPageAndOpenANotStartedOne() throws Exception {
        String phone = enter();
        for (int i = 1; i <= 9; i++) {
            // Nine strength prescriptions are added to the two the account starts with, making 11,
            // so the first page of 10 leaves one for a second page.
            KangxiEndpoints.prescribe(phone, "力量处方" + i, 2);
        }
        RecyclerView strength = list(0);
        RecyclerView aerobic = list(1);
        // 10 strength rows are the first page of 11; the aerobic list has its 2 prescriptions.
        TestBackend.await(() -> strength.getAdapter().getItemCount() == 10 && aerobic.getAdapter().getItemCount() == 2);
        assertEquals("上肢力量处方", row(strength, 0, R.id.tv_prescription_name));
        assertEquals("使用中", row(strength, 0, R.id.tv_prescription_state));
        // Only the prescription in use offers quick start; the not-started ones offer something
        // else, as the last test checks.
        assertEquals("快速开始", row(strength, 0, R.id.tv_go_next));
        assertEquals("下肢力量处方", row(strength, 1, R.id.tv_prescription_name));
        assertEquals("未开始", row(strength, 1, R.id.tv_prescription_state));

        // the next page comes when the list is scrolled to its end
        strength.smoothScrollToPosition(9);
        TestBackend.await(() -> strength.getAdapter().getItemCount() == 11);
        // a cover opens the schedule list
        assertEquals("力量处方9", row(strength, 10, R.id.tv_prescription_name));
        strength.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.iv_prescription_coverimage).performClick();
        assertEquals("力量处方9", started(main, PrescriptionScheduleActivity.class).getStringExtra("intent_uprescriptionschedule_title"));

        // opening a not-started one puts it first, in use, and the server keeps that
        main.findViewById(R.id.aerobic_layout).performClick();
        assertEquals("步行有氧处方", row(aerobic, 0, R.id.tv_prescription_name));
        assertEquals("间歇快走处方", row(aerobic, 1, R.id.tv_prescription_name));
        // go_next on the not-started row 1 opens it, and the wait below lasts until it has moved
        // to row 0.
        aerobic.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.go_next_ll).performClick();
        TestBackend.await(() -> "间歇快走处方".equals(row(aerobic, 0, R.id.tv_prescription_name)));
        assertEquals("使用中", row(aerobic, 0, R.id.tv_prescription_state));
        assertEquals("未开始", row(aerobic, 1, R.id.tv_prescription_state));
        main.onBackPressed();
        // Going back to the home tile and opening it again shows the server kept the new
        // prescription in use.
        main.findViewById(R.id.aerobic_lin_lay).performClick();
        PrescriptionInfo home = started(main, PrescriptionSchemeActivity.class).getParcelableExtra("intent_prescriptioninfo");
        assertEquals("间歇快走处方", home.getTitle());
    }

    @Test
    public void quickStartDownloadsTheMediaThenOffersThePlayModes() throws Exception {
        enter();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        RecyclerView strength = list(0);
        assertEquals("上肢力量处方", row(strength, 0, R.id.tv_prescription_name));

        strength.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        Dialog notice = dialogWith(main, R.string.download_hint);
        // four videos of 64 KB and three voices of 8 KB
        assertTrue(((TextView) notice.findViewById(R.id.message)).getText().toString().contains("0.3MB"));
        notice.findViewById(R.id.positiveButton).performClick();
        Dialog mode = dialogWith(main, R.string.video_hint);
        // The positive button of the mode dialog starts PrescriptionBindVideoAudioShowActivity.
        mode.findViewById(R.id.positiveButton).performClick();

        Intent player = started(main, PrescriptionBindVideoAudioShowActivity.class);
        // The player gets the plan detail as a parcelable extra, while the practice result's title
        // is read from memory storage.
        assertEquals("上肢力量处方", ((NewPracticePlanDetail) player.getParcelableExtra("intent_practice_plan_detail")).getTitle());
        assertEquals("第1次训练", ((NewPracticeResult) StorageMgr.getInstance().getMemStorage().getObject("intent_practice_result")).getTitle());
    }

    @Test
    public void aQuickStartRefusedForStoragePermissionGoesOnOnceGranted() throws Exception {
        enter();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        RecyclerView strength = list(0);
        assertEquals("上肢力量处方", row(strength, 0, R.id.tv_prescription_name));
        // Permissions are denied only after the list has loaded, so just the quick start tap runs
        // into the denial.
        shadowOf(kx.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        strength.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        started(main, PermissionsActivity.class);

        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100); // a user back from the permission screen
        shadowOf(kx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        strength.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        dialogWith(main, R.string.download_hint);
    }

    @Test
    public void aQuickStartThatFoundNoServerCanBeTriedAgain() throws Exception {
        enter();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        RecyclerView strength = list(0);
        assertEquals("上肢力量处方", row(strength, 0, R.id.tv_prescription_name));
        int shown = ShadowToast.shownToastCount();
        // stop returns the port so the server can come back on the same one, and the retry then
        // reaches it.
        int port = BackendServer.stop();
        strength.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        // One new toast must be shown for the failed request before the server is started again.
        TestBackend.await(() -> ShadowToast.shownToastCount() == shown + 1);
        BackendServer.ensureStarted(port);

        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100);
        // The same row's button is tapped again after the guard delay, and this time it reaches
        // the download notice.
        strength.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        dialogWith(main, R.string.download_hint);
    }

    @Test
    public void aSecondPrescriptionOpenedDownloadsItsOwnMedia() throws Exception {
        enter();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        RecyclerView strength = list(0);
        RecyclerView aerobic = list(1);
        assertEquals("上肢力量处方", row(strength, 0, R.id.tv_prescription_name));
        // The strength prescription's media is downloaded and its player started before the
        // aerobic one is opened.
        strength.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        dialogWith(main, R.string.download_hint).findViewById(R.id.positiveButton).performClick();
        dialogWith(main, R.string.video_hint).findViewById(R.id.positiveButton).performClick();
        started(main, PrescriptionBindVideoAudioShowActivity.class);

        // the aerobic one has other videos, which are offered for download in turn
        main.findViewById(R.id.aerobic_layout).performClick();
        assertEquals("步行有氧处方", row(aerobic, 0, R.id.tv_prescription_name));
        // A second download notice shows the aerobic prescription's media were not taken as
        // already downloaded.
        aerobic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_next_ll).performClick();
        dialogWith(main, R.string.download_hint).findViewById(R.id.positiveButton).performClick();
        dialogWith(main, R.string.video_hint).findViewById(R.id.positiveButton).performClick();
        Intent player = started(main, PrescriptionBindVideoAudioShowActivity.class);
        // The player started last carries the aerobic prescription's plan, not the strength one
        // started first.
        assertEquals("步行有氧处方", ((NewPracticePlanDetail) player.getParcelableExtra("intent_practice_plan_detail")).getTitle());
    }

    @Test
    public void notStartedRowsOfferToOpenThemAfterScrolling() throws Exception {
        String phone = enter();
        for (int i = 1; i <= 9; i++) {
            KangxiEndpoints.prescribe(phone, "力量处方" + i, 2);
        }
        RecyclerView strength = list(0);
        // Waits for the full first page of 10 rows before reading the labels.
        TestBackend.await(() -> strength.getAdapter().getItemCount() == 10);
        assertEquals("快速开始", row(strength, 0, R.id.tv_go_next));
        // the rows further down reuse the holders of rows scrolled away, the quick start's too
        for (int i = 1; i < 10; i++) {
            // Rows 1 to 9 must each say "开启处方", so a reused quick start holder doesn't keep its
            // old label.
            assertEquals("开启处方", row(strength, i, R.id.tv_go_next));
        }
    }

    /** The module's entry as HomePageWorkspace.toSport starts it, for a new phone, storage granted. */
    private String enter() throws Exception {
        kx = new KangxiTestSupport();
        // Clears any cached user, so the wait below only ends once the module has logged in again
        // for the new phone.
        UserInfoCacheManager.clearUserInfo(kx.app);
        shadowOf(kx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String phone = TestBackend.newPhone();
        // Phone, birthday, sex, height and weight are passed as extras; the first test checks the
        // phone and height reached the server.
        Intent intent = new Intent(kx.app, MainFragmentActivity.class)
                .putExtra("phone", phone).putExtra("birthday", "1985-09-09").putExtra("sex", 1)
                .putExtra("height", 170.0).putExtra("weight", 60.5);
        main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // The setup returns only after a local user id exists, so tests start from a logged-in
        // module.
        TestBackend.await(() -> CommonUtils.getLocalUserInfo().getId() != null);
        return phone;
    }

    /** The prescription list of the courses tab's page (0 strength, 1 aerobic). */
    private RecyclerView list(int page) {
        // The courses pager exists only after right_btn has opened the courses tab, so it is
        // opened on first use and awaited.
        if (main.findViewById(R.id.courses_viewpager) == null) {
            main.findViewById(R.id.right_btn).performClick();
            TestBackend.await(() -> main.findViewById(R.id.courses_viewpager) != null);
        }
        ViewPager pager = main.findViewById(R.id.courses_viewpager);
        // The list is taken from the view of the pager's fragment at the given page, 0 for
        // strength and 1 for aerobic.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv_prescription_list);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_tv)).getText().toString();
    }
}
