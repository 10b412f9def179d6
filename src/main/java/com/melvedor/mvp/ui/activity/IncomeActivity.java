/*
 * Tabbed income screen whose tab titles come from a JSON string array in the preference
 * "user_income_tabs", falling back to four built-in titles. TabPagerAdapter builds the tab strip
 * and pages, and calls back into getFragment because this activity is passed as its
 * FragmentProvider. Each page is an IncomeFragment created with its index and title. Selecting a
 * tab tells the fragment at that position to load its incomes. initTabHub fills categories before
 * creating the adapter, which getFragment relies on.
 */
package com.melvedor.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;
import com.melvedor.mvp.ui.fragment.income.IncomeFragment;
import com.melvedor.mvp.ui.widget.tab.TabPagerAdapter;
import com.melvedor.mvp.ui.widget.tab.TabPagerConfig;
import com.melvedor.mvp.ui.widget.tab.TabSelectListener;
import com.melvedor.mvp.ui.widget.view.AutoScrollViewsPager;
import com.melvedor.util.CollectionUtil;
import com.melvedor.util.ScreenUtil;

import java.util.List;

public class IncomeActivity extends BaseActivity implements TabPagerConfig.FragmentProvider {

    @BindView(R.id.balance_list_back)
    AppCompatImageView mBack;

    /**
     * Tab titles, indexed by getFragment, so their length bounds the valid page positions.
     */
    private String[] categories;
    private TabPagerAdapter tabHub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        initData();
    }

    public void initData() {
        initTabHub();
        findViewById(R.id.balance_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTabHub() {

        // This must run before the adapter is created, since getFragment reads categories.
        categories = getCategories();

        LinearLayout tabWidget = (LinearLayout) findViewById(R.id.tabWidget);
        AutoScrollViewsPager mViewPager = (AutoScrollViewsPager) findViewById(R.id.mViewPager);
        // The limit equals the tab count, for example 4 with the defaults, so no page falls
        // outside the retained range.
        mViewPager.setOffscreenPageLimit(categories.length);

        TabPagerConfig config = new TabPagerConfig(this, getSupportFragmentManager(), this);
        config.setIndicatorType(2);
        // Padding scales with the screen ratio; a ratio of 3 gives 6.
        config.setPadding((int)(ScreenUtil.getRatio() *2));

        tabHub = new TabPagerAdapter(config, mViewPager, tabWidget, categories);
        tabHub.setTabSelectListener(new TabSelectListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int i) {}

            // The cast holds because getFragment only ever creates IncomeFragment pages.
            @Override
            public void onTabSelected(int pos, boolean isOnClick) {
                ((IncomeFragment)tabHub.getItem(pos)).loadIncomes();
            }
        });
    }

    private String[] getCategories() {
        // A null default lets TextUtils.isEmpty cover both a missing key and an empty string.
        String incomes = DeviceHelper.getPreferences().getString("user_income_tabs", null);
        if (!TextUtils.isEmpty(incomes)) {
            // A stored value such as ["全部","提现"] yields two tabs in that order; malformed JSON is
            // not caught here.
            List<String> listTabs = JSON.parseArray(incomes, String.class);
            if (!CollectionUtil.isEmpty(listTabs)) {
                categories = new String[listTabs.size()];
                for (int i = 0; i < categories.length; i++) {
                    categories[i] = listTabs.get(i);
                }
            }
        }
        // This covers a missing key, an empty string and an empty array, all of which fall back to
        // the defaults.
        if (categories == null || categories.length == 0) {
            categories = getDefaultCategory();
        }
        return categories;
    }

    /**
     * Protected so a subclass can supply other default titles.
     */
    protected String[] getDefaultCategory() {
        return new String[]{"全部", "试玩", "徒弟", "提现"};
    }

    @Override
    public Fragment getFragment(int pager) {
        // The page index is also the index of that page's title.
        return IncomeFragment.newInstance(pager, categories[pager]);
    }
}
