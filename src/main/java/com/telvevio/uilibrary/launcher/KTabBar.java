/*
 * Horizontal bar of tabs. Each addTab call builds a tab view in the chosen style, appends it with
 * equal width, and wires its click to the listener with its insertion index. A click only reports
 * the index; the highlight moves only when setFocusTab is called, which marks the focused tab
 * lighter and every other tab darker. focusIndex is reapplied after each addition so a new tab
 * gets the right state.
 */
package com.telvevio.uilibrary.launcher;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telvevio.uilibrary.launcher.view.GradualTabView;
import com.telvevio.uilibrary.launcher.view.NormalTabView;
import com.telvevio.uilibrary.launcher.view.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部Tab栏：横向排列的 TabView，按样式用 NormalTabView 或 GradualTabView 生成。
 */
public class KTabBar extends LinearLayout {

    /**
     * Tab样式：普通（无渐变）、渐变
     */
    public enum TabStyle {
        STYLE_NORMAL, STYLE_GRADUAL
    }

    /**
     * Tab点击监听，index 从0开始
     */
    public interface OnTabClickListener {
        void onClick(int index);
    }

    /**
     * Fixed at construction, so every tab in one bar uses the same style.
     */
    private final TabStyle tabStyle;

    /**
     * Order matches the child views and the indices passed to the listener.
     */
    private final List<TabView> tabViews = new ArrayList<>();

    private OnTabClickListener onTabClickListener;

    /**
     * 当前高亮的Tab
     */
    private int focusIndex = 0;

    public KTabBar(Context context, TabStyle tabStyle) {
        super(context);
        this.tabStyle = tabStyle;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public TabView getTabView(int index) {
        // Throws IndexOutOfBoundsException for an index that has not been added yet.
        return tabViews.get(index);
    }

    /**
     * 高亮 index 对应的Tab，其余Tab恢复普通状态
     */
    public void setFocusTab(int index) {
        // An index outside the tabs is stored anyway and makes every tab darker. It is reapplied
        // as tabs are added, so index 2 set on an empty bar highlights the third tab once it
        // exists.
        focusIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).beLighter(1.0f);
            } else {
                tabViews.get(i).beDarker(1.0f);
            }
        }
    }

    public void addTab(String tabId, int iconImgId, int highlightImgId, String text, int fontColor,
                       int highlightFontColor) {
        TabView tabView;
        if (tabStyle == TabStyle.STYLE_GRADUAL) {
            tabView = new GradualTabView(getContext()).newTabView(iconImgId, highlightImgId, text, fontColor,
                    highlightFontColor);
        } else {
            tabView = new NormalTabView(getContext()).newTabView(iconImgId, highlightImgId, text, fontColor,
                    highlightFontColor);
        }
        tabView.setTabId(tabId);
        // 4 dp converted to pixels; at density 2.0 this is 8 px above and below.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tabView.setPadding(0, padding, 0, padding);
        // Read before the add below, so the first tab gets 0, the second 1, and so on; this final
        // copy is what the click handler reports.
        final int index = tabViews.size();
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    onTabClickListener.onClick(index);
                }
            }
        });
        tabViews.add(tabView);
        // Zero width with weight 1 splits the bar's width equally among all tabs.
        addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setFocusTab(focusIndex);
    }

    /**
     * 给 tabId 对应的Tab添加标记
     *
     * @param tip 0：隐藏标记 非0：显示标记
     */
    public void addTabTip(String tabId, int tip) {
        for (TabView tabView : tabViews) {
            // Tabs without an id never match, and every tab that shares the id gets the tip.
            if (tabView.getTabId() != null && tabView.getTabId().equals(tabId)) {
                tabView.addTip(tip);
            }
        }
    }
}
