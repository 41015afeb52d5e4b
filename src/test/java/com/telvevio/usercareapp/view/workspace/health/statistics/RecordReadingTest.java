/*
 * Enters readings by dragging the ruler views of the add screens, saves them, and reads them back.
 * Blood pressure is read from the backend through MachineProxy, and glucose through the records
 * screen's curve. setUp registers a new account before each test, so each test sees only the
 * readings it enters. drag() converts a step count into touch events, and the expected values
 * follow from each ruler's starting value plus the steps.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.proxy.MachineProxy;
import com.telvevio.usercareapp.R;
import com.zkk.view.rulerview.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entering readings on the ruler screens and reading them back through the records screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordReadingTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
    }

    @Test
    public void bloodPressureFromTheRulersIsStored() {
        Activity activity = Robolectric.buildActivity(AddBloodPressureRecordActivity.class).setup().get();
        RulerView ruler = activity.findViewById(R.id.ruler);
        drag(ruler, 40);                                   // systolic starts at 120
        // Switching to the diastolic tab points the same ruler at the second value before it is
        // dragged.
        activity.findViewById(R.id.rb_diastolic_title).performClick();
        drag(ruler, 25);                                   // diastolic starts at 75
        // The toolbar action saves the reading; the screen finishes once the backend has accepted
        // it.
        activity.findViewById(R.id.toolbar_do_title).performClick();
        TestBackend.await(activity::isFinishing);

        List<OutBloodPressureData> stored = pressureToday();
        assertEquals(1, stored.size());
        // 120 + 40 = 160 and 75 + 25 = 100, at one mmHg per step; the stored reading must also
        // carry the exception type "et_01".
        assertEquals(160, stored.get(0).getSbp().intValue());
        assertEquals(100, stored.get(0).getDbp().intValue());
        assertEquals("et_01", stored.get(0).getSbpExceptionType());
    }

    @Test
    public void afterMealSugarIsStoredAsType2AndTheCurveSaysSo() {
        Activity activity = Robolectric.buildActivity(AddBloodSugarRecordActivity.class).setup().get();
        // After-meal is chosen before dragging, and 36 steps of 0.1 from 5.4 give 9.0.
        activity.findViewById(R.id.rb_type_after).performClick();
        drag(activity.findViewById(R.id.ruler), 36);       // 5.4 + 3.6
        activity.findViewById(R.id.toolbar_do_title).performClick();
        TestBackend.await(activity::isFinishing);

        // The records screen is opened with monitor type 2; its curve's first labelled point must
        // end in the after-meal label with 9.0.
        Activity records = Robolectric.buildActivity(MonitorRecordActivity.class,
                new Intent(context, MonitorRecordActivity.class).putExtra("monitor_type_key", 2)).setup().get();
        LineChartView chart = records.findViewById(R.id.chart_view_curve);
        TestBackend.await(() -> label(chart) != null);
        assertTrue(label(chart), label(chart).endsWith("餐后:9.0"));
    }

    /** The label of the first reading on the curve, or null while the chart is empty. */
    private static String label(LineChartView chart) {
        for (Line line : chart.getLineChartData().getLines()) {
            for (PointValue value : line.getValues()) {
                // Only labels containing a colon count, so points without such a label are
                // skipped, and the first match in line order is returned.
                if (value.getLabelAsChars() != null && String.valueOf(value.getLabelAsChars()).contains(":")) {
                    return String.valueOf(value.getLabelAsChars());
                }
            }
        }
        return null;
    }

    private List<OutBloodPressureData> pressureToday() {
        // Today is formatted as yyyy-MM-dd and used as both the start and the end of the range, so
        // only today's readings come back.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        AtomicReference<List<OutBloodPressureData>> answer = new AtomicReference<>();
        MachineProxy.getInstance(context).getBloodPressureData(today, today, new ResultListCallback<OutBloodPressureData>() {
            @Override
            public void onResultListSuccess(List<OutBloodPressureData> list) {
                answer.set(list);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                // A failed query throws inside the callback instead of setting the reference.
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });
        TestBackend.await(() -> answer.get() != null);
        return answer.get();
    }

    /** Drags the ruler by the given number of steps to the right of its value. */
    static void drag(View ruler, int steps) {
        // One ruler step is taken as 8 density-independent pixels, converted to pixels with the
        // screen density.
        float gap = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = 500;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The move goes left by steps * gap, which raises the ruler's value; 40 steps move 320 dp.
        // All three events share the down time t and are stamped one and two seconds after it.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - steps * gap, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - steps * gap, 10, 0));
    }
}
