/*
 * Pager adapter that creates one GuideFragment per image resource id, in array order. Only the
 * last position is marked final.
 */
package com.melvedor.mvp.ui.activity.guide;

import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 功能：引导pager适配器
 */
public class GuidePagerAdapter extends FragmentStatePagerAdapter {
    private int[] resIds;

    public GuidePagerAdapter(FragmentManager fm, int[] resIds) {
        super(fm);
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // For three ids, positions 0 and 1 get isFinal false, and position 2 gets true because it
        // equals length - 1.
        return GuideFragment.newInstance(resIds[position], position == resIds.length - 1);
    }

    /**
     * 兼容性问题
     */
    @Override
    public Parcelable saveState() {
        // Below API 17 no state is saved, so those devices rebuild fragments fresh instead of
        // restoring them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null;
        } else {
            return super.saveState();
        }
    }
}
