/*
 * Lists the swipe directions the pager can detect, with UnDefineDirection as the reset state.
 */
package com.melvedor.mvp.ui.widget.view;

/**
 * 滑动方向
 *
 */
public enum ScrollDirection {
        UnDefineDirection,
        UpDirection,
        DownDirection,
        LeftDirection,
        RightDirection
        ;
        /**
         * Returns a Chinese label for each direction; UnDefineDirection falls to the default
         * label.
         */
        @Override
        public String toString() {
                switch (this) {
                        case UpDirection:
                                return "向上";
                        case DownDirection:
                                return "向下";
                        case LeftDirection:
                                return "向左";
                        case RightDirection:
                                return "向右";
                        default:
                                return "未知方向";
                }
        }
}
