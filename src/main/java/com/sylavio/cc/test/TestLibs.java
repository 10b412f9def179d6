package com.sylavio.cc.test;

import android.content.Context;

/**
 * Startup component for test libraries, loaded by name before the app's own set-up. This build
 * carries no test libraries, so there is nothing to set up.
 */
public class TestLibs implements AssemblyInterface {

    @Override
    public void init(Context context) {

    }
}
