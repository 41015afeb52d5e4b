package com.telvevio.uilibrary.zrc.widget;

import android.graphics.Canvas;

/**
 * ZrcListView 列表底部：可以加载更多时用 draw 画“加载更多”，没有更多时用 show 画提示。
 */
public interface Footable {
    /**
     * 画“加载更多”
     *
     * @return true 表示还要继续重画（动画中）
     */
    boolean draw(Canvas canvas, int left, int top, int right, int bottom);

    /**
     * 画“没有更多了”
     */
    boolean show(Canvas canvas, int left, int top, int right, int bottom);

    int getHeight();
}
