/*
 * Builds one tab view per title inside a LinearLayout and binds them to a ViewPager as a fragment
 * adapter. Each tab is a SelectTabLayout tagged with its index. A click on a tab calls
 * setCurrentItem, and page changes come back through onPageSelected, which highlights the tab and
 * forwards to a TabSelectListener. The scrollByUser flag is lowered around a click so the listener
 * can tell a click from a swipe. The constructor configures the pager before building tabs, and
 * the adapter is only attached once the fragment list is filled.
 */
package com.melvedor.mvp.ui.widget.tab;

import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.mvp.ui.widget.view.AutoScrollViewsPager;
import com.melvedor.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;

	private LinearLayout tabContainer;
	private TabPagerConfig config;
	private List<Fragment> fragments;
	private String[] titles;
	private TabSelectListener tabSelectListener;
	private boolean scrollByUser = true; //由滚动条滑动还是由标题点击造成的页面改变
	private int currentPosition = 0;

	public TabPagerAdapter(TabPagerConfig config, ViewPager pager, LinearLayout tabContainer, String[] titles) {
		super(config.getFragmentManager());
		this.config = config;
		this.viewPager = pager;
		this.tabContainer = tabContainer;
		this.titles = titles;
		configureViewPager();
		initTabs();
	}

	private void configureViewPager() {
		if (viewPager instanceof AutoScrollViewsPager) {
			AutoScrollViewsPager pager = (AutoScrollViewsPager) viewPager;
			pager.setMeasure(false);
			pager.setBaseScrollSlop(pager.getBaseScrollSlop() * 2);
			pager.setSlideBorderMode(0);
			pager.setBorderAnimation(false);
		}
	}

	private void initTabs() {
		// Tabs and fragments are only built into an empty container; if it already has children,
		// fragments stays null and getCount reports 0.
		if (tabContainer.getChildCount() == 0) {
			fragments = new ArrayList<Fragment>();
			for (int i = 0; i < titles.length; i++) {
				// The inflated layout's root must be a SelectTabLayout containing a TextView with
				// id category, or the cast and the text lookup fail.
				SelectTabLayout container = (SelectTabLayout) View.inflate(config.getActivity(), R.layout.adapter_category2, null);
				container.setIndicatorType(config.getIndicatorType());
				((TextView) container.findViewById(R.id.category)).setText(titles[i]);
				LinearLayout.LayoutParams lp;
				if (config.isWrapContent()) {
					lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					tabContainer.addView(container, lp);
					// Side padding is applied only in wrap-content mode; in weighted mode each tab
					// takes an equal share of the width instead.
					container.setPadding(config.getPadding(), 0, config.getPadding(), 0);
				} else {
					lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
					tabContainer.addView(container, lp);
				}
				container.setClickable(true);
				container.setOnClickListener(this);
				// The tag holds the tab index that onClick reads back as the target page.
				container.setTag(i);
				fragments.add(config.getFragment2(i));
			}
			// Attached only after the loop so that getCount and getItem see the complete fragment
			// list.
			viewPager.setAdapter(this);
			viewPager.addOnPageChangeListener(this);
			int startPosition = config.getStartPosition();
			viewPager.setCurrentItem(startPosition);
			// Highlights explicitly so the start tab is marked even when setCurrentItem does not
			// change the page and no selection callback arrives.
			highlightTab(startPosition);
		}
	}

	private void highlightTab(int position) {
		int count = tabContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = tabContainer.getChildAt(i);
			TextView textView = (TextView) view.findViewById(R.id.category);
			// Both branches set the same size; only the color and the selected state differ, and
			// setSelected is what makes SelectTabLayout draw its indicator.
			if (position == i) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				textView.setTextColor(Color.parseColor("#333333"));
				view.setSelected(true);
			} else {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				textView.setTextColor(Color.parseColor("#646464"));
				view.setSelected(false);
			}
		}
	}

	public void setTabSelectListener(TabSelectListener tabSelectListener) {
		this.tabSelectListener = tabSelectListener;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (tabSelectListener != null)
			tabSelectListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (tabSelectListener != null)
			tabSelectListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageSelected(int position) {
		highlightTab(position);
		if (tabSelectListener != null)
			tabSelectListener.onTabSelected(position, scrollByUser);
		// Resets the flag so the next swipe-driven change reports true again.
		scrollByUser = true;
		// Only positions 0 to 3 send an analytics event; any higher position sends none.
		switch (position) {
			case 0:
				AnalyticsEvents.onEvent("v2_indexi_detail_all");
				break;
			case 1:
				AnalyticsEvents.onEvent("v2_indexi_detail_task");
				break;
			case 2:
				AnalyticsEvents.onEvent("v2_indexi_detail_friends");
				break;
			case 3:
				AnalyticsEvents.onEvent("v2_indexi_detail_widthdraw");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			int position = (Integer) v.getTag();
			// Lowered before setCurrentItem so the onPageSelected it triggers reports the change
			// as a click. It is raised again afterwards for the case where the page did not change
			// and onPageSelected never reset it.
			scrollByUser = false;
			viewPager.setCurrentItem(position);
			scrollByUser = true;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
		// existing fragments.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		// Below API 17 no adapter state is saved; from API 17 up the default fragment state saving
		// is used.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? null : super.saveState();
	}
}
