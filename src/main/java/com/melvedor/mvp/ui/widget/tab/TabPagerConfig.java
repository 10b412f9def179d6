/*
 * Holds the settings TabPagerAdapter reads while building tabs: the activity used for inflation,
 * the fragment manager, the indicator type, the start page, the side padding and the wrap-content
 * switch. It also delegates page creation to a FragmentProvider callback.
 */
package com.melvedor.mvp.ui.widget.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class TabPagerConfig {

	private final FragmentActivity activity;
	private final FragmentManager fragmentManager;
	private final FragmentProvider fragmentProvider;

	private boolean wrapContent = false;
	private boolean enabled = true;

	/**
	 * Default type passed to each tab's SelectTabLayout: a fixed-width centered bar.
	 */
	private int indicatorType = SelectTabLayout.INDICATOR_FIX;
	private int startPosition = 0;
	/**
	 * Applied as left and right padding only when wrap-content is on.
	 */
	private int padding = 0;

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getPadding() {
		return padding;
	}

	public int getStartPosition() {
		return startPosition;
	}

	/**
	 * 指示线的宽度类型, 默认为{@code SelectTabLayout.INDICATOR_FIX}<br>
	 * 如:<br>
	 * {@code setIndicatorType(SelectTabLayout.INDICATOR_FILL);}
	 * @param indicatorType 推荐使用{@code SelectTabLayout.INDICATOR_*}
	 */
	public void setIndicatorType(int indicatorType) {
		this.indicatorType = indicatorType;
	}

	public int getIndicatorType(){
		return indicatorType;
	}

	public boolean isWrapContent() {
		return wrapContent;
	}

	public TabPagerConfig(FragmentActivity activity, FragmentManager fm, FragmentProvider provider) {
		this.activity = activity;
		this.fragmentManager = fm;
		fragmentProvider = provider;
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	public FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	/**
	 * TabPagerAdapter calls this once per title, in order, and keeps the returned fragments for
	 * the adapter's lifetime.
	 */
	public Fragment getFragment2(int position) {
		return fragmentProvider.getFragment(position);
	}

	public interface FragmentProvider {
		public Fragment getFragment(int position);
	}
}
