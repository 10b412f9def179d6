package com.melvedor.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the older fragments; each names itself for logs and fragment tags. Binds the
 * subclass's ButterKnife views once its view is created.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract String getTagName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
