/*
 * Wraps a ViewPager page listener and forwards each callback to it when it is not null. When a
 * page is selected, it marks the list inside the selected page's fragment as nested and unmarks
 * the lists in the other fragments. It walks the fragment manager's list in order and compares
 * each index with the selected position, so the marking matches the pages only when the manager
 * lists fragments in page order. It searches each fragment's root view depth-first for a
 * NestedListView.
 */
package com.melvedor.mvp.ui.fragment.nested;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NestedPageListener implements ViewPager.OnPageChangeListener {


    private FragmentManager fragmentManager;
    private ViewPager.OnPageChangeListener pageListener;

    public NestedPageListener(FragmentManager fragmentManager, ViewPager.OnPageChangeListener pageListener) {
        this.fragmentManager = fragmentManager;
        this.pageListener = pageListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        updateNestedState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Fragments whose view is null or not a ViewGroup are skipped, as are those that hold no
     * NestedListView. For example, selecting position 1 with three page fragments marks only the
     * list of the fragment at index 1.
     */
    private void updateNestedState(int position) {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; fragments != null && i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null && view instanceof ViewGroup) {
                        NestedListView nestedListView = findNestedListView((ViewGroup) view);
                        if (nestedListView != null) {
                            nestedListView.setNest(position == i);
                        }
                    }
                }
            }
        }
    }


    /**
     * Checks the group itself before its children, in child order, and returns the first match.
     * Returns null when the tree holds no NestedListView.
     */
    private NestedListView findNestedListView(ViewGroup viewGroup) {
        if (viewGroup instanceof NestedListView) {
            return (NestedListView) viewGroup;
        } else {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof ViewGroup) {
                    NestedListView found = findNestedListView((ViewGroup) view);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
