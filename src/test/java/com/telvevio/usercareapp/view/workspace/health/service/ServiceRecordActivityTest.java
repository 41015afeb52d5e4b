/*
 * Walks the service-record screen for the prepared person. It finds the year that holds the latest
 * follow-up and checks that tapping the hypertension record starts FollowTableGxyActivity. It then
 * stores an evaluation for the newest record and reopens it read-only. The same ActivityController
 * is paused and resumed so the list reloads, and the evaluation written at row 0 is what the
 * second evaluation screen must show.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;
import com.telvevio.usercareapp.view.workspace.health.FollowTableGxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceRecordActivityTest {

    @Test
    public void recordOpensItsFormAndItsEvaluationIsStoredThenShown() throws Exception {
        Context context = CoreTestSupport.start();
        ActivityController<ServiceRecordActivity> controller = Robolectric.buildActivity(ServiceRecordActivity.class,
                new Intent(context, ServiceRecordActivity.class).putExtras(ServiceScreens.person(context))).setup();
        ServiceRecordActivity records = controller.get();
        ListView list = records.findViewById(R.id.list);
        // the latest follow-up was 20 days ago: in January that is last year
        Calendar followUp = Calendar.getInstance();
        followUp.add(Calendar.DAY_OF_YEAR, -20);
        // Twenty days back lands in the previous year only within the first 20 days of January,
        // and then the screen is stepped back one year. For example, on 10 January, twenty days
        // back is 21 December.
        if (followUp.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            CoreTestSupport.click(records.findViewById(R.id.img_turn_left));
        }
        // newest first: the TCM form, then the hypertension form of the same follow-up
        TestBackend.await(() -> list.getAdapter().getCount() >= 2);
        assertTrue(ServiceScreens.text(ServiceScreens.row(list, 1)).contains("高血压随访"));

        ServiceScreens.clickRow(list, 1);
        // Peeking waits without consuming the started intent; getNextStartedActivity then takes it
        // so its component can be compared.
        TestBackend.await(() -> shadowOf(records).peekNextStartedActivity() != null);
        assertEquals(FollowTableGxyActivity.class.getName(),
                shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        CoreTestSupport.click(ServiceScreens.row(list, 0).findViewById(R.id.btn_evaluate));
        ServiceEvaluateActivity evaluate = CoreTestSupport.next(records, ServiceEvaluateActivity.class);
        // A record that has no evaluation yet opens the editable layout.
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.layout_no_evaluate).getVisibility());
        ((EditText) evaluate.findViewById(R.id.evaluate_text)).setText("辨识结果讲得很清楚");
        CoreTestSupport.click(evaluate.findViewById(R.id.evaluate_submit_btn));
        TestBackend.await(evaluate::isFinishing);

        // Pausing and resuming reloads the records, after which row 0's button reads "查看评价"
        // instead of offering a new evaluation.
        controller.pause().resume();
        TestBackend.await(() -> "查看评价".contentEquals(((TextView) ServiceScreens.row(list, 0)
                .findViewById(R.id.btn_evaluate)).getText()));
        CoreTestSupport.click(ServiceScreens.row(list, 0).findViewById(R.id.btn_evaluate));
        ServiceEvaluateActivity past = CoreTestSupport.next(records, ServiceEvaluateActivity.class);
        // Opening an evaluated record shows the read-only layout with the stored text and type.
        assertEquals(View.VISIBLE, past.findViewById(R.id.layout_with_evaluate).getVisibility());
        assertEquals("辨识结果讲得很清楚", ((TextView) past.findViewById(R.id.tv_evaluate_txt)).getText().toString());
        assertEquals(past.getString(R.string.evaluate_type_very_satisfied),
                ((TextView) past.findViewById(R.id.tv_evaluate_type)).getText().toString());
    }
}
