/*
 * A SwipeRefreshLayout with only the two standard constructors, behaving exactly like its parent
 * class.
 */
package com.melvedor.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class TaskSwipeRefreshLayout extends SwipeRefreshLayout {
    public TaskSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TaskSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
