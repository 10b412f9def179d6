/*
 * Adds swipe-to-go-back to the action-bar base by passing every touch first to a SwipeBackHelper
 * that slides this activity. The helper is created lazily on the first touch and dropped in
 * finish. It reports when its animation runs, and back presses are ignored during that time.
 */
package com.melvedor.activity.abstracts;

import android.app.Activity;
import android.view.MotionEvent;

import com.aitangba.swipeback.SwipeBackHelper;

public abstract class BaseSwipeBackActivity extends BaseActionBarActivity implements  SwipeBackHelper.SlideBackManager {

    private static final String TAG = "BaseSwipBackActivity";
    private SwipeBackHelper mSwipeBackHelper;
    private boolean isBackRunning = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null == mSwipeBackHelper) {
            mSwipeBackHelper = new SwipeBackHelper(BaseSwipeBackActivity.this);
        }
        // If the helper consumes the event, the normal view dispatch never sees it.
        return mSwipeBackHelper.processTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public Activity getSlideActivity() {
        return this;
    }

    @Override
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    public boolean canBeSlideBack() {
        return true;
    }

    @Override
    public void finish() {
        if (mSwipeBackHelper != null) {
            // Ends any swipe in progress; clearing the field means a later touch creates a fresh
            // helper.
            mSwipeBackHelper.finishSwipeImmediately();
            mSwipeBackHelper = null;
        }

        super.finish();
    }

    @Override
    public void isAnimationRunning(boolean isAnimationRunning) {
        isBackRunning = isAnimationRunning;
    }

    @Override public void onBackPressed() {
        // Back presses during the slide animation are dropped.
        if(!isBackRunning){
            super.onBackPressed();
        }
    }

}
