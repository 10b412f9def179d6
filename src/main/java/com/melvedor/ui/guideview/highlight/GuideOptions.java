package com.melvedor.ui.guideview.highlight;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个高亮的附加内容: 旁边的引导布局、点击引导层的回调、高亮区域的画法
 */
public class GuideOptions {
    public final List<GuideComponent> components = new ArrayList<>();
    public View.OnClickListener clickListener;
    public HighlightDrawer drawer;

    public interface HighlightDrawer {
        void draw(Canvas canvas, RectF rect);
    }

    public static class PlayerCallback {
        private final GuideOptions options = new GuideOptions();

        public PlayerCallback setClickListener(View.OnClickListener listener) {
            options.clickListener = listener;
            return this;
        }

        public PlayerCallback addComponent(GuideComponent component) {
            options.components.add(component);
            return this;
        }

        public PlayerCallback setHighlightDrawer(HighlightDrawer drawer) {
            options.drawer = drawer;
            return this;
        }

        public GuideOptions build() {
            return options;
        }
    }
}
