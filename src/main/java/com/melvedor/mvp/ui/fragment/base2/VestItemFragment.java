/*
 * WebFragment that shows one VestItemBean: newInstance stores it in the arguments, onCreate reads
 * it back and sets the title from its name, and onViewCreated loads its URL.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.melvedor.model.VestItemBean;
import com.melvedor.mvp.ui.fragment.base.WebFragment;

public class VestItemFragment extends WebFragment {
    private VestItemBean item;

    public static VestItemFragment newInstance(VestItemBean itemBean) {
        VestItemFragment fragment = new VestItemFragment();
        Bundle mBundle = new Bundle();
        // Stored as a Parcelable argument under item_bean, so it survives recreation of the
        // fragment and is read back with that same key.
        mBundle.putParcelable("item_bean", itemBean);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    private void initWebView() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            item = mBundle.getParcelable("item_bean");
            if (item != null) {
                setTitle(item.getName());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is loaded when the arguments held no item or its URL is empty.
        if (item != null && !StringUtils.isEmpty(item.getUrl())) {
            loadUrl(item.getUrl());
        }
    }
}
