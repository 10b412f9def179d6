/*
 * A coupon dialog that shows a coin amount over a looping Lottie animation, placed at the top of
 * the screen with no padding. onViewCreated, the hook overridden from the video-package
 * BaseDialog, fills the label, starts the animation and wires the close icon to the listener from
 * setCloseCallBack. The close icon does not dismiss the dialog itself. A tap outside does, and
 * callers can use hideDialog. show() passes 500 and the bound relativelayout to the base animation
 * helper.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.melvedor.R;

public class CountDownCouponDialog
        extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {

    private String coinnum;
    private Context context;
    private CloseListener callBack;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    /**
     * Returns this for chaining. Set it before the close icon is tapped, because the click calls
     * it without a null check.
     */
    public CountDownCouponDialog setCloseCallBack(CloseListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public CountDownCouponDialog(@NonNull Activity activity, String coinnum) {
        super(activity, R.style.TransparentDialog);
        this.context     = activity;
        this.coinnum = coinnum;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown_coupon);

        Window                 win    = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width   = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        //设置观察点击
        AppCompatImageView   close    = (AppCompatImageView) findViewById(R.id.close);
        AppCompatTextView    coinNum    = (AppCompatTextView) findViewById(R.id.coin_num);
        LottieAnimationView redEnvelopeAnimView = (LottieAnimationView) findViewById(R.id.red_envelope_anim_view);

        // The constructor's string is appended unchanged; for example, "100" shows "100金币".
        coinNum.setText(coinnum+"金币");

        // Stops any playback first, then points the view at the coupon_time.json asset, whose
        // images are loaded from images_coupon_time/.
        redEnvelopeAnimView.pauseAnimation();
        redEnvelopeAnimView.cancelAnimation();
        redEnvelopeAnimView.setAnimation("coupon_time.json");
        redEnvelopeAnimView.setImageAssetsFolder("images_coupon_time/");
        // Plays repeatedly; no call in this class stops it.
        redEnvelopeAnimView.loop(true);
        redEnvelopeAnimView.playAnimation();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClose();
            }
        });

    }
    public interface CloseListener {
        void onClose();
    }


    /**
     * Returns early while the owner activity is finishing, and dismisses only a dialog that is
     * showing.
     */
    public void hideDialog() {
        //判断该Activity是否已经被销毁
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if(isShowing()){
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        animation(500,relativelayout);
    }
}
