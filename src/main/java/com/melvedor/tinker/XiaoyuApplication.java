/*
 * Supplies the Tinker enable-all flag, the XiaoyuApplicationLike delegate name, the TinkerLoader
 * class name and false to MyApp.
 */
package com.melvedor.tinker;

import com.melvedor.MyApp;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class XiaoyuApplication extends MyApp {
    public XiaoyuApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.melvedor.tinker.XiaoyuApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
