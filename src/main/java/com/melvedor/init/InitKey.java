package com.melvedor.init;

/**
 * App-wide settings read through AppConfigHelper.getValue.
 */
public enum InitKey {
    /** Name under which web pages reach WebJavaScript (the old GaoEActivity uses the same). */
    JAVASCRIPT_INTERFACE_NAME("XiaoyuApp");

    public final Object value;

    InitKey(Object value) {
        this.value = value;
    }
}
