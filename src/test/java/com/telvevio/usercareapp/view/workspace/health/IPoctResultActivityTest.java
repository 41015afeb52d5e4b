/*
 * Checks that the POCT result list puts a date heading over the first result of each day.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IPoctResultActivityTest {

    @Test
    public void resultsListedWithADateHeadingOverEachDay() throws Exception {
        Context context = CoreTestSupport.start();
        IPoctResultActivity screen = Robolectric.buildActivity(IPoctResultActivity.class,
                new Intent(context, IPoctResultActivity.class).putExtras(ServiceScreens.person(context))).setup().get();
        ListView list = screen.findViewById(R.id.content_ipoct_result_list_id);
        // three results of the follow-up day, then two of the check-up day
        TestBackend.await(() -> list.getAdapter().getCount() == 5);
        // A heading shows only on the first row of each day: rows 0 and 3. The three rows of one
        // day come before the two of the other.
        int[] heading = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < heading.length; i++) {
            // The message names the failing row.
            assertEquals("row " + i, heading[i],
                    ServiceScreens.row(list, i).findViewById(R.id.content_ipoct_result_list_item_title_ll).getVisibility());
        }
    }
}
