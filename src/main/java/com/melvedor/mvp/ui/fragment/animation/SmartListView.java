/*
 * A ListView that looks for the nearest ancestor implementing NestStatus each time it is attached
 * to a window. It reports its attach and detach to that ancestor and turns off the ancestor's nest
 * scrolling at the start of every touch gesture. The reference is found in onAttachedToWindow and
 * cleared in onDetachedFromWindow, so callbacks only go to the ancestor of the current attachment.
 * Touch dispatch, interception and handling are logged at each stage. overScrollBy also records
 * the last clamp result and delta, which are reset when a gesture ends.
 */
package com.melvedor.mvp.ui.fragment.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.melvedor.util.LogUtil;

public class SmartListView extends ListView {
    private static final String TAG = "SmartListView";

    public SmartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartListView(Context context) {
        this(context, null);
    }

    public SmartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Walks up the parent chain and keeps the first NestStatus found; if none exists, the current
     * reference is left unchanged.
     */
    private void initNest() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof NestStatus) {
                Log.e(TAG, "initNest: find the NestStatus Parent");
                setNestStatus((NestStatus) parent);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup must run before the callback, so that an ancestor found on this attach is the
        // one notified.
        initNest();
        if (nestStatus != null) {
            nestStatus.onListAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ancestor is told before the reference is cleared, so it can drop this list; after
        // that, touches reach no NestStatus.
        if (nestStatus != null) {
            nestStatus.onListDetached(this);
        }
        setNestStatus(null);
    }

    private NestStatus nestStatus;

    public void setNestStatus(NestStatus nestStatus) {
        this.nestStatus = nestStatus;
    }

    public NestStatus getNestStatus() {
        return nestStatus;
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    private boolean overScroll = false;
    private int deltaY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.logEvent("dispatchTouchEvent " + MotionEvent.actionToString(ev.getAction()), TAG);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Each ACTION_DOWN turns the ancestor's nest scrolling off; nothing in this class
                // turns it back on.
                if (nestStatus != null) {
                    nestStatus.setNestScrollEnabled(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The overscroll state recorded by overScrollBy is cleared when a gesture ends or
                // is cancelled.
                overScroll = false;
                deltaY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.logEvent("onInterceptTouchEvent:" + MotionEvent.actionToString(ev.getAction()), TAG);
        // Always returning true makes the list take every gesture into its own onTouchEvent
        // instead of passing it down to item views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.logEvent("onTouchEvent:" + MotionEvent.actionToString(ev.getAction()), TAG);
        boolean b = super.onTouchEvent(ev);
        Log.d(TAG, "onTouchEvent: result " + b);
        return b;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        LogUtil.logEvent(deltaY + " " + scrollY + " " + scrollRangeY + " " + maxOverScrollY + " " + isTouchEvent + " " + result, TAG);
        // result is the platform's clamp flag: it is true when the scroll hit the range plus the
        // allowed overscroll.
        overScroll = result;
        this.deltaY = deltaY;
        return result;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
