/*
 * A ViewPager whose swipe paging can be switched off; it starts disabled, so swipes do nothing
 * until setScrollable(true) is called.
 */
package com.melvedor.xiaoyubigbomb.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomScrollViewPager extends ViewPager {
    private boolean scrollable = false;//是否可以触活

    public CustomScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 外界动态赋值
     *
     * @param able false 不消费时间，get off;true相反
     */
    public void setScrollable(boolean able) {
        this.scrollable = able;
    }

    //break the slide event
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the && short-circuits so ViewPager never sees the event and children keep
        // every touch; page changes from setCurrentItem are unaffected.
        return this.scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scrollable && super.onTouchEvent(ev);
    }
}
