/*
 * Screen for starting a WeChat withdrawal. A tap on the withdraw area asks the presenter to check
 * bind status, and the presenter calls back into showBindWarrningDialog or showCheckAuthDialog.
 * Flag 0 opens a dialog whose confirm button sends a WeChat SendAuth request through the
 * application's shared iwxapi. Any other flag opens WithdrawResultActivity. The auth dialog opens
 * AuthActivity. The back view finishes the activity.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.WXBindInfo;
import com.melvedor.mvp.ui.activity.AuthActivity;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.WithdrawAuthDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.WithdrawWarringDialog;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.contract.WithdrawContract.WithdrawInfoView;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.model.WithdrawInfoModelImpl;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.presenter.WithdrawInfoPresenterImpl;

public class WithdrawInfoActivity extends BaseMvpActivity<WithdrawInfoPresenterImpl> implements View.OnClickListener,
        WithdrawInfoView {

    /**
     * The bound fields are not private because WithdrawInfoActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.wechat_draw_click_view)
    View mWithDrawView;
    @BindView(R.id.back)
    View mBack;

    private WithdrawWarringDialog mBindDialog;
    private WithdrawAuthDialog mAuthDialog;


    @Override
    protected WithdrawInfoPresenterImpl createPresenter() {
        // The presenter is created once, and later calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new WithdrawInfoPresenterImpl(new WithdrawInfoModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource id instead of inflating the layout here.
        return R.layout.activity_withdraw_info_layout;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Depends on mBack and mWithDrawView already being bound. Both would be null if the
        // binding had not run.
        mBack.setOnClickListener(this);
        mWithDrawView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the two bound ids are handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wechat_draw_click_view:
                mPresenter.checkBindStatus();
                break;
        }
    }


    @Override
    public void showBindWarrningDialog(int flag) {

        // Only 0 shows the bind dialog. Any other value goes straight to the result screen.
        if (flag == 0) {
            mBindDialog = new WithdrawWarringDialog(this);
            mBindDialog.setCallBack(new WithdrawWarringDialog.BindListener() {
                @Override
                public void onConfirm() {
                    // iwxapi is checked for null before isWXAppInstalled is called. When WeChat is
                    // absent, a toast is shown instead of sending the request.
                    if (XiaoyuApplication.iwxapi != null&&XiaoyuApplication.iwxapi.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo is the WeChat OAuth scope that asks for the user's
                        // profile information.
                        req.scope = "snsapi_userinfo";
                        req.state = "fuck";
                        XiaoyuApplication.iwxapi.sendReq(req);
                    } else {
                        ToastUtil.showToast("您还没有安装微信");
                    }
                }
            }).show();
        } else {
            startActivity(new Intent(this, WithdrawResultActivity.class));
        }
    }


    @Override
    public void showCheckAuthDialog(WXBindInfo bindInfo) {
        // A new dialog is built on every call and replaces the previous reference in mAuthDialog.
        mAuthDialog = new WithdrawAuthDialog(this, bindInfo);
        mAuthDialog.setCallBack(new WithdrawAuthDialog.WithdrawAuthCallback() {
            @Override
            public void onAuth() {
                Intent intent = new Intent(WithdrawInfoActivity.this, AuthActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public Activity getActivity() {
        // Exposes this activity to the presenter through the view interface.
        return this;
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
