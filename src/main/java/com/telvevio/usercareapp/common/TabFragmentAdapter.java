/*
 * Pager adapter backed by a caller-supplied list of fragments, one page per entry, with each
 * page's title read from that fragment's arguments.
 */
package com.telvevio.usercareapp.common;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter{

    /**
     * Replaced by the constructor argument. The list is held by reference, so the caller's edits
     * show after notifyDataSetChanged.
     */
    private List<Fragment> fragements = new ArrayList<Fragment>();

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragements) {
        super(fm);
        this.fragements = fragements;
    }

    @Override
    public Fragment getItem(int position) {
        return fragements.get(position);
    }


    @Override
    public int getCount() {
        return fragements.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment needs an arguments Bundle, or this call throws; a Bundle with no "title"
        // key gives a null title.
        return fragements.get(position).getArguments().getString("title");
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //刷新时重建所有页面
        return POSITION_NONE;
    }
}
