/*
 * A ProgressBar that draws a centered white label on top of the bar. While not running, the label
 * is the fixed idle text. While running, every setProgress call rewrites it as the progress value
 * followed by %.
 */
package com.melvedor.view;

import android.content.Context;
import com.melvedor.util.CommonUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.melvedor.util.AppUtils;

public class TextProgressBar extends ProgressBar {
    private Paint mPaint;
    private String text_progress = "开始任务";
    private Rect rect = new Rect();
    private boolean running = false;

    public TextProgressBar(Context context) {
        this(context,null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(CommonUtils.dp2px(getContext(),18));
    }

    public void setRunning(boolean run){
        running = run;
        setTextProgress();
        invalidate();
    }

    public boolean isRunning(){
        return running;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        setTextProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.getTextBounds(text_progress,0,text_progress.length(),rect);

        // getTextBounds measures relative to the baseline, so subtracting the bounds' center
        // centers the text itself. In a 600x100 bar with bounds 0..160 wide and -30..8 tall, x =
        // 220 and y = 61.
        int x = (getWidth()) / 2 - rect.centerX();
        int y = (getHeight()) / 2 - rect.centerY();

        canvas.drawText(text_progress, x, y, mPaint);
    }

    private void setTextProgress(){
        if(!running){
            text_progress = "开始任务";
        }else {
            text_progress = String.valueOf(getProgress()) + "%";
        }
    }

    /**
     * This method, startProgress and setText replace the label directly without redrawing. The new
     * label appears on the next draw, and the next setProgress or setRunning overwrites it.
     */
    public void setTextYouSelf(){
        text_progress = "继续赚钱";
    }

    public void startProgress(){
        text_progress = "抢任务中...";
    }

    public void setText(String text){
        text_progress = text;
    }
}
