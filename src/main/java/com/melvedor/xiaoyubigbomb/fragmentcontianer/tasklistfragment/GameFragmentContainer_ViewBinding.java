/*
 * Binds the radio group, its two buttons and the child-fragment FrameLayout of
 * GameFragmentContainer by resource id, and nulls them on unbind.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

/** 遊戲試玩 */
public class GameFragmentContainer_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private GameFragmentContainer target;

    @UiThread
    public GameFragmentContainer_ViewBinding(GameFragmentContainer target, View source) {
        this.target = target;

        target.mRg = Utils.findRequiredViewAsType(source, R.id.task_rg, "field 'mRg'", RadioGroup.class);
        target.mRb1 = Utils.findRequiredViewAsType(source, R.id.task_rb1, "field 'mRb1'", RadioButton.class);
        target.mRb2 = Utils.findRequiredViewAsType(source, R.id.task_rb2, "field 'mRb2'", RadioButton.class);
        target.mFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFL'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameFragmentContainer target = this.target;
        // A second call finds target already null and throws, so unbind must be called only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRg = null;
        target.mRb1 = null;
        target.mRb2 = null;
        target.mFL = null;
    }
}
