/*
 * ListView that remembers whether its last overScrollBy step was clamped and with what vertical
 * delta, so callers can ask isOnTop whether it sits at its top edge. dispatchTouchEvent clears
 * that state when a gesture starts and clears the delta when it ends. overScrollBy records the
 * state on each scroll step, and isOnTop reads it. getScrollRange exposes the protected vertical
 * scroll range.
 */
package com.melvedor.fragment.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NestedListView extends ListView {
    /**
     * Vertical delta of the most recent overScrollBy step; reset to zero when a gesture starts or
     * ends.
     */
    private int deltaY = 0;
    /**
     * Result of the most recent overScrollBy step, true when super clamped the scroll at a limit;
     * cleared only on ACTION_DOWN.
     */
    private boolean overScroll = false;

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                overScroll = false;
                deltaY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                deltaY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isOnTop() {
        // A list that cannot scroll either way always counts as being on top. (The scroll range
        // is not in pixels, so it can't be compared with the height.)
        if (canScrollVertically(-1) || canScrollVertically(1)) {
            // Only a clamped step with a delta of zero or less counts as top. For example, -12 at
            // position 0 with scrollY 0 returns true, while +12 returns false.
            if (overScroll) {
                if (deltaY <= 0) {
                    if (getFirstVisiblePosition() > 0) {
                        //下滚一定的距离
                        return false;
                    } else {
                        if (getScrollY() > 0) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        overScroll = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        this.deltaY = deltaY;
        return overScroll;
    }
}
