package com.selmedex.sdk.common.bean;

/**
 * Entry of the caller's list handed to the list screens (setViews).
 */
public class NormalBean {
}
