/*
 * Base for dialogs that inflate a layout, bind their annotated fields in one step and then hand
 * off to the subclass's onViewCreated. Bindings follow the window: they are dropped on detach and
 * rebound on a later attach once content exists, so fields stay valid across repeated show and
 * dismiss.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.R;

public abstract class BaseDialog extends Dialog{
    private Unbinder unbinder;
    /**
     * Becomes true once setContentView has run, so onAttachedToWindow rebinds only dialogs that
     * already have content.
     */
    private boolean contentBound;

    public BaseDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        contentBound = true;
        onViewCreated();
    }

    /**
     * 布局初始化完成
     */
    protected abstract void onViewCreated();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first show setContentView has already bound, so this is skipped. After a dismiss
        // has unbound, the next show rebinds here, since onCreate does not run again.
        if (unbinder == null && contentBound) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // unbinder is set in setContentView(int) and again on each later attach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Scales both axes and alpha from 0.1 to 1.0 together over duration ms; for example, 500 gives
     * a half-second pop-in.
     */
    public void animation(int duration, ViewGroup view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1.0f).setDuration(duration);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1.0f).setDuration(duration);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1.0f).setDuration(duration);
        // 缩放与透明度动画同时执行
        animatorSet.playTogether(animScaleX, animScaleY, animAlpha);
        animatorSet.start();
    }
}
