/*
 * Base for pages shown under a tab bar. The four-argument constructor stores the title, content
 * and two colors in the fragment's argument bundle. onCreateView hands view creation to the
 * subclass's defaultView, and subclasses also implement refreshView to redraw for a given string.
 */
package com.telvevio.uilibrary.slidetab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * SlidingTabLayout 页面的基类。标题等放在参数里（"title" 供适配器取页标题），
 * 视图由子类的 defaultView 创建。
 */
public abstract class ISlideFragment extends Fragment {

    public ISlideFragment() {
    }

    public ISlideFragment(CharSequence title, String content, int indicatorColor, int dividerColor) {
        Bundle args = new Bundle();
        // The title is stored as a plain String, so any styling spans on a CharSequence title are
        // lost; a null title stays null.
        args.putString("title", title == null ? null : title.toString());
        args.putString("content", content);
        args.putInt("indicator_color", indicatorColor);
        args.putInt("divider_color", dividerColor);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return defaultView(inflater, container, savedInstanceState);
    }

    /**
     * 创建页面视图
     */
    protected abstract View defaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 按传入的条件刷新页面
     */
    public abstract void refreshView(String s);
}
