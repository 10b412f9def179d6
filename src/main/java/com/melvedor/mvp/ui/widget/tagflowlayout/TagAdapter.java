/*
 * Abstract source of tag views and their initial selected state for a FlowLayout-based tag list,
 * backed by the list passed to its constructor. Subclasses build each view in getView; the
 * selection hooks only log unless overridden.
 */
package com.melvedor.mvp.ui.widget.tagflowlayout;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * Supplies the views for a tag flow from the data list it is built with; a null list counts 0.
 */
public abstract class TagAdapter<T> {

	private List<T> dataList;

	public TagAdapter(List<T> dataList) {
		this.dataList = dataList;
	}
    /**
     * 已经被选中的View Pos
     *
     */
    @Deprecated
    private HashSet<Integer> selectedPositions;

    private OnDataChangedListener dataChangedListener;
    /**
     * Package-private, so only classes in this package can register for data changes.
     */
    void setOnDataChangedListener(OnDataChangedListener listener)
    {
        dataChangedListener = listener;
    }

    @Deprecated
    HashSet<Integer> getSelectedPositions()
    {
        return selectedPositions;
    }

    /**
     * 控制每一个条目的获取
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 获取一共多少个条目
     *
     */
    public int getCount()
    {
        // A null list is treated as zero items.
        return dataList == null ? 0 : dataList.size();
    }

	public T getItem(int position) {
		return dataList.get(position);
	}

    /**
     * 当某一个条目被点击
     */
    public void onSelected(int position, View view)
    {
        Log.d("tagdev", "onSelected " + position);
    }

    /**
     * 当某一个条目取消选中
     */
    public void onUnselected(int position, View view)
    {
        Log.d("tagdev", "unSelected " + position);
    }

    /**
     * 根据position和数据，判断view是否选中, 默认不选中
     */
    public boolean setSelected(int position, T t)
    {
        // Subclasses override this to mark a position as initially selected; the default marks
        // none.
        return false;
    }

    interface OnDataChangedListener
    {
    }
}
