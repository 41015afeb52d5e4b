/*
 * Checks the weekly report screen for blood pressure and blood glucose against readings stored for
 * a freshly registered account. setUp starts the backend and registers a new phone number before
 * each test, so each test begins with no readings. Readings are placed in last week through
 * lastWeekAtNine(), because that is the week the report opens on. With no readings the empty frame
 * shows and the pager is left invisible.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.Readings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BloodReportActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
    }

    @Test
    public void weekWithoutReadingsShowsTheEmptyPage() {
        Activity activity = Robolectric.buildActivity(BloodReportActivity.class).setup().get();
        View empty = activity.findViewById(R.id.blood_report_frame_empty);
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        // The pager is expected INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.report_viewpager).getVisibility());
    }

    @Test
    public void weekReportIsWorkedOutFromTheReadings() {
        Calendar lastWeek = lastWeekAtNine();
        // The three weekly readings fall on Tuesday at nine, Tuesday an hour later and Wednesday
        // at that same hour.
        Readings.pressure(context, 118, 76, lastWeek.getTime());
        lastWeek.add(Calendar.HOUR_OF_DAY, 1);
        Readings.pressure(context, 150, 95, lastWeek.getTime());
        lastWeek.add(Calendar.DATE, 1);
        Readings.pressure(context, 165, 102, lastWeek.getTime());
        // A reading 14 days back; the count of 3 asserted below shows it falls outside the
        // reported week.
        Readings.pressure(context, 170, 105, new Date(System.currentTimeMillis() - 14 * 86400000L));

        Activity activity = Robolectric.buildActivity(BloodReportActivity.class).setup().get();
        View pager = activity.findViewById(R.id.report_viewpager);
        TestBackend.await(() -> pager.getVisibility() == View.VISIBLE);
        TextView summary = activity.findViewById(R.id.report_string);
        TestBackend.await(() -> summary.getText().length() > 0);
        // The average comes from the three weekly readings: systolic (118+150+165)/3 = 144.3,
        // shown as 144, and diastolic (76+95+102)/3 = 91.
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("本期共测量3次，平均血压144/91mmHg"));
        // For these readings, legend rows 1, 4 and 5 are shown while row 7 stays gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_legend_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_legend_4).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_legend_5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.report_legend_7).getVisibility());
    }

    @Test
    public void glucoseWeekWithOneReadingShowsTheReport() {
        Calendar lastWeek = lastWeekAtNine();
        Readings.sugar(context, 6.1, 1, lastWeek.getTime());

        Activity activity = Robolectric.buildActivity(BloodReportActivity.class, new Intent(context, BloodReportActivity.class)
                .putExtra(BloodReportActivity.IS_FROM_BLOODSUGAR_KEY, true)).setup().get();
        View pager = activity.findViewById(R.id.report_viewpager);
        TestBackend.await(() -> pager.getVisibility() == View.VISIBLE);
        TextView summary = activity.findViewById(R.id.report_string);
        TestBackend.await(() -> summary.getText().length() > 0);
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("本期共测量血糖1次"));
        assertEquals(View.GONE, activity.findViewById(R.id.blood_report_frame_empty).getVisibility());
    }

    /** Tuesday of last week at nine: the report opens on last week, the last whole one. */
    private static Calendar lastWeekAtNine() {
        Calendar lastWeek = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so adding -7 - day + 3 lands on the
        // Tuesday of the previous Sunday-started week; on a Thursday (5) it adds -9. Minutes and
        // seconds keep the current time.
        lastWeek.add(Calendar.DATE, -7 - lastWeek.get(Calendar.DAY_OF_WEEK) + 3);
        lastWeek.set(Calendar.HOUR_OF_DAY, 9);
        return lastWeek;
    }
}
