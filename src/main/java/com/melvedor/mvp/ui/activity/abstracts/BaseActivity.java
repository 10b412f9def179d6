/*
 * Adds analytics session tracking, a closing transition and a reusable loading dialog on top of
 * the push-handling base. onResume and onPause report to the analytics agent and log the class
 * name. finish runs the exit animation unless useActivityAnim is turned off. The loading dialog
 * and its animated GIF are created on the first show and reused for the life of the activity.
 */
package com.melvedor.mvp.ui.activity.abstracts;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.mvp.ui.widget.GifView;
import com.melvedor.util.LogUtil;

public abstract class BaseActivity extends BasePushActivity {
    private GifView gifView;
    private View view;
    private Dialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtil.info("status:onResume=>" + this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtil.info("status:onPause=>" + this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow super.finish() so it applies to this closing
        // transition.
        if (useActivityAnim()) {
            overridePendingTransition(R.anim.open_exit, R.anim.close_exit);
        }
    }

    /****************************************loading***************************************/
    public void showLoadingDialog() {
        // Dismissing first resets a dialog that is already showing, so repeated calls leave
        // exactly one visible dialog with its GIF playing.
        hideLoadingDialog();
        // The view and GIF are inflated only once, and the dialog reuses that same view each time
        // it is shown.
        if (view == null) {
            view = View.inflate(this, R.layout.dialog_loading, null);
            gifView = (GifView) view.findViewById(R.id.loading_gif);
            gifView.setGifResource(R.drawable.loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this, view, R.style.Loading_Dialog);
        }
        loadingDialog.show();
        if (gifView.isPaused()) {
            gifView.play();
        }
    }

    public void hideLoadingDialog() {
        // gifView is only paused when the dialog is actually showing, which also guarantees that
        // showLoadingDialog has already created it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            gifView.pause();
        }
    }
    /************************************是否使用动画***************************************/

    /**
     * 是否使用动画
     */
    protected boolean useActivityAnim() {
        return true;
    }
}
