/*
 * A base tab button that carries a string id and empty beDarker, beLighter and addTip hooks.
 * Subclasses override these hooks to fade or badge the tab; a plain TabView ignores such calls.
 */
package com.telvevio.uilibrary.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * TabButton的基本类，主要描述如何将两种状态的Tab完美切换。
 */
public class TabView extends LinearLayout {

    private String tabId;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    /**
     * @param percent
     *            0 --> 1时, 亮 --> 不亮
     */
    public void beDarker(float percent) {

    }

    /**
     * @param percent
     *            0 --> 1 时, 不亮 --> 亮
     */
    public void beLighter(float percent) {

    }

    public void addTip(int tip){

    }

}
