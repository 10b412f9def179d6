/*
 * A list that, by default, asks for enough height to show all of its rows, so it does not scroll
 * itself; subclasses can turn this off through isMeasureHeight.
 */
package com.melvedor.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyNoScrollListView extends CustomListView {
    public MyNoScrollListView(Context context) {
        super(context);
    }

    public MyNoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyNoScrollListView(Context context,AttributeSet attr){
        super(context,attr);
    }

    /**
     * 根据重写是否测量高度
     */
    protected boolean isMeasureHeight(){
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 (536870911) fits within the 30 size bits of a measure spec, so the
        // AT_MOST mode bits stay intact and ListView measures and sums every row's height.
        super.onMeasure(widthMeasureSpec,
                isMeasureHeight() ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST) :
                        heightMeasureSpec);
    }
}
