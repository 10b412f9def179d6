/*
 * Restyles an indicator item's text as it scrolls. The color follows a 100-step gradient by
 * progress, and when sizes are set the text size moves from startSize by sizeDelta times progress.
 */
package com.melvedor.ui.viewpager_indicator.view.indicator.text;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melvedor.ui.viewpager_indicator.view.color.ColorGradient;
import com.melvedor.ui.viewpager_indicator.view.indicator.IndicatorView;

public class TextStyleItem implements IndicatorView.ItemScrollListener {

    private float baseSize = -1;
    private float startSize = -1;
    private float sizeDelta = -1;
    private ColorGradient colorGradient;
    private boolean usePixels = false;

    public final TextStyleItem setColorRange(int f, int t){
        // The gradient takes the target color first and has 100 steps, matching the
        // progress-times-100 index below.
        colorGradient = new ColorGradient(t, f, 100);
        return this;
    }

    public TextView getTextView(View convertView, int position){
        // Assumes the item view itself is the TextView; override this to find the text inside a
        // different layout.
        return (TextView)convertView;
    }

    @Override
    public void onItemScroll(View convertView, int position, float progress) {
        TextView textView = getTextView(convertView, position);
        if (colorGradient != null) {
            textView.setTextColor(colorGradient.getColor((int) (progress * 100))); // convert progress from float to int
        }
        // The -1 defaults leave the text size untouched; without usePixels, the size is in scaled
        // pixels.
        if (startSize > 0 && baseSize > 0) {
            if(usePixels)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize + sizeDelta*progress);
            else
                textView.setTextSize(startSize + sizeDelta*progress);
        }
    }
}
