/*
 * Keeps an activity's content view as tall as the window's visible area, so the layout shrinks
 * when something such as the soft keyboard covers part of the window and grows back afterwards.
 * attach() registers a global-layout listener on the first child of android.R.id.content, and each
 * layout pass measures the visible frame again.
 */
package com.melvedor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardLayoutFixer {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastVisibleHeight;

    public static void attach(Activity activity) {
        new KeyboardLayoutFixer(activity);
    }

    private KeyboardLayoutFixer(Activity activity) {
        FrameLayout layout = activity.findViewById(android.R.id.content);
        contentView = layout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        // Only a changed visible height triggers a resize; lastVisibleHeight starts at 0, so the
        // first layout pass always sets the height.
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int offset = rootViewHeight - visibleHeight;
            // E.g. root 2000 and visible 1200 give offset 800, over the quarter 500, so height =
            // 2000 - 800 = 1200; with visible 1900 the offset 100 takes the else branch and height
            // = 1900.
            if (offset > rootViewHeight / 4) {
                contentLayoutParams.height = rootViewHeight - offset;
            } else {
                contentLayoutParams.height = visibleHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
