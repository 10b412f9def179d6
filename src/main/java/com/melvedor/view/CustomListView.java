/*
 * A ListView that exposes whether it is currently inside its own measure pass.
 */
package com.melvedor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
    private boolean measure = false;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isOnMeasure(){
        return measure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is true only while ListView.onMeasure runs. Code called from that pass, such as
        // an adapter's getView, can call isOnMeasure to tell measuring apart from normal layout.
        measure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measure = false;
    }
}
