package com.melvedor.ui.viewpager_indicator.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class FragmentPagerAdapterCompat extends FragmentPagerAdapter {

    public FragmentPagerAdapterCompat(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment getFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
}
