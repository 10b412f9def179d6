// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): the app of the task in progress, waited for to be installed.
package com.sellevo.dr.e;

public class AppConfig {
    public static final PendingApp pendingApp = new PendingApp();

    public static class PendingApp {
        public String packageName;
    }
}
