package com.melvedor.actionbridge;

import android.app.Activity;

import com.toptechs.libaction.action.Valid;
import com.melvedor.util.UserSession;

/**
 * Implements Valid using UserSession for both calls.
 */
public class LibActionAdapter implements Valid {

    /**
     * Stored only so doValid() has an activity to launch the login screen from; never reassigned after
     * construction.
     */
    private Activity activity;

    public LibActionAdapter(Activity app) {
        this.activity = app;
    }


    // true when the user is already logged in
    @Override
    public boolean check() {
        return UserSession.isLoggedIn();
    }

    // opens the login screen with request code 6001
    @Override
    public void doValid() {
        UserSession.launchLogin(activity, 6001);
    }
}
