/*
 * Shows a static info page inflated from fragment_actioninfo_layout, with no setup in init and no
 * presenter. newInstance simply calls the no-argument constructor, so the fragment carries no
 * arguments.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;

public class ActionInfoFragment extends BaseMvpFragment {

    public static ActionInfoFragment newInstance() {
        return new ActionInfoFragment();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actioninfo_layout,container,false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected Releasable createPresenter() {
        // Returns null, so this fragment has no presenter for the base class to hold or release.
        return null;
    }
}
