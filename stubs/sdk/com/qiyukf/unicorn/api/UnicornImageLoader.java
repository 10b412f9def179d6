// Stand-in for the Qiyu customer-service SDK (not served by any registry): image loader handed to Unicorn.init.
// The stand-in shows no chat screen, so it loads no image through it.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
