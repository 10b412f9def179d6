/*
 * Contract for a bar drawn with an indicator: it sizes itself from the pager's height and width,
 * follows page scroll offsets, and supplies its own view and placement.
 */
package com.melvedor.ui.viewpager_indicator.view.indicator.slidebar;

import android.view.View;

public interface SlideBar {

    public static enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND;
    }

    int layoutBars(int pagerHeight);

    int computeSpan(int pagerWidth);

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    View getSlideView();

}
