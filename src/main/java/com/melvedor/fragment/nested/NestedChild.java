package com.melvedor.fragment.nested;

/**
 * A scrolling child of NestedScrollView that tells whether it is scrolled to its top.
 */
public interface NestedChild {
    boolean isOnTop();
}
