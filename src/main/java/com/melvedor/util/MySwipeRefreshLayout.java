/*
 * SwipeRefreshLayout that works with its parent on touch handling. On every dispatch, touch and
 * intercept pass, it asks the parent to stay out or not according to a flag set through
 * InterceptControl. It also refuses to intercept a move that has not gone downward by at least the
 * touch slop since the finger went down. The slop starts at the system's scaled value and can be
 * replaced through setTouchSlop.
 */
package com.melvedor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.melvedor.mvp.ui.widget.InterceptControl;

/**
 * 刷新控件
 */

public class MySwipeRefreshLayout extends SwipeRefreshLayout implements InterceptControl {
    private int touchSlop;
    private float lastTouchY;
    /**
     * False by default, so the parent may intercept until setDisallowIntercept(true) is called.
     */
    private boolean disallowIntercept = false;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Re-sent on every event because a ViewGroup clears its disallow-intercept flag when a
            // new down gesture starts.
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept); // 是否请求父control 不拦截事件
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept); // 是否请求父control 不拦截事件
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {// 返回true:不会接收到TouchMove、TouchUp事件，也不会触发点击事件。
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept); // 是否请求父control 不拦截事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture began; moves are measured from this point, not from
                // the previous move.
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This local shadows the field, and a positive value means the finger moved down.
                // With slop 24 and a down at y=100, a move to y=115 gives 15 and is not
                // intercepted, while a move to y=130 gives 30 and falls through to the superclass.
                // Upward moves give negative values and are never intercepted here.
                float touchSlop = ev.getY() - lastTouchY;

                if (touchSlop < this.touchSlop) { // 拦截小于slop的滑动事件
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Down, up and long enough downward moves all defer to SwipeRefreshLayout's own
        // interception logic.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }


    public int getTouchSlop() {
        return touchSlop;
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
