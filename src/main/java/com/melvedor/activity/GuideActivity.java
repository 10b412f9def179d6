/*
 * Shows a first-run guide of three image pages in a ViewPager. When the "init_1.0" preference is
 * already true, it starts LoadingActivity and finishes instead, so a returning user skips the
 * guide and goes straight to the loading screen.
 */
package com.melvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.melvedor.R;
import com.melvedor.mvp.ui.activity.guide.GuidePagerAdapter;
import com.melvedor.activity.abstracts.BaseActivity;
import com.melvedor.api.DeviceHelper;

public class GuideActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(DeviceHelper.getPreferences().getBoolean("init_1.0",false)){
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }
		setContentView(R.layout.activity_guide);
		((ViewPager) findViewById(R.id.activity_guide)).setAdapter(new GuidePagerAdapter(getSupportFragmentManager(),new int[]{
				R.mipmap.guide_new_1,R.mipmap.guide_new_2,R.mipmap.guide_new_3}));
	}
}
