/*
 * Shows the images of one OutMedicalRecord as swipeable pages, starting at the position passed in
 * the intent extras. Each page is an ImageDetailFragment built from one entry of the record's
 * image list. The activity keeps the current image's description and an index/total subtitle on
 * the toolbar in step with the selected page. The screen is locked to portrait and full screen,
 * and clicks toggle the toolbar and description together.
 */
package com.telvevio.usercareapp.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.ImageDetailFragment;

/**
 * 图片查看辅助类。
 */
public class ImageDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private OutMedicalRecord mOutMedicalRecord;
    private ViewPager mPager;
    private int currentIndex = 0;
    private TextView mTextView;
    private Toolbar toolbar;

    /**
     * Returns the larger screen dimension recorded in onCreate; it is zero until then.
     */
    public int getLongest() {
        return longest;
    }

    public void setLongest(int longest) {
        this.longest = longest;
    }

    private int longest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        int width = metric.widthPixels;
        // Keeps the longer side in either orientation, for example 1920 on a 1080 by 1920 display.
        int longest = height > width ? height : width;
        setLongest(longest);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v->onBackPressed());
        mTextView = findViewById(R.id.textView);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Position defaults to 0 when absent and is used to index the image list, so it must
            // lie within that list.
            currentIndex = bundle.getInt("position", 0);
            mOutMedicalRecord = (OutMedicalRecord) bundle.getSerializable("medical_record");
        }

        // With no record or an empty list, the description, subtitle and title stay unset. The
        // subtitle is one-based: position 2 of 5 images reads 3/5.
        if (mOutMedicalRecord != null && mOutMedicalRecord.getImageList().size() > 0) {
            String describe = String.valueOf(mOutMedicalRecord.getImageList().get(currentIndex).get("imageDescribe"));
            mTextView.setText(describe);
            toolbar.setSubtitle((currentIndex + 1) + "/" + mOutMedicalRecord.getImageList().size());
            setTitle(mOutMedicalRecord.getTitle());
        }

        // The page count is 0 without a record, so the pager asks getItem for no pages.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
                mOutMedicalRecord == null ? 0 : mOutMedicalRecord.getImageList().size());

        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setPageMargin((int) getResources().getDimension(R.dimen.activity_horizontal_margin));
        // Keeps up to two pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(2);
        mPager.setCurrentItem(currentIndex);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Ignore
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Ignore
            }

            @Override
            public void onPageSelected(int index) {
                String describe = String.valueOf(mOutMedicalRecord.getImageList().get(index).get("imageDescribe"));
                mTextView.setText(describe);
                toolbar.setSubtitle((index + 1) + "/" + mAdapter.getCount());
            }
        });
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
        // 全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private ImagePagerAdapter mAdapter;

    @Override
    public void onClick(View v) {
        // Reads the toolbar's current state and applies the result to both views, so they show and
        // hide together.
        int visibility = toolbar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        toolbar.setVisibility(visibility);
        mTextView.setVisibility(visibility);
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private final int mSize;

        public ImagePagerAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for each requested page from that page's image entry.
            return ImageDetailFragment.newInstance(mOutMedicalRecord.getImageList().get(position));
        }

    }
}
