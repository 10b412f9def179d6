/*
 * Connects each view field of a UsercenterFragment to a view found by id inside a source view, and
 * later clears those fields. The constructor looks up every id through ButterKnife's Utils, which
 * throws an IllegalStateException naming the field when an id is not found, or, for typed lookups,
 * when the view has another class. The fragment fields are assigned directly, so none of them can
 * be private in the fragment. unbind works once per instance: it drops the stored target first, so
 * a second call sees null and throws.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One binder per fragment instance; the fragment keeps it as an Unbinder and calls unbind when its
 * views go away.
 */
public class UsercenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private UsercenterFragment target;

  /**
   * source must be a view whose tree holds every id below; a single missing id makes the
   * constructor throw, leaving the fields set before it filled and the rest untouched.
   */
  @UiThread
  public UsercenterFragment_ViewBinding(UsercenterFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message; the class argument makes the lookup cast
    // the found view and fail if it is of another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.uc_fragment_name, "field 'mName'", AppCompatTextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.uc_fragment_id, "field 'mUserId'", AppCompatTextView.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.uc_fragment_setting, "field 'mSettingBtn'", AppCompatImageView.class);
    target.mCoinText = Utils.findRequiredViewAsType(source, R.id.uc_fragment_coin, "field 'mCoinText'", AppCompatTextView.class);
    target.mCoinAllText = Utils.findRequiredViewAsType(source, R.id.uc_fragment_coin_total, "field 'mCoinAllText'", AppCompatTextView.class);
    target.mBalanceNum = Utils.findRequiredViewAsType(source, R.id.uc_fragment_balance_num, "field 'mBalanceNum'", AppCompatTextView.class);
    target.mGetBalanceBtn = Utils.findRequiredViewAsType(source, R.id.uc_fragment_get_money_btn, "field 'mGetBalanceBtn'", AppCompatTextView.class);
    // Untyped lookups return a plain View, so these fields are used only through View methods
    // unless the fragment casts them.
    target.mUsedHistoryView = Utils.findRequiredView(source, R.id.uc_fragment_used_history, "field 'mUsedHistoryView'");
    target.mFreeDraw = Utils.findRequiredView(source, R.id.uc_fragment_free_draw, "field 'mFreeDraw'");
    target.mNewNoticeView = Utils.findRequiredView(source, R.id.uc_fragment_news_notice_view, "field 'mNewNoticeView'");
    target.mBussinessView = Utils.findRequiredView(source, R.id.uc_fragment_bussiness_partner_view, "field 'mBussinessView'");
    target.mAvarImage = Utils.findRequiredViewAsType(source, R.id.uc_fragment_aver, "field 'mAvarImage'", CircleImageView.class);
    target.mNameLoginView = Utils.findRequiredView(source, R.id.uc_fragment_nick_view_login, "field 'mNameLoginView'");
    target.mNameNoLoginView = Utils.findRequiredViewAsType(source, R.id.uc_fragment_nick_view_no_login, "field 'mNameNoLoginView'", AppCompatTextView.class);
    // The pull-to-refresh layout is looked up like any other view, so it must also sit inside
    // source.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.uc_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mServicerView = Utils.findRequiredView(source, R.id.uc_fragment_servicer, "field 'mServicerView'");
    target.mFreeDrawImg = Utils.findRequiredViewAsType(source, R.id.uc_fragment_free_draw_img, "field 'mFreeDrawImg'", AppCompatImageView.class);
    target.mSignView = Utils.findRequiredView(source, R.id.uc_fragment_sign, "field 'mSignView'");
    target.mShoppingView = Utils.findRequiredView(source, R.id.uc_fragment_shopping, "field 'mShoppingView'");
    // Ids from here on lack the uc_fragment prefix but are still searched in the same source tree.
    target.mSignIcon = Utils.findRequiredViewAsType(source, R.id.sign_small_icon, "field 'mSignIcon'", AppCompatTextView.class);
    target.mDrwaIcon = Utils.findRequiredViewAsType(source, R.id.draw_small_icon, "field 'mDrwaIcon'", AppCompatTextView.class);
    target.mAccountList = Utils.findRequiredView(source, R.id.uc_fragment_account_list, "field 'mAccountList'");
    target.mCoinAddList = Utils.findRequiredView(source, R.id.uc_fragment_coin_add, "field 'mCoinAddList'");
    target.mCoinList = Utils.findRequiredView(source, R.id.uc_fragment_coin_list, "field 'mCoinList'");
    target.mCommenInviteBtn = Utils.findRequiredView(source, R.id.uc_fragment_commen_invite, "field 'mCommenInviteBtn'");
    target.mInviteBtn = Utils.findRequiredView(source, R.id.uc_fragment_invite, "field 'mInviteBtn'");
    // Found as a plain View, while its close icon below is typed as AppCompatImageView.
    target.mNoticeView = Utils.findRequiredView(source, R.id.notice_view, "field 'mNoticeView'");
    target.mCloseIcon = Utils.findRequiredViewAsType(source, R.id.notice_close_icon, "field 'mCloseIcon'", AppCompatImageView.class);
    target.mExchangeCoin = Utils.findRequiredViewAsType(source, R.id.exchange_coin, "field 'mExchangeCoin'", AppCompatTextView.class);
    target.mExchangeMoney = Utils.findRequiredViewAsType(source, R.id.exchange_money, "field 'mExchangeMoney'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsercenterFragment target = this.target;
    // Guards against a second unbind, or an unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later line failed the binder would still count as
    // unbound.
    this.target = null;

    // Dropping every reference lets the fragment outlive its view tree without holding on to the
    // old views; any later access to these fields yields null.
    target.mName = null;
    target.mUserId = null;
    target.mSettingBtn = null;
    target.mCoinText = null;
    target.mCoinAllText = null;
    target.mBalanceNum = null;
    target.mGetBalanceBtn = null;
    target.mUsedHistoryView = null;
    target.mFreeDraw = null;
    target.mNewNoticeView = null;
    target.mBussinessView = null;
    target.mAvarImage = null;
    target.mNameLoginView = null;
    target.mNameNoLoginView = null;
    target.mRefresh = null;
    target.mServicerView = null;
    target.mFreeDrawImg = null;
    target.mSignView = null;
    target.mShoppingView = null;
    target.mSignIcon = null;
    target.mDrwaIcon = null;
    target.mAccountList = null;
    target.mCoinAddList = null;
    target.mCoinList = null;
    target.mCommenInviteBtn = null;
    target.mInviteBtn = null;
    target.mNoticeView = null;
    target.mCloseIcon = null;
    target.mExchangeCoin = null;
    target.mExchangeMoney = null;
  }
}
