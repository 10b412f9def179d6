package com.melvedor.ui.viewpager_indicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * 指示器：一排 tab，跟随 ViewPager 滑动和选中
 */
public interface IndicatorView {

    void setAdapter(ItemAdapter adapter);

    void setOnItemSelectListener(OnItemSelectListener listener);

    void setItemClickable(boolean clickable);

    void setCurrentItem(int item, boolean anim);

    int getPreSelectItem();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    interface ItemAdapter {
        View createItemView(int position, View convertView, ViewGroup container);

        int getItemCount();
    }

    interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /**
     * progress 为 1 表示完全选中，0 表示未选中
     */
    interface ItemScrollListener {
        void onItemScroll(View itemView, int position, float progress);
    }
}
