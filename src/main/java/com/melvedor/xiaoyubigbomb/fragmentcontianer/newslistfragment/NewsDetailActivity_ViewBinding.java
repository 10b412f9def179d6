/*
 * Fills the activity's view fields by id from the inflated layout, and clears them again. The
 * constructor looks up each id under source and assigns the matching field; each lookup throws if
 * the view is missing or of the wrong type. unbind must run only once after binding: it drops the
 * target, then nulls every bound field, and a second call throws IllegalStateException.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.shopping.view.RoundProgressBar;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // The description string goes into the exception thrown when the id is absent, so a layout
    // change names the field that broke.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.news_detail_back, "field 'mBack'", AppCompatImageView.class);
    // mTextStyle, mNoticeView and mProgressView are declared as View, so they use the lookup
    // without a type check.
    target.mTextStyle = Utils.findRequiredView(source, R.id.title_point, "field 'mTextStyle'");
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.news_scroller, "field 'mScroller'", NestedScrollView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mRecommenList = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRecommenList'", RecyclerView.class);
    target.mNoticeView = Utils.findRequiredView(source, R.id.news_notice_view, "field 'mNoticeView'");
    target.mCloseNotice = Utils.findRequiredViewAsType(source, R.id.news_close_notice, "field 'mCloseNotice'", AppCompatImageView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.news_detail_coupon_progress_view, "field 'mProgressView'");
    target.mCoupomProgress = Utils.findRequiredViewAsType(source, R.id.news_detail_coupon_progress, "field 'mCoupomProgress'", RoundProgressBar.class);
    target.mShareBannr = Utils.findRequiredViewAsType(source, R.id.share_banner, "field 'mShareBannr'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.mBack = null;
    target.mTextStyle = null;
    target.mScroller = null;
    target.mWebView = null;
    target.mRecommenList = null;
    target.mNoticeView = null;
    target.mCloseNotice = null;
    target.mProgressView = null;
    target.mCoupomProgress = null;
    target.mShareBannr = null;
  }
}
