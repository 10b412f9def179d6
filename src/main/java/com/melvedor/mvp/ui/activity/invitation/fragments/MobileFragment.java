/*
 * Shows the invite-by-mobile screen as a RecyclerView with one placeholder row. Typed text reaches
 * the adapter through filterList, and showInviteMsg opens an SMS composer prefilled with the
 * server's invite text for the given number. The presenter is built lazily and handed to the
 * adapter, which lets the adapter's actions reach the presenter and then this view.
 */
package com.melvedor.mvp.ui.activity.invitation.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.InviteMsgBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteMsgContract;
import com.melvedor.mvp.ui.activity.invitation.model.MobileModel;
import com.melvedor.mvp.ui.activity.invitation.presenter.MobileFragmentPresenter;
import com.melvedor.mvp.ui.adapter.MobileAdapter;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class MobileFragment extends BaseMvpFragment implements InviteMsgContract.View2 {

  @BindView(R.id.mobile_rv)
  RecyclerView mobileRv;
  /**
   * MobileAdapter
   */
  private MobileAdapter mobileAdapter;
  /**
   * 微信api
   */
  private IWXAPI wxApi;
  /**
   * 规则分享
   */
  public static String ruleShare = "rule_share";

  @Override
  protected Releasable createPresenter() {
    return providePresenter();
  }

  @Override
  public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle) {
    return layoutInflater.inflate(R.layout.invite_mobile_fragment, viewGroup, false);
  }

  @Override public void init(@Nullable Bundle bundle) {
    // Taken from a static field on the application object.
    wxApi = XiaoyuApplication.iwxapi;
    initRecyclerView();
  }

  private void initRecyclerView() {
    // One placeholder entry, so the list always renders exactly one row.
    List<String> items = new ArrayList<>();
    items.add("1");
    // The presenter must already exist here; the adapter also gets the hosting activity.
    mobileAdapter = new MobileAdapter((MobileFragmentPresenter) presenter, items, mvpActivity);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    mobileRv.setLayoutManager(layoutManager);
    mobileRv.setAdapter(mobileAdapter);
  }

  protected MobileFragmentPresenter providePresenter() {
    // Created once; createPresenter and the cast above get the same instance.
    if (presenter == null) {
      presenter = new MobileFragmentPresenter(new MobileModel(), this);
    }
    return (MobileFragmentPresenter) presenter;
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

  /**
   * The mobile argument becomes the smsto: recipient, and the invite content fills sms_body before
   * the messaging app opens.
   */
  @Override public void showInviteMsg(InviteMsgBean inviteMsgBean,String  mobile) {
    String inviteMsgContent = inviteMsgBean.getInvite_msg_content();
    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
    sms_intent.putExtra("sms_body", inviteMsgContent);
    startActivity(sms_intent);
  }

  /**
   * Does nothing until init has built the adapter, and otherwise passes the text on to it.
   */
  public void filterList(String s) {
    if (mobileAdapter != null) {
      mobileAdapter.setMobileText(s);
    }
  }
}
