/*
 * Tab bar kept in step with a ViewPager. setViewPager builds one TextView tab per adapter page
 * inside the inner horizontal TabStrip and registers a page-change listener. Page scrolls pass the
 * position and fractional offset to TabStrip, whose onDraw slides the indicator bar between tabs.
 * A page selection also recolors the tab text and scrolls so the selected tab is centered. Colors
 * come from an optional TabColorizer, falling back to a blue indicator and light-gray dividers.
 */
package com.telvevio.uilibrary.slidetab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的Tab栏：每页一个Tab（标题取自适配器的 getPageTitle），
 * 点击Tab切换页面，当前Tab下方画指示条，Tab之间画分隔线，颜色由 TabColorizer 给出。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * 按位置给出指示条和分隔线的颜色
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private static final int NORMAL_TEXT_COLOR = 0xFF666666;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    /**
     * Kept so the listener can be removed from the previous pager when setViewPager is called
     * again.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width, so the weighted
        // tabs share the whole bar.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        updateTabColors();
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so passing null leaves an empty bar with no listener
        // attached.
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A selection puts the indicator squarely on the chosen tab with zero offset.
                tabStrip.onPageScrolled(position, 0f);
                updateTabColors();
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Centers the tab in the bar: a tab at left 600 px and 200 px wide, in a 400
                    // px bar, scrolls to 600 - (400 - 200) / 2 = 500.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the click goes to whichever pager is set
                    // then.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives all tabs the same width within the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Syncs the indicator and text colors to the pager's current page without waiting for a
        // scroll callback.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
        updateTabColors();
    }

    /**
     * 当前页的Tab文字用指示条颜色，其余用普通颜色
     */
    private void updateTabColors() {
        // With no pager, tab 0 counts as current. Each child is cast to TextView, so the strip
        // must hold only TextViews.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? indicatorColor(i) : NORMAL_TEXT_COLOR);
        }
    }

    private int indicatorColor(int position) {
        return tabColorizer == null ? Color.BLUE : tabColorizer.getIndicatorColor(position);
    }

    private int dividerColor(int position) {
        return tabColorizer == null ? Color.LTGRAY : tabColorizer.getDividerColor(position);
    }

    /**
     * Converts dp to pixels, truncating: at density 2, dp(12) gives 24.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 放Tab的横条，负责画指示条、分隔线和底线
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        /**
         * selectedPosition is the page at the left of the current scroll, and selectionOffset is
         * its fraction from 0 to 1 toward the next page, as ViewPager reports them.
         */
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns the custom drawing on.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int count = getChildCount();
            // 底线
            paint.setColor(0x1A000000);
            // The bottom line is drawn before the early return, so it shows even when there are no
            // tabs.
            canvas.drawRect(0, height - dp(1), getWidth(), height, paint);
            // Guards against a stale position after the tabs are rebuilt with fewer pages.
            if (count == 0 || selectedPosition >= count) {
                return;
            }
            // 当前Tab下方的指示条，滑动时向下一个Tab过渡
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            if (selectionOffset > 0f && selectedPosition < count - 1) {
                View next = getChildAt(selectedPosition + 1);
                // Linear interpolation toward the next tab: with offset 0.25, a left edge of 0 and
                // a next left edge of 200, the bar starts at 50.
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            paint.setColor(indicatorColor(selectedPosition));
            canvas.drawRect(left, height - dp(3), right, height, paint);
            // Tab之间的分隔线
            int dividerTop = height / 4;
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(dividerColor(i));
                canvas.drawRect(child.getRight(), dividerTop, child.getRight() + dp(1), height - dividerTop, paint);
            }
        }
    }
}
