package com.melvedor.ui.viewpager_indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 平分宽度的固定 tab 指示器
 */
public class FixedIndicatorView extends LinearLayout implements IndicatorView {
    private ItemAdapter adapter;
    private OnItemSelectListener onItemSelectListener;
    private ItemScrollListener onTransitionListener;
    private boolean itemClickable = true;
    private int select = -1;
    private int preSelect = -1;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View item = adapter.createItemView(i, null, this);
            final int position = i;
            item.setOnClickListener(v -> {
                if (!itemClickable) return;
                int old = select;
                setCurrentItem(position, true);
                if (onItemSelectListener != null) onItemSelectListener.onItemSelected(v, position, old);
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select = -1;
        setCurrentItem(0, false);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnTransitionListener(ItemScrollListener listener) {
        onTransitionListener = listener;
        if (adapter != null) onPageScrolled(select, 0, 0);
    }

    @Override
    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= getChildCount() || item == select) return;
        preSelect = select;
        select = item;
        onPageScrolled(item, 0, 0);
    }

    @Override
    public int getPreSelectItem() {
        return preSelect;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float progress = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            child.setSelected(progress > 0.5f);
            if (onTransitionListener != null) onTransitionListener.onItemScroll(child, i, progress);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
