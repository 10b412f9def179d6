/*
 * Shows a non-cancellable red-envelope popup near the top of the screen that plays a Lottie
 * animation once and offers a single take button. Pressing that button reports through the
 * registered RedPackageCallback and then closes the dialog through hideDialog. show displays the
 * dialog and then starts the inherited animation on the root layout.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.melvedor.R;

public class UCRedPackageDialog extends BaseDialog {
  @BindView(R.id.relativelayout)
  RelativeLayout relativelayout;

  private Context context;

  private RedPackageCallback callBack;

  public UCRedPackageDialog(@NonNull Activity context) {
    super(context, R.style.TransparentDialog);
    this.context = context;
    setOwnerActivity(context);
  }

  public interface RedPackageCallback {
    void onConfirm();
  }

  /**
   * Returns this so the callback can be chained after the constructor.
   */
  public UCRedPackageDialog setCallBack(RedPackageCallback callBack) {
    this.callBack = callBack;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_uc_pg);
    WindowManager.LayoutParams parames = getWindow().getAttributes();
    parames.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
    parames.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // This is a raw-pixel top offset of 140, which is smaller than the offsets used by the other
    // top-anchored dialogs here.
    getWindow().getDecorView().setPadding(0, 140, 0, 0);
    getWindow().setAttributes(parames);
    setCanceledOnTouchOutside(false);
    // The dialog cannot be closed by the back key or by an outside touch, only by to_take.
    setCancelable(false);
  }

  @Override
  protected void onViewCreated() {
    LottieAnimationView red_envelope_anim_view = findViewById(R.id.red_envelope_anim_view);
    AppCompatTextView to_take = findViewById(R.id.to_take);

    // Any playback is stopped before a new composition is loaded, so the animation starts over
    // from the beginning.
    red_envelope_anim_view.pauseAnimation();
    red_envelope_anim_view.cancelAnimation();
    red_envelope_anim_view.setAnimation("uc_first_dialog.json");// 设置动画资源
    //需要添加对应的文件包
    red_envelope_anim_view.setImageAssetsFolder("images_uc_first_dialog/");
    red_envelope_anim_view.loop(false);// 设置动画是否循环
    red_envelope_anim_view.playAnimation();// 开始执行动画

    to_take.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The callback runs before dismissal, so it executes while the dialog is still showing.
        callBack.onConfirm();
        hideDialog();
      }
    });

  }

  public void hideDialog() {
    if (context instanceof Activity) {
      if (((Activity) context).isFinishing()) {
        return;
      }
    }
    if (isShowing()) {
      dismiss();
    }
  }

  @Override
  public void show() {
    // super.show() runs onCreate on first display, which sets up the layout before the animation
    // starts.
    super.show();
    animation(500, relativelayout);
  }
}
