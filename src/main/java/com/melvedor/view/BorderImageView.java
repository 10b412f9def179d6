/*
 * An ImageView that draws its image as usual and then strokes a rectangle along its own bounds.
 * The border starts 2 px wide in the hint color and can be changed at runtime.
 */
package com.melvedor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvedor.R;

public class BorderImageView extends ImageView {
    private Paint paint;
    private int border;
    public BorderImageView(Context context) {
        this(context,null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
        paint.setAntiAlias(true);
        border=2;
        paint.setColor(getResources().getColor(R.color.hint));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
    }

    /**
     * The width is in pixels. It updates both the field and the paint's stroke, and invalidate()
     * makes onDraw repaint with the new width.
     */
    public void setBorder(int w){
        border=w;
        paint.setStrokeWidth(border);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
