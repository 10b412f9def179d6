/*
 * A short-lived bubble near the bottom of the screen that announces credited coins or cash and
 * closes itself a fixed time after showing. The type given to the constructor picks the text: 1
 * uses the coin count, and any other value uses the money amount. show() starts a one-second
 * RxJava tick on the main thread. When the count reaches zero, the tick dismisses the dialog and
 * disposes the subscription. Touches and back press cannot cancel it, so only the timer or
 * hideDialog closes it.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvedor.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 金币气泡弹窗
 */
public class CoinQipaoDialog
        extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {
    private Context context;
    private int mCoin;
    private float mMoney;
    private int mType;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    private Disposable mDisposable;

    public CoinQipaoDialog(@NonNull Activity activity, int coin, float money, int type) {
        super(activity, R.style.TransparentDialog);
        this.context     = activity;
        this.mCoin = coin;
        this.mMoney = money;
        this.mType = type;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_qipao);

        Window                 win    = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.width   = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.getDecorView().setPadding(0, 0, 0, 80);
        win.setAttributes(params);
        win.setWindowAnimations(R.style.scale_dialog);
        // A dim of zero leaves the screen behind the bubble undarkened.
        win.setDimAmount(0f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        AppCompatTextView coinAward    = (AppCompatTextView) findViewById(R.id.precious_coin);
        // For example, type 1 with coin 20 shows "20金币入账", and type 2 with money 0.5 shows
        // "0.5元入账".
        if(mType == 1){
            coinAward.setText(mCoin + "金币入账");
        }else{
            coinAward.setText(mMoney+ "元入账");
        }

    }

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
        countDown(3);
    }

    /**
     * With seconds 3, ticks 0, 1 and 2 give countdown 2, 1 and 0. The dialog closes on the third
     * tick, about two seconds after show, because the first tick has no delay. With seconds 1 it
     * closes on the first tick. With seconds 0 nothing is emitted, so it never closes itself.
     */
    public void countDown(final int seconds) {
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick is posted to the main thread, so it runs after subscribe has
                        // returned and mDisposable has been assigned.
                        int countdown = (int)(seconds - aLong - 1);
                        if(countdown == 0){
                            dismiss();
                            mDisposable.dispose();
                        }
                    }
                });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Applies the scale_dialog window animation again, the same one set in onCreate.
        getWindow().setWindowAnimations(R.style.scale_dialog);
    }


}
