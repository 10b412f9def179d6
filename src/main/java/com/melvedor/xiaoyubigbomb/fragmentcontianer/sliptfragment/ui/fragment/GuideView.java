package com.melvedor.xiaoyubigbomb.fragmentcontianer.sliptfragment.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导蒙层：盖住整个页面，在目标控件处挖出一个圆角矩形的亮区，引导视图放在亮区下方，点击任意处回调
 */
public class GuideView extends FrameLayout {

    public enum Direction {BOTTOM}

    public enum Shape {RECTANGULAR}

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private View targetView;
    private View customGuideView;
    private int offsetX, offsetY, shapeWidth, shapeHeight, radius, bgColor;
    private OnClickCallback onClickCallback;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(v -> {
            if (onClickCallback != null) onClickCallback.onClickedGuideView();
        });
    }

    public void setOnclickListener(OnClickCallback callback) {
        this.onClickCallback = callback;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 目标控件布局完成后再定位亮区和引导视图
        post(this::placeGuide);
    }

    public void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    private void placeGuide() {
        int[] target = new int[2], self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float cx = target[0] - self[0] + targetView.getWidth() / 2f + offsetX;
        float cy = target[1] - self[1] + targetView.getHeight() / 2f + offsetY;
        int w = shapeWidth > 0 ? shapeWidth : targetView.getWidth(), h = shapeHeight > 0 ? shapeHeight : targetView.getHeight();
        hole.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        if (customGuideView != null && customGuideView.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) hole.bottom;
            lp.leftMargin = (int) Math.max(0, hole.left);
            addView(customGuideView, lp);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        canvas.drawRoundRect(hole, radius, radius, clearPaint);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView((Activity) context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        // 引导视图只放在亮区下方
        public Builder setDirection(Direction direction) {
            return this;
        }

        public Builder setShape(Shape shape) {
            return this;
        }

        public Builder setShapeWidth(int width) {
            guideView.shapeWidth = width;
            return this;
        }

        public Builder setShapeHeight(int height) {
            guideView.shapeHeight = height;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
