/*
 * ViewPager whose swipe paging a flag can switch off; programmatic page changes work in both
 * states.
 */
package com.telvevio.uilibrary.launcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的ViewPager，页面只能通过 setCurrentItem 切换。
 */
public class KNoScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping works until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public KNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNoScrollViewPager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not intercepting leaves touches to the child views, so they stay clickable while
            // paging is off.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
