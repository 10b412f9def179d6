/*
 * Shows a short video's H5 page in a WebView and runs a countdown ring that can earn a logged-in
 * user an award. initData reads MediaInfo from the "feeds_video" entry of the intent's
 * "feeds_video_bundle", keeps its duration, video id and page URL, and asks the presenter for the
 * video detail only when the user is logged in. The view callbacks starProgressBar,
 * hideProgressView and showAwardDialog show the ring, hide it and show the award dialog. countDown
 * reads the bean that starProgressBar stores, so for a logged-in user that call must come first.
 * onDestroy stops the timer and tears down the WebView.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.FeedVideoBean;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.FeedVideoContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.jsbridge.FeedsVideoJsBridge;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model.FeedVideoModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter.FeedVideoPresenterImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewsedAwardDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.shopping.view.RoundProgressBar;
import com.draralio.sdk.entity.MediaInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class FeedsVideoDetailActivity extends BaseMvpActivity<FeedVideoPresenterImpl> implements FeedVideoContract.FeedVideoView {
    @BindView(R.id.feedsvideo_back)
    View mBack;
    @BindView(R.id.feedsvideo_title)
    AppCompatTextView mTitle;
    @BindView(R.id.feedsvideo_webview)
    WebView mWebView;
    @BindView(R.id.feedsvideo_coupon_progress_view)
    View mProgressView;
    @BindView(R.id.feedsvideo_coupon_progress)
    RoundProgressBar mRb;

    private WebSettings mSettings;
    private NewsedAwardDialog mCouponDialog;
    private FeedVideoBean mBean;
    private long mDurationTime;
    private String mWebUrl;
    private String mVid;
    /**
     * Set to false after the first award request, so later ticks of the same countDown do not
     * repeat it.
     */
    private boolean mIsFull = true;
    private Disposable mDisposable;
    /**
     * Progress carried from one tick to the next, read back from the ring after each step.
     */
    private int currentProgress = 0;

    @Override
    protected FeedVideoPresenterImpl createPresenter() {
        if (mPresenter == null) {
            mPresenter = new FeedVideoPresenterImpl(new FeedVideoModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedvideo_layout;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("feeds_video_bundle");
        // The bundle and its feeds_video entry must be present, because the MediaInfo supplies the
        // duration, the video id and the page URL loaded below.
        MediaInfo mMediaInfo = (MediaInfo) bundle.getSerializable("feeds_video");
        mDurationTime = mMediaInfo.getDuration();
        mVid = mMediaInfo.getVideo_id();
        mWebUrl = mMediaInfo.getH5_url();
        if (UserSession.isLoggedIn()) {
            mPresenter.getFeedVideoDetail(mVid);
        }
        initWebSetting();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedsVideoDetailActivity.this.finish();
            }
        });
    }

    private void initWebSetting() {
        mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setLoadsImagesAutomatically(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, so older devices skip it;
        // turning it off lets the page start video without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The page opens under the host rule of UrlWebViewClient, and FeedsVideoJsBridge is
        // exposed to page script under the name YlJsBridge.
        mWebView.loadUrl(mWebUrl);
        mWebView.setWebViewClient(new UrlWebViewClient());
        mWebView.setWebChromeClient(new TitleChromeClient());
        mWebView.addJavascriptInterface(new FeedsVideoJsBridge(this, mWebView), "YlJsBridge");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void starProgressBar(FeedVideoBean bean) {
        // Stores the bean that countDown checks for has_award and sets the ring to a 0 to 100
        // scale with 2-second animations.
        mBean = bean;
        mProgressView.setVisibility(View.VISIBLE);
        mRb.setMaxProgress(100);
        mRb.setAnimationDuration(2000L);

    }

    public void fullProgress() {
        mRb.setCurrentProgress(100);
    }

    @Override
    public void hideProgressView() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showAwardDialog(final NewsAwardBean bean) {
        // The ad button opens the banner link as a web page, close dismisses the dialog, and the
        // coupon button starts MainActivity with to_main_tager 2 before dismissing.
        mCouponDialog = new NewsedAwardDialog(this, bean);
        mCouponDialog.adJumpClick(new NewsedAwardDialog.AdJumpListener() {
            @Override
            public void onAdJump() {
                AnalyticsEvents.onEvent("click_btn_about_splitcoupon_from_news");
                CommonUtils.openWebPage(FeedsVideoDetailActivity.this, new
                        WebPageParams(bean.getAdv_banner().getLink(), true, false, false, false));
            }
        });
        mCouponDialog.setCloseCallBack(new NewsedAwardDialog.CloseListener() {
            @Override
            public void onClose() {
                mCouponDialog.dismiss();
            }
        });
        mCouponDialog.setCouponJump(new NewsedAwardDialog.CouponJumpListener() {
            @Override
            public void onCouponJump() {
                Intent intent = new Intent(FeedsVideoDetailActivity.this, MainActivity.class);
                intent.putExtra("to_main_tager", 2);
                startActivity(intent);
                mCouponDialog.dismiss();
            }
        });
        mCouponDialog.show();
    }

    public void countDown() {
        // A logged-out user, or a has_award other than 0, hides the ring and starts no timer;
        // mBean must already be set by starProgressBar at this point.
        if (!UserSession.isLoggedIn()||mBean.getHas_award()!=0) {
            mProgressView.setVisibility(View.GONE);
        } else {
            // 5% per second, the award is requested once the bar is full
            mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(30)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The ring is nulled once bindings are cleared, so a late tick does nothing.
                    if (mRb == null)
                        return;
                    mRb.setCurrentProgress(currentProgress + 5);
                    currentProgress = mRb.getCurrentProgress();
                    // When the ring reports 100, the award is requested, mIsFull blocks any
                    // repeat, and the subscription is disposed so no more ticks arrive.
                    if (currentProgress >= 100 && mIsFull) {
                        mPresenter.getFeedVideoAward(mVid);
                        mIsFull = false;
                        mDisposable.dispose();
                    }
                }
            });
        }
    }

    public void setmDisposable() {
        // Does nothing when no timer was started or it is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps ticks from touching views after destruction; the WebView's
        // cache is then cleared, and the view is destroyed and dropped.
        setmDisposable();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTitle != null) {
                // Falls back to a fixed label when the page title is empty; mTitle is checked
                // first because unbind nulls it.
                mTitle.setText(TextUtils.isEmpty(title) ? "短视频" : title);
            }
        }
    }

    class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the same host as the starting page load in this WebView. Any other URL,
            // including one with no host, goes to an ACTION_VIEW intent, and nothing happens when
            // no app can handle it. Returning true stops the WebView from loading the URL itself.
            String host = Uri.parse(url).getHost();
            if (host != null && host.equals(Uri.parse(mWebUrl).getHost())) {
                mWebView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return true;
        }
    }
}
