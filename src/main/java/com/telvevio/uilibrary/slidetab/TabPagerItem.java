/*
 * Value object holding one tab's title, indicator color, divider color and page fragment. All
 * fields are final and set only in the constructor.
 */
package com.telvevio.uilibrary.slidetab;

import android.support.v4.app.Fragment;

/**
 * SlidingTabLayout 的一个Tab：标题、指示条颜色、分隔线颜色和对应的页面。
 */
public class TabPagerItem {
    private final CharSequence title;
    private final int indicatorColor;
    private final int dividerColor;
    private final Fragment fragment;

    /**
     * Because every field is final, changing any value means building a new item.
     */
    public TabPagerItem(CharSequence title, int indicatorColor, int dividerColor, Fragment fragment) {
        this.title = title;
        this.indicatorColor = indicatorColor;
        this.dividerColor = dividerColor;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }
}
