/*
 * Login screen that reads an optional requestToken flag from the launching intent and reloads the
 * stored user session. It sets the result to cancelled by default and shows its layout without the
 * action bar, hosting a LoginFragment. The fragment is looked up by tag first, so one restored
 * after recreation is reused.
 */
package com.melvedor.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseActionBarActivity;
import com.melvedor.util.UserSession;

public class LoginActivity extends BaseActionBarActivity {
    private static final String TAG = "LoginActivity";
    private boolean requestToken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, requestToken stays false.
        if (null != getIntent() && getIntent().hasExtra("requestToken")) {
            requestToken = getIntent().getBooleanExtra("requestToken", false);
        }
        UserSession.reloadUserInfo();
        // Callers receive RESULT_CANCELED unless a later step sets another result.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.activity_login, true);
        FragmentManager fm = getSupportFragmentManager();
        LoginFragment fragment = (LoginFragment) fm.findFragmentByTag(LoginFragment.TAG);
        // Only a newly created fragment receives the flag; a restored one keeps whatever it
        // already had.
        if (null == fragment) {
            fragment = new LoginFragment();
            fragment.setRequestToken(requestToken);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.activity_login, fragment, LoginFragment.TAG);
        // Allows the commit even if the state has already been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean overStatusBar() {
        return false;
    }
}
