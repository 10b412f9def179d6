package com.zentenix.marqueeview;

/**
 * One line shown by VerticalMarqueeView.
 */
public interface MarqueeMessage {
    String getContent();
}
