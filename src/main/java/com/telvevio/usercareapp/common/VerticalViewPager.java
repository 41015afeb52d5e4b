/*
 * ViewPager that pages vertically. A page transformer moves each page from the horizontal slide
 * onto the vertical axis. Touch coordinates are swapped between the axes, so a vertical drag
 * drives the pager's horizontal scroll logic.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {

            // Pages more than one page away are hidden. For position p in [-1, 1], moving X by -p
            // times the width cancels the horizontal scroll, and moving Y by p times the height
            // puts the page above or below. For example, p = 0.5 on a 1080 by 1920 page gives X
            // -540 and Y 960.
            if (position < -1) {
                page.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                float yPosition = position * page.getHeight();
                page.setTranslationY(yPosition);

            } else {
                page.setAlpha(0);
            }
        }
    }

    /**
     * 触摸过程中，将X，Y坐标轴互换
     *
     * @param ev 触摸事件
     * @return 交换了的触摸事件
     */
    private MotionEvent swapXY(MotionEvent ev) {
        // Maps each coordinate by its fraction of the other axis and changes the event in place.
        // On a 1000 by 2000 view, (250, 1000) becomes (500, 500), and swapping again restores
        // (250, 1000).
        float width = getWidth();
        float height = getHeight();

        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is swapped back after the check, so if the pager does not intercept, the
        // children receive the original coordinates.
        boolean isIntercept = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
