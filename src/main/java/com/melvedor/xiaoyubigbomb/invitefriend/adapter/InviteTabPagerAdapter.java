/*
 * Supplies a fixed list of fragments to a ViewPager, one page per list element in list order.
 * getCount treats a null list as having no pages.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class InviteTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;


    public InviteTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so position is always a valid list
        // index here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally empty: pages are kept instead of being destroyed
    }
}
