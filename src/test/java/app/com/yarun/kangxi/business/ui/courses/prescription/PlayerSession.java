package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.logic.courses.download.IDownloadLogic;
import app.com.yarun.kangxi.business.manager.UserInfoCacheManager;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticePlanDetail;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionCoursesResult;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import static app.com.yarun.kangxi.KangxiTestSupport.started;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A module user's running prescription made ready to play as the scheme screen's "去练习" does
 * (media downloaded, exercise fetched, handed over in memory and the intent), and the player run
 * on simulated time; or the player as the module's own screens start it (fromHome). Every sound
 * and video lasts a second.
 */
public final class PlayerSession {

    public final KangxiTestSupport kx;
    public final PrescriptionInfo running;
    public final PrescriptionCoursesResult exercise;

    public PlayerSession(String phone, int movementType) throws Exception {
        kx = new KangxiTestSupport();
        devices(kx.app);
        kx.login(phone);
        running = kx.running(movementType);
        IDownloadLogic download = kx.logic(IDownloadLogic.class);
        DownloadReqBody media = new DownloadReqBody();
        media.setUprescriptionid(running.getUprescriptionid());
        download.getPrescriptionDownloadInfo(media, true);
        download.initDownloadInfo((NewCourseDownloadInfo) kx.await(50001019));
        download.startDownLoad();
        kx.await(50001038);
        PracticeReqBody body = new PracticeReqBody();
        body.setUprescriptionid(running.getUprescriptionid());
        kx.logic(IPracticeLogic.class).startPrescriptionExercise(body);
        exercise = (PrescriptionCoursesResult) kx.await(50001066);
    }

    /** For the module user its entry (MainFragmentActivity) logs in: nothing is prepared by hand. */
    public PlayerSession(KangxiTestSupport kx) {
        this.kx = kx;
        running = null;
        exercise = null;
        devices(kx.app);
        // the module user a former test left in memory
        UserInfoCacheManager.clearUserInfo(kx.app);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        shadowOf(kx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void devices(Application app) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    /**
     * The player as the module's home starts it: the aerobic tile opens the running prescription's
     * scheme, whose "去练习" downloads the media and offers the play modes; 视频模式.
     */
    public PrescriptionBindVideoAudioShowActivity fromHome(Activity home) {
        home.findViewById(R.id.aerobic_lin_lay).performClick();
        PrescriptionSchemeActivity scheme = Robolectric.buildActivity(PrescriptionSchemeActivity.class,
                started(home, PrescriptionSchemeActivity.class)).setup().get();
        scheme.findViewById(R.id.go_practice_ll).performClick();
        KangxiTestSupport.dialogWith(scheme, R.string.download_hint).findViewById(R.id.positiveButton).performClick();
        KangxiTestSupport.dialogWith(scheme, R.string.video_hint).findViewById(R.id.positiveButton).performClick();
        return start(PrescriptionBindVideoAudioShowActivity.class, started(scheme, PrescriptionBindVideoAudioShowActivity.class));
    }

    /** The player's intent, its data handed over in memory as the scheme screen does. */
    public Intent handOver(Class<? extends Activity> player) {
        StorageMgr.MemStorage memory = StorageMgr.getInstance().getMemStorage();
        memory.save("intent_practice_result", exercise.getExercisePrescription());
        memory.save("intent_prescription_warmup", exercise.getScheduleInfoWarmupinfos());
        memory.save("intent_prescription_relax", exercise.getScheduleInfoRelaxinfos());
        memory.save("intent_prescription_heartrate_rules", exercise.getPrescriptionMovementInfos());
        NewPracticePlanDetail plan = new NewPracticePlanDetail();
        plan.setActions(running.convertActionInfos());
        plan.setTitle(running.getTitle());
        Intent intent = new Intent(kx.app, player);
        intent.putExtra("intent_practice_plan_detail", (Parcelable) plan);
        intent.putExtra("intent_uprescriptionid", running.getUprescriptionid());
        return intent;
    }

    public <T extends Activity> T start(Class<T> player) {
        return start(player, handOver(player));
    }

    public <T extends Activity> T start(Class<T> player, Intent intent) {
        // Robolectric reports the call state to a new listener at once, inside onCreate, where a
        // phone reports it afterwards; an ongoing call keeps that early report from resuming the
        // audio player before it has its course. The call ends once the screen is up.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) kx.app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        T screen = Robolectric.buildActivity(player, intent).setup().get();
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        return screen;
    }

    /** Lets the player run a second at a time until done holds; fails after maxSeconds. */
    public void runUntil(int maxSeconds, BooleanSupplier done) throws InterruptedException {
        for (int second = 0; second < maxSeconds; second++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(2);
        }
        if (!done.getAsBoolean()) {
            fail("not reached in " + maxSeconds + " s, messages " + kx.codes());
        }
    }

    /** Plays on to the last Borg question of the session and returns its hardest answer. */
    public View lastBorgAnswer() throws InterruptedException {
        runUntil(900, () -> dialogWith(R.id.finish_borg_l5_ll) != null);
        return dialogWith(R.id.finish_borg_l5_ll).findViewById(R.id.finish_borg_l5_ll);
    }

    /** Lets the player run for that many seconds. */
    public void run(int seconds) throws InterruptedException {
        for (int second = 0; second < seconds; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(2);
        }
    }

    /** The dialog on screen that holds the view, or null. */
    public static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }
}
