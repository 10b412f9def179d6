/*
 * Lists invite-progress entries. init builds the list, then asks the presenter for progress data
 * with a null page index. When showPrenticeProgress gets a non-empty invite list, it hides the
 * empty image and replaces the adapter's rows. The adapter shares the presenter and the
 * application's WeChat API object, and the presenter is created lazily, so every caller uses one
 * instance.
 */
package com.melvedor.mvp.ui.activity.invitation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.InvitePrnticeProgressBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.invitation.contract.PrenticeProgressContract;
import com.melvedor.mvp.ui.activity.invitation.model.PrenticeModel;
import com.melvedor.mvp.ui.activity.invitation.presenter.PrenticePresenter;
import com.melvedor.mvp.ui.adapter.PrenticeProgressAdapter;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.mvp.ui.widget.DividerItemDecoration;
import com.melvedor.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class PrenticeFragment extends BaseMvpFragment implements PrenticeProgressContract.View2 {

  @BindView(R.id.prentice_rv)
  RecyclerView prenticeRv;
  @BindView(R.id.news_data_empty)
  ImageView news_data_empty;

  /**
   * Built over inviteList, whose rows setNewData later replaces with the server list.
   */
  private PrenticeProgressAdapter progressAdapter;
  /**
   * 徒弟进度集合
   */
  private List<InvitePrnticeProgressBean.InviteListBean> inviteList = new ArrayList<>();
  /**
   * 微信api
   */
  private IWXAPI wxApi;

  @Override
  protected Releasable createPresenter() {
    return providePresenter();
  }

  @Override
  public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle) {
    AnalyticsEvents.onEvent("prentice_enter");
    return layoutInflater.inflate(R.layout.prentice_progress_fragment, viewGroup, false);
  }

  @Override public void init(@Nullable Bundle bundle) {
    // Must be set before initRecyclerView, which hands it to the adapter.
    wxApi = XiaoyuApplication.iwxapi;
    initRecyclerView();
    ((PrenticePresenter) presenter).loadPrenticeProgress(null);
  }

  /**
   * 初始化RecyclerView
   */
  private void initRecyclerView() {
    // The presenter and wxApi have to exist before this runs.
    progressAdapter =
        new PrenticeProgressAdapter(inviteList, ((PrenticePresenter) presenter), wxApi);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Adds a divider drawn with the divider_mileage drawable.
    prenticeRv.addItemDecoration(new DividerItemDecoration(getContext(), 1,
        R.drawable.divider_mileage));
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    prenticeRv.setLayoutManager(layoutManager);
    prenticeRv.setAdapter(progressAdapter);
  }

  protected PrenticePresenter providePresenter() {
    // Created once, on first call. Later calls return the same presenter.
    if (presenter == null) {
      presenter = new PrenticePresenter(new PrenticeModel(), this);
    }
    return (PrenticePresenter) presenter;
  }

  /**
   * Loading, navigation and close callbacks do nothing here.
   */
  @Override public void hideLoading() {

  }

  @Override public void showLoading() {

  }

  @Override public void launchActivity(@NonNull Intent intent) {

  }

  @Override public void killMyself() {

  }

  @Override public void showPrenticeProgress(InvitePrnticeProgressBean prnticeProgress) {
    // An empty list changes nothing: the empty image stays as it is, and so do any rows already
    // shown.
    if (prnticeProgress.getInvite_list().size() > 0) {
      news_data_empty.setVisibility(View.GONE);
      if (progressAdapter != null) {
        // Replaces the rows with the server list rather than appending to them.
        progressAdapter.setNewData(prnticeProgress.getInvite_list());
      }
    }

  }
}
