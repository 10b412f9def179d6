package com.melvedor.hub;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Image loader handed to the Qiyu customer-service SDK by Unicorn.init. The SDK stand-in declares no
 * loading call, so there is nothing to load here.
 */
public class YsfHandler implements UnicornImageLoader {
}
