/*
 * Shows up to three tabs, each built from a title and url in a JSON string stored under the
 * vest_msg preference, with a fixed indicator bar over a pager. initView supplies the layout, and
 * initData fills mData from the preference and then binds the indicator, the pager and a
 * VestPagerAdapter over that list. Pressing back opens a confirmation dialog, and the activity
 * finishes only if the positive button is chosen.
 */
package com.melvedor.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.model.VestItemBean;
import com.melvedor.model.VestState;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.adapter.VestPagerAdapter;
import com.melvedor.ui.viewpager_indicator.view.indicator.FixedIndicatorView;
import com.melvedor.ui.viewpager_indicator.view.indicator.IndicatorPagerBinder;
import com.melvedor.ui.viewpager_indicator.view.indicator.text.TextStyleItem;
import com.melvedor.ui.viewpager_indicator.view.viewpager.SViewPager;
import com.melvedor.util.CustomDialog;
import com.melvedor.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class VestActivity extends BaseMvpActivity {

    /**
     * Assigned by VestActivity_ViewBinding from content_frame and indicator; the fields cannot be
     * private, because that generated class writes to them directly.
     */
    @BindView(R.id.content_frame)
    public SViewPager mViewPager;
    @BindView(R.id.indicator)
    public FixedIndicatorView mIndicatorView;

    /**
     * Tab entries in display order; only convertData adds to this list, and the same list object
     * is handed to the adapter.
     */
    private List<VestItemBean> mData = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vest;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // finish() only schedules the close, so the binding below still runs, with an empty list
        // when no preference string was saved.
        if (!convertData()) {
            this.finish();
        }
        mIndicatorView.setOnTransitionListener(new TextStyleItem().setColorRange
                (getResources().getColor(R.color.color_23b4fc),
                        Color.GRAY));
        // The indicator and pager are joined through one binder, which receives the adapter
        // instead of the pager getting it directly.
        IndicatorPagerBinder binder = new IndicatorPagerBinder(mIndicatorView,
                mViewPager);
        VestPagerAdapter adapter = new VestPagerAdapter(getSupportFragmentManager(),
                mData);
        binder.setAdapter(adapter);
        mViewPager.setCanScroll(false);
        // With at most three tabs, a limit of 2 keeps every tab's page loaded once created.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Fills mData from the stored preference string. It returns false when StringUtils.isEmpty(voidState) is true
     * or the JSON parses to null. Otherwise it returns true, even when every section is null and
     * mData stays empty. Tab order is always gaoe, invite, more, and a null section is skipped
     * without leaving a gap.
     */
    private boolean convertData() {
        String voidState = DeviceHelper.getPreferences().getString("vest_msg", "");
        if (StringUtils.isEmpty(voidState)) {
            return false;
        }
        VestState vestState = (VestState) GsonUtil.getInstance().fromJson(voidState, new
                TypeToken<VestState>() {
                }.getType());
        if (vestState == null) {
            return false;
        }
        if (vestState.getGaoe() != null) {
            VestItemBean vestItemBean = new VestItemBean();
            vestItemBean.setName(vestState.getGaoe().getTitle());
            vestItemBean.setUrl(vestState.getGaoe().getUrl());
            // Each tab's icon is fixed by its section in code, not taken from the JSON.
            vestItemBean.setTabIcon(R.drawable.menu_btn_second);
            mData.add(vestItemBean);
        }
        if (vestState.getInvite() != null) {
            VestItemBean vestItemBean = new VestItemBean();
            vestItemBean.setName(vestState.getInvite().getTitle());
            vestItemBean.setUrl(vestState.getInvite().getUrl());
            vestItemBean.setTabIcon(R.drawable.menu_btn_third);
            mData.add(vestItemBean);
        }
        if (vestState.getMore() != null) {
            VestItemBean vestItemBean = new VestItemBean();
            vestItemBean.setName(vestState.getMore().getTitle());
            vestItemBean.setUrl(vestState.getMore().getUrl());
            vestItemBean.setTabIcon(R.drawable.menu_btn_more);
            mData.add(vestItemBean);
        }
        return true;
    }

    @Override
    protected boolean useActivityAnim() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action of back opens the dialog; the negative button just dismisses
        // it, and the positive one also finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent
                .ACTION_DOWN)) {//是否触发按键为back键
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("真的要走吗");
            builder.setTitle("奖励已提高");

            builder.setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });

            builder.setNegativeButton("继续赚钱", (dialog, which) -> dialog.dismiss());
            builder.create().show();

        }
        // Every key returns false without reaching super.onKeyDown, so for back the dialog is the
        // only response this method gives.
        return false;
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter is created for this screen, so the base class receives null here.
        return null;
    }

    public Activity getActivity() {
        return this;
    }
}
