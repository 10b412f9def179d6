/*
 * Entry screen that either forwards straight to LoadingActivity or shows a swipeable guide.
 * onCreate reads the boolean preference "init_1.0" and, when it is true, starts LoadingActivity
 * and finishes before any layout is inflated. Otherwise it inflates the guide layout and hands
 * three drawable ids to GuidePagerAdapter.
 */
package com.melvedor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;
import com.melvedor.mvp.ui.activity.guide.GuidePagerAdapter;
import com.melvedor.mvp.ui.activity.web.LoadingActivity;

/**
 * 初始化欢迎界面
 */

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default of false means a missing key shows the guide.
        if (DeviceHelper.getPreferences().getBoolean("init_1.0", false)) {
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
            // Returning here keeps a finishing activity from inflating the guide.
            return;
        }

        setContentView(R.layout.activity_guide);

        ViewPager pager = (ViewPager) findViewById(R.id.activity_guide);

        // The array order is the page order.
        final int[] guide = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), guide);
        pager.setAdapter(adapter);
    }

    /**
     * Opts out of BaseActivity's activity animation.
     */
    @Override
    protected boolean useActivityAnim() {
        return false;
    }

}
