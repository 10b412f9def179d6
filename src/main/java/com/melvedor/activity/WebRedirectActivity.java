/*
 * Forwards each lifecycle callback, saved-state write and activity result to a
 * WebActivityController bound to this activity, always after the superclass handling. The back key
 * goes to the controller first. Swipe-back, the action-bar wrapper and finishing on logout are
 * inherited from the base classes.
 */
package com.melvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.activity.web.WebActivityController;

public class WebRedirectActivity extends BaseSwipeBackActivity {
    /**
     * Created at field initialisation, so it exists before any lifecycle callback reaches it.
     */
    WebActivityController controller = new WebActivityController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets first refusal on the back key. If it returns true, the key is
        // consumed. If it returns false, or for any other key, super.onKeyDown runs the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK && controller.onBackPressed() || super.onKeyDown(keyCode, event);
    }
}
