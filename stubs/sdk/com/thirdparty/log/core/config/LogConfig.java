// Stand-in for the com.thirdparty.log library (not served by any registry): its debug switch.
package com.thirdparty.log.core.config;

public class LogConfig {
    private static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }
}
