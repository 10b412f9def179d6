/*
 * Base for dialogs that use ButterKnife: setContentView(int) inflates the layout, binds annotated
 * fields and then calls onViewCreated, and detaching from the window unbinds them. A helper plays
 * a grow-and-fade-in animation on a view group.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog;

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

/**
 * Dialog基类
 */

public abstract class BaseDialog extends Dialog{

    /**
     * ButterKnife解绑
     */
    private Unbinder unbinder;

    public BaseDialog(Context context){
        // Without an explicit theme, dialogs use R.style.TransparentDialog.
        this(context, R.style.TransparentDialog);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Final, so subclasses cannot skip the binding; onViewCreated runs after bind, so bound fields
     * are already set inside it.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        onViewCreated();
    }

    @Override
    public void onDetachedFromWindow() {
        // unbinder is assigned only in setContentView(int), and is cleared once unbound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * init view
     */
    protected abstract void onViewCreated();

    /**
     *
     * @param duration 动画的时长
     * @param view 做动画的View
     */
    public void animation(int duration, ViewGroup view){
        // Scale X, scale Y and alpha run together from 0.1 to 1 over the same duration; for
        // example, 300 gives a 300 ms pop-in from one tenth size and opacity.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view,"scaleX",0.1f,1f).setDuration(duration),
                ObjectAnimator.ofFloat(view,"scaleY",0.1f,1f).setDuration(duration),
                ObjectAnimator.ofFloat(view,"alpha",0.1f,1f).setDuration(duration)
        );
        animatorSet.start();

    }
}
