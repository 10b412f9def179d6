package com.melvedor.ui.guideview.highlight;

/**
 * 高亮区域的形状
 */
public class HighlightShape {
    public enum Kind {
        ROUND_RECTANGLE
    }
}
