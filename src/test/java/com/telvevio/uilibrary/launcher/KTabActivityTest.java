/*
 * Robolectric test of a KTabActivity subclass with three Page workspaces that record their
 * callbacks. Setup must give the first page defaultView then visible:true, and the second only
 * defaultView. Clicking tab 1 must switch the pager to item 1, call onTabSelected once and move
 * visibility from the first page to the second. addTabTip with a count sets a foreground on the
 * tab's icon, and a count of 0 removes it.
 */
package com.telvevio.uilibrary.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvevio.uilibrary.launcher.view.TabView;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KTabActivityTest {

    /** 记录回调顺序的页面，没有参数（空页面） */
    public static class Page extends IWorkspace {
        final List<String> calls = new ArrayList<>();

        @Override
        public void defaultView(View view) {
            calls.add("defaultView");
        }

        @Override
        public void visibleToUserUpdate(boolean isVisibleToUser) {
            calls.add("visible:" + isVisibleToUser);
        }
    }

    public static class TabActivity extends KTabActivity {
        /**
         * A fixed list keeps the instances getFragmentList returns identical to the ones the test
         * inspects.
         */
        final List<IWorkspace> pages = Arrays.<IWorkspace>asList(new Page(), new Page(), new Page());
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected Toolbar initToolbar() {
            // Returns no toolbar.
            return null;
        }

        @Override
        protected void initController() {
            for (int i = 0; i < pages.size(); i++) {
                // The tags run "tab0" to "tab2", and addTabTip later finds the third tab by
                // "tab2".
                addTab("tab" + i, android.R.drawable.star_off, android.R.drawable.star_on, "页" + i,
                        Color.GRAY, Color.BLUE);
            }
        }

        @Override
        public List<IWorkspace> getFragmentList() {
            return pages;
        }

        @Override
        public void onTabSelected(int position) {
            selected.add(position);
        }
    }

    @Test
    public void tabClickSwitchesPageAndTipShows() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Runs the work setup posted to the main looper before any callbacks are checked.
        ShadowLooper.idleMainLooper();
        Page first = (Page) activity.pages.get(0);
        Page second = (Page) activity.pages.get(1);
        assertEquals(Arrays.asList("defaultView", "visible:true"), first.calls);
        assertEquals(Arrays.asList("defaultView"), second.calls);

        // The tab bar is found as the last child of the pager's parent.
        ViewGroup content = (ViewGroup) activity.container.getParent();
        KTabBar tabBar = (KTabBar) content.getChildAt(content.getChildCount() - 1);
        tabBar.getTabView(1).performClick();
        // Runs the page switch and the callbacks the click posted.
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.container.getCurrentItem());
        // Only the click is recorded, so the initial selection at setup is expected not to call
        // onTabSelected.
        assertEquals(Arrays.asList(1), activity.selected);
        assertEquals(Arrays.asList("defaultView", "visible:true", "visible:false"), first.calls);
        assertEquals(Arrays.asList("defaultView", "visible:true"), second.calls);

        TabView tab2 = tabBar.getTabView(2);
        // The icon is the tab view's first child, and the tip appears as its foreground.
        ImageView icon = (ImageView) tab2.getChildAt(0);
        activity.addTabTip("tab2", 3);
        assertNotNull(icon.getForeground());
        activity.addTabTip("tab2", 0);
        // A tip count of 0 clears the foreground.
        assertNull(icon.getForeground());
    }
}
