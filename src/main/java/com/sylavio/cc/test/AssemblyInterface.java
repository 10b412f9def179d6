package com.sylavio.cc.test;

import android.content.Context;

/**
 * Component loaded by name at startup: built through its public no-arg constructor, then init.
 */
public interface AssemblyInterface {
    void init(Context context);
}
