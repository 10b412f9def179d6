/*
 * ListView that, once attached to a window, finds its nearest NestStatus ancestor and registers
 * with it, then unregisters on detach. On each ACTION_DOWN it passes false to that ancestor's
 * setInterceptEnabled before normal dispatch. It claims every touch in onInterceptTouchEvent, so
 * its own onTouchEvent handles each gesture. overScrollBy records whether each step was clamped
 * and its delta, keeping both until the gesture ends, and the touch callbacks log their actions
 * through LogUtil.
 */
package com.melvedor.fragment.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.melvedor.util.LogUtil;

/**
 * Description： 可嵌套的 ListView
 */

public class SmartListView extends ListView {

    private static final String TAG = "SmartListView";

    /**
     * Ancestor this list is registered with; null while detached or when no ancestor implements
     * NestStatus.
     */
    private NestStatus nestStatus;

    public SmartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartListView(Context context) {
        this(context,null);
    }

    public SmartListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private boolean overScroll = false;

    private int deltaY = 0;


    private void initNest(){

        // Walks up from the direct parent and stops at the first NestStatus, so the nearest one
        // wins. If none is found, the field keeps its current value.
        ViewParent parent = getParent();
        while(parent != null){
            if(parent instanceof NestStatus){
                Log.e(TAG, "initNest: find the NestStatus Parent" );
                setNestStatus((NestStatus) parent);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super so the parent chain is reachable. Registration happens only when an
        // ancestor was found or one was set beforehand.
        initNest();
        if(nestStatus != null){
            nestStatus.addNestedChild(SmartListView.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(nestStatus != null){
            nestStatus.removeNestedChild(SmartListView.this);
        }
        // Cleared on every detach, so the next attach searches the ancestors again.
        setNestStatus(null);
    }

    public void setNestStatus(NestStatus nestStatus){
        this.nestStatus = nestStatus;
    }

    public NestStatus getNestStatus(){
       return nestStatus;
    }

    /**
     * Only delegates to ListView; behaviour is unchanged, as in getWindowAttachCount and
     * onOverScrolled below.
     */
    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    protected int getWindowAttachCount() {

        return super.getWindowAttachCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        LogUtil.logEvent("dispatchTouchEvent " + MotionEvent.actionToString(ev.getAction()), TAG);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(nestStatus != null){
                    // Sent at the start of each gesture, before the list itself handles the down
                    // event.
                    nestStatus.setInterceptEnabled(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Overscroll state lasts for one gesture and is reset when the finger lifts or the
                // gesture is cancelled.
                overScroll = false;
                deltaY = 0;
                break;
        }
        // Hands the event on to the list's normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.logEvent("onInterceptTouchEvent:" + MotionEvent.actionToString(ev.getAction()), TAG);
        // Returning true for every action routes each gesture to this list's onTouchEvent instead
        // of to its item views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        LogUtil.logEvent("onTouchEvent:"+MotionEvent.actionToString(ev.getAction()), TAG);
        boolean ret =  super.onTouchEvent(ev);
        Log.d(TAG, "onTouchEvent: result "+ret);
        return ret;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // Logs deltaY, scrollY, scrollRangeY, maxOverScrollY, isTouchEvent and the result,
        // separated by spaces and in that order.
        StringBuilder sb = new StringBuilder();
        sb.append(deltaY).append(" ");
        sb.append(scrollY).append(" ");
        sb.append(scrollRangeY).append(" ");
        sb.append(maxOverScrollY).append(" ");
        sb.append(isTouchEvent).append(" ");
        sb.append(ret);
        LogUtil.logEvent(sb.toString(), TAG);

        // True when super clamped the step at a scroll limit; kept together with the step's delta
        // until the gesture ends.
        overScroll = ret;
        this.deltaY = deltaY;
        return ret;
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
