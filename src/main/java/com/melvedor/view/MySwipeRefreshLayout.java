/*
 * A SwipeRefreshLayout that classifies each gesture by direction and declines to intercept
 * horizontal ones, leaving them to its children. dispatchTouchEvent records the down point,
 * updates the direction on every later event, and notifies an optional extra touch listener before
 * normal dispatch. Because of that order, onInterceptTouchEvent, which is reached through
 * super.dispatchTouchEvent, already sees the current direction.
 */
package com.melvedor.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvedor.mvp.ui.widget.view.ScrollDirection;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private ScrollDirection direction = ScrollDirection.UnDefineDirection;
    private float downY = 0;	//手指点击时，Y轴坐标
    private float downX = 0;		//手指点击时X轴坐标
    private OnTouchListener touchListener;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            direction = ScrollDirection.UnDefineDirection;
            downY = ev.getRawY();
            downX = ev.getRawX();
        }else {
            setDirection(ev);
        }
        if(touchListener !=null){
            touchListener.onTouch(this,ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setMyOnTouchListener(OnTouchListener onTouchListener){
        touchListener = onTouchListener;
    }

    private void setDirection(MotionEvent ev){
        // Deltas use raw screen coordinates measured from the down point, and the larger absolute
        // delta decides the axis. A positive Y delta (finger lower than at down) stores
        // UpDirection, and equal deltas leave the previous direction in place.
        float mx = ev.getRawY() - downY;
        float nx = ev.getRawX() - downX;
        if(Math.abs(mx) > Math.abs(nx)){
            if(mx > 0){
                direction = ScrollDirection.UpDirection;
            }else if(mx < 0){
                direction = ScrollDirection.DownDirection;
            }
        }else if(Math.abs(mx) < Math.abs(nx)){
            if(nx > 0){
                direction = ScrollDirection.RightDirection;
            }else if(nx < 0){
                direction = ScrollDirection.LeftDirection;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent is still consulted first, so its drag tracking stays current even when its
        // answer is discarded.
        boolean tmp = super.onInterceptTouchEvent(ev);
        if(direction == ScrollDirection.RightDirection ||
                direction == ScrollDirection.LeftDirection){
            return false;
        }
        return tmp;
    }
}
