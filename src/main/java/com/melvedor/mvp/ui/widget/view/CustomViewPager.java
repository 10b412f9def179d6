/*
 * Sizes the pager's height to one chosen child. The child is measured with unspecified height, and
 * that height is forced as the pager's exact height. fitHeightToPage picks the child and copies
 * the last measured height into the layout params. setMeasure(false) restores normal ViewPager
 * measuring.
 */
package com.melvedor.mvp.ui.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomViewPager extends ViewPager {

	private boolean measureEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewPager(Context context) {
		this(context, null);
	}
	private int measuredHeight=0;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measureEnabled) {

			// If there is no child at pageIndex, the height from an earlier pass is reused, and it
			// starts at 0.
			if (getChildCount() > pageIndex) {
				View child = getChildAt(pageIndex);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				measuredHeight = child.getMeasuredHeight();
			}

			heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * Starts at 0, so the first child drives the height until fitHeightToPage is called.
	 */
	private int pageIndex;
	/**
	 * 让高度适应指定页的高度
	 * @param pageIndex 页的序号
     */
	public void fitHeightToPage(int pageIndex) {
		// This uses the height from the previous measure pass; it does not measure again. The
		// existing layout params must be LinearLayout.LayoutParams, or the cast throws.
		this.pageIndex = pageIndex;
		if (getChildCount() > pageIndex) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight);
			} else {
				layoutParams.height = measuredHeight;
			}
			setLayoutParams(layoutParams);
		}
	}
	public void setMeasure(boolean measure) {
		this.measureEnabled = measure;
	}
}
