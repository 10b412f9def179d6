/*
 * Shows one news article in a WebView, with a related-news list, one native ad placed in that
 * list, and a reward ring driven by scrolling that earns a coupon. initData reads the article id,
 * URL, title and channel from the intent, asks the presenter for detail data and starts the page
 * load. The presenter answers through getDetailDate, showCouponDialog and shareCount. The ring
 * appears once both the finished page and the detail bean are present, whichever comes second, and
 * only for a logged-in user still under the reward limit. Throttled touch releases post a delayed
 * message; its handler raises the ring per changed scroll offset and requests the award once the
 * ring is full. onDestroy releases the ads, the WebView and any pending ring message.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.model.NewsRecommdBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.UserSession;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter.NewsListAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsDetailContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model.NewsDetailModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter.NewsDetailPresenterImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewsGuideDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewsedAwardDialog;
import com.melvedor.xiaoyubigbomb.invitefriend.view.ShareDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.TextStyleDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.shopping.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's view, the ad SDK's listener and the related-list click listener, so all
 * of those callbacks act on this activity's fields.
 */
public class NewsDetailActivity extends BaseMvpActivity<NewsDetailPresenterImpl> implements View.OnClickListener, NativeExpressAD.NativeExpressADListener,
        NewsListAdapter.OnItemClickListener, NewsDetailContract.NewsDetailView {
    /**
     * Adapter items rebuilt on each ad load: the related news with the ad view inserted.
     */
    private List<Object> intentList = new ArrayList<>();
    @BindView(R.id.news_detail_back)
    AppCompatImageView mBack;
    @BindView(R.id.title_point) //字体样式大小
    View mTextStyle;
    private WebSettings mSettings;
    @BindView(R.id.news_scroller)
    NestedScrollView mScroller;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.recommend_list)
    RecyclerView mRecommenList;
    private NewsListAdapter mAdapter;
    // 广告
    public static final String APPID = "1107865465";
    /**
     * Both ids are passed to NativeExpressAD in initNativeExpressAD.
     */
    public static final String ADID = "8080950752667694";
    private NativeExpressAD mADManager;
    /**
     * Every ad view loaded so far, kept so onDestroy can destroy each one.
     */
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Minimum gap in milliseconds between touch releases that may advance the ring.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Scroll offset at the last handled step; a release with no scroll change since then does not
     * advance the ring.
     */
    private int lastY = -1;
    /**
     * Cleared once the ring fills and the award is requested, after which touches post no more
     * steps.
     */
    private boolean mFullCicle = true;
    // Set by the first finished page load; later loads neither reset the ring nor report again.
    private boolean mPageFinished = false;
    private List<NewsRecommdBean.RelatedNewsBean> mNewsList;
    private long lastClickTime = 0;
    private long currentTime = 0;
    // 达到奖励上限的通知
    @BindView(R.id.news_notice_view)
    View mNoticeView;
    @BindView(R.id.news_close_notice)
    AppCompatImageView mCloseNotice;
    @BindView(R.id.news_detail_coupon_progress_view)
    View mProgressView; // 卡券进度
    @BindView(R.id.news_detail_coupon_progress)
    RoundProgressBar mCoupomProgress;
    private NewsedAwardDialog mCouponDialog;
    @BindView(R.id.share_banner)
    AppCompatTextView mShareBannr;
    private String newsUrl;
    private String newsId;
    private String newsTitle;
    private String newsChaid;
    private IWXAPI api;
    /**
     * Last progress written to the ring. The initial 30 only lets the first step pass the
     * below-100 test; each step recomputes it from the ring's own reading.
     */
    private int mCurrentProgress = 30;
    private NewsRecommdBean mBean;
    private ShareDialog mShareDialog;
    /**
     * Share count from the presenter; at 10 or more, shares still go out but no share award is
     * requested.
     */
    private int mShareCount;
    /**
     * Preference key read with a default of true, so the guide shows until the user confirms it.
     */
    public static final String IS_NEWS_USER = "is_new";
    private NewsGuideDialog mGuideDialog;
    /**
     * Text size level handed to the style dialog: 1 smaller, 2 normal, 3 larger.
     */
    private int mTextSize = 2;
    private TextStyleDialog mStyleDialog;

    @Override
    protected NewsDetailPresenterImpl createPresenter() {
        // Created on the first call and reused on later ones.
        if (mPresenter == null) {
            mPresenter = new NewsDetailPresenterImpl(new NewsDetailModelImpl(), this);
        }
        return mPresenter;
    }


    public void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        // This activity receives the load and render callbacks; onADLoaded runs when the requested
        // ad arrives.
        mADManager = new NativeExpressAD(this, adSize, APPID, ADID, this);
        mADManager.loadAD(1); // 请求广告条数为1条
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_news_detail_new;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        newsId = intent.getStringExtra("news_id");
        newsUrl = intent.getStringExtra("news_url");
        newsTitle = intent.getStringExtra("news_title");
        newsChaid = intent.getStringExtra("news_chaid");
        api = XiaoyuApplication.iwxapi;

        showLoading(); // 加载旋转菊花
        // news_id must hold a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on null or other text.
        mPresenter.getNewsDetail(Integer.valueOf(newsId)); // 获取新闻详情数据

        // WebView加载web资源
        initWebSetting();
        mWebView.loadUrl(newsUrl); // 加载网页
        // loadUrl only starts the load, so a client set right after it still receives
        // onPageFinished.
        mWebView.setWebViewClient(new NewsWebViewClient());

        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecommenList.setLayoutManager(layoutManager);

        //设置监听器
        initLintener();
    }

    private void initWebSetting() {

        mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);

        // 设置此属性，可任意比例缩放
        mSettings.setUseWideViewPort(true);
        // 当加载的网页需要重新计算页面宽度时会重新计算页面宽度
        mSettings.setLoadWithOverviewMode(true);

        // 设置此属性，可以让webview可以访问文件数据  设置文件可访问
        mSettings.setAllowFileAccess(true);

        // 支持缩放
        mSettings.setSupportZoom(true);

        // 单列布局
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mSettings.setLoadsImagesAutomatically(true);

        // 不使用缓存
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 配置阻塞
        mSettings.setBlockNetworkLoads(false);
        mSettings.setBlockNetworkImage(false);

        // 设置 DOM storage API
        mSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check; it lets the page
        // load HTTP resources from an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    /**
     * On the first finished page load, shows the reward ring and, for a logged-in user, reports the
     * article as opened. The page load and the detail request run independently. The ring appears
     * here only if mBean has already arrived; otherwise getDetailDate shows it.
     */
    class NewsWebViewClient extends WebViewClient {
        // 页面加载完成后调用
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mPageFinished) {
                return;
            }
            mPageFinished = true;
            showProgressBar(); // 加载进度条动画
            //上传打开新闻的请求
            if (UserSession.isLoggedIn() && mPresenter != null) {
                // newsId was already parsed in initData, so this conversion succeeds here too.
                mPresenter.openNews(Integer.valueOf(newsId), newsTitle, newsChaid);
            }

        }

    }

    private void initLintener() {
        mBack.setOnClickListener(this);
        mShareBannr.setOnClickListener(this);
        mTextStyle.setOnClickListener(this);
        mCloseNotice.setOnClickListener(this);
        mProgressView.setOnClickListener(this);
        // Counts only finger releases, at most one per MIN_CLICK_DELAY_TIME: a release 2 s after
        // the last accepted one is ignored, one 3.5 s after is accepted.
        mScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        // showProgressBar starts the ring at 25, so a lower reading means it has
                        // not started and the release does nothing.
                        if (mCoupomProgress.getCurrentProgress() < 25) {

                        } else if (mCurrentProgress <= 100 && mFullCicle) {
                            mHandler.sendEmptyMessageDelayed(1, 100);
                        }
                    }
                }
                // Returning false leaves the event to NestedScrollView, so scrolling keeps
                // working.
                return false;
            }
        });
    }

    /**
     * Created on the main thread during field setup, so its messages run there and may touch
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    int y = mScroller.getScrollY();
                    // A step counts only if the offset moved since the last step, so tapping
                    // without scrolling earns nothing.
                    if (y != lastY) {
                        lastY = y;
                        if (mCurrentProgress < 100) {
                            // Trace with the ring reading 25: successive steps give 40, 55, 70,
                            // 85, 100; the next step, with mCurrentProgress at 100, takes the
                            // award branch.
                            mCurrentProgress = mCoupomProgress.getCurrentProgress() + 15;
                            mCoupomProgress.setCurrentProgress(mCurrentProgress);
                        } else { // 进度已满，领取卡券奖励
                            // Clearing mFullCicle stops the touch listener from posting again, and
                            // removeMessages drops any step still queued.
                            mFullCicle = false;
                            mPresenter.getNewsAward(Integer.parseInt(newsId));
                            mHandler.removeMessages(1);
                        }
                    }
                    break;
            }
        }
    };

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void getDetailDate(NewsRecommdBean bean) {
        // Keeps the bean for showProgressBar and the list for onADLoaded, which inserts the ad
        // into it.
        mBean = bean;
        mNewsList = bean.getRelated_news();
        mAdapter = new NewsListAdapter(mNewsList);
        // 设置适配器
        mRecommenList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // 请求广告
        initNativeExpressAD();
        // At or over the limit the notice is shown, and showProgressBar will then leave the ring
        // hidden.
        if (bean.getReward_nums() >= bean.getLimit_nums()) {
            mNoticeView.setVisibility(View.VISIBLE);
            AnalyticsEvents.onEvent("show_upper_view_about_newspage");
        }
        // Covers a page that finished before this bean arrived.
        if (mPageFinished) {
            showProgressBar();
        }

        // 如果是新手引导。显示dialog
        if (SpStore.getInstance(this).getBoolean(IS_NEWS_USER, true)) {
            newsGuideDialog();
        }
    }

    @Override
    public int shareCount(int count) {
        // Read by the share listeners to decide whether to request a share award.
        mShareCount = count;
        return count;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_detail_back: // 返回键
                this.finish();
                break;
            case R.id.news_close_notice: // 点击通知的关闭按钮
                mNoticeView.setVisibility(View.GONE);
                break;

            case R.id.news_detail_coupon_progress_view: // 完成的卡券进度，悬浮框那里点击
                AnalyticsEvents.onEvent("click_progress_about_news");
                break;
            case R.id.share_banner: // 点击分享
                // Sharing needs a logged-in user; the click is logged either way.
                if (UserSession.isLoggedIn()) {
                    shareDialogShow();
                } else {
                    ToastUtil.showToast("您还没有登录");
                }
                AnalyticsEvents.onEvent("click_share_btn_about_news");
                break;


            case R.id.title_point: // 点击改变字体大小和样式
                // Passes the current level so the dialog gets the last choice.
                changeTextSize(mTextSize);
                AnalyticsEvents.onEvent("click_btn_about_moreinfo_from_news");
                break;


            default:
                break;
        }

    }


    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Rebuilt from scratch on each load. Example: news [A, B, C] gives [A, ad, B, C]; an empty
        // news list gives [ad]; a null list leaves it empty.
        intentList.clear(); // 先清空
        if (mNewsList != null) {
            // 如果有新闻,广告插入到第一条新闻之后
            if (mNewsList.size() > 0) {
                intentList.addAll(mNewsList);
                intentList.add(1, list.get(0));
            }
            // 否则没有新闻数据。直接展示广告
            else {
                intentList.add(0, list.get(0));
            }
        }
        mAdViewList.addAll(list); // 为了页面销毁时销毁广告。回收资源
        mAdapter.replaceItems(intentList);
    }


    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // 不用做处理
    }


    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AnalyticsEvents.onEvent("click_ad_item_below_newspage");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (mAdapter != null) {
            mAdapter.removeAdView(nativeExpressADView); // 移除广告
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // 不用做处理
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }
    //点击子项目监听

    @Override
    public void OnClick(NewsRecommdBean.RelatedNewsBean newsBean) {
        AnalyticsEvents.onEvent("click_news_item_below_newspage");
        // Opens a new instance of this activity for the tapped item, with the same extras initData
        // reads.
        Intent newsIntent = new Intent(this, NewsDetailActivity.class);
        newsIntent.putExtra("news_id", newsBean.getNid());
        newsIntent.putExtra("news_url", newsBean.getH5url());
        newsIntent.putExtra("news_chaid", newsBean.getChaid());
        newsIntent.putExtra("news_title", newsBean.getTitle());
        startActivity(newsIntent);
    }


    @Override
    public void showCouponDialog(NewsAwardBean award) {
        AnalyticsEvents.onEvent("show_dialog_about_news_reward");
        // The ring view is hidden once the award dialog appears.
        mProgressView.setVisibility(View.GONE);
        mCouponDialog = new NewsedAwardDialog(this, award);
        // 点击广告Banner跳转
        mCouponDialog.adJumpClick(new NewsedAwardDialog.AdJumpListener() {
            @Override
            public void onAdJump() {
                AnalyticsEvents.onEvent("click_btn_about_splitcoupon_from_news");
                CommonUtils.openWebPage(NewsDetailActivity.this, new WebPageParams(award.getAdv_banner().getLink(), true, false, false, false));
            }
        });

        // 关闭弹窗的回调
        mCouponDialog.setCloseCallBack(new NewsedAwardDialog.CloseListener() {
            @Override
            public void onClose() {
                mCouponDialog.dismiss();
            }
        });

        // 点击跳转到主页面
        mCouponDialog.setCouponJump(new NewsedAwardDialog.CouponJumpListener() {
            @Override
            public void onCouponJump() {
                Intent intent = new Intent(NewsDetailActivity.this, MainActivity.class);
                intent.putExtra("to_main_tager", 2);
                startActivity(intent);
                mCouponDialog.dismiss();
            }
        });

        mCouponDialog.show();
    }

    public void showProgressBar() {
        // Needs both a logged-in user and the detail bean; called from onPageFinished and
        // getDetailDate, so whichever runs second shows the ring.
        if (UserSession.isLoggedIn() && mBean != null) {

            // Shown only while rewards are below the limit and this article has no award yet.
            if (mBean.getReward_nums() < mBean.getLimit_nums() && mBean.getHas_award() == 0 && mProgressView != null) {
                mProgressView.setVisibility(View.VISIBLE);
                mCoupomProgress.setMaxProgress(100);
                mCoupomProgress.setAnimationDuration(2000);
                // The touch listener checks for a reading of at least 25 before it advances the
                // ring.
                mCoupomProgress.setCurrentProgress(25);
            }
        }
    }

    public void shareDialogShow() {
        mShareDialog = new ShareDialog(this);
        mShareDialog.setmWechatShareClick(new ShareDialog.WechatShareListener() { // 分享链接给朋友
            @Override
            public void onWechatShare() {
                if (!BitmapUtils.isWeChatInstalled()) {
                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                    return;
                }
                // Under 10 the presenter is asked for a share award; at 10 or more only a toast
                // shows, and the share still goes out.
                if (mShareCount < 10) {
                    mPresenter.getShareAward(Integer.valueOf(newsId));
                } else {
                    ToastUtil.showToast("今日收益的分享奖励已达上限");
                }
                AnalyticsEvents.onEventWithParam("click_channel_about_news_share", "share_channel", "wx");
                BitmapUtils.shareToWeChat(Wechat.NAME, newsUrl, newsTitle, api, 0);
                mShareDialog.dismiss();
            }
        }).setmWechatFriendShareClick(new ShareDialog.WechatFriendShareListener() { // 分享链接到朋友圈
            @Override
            public void onWechatFriendShare() {
                if (!BitmapUtils.isWeChatInstalled()) {
                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                    return;
                }
                if (mShareCount < 10) {
                    mPresenter.getShareAward(Integer.valueOf(newsId));
                } else {
                    ToastUtil.showToast("今日收益的分享奖励已达上限");
                }
                BitmapUtils.shareToWeChat(WechatMoments.NAME, newsUrl, newsTitle, api, 1);
                AnalyticsEvents.onEventWithParam("click_channel_about_news_share", "share_channel", "pyq");
                mShareDialog.dismiss();
            }
        }).setmCopyLinkClick(new ShareDialog.CopyLinkListener() {  // 复制链接
            @Override
            public void onCopyLink() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(newsUrl);
                ToastUtil.showToast("链接已经复制");
                mShareDialog.dismiss();
                AnalyticsEvents.onEventWithParam("click_channel_about_news_share", "share_channel", "copy");
            }
        }).setmShareCancel(new ShareDialog.ShareCancelListener() {
            @Override
            public void onShareCancel() {
                mShareDialog.dismiss();
            }
        }).show();
    }

    public void changeTextSize(int i) {
        // A new dialog is built on each call, given the current level.
        mStyleDialog = new TextStyleDialog(this, i);
        mStyleDialog.setmBigClick(new TextStyleDialog.BigTextListener() {
            @Override
            public void onSelected() {
                // Each choice changes the WebView text size at once and stores its level for the
                // next time the dialog opens.
                mSettings.setTextSize(WebSettings.TextSize.LARGER);
                mTextSize = 3;
                AnalyticsEvents.onEvent("click_btn_about_textsize_choose");
            }
        }).setmMiddleClick(new TextStyleDialog.MiddleTextListener() {
            @Override
            public void onSelected() {
                mSettings.setTextSize(WebSettings.TextSize.NORMAL);
                mTextSize = 2;
                AnalyticsEvents.onEvent("click_btn_about_textsize_choose");
            }
        }).setmSmallClick(new TextStyleDialog.SmallTextListener() {
            @Override
            public void onSelected() {
                mSettings.setTextSize(WebSettings.TextSize.SMALLER);
                mTextSize = 1;
                AnalyticsEvents.onEvent("click_btn_about_textsize_choose");
            }
        }).show();
    }

    public void newsGuideDialog() {
        mGuideDialog = new NewsGuideDialog(this);
        mGuideDialog.setmIkonwClickBtn(new NewsGuideDialog.KnowClickListener() {
            @Override
            public void onKnow() {
                // The flag is cleared only through this button, so closing the guide any other way
                // shows it again on the next article.
                SpStore.getInstance(NewsDetailActivity.this).putBoolean2(IS_NEWS_USER, false);
                mGuideDialog.dismiss();
            }
        }).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys every ad view collected in onADLoaded.
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        if (mWebView != null) {
            // 先从父视图移除，再销毁WebView
            ViewParent parent = mWebView.getParent();
            // The WebView is detached from its parent before destroy; its cache is cleared only
            // when it had a parent.
            if (parent != null) {
                mWebView.clearCache(true);
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            // Any throwable from destroy is swallowed so teardown still reaches removeMessages.
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
            // Nulled so later code in this activity cannot reach the destroyed view.
            mWebView = null;
        }
        // Drops a queued ring step so the handler does not run after the activity is destroyed.
        mHandler.removeMessages(1);

    }
}
