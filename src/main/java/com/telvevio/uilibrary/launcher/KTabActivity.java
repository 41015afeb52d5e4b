/*
 * An abstract activity that builds its own layout in code: an optional toolbar, a pager of the
 * subclass's fragments, a 1 px divider and a bottom tab bar. onCreate runs in a fixed order:
 * getFragmentList fills the page list, then the views are built, then the subclass's
 * initController runs, and only then is the adapter attached. TabAdapter both supplies the pages
 * and listens to page changes, keeping the tab bar's focus in step and cross-fading GradualTabView
 * tabs while a swipe is in progress. mTabStyle is only set at its declaration, so tab clicks jump
 * without animation and swiping is turned off.
 */
package com.telvevio.uilibrary.launcher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uilibrary.R;
import com.telvevio.uilibrary.launcher.view.GradualTabView;
import com.telvevio.uilibrary.launcher.view.KNoScrollViewPager;
import com.telvevio.uilibrary.launcher.workspace.IWorkspace;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 带底部TabBar的Activity。
 * Activity内包含Fragment，每个Fragment 管理一组布局；
 * Fragment 之间可跳转。
 * 底部TabBar可设置多个Tab，该Tab被点击后，对应切换 Fragment。
 */
public abstract class KTabActivity extends AppCompatActivity {

    private final Dog dog = Dog.getDog(Constants.TAG, KTabActivity.class);

    /**
     * Chooses between an instant jump on click (normal) and a smooth, swipeable transition
     * (gradual).
     */
    private KTabBar.TabStyle mTabStyle = KTabBar.TabStyle.STYLE_NORMAL;

    private LinearLayout content;

    /**
     * 当前Activity上下文
     */
    protected Context context;

    /**
     * Fragment容器
     */
    protected KNoScrollViewPager container;

    private TabAdapter tabAdapter;

    private KTabBar tabBar;

    /**
     * Replaced in initData by the subclass's list; the adapter reads its pages and their count
     * from this field.
     */
    private List<IWorkspace> fragmentList = new ArrayList<>();

    static {
        // Runs once when the class loads, before any instance, so vector drawables load from
        // resources on every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses can already use it in getFragmentList and
        // initToolbar.
        context = this;
        // 初始化数据
        initData();
        // 初始化视图
        initView();
        // 建立控制器
        inittabController();
    }

    private void initData() {
        // This must run before initView and before the adapter exists, because addTab and
        // TabAdapter both read this list.
        this.fragmentList = getFragmentList();
    }

