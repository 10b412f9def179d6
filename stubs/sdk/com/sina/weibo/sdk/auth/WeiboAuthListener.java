// Stand-in for the Weibo SDK v3 (not served by any registry): answer of a login; the stand-in only cancels.
package com.sina.weibo.sdk.auth;

public interface WeiboAuthListener {
    void onCancel();
}
