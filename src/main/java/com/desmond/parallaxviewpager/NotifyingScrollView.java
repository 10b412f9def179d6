/*
 * A ScrollView that passes every scroll change on to one optional listener, so outside code can
 * react as the view scrolls. The listener is set through the setter. While it is null, scrolling
 * works exactly like a plain ScrollView.
 */
package com.desmond.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @see ScrollView
 */
public class NotifyingScrollView extends ScrollView {

    /**
     * Only one listener is kept; each call to the setter replaces the previous one.
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollChangedListener) {
            mOnScrollChangedListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.mOnScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the
     * NotifyingScrollView
     */
    public interface OnScrollChangedListener {
        /**
         * Receives the view plus its new and previous horizontal and vertical scroll origins.
         */
        void onScrollChanged2(ScrollView who, int l, int t, int oldl, int oldt);
    }
}
