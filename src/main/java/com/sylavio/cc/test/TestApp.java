package com.sylavio.cc.test;

import android.content.Context;

/**
 * Implements AssemblyInterface with an init that ignores the given context.
 */
public class TestApp implements AssemblyInterface{

    private final static String TAG = "TestApp";

    @Override
    public void init(Context context) {

    }
}
