/*
 * ViewPager whose swiping can be turned off. With canScroll false, which is the default, both
 * touch handlers return false, so drags never change pages, while setCurrentItem still works. The
 * indicator binder reads getCanScroll() to decide whether tab taps animate.
 */
package com.melvedor.ui.viewpager_indicator.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @describe 可控制是否可以滑动的ViewPager
 */

public class SViewPager extends ViewPager {

    private boolean canScroll = false;

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.canScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the base intercept is printed, and the event is
                // then not intercepted.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean isCanScroll) {
        this.canScroll = isCanScroll;
    }

    public boolean getCanScroll() {
        return canScroll;
    }
}
