package com.melvedor.ui.viewpager_indicator.view.color;

import android.graphics.Color;

/**
 * 颜色渐变：把 startColor 到 endColor 分成 steps 级，getColor(i) 取第 i 级的颜色
 */
public class ColorGradient {
    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    public int getColor(int step) {
        float f = Math.max(0, Math.min(steps, step)) / (float) steps;
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), f), mix(Color.red(startColor), Color.red(endColor), f),
                mix(Color.green(startColor), Color.green(endColor), f), mix(Color.blue(startColor), Color.blue(endColor), f));
    }

    private static int mix(int from, int to, float f) {
        return (int) (from + (to - from) * f);
    }
}
