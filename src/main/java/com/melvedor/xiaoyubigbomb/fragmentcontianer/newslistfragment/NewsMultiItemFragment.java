/*
 * Shows one news channel as a pull-to-refresh list that mixes news items with ads, and acts as the
 * view side of a presenter that loads pages and precious-item rewards. init sets up the adapter
 * and picks the recommend or the common loader by channel id. It also wires refresh, load-more and
 * item taps to the presenter. When a page arrives in showNewsList, its news replaces mixedItems
 * and two ad requests start; their callbacks insert ads at fixed slots, then push the list to the
 * adapter and displayedItems. Native ad views are kept in adViews so that closing the ad or
 * destroying the fragment can destroy them.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvedor.R;
import com.melvedor.model.BaozangBean;
import com.melvedor.model.NewsEntity;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.GuideModel;
import com.melvedor.util.GuideViewHelper;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter.NewsEntityAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model.NewsMultiModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter.NewsMultiPresenterImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.BaozangRewardDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsMultiItemFragment extends BaseMvpFragment implements NativeExpressAD.NativeExpressADListener, NewsListContract.NewsMultiView {
    /**
     * Bundle key under which newInstance stores the channel id and init reads it back.
     */
    private static String channelIdKey = "channelId";
    @BindView(R.id.multi_fragment_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multi_fragment_rl)
    RecyclerView mRL;
    @BindView(R.id.empty_view)
    View mEmptyView;
    private String channelId;
    // 多类型混排数据源
    private List<Object> mixedItems = new ArrayList<>();
    // 汇集新闻数据到集合中统一管理
    private List<NewsEntity> newsEntities = new ArrayList<>();
    private NewsEntityAdapter newsAdapter;
    private NativeExpressAD nativeAd;
    private List<NativeExpressADView> adViews = new ArrayList<>();
    private List<com.selmedex.nativesdk.common.model.AdResponse.AdItem> sdkItems = new ArrayList<>();
    /**
     * Gets the whole of mixedItems appended on each SDK ad callback; showPageIndex removes one
     * entry by index and hands the rest to the adapter.
     */
    private List<Object> displayedItems = new ArrayList<>();
    private List<String> adTags = new ArrayList<>();
    /**
     * Page number sent with every load call; only showEmptyView advances it, so refresh and
     * load-more send the same value until then.
     */
    private int pageIndex = 0;
    /**
     * Index in mixedItems where the first SDK ad is inserted, and only when the list holds more
     * than seven items.
     */
    public static int adSlotPosition = 7;
    /**
     * Index where the first native ad view is inserted, and only when the list holds more than two
     * items.
     */
    public static int adPosition = 1;
    public String appId = "YOUR_SELMEDEX_APP_ID";
    public String placementId = "YOUR_SELMEDEX_PLACEMENT_ID";
    private boolean hasMoreData;
    private BaozangRewardDialog rewardDialog;
    /**
     * Set by showRefreshing; showGuide returns at once while this is false.
     */
    private boolean guideEnabled;

    private com.selmedex.nativesdk.adview.AdManager sdkAdLoader;
    @Override
    protected Releasable createPresenter() {
        // Returns the lazily built presenter from getPresenter, so the base class and this
        // fragment share one instance.
        return getPresenter();
    }

    /**
     * The channel id travels in the arguments bundle, and init reads it without a null check, so
     * the fragment must be created through this method.
     */
    public static NewsMultiItemFragment newInstance(String channelId) {
        NewsMultiItemFragment fragment = new NewsMultiItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(channelIdKey, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected NewsMultiPresenterImpl getPresenter() {
        // Builds the presenter with a new model and this view on the first call, then returns the
        // same one after that.
        if (presenter == null) {
            presenter = new NewsMultiPresenterImpl(new NewsMultiModelImpl(), this);
        }
        return (NewsMultiPresenterImpl) presenter;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mutil_fragment_layout, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        channelId = getArguments().getString(channelIdKey);
        LinearLayoutManager lm = new LinearLayoutManager(mvpActivity);
        mRL.setLayoutManager(lm);
        newsAdapter = new NewsEntityAdapter();
        mRL.setAdapter(newsAdapter);
        // Channel "1" goes to the recommend loader and every other id goes to the common loader.
        // The presenter field is cast directly here, so createPresenter must have run before init
        // or this throws NullPointerException.
        if (channelId.equals("1")) {
            ((NewsMultiPresenterImpl)presenter).loadRecommendNewsList(pageIndex, false);
        } else {
            ((NewsMultiPresenterImpl)presenter).loadCommonNewsList(channelId, pageIndex, false);
        }
        // Both callbacks send the current pageIndex and differ only in the flag: true for
        // pull-to-refresh, false for load-more.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (channelId.equals("1")) {
                    ((NewsMultiPresenterImpl)presenter).loadRecommendNewsList(pageIndex, false);
                } else {
                    ((NewsMultiPresenterImpl)presenter).loadCommonNewsList(channelId, pageIndex, false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (channelId.equals("1")) {
                    ((NewsMultiPresenterImpl)presenter).loadRecommendNewsList(pageIndex, true);
                } else {
                    ((NewsMultiPresenterImpl)presenter).loadCommonNewsList(channelId, pageIndex, true);
                }
            }
        });
        newsAdapter.setOnItemClickListener(new NewsEntityAdapter.NewsEntityClickListener() {
            @Override
            public void onClick(NewsEntity entity, int position) {
                // is_precious 0 opens the detail screen. Any other value asks the presenter for
                // the precious reward at this adapter position, and the reward comes back through
                // showBaozang.
                if (entity.getIs_precious() == 0) { // 普通新闻
                    // The event is logged and the screen opened only when
                    // ClickGuard.isClickAllowed() returns true.
                    if (ClickGuard.isClickAllowed()) {
                        AnalyticsEvents.onEvent("click_news_item");
                    Intent intent  = new Intent(mvpActivity, NewsDetailActivity.class);
                        intent.putExtra("news_id", entity.getNid());
                        intent.putExtra("news_chaid", entity.getChaid());
                        intent.putExtra("news_title", entity.getTitle());
                        intent.putExtra("news_url", entity.getUrl());
                        startActivity(intent);
                    }
                } else { // 宝藏新闻
                    if (ClickGuard.isClickAllowed()) {
                        ((NewsMultiPresenterImpl)presenter).loadBaozang(position);
                        AnalyticsEvents.onEvent("click_precious_item");
                    }
                }
            }
        });
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    /*
     * 显示宝藏新闻
     */
    @Override
    public void showBaozang(BaozangBean baozang) {
        AnalyticsEvents.onEvent("show_precious_dialog");
        // Each call replaces rewardDialog, and the callback hides the dialog it was set on.
        final BaozangRewardDialog dialog = rewardDialog = new BaozangRewardDialog(mvpActivity, baozang);
        rewardDialog.setCallBack(new BaozangRewardDialog.ContinueListener() {
                    @Override
                    public void onContinue() {
                        if (ClickGuard.isClickAllowed()) {
                            ((MainActivity)getActivity()).showQipaoDialog(baozang.getAward_coin(), 0.0F, 1);
                            dialog.hideDialog();
                            AnalyticsEvents.onEvent("click_read_btn_about_precious_dialog");
                        }
                    }
                }).show();
    }

    @Override
    public void showPageIndex(int pageIndex) {
        // The argument is a primitive int, so List.remove(int) removes by position, not by value.
        // It must lie within 0..size-1 or this throws IndexOutOfBoundsException; the adapter then
        // gets the shortened list.
        displayedItems.remove(pageIndex);
        if (newsAdapter != null) {
            newsAdapter.replaceItems(displayedItems);
        }
    }

    /*
     * 是否允许显示引导
     */
    @Override
    public void showRefreshing(boolean refreshing) {
        // This is the flag that showGuide checks before showing anything.
        guideEnabled = refreshing;
    }

    public void loadNativeAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Requests one full-width, auto-height express ad with this fragment as the listener, so
        // the result comes back through onADLoaded or onNoAD.
        nativeAd = new NativeExpressAD(mvpActivity, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        nativeAd.loadAD(1);
    }

    public void loadSdkAds() {
        //广告位
        adTags.clear();
        adTags.add("109");
        //期望的广告类型
        String[] needAdTypes = {"5"};
        // A new AdManager is created on each call and also handed to the adapter.
        sdkAdLoader = new com.selmedex.nativesdk.adview.AdManager();
        newsAdapter.setAdManager(sdkAdLoader);
        sdkAdLoader.loadAds(mvpActivity, appId, adTags, needAdTypes, false, new com.selmedex.nativesdk.adview.AdManager.AdsLoadedListener() {
            @Override
            public void onAdsLoaded(final List<com.selmedex.nativesdk.common.model.AdResponse.AdItem> adItems) {
                // With 10 news items, the size 10 is greater than 7, so the first ad goes in at
                // index 7 and the news formerly at 7..9 move to 8..10. With seven or fewer items,
                // no SDK ad is added.
                if (adItems.size() > 0 && mixedItems.size() > 7) {
                    mixedItems.add(adSlotPosition, adItems.get(0));
                }
                // The whole current mixedItems, not just the new ad, goes to the adapter and is
                // appended to displayedItems on every callback.
                newsAdapter.addItems(mixedItems, false);
                displayedItems.addAll(mixedItems);
            }
        });
    }
    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void hideEmptyView() {
        // Ends both the refresh and the load-more indicators, whichever is running; this is
        // skipped when the views are unbound.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void enableLoadMore(boolean enable) {
        // The flag sets the empty view's visibility and does not touch the refresh layout's
        // load-more setting.
        if (enable) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Example: with 10 news items, the ad becomes row 1 and news 1..9 shift to 2..10.
        if (list != null && list.size() > 0 && mixedItems.size() > 2) {
            mixedItems.add(adPosition, list.get(0));
        }
        // A second SDK request starts here, so its callback sees the list with this native ad
        // already in it.
        loadSdkAds();
        // Every delivered view is kept, inserted or not, until closed, so onDestroy can destroy it.
        adViews.addAll(list);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AnalyticsEvents.onEvent("click_ad_item");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (newsAdapter != null) {
            // The closed view is removed from the adapter and from adViews before it is destroyed,
            // so onDestroy does not destroy it a second time; nothing happens if the adapter was
            // never built.
            newsAdapter.removeAdView(nativeExpressADView);
            adViews.remove(nativeExpressADView);
            nativeExpressADView.destroy();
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

    }

    /*
     * 显示新闻列表
     */
    @Override
    public void showNewsList(List<NewsEntity> newses, boolean hasMoreData) {
        // Each delivered page replaces mixedItems and newsEntities instead of appending to them,
        // and both ad requests restart for it.
        mixedItems.clear();
        newsEntities.clear();
        newsEntities.addAll(newses);
        mixedItems.addAll(newsEntities);
        loadSdkAds();
        loadNativeAd();
        this.hasMoreData = hasMoreData;
    }

    @Override
    public void showEmptyView() {
        // The only place pageIndex advances; the next refresh or load-more sends the incremented
        // value.
        pageIndex++;
    }

    public void showGuide () {
        if (!guideEnabled)
            return;
        // Targets the first child currently laid out in the RecyclerView. The tag old_user_guide
        // is the same one markGuideShown removes on dismiss.
        GuideViewHelper.showGuide(new GuideModel.GuideModelBuilder(mvpActivity)
                .setText("old_user_guide") //引导tag
                .setTargetView(mRL.getChildAt(0)) //target
                .setLayoutRes(R.layout.dialog_split_guide)
                .setClickListener(NewsMultiItemFragment::onGuideClick)
                .setTargetId(R.id.relativelayout)  //target的id
                .setDismissListener(NewsMultiItemFragment::markGuideShown).build());
    }

    /**
     * Dismiss callback that removes the guide registered under old_user_guide.
     */
    private static void markGuideShown(View view) {
        GuideViewHelper.removeGuide("old_user_guide");
    }

    private static void onGuideClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys every ad view gathered by onADLoaded and not yet closed, after the fragment
        // itself is destroyed.
        if (adViews != null)
        for (NativeExpressADView adView: adViews)
            adView.destroy();
    }
}
