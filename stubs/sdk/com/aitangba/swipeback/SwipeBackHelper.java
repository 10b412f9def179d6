// Stand-in for the SwipeBack library (not served by any registry): a drag from the left edge finishes the activity.
package com.aitangba.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeBackHelper {
    public interface SlideBackManager {
        Activity getSlideActivity();

        boolean supportSlideBack();

        boolean canBeSlideBack();

        void isAnimationRunning(boolean isAnimationRunning);
    }

    private final SlideBackManager manager;
    private final int edge, touchSlop;
    private boolean tracking, dragging, animating;
    private float downX;

    public SwipeBackHelper(SlideBackManager manager) {
        this.manager = manager;
        Activity activity = manager.getSlideActivity();
        edge = (int) (24 * activity.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    private View content() {
        return ((ViewGroup) manager.getSlideActivity().getWindow().getDecorView()).getChildAt(0);
    }

    /** Returns true while the touch is a swipe-back, so the activity's views do not get it. */
    public boolean processTouchEvent(MotionEvent event) {
        Activity activity = manager.getSlideActivity();
        if (!manager.supportSlideBack() || animating) return animating;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                tracking = downX < edge && manager.canBeSlideBack()
                        && ActivityLifecycleHelper.getPreviousActivity(activity) != null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) return false;
                float dx = Math.max(0, event.getRawX() - downX);
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    activity.getWindow().superDispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) content().setTranslationX(dx);
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (!dragging) return false;
                dragging = false;
                View content = content();
                final boolean finish = content.getTranslationX() > content.getWidth() / 3f;
                animating = true;
                manager.isAnimationRunning(true);
                content.animate().translationX(finish ? content.getWidth() : 0).setDuration(200).withEndAction(() -> {
                    animating = false;
                    manager.isAnimationRunning(false);
                    if (finish) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                });
                return true;
        }
        return dragging;
    }

    /** Stops a running slide at once and forgets the current touch. */
    public void finishSwipeImmediately() {
        if (animating) {
            content().animate().cancel();
            animating = false;
            manager.isAnimationRunning(false);
        }
        tracking = dragging = false;
    }
}
