/*
 * Reports vertical scroll positions to a ScrollListener during touch and over-scroll. After
 * release it polls scrollY every 5 ms until the position holds still for a set number of checks.
 * When the network is marked abnormal, onDraw covers the page with a placeholder image. loadUrl
 * sets that mark from a connectivity check, and reload clears it. An optional maximum height caps
 * the measured height.
 */
package com.melvedor.mvp.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public class MyWebView extends WebView {
    private ScrollListener onScrollListener;
    private Handler handler = new ScrollCheckHandler(this);
    /**
     * Counts how many more unchanged polls are allowed before polling stops.
     */
    private int count = 0;
    private int lastScrollY;
    /**
     * True between touch-down and up or cancel; it suppresses over-scroll reports during a touch.
     */
    private boolean touchMode = false;
    /**
     * Once scrolling stops, polling continues for 5 more checks, about 25 ms plus queue delay.
     */
    private static final int MAXCOUNT = 5;
    private Bitmap emptyBitmap = null;
    private boolean netIsNormal = true;
    /**
     * A value of -1 means no cap.
     */
    private int mMaxHeight = -1;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Holds the view weakly, so queued polls do not keep a detached view reachable.
     */
    static private class ScrollCheckHandler extends Handler {
        WeakReference<MyWebView> webViewRef;

        public ScrollCheckHandler(MyWebView webView) {
            webViewRef = new WeakReference<MyWebView>(webView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (webViewRef.get() != null) {
                MyWebView webView = webViewRef.get();
                int scrollY = webView.getScrollY();
                // A change refills the count, records the position, schedules another poll and
                // reports it. An unchanged position uses up one count per poll. For example, after
                // 5 still polls the count reaches 0 and polling ends.
                if (webView.lastScrollY != scrollY) {
                    webView.count = MAXCOUNT;
                    webView.lastScrollY = scrollY;
                    webView.handler.sendMessageDelayed(webView.handler.obtainMessage(), 5);
                    if (webView.onScrollListener != null) {
                        webView.onScrollListener.onScroll(scrollY);
                    }
                } else {
                    if (webView.count > 0) {
                        webView.count--;
                        webView.handler.sendMessageDelayed(webView.handler.obtainMessage(), 5);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All tracking happens only while a listener is set; otherwise the events simply pass to
        // WebView.
        if (onScrollListener != null) {
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchMode = false;
                    count = MAXCOUNT;
                    // Polling starts at release, and onScrollEnd fires at once, before the fling
                    // has settled.
                    handler.sendMessageDelayed(handler.obtainMessage(), 5);
                    onScrollListener.onScrollEnd();
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchMode = true;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollListener != null && !touchMode) {
            onScrollListener.onScroll(scrollY);
        }
    }


    @Override
    public void loadUrl(String url) {
        netIsNormal = true;
        // The mark is cleared first, then set false only when no network is available at load
        // time.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            netIsNormal = false;
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        // Clears the mark without checking connectivity.
        netIsNormal = true;
        super.reload();
    }

    public boolean isNetNormal() {
        return netIsNormal;
    }

    /**
     * Invalidates so the placeholder appears or disappears on the next draw.
     */
    public void setNetIsNormal(boolean netIsNormal) {
        this.netIsNormal = netIsNormal;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!netIsNormal) {
            if (emptyBitmap == null) {
                emptyBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.network_exception);
            }
            int bitmapWidth = emptyBitmap.getWidth();
            int bitmapHeight = emptyBitmap.getHeight();
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Drawable drawable = getBackground();
            if (drawable instanceof ColorDrawable) {
                canvas.drawColor(((ColorDrawable) drawable).getColor());
            } else {
                canvas.drawColor(0xffffffff);
            }
            // The scroll offsets are added because a view's canvas is translated by its scroll, so
            // this keeps the image fixed on screen instead of moving with the page.
            canvas.drawBitmap(emptyBitmap, getScrollX() + (width - bitmapWidth) / 2, getScrollY() + height / 2 - bitmapHeight, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BitmapUtils.recycle(emptyBitmap);
        emptyBitmap = null;
    }

    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only ever shrinks: a measured 1200 with a maximum of 800 becomes 800, while 600 stays
        // 600.
        if(mMaxHeight > -1 && getMeasuredHeight() > mMaxHeight ){
            this.setMeasuredDimension(this.getMeasuredWidth(), mMaxHeight);
        }

    }
}
