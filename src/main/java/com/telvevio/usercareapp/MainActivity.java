/*
 * Main screen built on KTabActivity. It supplies no toolbar, four workspace pages and four tabs;
 * each tab has normal and focused icons, a label, and text colours shared by all tabs.
 * getFragmentList and initController list pages and tabs in the same order: home, service, news,
 * me. Adding or reordering a page needs the matching change in the other method. Tab selections
 * are only logged.
 */
package com.telvevio.usercareapp;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uilibrary.launcher.KTabActivity;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;
import com.telvevio.usercareapp.view.workspace.health.HomePageWorkspace;
import com.telvevio.usercareapp.view.workspace.hospital.ServiceWorkspace;
import com.telvevio.usercareapp.view.workspace.news.NewsWorkspace;
import com.telvevio.usercareapp.view.workspace.person.NewPersonWorkspace;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部标签页（首页、汇服务、健康资讯、个人中心）。
 */
public class MainActivity extends KTabActivity {
    private static final Dog dog = Dog.getDog("usercareapp", MainActivity.class);

    @Override
    protected Toolbar initToolbar() {
        return null;
    }

    /**
     * The pages, in the order of the tabs added in initController.
     */
    @Override
    public List<IWorkspace> getFragmentList() {
        // Each call builds new page instances through their newInstance factories.
        List<IWorkspace> list = new ArrayList<>();
        list.add(HomePageWorkspace.newInstance());
        list.add(ServiceWorkspace.newInstance());
        list.add(NewsWorkspace.newInstance());
        list.add(NewPersonWorkspace.newInstance());
        return list;
    }

    @Override
    protected void initController() {
        // All four tabs share these two colours: core_tab_text for plain labels and colorPrimary
        // for the highlighted one.
        int fontColor = ContextCompat.getColor(this, R.color.core_tab_text);
        int highlightFontColor = ContextCompat.getColor(this, R.color.colorPrimary);
        addTab("home", R.mipmap.core_tab_home_normal, R.mipmap.core_tab_home_focus,
                getString(R.string.core_tab_home), fontColor, highlightFontColor);
        addTab("service", R.mipmap.core_tab_service_normal, R.mipmap.core_tab_service_focus,
                getString(R.string.core_tab_service), fontColor, highlightFontColor);
        addTab("news", R.mipmap.core_tab_news_normal, R.mipmap.core_tab_news_focus,
                getString(R.string.core_tab_news), fontColor, highlightFontColor);
        addTab("me", R.mipmap.core_tab_me_normal, R.mipmap.core_tab_me_focus,
                getString(R.string.core_tab_me), fontColor, highlightFontColor);
    }

    @Override
    public void onTabSelected(int position) {
        // Only logs the position; selecting a tab triggers nothing else here.
        dog.i("onTabSelected:" + position);
    }
}
