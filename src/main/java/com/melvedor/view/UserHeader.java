package com.melvedor.view;

import android.content.Context;
import com.melvedor.R;
import com.melvedor.util.CommonUtils;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvedor.util.BitmapUtils;

/**
 * Shows the bitmap rounded and inset by PADDING, in a square of the view's height centred across
 * its width, over whatever the base ImageView draws.
 */
public class UserHeader extends ImageView {

	public UserHeader(Context context) {
		this(context, null);
	}

	public UserHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private final int PADDING;

	public UserHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		PADDING = CommonUtils.dp2px(context, 13);

		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.LTGRAY);
		paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.INNER));

		// Goes to the base class so the default avatar is drawn by super.onDraw. The override
		// below would only store it in the bitmap field.
		super.setImageResource(R.drawable.default_header);
	}

	private Rect src = new Rect();
	private RectF dst = new RectF();
	private Paint paint = new Paint();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			// Centres a square of side getHeight(). For example, width 300 and height 200 give
			// left 50 and a target of 50+P..250-P by P..200-P.
			int left = (getWidth() - getHeight()) / 2;
			// The bitmap is rounded again on every draw.
			Bitmap bmp = BitmapUtils.toRoundBitmap(bitmap, false);
			src.set(0, 0, bmp.getWidth(), bmp.getHeight());
			dst.set(left + PADDING, PADDING, getWidth() - left - PADDING, getHeight() - PADDING);
			canvas.drawBitmap(bmp, src, dst, paint);
		}
	}

	private Bitmap bitmap;

	@Override
	public void setImageResource(int resId) {
		setImageDrawable(getResources().getDrawable(resId));
	}

	@Override
	public void setImageBitmap(Bitmap b) {
		bitmap = b;
		postInvalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getHeight(), 1);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		canvas.save();
		postInvalidate();
	}

}
