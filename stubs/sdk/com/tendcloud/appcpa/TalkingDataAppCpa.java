// Stand-in for the TalkingData ad-tracking SDK (not served by any registry): events are only logged.
package com.tendcloud.appcpa;

import android.util.Log;

public class TalkingDataAppCpa {
    public static void onCustEvent1() {
        Log.d("TalkingDataAppCpa", "onCustEvent1");
    }

    public static void onLogin(String accountId) {
        Log.d("TalkingDataAppCpa", "onLogin " + accountId);
    }
}
