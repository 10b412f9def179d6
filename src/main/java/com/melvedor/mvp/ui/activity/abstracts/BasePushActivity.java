/*
 * On every resume, passes this activity and its simple class name to PushMessageHandler, so
 * pending push messages can be handled against the screen now in front.
 */
package com.melvedor.mvp.ui.activity.abstracts;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.melvedor.mvp.ui.notification.push.PushMessageHandler;

/**
 * 功能：处理push
 */
public abstract class BasePushActivity extends RxFragmentActivity {
    @Override
    protected void onResume() {
        super.onResume();
        PushMessageHandler.handlePushMessage(this.getClass().getSimpleName(), this);
    }
}
