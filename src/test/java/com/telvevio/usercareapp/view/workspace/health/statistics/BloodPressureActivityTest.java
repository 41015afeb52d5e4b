/*
 * Stores two blood-pressure readings one second apart for a freshly registered account and checks
 * the blood-pressure screen built from them. The summary must show the count 2, the systolic 150
 * of the later reading and its out-of-range marker. The month list's adapter is set only after
 * loading and must end up holding both readings.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.Readings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import support.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest {

    /** The chart tab shows the highest reading of the half year, the detail tab the month's readings. */
    @Test
    public void chartAndDetailTabsShowTheStoredReadings() throws Exception {
        Context context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
        long now = System.currentTimeMillis();
        Readings.pressure(context, 118, 76, new Date(now - 1000));
        Readings.pressure(context, 150, 95, new Date(now));

        Activity activity = Robolectric.buildActivity(BloodPressureActivity.class).setup().get();
        TextView number = activity.findViewById(R.id.blood_pressure_recently_number);
        // Readings load asynchronously, so the test waits until the count text is filled before
        // reading it.
        TestBackend.await(() -> number.getText().length() > 0);
        assertEquals("2", number.getText().toString());
        assertEquals("150", ((TextView) activity.findViewById(R.id.blood_pressure_recently_sbp)).getText().toString());
        // The marker must be visible next to the systolic 150.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blood_pressure_recently_sbp_exception).getVisibility());

        RecyclerView month = activity.findViewById(R.id.fragment_blood_recycler_view);
        TestBackend.await(() -> month.getAdapter() != null && month.getAdapter().getItemCount() == 2);
    }
}
