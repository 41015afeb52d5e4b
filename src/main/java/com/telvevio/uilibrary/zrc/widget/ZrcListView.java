/*
 * Adds pull-to-refresh and load-more to the list by changing its own padding. headerOffset is
 * added to the top padding, so the rows slide down and the Headable is drawn in the gap. The
 * Footable's height is reserved as bottom padding while a foot mode is on. dispatchTouchEvent
 * decides, per gesture, whether a downward drag at the top becomes a header pull, a sideways drag
 * becomes an item slide, or the event goes to the list; cancelInSuper stops the list's own
 * handling when a gesture is taken over. Load-more is checked after scrolls, adapter changes and
 * state changes, and started from a posted runnable once the last row is visible. dispatchDraw
 * paints header and footer over the children and keeps redrawing while they animate.
 */
package com.telvevio.uilibrary.zrc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 下拉刷新、上拉加载更多的列表。
 * <p>
 * 在顶部下拉露出 Headable，拉过它的高度松开即开始刷新（OnRefreshStartListener），
 * 刷新完成后调用 setRefreshSuccess 收起。startLoadMore 打开加载更多：列表滚到底时
 * 调用 OnLoadMoreStartListener，加载完调用 setLoadMoreSuccess；stopLoadMore 表示没有更多，
 * 底部由 Footable 提示。列表项左右滑动交给 OnItemSlideListener。
 */
public class ZrcListView extends ZrcAbsListView {

