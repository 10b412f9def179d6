/*
 * Shows three record lists (all, earned, conversion) that share one FrameLayout, switching between
 * them by tab headers. A tap on a header reaches onClick, which calls setTabSelection; that
 * restyles the headers through changeTextAndColor, hides every existing fragment through
 * hidelFragment, then adds or shows the chosen one in a single transaction. The three fragment
 * fields are shared state: null means the fragment was never added, and initData refills them from
 * the fragment manager by tag after a restore. onResume forces tab 0 and registers a callback that
 * copies the balance figures from a fragment into the header texts.
 */
package com.melvedor.mvp.ui.activity.glodrecord.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvedor.R;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.glodrecord.contract.GlodRecordContract;
import com.melvedor.mvp.ui.activity.glodrecord.fragment.AllRecordFragment;
import com.melvedor.mvp.ui.activity.glodrecord.fragment.ConversionRecordFragment;
import com.melvedor.mvp.ui.activity.glodrecord.fragment.GetRecordFragment;
import com.melvedor.mvp.ui.activity.glodrecord.model.GlodRecordModel;
import com.melvedor.mvp.ui.activity.glodrecord.presenter.GlodRecordPresenter;
import com.melvedor.mvp.ui.activity.glodrule.GlodRuleActivity;

/**
 * Acts as the View2 side of GlodRecordContract and hands itself to GlodRecordPresenter in
 * createPresenter.
 */
public class GlodRecordActivity extends BaseMvpActivity<GlodRecordPresenter> implements GlodRecordContract.View2 {

    /**
     * Assigned by GlodRecordActivity_ViewBinding; each tab has a header text and a marker view
     * below it, and changeTextAndColor toggles both.
     */
    @BindView(R.id.all_record)
    TextView allRecord;
    @BindView(R.id.all_record_bg)
    View allRecordBg;
    @BindView(R.id.get_record)
    TextView getRecord;
    @BindView(R.id.get_record_bg)
    View getRecordBg;
    @BindView(R.id.conversion_record)
    TextView conversionRecord;
    @BindView(R.id.exchange_record_bg)
    View exchangeRecordBg;
    @BindView(R.id.glod_record_fl)
    FrameLayout glodRecordContainer;
    @BindView(R.id.ll_show)
    LinearLayout mShowMain;

    /**
     * Receives the integer balance, converted to text, from the balance callback set in onResume.
     */
    @BindView(R.id.coin_list_num)
    AppCompatTextView coinNum;

    /**
     * Receives the string value passed to the same balance callback.
     */
    @BindView(R.id.coin_list_addnum)
    AppCompatTextView grandGlod;


    // tab 0: all records
    public AllRecordFragment allRecordFragment;

    // tab 1: earned records
    public GetRecordFragment getRecordFragment;

    // tab 2: conversion records
    public ConversionRecordFragment conversionRecordFragment;

    /**
     * Set in initData; setTabSelection dereferences it, so no tab can be selected before initData
     * has run.
     */
    FragmentManager supportFragmentManager;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_glod_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mShowMain.setBackgroundResource(R.drawable.coin_list_background);
        supportFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager brings back the fragments it held, so they are
        // picked up by the same tags used in setTabSelection; this keeps the fields non-null and
        // later selections show them instead of adding duplicates.
        if (savedInstanceState != null) {
            allRecordFragment = (AllRecordFragment) supportFragmentManager.findFragmentByTag("all_record");
            getRecordFragment = (GetRecordFragment) supportFragmentManager.findFragmentByTag("get_record");
            conversionRecordFragment = (ConversionRecordFragment) supportFragmentManager.findFragmentByTag("conversion_record");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume returns the screen to tab 0, and because this runs before the checks below,
        // allRecordFragment has been created or restored by then.
        setTabSelection(0);
        // keep the header's balance texts in sync with the fragment's data
        if (allRecordFragment != null) {
            // The branches are chained with else-if, so at most one fragment gets a listener on
            // each resume.
            allRecordFragment.setListener(new AllRecordFragment.AllRecordBalanceListener() {
                @Override
                public void onBalanceChanged(String sufficentBalanced, int balance) {
                    // unbind sets the bound views to null, so a callback arriving after that would
                    // otherwise dereference null.
                    if (coinNum != null) {
                        coinNum.setText(String.valueOf(balance));
                    }

                    if (grandGlod != null) {
                        grandGlod.setText(sufficentBalanced);
                    }
                }
            });
        }else if(getRecordFragment!= null){
            getRecordFragment.setListener(new GetRecordFragment.GetRecordBalanceListener() {
                @Override
                public void onBalanceChanged(String sufficentBalanced, int balance) {
                    if (coinNum != null) {
                        coinNum.setText(String.valueOf(balance));
                    }

                    if (grandGlod != null) {
                        grandGlod.setText(sufficentBalanced);
                    }
                }
            });
        }else if(conversionRecordFragment != null){
            conversionRecordFragment.setListener(new ConversionRecordFragment.ConversionBalanceListener() {
                @Override
                public void onBalanceChanged(String sufficentBalanced, int balance) {
                    if (coinNum != null) {
                        coinNum.setText(String.valueOf(balance));
                    }

                    if (grandGlod != null) {
                        grandGlod.setText(sufficentBalanced);
                    }
                }
            });
        }

    }

