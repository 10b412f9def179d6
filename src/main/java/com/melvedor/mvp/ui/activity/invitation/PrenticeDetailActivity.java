/*
 * Lists prentice detail rows in a RecyclerView and shows an empty-state image when no list
 * arrives. initData reads the share URL extra and the application's static iwxapi handle, builds
 * the adapter around listBeans, then asks the presenter for data. prenticeDetailData receives the
 * result, switches visibility, and hands the URL and rows to the adapter.
 */
package com.melvedor.mvp.ui.activity.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.PrenticeDetailBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.invitation.contract.PrenticeDetailContract;
import com.melvedor.mvp.ui.activity.invitation.model.PrenticeDetailModel;
import com.melvedor.mvp.ui.activity.invitation.presenter.PrenticeDetailPresenter;
import com.melvedor.mvp.ui.adapter.PrenticeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrenticeDetailActivity extends BaseMvpActivity<PrenticeDetailPresenter> implements PrenticeDetailContract.View2 {
    /**
     * Intent extra key for the share URL; shareUrl is null when the extra is missing.
     */
    public static String SHARE_URL = "share_url";
    private IWXAPI api;

    @BindView(R.id.news_data_empty)
    ImageView newsEmpty;
    private PrenticeAdapter prenticeAdapter;

    @BindView(R.id.prentice_rv)
    RecyclerView prenticeRv;
    private String shareUrl;
    /**
     * Empty starting list handed to the adapter in initAdapter.
     */
    private List<PrenticeDetailBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public void initData(@Nullable Bundle bundle) {
        this.api = XiaoyuApplication.iwxapi;
        this.shareUrl = getIntent().getStringExtra(SHARE_URL);
        // The adapter is built before the load request, so prenticeDetailData always finds it.
        initAdapter();
        this.mPresenter.loadPrenticeDetail(null);
    }

    private void initAdapter() {
        // Besides the rows, the adapter receives the presenter and the IWXAPI handle.
        this.prenticeAdapter = new PrenticeAdapter(this.listBeans, this.mPresenter, this.api);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        this.prenticeRv.setLayoutManager(linearLayoutManager);
        this.prenticeRv.setAdapter(this.prenticeAdapter);
    }

    public void showMessage(@NonNull String str) {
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
    protected PrenticeDetailPresenter createPresenter() {
        // Creates the presenter once; initData and initAdapter both use it, so it must exist
        // before they run.
        if (this.mPresenter == null) {
            this.mPresenter = new PrenticeDetailPresenter(new PrenticeDetailModel(), this);
        }
        return this.mPresenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.prentice_detail_activity;
    }

    @Override
    public void prenticeDetailData(List<PrenticeDetailBean.ListBean> list) {
        // Empties the list the adapter was built with before the new data is handed over.
        if (this.listBeans.size() > 0) {
            this.listBeans.clear();
        }
        // Only a null list shows the empty image; an empty but non-null list keeps the
        // RecyclerView visible with no rows.
        if (list == null) {
            this.newsEmpty.setVisibility(View.VISIBLE);
            this.prenticeRv.setVisibility(View.GONE);
        } else {
            this.newsEmpty.setVisibility(View.GONE);
            this.prenticeRv.setVisibility(View.VISIBLE);
        }
        // The URL is set before setNewData, so it is already on the adapter when the new rows
        // arrive.
        this.prenticeAdapter.setShareUrl(this.shareUrl);
        this.prenticeAdapter.setNewData(list);
    }

    @OnClick({R.id.back})
    public void click(View view) {
        if (view.getId() == R.id.back) {
            killMyself();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
