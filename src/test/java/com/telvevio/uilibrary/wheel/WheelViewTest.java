/*
 * Drags a four-item WheelView upward, slowly, by about 2.2 item heights. It expects the changing
 * listener to fire once per item passed, 0>1 then 1>2, and the wheel to rest on item 2.
 * setCurrentItem(9) beyond the last index must stop at item 3 with a single 2>3 change.
 */
package com.telvevio.uilibrary.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvevio.uilibrary.wheel.adapters.ArrayWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragPicksItemAndNotifiesEachStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(activity, new String[]{"江宁区", "玄武区", "秦淮区", "鼓楼区"}));
        // With five visible items, the wheel's height divided by 5 is one item height.
        wheel.setVisibleItems(5);
        FrameLayout root = new FrameLayout(activity);
        // Fixed width with wrap-content height, so the height follows the visible item count.
        root.addView(wheel, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        final List<String> changes = new ArrayList<>();
        // Records each change as "old>new".
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));

        int itemHeight = wheel.getHeight() / 5;
        // Dragging starts from the vertical centre of the wheel.
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // 向上拖过两项多一点，慢速，不甩动
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, y - itemHeight * 1.2f, 0));
        // The moves are 1 s apart, which keeps the speed low.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, y - itemHeight * 2.2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, y - itemHeight * 2.2f, 0));
        // Lets the wheel finish settling after release before the item is read.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("0>1", "1>2"), changes);
        assertEquals(2, wheel.getCurrentItem());

        // 越过最后一项时停在最后一项
        wheel.setCurrentItem(9);
        // The jump is clamped and reported as one change, not one per step up to 9.
        assertEquals(Arrays.asList("0>1", "1>2", "2>3"), changes);
        assertEquals(3, wheel.getCurrentItem());
    }
}
