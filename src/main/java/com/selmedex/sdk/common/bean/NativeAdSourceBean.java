package com.selmedex.sdk.common.bean;

/**
 * Same reply shape as AdSourceBean, from the native ad requests.
 */
public class NativeAdSourceBean extends AdSourceBean {
}
