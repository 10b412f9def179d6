/*
 * A SwipeRefreshLayout that, when marked empty, paints a placeholder image over its content and
 * can start a refresh when the empty page is tapped. draw paints the children first and then the
 * overlay on top. The image is decoded on first use and released on detach. The refresh listener
 * is kept so that a finger lift on the empty page can call it directly.
 */
package com.melvedor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvedor.R;
import com.melvedor.util.BitmapUtils;

public class EmptySwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean showEmpty = false;
    private Bitmap emptyBitmap = null;
    private boolean touchRefresh = true;
    private OnRefreshListener refreshListener;

    public EmptySwipeRefreshLayout(Context context) {
        super(context);
    }

    public EmptySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmpty(boolean empty){
        showEmpty = empty;
        invalidate();
    }

    public void setTouchRefresh(boolean canTouch){
        touchRefresh = canTouch;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showEmpty) {
            drawEmptyView(canvas);
        }
    }

    private void drawEmptyView(Canvas canvas) {
        /**
         * 画空页面
         */
        if(emptyBitmap == null){
            emptyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.empty_1);
        }
        int bitmapWidth = emptyBitmap.getWidth();
        int bitmapHeight = emptyBitmap.getHeight();
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();

        // A solid background color is repainted over the children to hide them, and any other
        // background falls back to white.
        Drawable d = getBackground();
        if(d instanceof ColorDrawable){
            canvas.drawColor(((ColorDrawable) d).getColor());
        }else {
            canvas.drawColor(Color.WHITE);
        }
        // The image is centered horizontally with its bottom edge at the vertical middle. For a
        // 1080x1920 canvas and a 400x300 image, x = 340 and y = 660.
        canvas.drawBitmap(
                emptyBitmap,
                (screenWidth - bitmapWidth) / 2,
                screenHeight / 2 - bitmapHeight,
                null
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BitmapUtils.recycle(emptyBitmap);
        emptyBitmap = null;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every ACTION_UP seen here while the overlay shows and touchRefresh is on calls
        // onRefresh; this code does not call setRefreshing.
        if(ev.getAction() == MotionEvent.ACTION_UP && touchRefresh && showEmpty){
            if(refreshListener != null){
                refreshListener.onRefresh();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
