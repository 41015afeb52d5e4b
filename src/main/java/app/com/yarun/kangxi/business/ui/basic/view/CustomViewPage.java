/*
 * ViewPager whose swipe paging can be switched off. While disabled it neither intercepts nor
 * consumes touch events, so child views still receive touches and pages change only through code.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager（关闭后只能用代码切换页面）
 */
public class CustomViewPage extends ViewPager {

    private boolean isCanScroll = true;

    public CustomViewPage(Context context) {
        super(context);
    }

    public CustomViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is checked first, so ViewPager's own touch handling does not run at all while
        // paging is disabled.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
