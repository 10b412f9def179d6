/*
 * Draws a rounded bar along the bottom of a RelativeLayout while the layout is selected. The
 * constructor sets the bar thickness from screen density and prepares the paint, the child
 * callbacks track a TextView, and dispatchDraw paints the bar over the children with a width
 * chosen by the indicator type.
 */
package com.melvedor.hub.tab;

import android.content.Context;
import com.melvedor.util.CommonUtils;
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

/**
 * 选中时在底部画一个圆角指示器，宽度可填充整个布局、跟随子TextView或固定大小。
 * 目的：实现Material Design中的TabLayout类似效果
 */
public class SelectTabLayout extends RelativeLayout {

  /**
   * 30 dp converted to pixels; used as the width for INDICATOR_FIX, and as the fallback when no
   * TextView is tracked.
   */
  private final int INDICATOR_WIDTH;
  public static final int INDICATOR_FILL = 1;
  public static final int INDICATOR_MATCH_CONTENT = 2;
  public static final int INDICATOR_FIX = 3;
  // 默认指示器粗细，按屏幕密度调整
  private int height = 8;
  private Paint paint;
  // 指示器绘制区域
  private RectF outerRect;
  // 是否填充这个指示器具，即子视图总宽
  private boolean fill_indicator = true;
  private int indicator_type = INDICATOR_FIX;

  public SelectTabLayout(Context context) {
    this(context, null);
  }

  public SelectTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    INDICATOR_WIDTH = CommonUtils.dp2px(context, 30.0F);
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(metrics);
    // Up to xhdpi the bar is 5 px, up to xxhdpi 8, up to xxxhdpi 10; denser screens keep the
    // default of 8.
    if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
      height = 5;
    } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
      height = 8;
    } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
      height = 10;
    }
    init();
  }

  private void init() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(getResources().getColor(R.color.special_2));
    outerRect = new RectF();
  }

  public void setIndicatorType(int type) {
    this.indicator_type = type;
  }

  public int getIndicatorType() {
    return indicator_type;
  }

  /**
   * 设置是否填充这个下滑线，即是否跟随子视图大小变化 已过时，用setIndicatorType(int type)代替
   *
   * @param fill 是否填充
   */
  @Deprecated
  public void setIndicatorFill(boolean fill) {
    this.fill_indicator = fill;
  }

  @Deprecated
  public boolean isFillIndicator() {
    return fill_indicator;
  }

  // 用于临时存放子TextView
  private View child = null;

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    // Only the most recently added TextView is kept.
    if (child instanceof TextView) {
      this.child = child;
    }
  }

  @Override
  public void onViewRemoved(View child) {
    // Removing any TextView clears the reference, so MATCH_CONTENT uses the fixed width until
    // another TextView is added.
    if (child instanceof TextView) {
      this.child = null;
    }
    super.onViewRemoved(child);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (isSelected()) {
      // 填充：去掉内边距后的总宽；否则按子视图宽度或固定宽度居中
      if (indicator_type == INDICATOR_FILL) {
        // The rect runs from height above the bottom edge to height below it, so the visible part
        // is a strip height px thick with rounded upper corners.
        outerRect.set(getPaddingLeft(), getHeight() - height, getWidth() - getPaddingRight(), getHeight() + height);
      } else {
        int width;
        if (indicator_type == INDICATOR_MATCH_CONTENT && child != null) {
          width = child.getWidth();
        } else {
          width = INDICATOR_WIDTH;
        }
        // For example, a 90 px bar in a 300 px view gives left 105 and right 195; content wider
        // than the view makes left negative.
        int left = (getWidth() - width) / 2;
        outerRect.set(left, getHeight() - height, left + width, getHeight() + height);
      }
      canvas.drawRoundRect(outerRect, height, height, paint);
    }
  }
}
