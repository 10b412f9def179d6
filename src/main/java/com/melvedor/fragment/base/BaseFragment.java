package com.melvedor.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Base of the older fragments; each names itself for logs and fragment tags.
 */
public abstract class BaseFragment extends Fragment {
    public abstract String getTagName();
}
