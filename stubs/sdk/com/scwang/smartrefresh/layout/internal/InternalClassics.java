// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a text bar that shows the pull state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public abstract class InternalClassics extends TextView {
    /** Texts for the states pulling, release to trigger, working and finished. */
    private final String[] texts;

    protected InternalClassics(Context context, AttributeSet attrs, String... texts) {
        super(context, attrs);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setTextColor(0xff666666);
        onState(0);
    }

    public void onState(int state) {
        setText(texts[state]);
    }
}
