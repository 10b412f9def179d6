/*
 * Shows a transparent screen that initializes the DOW SDK for the current user id and reports the
 * outcome as the activity result. The result is RESULT_OK only after a successful init; it is
 * RESULT_CANCELED when the init fails or when the user taps the screen to dismiss it.
 */
package com.melvedor.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.dow.android.DOW;
import cn.dow.android.listener.DLoadListener;

import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseActionBarActivity;
import com.melvedor.util.UserSession;
import com.melvedor.util.ActivityUtil;

public class InitDowActivity extends BaseActionBarActivity {
	private GestureDetector mGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent, true);
		mGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				finish();
				return super.onSingleTapConfirmed(e);
			}
		});
		// Set first so that every exit except onSuccess returns a cancelled result.
		setResult(RESULT_CANCELED);
		DOW.getInstance(this).init(UserSession.getUserId(), new DLoadListener() {
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess() {
				// The callback may arrive after the activity is gone, so the result is set and
				// finish called only on a live activity.
				if (!ActivityUtil.isActivityDead(InitDowActivity.this)) {
					setResult(RESULT_OK);
					finish();
				}
			}
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onFail() {
				if (!ActivityUtil.isActivityDead(InitDowActivity.this)){
					finish();
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are fed to the detector here so that a confirmed single tap closes the screen.
		mGesture.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
