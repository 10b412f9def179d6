/*
 * Draws a rounded indicator bar along the bottom edge of a tab container while the container is
 * selected. The constructor picks the bar thickness from screen density. onViewAdded and
 * onViewRemoved keep a reference to a TextView child, so dispatchDraw can size the bar to that
 * text when the match-content type is set. The fill type spans the padded width, and the other
 * types draw a centered bar 30dp wide.
 */
package com.melvedor.mvp.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.util.CommonUtils;

public class SelectTabLayout extends RelativeLayout {

	private RectF outerRect;
	private Paint paint;
	/**
	 * The rect drawn extends this many pixels above and below the bottom edge, so only the upper
	 * half, this many pixels tall, lands inside the view.
	 */
	private int height = 8;
	private boolean fill_indicator = true;
	private int indicator_type = 3;

	public static final int INDICATOR_FILL = 1;
	public static final int INDICATOR_MATCH_CONTENT = 2;
	public static final int INDICATOR_FIX = 3;
	private View child = null;
	private final int INDICATOR_WIDTH;

	public SelectTabLayout(final Context context) {
		this(context, null);
	}

	public SelectTabLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		INDICATOR_WIDTH = CommonUtils.dp2px(context, 30.0F);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Densities above XXXHIGH fall through every branch and keep the default of 8; for example
		// 400 dpi lands in the XXHIGH branch and also gets 8.
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH)
			height = 5;
		else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH)
			height = 8;
		else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH)
			height = 10;
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.color_ff8260));
		outerRect = new RectF();
	}

	public void setIndicatorType(int indicator_type) {
		this.indicator_type = indicator_type;
	}

	public int getIndicatorType() {
		return indicator_type;
	}

	@Deprecated
	public void setIndicatorFill(boolean indicatorFill) {
		this.fill_indicator = indicatorFill;
	}

	@Deprecated
	public boolean isFillIndicator() {
		return fill_indicator;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (child instanceof TextView) {
			// Only the most recently added TextView is remembered; earlier ones are overwritten.
			this.child = child;
		}
	}

	@Override
	public void onViewRemoved(View child) {
		if (child instanceof TextView) {
			// Removing any TextView clears the reference, even when it is not the one being
			// tracked.
			this.child = null;
		}
		super.onViewRemoved(child);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the indicator is painted over them.
		super.dispatchDraw(canvas);
		if (isSelected()) {
			if (indicator_type == INDICATOR_FILL) {
				outerRect
						.set(getPaddingLeft(), getHeight() - height, getWidth() - getPaddingRight(), getHeight() + height);
			} else {
				int width;
				// Without a tracked TextView, the match-content type falls back to the fixed
				// width.
				if (indicator_type == INDICATOR_MATCH_CONTENT && child != null) {
					width = child.getWidth();
				} else {
					width = INDICATOR_WIDTH;
				}
				// Centers the bar; for a 200px-wide view and a 90px bar, left = (200 - 90) / 2 =
				// 55.
				int left = (getWidth() - width) / 2;
				outerRect.set(left, getHeight() - height, left + width, getHeight() + height);
			}
			// The corner radius equals the half-thickness, so the visible top corners are fully
			// rounded.
			canvas.drawRoundRect(outerRect, height, height, paint);
		}
	}
}
