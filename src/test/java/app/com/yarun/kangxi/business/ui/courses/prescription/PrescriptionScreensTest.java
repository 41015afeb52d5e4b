/*
 * Robolectric tests for the screens between a prescription and its player: the schedule list, the
 * scheme of one schedule with its practice button, an action's detail page, and the scheme tab
 * adapter on its own. Tests that use the server first call login, which sets the fields kx and
 * running, and then open screens with schedules or scheme, which build the activity from intent
 * extras and wait with TestBackend.await until its lists are filled. Practice taps go through
 * goPractice, which sleeps past the double-tap guard, and results are read from started intents,
 * dialogs, memory storage and the latest toast. BackendServer stop and ensureStarted take the
 * server away and back for the retry case.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.ui.adapter.prescription.PrescriptionSchemeAdapter;
import app.com.yarun.kangxi.business.ui.adapter.prescription.PrescriptionSchemeTabAdapter;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.PermissionsActivity;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import backend.BackendServer;
import support.TestBackend;

import static app.com.yarun.kangxi.KangxiTestSupport.dialogWith;
import static app.com.yarun.kangxi.KangxiTestSupport.row;
import static app.com.yarun.kangxi.KangxiTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A prescription's schedule list, the scheme of a schedule with its "去练习" (media download with
 * progress, then the play modes; a refused "去练习" can be tapped again) and an action's detail,
 * against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionScreensTest {

    /**
     * Both fields are set by login; the adapter-only test never calls it and leaves them null.
     */
    private KangxiTestSupport kx;
    /**
     * Several tests change this prescription before a screen is built from it, so each screen sees
     * the changed copy.
     */
    private PrescriptionInfo running;

    @Test
    public void theScheduleListOpensTheNextUnfinishedSchedule() throws Exception {
        login();
        // Sends an evaluation with isAllActionMain 1 for the running schedule and waits for
        // 50001069 before the list is opened, so the list loads with the first schedule already
        // done.
        PrescriptionRecordRegBody done = new PrescriptionRecordRegBody();
        done.setUcourseid(running.getUprescriptionid());
        done.setScheduleid(running.getUprescriptionscheduleid());
        done.setIsAllActionMain(1);
        kx.logic(IPracticeLogic.class).prescriptionEvaluation(done);
        kx.await(50001069);

        PrescriptionScheduleActivity schedules = schedules();
        RecyclerView list = schedules.findViewById(R.id.rv_prescription_type_list);
        assertEquals("第1次训练", row(list, 0, R.id.tv_course_name));
        assertEquals("已完成", row(list, 0, R.id.tv_is_done));
        assertEquals("未完成", row(list, 1, R.id.tv_is_done));

        // ready_to_go opens the next unfinished schedule, here the second one, because the first
        // was marked done above.
        schedules.findViewById(R.id.ready_to_go_ll).performClick();
        Intent next = started(schedules, PrescriptionSchemeActivity.class);
        assertEquals("第2次训练", next.getStringExtra("intent_uprescriptionschedulestr"));
        // Row 2 is a schedule after the next one, so it opens its scheme with the next-button flag
        // off.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.prescription_type_list_rl).performClick();
        Intent later = started(schedules, PrescriptionSchemeActivity.class);
        // The default passed is true, so the assertion only passes if the extra was put in as
        // false.
        assertFalse(later.getBooleanExtra("intent_prescription_next_button", true));
        // a schedule that is not the next one has no "去练习"
        PrescriptionSchemeActivity scheme = Robolectric.buildActivity(PrescriptionSchemeActivity.class, later).setup().get();
        // A scheme screen built from that same intent hides its practice button.
        assertEquals(View.GONE, scheme.findViewById(R.id.go_practice_ll).getVisibility());
    }

    @Test
    public void goPracticeDownloadsWithProgressAndAnActionsDetailPlaysItsVideo() throws Exception {
        login();
        // Gives the data directory 100000 blocks total, free and available, so StatFs queries on
        // it report space during the download.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // Every media source gets a duration of 1000 and a preparation delay of 0, so the detail
        // page's video can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PrescriptionScheduleActivity schedules = schedules();
        RecyclerView list = schedules.findViewById(R.id.rv_prescription_type_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prescription_type_list_rl).performClick();
        Intent intent = started(schedules, PrescriptionSchemeActivity.class);
        // The default passed is false, so a true here can only come from the extra itself.
        assertTrue(intent.getBooleanExtra("intent_prescription_next_button", false));
        PrescriptionSchemeActivity scheme = Robolectric.buildActivity(PrescriptionSchemeActivity.class, intent).setup().get();

        // the scheme page exists once the scheme answer came
        TestBackend.await(() -> scheme.findViewById(R.id.rv_prescription_scheme) != null);
        // warm-up, practice and relax, each under its header
        RecyclerView actions = scheme.findViewById(R.id.rv_prescription_scheme);
        // Seven rows are the three section headers plus four actions: one warm-up, two practice
        // and one relax, matching "4个动作".
        TestBackend.await(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 7);
        assertEquals("4个动作", ((TextView) scheme.findViewById(R.id.statistics_tv)).getText().toString());
        assertEquals("热身·1个", row(actions, 0, R.id.tv_des));
        assertEquals("原地踏步·1组", row(actions, 1, R.id.tv_action_name));
        assertEquals("练习·2个", row(actions, 2, R.id.tv_des));
        assertEquals("快走·3组", row(actions, 3, R.id.tv_action_name));

        scheme.findViewById(R.id.go_practice_ll).performClick();
        // The download notice is confirmed first; the play-mode dialog only appears after that.
        dialogWith(scheme, R.string.download_hint).findViewById(R.id.positiveButton).performClick();
        Dialog mode = dialogWith(scheme, R.string.video_hint);
        // Progress shows one decimal place, so text such as "已经下载100.0%" matches the pattern.
        assertTrue(((TextView) scheme.findViewById(R.id.tv_download)).getText().toString().matches("已经下载\\d+\\.\\d%"));
        // The negative button of the mode dialog leads to PrescriptionVideoAudioShowActivity; the
        // main screen's tests take the positive button to PrescriptionBindVideoAudioShowActivity.
        mode.findViewById(R.id.negativeButton).performClick();
        started(scheme, PrescriptionVideoAudioShowActivity.class);
        // The practice result is handed over through memory storage under
        // "intent_practice_result", not in the intent, so it is read from there.
        NewPracticeResult exercise = (NewPracticeResult) StorageMgr.getInstance().getMemStorage().getObject("intent_practice_result");
        assertEquals(running.getUprescriptionscheduleid(), exercise.getScheduleid());

        // Row 3 is the "快走" action row, so its detail page is the one opened.
        actions.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout_div).performClick();
        PrescriptionSchemeDetailActivity detail = Robolectric.buildActivity(PrescriptionSchemeDetailActivity.class,
                started(scheme, PrescriptionSchemeDetailActivity.class)).setup().get();
        assertEquals("快走", ((TextView) detail.findViewById(R.id.tv_action_name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_function)).getText().toString().startsWith("抬头挺胸"));
        // the downloaded demo video plays on a tap
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.video_play_iv).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.video_mask_rl).getVisibility());
        assertTrue(((IjkVideoView) detail.findViewById(R.id.ijkview)).isPlaying());
    }

    @Test
    public void aSchemeWithoutRelaxActionsKeepsItsSectionsWhenItsListIsTakenAgain() {
        // Only a context is given; null is passed as the second constructor argument.
        PrescriptionSchemeTabAdapter tabs = new PrescriptionSchemeTabAdapter(RuntimeEnvironment.getApplication(), null);
        HashMap<String, List<PrescriptionSchemeInfo>> data = new HashMap<>();
        // Both actions are put under "class", with movement types 1 and 2; the expected rows below
        // place them in warm-up and practice.
        data.put("class", new ArrayList<>(Arrays.asList(action("原地踏步", 1), action("快走", 2))));
        tabs.refreshData(data);
        // The first getData result is thrown away; the call is made so a second one can be
        // compared with the sections it already built.
        tabs.getData();
        // The warm-up list is kept from after the first call to check that the second call leaves
        // it intact.
        List<PrescriptionSchemeInfo> warmUp = tabs.getM4TvData().get("热身");

        // taken again, as a later scheme answer does
        List<PrescriptionSchemeInfo> list = tabs.getData();
        StringBuilder rows = new StringBuilder();
        for (PrescriptionSchemeInfo info : list) {
            // Rows with an empty actionType are printed by title, the others by their header text,
            // giving one word per row.
            rows.append(info.actionType.isEmpty() ? info.getTitle() : info.getActionHeadDesc()).append(' ');
        }
        // Each section appears once after the second call, including relax with 0 actions, so
        // repeated calls don't add sections.
        assertEquals("热身·1个 原地踏步 练习·1个 快走 放松·0个 ", rows.toString());
        assertEquals("原地踏步", warmUp.get(0).getTitle());
        // the empty section's title is still shown as a title
        PrescriptionSchemeAdapter shown = new PrescriptionSchemeAdapter(RuntimeEnvironment.getApplication());
        shown.refreshData(list);
        // Row 0 is the warm-up header and row 4 the empty relax header, so equal view types show
        // the empty section still renders as a header.
        assertEquals(shown.getItemViewType(0), shown.getItemViewType(4));
    }

    @Test
    public void theSchemeScreenCanBeRecreatedWithItsSchemePage() throws Exception {
        login();
        // -1000 is the schedule id the main screen's home tile puts in, as its test checks.
        Intent intent = new Intent(kx.app, PrescriptionSchemeActivity.class)
                .putExtra("intent_uprescriptionscheduleid", -1000)
                .putExtra("intent_prescriptioninfo", running);
        ActivityController<PrescriptionSchemeActivity> screen = Robolectric.buildActivity(PrescriptionSchemeActivity.class, intent).setup();
        // The scheme page is only looked for after the scheme answer has arrived.
        TestBackend.await(() -> screen.get().findViewById(R.id.rv_prescription_scheme) != null);

        // as after a configuration change: the page fragment is made again by the system
        screen.recreate();

        // The recreated screen must show its scheme list again without the test waiting for a new
        // answer.
        assertTrue(screen.get().findViewById(R.id.rv_prescription_scheme) != null);
    }

    @Test
    public void aPlanWithoutActionsRefusesEachTapAndClosesTheWait() throws Exception {
        login();
        // An empty action list makes every practice tap refused.
        running.setActionInfos(new ArrayList<>());
        PrescriptionSchemeActivity scheme = scheme();

        // Two taps, each past the double-tap guard, so the second is refused on its own and not
        // dropped as a double tap.
        goPractice(scheme);
        goPractice(scheme);

        assertEquals(scheme.getString(R.string.practice_detail_exception), toast());
        // The most recently created dialog must be closed, so a refused tap doesn't leave a wait
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadInfoRequestCanBeTriedAgain() throws Exception {
        login();
        // a prescription the server no longer has
        running.setUprescriptionid(running.getUprescriptionid() + 1000);
        // The scheme loads from the running prescription's other fields, while the download
        // information request uses the changed id.
        PrescriptionSchemeActivity scheme = scheme();

        // Toasts from earlier screens count too, so the count before the taps is the baseline.
        int shown = ShadowToast.shownToastCount();
        goPractice(scheme);
        // Each tap must add exactly one toast; waiting for shown + 2 after the second tap shows it
        // was not ignored.
        TestBackend.await(() -> ShadowToast.shownToastCount() == shown + 1);
        goPractice(scheme);
        TestBackend.await(() -> ShadowToast.shownToastCount() == shown + 2);

        assertEquals(scheme.getString(R.string.practice_get_download_fail), toast());
    }

    @Test
    public void aPracticeRefusedForStoragePermissionGoesOnOnceGranted() throws Exception {
        login();
        // Storage is denied here, after login granted it, so the first tap is sent to
        // PermissionsActivity.
        shadowOf(kx.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        PrescriptionSchemeActivity scheme = scheme();

        goPractice(scheme);
        started(scheme, PermissionsActivity.class);
        shadowOf(kx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // goPractice sleeps first, so this tap is not swallowed by the guard after the earlier
        // one.
        goPractice(scheme);

        // Reaching the download notice shows the practice went on once permission was granted.
        dialogWith(scheme, R.string.download_hint);
    }

    @Test
    public void aPracticeThatFoundNoServerCanBeTriedAgain() throws Exception {
        login();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        PrescriptionSchemeActivity scheme = scheme();

        int shown = ShadowToast.shownToastCount();
        // stop returns the port the server used, so it can be started again on the same port and
        // the app's address stays valid.
        int port = BackendServer.stop();
        goPractice(scheme);
        // Exactly one new toast reports the failed request while the server is down.
        TestBackend.await(() -> ShadowToast.shownToastCount() == shown + 1);
        BackendServer.ensureStarted(port);
        goPractice(scheme);

        dialogWith(scheme, R.string.download_hint);
    }

    /** A new module user and the running aerobic prescription, as the home tile finds it. */
    private void login() throws Exception {
        kx = new KangxiTestSupport();
        kx.login(TestBackend.newPhone());
        // Storage is granted up front so the practice flows don't stop at PermissionsActivity
        // unless a test denies it again.
        shadowOf(kx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        running = kx.running(1);
    }

    /** The scheme of the running prescription's next schedule as its home tile opens it, loaded. */
    private PrescriptionSchemeActivity scheme() {
        Intent intent = new Intent(kx.app, PrescriptionSchemeActivity.class)
                .putExtra("intent_uprescriptionscheduleid", -1000)
                .putExtra("intent_prescriptioninfo", running);
        PrescriptionSchemeActivity scheme = Robolectric.buildActivity(PrescriptionSchemeActivity.class, intent).setup().get();
        // the scheme page exists once the scheme answer came
        TestBackend.await(() -> scheme.findViewById(R.id.rv_prescription_scheme) != null);
        RecyclerView actions = scheme.findViewById(R.id.rv_prescription_scheme);
        // Waits for at least one row, so taps in the tests act on a filled scheme and not on an
        // empty list.
        TestBackend.await(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() > 0);
        return scheme;
    }

    /**
     * Only title and movement type are set; the adapter puts the row in a section by movement
     * type.
     */
    private static PrescriptionSchemeInfo action(String title, int movementType) {
        PrescriptionSchemeInfo info = new PrescriptionSchemeInfo();
        info.setTitle(title);
        info.setMovementType(movementType);
        return info;
    }

    /** The text of the module's toast shown last. */
    private static String toast() {
        // Reads the text from the toast's own view by tvTextToast, so it only works for toasts
        // built with that layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    /** Taps "去练习" once the double-tap guard (on the real clock) has passed. */
    private static void goPractice(PrescriptionSchemeActivity scheme) throws InterruptedException {
        // The extra 100 ms is a margin past MIN_CLICK_DELAY_TIME; without the sleep a tap right
        // after another would be dropped by the guard.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 100);
        scheme.findViewById(R.id.go_practice_ll).performClick();
    }

    /** The schedule list as the prescription list's cover opens it (MainFragmentActivity, 130001014), loaded. */
    private PrescriptionScheduleActivity schedules() {
        Intent intent = new Intent(kx.app, PrescriptionScheduleActivity.class)
                .putExtra("intent_intro", running.getIntro())
                .putExtra("intent_uprescriptionid", running.getUprescriptionid())
                .putExtra("intent_uprescriptionschedule_title", running.getTitle());
        Bundle b = new Bundle();
        // The prescription goes in through a Bundle, next to the plain string and number extras
        // put on the intent.
        b.putParcelable("intent_prescriptioninfo", running);
        intent.putExtras(b);
        PrescriptionScheduleActivity schedules = Robolectric.buildActivity(PrescriptionScheduleActivity.class, intent).setup().get();
        RecyclerView list = schedules.findViewById(R.id.rv_prescription_type_list);
        // Waits until row 2 has a view holder, since tests tap the third row and read the first
        // two.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        return schedules;
    }
}
