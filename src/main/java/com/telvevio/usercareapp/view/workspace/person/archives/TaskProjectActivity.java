/*
 * Shows three project tabs for one person in a ViewPager, with a RadioGroup choosing the page.
 * initView finds the pager and the three radio buttons and maps each checked button to page 0, 1
 * or 2. initData builds one TabPagerItem per project, and each item wraps a fragment given the
 * same title, colours and peopleId. It then hands those fragments to the adapter and disables each
 * tab whose intent flag is 0. initData relies on the views found in initView, so it must run after
 * it. MobclickAgent calls in onPause and onResumeView report when the screen leaves and returns.
 */
package com.telvevio.usercareapp.view.workspace.person.archives;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uilibrary.slidetab.TabPagerItem;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.TabFragmentAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ActivityInject(
        contentViewId = R.layout.activity_task_project,
        toolbarTitle = R.string.task_project_title,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class TaskProjectActivity extends BaseActivity {

    private final Dog dog = Dog.getDog("usercareapp", TaskProjectActivity.class);

    private ViewPager mViewPager;
    /**
     * Both lists keep tab order, so a fragment's index equals the page index that the radio
     * listener selects.
     */
    private final List<TabPagerItem> mTabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;

    private String peopleId = null;


    @Override
    protected void initView() {

        mViewPager = (ViewPager) findViewById(R.id.monitor_viewpager);

        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.task_project_index_group);
        // The page is chosen from the group's checked id, and any other id leaves the page
        // unchanged.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.task_project_gxy_btn:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.task_project_tnb_btn:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.task_project_old_btn:
                    mViewPager.setCurrentItem(2);
                    break;
            }
        });

        mRadioButton1 = (RadioButton) findViewById(R.id.task_project_gxy_btn);
        mRadioButton2 = (RadioButton) findViewById(R.id.task_project_tnb_btn);
        mRadioButton3 = (RadioButton) findViewById(R.id.task_project_old_btn);


    }

    @Override
    protected void initData(Bundle extras) {
        //获取peopleId
        if (extras!= null && extras.containsKey("people_id")){
            // Without that extra, peopleId stays null, and each fragment receives that null.
            peopleId = extras.getString("people_id");
        }
        //获取tab的状态
        Integer diabetes = getIntent().getIntExtra("diabetes",0);
        // Each flag defaults to 0 when the extra is absent, and a 0 disables that tab below.
        Integer hypertension = getIntent().getIntExtra("hypertension",0);
        Integer old = getIntent().getIntExtra("old",0);


        // This is page 0, paired with task_project_gxy_btn and gated by the hypertension flag. The
        // title string is read twice, once for the tab and once for the fragment.
        mTabs.add(new TabPagerItem(mContext.getString(R.string.task_project_hd).toString()
                , Color.parseColor("#3FC3BD")
                , 0
                , new TaskProjectGxyFragment(mContext.getString(R.string.task_project_hd).toString()
                                            ,Color.parseColor("#3FC3BD")
                                            ,Color.GRAY
                                            ,peopleId
                )
        ));

        // This is page 1, paired with task_project_tnb_btn and gated by the diabetes flag.
        mTabs.add(new TabPagerItem(mContext.getString(R.string.task_project_dm).toString()
                , Color.parseColor("#3FC3BD")
                , 0
                , new TaskProjectTnbFragment(mContext.getString(R.string.task_project_dm).toString()
                                            ,Color.parseColor("#3FC3BD")
                                            ,Color.GRAY
                                            ,peopleId
        )
        ));

        // This is page 2, paired with task_project_old_btn and gated by the old flag.
        mTabs.add(new TabPagerItem(mContext.getString(R.string.task_project_old).toString()
                , Color.parseColor("#3FC3BD")
                , 0
                , new TaskProjectOldFragment(mContext.getString(R.string.task_project_old).toString()
                                            ,Color.parseColor("#3FC3BD")
                                            ,Color.GRAY
                                            ,peopleId
        )
        ));


        for (TabPagerItem mTab : mTabs) {
            fragments.add(mTab.getFragment());
        }

        // A limit of 3 is larger than the two neighbours any page has, so all three fragments stay
        // created once loaded.
        mViewPager.setOffscreenPageLimit(3);
        // The adapter is built from fragments, so it must be set only after the loop above has
        // filled that list.
        this.initSlideTab();

        // With diabetes=1 and hypertension=0 this logs "diabetes=1hypertension0"; the old flag is
        // not logged.
        dog.i("diabetes="+diabetes+"hypertension"+hypertension);
        // setEnabled(false) only blocks taps; it neither unchecks the button nor changes the page.
        if (hypertension == 0){
            mRadioButton1.setEnabled(false);
        }
        if (diabetes == 0){
            mRadioButton2.setEnabled(false);
        }
        if (old == 0){
            mRadioButton3.setEnabled(false);
        }
        // When the first tab is disabled, the first enabled tab is checked instead. For example,
        // hypertension=0 and diabetes=2 checks button 2, and the group listener moves the pager to
        // page 1.
        if (hypertension == 0 && diabetes != 0){
            mRadioButton2.setChecked(true);
        }
        // hypertension=0, diabetes=0 and old=1 checks button 3, which moves to page 2; if all
        // three flags are 0, nothing is checked here.
        if (hypertension == 0 && diabetes == 0 && old != 0){
            mRadioButton3.setChecked(true);
        }

    }


    private void initSlideTab() {
        TabFragmentAdapter tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabAdapter);
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResumeView() {
        // This call pairs with MobclickAgent.onPause in onPause, so the screen is counted only
        // while it is visible.
        MobclickAgent.onResume(this);
    }
}
