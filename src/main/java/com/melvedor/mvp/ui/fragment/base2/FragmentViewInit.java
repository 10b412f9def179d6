/*
 * Defines the two hooks BaseMvpFragment calls: createView from onCreateView to build the layout,
 * then init from onViewCreated once the presenter exists.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentViewInit {
    View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void init(@Nullable Bundle savedInstanceState);
}
