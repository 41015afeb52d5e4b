/*
 * Analytics-only workspace with an empty defaultView: it starts the "/Mall" page timer when the
 * workspace becomes visible to the user and ends it when the workspace pauses.
 */
package com.telvevio.usercareapp.view.workspace.mall;

import android.view.View;

import com.telvevio.uilibrary.launcher.workspace.IWorkspace;
import com.umeng.analytics.MobclickAgent;

public class MallWorkspace extends IWorkspace {

    private final String mPageName = "/Mall";

    @Override
    public void defaultView(View view) {

    }

    @Override
    public void visibleToUserUpdate(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(mPageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
