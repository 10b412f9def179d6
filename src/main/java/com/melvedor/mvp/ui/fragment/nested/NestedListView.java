/*
 * A ListView that can be marked as nested and can report whether it is scrolled to its top. The
 * mark is kept in the view's tag as the shared NESTED string. While the list is unmarked it always
 * reports being on top.
 */
package com.melvedor.mvp.ui.fragment.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 嵌套listview
 */
public class NestedListView extends ListView {
    public static final String NESTED = "nested";
    /**
     * 日志tag，默认使用类名<br>
     */
    private static final String TAG = "NestedListView";

    public NestedListView(Context context) {
        this(context, null);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * The view tag is the flag, so this replaces any other tag on the view, and any later setTag
     * call with another value clears the mark.
     */
    public void setNest(boolean nest) {
        if (nest) {
            setTag(NESTED);
        } else {
            setTag(null);
        }
    }

    public boolean isNested() {
        return NESTED.equals(getTag());
    }

    /**
     * Only a marked list can return false. A first visible position above 0 means the list has
     * scrolled. At position 0 it is on top when that first child's top edge sits at 0, or when
     * there is no child at all.
     */
    public boolean isOnTop() {
        if (isNested()) {
            if (getFirstVisiblePosition() > 0) {
                return false;
            } else if (getFirstVisiblePosition() == 0) {
                View childAt = getChildAt(0);
                return (childAt == null ? 0 : childAt.getTop()) == 0;
            }
        }
        return true;
    }
}
