/*
 * ScrollView that hosts a header, a tab bar, a sub-header and a pager, found by ids read from
 * styled attributes, and shares its scrolling with a nested inner list. On first layout it grows
 * the pager by the header height minus FLOWTOP. Touch dispatch records the gesture's dominant
 * direction from the down point. Interception combines that direction, isCeiling and the tagged
 * child's isOnTop to choose whether this view or the child scrolls. While scrolling upward,
 * autoAttach animates to the ceiling offset (header height minus FLOWTOP); the animation's end
 * sets isCeiling and shows the sub-header, and scrolling back below that offset hides it.
 */
package com.melvedor.fragment.nested;

import android.animation.Animator;
import com.melvedor.util.CommonUtils;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvedor.R;

public class NestedScrollView extends ScrollView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "MyScrollView";
    private float mRawX;
    private float mRawY;
    /**
     * Pixels added to scrollY in autoAttach: an upward scroll that comes within this distance of
     * the ceiling offset is animated the rest of the way.
     */
    private static final int MINATTACH = 120;
    private int headerId = -1;
    private int taberId = -1;
    private int viewpagerId = -1;
    private int subHeaderId = -1;
    private boolean mInited = false;


    private View header;

    private View subHeader;
    private View taber;
    private View viewpager;
    private int mAttachTop = MINATTACH;
    /**
     * Dominant direction of the current gesture, measured from its down point; UNKNOWN until the
     * first move.
     */
    private ScrollDirection mDirection = ScrollDirection.UNKNOWN;
    /**
     * Non-null only while the snap animation runs. Meanwhile autoAttach starts no new animation
     * and ACTION_DOWN leaves isCeiling alone.
     */
    private ValueAnimator valueAnimator = null;

    /**
     * Set when the snap animation ends or is cancelled. A later down event resets it unless the
     * scroll sits exactly at the ceiling offset.
     */
    private boolean isCeiling = false;


    /**
     * Ceiling Top
     */
    private final int FLOWTOP;

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ceiling scroll offset is the header height minus this value.
        FLOWTOP = CommonUtils.dp2px(context,50.0F);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.nestedscroll,defStyleAttr,0);
        // Attributes are read by index: 0 header, 1 sub-header, 2 tab bar, 3 pager, each -1 when
        // absent. The array is recycled once all four are read.
        headerId = array.getResourceId(0,-1);
        taberId = array.getResourceId(2,-1);
        viewpagerId = array.getResourceId(3,-1);
        subHeaderId = array.getResourceId(1,-1);
        array.recycle();
    }

    public NestedScrollView(Context context) {
        this(context, null);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Views are looked up during layout because children are not yet added when the
        // constructor runs.
        Inflater();

        // 重点控制ViewPager 高度
        if (header != null && viewpager != null && !mInited) {
            ViewGroup.LayoutParams params = viewpager.getLayoutParams();
            if (params != null) {
                // Set only once layout params exist, so the pager is resized a single time. For
                // example, a pager of 800 px, a header of 500 px and a FLOWTOP of 150 px give 1150
                // px.
                mInited = true;
                params.height = viewpager.getHeight() + header.getHeight() - FLOWTOP;
                viewpager.setLayoutParams(params);
            }
        }
    }

    private void Inflater() {
        // Each lookup runs only while its id is set and the view is still null, so found views are
        // cached.
        if (headerId != -1 && header == null) {
            header = findViewById(headerId);
        }
        if (taberId != -1 && taber == null) {
            taber = findViewById(taberId);
        }
        if (viewpagerId != -1 && viewpager == null) {
            viewpager = findViewById(viewpagerId);
        }
        if (subHeaderId != -1 && subHeader == null) {
            subHeader = findViewById(subHeaderId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                // Deltas are taken from the down point, not the previous move, so the direction
                // reflects the whole gesture so far.
                float dx = moveX - mRawX;
                float dy = moveY - mRawY;

                // Horizontal wins only when strictly larger. dx > 0 records LEFT and dx <= 0
                // records RIGHT; dy > 0 records BOTTOM and dy <= 0 records TOP. For example, dx
                // -30 and dy -80 give TOP.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        mDirection = ScrollDirection.LEFT;
                    } else {
                        mDirection = ScrollDirection.RIGHT;
                    }
                } else {
                    if (dy > 0) {
                        mDirection = ScrollDirection.BOTTOM;
                    } else {
                        mDirection = ScrollDirection.TOP;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mRawX = ev.getRawX();
                mRawY = ev.getRawY();
                mDirection = ScrollDirection.UNKNOWN;
                if (header != null && valueAnimator == null) {
                    if (header.getHeight() - FLOWTOP != getScrollY()) {
                        isCeiling = false;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is called on every event so ScrollView keeps its own drag tracking current even
        // when its answer is overridden below.
        boolean ret = super.onInterceptTouchEvent(ev);
        /**
         * mDirection == ScrollDirection.TOP && isCeiling 为在Header已经Ceiling后上滑就不进行拦截了
         * mDirection == ScrollDirection.BOTTOM && isChildsOnTop() 需要子view 在头部才进行拦截
         */
        if (mDirection == ScrollDirection.TOP && isCeiling) {
            return false;
        } else if (mDirection == ScrollDirection.BOTTOM && !isChildsOnTop()) {
            return false;
        } else if (mDirection == ScrollDirection.LEFT || mDirection == ScrollDirection.RIGHT) {
            return false;
        } else {
            return ret;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Snapping is checked on each move as well as after each over-scroll step.
            autoAttach();
        }
        return super.onTouchEvent(ev);
    }

    private boolean isChildsOnTop() {
        // findViewWithTag returns the first match in this subtree. Any view carrying the NESTED
        // tag must implement NestedChild, or the cast fails.
        View child = findViewWithTag(NestedListView.NESTED);
        if (child != null) {
            //获取当前使用中的child
            NestedChild nestedChild = (NestedChild) child;
            return nestedChild.isOnTop();
        } else {
            //若不包含,返回true
            return true;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        autoAttach();
    }

    private void autoAttach() {
        int scrollY = getScrollY();
        // Below a point 10 px short of the ceiling offset the sub-header is hidden and made
        // transparent. For example, a header of 500 and a FLOWTOP of 150 hide it for scrollY under
        // 340.
        if (header != null && scrollY < header.getHeight() - FLOWTOP - 10) {
            setAbleSubHeader(false);
        }

        if (mDirection == ScrollDirection.TOP) {
            if (taber != null && header != null && valueAnimator == null) {
                if (scrollY <= header.getHeight() - FLOWTOP) {
                    // Snaps only when within mAttachTop of the ceiling. With a ceiling of 350 and
                    // mAttachTop 120, scrollY 300 animates to 350 over 200 ms, while scrollY 200
                    // does not.
                    if (mAttachTop + scrollY > header.getHeight() - FLOWTOP) {
                        valueAnimator = new ValueAnimator();
                        valueAnimator.setIntValues(scrollY, header.getHeight() - FLOWTOP);//todo:魔术数字 吸顶高度
                        valueAnimator.setDuration(200);
                        valueAnimator.addUpdateListener(this);
                        valueAnimator.addListener(this);
                        valueAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the animator lets autoAttach start a new snap, and onAnimationCancel treats a
        // cancelled snap as finished too.
        valueAnimator = null;
        isCeiling = true;
        setAbleSubHeader(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        valueAnimator = null;
        isCeiling = true;
        setAbleSubHeader(true);
    }

    private void setAbleSubHeader(boolean isAble) {
        if (subHeader != null) {
            if (isAble) {
                ((FrameLayout) subHeader.findViewById(R.id.float_top_lay)).setVisibility(VISIBLE);
            } else {
                ((FrameLayout) subHeader.findViewById(R.id.float_top_lay)).setVisibility(GONE);
            }
        }

        if (subHeader != null) {
            // The alpha hex is prefixed to the six RGB digits. 0xFF gives an opaque colour, while
            // 0 gives "0" plus six digits, which parses with alpha 0 and is fully transparent. The
            // long is cast to an int ARGB value.
            int alpha = isAble ? 0XFF : 0;
            long barColor = Long.valueOf(Integer.toHexString(alpha) + "2DBCFD", 16);
            long contentColor = Long.valueOf(Integer.toHexString(alpha) + "ffffff", 16);
            subHeader.setBackgroundColor((int) barColor);
            ((TextView) subHeader.findViewById(R.id.mytoday_money)).setTextColor((int) contentColor);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame sets the scroll directly, moving from the starting scrollY to the ceiling
        // offset.
        int y = (Integer) animation.getAnimatedValue();
        setScrollY(y);
    }
}
