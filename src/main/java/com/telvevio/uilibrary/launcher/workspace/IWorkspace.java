/*
 * Base fragment that inflates the layout named by its arguments, hands it to defaultView, and then
 * reports visibility changes to visibleToUserUpdate. viewReady is true only between onViewCreated
 * and onDestroyView, so visibility hints that arrive before the view exists or after it is torn
 * down are not forwarded. onViewCreated sends the initial visible state instead.
 */
package com.telvevio.uilibrary.launcher.workspace;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * KTabActivity 的一页。
 * 参数 "layout" 为页面布局（"title" 为页面标题）；布局加载后交给 defaultView，
 * 页面对用户可见或不可见时通知 visibleToUserUpdate（只在 defaultView 之后）。
 */
public abstract class IWorkspace extends Fragment {

    /**
     * 当前上下文
     */
    protected Context context;

    /**
     * defaultView 已执行，视图可用
     */
    private boolean viewReady = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getInt returns 0 when the key is missing, so having no arguments and having no layout
        // key both lead to the empty page.
        int layout = args == null ? 0 : args.getInt("layout");
        View view;
        if (layout != 0) {
            view = inflater.inflate(layout, container, false);
        } else {
            // 没有布局参数时给一个空页面
            view = new FrameLayout(inflater.getContext());
        }
        // Runs before the view is returned, so subclasses can bind controls here before
        // onViewCreated fires.
        defaultView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 子类的 onCreateView（如绑定控件）此时已完成
        viewReady = true;
        // Covers a hint set to true before the view existed, which setUserVisibleHint skipped
        // because viewReady was false.
        if (getUserVisibleHint()) {
            visibleToUserUpdate(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super updates the hint, so repeated calls with the same value send
        // nothing.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady && changed) {
            visibleToUserUpdate(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so hints that arrive while the view is gone do not reach a subclass
        // holding stale views.
        viewReady = false;
        super.onDestroyView();
    }

    /**
     * 初始化页面视图
     *
     * @param view 由参数 "layout" 加载的视图
     */
    public abstract void defaultView(View view);

    /**
     * 页面对用户可见状态变化
     */
    public abstract void visibleToUserUpdate(boolean isVisibleToUser);
}
