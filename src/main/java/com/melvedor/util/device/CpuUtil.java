package com.melvedor.util.device;

public class CpuUtil {

    //可用的 CPU 核数
    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
