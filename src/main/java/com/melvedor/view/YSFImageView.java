package com.melvedor.view;

import android.app.Activity;
import com.melvedor.util.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvedor.util.BitmapUtils;

public class YSFImageView extends ImageView implements View.OnClickListener {

	/**
	 * Adds the view to the window's decor view so it floats over all content, bottom-right with
	 * 20dp and 75dp margins. -2 is WRAP_CONTENT.
	 */
	public static YSFImageView attachWindow(Activity activity) {
		YSFImageView ysf = new YSFImageView(activity);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-2, -2);
		fl.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		fl.rightMargin = CommonUtils.dp2px(activity, 20);
		fl.bottomMargin = CommonUtils.dp2px(activity, 75);

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(ysf, fl);
		return ysf;
	}

	private YSFImageView(Context context) {
		this(context, null);
	}

	private YSFImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private YSFImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The image is reloaded each time the view is attached.
		ImageLoader.getInstance().displayImage("drawable://2130903160", this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching releases the image; the view is left for the parent to remove.
		BitmapUtils.releaseImage(this);
	}

	public void close() {
		BitmapUtils.releaseImage(this);
		ViewGroup my = (ViewGroup) getParent();
		if (my != null) {
			my.removeView(this);
		}
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openCustomerService(v.getContext(), "示例客服", null, null);
	}

}
