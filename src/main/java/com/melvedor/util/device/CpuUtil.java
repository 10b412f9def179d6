package com.melvedor.util.device;

/**
 * CPU信息
 */
public class CpuUtil {

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
