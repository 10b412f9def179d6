/*
 * Supplies a ViewPager with the fragments from the given list, one page per element in list order,
 * and getCount treats a null list as zero pages. destroyItem is overridden with an empty body that
 * does not call the parent, so a page that leaves the pager's range is never detached and keeps
 * its fragment state.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;

import java.util.List;

//任务翻页适配器
public class TaskPagerAdapter extends FragmentPagerAdapter {
    //fragment列表
    private List<BaseMvpFragment> fragments;

    //构造函数
    public TaskPagerAdapter(FragmentManager fragmentManager, List<BaseMvpFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //计算fragment个数
    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    //不销毁position位置的fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
