/*
 * Courses tab holding a ViewPager with two CustomPrescriptionFragment pages: strength at position
 * 0 and aerobic at position 1. Two header tabs select the pages. Whenever a page is selected or
 * the adapter finishes an update, switchFragment() writes "prescription_open" (2 for page 0, 1
 * otherwise) and recolors the tabs. Messages 100001002–100001004 that arrive before the view
 * exists are held and replayed once the pager is built. Only 100001002 acts: it moves to the
 * aerobic page and forwards the message to that child.
 */
package app.com.yarun.kangxi.business.ui.main.v3;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.ui.basic.BasicFragment;
import app.com.yarun.kangxi.business.ui.basic.view.HeaderView;
import app.com.yarun.kangxi.business.ui.courses.v3.CustomPrescriptionFragment;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 课程
 */
public class CoursesFragment extends BasicFragment {

    private boolean isCreateView;
    private HeaderView headerView;

    /**
     * A message held while the view is not built; onCreateView replays it and then clears it.
     */
    private Message switchFromHomeMsg;


    View mAerobicLay;
    View mStrengthLay;
    /**
     * These arrays are indexed by page position, strength 0 and aerobic 1, matching the order in
     * which pages are added to fragmentList.
     */
    View mLayoutView[] = new View[2];
    TextView mTextView[] = new TextView[2];
    ImageView mImageView[] = new ImageView[2];
    ViewPager mViewPager;
    final int mAerobicIndex = 1;
    final int mStrengthIndex = 0;
    /**
     * The pager opens on page 0, so starting at 1 makes the first switchFragment() call see a
     * change. It highlights tab 0 and grays tab 1; starting at 0 would return early and skip that
     * styling.
     */
    int currentIndex = mAerobicIndex;
    List<Fragment> fragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //解析整体布局
        View contentView = inflater.inflate(R.layout.fragment_courses_v3, container, false);
        headerView = (HeaderView) contentView.findViewById(R.id.header_view);
        // The header is trimmed to a title only: the right button and back area are hidden.
        headerView.rightBtnLayout.setVisibility(View.INVISIBLE);
        headerView.backLayout.setVisibility(View.INVISIBLE);
        headerView.title.setText(R.string.navigation_courses);

        mAerobicLay = contentView.findViewById(R.id.aerobic_layout);
        mStrengthLay = contentView.findViewById(R.id.strength_layout);
        mLayoutView[mAerobicIndex] = mAerobicLay;
        mLayoutView[mStrengthIndex] = mStrengthLay;

        mTextView[mAerobicIndex]=(TextView)contentView.findViewById(R.id.aerobic_text);
        mTextView[mStrengthIndex]=(TextView)contentView.findViewById(R.id.strength_text);
        mImageView[mAerobicIndex]=(ImageView)contentView.findViewById(R.id.iv_aerobic);
        mImageView[mStrengthIndex]=(ImageView)contentView.findViewById(R.id.iv_strength);

        mViewPager = (ViewPager) contentView.findViewById(R.id.courses_viewpager);

        initListener();
        fragmentList = new ArrayList<>();
        // Strength is added first so that position 0 matches mStrengthIndex. Each page gets event
        // code 130001019 and its own prescription_open value, 2 or 1.
        BasicFragment strengthFragment = new CustomPrescriptionFragment();
        Bundle bundleStrength = new Bundle();
        bundleStrength.putInt("prescription_fragment_eventbus", 130001019);
        bundleStrength.putInt("prescription_open", 2);

        strengthFragment.setArguments(bundleStrength);
        // The listener attached to both pages ignores every action.
        strengthFragment.setActivityListener(listener);
        fragmentList.add(strengthFragment);


        BasicFragment aerobicFragment = new CustomPrescriptionFragment();
        Bundle bundleAerobic = new Bundle();
        bundleAerobic.putInt("prescription_fragment_eventbus", 130001019);
        bundleAerobic.putInt("prescription_open", 1);

        aerobicFragment.setArguments(bundleAerobic);
        aerobicFragment.setActivityListener(listener);
        fragmentList.add(aerobicFragment);

        // The child fragment manager nests both pages inside this fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        // The replay waits until fragmentList and the pager exist, because switchFromHomePage
        // reads both.
        if (switchFromHomeMsg != null) {
            switchFromHomePage(switchFromHomeMsg);
            switchFromHomeMsg = null;
        }

        initData();
        isCreateView = true;
        return contentView;
    }


    protected void initListener() {
        mAerobicLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(mAerobicIndex);
            }
        });
        mStrengthLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(mStrengthIndex);
            }
        });
    }


    /**
     * 接收消息的函数
     *
     * @param msg 消息对象
     */
    @Override
    public void recieveMsg(Message msg) {

        if (!isCreateView) {
            // Only these three codes are kept; a later one replaces an earlier one and all others
            // are dropped.
            switch (msg.what) {
                case 100001002: //有氧训练
                case 100001003:
                case 100001004:
                    switchFromHomeMsg = msg;
            }
            return;
        }
        // Once the view exists, every message is passed on.
        switchFromHomePage(msg);
    }


    /**
     * 处理状态消息
     *
     * @param msg 状态消息
     */
    @Override
    public void handleStateMessage(Message msg) {

        if (!isCreateView) {
            return;
        }


    }


    private void switchFromHomePage(Message msg) {
        switch (msg.what) {
            case 100001002: //有氧训练
                // Index 1 is the aerobic page.
                switchFragment(1);
                BasicFragment baseFragment = (BasicFragment) fragmentList.get(1);
                baseFragment.recieveMsg(msg);

                break;
        }
    }


    public void ChildFragment(Message msg) {

        if (!isCreateView) {
            return;
        }
    }

    @Override
    protected void initLogics() {

    }

    private void switchFragment(int index) {

        // Selects the page with a smooth scroll, then restyles at once; finishUpdate also calls
        // switchFragment().
        mViewPager.setCurrentItem(index, true);
        switchFragment();

    }

    private void switchFragment() {
        int currentItem = mViewPager.getCurrentItem();

        // Example: page 0 stores 2 (strength) and page 1 stores 1 (aerobic). These are the same
        // values the children's arguments and the home panels use. The write happens before the
        // early return, so it is refreshed on every call.
        if (currentItem == 0) {
            StorageMgr.getInstance().getMemStorage().save("prescription_open", 2);
        } else {
            StorageMgr.getInstance().getMemStorage().save("prescription_open", 1);
        }
        //现index和实际index一致，return
        if (currentItem == currentIndex) {
            return;
        }
        // The newly selected tab gets the main color for its text and indicator.
        mTextView[currentItem].setTextColor(ContextCompat.getColor(getContext(), R.color.kangxi_maincolor));
        mImageView[currentItem].setBackgroundResource(R.color.kangxi_maincolor);

        if (currentIndex > -1) {
            // The previous tab is reset to gray text and a white indicator.
            mTextView[currentIndex].setTextColor(ContextCompat.getColor(getContext(), R.color.kangxi_gray_2));
            mImageView[currentIndex].setBackgroundResource(R.color.white);
        }

        currentIndex = mViewPager.getCurrentItem();
    }


    private BasicFragment.BackListener listener = new BasicFragment.BackListener() {
        @Override
        public void onAction(int what, Object data) {

        }
    };

    private void initData() {

    }

    /**
     * Always returns true.
     */
    public boolean isPrescriptionCourses() {
        return true;
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from fragmentList by position, so its order fixes which page
            // sits at each index.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // The ViewPager calls this after its page updates, so a page changed by swiping also
            // updates the tab colors and the stored value.
            switchFragment();
        }
    }

}
