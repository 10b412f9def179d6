/*
 * Shows the coin reward for opening a treasure box as a full-width dialog near the top of the
 * screen, which back press and outside touches cannot close. The first show runs onCreate. There,
 * setContentView from the same-package BaseDialog binds the views and calls onViewCreated, which
 * fills the labels from the bean before the window is sized. The continue button only forwards to
 * the listener from setCallBack, so the caller closes the dialog through hideDialog. Each show
 * plays a 500 ms scale and fade on the bound root layout.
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

import com.melvedor.R;
import com.melvedor.model.BaozangBean;

/**
 * 开宝箱获得金币奖励弹窗
 */
public class BaozangRewardDialog extends BaseDialog {

    private Context context;
    private BaozangBean mBean;
    private ContinueListener callBack;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    public BaozangRewardDialog(@NonNull Activity activity, BaozangBean mBean) {
        super(activity, R.style.TransparentDialog);
        this.context     = activity;
        this.mBean       = mBean;
        setOwnerActivity(activity);
    }

    /**
     * Returns this so it can be chained after the constructor. Set it before the continue button
     * can be tapped, because the click calls it without a null check.
     */
    public BaozangRewardDialog setCallBack(ContinueListener callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_baozang_reward);

        Window                 win    = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width   = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The 180 is pixels of padding on the decor view, which pushes the content down from the
        // top of the screen.
        win.getDecorView().setPadding(0, 180, 0, 0);
        win.setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        //设置观察点击
        AppCompatTextView coinAward    = (AppCompatTextView) findViewById(R.id.coin_award);
        AppCompatTextView per          = (AppCompatTextView) findViewById(R.id.per);
        AppCompatTextView noticeInfo   = (AppCompatTextView) findViewById(R.id.notice_info);
        AppCompatTextView toContinue   = (AppCompatTextView) findViewById(R.id.to_read_continue);
        AppCompatTextView lastCoinText = (AppCompatTextView) findViewById(R.id.last_coin_text);
        AppCompatTextView nextCoinText = (AppCompatTextView) findViewById(R.id.next_coin_text);
        AppCompatImageView lastBao = (AppCompatImageView) findViewById(R.id.last_baozang_icon);
        AppCompatImageView nextBao = (AppCompatImageView) findViewById(R.id.next_baozang_icon);
        View lineLeft  = findViewById(R.id.line1);
        View lineRight = findViewById(R.id.line);
        // Both blocks write the "per" text, so the second block decides it: next_coin 0 gives
        // "20", otherwise has_award_num. For example, last_coin 0, next_coin 30 and has_award_num
        // 1 ends as "1".
        if(mBean.getLast_coin() == 0){
            per.setText("1");
            lastCoinText.setVisibility(View.GONE);
            lastBao.setVisibility(View.GONE);
            lineLeft.setVisibility(View.GONE);
        }else{
            per.setText(String.valueOf(mBean.getHas_award_num()));//当前次
            lastCoinText.setVisibility(View.VISIBLE);
            lastBao.setVisibility(View.VISIBLE);
            lineLeft.setVisibility(View.VISIBLE);
            lastCoinText.setText("+"+mBean.getLast_coin()+"金币");
        }
        // A zero next reward hides the right-hand box, its line and noticeInfo. This code never
        // sets noticeInfo visible, so otherwise it keeps its visibility from the layout.
        if(mBean.getNext_coin() == 0){
            per.setText("20");
            nextCoinText.setVisibility(View.GONE);
            nextBao.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            noticeInfo.setVisibility(View.GONE);
        }else{
            per.setText(String.valueOf(mBean.getHas_award_num()));
            nextCoinText.setVisibility(View.VISIBLE);
            nextBao.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.VISIBLE);
            nextCoinText.setText(mBean.getNext_coin()+"金币");
        }

        // For example, award_coin 50 shows "+50金币".
        coinAward.setText("+"+mBean.getAward_coin()+"金币");
        toContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 继续阅读
                 */
                callBack.onContinue();
            }
        });


    }

    public interface ContinueListener {
         void onContinue();
    }

    /**
     * Does not dismiss while the owner activity is finishing, and does nothing if the dialog is
     * not showing, so repeated calls have no further effect.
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
        // super.show() runs onCreate on the first show, and that binds relativelayout, so the
        // animation target is set before the animation starts.
        super.show();
        animation(500,relativelayout);
    }
}
