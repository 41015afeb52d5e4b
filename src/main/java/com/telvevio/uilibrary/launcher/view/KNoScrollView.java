/*
 * A LinearLayout that, once setNoScroll(true) is called, returns false from onTouchEvent and so
 * does not consume touches, which then go back to its parent.
 */
package com.telvevio.uilibrary.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 不可滑动的LinearLayout。
 */
public class KNoScrollView extends LinearLayout {
    private boolean noScroll = false;

    public KNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNoScrollView(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false tells the framework this view did not handle the event.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
