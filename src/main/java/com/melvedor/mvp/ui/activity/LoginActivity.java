/*
 * Activity that hosts a single LoginFragment and has no presenter. initView supplies the layout,
 * and initData reads the optional int extra "action_code" (default 0). It then reuses a fragment
 * already registered under TAG or creates one carrying the action code in its arguments, and
 * places it in the activity_login container.
 */
package com.melvedor.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.LoginFragment;

/**
 * 登录界面
 */

public class LoginActivity extends BaseMvpActivity {

    public static final String ACTION_CODE = "action_code";

    private static final String TAG = "LoginActivity";

    private int actionCode = 0;

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra(ACTION_CODE)) {
            actionCode = getIntent().getIntExtra(ACTION_CODE, 0);
        }
        // Result code 0 is Activity.RESULT_CANCELED, so callers see a cancel unless setResult is
        // called again later.
        setResult(0);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under TAG. Reusing it avoids
        // a duplicate, and it keeps its earlier arguments.
        LoginFragment fragment = (LoginFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LoginFragment();
            Bundle args = new Bundle();
            args.putInt(ACTION_CODE, actionCode);
            fragment.setArguments(args);
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.activity_login, fragment, TAG);
        // The commit proceeds even after state has been saved, so the transaction may be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected boolean useActivityAnim() {
        return false;
    }

}
