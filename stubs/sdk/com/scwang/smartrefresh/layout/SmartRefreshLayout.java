// Stand-in for SmartRefreshLayout 1.x (not served by any registry): holds its content, pulls it to refresh/load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int barHeight, touchSlop;
    private InternalClassics header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, dragging, pullDown;
    private float downY;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader view) {
        removeView(header);
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        move(offset);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter view) {
        removeView(footer);
        footer = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        move(offset);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        header.onState(2);
        animateTo(barHeight);
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.onState(3);
            postDelayed(this::collapse, 300);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            footer.onState(3);
            postDelayed(this::collapse, 300);
        }
        return this;
    }

    private void collapse() {
        if (!refreshing && !loading && !dragging) animateTo(0);
    }

    /** The content is the child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (!isEnabled() || refreshing || loading || content == null || Math.abs(dy) < touchSlop) return false;
        return dy > 0 ? refreshListener != null && !content.canScrollVertically(-1)
                : loadMoreListener != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && canPull(ev.getY() - downY)) {
            dragging = true;
            pullDown = ev.getY() > downY;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(dy)) {
                    dragging = true;
                    pullDown = dy > 0;
                }
                if (dragging) {
                    if (animator != null) animator.cancel();
                    move(pullDown ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (offset >= barHeight) {
                    autoRefresh();
                } else if (offset <= -barHeight) {
                    loading = true;
                    footer.onState(2);
                    animateTo(-barHeight);
                    loadMoreListener.onLoadMore(this);
                } else {
                    animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void animateTo(int to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, to).setDuration(250);
        animator.addUpdateListener(a -> move((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** Shifts the content by the given offset (positive = pulled down) and the bars along with it. */
    private void move(int to) {
        offset = to;
        View content = content();
        if (content != null) content.setTranslationY(to);
        if (header != null) header.setTranslationY(to - barHeight);
        if (footer != null) footer.setTranslationY(to + barHeight);
        if (!refreshing && !loading && (dragging || to == 0)) {
            if (header != null) header.onState(to >= barHeight ? 1 : 0);
            if (footer != null) footer.onState(-to >= barHeight ? 1 : 0);
        }
    }
}
