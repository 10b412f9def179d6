/*
 * Shows two history pages in a ViewPager under a SlidingTabLayout, with tab labels taken from the
 * adapter's page titles. onCreate sets the layout and title, then initView connects the pager to a
 * fragment-state adapter and gives the tab layout a NestedPageListener. Position 0 holds a
 * TaskHisCusFragment and any other position a TaskHisCheckFragment. The activity's own page-change
 * callbacks are empty.
 */
package com.melvedor.mvp.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvedor.R;
import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;
import com.melvedor.mvp.ui.fragment.base2.TaskHisCheckFragment;
import com.melvedor.mvp.ui.fragment.base2.TaskHisCusFragment;
import com.melvedor.mvp.ui.fragment.nested.NestedPageListener;
import com.melvedor.mvp.ui.widget.slidingtab.SlidingTabLayout;

public class TaskHistory2Activity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TaskHistoryPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history2);
        setTitle("使用记录");
        initView();
    }

    private void initView() {
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.task_his_tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.task_his_viewpager);
        // Reuses an adapter already held by this instance; on a fresh activity the field is still
        // null at this point.
        if (this.adapter == null) {
            this.adapter = new TaskHistoryPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages' fragments alive once created, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        // The tab layout is given a NestedPageListener rather than this activity, so the empty
        // callbacks below are not attached by this method.
        tabLayout.setOnPageChangeListener(new NestedPageListener(getSupportFragmentManager(), this));

        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class TaskHistoryPagerAdapter extends FragmentStatePagerAdapter {

        TaskHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields a check fragment; getCount limits the pager to
            // positions 0 and 1.
            if (position == 0) {
                return new TaskHisCusFragment();
            } else {
                return new TaskHisCheckFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "试玩记录" : "其他记录 ";
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }
    }
}
