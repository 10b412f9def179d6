/*
 * Hosts a two-tab task history: a ViewPager whose adapter builds the normal-task fragment at
 * position 0 and the review-task fragment otherwise, linked to a SlidingTabLayout. Page changes
 * reported to the tab layout go to a NestedPageListener built on the support fragment manager. The
 * activity's own OnPageChangeListener methods are empty.
 */
package com.melvedor.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.fragment.TaskHisCheckFragment;
import com.melvedor.fragment.TaskHisCusFragment;
import com.melvedor.mvp.ui.fragment.nested.NestedPageListener;
import com.melvedor.mvp.ui.widget.slidingtab.SlidingTabLayout;

/**
 * @ClassName: TaskHistory2Activity
 * @Description: 任务记录
 */

public class TaskHistory2Activity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = TaskHistory2Activity.class.getCanonicalName();
    private TaskHistoryPagerAdapter adapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history2);
        setTitle("任务记录");
        initView();
    }

    private void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.task_his_tablayout);
        viewPager = (ViewPager) findViewById(R.id.task_his_viewpager);
        // The adapter is created once per activity instance and then attached to the pager.
        if (adapter == null) {
            adapter = new TaskHistoryPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        // The listener is built from the same support fragment manager the adapter uses, together
        // with this activity.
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

        public TaskHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the review fragment; getCount keeps positions to 0
            // and 1.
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
            if (position == 0) {
                return "普通任务";
            } else {
                return "审核任务 ";
            }
        }

        /**
         * @return 系统版本低于 API 17 时返回null
         */
        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no fragment state on those versions, so the
            // fragments are rebuilt fresh after recreation.
            return (Build.VERSION.SDK_INT < 17 ? null : super.saveState());
        }
    }

}
