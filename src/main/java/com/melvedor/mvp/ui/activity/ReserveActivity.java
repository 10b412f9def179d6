/*
 * A plain Activity that only inflates the activity_reserve layout when created and has no other
 * behavior.
 */
package com.melvedor.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melvedor.R;

public class ReserveActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reserve);
    }
}
