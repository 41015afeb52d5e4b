/*
 * Tests the home tab's daily summary and plan cards against the test backend. The first test
 * checks the empty state, then saves health info, records a high pressure reading and makes
 * CaseProxy report a change. The tab then shows the reading, its level and the plan cards, and the
 * level opens today's record as not on target. The second test goes through the sport module,
 * driven by KangxiTestSupport and PlayerSession, and expects the practised time on the sport card
 * on return. HomePageWorkspace is hosted in a bare FragmentActivity, and the started activities
 * are built from captured intents.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.view.workspace.health.statistics.MonitorCaseActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.TodayMonitorRecordActivity;
import com.telvevio.usercareapp.view.workspace.person.healthInfo.HealthInfoFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.com.yarun.kangxi.KangxiTestSupport;
import app.com.yarun.kangxi.business.ui.courses.prescription.PlayerSession;
import app.com.yarun.kangxi.business.ui.main.MainFragmentActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageWorkspaceTest {

    /**
     * Without health information there is no plan and the tab offers to get one; once it is saved
     * and a reading above the targets is taken, the tab shows the reading, its level and the plan
     * cards, and the reading opens as not on target.
     */
    @Test
    public void latestReadingLevelAndPlanCards() throws Exception {
        // This test uses TestBackend.start, not CoreTestSupport.start.
        Context context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomePageWorkspace.newInstance()).commitNow();
        View getPlan = activity.findViewById(R.id.btn_get_case);
        // With no health info yet, the backend has no plan. Once its answer arrives, the get-plan
        // button and the no-data note show.
        TestBackend.await(() -> getPlan.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data_today).getVisibility());
        // The get-plan button leads to the health info form. Only the started intent is checked.
        getPlan.performClick();
        assertEquals(HealthInfoFirstActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Saving health info (height only) comes first. Then a reading of 165/102 is recorded for
        // the current time.
        saveHealthInfo(context);
        Readings.pressure(context, 165, 102, new Date());
        // statusChanged makes the tab reload, and the new reading is then awaited.
        CaseProxy.getInstance(context).statusChanged();
        TextView result = activity.findViewById(R.id.tv_today_result);
        TestBackend.await(() -> "165/102".contentEquals(result.getText()));
        TextView level = activity.findViewById(R.id.btn_record_result);
        // The level given for 165/102 is 中度高血压.
        assertEquals("中度高血压", level.getText().toString());
        // the level's colour tints only the outline (screen mode leaves white white): the text sits on white
        assertEquals(PorterDuff.Mode.SCREEN, level.getBackgroundTintMode());
        // The background fill stays white.
        assertEquals(Color.WHITE, ((GradientDrawable) level.getBackground()).getColor().getDefaultColor());
        // The plan cards come with the day's programme, a separate answer.
        TestBackend.await(() -> activity.findViewById(R.id.action_monitor).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_diet).getVisibility());

        // The monitor card opens the plan's monitoring screen.
        activity.findViewById(R.id.action_monitor).performClick();
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonitorCaseActivity.class.getName(), plan.getComponent().getClassName());

        // Tapping the level opens today's monitor record, built here from the captured intent.
        level.performClick();
        Intent today = shadowOf(activity).getNextStartedActivity();
        TodayMonitorRecordActivity record = Robolectric.buildActivity(TodayMonitorRecordActivity.class, today).setup().get();
        TextView analysis = record.findViewById(R.id.tv_analysis_result);
        // The analysis is loaded, so the text is awaited until the target range 90-130 appears. It
        // must then also say 未达标.
        TestBackend.await(() -> analysis.getText().toString().contains("90-130"));
        assertTrue(analysis.getText().toString(), analysis.getText().toString().contains("未达标"));
        assertEquals("中度高血压", ((TextView) record.findViewById(R.id.tv_gxy_describe)).getText().toString());
        // The exception button shows for an off-target reading.
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_exception).getVisibility());
    }

    /**
     * A practice in the sport module, opened from the sport card, shows on the card on return: the
     * module sends the practised seconds and the tab reloads the day's programme.
     */
    @Test
    public void aPracticeInTheSportModuleShowsOnTheSportCard() throws Exception {
        // KangxiTestSupport sets up the sport module's app. PlayerSession drives a practice in it.
        KangxiTestSupport kx = new KangxiTestSupport();
        PlayerSession session = new PlayerSession(kx);
        String phone = TestBackend.newPhone();
        // The account is registered through the sport module's app context, so the tab and the
        // module use the same account.
        TestBackend.register(kx.app, phone, "secret12");
        saveHealthInfo(kx.app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomePageWorkspace.newInstance()).commitNow();
        View card = activity.findViewById(R.id.action_sport);
        TextView aerobic = card.findViewById(R.id.txt_action_done2);
        // Before any practice, the card shows 00:00 of aerobic time.
        TestBackend.await(() -> "00:00".contentEquals(aerobic.getText()));
        // the card opens the module with the phone the tab fetches with the person's account
        TestBackend.await(() -> phone.equals(MyLoginInfo.getInstance().phonenumber));
        card.performClick();
        MainFragmentActivity module = Robolectric.buildActivity(MainFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The module's local user gets an id only once its own sign-in has finished, so the
        // practice waits for it.
        TestBackend.await(() -> CommonUtils.getLocalUserInfo().getId() != null);
        // The practice starts from the module's home. Clicking the last Borg answer ends it, and
        // the tab is then expected to reload.
        session.fromHome(module);
        session.lastBorgAnswer().performClick();

        TestBackend.await(() -> !"00:00".contentEquals(aerobic.getText()));
        // The practised time appears as mm:ss with two digits each.
        assertTrue(aerobic.getText().toString(), aerobic.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    /**
     * Saves health info holding only a 1.70 height through PersonProxy, and blocks until the
     * backend answers.
     */
    private static void saveHealthInfo(Context context) {
        UserOtherInfo info = new UserOtherInfo();
        info.setHeight(1.70);
        // Null means no answer yet. Success stores the Boolean and failure stores the error code,
        // so the wait below ends either way.
        AtomicReference<Object> answer = new AtomicReference<>();
        PersonProxy.getInstance(context).saveUserOtherInfo(info, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                answer.set(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                answer.set(errorCode);
            }
        });
        TestBackend.await(() -> answer.get() != null);
    }
}
