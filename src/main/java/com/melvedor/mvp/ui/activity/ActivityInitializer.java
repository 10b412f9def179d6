/*
 * Two setup callbacks for an activity, each receiving the possibly null saved-instance Bundle;
 * initView also returns an int.
 */
package com.melvedor.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface ActivityInitializer {

  int initView(@Nullable Bundle savedInstanceState);

  void initData(@Nullable Bundle savedInstanceState);
}
