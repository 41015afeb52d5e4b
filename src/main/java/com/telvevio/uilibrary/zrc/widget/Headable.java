package com.telvevio.uilibrary.zrc.widget;

import android.content.Context;
import android.graphics.Canvas;

/**
 * ZrcListView 下拉刷新的头部：由列表在顶部露出的区域里画出，随状态变化。
 */
public interface Headable {
    /** 静止，不显示 */
    int STATE_REST = 0;
    /** 正在刷新 */
    int STATE_LOADING = 1;
    /** 刷新完成，收起前显示结果 */
    int STATE_SUCCESS = 2;
    /** 刷新失败 */
    int STATE_FAIL = 3;
    /** 下拉中，未到刷新高度 */
    int STATE_PULL = 4;
    /** 已到刷新高度，松开即刷新 */
    int STATE_RELEASE = 5;

    /**
     * 在 (left, top, right, bottom) 区域里画头部
     *
     * @return true 表示还要继续重画（动画中）
     */
    boolean draw(Canvas canvas, int left, int top, int right, int bottom);

    /**
     * 完全展开（刷新中）时的高度
     */
    int getHeight();

    void stateChange(int state, String msg);

    int getState();

    /**
     * 用头部以外的方式（如Toast）提示刷新结果
     *
     * @param type 结果状态 STATE_SUCCESS / STATE_FAIL
     */
    void toastResultInOtherWay(Context context, int type);
}
