/*
 * Feeds a view pager from two parallel lists, pairing fragments.get(i) with titles.get(i) for each
 * page index i. Both lists are kept by reference, not copied. titles must be at least as long as
 * fragments, and a null fragment list counts as zero pages.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments!=null ? fragments.size() : 0;
    }
}
