/*
 * Tests ZrcListView's pull-to-refresh and load-more. Head only records the state the list reports
 * and gives a fixed height of 100 px. In the first test, a 100 px pull is expected to give
 * STATE_PULL and 280 px STATE_RELEASE. Release then starts one refresh in STATE_LOADING.
 * setRefreshSuccess gives STATE_SUCCESS, and the header returns to STATE_REST within 2 s. A later
 * release at only 100 px must not refresh. The second test expects exactly one load-more start per
 * startLoadMore or setLoadMoreSuccess, none from a plain relayout, and none after stopLoadMore.
 */
package com.telvevio.uilibrary.zrc.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class ZrcListViewTest {

    /** 只记录状态的头部 */
    static class Head implements Headable {
        /**
         * Changed only by stateChange, so it shows the last state the list reported.
         */
        int state;

        @Override
        public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
            // Draws nothing.
            return false;
        }

        @Override
        public int getHeight() {
            // This height sets how far the list must be pulled before a release refreshes.
            return 100;
        }

        @Override
        public void stateChange(int state, String msg) {
            this.state = state;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void toastResultInOtherWay(Context context, int type) {
        }
    }

    /**
     * JUnit creates a new instance for each test, so both counters start at 0.
     */
    private int refreshes;
    private int loads;

    /**
     * Attaches the header and both listeners, sets a three-item adapter and runs the first layout.
     */
    private ZrcListView start(Activity activity, Head head) {
        ZrcListView list = new ZrcListView(activity);
        list.setHeadable(head);
        list.setOnRefreshStartListener(() -> refreshes++);
        list.setOnLoadMoreStartListener(() -> loads++);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"一", "二", "三"}));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void pullDownPastHeaderRefreshesAndSuccessFoldsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Head head = new Head();
        ZrcListView list = start(activity, head);

        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        // Moving from y 20 to y 120 is exactly the 100 px header height, which is still expected
        // to be STATE_PULL.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 120, 0));
        assertEquals(Headable.STATE_PULL, head.state);
        // 280 px of pull is past the header height, so a release would now refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 50, 300, 0));
        assertEquals(Headable.STATE_RELEASE, head.state);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(1, refreshes);
        assertEquals(Headable.STATE_LOADING, head.state);

        list.setRefreshSuccess();
        assertEquals(Headable.STATE_SUCCESS, head.state);
        // Runs up to 2 s of posted work, after which the header must be back to STATE_REST.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Headable.STATE_REST, head.state);

        // 没拉到头部高度松手：不刷新
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 120, 0));
        // Releasing at 100 px, which only reached STATE_PULL before, must leave the count at 1.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 120, 0));
        assertEquals(1, refreshes);
    }

    @Test
    public void loadMoreStartsAtBottomOncePerLoadUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZrcListView list = start(activity, new Head());
        // Setting the adapter does not start a load by itself.
        assertEquals(0, loads);

        list.startLoadMore();
        ShadowLooper.idleMainLooper();
        assertEquals(1, loads);
        // Another layout pass while a load is running must not start a second load.
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, loads);

        // After success the list is still at its bottom, so the next load starts on its own.
        list.setLoadMoreSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals(2, loads);

        list.stopLoadMore();
        // Once stopped, a relayout at the bottom no longer starts a load.
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(2, loads);
    }
}
