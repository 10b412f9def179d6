/*
 * Binds a list of item beans to an indicator-driven pager. Each bean supplies a tab view showing
 * its name with an icon above it, and a page fragment built from the bean. The tab count and the
 * page lookup both read the same list, so tab i and page i come from the same bean.
 */
package com.melvedor.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.model.VestItemBean;
import com.melvedor.mvp.ui.fragment.base2.VestItemFragment;
import com.melvedor.ui.viewpager_indicator.view.indicator.IndicatorPagerBinder;

import java.util.List;

public class VestPagerAdapter extends IndicatorPagerBinder.FragmentIndicatorAdapter {

    private List<VestItemBean> vestItems;
    private LayoutInflater inflater;

    public VestPagerAdapter(FragmentManager fm,List<VestItemBean>vestItems) {
        super(fm);
        this.vestItems = vestItems;
        // The inflater is taken from the application context, not from the container passed to
        // createItemView.
        inflater = LayoutInflater.from(MyApp.getContext());
    }

    @Override
    public int getItemCount() {
        return vestItems.size();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when one is given; the cast below needs the layout's root
        // to be a TextView.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_vest_item, container, false);
        }
        TextView textView =  ( TextView)convertView;
        textView.setText(vestItems.get(position).getName());
        // The drawable arguments are start, top, end and bottom, and only the top one is set, so
        // the icon sits above the name.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, vestItems.get(position).getTabIcon(), 0, 0);
        return convertView;
    }

    @Override
    public Fragment getFragment(int position) {
        // A new fragment is created for the bean on each call.
        return VestItemFragment.newInstance(vestItems.get(position));
    }
}
