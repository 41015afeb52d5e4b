/*
 * Sets up a monitoring programme through the backend proxies and checks that the monitoring-plan
 * screen shows the plan's targets and measuring frequency. Saving health information with a height
 * comes first. Then the programme action is fetched, and its monitor id is passed to the screen as
 * the "id" extra. One AtomicReference carries each callback's answer to the waiting test thread
 * and is cleared between the two calls.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.ProgrammeAction;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import support.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MonitorCaseActivityTest {

    /** Once the health information is saved the programme names a plan, shown with its targets. */
    @Test
    public void programmePlanShowsItsTargetsAndFrequency() throws Exception {
        Context context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
        AtomicReference<Object> answer = new AtomicReference<>();
        UserOtherInfo info = new UserOtherInfo();
        info.setHeight(1.70);
        // Either callback fills the reference, so the wait ends on success or on an error code;
        // the save result itself is not asserted.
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
        // Cleared so that the next wait ends only on the programme answer and not on the leftover
        // save result.
        answer.set(null);
        ServiceActivityProxy.getInstance(context).getProgrammeAction(new ResultBeanCallback<ProgrammeAction>() {
            @Override
            public void onGetDataSuccess(ProgrammeAction result) {
                answer.set(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                // A failure stores a string, which makes the cast to ProgrammeAction below throw
                // and ends the test.
                answer.set(errorCode + " " + rawCode);
            }
        });
        TestBackend.await(() -> answer.get() != null);
        String planId = ((ProgrammeAction) answer.get()).getProgrammemonitorId();

        Activity activity = Robolectric.buildActivity(MonitorCaseActivity.class,
                new Intent(context, MonitorCaseActivity.class).putExtra("id", planId)).setup().get();
        TextView pressure = activity.findViewById(R.id.tv_blood_pressure_target);
        // The targets load after setup; the wait ends once the systolic line is shown, and the
        // other two texts are read after it.
        TestBackend.await(() -> pressure.getText().toString().startsWith("收缩压"));
        assertEquals("收缩压：90~130\n舒张压：60~80", pressure.getText().toString());
        assertEquals("空腹：4.4~7.0\n餐后：4.4~10.0",
                ((TextView) activity.findViewById(R.id.tv_blood_sugar_target)).getText().toString());
        assertEquals("每天测量2次，每周测量3天",
                ((TextView) activity.findViewById(R.id.tv_blood_sugar_rate)).getText().toString());
    }
}
