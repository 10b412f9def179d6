package com.melvedor.fragment.base;

/**
 * Base of the task list fragments; a list may be told whether its parent is requesting.
 */
public abstract class BaseFragment2 extends BaseFragment {
    public void setRequest(boolean request) {
    }
}
