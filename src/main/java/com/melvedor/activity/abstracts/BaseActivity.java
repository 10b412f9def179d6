/*
 * On every resume and pause, reports the screen to Umeng analytics through MobclickAgent and logs
 * a debug line with the concrete class's simple name.
 */
package com.melvedor.activity.abstracts;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.melvedor.util.LogUtil;

public abstract class BaseActivity extends FragmentActivity {


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtil.debug("status:onResume=>" + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtil.debug("status:onPause=>" + getClass().getSimpleName());
    }
}
