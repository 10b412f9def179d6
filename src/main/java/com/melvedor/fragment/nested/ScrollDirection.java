package com.melvedor.fragment.nested;

/**
 * Direction of the current gesture in NestedScrollView.
 */
public enum ScrollDirection {
    UNKNOWN, LEFT, RIGHT, TOP, BOTTOM
}
