/*
 * A ScrollView that, on each scroll change, checks whether the bottom of the visible area has
 * reached the full content height and, if so, calls the registered ScrollBottomListener. A
 * listener must be set before the view scrolls, because onScrollChanged calls it without a check.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义滚动控件，可以监听竖直方向底部滚动事件
 */
public class CustomScrollView extends ScrollView {
    private ScrollBottomListener scrollBottomListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Notifies the listener once the visible area reaches the bottom of the content.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new top offset, so t=700 with a height of 300 reaches a range of 1000 and the
        // callback fires; it fires again on each later change while still at the bottom.
        if (t + getHeight() >= computeVerticalScrollRange()) {
            scrollBottomListener.scrollBottom();
        }
    }

    public interface ScrollBottomListener {
        public void scrollBottom();
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

}
