/*
 * Shows the activity_rule_glod layout with a back button and no presenter. initView supplies the
 * layout, initData binds the click handler through ButterKnife, and onDestroy releases that
 * binding.
 */
package com.melvedor.mvp.ui.activity.glodrule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;

public class GlodRuleActivity extends BaseMvpActivity {
    private Unbinder bind;

    @OnClick({R.id.custom_bar_back})
    public void click(View view) {
        if (view.getId() == R.id.custom_bar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind stays null if initData never ran, and the check keeps onDestroy from failing in
        // that case; unbind must run only once.
        if (this.bind != null && this.bind != Unbinder.EMPTY) {
            this.bind.unbind();
        }
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        this.bind = ButterKnife.bind(this);
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_rule_glod;
    }
}
