package com.melvedor.mvp.ui.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * TabLayout样式设置（指示条、文字、标签宽度），尺寸单位为px
 */
public class TabStyle {

    public static class Builder {
        private final TabLayout tabLayout;
        private int indicatorColor, indicatorHeight = -1, indicatorWidth, indicatorDrawable, indicatorRadius;
        private boolean indicatorRounded;
        private int textSize, selectedTextColor, normalTextColor, tabWidth, tabPadding = -1, selectedTab = -1;
        private boolean textColorSet;

        public Builder(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public Builder indicatorColor(int color) { indicatorColor = color; return this; }

        public Builder indicatorHeight(int height) { indicatorHeight = height; return this; }

        public Builder indicatorWidth(int width) { indicatorWidth = width; return this; }

        public Builder indicatorDrawable(int drawableRes) { indicatorDrawable = drawableRes; return this; }

        public Builder indicatorRounded(boolean rounded) { indicatorRounded = rounded; return this; }

        public Builder indicatorRadius(int radius) { indicatorRadius = radius; return this; }

        public Builder textSize(int size) { textSize = size; return this; }

        public Builder selectedTextColor(int color) { selectedTextColor = color; textColorSet = true; return this; }

        public Builder normalTextColor(int color) { normalTextColor = color; textColorSet = true; return this; }

        public Builder tabWidth(int width) { tabWidth = width; return this; }

        public Builder tabPadding(int padding) { tabPadding = padding; return this; }

        public Builder selectedTab(int index) { selectedTab = index; return this; }

        public void apply() {
            Drawable indicator = indicatorDrawable != 0 ? ContextCompat.getDrawable(tabLayout.getContext(), indicatorDrawable) : null;
            if (indicator == null) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(indicatorColor);
                if (indicatorRounded) {
                    shape.setCornerRadius(indicatorRadius);
                }
                indicator = shape;
            }
            // 指示条随标签宽度绘制，两侧内缩到指定宽度
            int inset = tabWidth > indicatorWidth && indicatorWidth > 0 ? (tabWidth - indicatorWidth) / 2 : 0;
            tabLayout.setSelectedTabIndicator(new InsetDrawable(indicator, inset, 0, inset, 0));
            if (indicatorColor != 0 || indicatorDrawable == 0) {
                tabLayout.setSelectedTabIndicatorColor(indicatorColor);
            }
            if (indicatorHeight >= 0) {
                tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
            }
            if (textColorSet) {
                tabLayout.setTabTextColors(normalTextColor, selectedTextColor);
            }
            if (textSize > 0) {
                try {
                    // TabView在测量时按tabTextSize重设字号，只能改这个字段
                    Field field = TabLayout.class.getDeclaredField("tabTextSize");
                    field.setAccessible(true);
                    field.setFloat(tabLayout, textSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                if (tabPadding >= 0) {
                    tabView.setPadding(tabPadding, tabView.getPaddingTop(), tabPadding, tabView.getPaddingBottom());
                }
                if (tabWidth > 0) {
                    ViewGroup.LayoutParams lp = tabView.getLayoutParams();
                    if (lp != null) {
                        lp.width = tabWidth;
                        if (lp instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) lp).weight = 0;
                        }
                        tabView.setLayoutParams(lp);
                    }
                }
            }
            if (selectedTab >= 0 && selectedTab < tabLayout.getTabCount()) {
                tabLayout.getTabAt(selectedTab).select();
            }
        }
    }
}