    /**
     * 列表项点击，position 为适配器中的位置
     */
    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);

        @Override
        default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onItemClick((ZrcListView) parent, view, position, id);
        }
    }

    /**
     * 列表项左右滑动，返回 true 表示已处理（这次触摸不再当作点击或滚动）
     */
    public interface OnItemSlideListener {
        boolean onItemSlideLeft(ZrcListView parent, View itemView, int position);

        boolean onItemSlideRight(ZrcListView parent, View itemView, int position);
    }

    /**
     * 开始刷新 / 开始加载更多
     */
    public interface OnStartListener {
        void onStart();
    }

    /**
     * Footer modes: FOOT_NONE reserves no space, FOOT_LOAD_MORE draws the animated Footable and
     * allows loading, FOOT_NO_MORE only shows its static hint.
     */
    private static final int FOOT_NONE = 0;
    private static final int FOOT_LOAD_MORE = 1;
    private static final int FOOT_NO_MORE = 2;
    /** 刷新结果在头部停留的时间 */
    private static final int RESULT_SHOW_TIME = 400;

    private Headable headable;
    private Footable footable;
    private OnStartListener onRefreshStartListener;
    private OnStartListener onLoadMoreStartListener;
    private OnItemSlideListener onItemSlideListener;

    /**
     * Padding captured once at construction; updatePadding always adds to these bases, so repeated
     * calls never stack offsets.
     */
    private final int basePaddingTop;
    private final int basePaddingBottom;
    private final int touchSlop;

    /** 头部露出的高度 */
    private float headerOffset = 0;
    /**
     * True from startRefresh until setRefreshSuccess; while set, no new pull starts and
     * canLoadMore is false.
     */
    private boolean refreshing = false;
    private ValueAnimator headerAnimator;

    private int footMode = FOOT_NONE;
    private boolean loadingMore = false;
    /**
     * Set while loadMoreStart is queued, so the many onScroll calls of one frame post it only
     * once.
     */
    private boolean loadMorePosted = false;

    /**
     * Per-gesture touch state, reset on each ACTION_DOWN.
     */
    private float downX, downY, lastY;
    private int downPosition = INVALID_POSITION;
    private boolean pulling = false;
    private boolean slideTried = false;
    private boolean slideHandled = false;

    /**
     * Re-checks the conditions because they can change between post and run, for example a refresh
     * starting or the list scrolling away.
     */
    private final Runnable loadMoreStart = new Runnable() {
        @Override
        public void run() {
            loadMorePosted = false;
            if (canLoadMore() && isLastItemVisible()) {
                loadingMore = true;
                onLoadMoreStartListener.onStart();
            }
        }
    };

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super has applied the style's attributes, so the XML padding becomes the
        // base.
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeadable(Headable headable) {
        this.headable = headable;
        // Recomputes padding, because header offset and footer space both feed into it.
        updatePadding();
    }

    public void setFootable(Footable footable) {
        this.footable = footable;
        updatePadding();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    public void setOnItemSlideListener(OnItemSlideListener listener) {
        this.onItemSlideListener = listener;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        this.onRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        this.onLoadMoreStartListener = listener;
    }

    /**
     * 展开头部并开始刷新
     */
    public void refresh() {
        // startRefresh reads the header's height, so without a Headable nothing happens; a second
        // call during a refresh is ignored.
        if (refreshing || headable == null) {
            return;
        }
        startRefresh();
    }

    /**
     * 刷新完成：头部显示结果后收起
     */
    public void setRefreshSuccess() {
        // Acts only during a refresh, so a repeated call is a no-op.
        if (!refreshing) {
            return;
        }
        // Cleared before the delayed collapse, so both the runnable's check and the animator's
        // STATE_REST step can pass.
        refreshing = false;
        headable.stateChange(Headable.STATE_SUCCESS, "刷新成功");
        headable.toastResultInOtherWay(getContext(), Headable.STATE_SUCCESS);
        invalidate();
        // After RESULT_SHOW_TIME milliseconds the header collapses, unless a new refresh or a pull
        // has taken over the header meanwhile.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !pulling) {
                    animateHeaderTo(0);
                }
            }
        }, RESULT_SHOW_TIME);
    }

    /**
     * 打开加载更多：滚到底时开始加载
     */
    public void startLoadMore() {
        footMode = FOOT_LOAD_MORE;
        // Cleared so that an earlier interrupted load does not keep canLoadMore false.
        loadingMore = false;
        updatePadding();
        checkLoadMore();
    }

    /**
     * 这一次加载更多完成，可以再次加载
     */
    public void setLoadMoreSuccess() {
        // checkLoadMore runs right after, so if the last row is still visible the next page starts
        // at once.
        loadingMore = false;
        invalidate();
        checkLoadMore();
    }

    /**
     * 没有更多了：关闭加载更多，底部显示提示
     */
    public void stopLoadMore() {
        // The footer space stays reserved for the hint, but canLoadMore is false from now on.
        footMode = FOOT_NO_MORE;
        loadingMore = false;
        updatePadding();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A new adapter may already show its last row without any scroll happening.
        checkLoadMore();
    }

    @Override
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        checkLoadMore();
    }

    private boolean canLoadMore() {
        // An empty adapter (count 0) never triggers loading, and neither does a refresh in
        // progress.
        return footMode == FOOT_LOAD_MORE && !loadingMore && !refreshing && onLoadMoreStartListener != null
                && getAdapter() != null && getAdapter().getCount() > 0;
    }

    private boolean isLastItemVisible() {
        // With 10 items this is true once the last visible position is 9 or more. It assumes a
        // non-null adapter; both callers check that first.
        return getChildCount() > 0 && getLastVisiblePosition() >= getAdapter().getCount() - 1;
    }

    /**
     * 列表已到底时（在当前布局、回调结束后）开始加载更多
     */
    private void checkLoadMore() {
        if (!loadMorePosted && canLoadMore()) {
            loadMorePosted = true;
            post(loadMoreStart);
        }
    }

    private void startRefresh() {
        refreshing = true;
        // Stops a running collapse, which would otherwise overwrite the full height on its next
        // frame.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        setHeaderOffset(headable.getHeight());
        headable.stateChange(Headable.STATE_LOADING, null);
        if (onRefreshStartListener != null) {
            onRefreshStartListener.onStart();
        }
    }

    private void animateHeaderTo(int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // Animates from the current offset to target over 200 ms; each frame goes through
        // setHeaderOffset and so updates the padding.
        headerAnimator = ValueAnimator.ofFloat(headerOffset, target);
        headerAnimator.setDuration(200);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderOffset((Float) animation.getAnimatedValue());
                // The header is reset to STATE_REST only on the frame that reaches 0, and never
                // during a refresh.
                if (headerOffset == 0 && !refreshing && headable != null) {
                    headable.stateChange(Headable.STATE_REST, null);
                }
            }
        });
        headerAnimator.start();
    }

    private void setHeaderOffset(float offset) {
        headerOffset = offset;
        updatePadding();
    }

    private void updatePadding() {
        // Example: with base top padding 0, headerOffset 120.7, a foot mode on and a footable
        // height of 80, the padding becomes top 120 and bottom base+80.
        int footSpace = footable != null && footMode != FOOT_NONE ? footable.getHeight() : 0;
        setPadding(getPaddingLeft(), basePaddingTop + (int) headerOffset, getPaddingRight(),
                basePaddingBottom + footSpace);
        invalidate();
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top. Otherwise the first row must be at position 0
        // and must not have moved above the padding edge.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // After recording the down, the event still reaches super through the break, so
                // the list and its rows see every gesture start.
                downX = ev.getX();
                downY = lastY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                pulling = false;
                slideTried = false;
                slideHandled = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // dy is measured from the previous event, not from the down point, so the header
                // follows each step of movement.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Once a slide is handled, the rest of the gesture is swallowed; super already got
                // a cancel.
                if (slideHandled) {
                    return true;
                }
                // A pull needs a downward drag past touch slop that is steeper than it is wide.
                // Example with slop 16: dy 20 and dx 5 starts a pull, but dy 20 and dx 30 does
                // not.
                if (!pulling && headable != null && !refreshing && isAtTop() && ev.getY() - downY > touchSlop
                        && ev.getY() - downY > Math.abs(ev.getX() - downX)) {
                    pulling = true;
                    if (headerAnimator != null) {
                        headerAnimator.cancel();
                    }
                    // The list had the down event, so it is cancelled here to clear pressed rows
                    // and pending clicks.
                    cancelInSuper(ev);
                }
                if (pulling) {
                    // 阻尼：头部只跟手一半
                    setHeaderOffset(Math.max(0, headerOffset + dy / 2));
                    // RELEASE once the offset reaches the full header height; ACTION_UP reads this
                    // state to decide whether to refresh.
                    headable.stateChange(headerOffset >= headable.getHeight() ? Headable.STATE_RELEASE
                            : Headable.STATE_PULL, null);
                    if (headerOffset == 0) {
                        // 推回去了，交还给列表滚动
                        pulling = false;
                        headable.stateChange(Headable.STATE_REST, null);
                        // Super saw a cancel when the pull started, so a synthetic down at the
                        // current point lets the list scroll from here on.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                    // While pulling, moves are consumed and the list never scrolls.
                    return true;
                }
                float dx = ev.getX() - downX;
                // A slide is offered at most once per gesture. It needs a down on a row and a
                // horizontal move over twice the slop and over twice the vertical move.
                if (!slideTried && onItemSlideListener != null && downPosition != INVALID_POSITION
                        && Math.abs(dx) > touchSlop * 2 && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                    slideTried = true;
                    // The child index is the adapter position minus the first visible position.
                    View itemView = getChildAt(downPosition - getFirstVisiblePosition());
                    slideHandled = dx < 0 ? onItemSlideListener.onItemSlideLeft(this, itemView, downPosition)
                            : onItemSlideListener.onItemSlideRight(this, itemView, downPosition);
                    // If the listener declines, the event falls through to super, and slideTried
                    // stops the listener from being asked again.
                    if (slideHandled) {
                        cancelInSuper(ev);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a pull starts the refresh if the header reached RELEASE, otherwise
                // collapses it; the up is consumed so the list sees no click.
                if (pulling) {
                    pulling = false;
                    if (headable.getState() == Headable.STATE_RELEASE) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                    return true;
                }
                // The up of a handled slide is swallowed as well, so no item click follows.
                if (slideHandled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 取消列表和列表项上这次触摸（按下状态、点击）
     */
    private void cancelInSuper(MotionEvent ev) {
        // A copy of the current event keeps its coordinates; it is recycled after super has used
        // it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean again = false;
        if (headable != null && headerOffset > 0) {
            // Drawn after the children, into the gap between the base top padding and the base
            // padding plus the offset.
            again = headable.draw(canvas, 0, basePaddingTop, getWidth(), basePaddingTop + (int) headerOffset);
        }
        if (footable != null && footMode != FOOT_NONE && getAdapter() != null && getAdapter().getCount() > 0
                && isLastItemVisible()) {
            // The footer sits directly under the last row, inside the reserved bottom padding, and
            // is drawn only if that row ends above the view's bottom.
            int top = getChildAt(getChildCount() - 1).getBottom();
            if (top < getHeight()) {
                int bottom = top + footable.getHeight();
                if (footMode == FOOT_LOAD_MORE) {
                    // Only load-more mode animates; no-more mode draws a static hint with show.
                    again |= footable.draw(canvas, 0, top, getWidth(), bottom);
                } else {
                    footable.show(canvas, 0, top, getWidth(), bottom);
                }
            }
        }
        // Animation frames continue only while a refresh or load is running, even if draw asks for
        // more.
        if (again && (refreshing || loadingMore)) {
            postInvalidateOnAnimation();
        }
    }
}
