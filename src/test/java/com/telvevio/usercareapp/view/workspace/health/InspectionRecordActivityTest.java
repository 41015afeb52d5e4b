/*
 * Checks that the inspection record screen first lists the newest result of each test type, then
 * pages through a single type.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InspectionRecordActivityTest {

    @Test
    public void latestOfEachTestShownThenOneTypePaged() throws Exception {
        Context context = CoreTestSupport.start();
        InspectionRecordActivity screen = Robolectric.buildActivity(InspectionRecordActivity.class,
                new Intent(context, InspectionRecordActivity.class).putExtras(ServiceScreens.person(context))).setup().get();
        ListView list = screen.findViewById(R.id.content_inspection_record_list_id);
        // blood pressure, BMI and POCT of the follow-up day, blood sugar of the check-up
        TestBackend.await(() -> list.getAdapter().getCount() == 4);

        // The POCT button narrows the list to POCT results: two rows.
        CoreTestSupport.click(screen.findViewById(R.id.inspection_record_ipoct_btn));
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        String newest = ServiceScreens.text(ServiceScreens.row(list, 0));
        // The newest POCT row must show the item's name, its value with unit, and its reference
        // range.
        assertTrue(newest, newest.contains("总胆固醇") && newest.contains("5.9mmol/L") && newest.contains("2.8-5.2"));
    }
}
