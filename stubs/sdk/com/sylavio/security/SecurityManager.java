// Stand-in for the sylavio security library (its code is not in the tree; not served by any registry): keeps the context.
package com.sylavio.security;

import android.content.Context;

public class SecurityManager {
    private static final SecurityManager INSTANCE = new SecurityManager();
    private Context context;

    public static SecurityManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
