/*
 * Shows income and expense records with one tab per category, each backed by a TabFragment. Tab
 * titles come from a JSON string array in the "user_income_tabs" preference, with four built-in
 * categories as the fallback. TabHub builds the tabs and pages from those titles and asks this
 * activity for each page through getFragment. Selecting a tab makes its fragment refresh.
 */
package com.melvedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.api.DeviceHelper;
import com.melvedor.fragment.income.TabFragment;
import com.melvedor.hub.tab.OnTabPageListener;
import com.melvedor.hub.tab.TabConfig;
import com.melvedor.hub.tab.TabHub;
import com.melvedor.util.CollectionUtil;
import com.melvedor.util.ScreenUtil;
import com.melvedor.view.AutoScrollViewsPager;

import java.util.List;

public class IncomeActivity extends BaseSwipeBackActivity implements TabConfig.FragmentProvider {
    private TabHub tabHub;
    /**
     * Filled by getCategories before TabHub is built; getFragment indexes into it, so it must have
     * an entry for every tab position.
     */
    private String[] categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income, false);
        setTitle("收支明细");
        initTabHub();
    }

    private void initTabHub() {
        categories = getCategories();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tabWidget);
        AutoScrollViewsPager pager = (AutoScrollViewsPager) findViewById(R.id.mViewPager);
        // The off-screen limit equals the tab count, so the pager keeps every page alive once it
        // has been created.
        pager.setOffscreenPageLimit(categories.length);
        TabConfig tabConfig = new TabConfig(this, getSupportFragmentManager(), this);
        tabConfig.setPreloadLimit(2);
        tabConfig.setTabWidth((int) (ScreenUtil.getRatio() * 2.0));
        tabHub = new TabHub(tabConfig, pager, linearLayout, categories);
        tabHub.setUmengKey(getUmengKey());
        tabHub.addPageListener(new OnTabPageListener() {

            // The cast relies on getFragment creating TabFragment instances for every position.
            @Override
            public void onTabSelected(int position, boolean checked) {
                ((TabFragment) tabHub.getItem(position)).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Parses a stored string such as ["全部","任务"] into a two-element array and also assigns it to
     * the field. A missing or empty string, or an empty list, leaves the field null, so the
     * defaults are used.
     */
    private String[] getCategories() {
        String str = DeviceHelper.getPreferences().getString("user_income_tabs", null);
        if (!TextUtils.isEmpty(str)) {
            List<String> list = JSON.parseArray(str, String.class);
            if (!CollectionUtil.isEmpty(list)) {
                categories = new String[list.size()];
                for (int i = 0; i < categories.length; i++) {
                    categories[i] = list.get(i);
                }
            }
        }
        if (categories == null || categories.length == 0) {
            categories = getDefaultCategory();
        }
        return categories;
    }

    /**
     * Prefix handed to TabHub for its analytics event keys.
     */
    public String getUmengKey() {
        return "incomear_";
    }

    protected String[] getDefaultCategory() {
        return new String[] { "全部", "任务", "徒弟", "提现" };
    }

    /**
     * TabConfig calls this through FragmentProvider with a tab index; the same index picks the
     * title passed to the new fragment.
     */
    @Override
    public Fragment getFragment(int index) {
        return TabFragment.newInstance(index, categories[index]);
    }
}
