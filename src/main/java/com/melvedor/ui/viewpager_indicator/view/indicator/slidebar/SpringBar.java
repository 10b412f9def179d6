/*
 * Draws a springy blob made of two filled circles joined by a curved bridge, which stretches
 * toward the next position as a page scroll progresses. layoutBars must run before scrolling,
 * because it sets the circles' shared vertical center and their radii. computeSpan stores the
 * horizontal width that every x position is built from. onPageScrolled only moves and resizes the
 * two circles, and onDraw rebuilds the outline from them on every frame.
 */
package com.melvedor.ui.viewpager_indicator.view.indicator.slidebar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class SpringBar extends View implements SlideBar {

    private int slideWidth;
    private float progress;
    private Path path;
    /**
     * The ratios scale half the bar height: offsetRatio gives the resting radius and bodyRatio the
     * smallest one. The thresholds mark the halfway point where each circle starts or stops
     * moving, and tension sets how steep the arctangent easing is.
     */
    private float offsetRatio = (float) (1 / 1.4),
    bodyRatio = (float) (1 / 1.6),
    fullOffset,
    bodyOffset,
    stretch,
    startThreshold = 0.5f,
    endThreshold = 0.5f,
    tension = (float) Math.PI / 4f;

    private Paint paint;

    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
    }

    private Circle startCircle, endCircle;

    private class Circle {
        private float centerX, centerY, radius;

        public float getCenterX() {
            return centerX;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public void setCenterY(float centerY) {
            this.centerY = centerY;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

    public SpringBar(View body) {
        super(body.getContext());
        startCircle = new Circle();
        startCircle.setCenterX(0);
        endCircle = new Circle();
        path = new Path();
    }

    @Override
    public int layoutBars(int pagerHeight) {
        // Both circles sit on the vertical middle; with pagerHeight 112, barHeight is 56,
        // fullOffset 40, bodyOffset 35 and stretch 5.
        int barHeight = pagerHeight / 2;
        startCircle.setCenterY(barHeight);
        endCircle.setCenterY(barHeight);
        fullOffset = offsetRatio * barHeight;
        bodyOffset = bodyRatio * barHeight;
        stretch = fullOffset - bodyOffset;
        return pagerHeight;
    }

    @Override
    public int computeSpan(int pagerWidth) {
        slideWidth = pagerWidth;
        // When the bar is at rest, the circles are reset so they take the new width at once.
        if(progress <0.02f || progress >0.98f) onPageScrolled(0, 0, 0);
        // The span is twice the page width.
        return 2 * pagerWidth;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.CENTENT_BACKGROUND;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.progress = positionOffset;
        // Near either end of a scroll, both circles collapse onto the resting spot with full
        // radius, so only one circle shows.
        if (positionOffset < 0.02f || positionOffset > 0.98f) {
            endCircle.setCenterX(calcPosition(0));
            startCircle.setCenterX(calcPosition(0));
            endCircle.setRadius(fullOffset);
            startCircle.setRadius(fullOffset);
            return;
        }
        // The end circle keeps the body radius for the first half of the scroll, then grows
        // linearly; at offset 0.75 its radius is bodyOffset plus half of stretch.
        if(positionOffset<0.5f) endCircle.setRadius(bodyOffset);
        else endCircle.setRadius((positionOffset-0.5f)/0.5f*stretch + bodyOffset);
        // The start circle mirrors that: its radius is bodyOffset plus the full stretch at offset
        // 0 and shrinks to bodyOffset by 0.5.
        if(positionOffset<0.5f) startCircle.setRadius((1- positionOffset /0.5f)*stretch + bodyOffset);
        else startCircle.setRadius(bodyOffset);
        float offsetEnd = 0;
        float offsetStart = 1;
        if (positionOffset > startThreshold) {
            // offsetEnd rises from 0 at startThreshold to 1 at offset 1 along a normalised
            // arctangent curve and is subtracted from the end circle's x; at or below the
            // threshold it stays 0.
            offsetEnd = (float) ((Math.atan((positionOffset - startThreshold) / (1f - startThreshold) * tension * 2 - tension) + Math.atan(tension)) / (2 * Math.atan(tension)));
        }

        endCircle.setCenterX(calcPosition(positionOffset) - offsetEnd * getSlideWidth(position));

        if (positionOffset < endThreshold) {
            // The same easing applies to the start circle, rising from 0 at offset 0 to 1 at
            // endThreshold; past that, offsetStart stays 1.
            offsetStart = (float) ((Math.atan(positionOffset / endThreshold * tension * 2 - tension) + Math.atan(tension)) / (2 * Math.atan(tension)));
        }
        startCircle.setCenterX(calcPosition(positionOffset) - offsetStart * getSlideWidth(position));
    }

    private float calcPosition(float progress) {
        // With slideWidth a multiple of 4 this equals slideWidth * (1 + progress): width 200 at
        // progress 0.5 gives 400 - 50 - 100 + 50 = 300. For other widths, the integer quarter
        // makes the result differ by a fraction.
        return 2 * slideWidth - slideWidth / 4 - slideWidth * (1 - progress) + (float)slideWidth / 4f;
    }

    private float getSlideWidth(int position) {
        // Returns the stored width for every position.
        return slideWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updatePath();
        // Clears to transparent, then draws the outline and both circles over it.
        canvas.drawColor(0);
        canvas.drawPath(path, paint);
        canvas.drawCircle(endCircle.getCenterX(), endCircle.getCenterY(), endCircle.getRadius(), paint);
        canvas.drawCircle(startCircle.getCenterX(), startCircle.getCenterY(), startCircle.getRadius(), paint);
        super.onDraw(canvas);
    }

    private void updatePath() {
        // Both circles share centerY, so while their x centers differ this angle is 0. The sine
        // terms then come out 0 and the cosine terms equal the radii, placing the points straight
        // above and below each center.
        float x = (float) ((double) startCircle.getRadius() * Math.sin(Math.atan((endCircle.getCenterY() - startCircle.getCenterY()) / (endCircle.getCenterX() - startCircle.getCenterX()))));
        float y = (float) ((double) startCircle.getRadius() * Math.cos(Math.atan((endCircle.getCenterY() - startCircle.getCenterY()) / (endCircle.getCenterX() - startCircle.getCenterX()))));
        float x5 = (float) ((double) endCircle.getRadius() * Math.sin(Math.atan((endCircle.getCenterY() - startCircle.getCenterY()) / (endCircle.getCenterX() - startCircle.getCenterX()))));
        float y5 = (float) ((double) endCircle.getRadius() * Math.cos(Math.atan((endCircle.getCenterY() - startCircle.getCenterY()) / (endCircle.getCenterX() - startCircle.getCenterX()))));
        float x1 = startCircle.getCenterX() - x;
        float y1 = startCircle.getCenterY() + y;
        float x2 = startCircle.getCenterX() + x;
        float y2 = startCircle.getCenterY() - y;
        float x3 = endCircle.getCenterX() - x5;
        float y3 = endCircle.getCenterY() + y5;
        float x4 = endCircle.getCenterX() + x5;
        float y4 = endCircle.getCenterY() - y5;
        float anchorX = (endCircle.getCenterX() + startCircle.getCenterX()) / 2;
        float anchorY = (endCircle.getCenterY() + startCircle.getCenterY()) / 2;
        path.reset();
        // The outline runs from below the start circle along a curve through the midpoint between
        // centers to below the end circle, up its side, and back along a matching curve above, so
        // the bridge narrows toward the middle.
        path.moveTo(x1, y1);
        path.quadTo(anchorX, anchorY, x3, y3);
        path.lineTo(x4, y4);
        path.quadTo(anchorX, anchorY, x2, y2);
        path.lineTo(x1, y1);
    }

    @Override
    public View getSlideView() {
        return this;
    }
}
