// Stand-in for MarqueeView (not served by any registry): turns a data list into the views a marquee flips through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) mViews.add(generateMarqueeItemView(data));
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }
}
