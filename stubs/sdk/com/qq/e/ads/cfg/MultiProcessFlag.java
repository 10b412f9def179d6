// Stand-in for the GDT ad SDK (not served by any registry): multi-process switch (only recorded).
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
