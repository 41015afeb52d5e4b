/*
 * Vertical picker that draws adapter items itself instead of hosting child views: one reusable
 * item view is fetched, measured and drawn at each visible slot. A drag moves scrollingOffset
 * through doScroll, which shifts currentItem by one each time the offset passes half an item
 * height and clamps at both ends. A fast release starts a Scroller fling and a slow one a justify
 * animation. Both are driven by scrollStep, which feeds scroller deltas into doScroll and moves
 * from a finished fling into justify. Every change to currentItem goes through changeCurrentItem,
 * which notifies the listeners.
 */
package com.telvevio.uilibrary.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.telvevio.uilibrary.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或甩动选择一项，当前项停在中间的两条线之间。
 * 当前项每变化一次都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    /**
     * Default number of visible rows; the view's natural height is this many item heights.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the snap-back animation.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /** 每项高度，0 表示还没量过 */
    private int itemHeight = 0;
    /** 内容相对当前项向下偏移的像素（拖动中） */
    private int scrollingOffset = 0;
    /** 画每一项时复用的视图 */
    private View itemView;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();

    private final Scroller scroller;
    /**
     * Release speed in px/s above which a release becomes a fling instead of a snap.
     */
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * Last Scroller y already applied, so each animation step passes only the difference to
     * doScroll.
     */
    private int lastScrollY;
    /** 正在把当前项对齐到中间 */
    private boolean justifying = false;

    /**
     * Posted once per animation frame while the Scroller runs. When a fling ends it starts
     * justify; when a justify ends it clears the flag and sets the offset to exactly zero.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (!justifying) {
                justify();
            } else {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        // The line is at least 1 px wide, or one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        stopScrolling();
        // Clamps the current item into the new adapter's range and notifies listeners; an empty
        // adapter sets it to 0.
        if (currentItem >= getItemsCount()) {
            changeCurrentItem(Math.max(0, getItemsCount() - 1));
        }
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项（超出范围时取最近的一项），有变化时通知监听。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(count - 1, index));
        stopScrolling();
        // Drops any partial drag so the chosen item sits exactly centered.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * 可见的项数，决定自适应高度
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 重画滚轮；clearCaches 为 true 时重新量项高（适配器数据变了）
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemView = null;
            itemHeight = 0;
            // Layout is requested again because the natural height depends on item height.
            requestLayout();
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener can add listeners during notification without
        // breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            if (viewAdapter != null) {
                // Item height comes from measuring item 0 with no constraint, and that height is
                // used for every row.
                itemView = viewAdapter.getItem(0, itemView, null);
                itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = itemView.getMeasuredHeight();
            }
            // Falls back to 40 dp when there is no adapter or item 0 measures zero height. The
            // value stays cached until invalidateWheel(true).
            if (itemHeight == 0) {
                itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                        getResources().getDisplayMetrics());
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural height example: 5 items of 80 px plus 10 px padding top and bottom gives 420 px.
        // resolveSize then applies the parent's limits.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth();
        // Width follows the last measurement of the shared item view, when one exists.
        if (itemView != null) {
            width = Math.max(width, itemView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the center slot: content height minus one item, halved. A height of 400, no
        // padding and 80 px items give 160.
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        int count = getItemsCount();
        // Draws one extra row on each side beyond the visible half, so rows sliding in during a
        // drag appear. With 5 visible items, half is 3 and rows current-3 to current+3 are tried.
        int half = visibleItems / 2 + 1;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // The same view is rebound and measured again for each row, at the exact width and
            // item height, before drawing.
            itemView = viewAdapter.getItem(i, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, width, h);
            // Each row sits one item height per index step from the center slot, and all rows are
            // shifted by the drag offset.
            int top = centerTop + (i - currentItem) * h + scrollingOffset;
            // 离中间越远越淡
            int alpha = i == currentItem ? 255 : 110;
            // saveLayerAlpha draws the row into an offscreen layer at the given alpha; restore
            // removes both the layer and the translate.
            canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + width, top + h, alpha);
            canvas.translate(getPaddingLeft(), top);
            itemView.draw(canvas);
            canvas.restore();
        }
        // The lines are drawn after the clip is removed, so they span the full width including
        // padding.
        canvas.restore();
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches, so they never reach the parents.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops parents such as scroll views from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the whole-pixel part of the move is used. lastTouchY advances by that
                // amount, so the fraction carries into the next event.
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    lastTouchY += dy;
                    doScroll(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a positive value means a downward move.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollY = 0;
                    // Flings from 0 with very large bounds. The end clamps in doScroll stop it
                    // early at the first or last item.
                    scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(scrollStep);
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 内容向下移动 delta 像素；越过半项时当前项随之变化，两端不越界。
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        // An offset of more than half an item downward makes the previous item the nearest to
        // center: with h 80 and offset 100, the current item drops by one and the offset becomes
        // 20. The loops handle moves of several items at once.
        while (scrollingOffset > h / 2 && currentItem > 0) {
            scrollingOffset -= h;
            changeCurrentItem(currentItem - 1);
        }
        while (scrollingOffset < -h / 2 && currentItem < count - 1) {
            scrollingOffset += h;
            changeCurrentItem(currentItem + 1);
        }
        // At either end the offset is held to half an item and any running fling is stopped, so
        // scrollStep then moves on to justify.
        if (currentItem <= 0 && scrollingOffset > h / 2) {
            scrollingOffset = h / 2;
            scroller.forceFinished(true);
        }
        if (currentItem >= count - 1 && scrollingOffset < -h / 2) {
            scrollingOffset = -h / 2;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * 把当前项滚回中间
     */
    private void justify() {
        // Nothing to animate when the item is already centered, and justifying stays false.
        if (scrollingOffset == 0) {
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Animates y from 0 to -scrollingOffset, so the summed deltas in doScroll cancel the
        // offset: an offset of 30 gives steps totalling -30.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        postOnAnimation(scrollStep);
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        // Also removes any pending frame, so a stale step cannot start the movement again.
        removeCallbacks(scrollStep);
        justifying = false;
    }
}
