/*
 * A RelativeLayout that, on API 21 and later, clips its content and children to an oval fitted to
 * its bounds and raises itself so the oval casts a shadow.
 */
package com.melvedor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class ShadowRealativeLayout extends RelativeLayout {
    public ShadowRealativeLayout(Context context) {
        super(context);
    }

    public ShadowRealativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRealativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only views built through this or the two-argument constructor get the oval outline and
        // shadow. Elevation 20 is in pixels.
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(new OvalOutlineProvider());
            setClipToOutline(true);
            setElevation(20);
        }
    }

    @TargetApi(21)
    private class OvalOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // The oval spans the full width and height, so a square view becomes a circle and a
            // wide one an ellipse.
            outline.setOval(0,0,view.getWidth(),view.getHeight());
        }
    }
}
