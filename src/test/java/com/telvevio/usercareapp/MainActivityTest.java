/*
 * Drives the main screen under Robolectric: after the shared test start it builds MainActivity,
 * takes the adapter of its pager and clicks every tab from the last index down to 0, checking
 * after a short idle that the pager moved to that page and that the page's fragment is resumed and
 * marked visible to the user.
 */
package com.telvevio.usercareapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabClickShowsThatTab() throws Exception {
        CoreTestSupport.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(com.telvevio.uilibrary.R.id.my_container);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            main.clickTabIndex(i);
            // Gives the tab switch 100 ms of idle time to finish before the pager and fragment
            // state are read.
            CoreTestSupport.idle(100);
            assertEquals(i, pages.getCurrentItem());
            Fragment page = adapter.getItem(i);
            assertTrue(page.isResumed());
            assertTrue(page.getUserVisibleHint());
        }
    }
}
