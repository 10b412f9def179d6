package com.melvedor.mvp.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.notification.push.PushMessageHandler;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.mvp.ui.widget.GifView;

/**
 * Base of the MVP screens: sets the layout from initView, binds ButterKnife, creates the presenter,
 * then calls initData. The presenter is released in onDestroy.
 */
public abstract class BaseMvpActivity<P extends Releasable> extends RxAppCompatActivity implements ActivityInitializer {
    protected P mPresenter;
    private Unbinder unbinder;
    private GifView gifView;
    private View loadingView;
    private Dialog loadingDialog;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark icons, unless the screen styles the bar itself.
        if (needOldStateBar() && Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(initView(savedInstanceState));
        unbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A tapped push waits for the next screen that resumes, as in BasePushActivity.
        PushMessageHandler.handlePushMessage(this.getClass().getSimpleName(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = null;
    }

    @Override
    public void finish() {
        super.finish();
        if (useActivityAnim()) {
            overridePendingTransition(R.anim.open_exit, R.anim.close_exit);
        }
    }

    public void showLoadingDialog() {
        // Built once and reused; hiding first keeps repeated calls from stacking dialogs.
        hideLoadingDialog();
        if (loadingView == null) {
            loadingView = View.inflate(this, R.layout.dialog_loading, null);
            gifView = (GifView) loadingView.findViewById(R.id.loading_gif);
            gifView.setGifResource(R.drawable.loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this, loadingView, R.style.Loading_Dialog);
        }
        loadingDialog.show();
        if (gifView.isPaused()) {
            gifView.play();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            gifView.pause();
        }
    }

    protected boolean useActivityAnim() {
        return true;
    }

    protected boolean needOldStateBar() {
        return true;
    }
}
