// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): the SDK's network client; the stand-in has no server to set up.
package com.draralio.sdk.net;

public class Net {
    private static final Net INSTANCE = new Net();

    public static Net getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
