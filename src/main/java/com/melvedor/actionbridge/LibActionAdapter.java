package com.melvedor.actionbridge;

import android.app.Activity;

import com.toptechs.libaction.a.d;
import com.melvedor.util.UserSession;

/**
 * Implements d using UserSession for both calls.
 */
public class LibActionAdapter implements d {

    /**
     * Stored only so b() has an activity to launch the login screen from; never reassigned after
     * construction.
     */
    private Activity activity;

    public LibActionAdapter(Activity app) {
        this.activity = app;
    }


    // true when the user is already logged in
    @Override
    public boolean a() {
        return UserSession.isLoggedIn();
    }

    // opens the login screen with request code 6001
    @Override
    public void b() {
        UserSession.launchLogin(activity, 6001);
    }
}
