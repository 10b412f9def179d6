/*
 * An empty public class with no members, state or behavior.
 */
package com.melvedor.mvp.ui.adapter;

public class AdapterPlaceholder { }
