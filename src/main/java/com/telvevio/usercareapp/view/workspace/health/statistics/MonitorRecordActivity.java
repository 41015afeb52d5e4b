/*
 * Hosts two pages for one monitoring record: a curve fragment at index 0 and a table fragment at
 * index 1, both built from the same type and id extras. A radio group moves the ViewPager to the
 * matching page, and the screen title follows the type.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测数据记录界面
 */

@ActivityInject(contentViewId = R.layout.activity_monitor_record,
        toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.record)
public class MonitorRecordActivity extends BaseActivity {
    //测量类型
    public static final String MONITOR_TYPE_KEY = "monitor_type_key";
    //当前监护病例id
    public static final String MONITOR_ID_KEY = "monitor_ID_key";
    //监护类型 血糖
    public static final int MONITOR_TYPE_SUGAR = 2; //血糖监护
    //监护类型 血压
    public static final int MONITOR_TYPE_PRESSURE = 1;  //血压监护
    /**
     * Logger used only to trace the id read in initData.
     */
    private final Dog dog = Dog.getDog("usercareapp", MonitorRecordActivity.class);
    private RadioGroup rgTitle;
    private ViewPager monitorViewpager;

    /**
     * Filled once in initData; its order must match the page indices that the radio listener
     * selects.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initView() {
        rgTitle = findViewById(R.id.rg_title);
        monitorViewpager = findViewById(R.id.monitor_viewpager);
    }

    @Override
    protected void initListener() {
        // The radio ids map to fixed indices, so any other checked id leaves the page unchanged.
        rgTitle.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_curve:
                    monitorViewpager.setCurrentItem(0);
                    break;
                case R.id.rb_table:
                    monitorViewpager.setCurrentItem(1);
                    break;
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        // A missing type reads as 0, which matches neither constant.
        int monitorType = extras.getInt(MONITOR_TYPE_KEY, 0);
        String peopleId = extras.getString(MONITOR_ID_KEY);
        dog.i("peopleId0000=" + peopleId);

        fragments.add(MonitorCurveFragment.newInstance(monitorType, peopleId));
        fragments.add(MonitorTableFragment.newInstance(monitorType, peopleId));

        // Only MONITOR_TYPE_PRESSURE gives the pressure title; 2, 0 or any other value gives the
        // sugar title.
        setTitle(monitorType == MONITOR_TYPE_PRESSURE ? "血压监测" : "血糖监测");

        // The adapter returns the instances already built in the list instead of creating new ones
        // for each position.
        monitorViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    protected void onResumeView() {

    }
}
