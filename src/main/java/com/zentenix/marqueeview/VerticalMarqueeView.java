/*
 * Draws one message of a list at a time and slides it upward, then pauses and shows the next
 * message. A main-looper Handler drives it: message 0 is one animation frame and reschedules
 * itself while not stopped, while message 1 ends a 1.5 s pause and restarts the frames. When the
 * text has risen by the baseline distance, scroll resets the offset, advances the index and swaps
 * the frame loop for the pause. Detaching cancels everything and records whether to restart on the
 * next attach.
 */
package com.zentenix.marqueeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VerticalMarqueeView extends View {
    private Context context;
    private int width = 0;
    private int height = 0;
    /**
     * Pixels moved per frame; at the 60 ms frameDelay this is about 83 px per second.
     */
    private int scrollStep = 5;
    private long frameDelay = 60;
    /**
     * Y position that centres the text vertically; onDraw adds the negative scrollOffset to lift
     * it.
     */
    private float baseline = 0.0f;
    private float scrollOffset = 0.0f;

    private int index = 0;
    /**
     * Starts true, so nothing animates until startMarquee is called.
     */
    private boolean stopped = true;
    private boolean resumeOnAttach = false;
    private int textColor = Color.BLACK;
    private Paint paint = null;
    /**数据源*/
    private List<MarqueeMessage> messages = new ArrayList<>();

    public VerticalMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public VerticalMarqueeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
            // paint must already exist because setTextSize uses it; height is still 0 here, so
            // onMeasure recomputes the baseline.
            this.setTextSize(20);
            paint.setColor(textColor);
            paint.setAntiAlias(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        height = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        this.updateBaseline();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startMarquee(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A queued message 1 means a pause is pending, with stopped already true, so it still
        // counts as running.
        resumeOnAttach = !stopped || handler.hasMessages(1);
        stopMarquee();
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = getText();
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, 0, baseline + scrollOffset, paint);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * 获取当前活动的消息
     */
    public MarqueeMessage getCurrentMessage(){
        if (messages != null && !messages.isEmpty()){
            // An index past the end falls back to the first message without resetting index,
            // unlike getText.
            if (index >= messages.size()){
                return messages.get(0);
            }else{
                return messages.get(index);
            }
        }else {
            return null;
        }

    }
    /**
     * 获取当前要滚动的内容
     */
    private String getText() {
        String text = null;
        if (messages != null && !messages.isEmpty()) {
            if (index >= messages.size()) {
                // Wraps to the first message after the last one, so scroll's index++ cycles
                // through the list on each draw.
                index = 0;
            }
            text = messages.get(index).getContent();
        } else {
            text = null;
        }

        return text;
    }

    /**
     * 启动翻滚
     */
    public void startMarquee(long delay) {
        stopped = false;
        // Prevents a second frame loop from starting while one is already queued.
        if (!handler.hasMessages(0))
            handler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * 停止翻滚
     */
    public void stopMarquee() {
        stopped = true;
        // Removes frame messages and any resume already queued by scroll().
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 滚动动画
     */
    private void scroll() {
        // Example: with baseline 60 and step 5, twelve frames lift the text to -60, and the
        // thirteenth frame lands here.
        if (scrollOffset <= -baseline) {
            scrollOffset = 0.0f;
            index++;
            // Clears the queued frames and sets stopped, so the handler does not reschedule a
            // frame and only the pause below remains.
            stopMarquee();
            handler.sendEmptyMessageDelayed(1, 1500);
        } else {
            scrollOffset -= scrollStep;
        }
        invalidate();
    }


    public void setMessages(List<MarqueeMessage> messages) {
        this.messages = messages;
    }

    public List<MarqueeMessage> getMessages() {
        return messages;
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        updateBaseline();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(textColor);
    }

    private void updateBaseline() {
        Paint.FontMetrics fontMetrics;
        fontMetrics = paint.getFontMetrics();
        // Half the height minus the descent, plus half the font's full height, centres the glyph
        // box vertically.
        double space = 1.0 * height / 2 - fontMetrics.descent;
        baseline = (float) (space + (fontMetrics.bottom - fontMetrics.top) / 2.0f);
    }

    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                scroll();
                if (!stopped) {
                    // This check runs after scroll(), so a stop made inside scroll ends the loop.
                    handler.sendEmptyMessageDelayed(0, frameDelay);
                }
            } else {
                // Message 1 means the pause is over, so frames restart at once.
                startMarquee(0);
            }
            return true;
        }
    });
}
