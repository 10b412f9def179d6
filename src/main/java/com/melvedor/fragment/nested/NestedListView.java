/*
 * ListView that marks itself as the nested child by setting its view tag to NESTED. An enclosing
 * NestedScrollView finds it with findViewWithTag and asks isOnTop whether it is scrolled to its
 * very top.
 */
package com.melvedor.fragment.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NestedListView extends ListView implements NestedChild {

    public static final String NESTED = "nested";

    private static final String TAG = "NestedListView";

    public NestedListView(Context context) {
        this(context,null);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNest(boolean isNest){
        if(isNest){
            // Replaces the whole view tag, so passing false clears any tag, not only NESTED.
            setTag(NESTED);
        }else{
            setTag(null);
        }
    }

    public boolean isNested(){
        return NESTED.equals(getTag());
    }


    @Override
    public boolean isOnTop() {
        // An unmarked list never holds back the parent, so it reports top.
        if(!isNested()){
            return true;
        }else{
            if(getFirstVisiblePosition() > 0){
                return false;
            }else if(getFirstVisiblePosition() == 0){
                // At position 0 the list is on top only if its first child's top is exactly 0. An
                // empty list has no child, counts as 0 and so is on top.
                View child = getChildAt(0);
                if((child == null? 0:child.getTop()) != 0){
                    return false;
                }else{
                    return true;
                }
            }else{
                return true;
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

}
