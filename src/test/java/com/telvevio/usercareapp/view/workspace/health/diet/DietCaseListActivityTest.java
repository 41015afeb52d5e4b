/*
 * Exercises the diet plan flow. The list screen is opened with a plan title and polled until it
 * shows seven days. Clicking the first day yields a started-for-result intent, from which the day
 * screen is built by hand and its day adopted. The result is then fed back to the list, which must
 * show the label on its first row.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DietCaseListActivityTest {

    /** The plan's days up to today; a day opened from the list is adopted and the list marks it. */
    @Test
    public void dayOpenedFromTheListIsAdopted() throws Exception {
        Context context = TestBackend.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
        Activity list = Robolectric.buildActivity(DietCaseListActivity.class,
                new Intent(context, DietCaseListActivity.class).putExtra("title", "糖尿病七日食谱")).setup().get();
        RecyclerView days = list.findViewById(android.R.id.list);
        // Days arrive asynchronously, so the adapter is polled until it holds all seven.
        TestBackend.await(() -> days.getAdapter().getItemCount() == 7);

        firstDay(days).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // Robolectric does not launch the requested activity, so the day screen is built from the
        // captured intent.
        Activity day = Robolectric.buildActivity(DietDayActivity.class, open).setup().get();
        RecyclerView meals = day.findViewById(android.R.id.list);
        TestBackend.await(() -> meals.getAdapter().getItemCount() == 4);
        TextView adopt = day.findViewById(R.id.tv_adopt);
        assertEquals("采纳", adopt.getText().toString());

        day.findViewById(R.id.fl_adopt).performClick();
        // The label changes only after the adopt request completes, hence polling. contentEquals
        // compares the CharSequence without converting it to a String.
        TestBackend.await(() -> "已采纳".contentEquals(adopt.getText()));
        assertFalse(day.findViewById(R.id.fl_adopt).isEnabled());

        // Delivering the same intent with RESULT_OK reaches the list's result handling as if the
        // day screen had finished.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        TestBackend.await(() -> firstDay(days) != null
                && firstDay(days).itemView.findViewById(R.id.tv_label).getVisibility() == View.VISIBLE);
    }

    private static RecyclerView.ViewHolder firstDay(RecyclerView days) {
        // A RecyclerView has holders for positions only after measure and layout. A fixed 480 by
        // 2000 pixel pass is forced on each call so position 0 can be found; until then the lookup
        // can return null.
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 480, 2000);
        return days.findViewHolderForAdapterPosition(0);
    }
}
