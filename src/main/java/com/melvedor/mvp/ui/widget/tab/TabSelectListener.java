/*
 * Seals onPageSelected as empty so subclasses get selection only through onTabSelected.
 */
package com.melvedor.mvp.ui.widget.tab;

import android.support.v4.view.ViewPager;

public abstract class TabSelectListener implements ViewPager.OnPageChangeListener {

	public abstract void onTabSelected(int position, boolean scrollByUser);

	@Override
	final public void onPageSelected(int position) {
	}
}
