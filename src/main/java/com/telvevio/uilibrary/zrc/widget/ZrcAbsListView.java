/*
 * Routes ListView's single platform scroll listener to two receivers. Each constructor calls init,
 * which installs an internal AbsListView listener. On every scroll, that listener first calls the
 * subclass hook onScrolled and then forwards to the client's OnScrollListener, with this view as
 * the source. Clients register through the overload that takes this class's own interface, so the
 * internal listener stays installed.
 */
package com.telvevio.uilibrary.zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ZrcListView 的基类：列表本身，滚动监听以 ZrcAbsListView 回调。
 */
public abstract class ZrcAbsListView extends ListView {

    /**
     * 列表滚动监听
     */
    public interface OnScrollListener {
        void onScrollStateChanged(ZrcAbsListView view, int scrollState);

        void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Client listener; while it is null, scroll events reach only onScrolled.
     */
    private OnScrollListener onScrollListener;

    public ZrcAbsListView(Context context) {
        super(context);
        init();
    }

    public ZrcAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZrcAbsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(ZrcAbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The hook runs before the client callback and even when no client listener is
                // set, so subclass checks such as load-more never depend on one.
                onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
                if (onScrollListener != null) {
                    onScrollListener.onScroll(ZrcAbsListView.this, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
            }
        });
    }

    /**
     * Only stores the client listener; the platform listener installed in init is not replaced.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * 列表滚动或重新布局后调用
     */
    protected abstract void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
