/*
 * Draws a placeholder image over the refresh layout while it is marked empty. While empty and
 * touch refresh is on, a release also triggers the refresh listener directly. The bitmap is
 * decoded lazily on first draw and recycled when the view is detached from the window.
 */
package com.melvedor.mvp.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvedor.R;
import com.melvedor.util.BitmapUtils;

/**
 * 自定义可以滑动刷新而且空白处点击刷新的控件
 *
 */
public class EmptySwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean empty = false;
    private Bitmap emptyBitmap = null;

    public EmptySwipeRefreshLayout(Context context) {
        super(context);
    }

    public EmptySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否显示空白图
     *
     * @param empty true为显示空白图
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        invalidate();
    }

    private boolean touchRefresh = true;

    /**
     * 设置空白图是否点击刷新
     *
     * @param touchRefresh 默认为true空白图可以点击刷新
     */
    public void setTouchRefresh(boolean touchRefresh) {
        this.touchRefresh = touchRefresh;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after the superclass, so the placeholder covers the children.
        super.draw(canvas);
        if (empty) {
            drawEmptyView(canvas);
        }
    }

    /**
     * 绘制空白图
     *
     * @param canvas 画布
     */
    private void drawEmptyView(Canvas canvas) {
        // Decoded on first use; the detach hook clears it, so the next draw decodes it again.
        if (emptyBitmap == null) {
            emptyBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.empty_1);
        }
        int bitmapWidth = emptyBitmap.getWidth();
        int bitmapHeight = emptyBitmap.getHeight();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Drawable drawable = getBackground();
        // Fills the whole canvas with the background color, or opaque white for non-color
        // backgrounds, which hides the content underneath.
        if (drawable instanceof ColorDrawable) {
            canvas.drawColor(((ColorDrawable) drawable).getColor());
        } else {
            canvas.drawColor(0xffffffff);
        }
        // The image is centered horizontally, with its bottom edge on the vertical center. For
        // example, on a 1080x1920 canvas a 400x300 image lands at (340, 660).
        canvas.drawBitmap(emptyBitmap, (width - bitmapWidth) / 2, height / 2 - bitmapHeight, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BitmapUtils.recycle(emptyBitmap);
        emptyBitmap = null;
    }

    private OnRefreshListener refreshListener;

    /**
     * Keeps its own reference because onInterceptTouchEvent calls the listener directly.
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every ACTION_UP seen here while empty calls onRefresh without changing the refreshing
        // state. The event still goes on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_UP && touchRefresh && empty) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
