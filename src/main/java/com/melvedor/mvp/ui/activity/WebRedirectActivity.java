/*
 * Hosts a web page whose handling lives in a WebPageDelegate. Each lifecycle callback shown, saved
 * state and each activity result are passed to the delegate after the superclass has run. Back
 * presses go to the delegate first and reach default handling only when it returns false.
 */
package com.melvedor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;
import com.melvedor.mvp.ui.activity.web.WebPageDelegate;
import com.melvedor.util.KeyboardLayoutFixer;

/**
 * 专用的webActivity
 */
public class WebRedirectActivity extends BaseActivity {

  /**
   * 处理事件的委托人
   */
  WebPageDelegate controller = new WebPageDelegate(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    controller.onCreate(savedInstanceState);
    KeyboardLayoutFixer.attach(this);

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

  /**
   * Keys other than back, and back presses the delegate declines, fall through to super.onKeyDown
   * for default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 监听到返回按钮点击事件
    if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
      // 响应事件
      if (controller.onBackPressed()) {
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
}
