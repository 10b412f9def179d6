/*
 * Shows three task pages, all tasks, app trials and the gaoe list, in a ViewPager under an
 * icon-only tab strip, without a presenter. init marks the freshly bound view as needing setup and
 * replays the current visibility through setUserVisibleHint, which builds the pages only once the
 * fragment is both visible and bound. Selecting a tab logs an analytics event for its position.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.AllTaskListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.AppTryPlayFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.GaoeFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Three task tabs whose pages and tabs are built once per view, the first time the fragment is
 * visible with its view bound.
 */
public class TaskListFragment extends BaseMvpFragment {

    private AllTaskListFragment allTaskFragment;
    private AppTryPlayFragment appTryPlayFragment;
    private GaoeFragment gaoeFragment;
    /**
     * Filled by initFragments in fixed order: 0 all tasks, 1 app trial, 2 gaoe.
     */
    private List<BaseMvpFragment> fragmentList;

    @BindView(R.id.task_fragment_tab)
    XTabLayout mTab;
    @BindView(R.id.task_fragment_vp)
    ViewPager mVp;

    /**
     * Icon order must match fragmentList order; its length also fixes how many tabs are added.
     */
    private int[] tabIcons = {R.drawable.ic_tab_all_task, R.drawable.ic_tab_app_try, R.drawable.ic_tab_gaoe};
    private boolean needsInit = true;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasklist_layout, container, false);
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter, so this fragment has no MVP view callbacks to serve.
        return null;
    }

    /**
     * 与ViewPager挂钩，Fragment隐藏时不会预加载
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // needsInit is cleared at the end, so tabs and pager are set up only on the first visible
        // call once the views are bound.
        if (isVisibleToUser && needsInit && mTab != null) {
            // The mTab check skips calls that arrive before the views are bound; init replays the
            // hint once they are.
            initFragments();

            for (int i = 0; i < tabIcons.length; i++) {
                mTab.addTab(mTab.newTab());
            }

            mVp.setAdapter(new TaskPagerAdapter(getChildFragmentManager(), fragmentList));
            mTab.setupWithViewPager(mVp);

            for (int i = 0; i < tabIcons.length; i++) {
                // Icons are applied after setupWithViewPager, onto the tabs present once the pager
                // is linked; positions 0 to 2 must exist here.
                mTab.getTabAt(i).setIcon(tabIcons[i]);
            }
            needsInit = false;
        }
    }


    /**
     * 页面初始化，设置监听等
     *
     * @param savedInstanceState 之前保存的参数
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // A newly bound view needs its pager and tabs; build them now if already visible.
        needsInit = true;
        // Replays the current hint, so an already visible fragment builds its pages at once and a
        // hidden one waits for the next visible call.
        setUserVisibleHint(getUserVisibleHint());
        mTab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(XTabLayout.Tab xTab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Positions follow fragmentList order; any position past 2 logs nothing.
                switch (tab.getPosition()) {
                    case 0:
                        AnalyticsEvents.onEvent("click_all_tasklist_tab");
                        break;
                    case 1:
                        AnalyticsEvents.onEvent("click_app_try_tab");
                        break;
                    case 2:
                        AnalyticsEvents.onEvent("click_gaoe_tab");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void initFragments() {
        // Creates new child instances on every call and replaces the whole list.
        fragmentList = new ArrayList<>();
        allTaskFragment = new AllTaskListFragment();
        appTryPlayFragment = new AppTryPlayFragment();
        gaoeFragment = new GaoeFragment();
        fragmentList.add(0, allTaskFragment);
        fragmentList.add(1, appTryPlayFragment);
        fragmentList.add(2, gaoeFragment);
    }
}
