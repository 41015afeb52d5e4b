/*
 * Drives the case-list screen against the test back end. A fresh account stores five
 * blood-pressure readings, then the screen is launched with monitor type 1. The test polls until
 * the list shows two plans, checks each row's report button and clicks the enabled one to inspect
 * the intent it starts.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCaseListActivityTest {

    /** Five readings in the current plan open its report; the plan before, with none, has no report. */
    @Test
    public void plansCountTheirReadingsAndOpenTheReport() throws Exception {
        Context context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
        // Readings go back from now one minute apart (i = 0 is now, i = 4 is four minutes
        // earlier), so all five fall in the current plan. Each call blocks until the back end
        // answers.
        for (int i = 0; i < 5; i++) {
            Readings.pressure(context, 150, 95, new Date(System.currentTimeMillis() - i * 60000L));
        }

        Activity activity = Robolectric.buildActivity(MyCaseListActivity.class,
                new Intent(context, MyCaseListActivity.class).putExtra("monitor_type_key", 1)).setup().get();
        ZrcListView list = activity.findViewById(android.R.id.list);
        // The list fills asynchronously, so right after setup the adapter can be null or short.
        // Polling waits for both plans instead of asserting at once.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ListAdapter adapter = list.getAdapter();
        // A null convertView makes getView inflate a fresh row, so the button is that row's own
        // and not a recycled one.
        Button current = adapter.getView(0, null, list).findViewById(R.id.btn_report);
        Button before = adapter.getView(1, null, list).findViewById(R.id.btn_report);
        assertTrue(current.isEnabled());
        assertEquals("血压监测报告", current.getText().toString());
        assertFalse(before.isEnabled());

        current.performClick();
        // Robolectric records started intents instead of launching them, so the next one is the
        // report the click asked for.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("from_case", false));
        // The default here is true, so a missing extra fails the assertion instead of passing by
        // default.
        assertFalse(report.getBooleanExtra("is_from_blood_sugar", true));
    }
}
