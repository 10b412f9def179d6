/*
 * Records whether a measure pass is in progress: the flag is set only while the superclass
 * measures. Code running during that pass can query it with isOnMeasure.
 */
package com.melvedor.mvp.ui.widget.view;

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

    public boolean isOnMeasure() {
        return measure;
    }

    /**
     * The flag is raised just before the superclass measures and lowered right after, so it reads
     * true only during that call.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measure = false;
    }

}
