/*
 * Base fragment that binds ButterKnife views and offers a modal loading dialog showing an animated
 * GIF. The dialog and its content view are built lazily on the first show and reused afterwards.
 * onDestroyView dismisses and drops them before unbinding.
 */
package com.melvedor.mvp.ui.fragment.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.melvedor.R;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.mvp.ui.widget.GifView;

public abstract class LoadingFragment extends RxFragment {

    protected Unbinder unbinder;
    private Dialog loadingDialog;
    View view;
    GifView gifView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The dialog, content view and GIF are dropped so that the next show after a view
        // recreation rebuilds them.
        hideLoadingDialog();
        loadingDialog = null;
        view = null;
        gifView = null;
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showLoadingDialog() {
        // Dismissing first means repeated calls leave a single visible dialog; the GIF is
        // restarted only if hide had paused it.
        hideLoadingDialog();
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.dialog_loading, null);
            gifView = (GifView) view.findViewById(R.id.loading_gif);
            gifView.setGifResource(R.drawable.loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(getActivity(), view, R.style.Loading_Dialog);
        }
        loadingDialog.show();
        if (gifView.isPaused()) {
            gifView.play();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The GIF pauses only when a showing dialog is actually dismissed.
            gifView.pause();
        }
    }
}
