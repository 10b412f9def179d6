/*
 * Turns the pager into a timed carousel and adds special handling at its first and last pages. A
 * Handler message with what 0 advances one page, then schedules the next step. A touch-down pauses
 * the loop and the matching release restarts it. At startup, reflection swaps ViewPager's private
 * scroller for one whose duration factor can be switched between timed steps and user swipes.
 * Touch dispatch sorts each gesture into a direction. A horizontal release past the slop on an end
 * page either jumps to the opposite end or hands the gesture back to the parent.
 */
package com.melvedor.mvp.ui.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.melvedor.mvp.ui.widget.InterceptControl;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoScrollViewsPager extends CustomViewPager {

    /**
     * Every timed step goes through message what 0 on this handler, so removing messages with what
     * 0 cancels the pending step.
     */
    private Handler scrollHandler;

    /**
     * 默认1.5秒
     */
    private long interval = 1500;
    /**
     * 0，向左滚动； 1，向右滚动。
     */
    private int direction = 1;
    /**
     * When true, stepping past either end wraps to the other end; when false the pager stays on
     * the end page.
     */
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * Only the values 1 and 2 change touch dispatch; any other value leaves the border unhandled.
     */
    private int slideBorderMode = 0;
    private boolean borderAnimation = true;
    /**
     * The auto factor is set on the scroller only for the duration of a timed step; the swipe
     * factor is put back right after, so user swipes use it.
     */
    private double autoScrollDurationFactor = 1.0;
    private double swipeScrollDurationFactor = 1.0;
    /**
     * Twice the system touch slop; for example, a slop of 8 px gives 16 px. A release on an end
     * page must travel farther than this to count as pulling past the border.
     */
    private int baseScrollSlop;

    /**
     * Set by startAutoScroll and cleared by stopAutoScroll; pausedByTouch marks a stop caused by a
     * touch-down, so that only the matching release restarts the loop.
     */
    private boolean autoScrolling = false;
    private boolean pausedByTouch = false;

    private float lastX = 0;
    private float downX = 0;

    /**
     * Assigned only by replaceScroller; it stays null if the reflection fails.
     */
    private CustomDurationScroller scroller = null;

    public AutoScrollViewsPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The handler binds to the looper of the thread that builds the view, normally the UI
        // thread.
        scrollHandler = new ScrollHandler(this);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        baseScrollSlop = viewConfiguration.getScaledTouchSlop() * 2;
        //通过反射修改成员变量，改用自定义Scroller
        replaceScroller();
    }

    /**
     * Holds the pager through a weak reference, so delayed messages still in the queue do not keep
     * a detached pager reachable.
     */
    static private class ScrollHandler extends Handler {

        private final WeakReference<AutoScrollViewsPager> pagerRef;

        public ScrollHandler(AutoScrollViewsPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                AutoScrollViewsPager pager = pagerRef.get();
                if (pager != null) {
                    // The auto factor is applied around the page change, and the swipe factor is
                    // restored afterwards. The next step then waits interval plus the scroller's
                    // current duration.
                    pager.scroller.setScrollDurationFactor(pager.autoScrollDurationFactor);
                    pager.scrollToNextPage();
                    pager.scroller.setScrollDurationFactor(pager.swipeScrollDurationFactor);
                    long delay = pager.interval
                            + pager.scroller.getDuration();
                    pager.scheduleScroll(delay);
                }
            }
        }
    }

    /**
     * 启动auto scroll
     */
    public void startAutoScroll() {
        autoScrolling = true;
        // The first delay is interval + duration / autoFactor * swipeFactor. For example, an
        // interval of 1500, a duration of 250 and both factors at 1.0 give a delay of 1750 ms.
        scheduleScroll((long) (interval + scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor));
    }

    /**
     * 停止auto scroll
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        pausedByTouch = false;
        scrollHandler.removeMessages(0);
    }

    public void setSwipeScrollDurationFactor(double scrollFactor) {
        swipeScrollDurationFactor = scrollFactor;
    }

    public void setAutoScrollDurationFactor(double scrollFactor) {
        autoScrollDurationFactor = scrollFactor;
    }

    private void scheduleScroll(long delay) {
        // Removing first keeps at most one step pending, so repeated start calls do not stack
        // timers.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * 利用反射替换ViewPager的Scroller对象
     */
    private void replaceScroller() {
        try {
            // Reads the private instance field "mScroller" and the static field "sInterpolator"
            // from the support ViewPager. The static field is read with get(null), and the old
            // interpolator is reused. On any failure only the stack trace is printed.
            Field scrollField = ViewPager.class.getDeclaredField("mScroller");
            scrollField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new CustomDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing with a null adapter or fewer than two pages. For example, with 5 pages, current
     * item 4 and direction 1, nextPage becomes 5, which equals maxPage. The pager then wraps to 0
     * if cycle is set, animating only when borderAnimation is true.
     */
    public void scrollToNextPage() {
        PagerAdapter adapter = getAdapter();
        int nextPage = getCurrentItem();
        int maxPage = 0;

        if (adapter != null && (maxPage = adapter.getCount()) > 1) {
            if (direction == 0) {
                nextPage--;
            } else {
                nextPage++;
            }

            if (nextPage < 0) {
                if (cycle) {
                    setCurrentItem(maxPage - 1, borderAnimation);
                }
            } else if (nextPage == maxPage) {
                if (cycle) {
                    setCurrentItem(0, borderAnimation);
                }
            } else {
                // Inner moves are always animated, whatever borderAnimation says.
                setCurrentItem(nextPage, true);  //	平滑滚动
            }
        }
    }

    /**
     * Told to disallow intercepts on touch-down and to allow them again on release.
     */
    private InterceptControl interceptListener;

    public void setDisallowIntercept(InterceptControl listener) {
        this.interceptListener = listener;
    }

    /**
     * Reset on each touch-down and recomputed from raw-coordinate offsets on every later event.
     */
    private ScrollDirection swipeDirection = ScrollDirection.UnDefineDirection;
    private float downRawY = 0;
    private float downRawX = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // This switches on getAction(), not the masked action. ACTION_UP falls through to the
        // default branch, so the direction is also updated on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeDirection = ScrollDirection.UnDefineDirection;
                downRawY = event.getRawY();
                downRawX = event.getRawX();
                downX = event.getX();
                if (interceptListener != null)
                    interceptListener.setDisallowIntercept(true);
                break;
            case MotionEvent.ACTION_UP:
                if (interceptListener != null)
                    interceptListener.setDisallowIntercept(false);
            default:
                setDirection(event);
                break;
        }
        int action = MotionEventCompat.getActionMasked(event);
        // A touch-down pauses a running loop; an up or cancel restarts it only if this touch
        // caused the pause.
        if (stopScrollWhenTouch) {
            if ((action == MotionEvent.ACTION_DOWN) && autoScrolling) {
                stopAutoScroll();
                pausedByTouch = true;
            } else if (((event.getAction() == MotionEvent.ACTION_UP) || event.getAction() == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        // Only horizontal gestures reach the border logic; vertical ones go straight to the normal
        // dispatch.
        if(swipeDirection == ScrollDirection.LeftDirection||swipeDirection == ScrollDirection.RightDirection) {
            // 边界模式：1，循环到另一端；2，交给父控件处理
            if (slideBorderMode == 2
                    || slideBorderMode == 1) {
                lastX = event.getX();
                int currentItem = getCurrentItem();
                PagerAdapter adapter = getAdapter();
                int pageCount = adapter == null ? 0 : adapter.getCount();
                // For example, on page 0 with downX at 100, lastX at 140 and a slop of 16, the 40
                // px pull to the right exceeds 16, so the release is treated as a pull past the
                // left border.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) &&
                        // 如果到了最左侧且继续向右滑动
                        ((currentItem == 0 && lastX - downX > baseScrollSlop) ||
                                // 如果到了最右侧且继续向左滑动
                                (currentItem == pageCount - 1 && downX - lastX > baseScrollSlop))) {
                    //最后一帧动画无法滑到边界，事件需要自己处理来达到同样效果
                    boolean result = super.dispatchTouchEvent(event);
                    if (slideBorderMode == 2) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        if (pageCount > 1) {
                            // pageCount - currentItem - 1 maps the first page to the last and the
                            // last to the first. For example, with 5 pages, item 4 jumps to 0.
                            setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                            postInvalidate();
                        }
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return result;
                }
            }
            // 交给ViewPager自己处理touch事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The axis with the larger absolute offset wins. Equal offsets, including zero, keep the
     * previous value. A positive y offset sets UpDirection and a negative one sets DownDirection.
     */
    private void setDirection(MotionEvent event){
        float offsetY = 0;
        float offsetX = 0;
        offsetY=event.getRawY()-downRawY;
        offsetX = event.getRawX() - downRawX;
        if(Math.abs(offsetY)>Math.abs(offsetX)){
            if (offsetY > 0) {
                swipeDirection =ScrollDirection.UpDirection;
            } else if(offsetY < 0){
                swipeDirection = ScrollDirection.DownDirection;
            }
        }else if(Math.abs(offsetY)<Math.abs(offsetX)){
            if (offsetX > 0) {
                swipeDirection = ScrollDirection.RightDirection;
            }else if(offsetX < 0){
                swipeDirection = ScrollDirection.LeftDirection;
            }
        }
    }

    /**
     * 获取自动滚动的间隔（毫秒）
     *
     * @return 自动滚动的间隔
     */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 获取当前的滚动方向
     *
     * @return 0，向左滚动；1，向右滚动。
     */
    public int getDirection() {
        // Maps any stored value other than 0 to 1.
        return (direction == 0 ? 0
                : 1);
    }

    /**
     * Stored as given; scrollToNextPage compares it only with 0.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * 设置当触摸滚动的时候，是否停止自动滚动
     *
     * @param stopScrollWhenTouch true，触摸时停止自动滚动
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    /**
     * 设置边界模式
     *
     * @param slideBorderMode 0，不处理；1，循环到另一端；2，交给父控件处理
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * 设置当处于边界时是否显示动画
     *
     * @param borderAnimation boolean
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public int getBaseScrollSlop() {
        return baseScrollSlop;
    }

    /**
     * Replaces the value computed in init from the touch slop.
     */
    public void setBaseScrollSlop(int baseScrollSlop) {
        this.baseScrollSlop = baseScrollSlop;
    }


}