    /**
     * 主页面视图
     */
    private void initView() {
        // 初始ContentView
        content = new LinearLayout(getBaseContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 初始标题栏
        Toolbar toolbar = initToolbar();
        if (toolbar != null) {
            content.addView(toolbar, 0);
        }
        // 初始Fragment容器，即滑动 Tab页
        container = new KNoScrollViewPager(getBaseContext());
        // FragmentPagerAdapter places its fragments through the container's view id, so the pager
        // needs a real id.
        container.setId(R.id.my_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        // The pager is the only weighted child, so it takes all the height that the toolbar,
        // divider and tab bar leave over, whatever the weight value.
        params.weight = 9.5f;
        content.addView(container, params);
        // Fragment 容器与 Tab栏的分界线
        View line = new View(getBaseContext());
        line.setBackgroundColor(Color.LTGRAY);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content.addView(line);
        // 初始底部 Tab切换栏
        tabBar = new KTabBar(getBaseContext(), KTabBar.TabStyle.STYLE_NORMAL);
        tabBar.setBackgroundColor(Color.WHITE);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(tabBar, params);
        this.setContentView(content);
    }

    /***
     * 初始化当前Activity的标题栏
     *
     * @return 标题栏，为null时不添加
     */
    protected abstract Toolbar initToolbar();

    /***
     * 初始化当前Activity的控制器
     *
     */
    protected abstract void initController();

    private void inittabController() {
        // The subclass hook runs after the views exist, so it can call addTab, and before the
        // adapter is attached.
        initController();
        // KTabBar设置监听
        tabBar.setOnTabClickListener(new KTabBar.OnTabClickListener() {
            @Override
            public void onClick(
                    int index) {
                // 点击事件、滑动切换 Tab栏
                if (mTabStyle == KTabBar.TabStyle.STYLE_NORMAL) {
                    container.setCurrentItem(index, false);
                } else if (mTabStyle == KTabBar.TabStyle.STYLE_GRADUAL) {
                    container.setCurrentItem(index, true);
                }
            }
        });
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        container.setAdapter(tabAdapter);
        // Fragment 的预加载个数为 4
        container.setOffscreenPageLimit(4);
        // Fragment滑动监听
        container.addOnPageChangeListener(tabAdapter);
        // In normal style the pager ignores swipes, so pages change only through tab clicks.
        if (mTabStyle == KTabBar.TabStyle.STYLE_NORMAL) {
            container.setNoScroll(true);
        }
    }

    /**
     * 显示的Fragment列表
     */
    public abstract List<IWorkspace> getFragmentList();

    /**
     * FragmentPage适配器，同时监听页面切换
     */
    private class TabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Last selected page; it is reapplied to the tab bar each time scrolling settles.
         */
        int mPosition = 0;

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 当前页 和 相邻右侧一页的 position位置比率 不为零时
            if (positionOffset > 0.0f) {
                // Offsets within 0.02 of either end snap to 0 or 1, e.g. 0.015 becomes 0 and 0.99
                // becomes 1, so a fade ends fully.
                if (positionOffset <= 0.02D) {
                    positionOffset = 0f;
                }
                if (positionOffset >= 0.98D) {
                    positionOffset = 1f;
                }
                // A non-zero offset means the page to the right is partly visible, so position + 1
                // is read along with position.
                if (tabBar.getTabView(position) instanceof GradualTabView) {
                    GradualTabView tabView0 = (GradualTabView) tabBar.getTabView(position);
                    GradualTabView tabView1 = (GradualTabView) tabBar.getTabView(position + 1);
                    // 当前左侧的这页即将变暗
                    tabView0.beDarker(positionOffset);
                    // 此时右侧的这页即将变亮
                    tabView1.beLighter(positionOffset);
                }
            }
        }

        @Override
        public void onPageSelected(int i) {
            dog.i("onPageSelected" + i);
            // The subclass is told before mPosition changes and before the tab bar moves its
            // focus.
            onTabSelected(i);
            mPosition = i;
            //滑动后设置Tab的状态为选中
            tabBar.setFocusTab(mPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, focus is set again so a fade that stopped part way ends
                // in a clean state.
                tabBar.setFocusTab(mPosition);
            }
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    public void addTab(String tabId, int iconImgId, int highlightImgId, String text, int fontColor,
                       int highlightFontColor) {
        // With no fragments there is no page for the tab to switch to, so the call is only logged
        // and ignored.
        if (fragmentList == null || fragmentList.size() == 0) {
            dog.e("未得到要显示的Fragment 列表,无法添加 Tab");
            return;
        }
        tabBar.addTab(tabId, iconImgId, highlightImgId, text, fontColor, highlightFontColor);
    }

    /**
     * 添加标记
     *
     * @param tabId 此标记添加到id对应的按钮上面
     * @param tip   标记的内容 0：为隐藏标记 非0：显示标记，没有文字
     */
    public void addTabTip(String tabId, int tip) {
        // A tip of 0 hides the mark; any other value shows it.
        tabBar.addTabTip(tabId, tip);
    }

    /**
     * 切换到某一个Tab后的事件通知
     */
    public abstract void onTabSelected(int position);

    public void setOnTabClickListener(KTabBar.OnTabClickListener listener) {
        tabBar.setOnTabClickListener(listener);
    }

    /**
     * 模拟点击一次某个TabView，位置从0开始。
     */
    public void clickTabIndex(int index) {
        // tabBar is null until onCreate has built the views; the simulated click goes through the
        // tab view's own click handling.
        if (tabBar != null) {
            this.tabBar.getTabView(index).callOnClick();
        }
    }
}
