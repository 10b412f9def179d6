package com.melvedor.ui.guideview.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvedor.ui.guideview.highlight.GuideComponent;
import com.melvedor.ui.guideview.highlight.HighlightOptions;
import com.melvedor.ui.guideview.listener.GuideListener;

import java.util.List;

/**
 * 盖在页面上的引导层: 半透明底色上把目标控件挖空高亮, 引导布局贴在目标旁边
 */
public class Guide {
    private final Activity activity;
    private final List<HighlightOptions> highlights;
    private final GuideListener listener;
    private final FrameLayout layer;

    @SuppressLint("ClickableViewAccessibility")
    public Guide(Activity activity, String label, boolean autoDismiss, List<HighlightOptions> highlights, GuideListener listener) {
        this.activity = activity;
        this.highlights = highlights;
        this.listener = listener;
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        layer = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.drawColor(0xB3000000);
                for (HighlightOptions h : highlights) {
                    if (h.guide != null && h.guide.drawer != null) {
                        h.guide.drawer.draw(canvas, rectOf(h));
                    } else {
                        canvas.drawRoundRect(rectOf(h), h.round, h.round, clear);
                    }
                }
                super.dispatchDraw(canvas);
            }
        };
        layer.setTag(label);
        // 挖空(CLEAR)要画在引导层自己的图层上
        layer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 引导层挡住下面的页面; 点击时回调, 可关闭时关闭
        layer.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean close = autoDismiss;
                for (HighlightOptions h : highlights) {
                    if (h.guide != null && h.guide.clickListener != null) {
                        h.guide.clickListener.onClick(v);
                    }
                    close |= h.dismissOnTouch;
                }
                if (close) {
                    dismiss();
                }
            }
            return true;
        });
    }

    private RectF rectOf(HighlightOptions h) {
        int[] target = new int[2];
        int[] self = new int[2];
        h.target.getLocationInWindow(target);
        layer.getLocationInWindow(self);
        float left = target[0] - self[0], top = target[1] - self[1];
        return new RectF(left - h.padding, top - h.padding, left + h.target.getWidth() + h.padding, top + h.target.getHeight() + h.padding);
    }

    public void show() {
        if (activity.isFinishing() || layer.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (HighlightOptions h : highlights) {
            if (h.guide == null) {
                continue;
            }
            for (GuideComponent c : h.guide.components) {
                View view = LayoutInflater.from(activity).inflate(c.layoutRes, layer, false);
                View target = c.targetId == 0 ? null : view.findViewById(c.targetId);
                if (target != null) {
                    target.setOnClickListener(v -> {
                        dismiss();
                        if (c.dismissListener != null) {
                            c.dismissListener.onClick(v);
                        }
                    });
                }
                layer.addView(view, place(c, rectOf(h), decor));
            }
        }
        if (listener != null) {
            listener.onShown(this);
        }
    }

    /**
     * 引导布局的位置: gravity 的竖直方向为在目标上方/下方, 否则在目标左/右侧; offset 为间距
     */
    private FrameLayout.LayoutParams place(GuideComponent c, RectF r, View parent) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int g = Gravity.getAbsoluteGravity(c.gravity, parent.getLayoutDirection());
        int vertical = g & Gravity.VERTICAL_GRAVITY_MASK, horizontal = g & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
            if (vertical == Gravity.TOP) {
                p.gravity = Gravity.BOTTOM;
                p.bottomMargin = parent.getHeight() - (int) r.top + c.offset;
            } else {
                p.gravity = Gravity.TOP;
                p.topMargin = (int) r.bottom + c.offset;
            }
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                p.gravity |= Gravity.CENTER_HORIZONTAL;
            } else {
                p.gravity |= Gravity.LEFT;
                p.leftMargin = (int) r.left;
            }
        } else {
            p.topMargin = (int) r.top;
            if (horizontal == Gravity.RIGHT) {
                p.gravity = Gravity.TOP | Gravity.LEFT;
                p.leftMargin = (int) r.right + c.offset;
            } else {
                p.gravity = Gravity.TOP | Gravity.RIGHT;
                p.rightMargin = parent.getWidth() - (int) r.left + c.offset;
            }
        }
        return p;
    }

    public void dismiss() {
        if (layer.getParent() == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (listener != null) {
            listener.onDismiss(this);
        }
    }
}
