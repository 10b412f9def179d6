/*
 * A WebView that reports its vertical scroll position to a ScrollListener, including the motion
 * that continues after the finger lifts. It also paints a network-error image over its content
 * when the network is flagged as unavailable. Touch events report the position directly; on lift,
 * a weakly referencing handler polls getScrollY every 5 ms and keeps reporting changes until the
 * position stays the same over several checks. loadUrl sets the network flag from a connectivity
 * check, reload and setNetIsNormal reset or set it, and onDraw reads it.
 */
package com.melvedor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.melvedor.R;
import com.melvedor.mvp.ui.widget.ScrollListener;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * 扩展的WebView
 */
public class MyWebView extends WebView {
    private Handler handler = new ScrollHandler(this);

    /**
     * This is the number of extra unchanged polls before polling stops. After the last change the
     * handler checks six more times, counting 5 down to 0, so at least 30 ms at 5 ms apart.
     */
    private static final int MAXCOUNT = 5;  //当滚动结束时,重复判断的次数

    private int count = 0;  //当前重复了几次相同滚动高度的判断

    private int lastScrollY;    //上次判断时滚动的高度

    private ScrollListener onScrollListener;

    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL. While it is set, onOverScrolled stays
     * silent and positions come only from onTouchEvent.
     */
    private boolean touchMode = false;

    private Bitmap emptyBitmap = null;

    private boolean netIsNormal = true;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no listener set, touch events are not tracked and no polling starts.
        if(onScrollListener != null){
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchMode = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchMode = false;
                    // Resetting the count and posting the first poll starts the check loop in
                    // ScrollHandler.
                    count = MAXCOUNT;
                    handler.sendMessageDelayed(handler.obtainMessage(),
                            5);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(onScrollListener != null && !touchMode){
            onScrollListener.onScroll(scrollY);
        }
    }

    @Override
    public void loadUrl(String url) {
        netIsNormal = true;
        // The page still loads when offline; the flag only decides whether onDraw paints the error
        // image.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            netIsNormal = false;
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        netIsNormal = true;
        super.reload();
    }

    public boolean isNetNormal(){
        return netIsNormal;
    }

    public void setNetIsNormal(boolean normal){
        netIsNormal = normal;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!netIsNormal){
            /**
             * 画空页面
             */
            if(emptyBitmap == null){
                emptyBitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.network_exception);
            }
            int bitmapWidth = emptyBitmap.getWidth();
            int bitmapHeight = emptyBitmap.getHeight();
            int screenWidth = canvas.getWidth();
            int screenHeight = canvas.getHeight();

            Drawable d = getBackground();
            if(d instanceof ColorDrawable){
                canvas.drawColor(((ColorDrawable) d).getColor());
            }else {
                canvas.drawColor(Color.WHITE);
            }
            // The WebView canvas is translated by its scroll offset, so adding getScrollX/Y keeps
            // the image at the same spot on screen: centered horizontally with its bottom at
            // mid-height.
            canvas.drawBitmap(
                    emptyBitmap,
                    getScrollX() + (screenWidth - bitmapWidth) / 2,
                    getScrollY() + screenHeight / 2 - bitmapHeight,
                    null
            );
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The image is decoded again on the next draw if the view is reattached and still flagged
        // offline.
        BitmapUtils.recycle(emptyBitmap);
        emptyBitmap = null;
    }

    private static class ScrollHandler extends Handler {
        /**
         * The weak reference lets pending delayed messages exist without keeping a detached view
         * alive, and a cleared reference ends the loop.
         */
        WeakReference<MyWebView> viewRef;
        public ScrollHandler(MyWebView view){
            viewRef = new WeakReference<MyWebView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if(viewRef.get() != null){
                MyWebView view = viewRef.get();
                int scrollY = view.getScrollY();
                if (view.lastScrollY != scrollY) {  //判断上次的滚动高度与本次滚动高度不一致,更新次数,并重复判断
                    view.count = MAXCOUNT;
                    view.lastScrollY = scrollY;
                    view.handler.sendMessageDelayed(view.handler.obtainMessage(), 5);
                    if (view.onScrollListener != null) {
                        view.onScrollListener.onScroll(scrollY);
                    }
                } else if(view.count > 0){  //次数减少,重新判断
                    --view.count;
                    view.handler.sendMessageDelayed(view.handler.obtainMessage(), 5);
                }
            }
        }
    }
}
