package com.melvedor.ui.guideview.util;

import com.melvedor.util.LogUtil;

/**
 * 设备信息上报（leimu）的结果处理
 */
public class GuideViewUtils {

    public static void handleResult(String result) {
        LogUtil.debug("leimu result:" + result);
    }
}
