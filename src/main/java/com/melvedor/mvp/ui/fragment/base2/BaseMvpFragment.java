/*
 * Base for RxLifecycle-aware fragments that pairs a view built by the subclass with a presenter of
 * type P and a shared loading dialog. onCreateView asks createView for the layout and binds
 * ButterKnife to it. onViewCreated then creates the presenter and calls init. onDestroyView undoes
 * these in reverse: it dismisses the dialog, unbinds the views, and destroys and drops the
 * presenter.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.fragment.base2.FragmentViewInit;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.mvp.ui.widget.GifView;

public abstract class BaseMvpFragment<P extends Releasable> extends com.trello.rxlifecycle2.components.support.RxFragment implements LifecycleObserver, FragmentViewInit {
    protected P presenter;
    @Nullable
    protected BaseMvpActivity mvpActivity;
    private Dialog loadingDialog;
    GifView loadingGif;
    View loadingView;
    private Unbinder unbinder;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a BaseMvpActivity host is stored; any other host leaves mvpActivity null, which is
        // why it is marked @Nullable.
        if (activity instanceof BaseMvpActivity) {
            mvpActivity = (BaseMvpActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        if (null != view) {
            // The Unbinder is kept only for a non-null view; a subclass that returns null leaves
            // it null, and onDestroyView then skips unbinding.
            unbinder = ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is built after the view exists and before init, so init may use both the
        // presenter and the bound views.
        presenter = createPresenter();
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoadingDialog();
        if (null != unbinder && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;

        if (null != presenter) {
            presenter.destroy();
        }

        presenter = null;
    }


    protected abstract P createPresenter();

    public void showLoadingDialog(){
        // Dismissing first makes repeated calls re-show a single dialog instead of stacking
        // windows; the view, GIF and dialog are created once and reused.
        hideLoadingDialog();
        if(loadingView == null){
            loadingView = View.inflate(getActivity(),R.layout.dialog_loading,null);
            loadingGif = loadingView.findViewById(R.id.loading_gif);
            loadingGif.setGifResource(R.drawable.loading);
        }
        if(loadingDialog == null){
            loadingDialog = new CustomDialog(getActivity(),loadingView, R.style.Loading_Dialog);
        }
        loadingDialog.show();
        if (loadingGif.isPaused()) {
            loadingGif.play();
        }
    }

    public void hideLoadingDialog(){
        // Does nothing unless the dialog is showing; pausing the GIF stops it animating while
        // hidden, and showLoadingDialog resumes it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingGif.pause();
        }
    }

}
