/*
 * Keeps an IndicatorView and a ViewPager in step in both directions: taps on an indicator item
 * move the pager, and the pager's selection, scroll and scroll-state callbacks are forwarded to
 * the indicator. Both listeners are attached in the constructor, so the two views must exist
 * before the binder is built. setAdapter then feeds both views from a single IndicatorAdapter,
 * which hands out a PagerAdapter and the matching item view factory. FragmentIndicatorAdapter
 * builds both of those from one set of abstract methods, so the item count, the fragments and the
 * tab views all come from the same subclass.
 */
package com.melvedor.ui.viewpager_indicator.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.ui.viewpager_indicator.view.viewpager.SViewPager;

public class IndicatorPagerBinder {

    protected IndicatorView indicator;
    protected ViewPager viewPager;
    /**
     * Smooth-scroll flag used for indicator taps when the pager is not an SViewPager; it starts as
     * true.
     */
    private boolean smoothScroll=true;
    protected PageChangeListener pageChangeListener;
    private IndicatorAdapter adapter;

    public IndicatorPagerBinder(IndicatorView indicator,ViewPager viewPager){
        this(indicator,viewPager,true);
    }

    public IndicatorPagerBinder(IndicatorView indicator,ViewPager viewPager,boolean clickable){
        this.indicator=indicator;
        this.viewPager=viewPager;
        // Clickability is set before the click listener is attached below.
        indicator.setItemClickable(clickable);
        // These bind methods can be overridden and run inside the constructor, so an override runs
        // before any subclass field initializers.
        bindIndicatorClicks();
        bindPageListener();
    }

    protected void bindIndicatorClicks() {
        indicator.setOnItemSelectListener(new IndicatorView.OnItemSelectListener() {
            @Override
            public void onItemSelected(View v, int select, int preSelect) {

                // An SViewPager animates the jump only when its swiping is enabled; with swiping
                // off, the page changes instantly.
                if(viewPager instanceof SViewPager) {
                    viewPager.setCurrentItem(select, ((SViewPager) viewPager).getCanScroll());
                }else {
                    viewPager.setCurrentItem(select, smoothScroll);
                }
            }
        });
    }

    protected void bindPageListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The indicator is moved before the listener is told, and the previous position is
                // read back from the indicator rather than tracked here.
                indicator.setCurrentItem(position, true);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(indicator.getPreSelectItem(), position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                indicator.onPageScrollStateChanged(arg0);
            }
        });
    }

    public void setAdapter(final IndicatorAdapter adapter) {
        this.adapter = adapter;
        // The pager adapter is set before the indicator factory; a null adapter fails here with a
        // NullPointerException.
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter.getItemViewFactory());
    }

    public abstract static class FragmentIndicatorAdapter extends BaseIndicatorAdapter {


        /**
         * This factory is handed to the indicator and forwards to this adapter's abstract
         * createItemView and getItemCount, so tabs and pages share one count.
         */
        private IndicatorView.ItemAdapter itemViewFactory = new IndicatorView.ItemAdapter() {

            @Override
            public View createItemView(int position, View parent, ViewGroup viewGroup) {
                return FragmentIndicatorAdapter.this.createItemView(position, parent, viewGroup);
            }

            @Override
            public int getItemCount() {
                return FragmentIndicatorAdapter.this.getItemCount();
            }

        };

        private FragmentPagerAdapterCompat pagerAdapter;
        private boolean infiniteLoop;

        @Override
        int toRealPosition(int position) {
            int realCount = getItemCount();
            int realPosition = position % realCount;
            return realPosition;
        }

        public FragmentIndicatorAdapter(FragmentManager fragmentManager){
            pagerAdapter = new FragmentPagerAdapterCompat(fragmentManager) {

                @Override
                public int getCount() {
                    // No items gives an empty pager, whatever infiniteLoop is.
                    if(FragmentIndicatorAdapter.this.getItemCount() == 0)
                        return 0;

                    if(infiniteLoop) {
                        // In loop mode the pager reports a near-maximal page count, and every page
                        // index is folded back through toRealPosition.
                        return Integer.MAX_VALUE - 100;
                    } else {
                        return FragmentIndicatorAdapter.this.getItemCount();
                    }
                }

                @Override
                public Fragment getFragment(int position) {
                    return FragmentIndicatorAdapter.this.getFragment(toRealPosition(position));
                }

                @Override
                public float getPageWidth(int position) {
                    return FragmentIndicatorAdapter.this.getPageWidth(toRealPosition(position));
                }

                @Override
                public int getItemPosition(Object object) {
                    // Unlike the two methods above, this one receives the fragment object, so no
                    // position mapping applies.
                    return FragmentIndicatorAdapter.this.getItemPosition(object);
                }

            };
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        @Override
        public IndicatorView.ItemAdapter getItemViewFactory() {
            return itemViewFactory;
        }

        public abstract int getItemCount();
        /**
         * POSITION_UNCHANGED tells the pager to keep existing fragments in place when the data set
         * is notified as changed.
         */
        public int getItemPosition(Object object) {return PagerAdapter.POSITION_UNCHANGED;}
        public abstract Fragment getFragment(int position);
        public abstract View createItemView(int position, View parent, ViewGroup viewGroup);
        /**
         * Each page takes the full width by default; a subclass can return a fraction per item.
         */
        public float getPageWidth(int position) {return 1;}

    }

    abstract static class BaseIndicatorAdapter implements IndicatorAdapter {

        /**
         * Converts a pager position into a real item index; it is package-private, so only
         * adapters in this package implement it.
         */
        abstract int toRealPosition(int position);

    }

    public interface PageChangeListener {

        /**
         * Called on page selection with the indicator's previous item and the new pager position.
         */
        public void onPageChanged(int previousPosition, int currentPosition);

    }

    /**
     * Supplies the pager and the indicator with matching content; setAdapter installs both parts.
     */
    public interface IndicatorAdapter {

        PagerAdapter getPagerAdapter();
        IndicatorView.ItemAdapter getItemViewFactory();

    }

}