    @Override
    protected GlodRecordPresenter createPresenter() {
        // The presenter is built only once, with a new model and this activity as its view; later
        // calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new GlodRecordPresenter(new GlodRecordModel(), this);
        }

        return mPresenter;
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The binding class wires these five ids to debounced listeners that all call this method,
     * which then dispatches on the view id.
     */
    @OnClick({R.id.glod_record_bar_back, R.id.all_record, R.id.get_record, R.id.conversion_record,R.id.coin_list_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.glod_record_bar_back:
                // Back closes the screen through killMyself, which calls finish.
                killMyself();
                break;

            case R.id.all_record:
                setTabSelection(0);
                break;

            case R.id.get_record:
                setTabSelection(1);
                break;

            case R.id.conversion_record:
                setTabSelection(2);
                break;

            case R.id.coin_list_info:
                // Opens GlodRuleActivity with no extras.
                Intent intent = new Intent(this, GlodRuleActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * loop the fragment with container
     *
     * @param index tag
     */
    public void setTabSelection(int index) {
        // Header styling is updated directly, outside the fragment transaction.
        changeTextAndColor(index);

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // Hiding every fragment already added before showing one leaves only the chosen one
        // visible; for an index outside 0 to 2 all are hidden, nothing is shown and
        // changeTextAndColor leaves every header unselected.
        hidelFragment(transaction);

        switch (index) {
            case 0:
                // create and add the fragment on first use, otherwise just show it
                if (allRecordFragment == null) {
                    allRecordFragment = new AllRecordFragment();
                    // The tag must match the one looked up in initData so this fragment can be
                    // found again after a restore.
                    transaction.add(R.id.glod_record_fl, allRecordFragment, "all_record");
                } else {
                    transaction.show(allRecordFragment);
                }
                break;
            case 1:
                if (getRecordFragment == null) {
                    getRecordFragment = new GetRecordFragment();
                    transaction.add(R.id.glod_record_fl, getRecordFragment, "get_record");
                } else {
                    transaction.show(getRecordFragment);
                }
                break;
            case 2:
                if (conversionRecordFragment == null) {
                    conversionRecordFragment = new ConversionRecordFragment();
                    transaction.add(R.id.glod_record_fl, conversionRecordFragment, "conversion_record");
                } else {
                    transaction.show(conversionRecordFragment);
                }
                break;
        }

        // Lets the switch commit even after the activity state has been saved, at the cost that
        // this change may be missing if the activity is later restored from that saved state.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Queues a hide for each fragment created so far; null fields are skipped because those
     * fragments were never added.
     */
    private void hidelFragment(FragmentTransaction transaction) {
        if (allRecordFragment != null) {
            transaction.hide(allRecordFragment);
        }
        if (getRecordFragment != null) {
            transaction.hide(getRecordFragment);
        }
        if (conversionRecordFragment != null) {
            transaction.hide(conversionRecordFragment);
        }
    }

    /**
     * switch textview text and color
     *
     * @param index
     */
    public void changeTextAndColor(int index) {
        // All three headers are first reset to the unselected colour, normal weight and hidden
        // marker, so the switch only has to mark one; for index 1, all-records and conversion stay
        // unselected while the earned header turns bold with its marker visible.
        allRecord.setTextColor(Color.parseColor("#646464"));
        allRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        allRecordBg.setVisibility(View.INVISIBLE);
        getRecord.setTextColor(Color.parseColor("#646464"));
        getRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getRecordBg.setVisibility(View.INVISIBLE);
        conversionRecord.setTextColor(Color.parseColor("#646464"));
        conversionRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        exchangeRecordBg.setVisibility(View.INVISIBLE);

        switch (index) {
            case 0:
                allRecord.setTextColor(Color.parseColor("#333333"));
                allRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                allRecordBg.setVisibility(View.VISIBLE);
                break;

            case 1:
                getRecord.setTextColor(Color.parseColor("#333333"));
                getRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                getRecordBg.setVisibility(View.VISIBLE);
                break;

            case 2:
                conversionRecord.setTextColor(Color.parseColor("#333333"));
                conversionRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                exchangeRecordBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @return GlodRecordActivity
     */
    @Override
    public Activity getActivity() {
        // Returns this activity to satisfy the MvpView contract.
        return this;
    }
}
