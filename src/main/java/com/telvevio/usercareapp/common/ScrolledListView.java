/*
 * Replaces the height constraint from its parent with a very large AT_MOST bound before ListView
 * measures. The width constraint passes through unchanged.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView：按全部内容的高度测量，不再自己滚动
 */
public class ScrolledListView extends ListView {

    public ScrolledListView(Context context) {
        super(context);
    }

    public ScrolledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrolledListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the rest.
        // MAX_VALUE >> 2 is 536870911, which is large enough that AT_MOST lets every item be
        // measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
