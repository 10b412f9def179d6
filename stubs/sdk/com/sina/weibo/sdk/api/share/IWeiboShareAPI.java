// Stand-in for the Weibo SDK v3 (not served by any registry): the Weibo share handle.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean registerApp();
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
