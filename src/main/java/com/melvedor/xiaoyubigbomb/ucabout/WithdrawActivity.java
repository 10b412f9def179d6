/*
 * Shows a coin balance and a money amount taken from the launching Intent, and routes taps to go
 * back, open the rules page, start a withdrawal, or open a share dialog. A WithDrawPresenterImpl
 * built with a WithDrawModelImpl receives share requests, and the screen gets WeChat share content
 * back through the ShareView callbacks shareWX and sharePYQ. The @BindView fields are filled from
 * the activity_withdraw layout, which initView returns.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.ShareBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.glodrule.GlodRuleActivity;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.invitefriend.view.ShareDialog;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ShareContract;
import com.melvedor.xiaoyubigbomb.ucabout.model.WithDrawModelImpl;
import com.melvedor.xiaoyubigbomb.ucabout.presenter.WithDrawPresenterImpl;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.WithdrawInfoActivity;

import java.text.DecimalFormat;

public class WithdrawActivity extends BaseMvpActivity<WithDrawPresenterImpl> implements View.OnClickListener, ShareContract.ShareView {
    @BindView(R.id.back)
    View mBack;
    @BindView(R.id.withdraw_btn)
    AppCompatTextView mWithDrawBtn;
    @BindView(R.id.guide_info)
    AppCompatTextView mGuideView;
    @BindView(R.id.share_btn)
    AppCompatTextView mShareBtn;

    @BindView(R.id.num_1)
    AppCompatTextView mMoney;
    @BindView(R.id.num)
    AppCompatTextView mCoin;

    private boolean mIsCashing;
    private IWXAPI api;

    private ShareDialog mShareDialog;

    @Override
    protected WithDrawPresenterImpl createPresenter() {
        // The null check makes repeated calls return the same presenter, built with this activity
        // as its view.
        if (mPresenter == null) {
            mPresenter = new WithDrawPresenterImpl(new WithDrawModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_withdraw;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // WeChat API handle held by the application. It is passed into every share call below.
        api = XiaoyuApplication.iwxapi;
        //此处调用getIntent的方法来取出数据
        Intent intent = getIntent();
        // A missing or empty "coin_intent" extra shows empty text.
        mCoin.setText(!TextUtils.isEmpty(intent.getStringExtra("coin_intent")) ? intent.getStringExtra("coin_intent") : "");
        // The money extra is scaled through changeDateType. For example, "1500" becomes "1.50".
        mMoney.setText(!TextUtils.isEmpty(changeDateType(intent.getStringExtra("money_intent"))) ? changeDateType(intent.getStringExtra("money_intent")) : "");

        mGuideView.setOnClickListener(this);
        mWithDrawBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
    }


    /**
     * Stores the flag in mIsCashing.
     */
    public void changeCsshingStatus(boolean isCashing) {
        this.mIsCashing = isCashing;

    }


    @Override
    public void shareWX(ShareBean shareBean) {
        // Shares the URL and text to a WeChat chat, with 0 as the last argument. sharePYQ passes
        // Moments and 1 instead.
        BitmapUtils.shareToWeChat(Wechat.NAME, shareBean.getShare_url(), shareBean.getShare_content(), api, 0);
        AnalyticsEvents.onEventWithParam("click_channel_about_withdraw_share", "share_channel", "wx");

    }

    @Override
    public void sharePYQ(ShareBean shareBean) {
        BitmapUtils.shareToWeChat(WechatMoments.NAME, shareBean.getShare_url(), shareBean.getShare_content(), api, 1);
        AnalyticsEvents.onEventWithParam("click_channel_about_withdraw_share", "share_channel", "pyq");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回 查看规则
            case R.id.back:
                finish();
                break;
            case R.id.guide_info:
                startActivity(new Intent(WithdrawActivity.this, GlodRuleActivity.class));
                break;
            // Logs the share tap before the dialog opens, so the event counts taps that are later
            // cancelled.
            case R.id.share_btn:
                AnalyticsEvents.onEvent("click_share_about_withdraw");
                shareDialogShow();
                break;
            //提现
            case R.id.withdraw_btn:
                AnalyticsEvents.onEvent("click_btn_about_tixian");
                startActivity(new Intent(WithdrawActivity.this, WithdrawInfoActivity.class));
                break;
            default:
                break;

        }
    }

    public void shareDialogShow() {
        // Each call builds a new dialog and overwrites mShareDialog. Every listener below
        // dismisses whichever dialog the field holds when it fires.
        mShareDialog = new ShareDialog(this);
        mShareDialog.setmWechatShareClick(new ShareDialog.WechatShareListener() {
            @Override
            public void onWechatShare() {
                // The install check comes first, so the presenter is asked for share content only
                // when WeChat is present.
                if (!BitmapUtils.isWeChatInstalled()) {
                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                } else {
                    // Code 1 is sent for this button and code 2 for the next one.
                    mPresenter.share(1);
                    mShareDialog.dismiss();
                }
            }
        }).setmWechatFriendShareClick(new ShareDialog.WechatFriendShareListener() {
            @Override
            public void onWechatFriendShare() {
                if (!BitmapUtils.isWeChatInstalled()) {
                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                } else {
                    mPresenter.share(2);
                    mShareDialog.dismiss();
                }
            }
        }).setmCopyLinkClick(new ShareDialog.CopyLinkListener() {
            @Override
            public void onCopyLink() {
                // The copy action works locally through the system clipboard and makes no
                // presenter call.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText("");
                ToastUtil.showToast("链接已经复制");
                mShareDialog.dismiss();
                AnalyticsEvents.onEventWithParam("click_channel_about_withdraw_share", "share_channel", "copy");
            }
        }).setmShareCancel(new ShareDialog.ShareCancelListener() {
            @Override
            public void onShareCancel() {
                mShareDialog.dismiss();

            }
        }).show();
    }

    /**
     * Expects s to be an integer string. Integer.valueOf throws NumberFormatException for null or
     * non-numeric text.
     */
    public String changeDateType(String s) {

        int num;

        float num2;

        num = Integer.valueOf(s);
        // 格式化小数
        DecimalFormat df = new DecimalFormat("0.00");
        // Divides by 1000 in float arithmetic. The "0.00" pattern then keeps two decimals, so 2500
        // becomes "2.50".
        num2 = (float) num / 1000;
        String f = df.format(num2);
        return f;

    }

    @Override
    public Activity getActivity() {
        // Returns this screen itself as the Activity the view contract exposes.
        return this;
    }

    /**
     * The loading, message, launch and finish callbacks from the contract do nothing on this
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }
}
