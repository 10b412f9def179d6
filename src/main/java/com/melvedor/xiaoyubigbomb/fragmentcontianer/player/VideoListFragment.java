/*
 * Shows a vertically paging feed of videos and ads. A LittleVideoPresenter fills a list that is
 * shared with a MultiAdapter wrapped in a LoadMoreAdapter, and VideoPlayerHelper plays whichever
 * row settles fully on screen. For logged-in users a coin counter runs alongside playback: the
 * server returns the coins earned so far, a ValueAnimator counts the on-screen figure upward while
 * a video plays, and the gain is reported back when the page is hidden or stopped. Visibility
 * hints, lifecycle callbacks, scroll settling and player events each pause, resume or discard both
 * the player and the coin animator, coordinating through shared flags and playState.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.player;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.CoinBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.util.ScreenUtil;
import com.melvedor.util.CommonUtils;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.sliptfragment.ui.fragment.GuideView;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.littlevideo.LittleVideoContract;
import com.draralio.sdk.ui.littlevideo.LittleVideoPresenter;
import com.draralio.sdk.uibase.mvp.BasePresenter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.adapter.MultiAdapter;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListFragment extends BaseMvpFragment implements VideoItem.ItemClickListener, LittleVideoContract.View, MultiAdapter.OnViewWindowListener {
    /**
     * One static instance is shared by every caller of getDecimalFormat, and its pattern and
     * rounding are reapplied on each call.
     */
    private static DecimalFormat format;

    private Context context;
    /**
     * Built in initViews; its getList() is the same list object the adapter displays.
     */
    private LittleVideoContract.Presenter presenter2;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiAdapter multiAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadingView loadingView3;
    private Handler mainHandler;
    private LoadMoreView loadMoreView;
    private LinearLayoutManager layoutManager;

    public static VideoListFragment newInstance() {
        VideoListFragment fragment = new VideoListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Mirrors setUserVisibleHint; play() schedules playback only while this is true.
     */
    private boolean userVisible;
    /**
     * Set false by pauseCoinCounting and hideCoinView and true by showCoinView; onResume resumes
     * only when it is false.
     */
    private boolean playerReady = true;
    /**
     * True only for logged-in users; gates reporting of coin gains and starting the coin
     * animation.
     */
    private boolean inVideoMode;
    /**
     * Separates the first visible call (false) from later returns to this page (true); it is reset
     * whenever the user is seen logged out.
     */
    private boolean awardRequested;
    /**
     * Set by the first award response; until then a playing event does not start a coin animation.
     */
    private boolean firstAwardDone;
    /**
     * Ensures the visibility hint starts playback at position 0 only once.
     */
    private boolean playStarted;

    private LinearLayout coinLayout;
    private RelativeLayout coinNumLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (!isVisibleToUser && recyclerView != null) {
            // 切换到其它页面，暂停视频播放和金币计时
            pauseVideoAd();
            pauseCoinCounting();
            // Example: the server baseline lastCoinValue is 120.0 and the counter has reached
            // 135.6, so coinDelta is 15.6 and 15 is reported. Gains of 1 or less, or a baseline
            // above coinLimit, are not reported.
            if (inVideoMode && !coinLimitReached) {
                coinDelta = currentCoin - lastCoinValue;
                if (coinDelta > 1 && lastCoinValue <= coinLimit) {
                    requestAward((int) coinDelta, false);
                }
            }
        }
        // 该 fragment 初次可见 并且 初始化布局成功 会播放视频
        if (isVisibleToUser) {
            // The hint can arrive before createView has built the views; nothing is started in
            // that case.
            if (recyclerView == null) {
                return;
            }
            if (!awardRequested) {  // 可见时刻第一次调用
                if (!playStarted) {
                    playStarted = true;
                    play(0, false);
                }
                // 判断用户是否登录规则
                if (!UserSession.isLoggedIn()) {
                    this.coinNumLayout.setVisibility(View.GONE);
                    inVideoMode = false;
                    awardRequested = false;
                } else {
                    inVideoMode = true;
                    awardRequested = true;
                    coinNumLayout.setVisibility(View.VISIBLE);
                    showGuideIfFirst();
                    // The zero-coin request only fetches the current total. Its response calls
                    // play(0) again while firstAwardDone is still false.
                    requestAward(0, true);
                }
            } else {
                // 从其他页面跳转回来
                //是否登录
                if (!UserSession.isLoggedIn()) {
                    this.coinNumLayout.setVisibility(View.GONE);
                } else {
                    inVideoMode = true;
                    showGuideIfFirst();
                    if (!coinLimitReached) {
                        coinNumLayout.setVisibility(View.VISIBLE);
                    } else {
                        coinNumLayout.setVisibility(View.GONE);
                        // Discarding the animator stops the counter. The playing event cannot
                        // create a new one because it checks coinLimitReached.
                        if (coinAnimator != null) {    // 金币动画如果存在的话就重置
                            coinAnimator.cancel();
                            coinAnimator.end();
                            coinAnimator = null;
                        }
                    }
                }
            }
            // Runs on every visible call, both first and returning, so the player resumes and the
            // play icon is hidden.
            resumeVideoAd();
            showCoinView();
        }
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter is created through the base class; the one used is built in initViews.
        return null;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // attachPresenter has an empty body, so the presenter passed here is not stored;
        // presenter2 is the one used.
        attachPresenter((LittleVideoContract.Presenter) presenter);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haotu, container, false);
        // setListeners must run after initViews because it uses the adapters, views and
        // loadMoreView that initViews assigns.
        initViews(view);
        setListeners();
        return view;
    }

    /**
     * Any message, sent from onGuideClicked, starts countdownTask on this handler.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            delayHandler.post(countdownTask);
        }
    };

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        // PagerSnapHelper snaps one row per swipe, so when scrolling goes idle the last completely
        // visible row is the one to play.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        loadingView3 = (LoadingView) view.findViewById(R.id.loading_view);
        // Hidden at first; it is shown for the no-data, error and retry states.
        loadingView3.dismiss();

        multiAdapter = new MultiAdapter();
        multiAdapter.register(new VideoItem(this));
        multiAdapter.register(new AdItemViewHolder());
        loadMoreView = new LoadMoreView(context);
        // The RecyclerView is given loadMoreAdapter rather than multiAdapter, so change
        // notifications for the list go through the wrapper.
        loadMoreAdapter = new LoadMoreAdapter(multiAdapter, loadMoreView);
        loadMoreAdapter.setPreLoadNum(2);

        coinNumText = (TextView) view.findViewById(R.id.video_coin_num);
        // Typeface.createFromAsset throws if the font file is absent from assets.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/DIN-Black.otf");
        coinNumText.setTypeface(typeface);
        coinNumLayout = (RelativeLayout) view.findViewById(R.id.coin_num);
        coinLayout = (LinearLayout) view.findViewById(R.id.ll_coin);
        coinAnimView = (LottieAnimationView) view.findViewById(R.id.coin_anim_view);
        speedIcon = (ImageView) view.findViewById(R.id.video_speed);
        coinText = (TextView) view.findViewById(R.id.coin_text);
        coinAnimView.cancelAnimation();
        coinAnimView.setAnimation("coin.json");
        coinAnimView.setImageAssetsFolder("images_coin/");
        // The Lottie coin animation loops, and it is played and paused alongside the coin
        // ValueAnimator.
        coinAnimView.loop(true);
        speedIcon.setOnClickListener(this::onInviteClick);

        mainHandler = new Handler();

        presenter2 = new LittleVideoPresenter((Activity) context, this);

        //加载数据
        presenter2.loadData(false, true);

        // The presenter fills this same list in place; it is handed to the adapter and also
        // scanned by the polling task below.
        final List list = presenter2.getList();

        // Every 200 ms, with results delivered on the main thread, ad entries without materials
        // are removed, so the list is changed on the same thread the adapter reads it from. The
        // poll runs until onDestroyView disposes it.
        refreshDisposable = Observable.interval(200, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
            removeEmptyAds(list, aLong);
        });

        multiAdapter.set(list);
        recyclerView.setAdapter(loadMoreAdapter);
    }

    private void onInviteClick(View view) {
        AnalyticsEvents.onEvent("v4_glod_invite");
        startActivityForResult(new Intent(this.getContext(), InviteFriendsActivity.class),
                190);
    }

    /**
     * 根据广告拉到数据校验广告是否可以播放,若不能将执行广告删除及数据刷新
     */
    private void removeEmptyAds(List list, Long aLong) throws Exception {
        // Removing through the iterator avoids a ConcurrentModificationException. Each removal
        // notifies multiAdapter directly, not the wrapping loadMoreAdapter.
        Iterator<Object> iterator = list.iterator();
        while (iterator.hasNext()) {
            Object data = iterator.next();
            if (data instanceof AdEntity) {
                AdEntity adEntity = (AdEntity) data;
                if (adEntity == null || adEntity.getMaterials() == null || adEntity.getMaterials().size() == 0) {
                    iterator.remove();
                    multiAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Set when scrolling goes idle, and advanced by playAt when it skips an empty ad.
     */
    int lastVisiblePosition;

    private void setListeners() {
        multiAdapter.setViewWindowListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重置ui
                if (coinAnimator != null) {
                    // Pausing first copies the displayed figure into currentCoin before the
                    // animator is discarded, so the next animation continues from that value.
                    pauseCoinCounting();
                    coinAnimator.cancel();
                    coinAnimator.end();
                    coinAnimator = null;
                }
                presenter2.loadData(false, true);
            }
        });
        loadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
                loadMoreView.show(LoadMoreView.Type.LOADING);
                presenter2.loadData(false, false);
            }
        });
        loadingView3.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadingView3.show();
                presenter2.loadData(true, true);
            }
        });
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter2.loadData(false, false);
            }

            @Override
            public boolean hasMoreData() {
                return presenter2.hasMoreData();
            }

            @Override
            public boolean noData() {
                return presenter2.getList() == null || presenter2.getList().size() <= 0;
            }

            @Override
            public void load(int state) {
                // States 1, 2 and 3 show loading, show no-data, or dismiss the footer; case 3
                // falls through to default, which only breaks, and other values are ignored.
                switch (state) {
                    case 1:
                        loadMoreView.show(LoadMoreView.Type.LOADING);
                        break;
                    case 2:
                        loadMoreView.show(LoadMoreView.Type.NODATA);
                        break;
                    case 3:
                        loadMoreView.dismiss();
                    default:
                        break;
                }
            }
        });


        // Row clicks from MultiAdapter reach an empty handler; taps on the player area arrive
        // through VideoItem's listener at onItemClick(VideoViewHolder) instead.
        multiAdapter.setOnItemClickListener((view, holder, position) -> {
            onItemClick(view, holder, position);

        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once the snap has settled, so mid-fling positions never start
                // playback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // A swipe that snaps back to the current row leaves the playing video and its
                    // counter untouched.
                    if (playPosition != lastVisiblePosition) {
                        playPosition = lastVisiblePosition;
                        if (coinAnimator != null) {
                            pauseCoinCounting();
                            coinAnimator.cancel();
                            coinAnimator.end();
                            coinAnimator = null;
                        }

                        // Playback of the new row is requested through the presenter rather than
                        // by calling play directly.
                        presenter2.playVideo(lastVisiblePosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private static void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void init(@Nullable Bundle extras) {
    }

    public void attachPresenter(LittleVideoContract.Presenter presenter) {
    }

    @Override
    public void notifyDataChanged() {
        // A load that leaves the list null or empty shows the no-data state.
        if (presenter2.getList() == null || presenter2.getList().size() <= 0) {
            loadingView3.show(LoadingView.Type.NODATA);
        }
        refreshLayout.setRefreshing(false);
        // Posted so the adapter refresh runs after the current message on the main thread.
        mainHandler.post(() -> refreshAdapter());
    }

    private void refreshAdapter() {
        loadMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(LoadingView.Type type) {
        // A null type falls back to NONET.
        loadingView3.show(type == null ? LoadingView.Type.NONET : type);
    }

    @Override
    public void notifyItemInsert(int position) {
    }

    @Override
    public void notifyItemRangeInsert(int startPosition, int itemCount) {
    }

    private int pendingPosition = 0;

    @Override
    public void play(int adapterPosition, boolean windowScrolled) {
        this.pendingPosition = adapterPosition;
        // When hidden, nothing is scheduled; setUserVisibleHint starts playback once the page
        // becomes visible.
        if (userVisible) {
            // The 50 ms delay lets pending layout finish before the row is looked up by adapter
            // position.
            this.recyclerView.postDelayed(() -> playAt(adapterPosition), 50);
        }
    }

    private void playAt(int adapterPosition) {
        // If the row for that position is not laid out, the row at layout position 0 is used
        // instead.
        RecyclerView.ViewHolder tmp = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        if (tmp == null) {
            tmp = recyclerView.findViewHolderForPosition(0);
        }
        // The previous player is reset before a new helper is made, so an earlier row does not
        // keep playing.
        hideCoinView();
        pauseVideoPlayer();
        if (tmp instanceof VideoItem.VideoViewHolder) {
            VideoItem.VideoViewHolder holder = (VideoItem.VideoViewHolder) tmp;
            MediaInfo info = holder.mediaInfo;
            // Each play creates a new helper bound to this row's containers; PlayerCallback keeps
            // the holder so later events can update it.
            videoPlayer = new VideoPlayerHelper(holder.playerContainer, holder.contentContainer);
            videoPlayer.play(info, new PlayerCallback(holder));
        } else if (tmp instanceof AdItemViewHolder.AdViewHolder) {
            AdEntity ad = ((AdItemViewHolder.AdViewHolder) tmp).ad;
            // An ad without materials is skipped. Example: the empty ad is at 3 of 6 items, so
            // lastVisiblePosition becomes 4, the list scrolls by half a screen height, and play(4)
            // is scheduled. On the last item nothing happens.
            if (ad == null || ad.getMaterials() == null || ad.getMaterials().size() == 0) {
                if (multiAdapter.getItems().size() > (lastVisiblePosition + 1)) {
                    lastVisiblePosition++;
                    recyclerView.smoothScrollBy(0, ScreenUtil.getScreenHeight() / 2);
                    play(lastVisiblePosition, false);
                }
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        // RecyclerView throws IllegalStateException if notified while computing layout, so in that
        // case the change is posted to run afterwards.
        if (!this.recyclerView.isComputingLayout()) {
            loadMoreAdapter.notifyItemChanged(position);
        } else {
            this.recyclerView.post(() -> refreshItem(position));
        }
    }

    private void refreshItem(int position) {
        loadMoreAdapter.notifyItemChanged(position);
    }

    @Override
    public void onNoAD(AdEntity ad) {
    }

    private VideoItem.VideoViewHolder videoHolder;

    @Override
    public void onItemClick(VideoItem.VideoViewHolder holder) {
        // The tapped holder is remembered so pauseCoinCounting, showCoinView and hideCoinView can
        // toggle its play icon.
        this.videoHolder = holder;
        if (videoPlayer != null) {
            // Each tap toggles between pausing and resuming both the player and the coin counter.
            if (videoPlayer.isPlaying()) {
                pauseVideoAd();
                pauseCoinCounting();
            } else {
                resumeVideoAd();
                showCoinView();
            }
        }
    }

    private Disposable refreshDisposable;
    ValueAnimator coinAnimator;
    private TextView coinNumText;
    private LottieAnimationView coinAnimView;
    private ImageView speedIcon;
    private TextView coinText;

    @Override
    public int getCurrentPosition() {
        // The position recorded when scrolling last settled on a new row.
        return playPosition;
    }

    public class PlayerCallback implements UserCallback {
        private final VideoItem.VideoViewHolder viewHolder;

        public PlayerCallback(VideoItem.VideoViewHolder holder) {
            this.viewHolder = holder;
        }

        @Override
        public boolean event(int id, PlayData data, int errorCode) {
            // Any event arriving while the page is hidden pauses the player, and no other handling
            // takes place.
            if (!userVisible) {
                pauseVideoAd();
                return false;
            }
            switch (id) {
                // Events 1, 8 and 9 hide the content overlay, mark the state paused (3) and pause
                // the coin animator.
                case 1:
                case 8:
                case 9:
                    viewHolder.contentContainer.setVisibility(View.GONE);
                    playState = 3;
                    if (coinAnimator != null) {
                        coinAnimator.pause();
                    }
                    break;
                // Event 2 sets the playing state (2). An existing animator is resumed; otherwise,
                // once the first award is done, a new animation runs from currentCoin to
                // currentCoin + coinStep over watchDuration. For example, 120 becomes 170 over
                // 180000 ms, which is 50 coins in three minutes.
                case 2:
                    playState = 2;
                    if (inVideoMode && !coinLimitReached) {
                        if (coinAnimator != null) {
                            coinAnimator.resume();
                            coinAnimView.playAnimation();
                        } else {
                            if (firstAwardDone) {
                                coinAnimView.pauseAnimation();
                                coinAnimView.playAnimation();
                                startCoinAnimation(currentCoin, currentCoin + coinStep, watchDuration);
                            }
                        }
                    }
                    viewHolder.contentContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    playState = 3;
                    if (coinAnimator != null) {
                        coinAnimator.pause();
                    }
                    break;
                // Event 6 replays the same media on the current helper with this same callback.
                case 6:
                    playState = 6;
                    if (videoPlayer != null) {
                        videoPlayer.play(viewHolder.mediaInfo, this);
                    }
                    break;
            }
            // Every path returns false.
            return false;
        }
    }

    private VideoPlayerHelper videoPlayer;

    private void pauseVideoAd() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    private void pauseCoinCounting() {
        playerReady = false;
        // playState 3 makes the animator's update listener stop writing to the counter text.
        playState = 3;
        if (videoHolder != null) {
            videoHolder.playIcon.setVisibility(View.VISIBLE);
        }
        if (coinAnimator != null) {
            this.coinAnimator.pause();
            coinAnimView.pauseAnimation();
            // Reads the displayed figure back into currentCoin so a later animation or a delta
            // report starts from it, then redisplays it floored to two decimals. The text must
            // parse as a float, or Float.valueOf throws.
            coinText2 = coinNumText.getText().toString();
            currentCoin = Float.valueOf(coinText2);
            coinNumText.setText(getDecimalFormat("##0.00").format(currentCoin));
        }
    }

    private void resumeVideoAd() {
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    private void showCoinView() {
        playerReady = true;
        if (videoHolder != null) {
            videoHolder.playIcon.setVisibility(View.GONE);
        }
    }

    private void pauseVideoPlayer() {
        if (videoPlayer != null) {
            // Only the helper's player is reset; the helper object stays in videoPlayer until
            // playAt replaces it.
            videoPlayer.reset();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoItem.VideoViewHolder) {
            // A show report is sent each time a video row attaches to the window, including when a
            // recycled row reattaches.
            YLReport.instance().reportVideoShow(((VideoItem.VideoViewHolder) holder).mediaInfo);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面不可见时，暂停视频播放和金币滚动
        pauseVideoAd();
        pauseCoinCounting();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same gain report as when the page is hidden: the counter minus the server baseline, sent
        // only when it is above 1 and the baseline is at or below coinLimit.
        if (inVideoMode) {
            coinDelta = currentCoin - lastCoinValue;
            if (coinDelta > 1 && lastCoinValue <= coinLimit) {
                requestAward((int) coinDelta, false);
            }
        }
    }

    private boolean coinLimitReached = false;

    @Override
    public void onResume() {
        super.onResume();
        // 页面可见时，恢复视频播放和金币滚动
        if (userVisible && !playerReady) {
            resumeVideoAd();
            showCoinView();
        }
        // Login state is rechecked on every resume. A logged-out user has awardRequested reset, so
        // the next visible call takes the first-visit path again.
        if (!UserSession.isLoggedIn()) {
            this.coinNumLayout.setVisibility(View.GONE);
            inVideoMode = false;
            awardRequested = false;
        } else {
            inVideoMode = true;
            if (!coinLimitReached) {
                coinNumLayout.setVisibility(View.VISIBLE);
            } else {
                coinNumLayout.setVisibility(View.GONE);
                if (coinAnimator != null) {    // 金币动画如果存在的话就重置
                    coinAnimator.cancel();
                    coinAnimator.end();
                    coinAnimator = null;
                }
            }
        }
    }

    private void hideCoinView() {
        // Like pauseCoinCounting this clears playerReady, but it hides the play icon instead of
        // showing it and leaves the animator alone.
        playerReady = false;
        if (videoHolder != null) {
            videoHolder.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pauseVideoPlayer();
        hideCoinView();
        // Disposing stops the 200 ms poll from touching the list and adapter after the views are
        // gone.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    private int playPosition = 0;
    /**
     * Values used: 0 initially, 2 while playing, 3 when paused, 6 on event 6; only 3 is tested, by
     * the animator's update listener.
     */
    private int playState = 0;

    /**
     * The server total at the last award response; gains are measured from it.
     */
    private float lastCoinValue = 0f;
    private float coinDelta = 0f;
    private float currentCoin = 0;
    /**
     * Coins added by one animation run; watchDuration below is that run's length in milliseconds,
     * three minutes.
     */
    private float coinStep = 50;
    long watchDuration = 180000;

    private int countdownSeconds = 5;

    /**
     * Counts countdownSeconds down once per second. Started at 5, it runs five times, 4, 3, 2, 1,
     * 0, then resets to 5 and clears every callback and message on delayHandler.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 5;
                delayHandler.removeCallbacks(this);
                delayHandler.removeCallbacksAndMessages(null);
            } else {
                delayHandler.postDelayed(this, 1000);
            }
        }
    };

    private String coinText2;

    /**
     * The linear interpolator makes the counter rise at a constant rate, coinStep over
     * watchDuration.
     */
    private void startCoinAnimation(float start, float end, long duration) {
        coinAnimator = ValueAnimator.ofFloat(start, end);
        coinAnimator.setDuration(duration);
        coinAnimator.setInterpolator(new LinearInterpolator());
        coinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While paused, animator updates are ignored so the displayed figure stays
                        // where pauseCoinCounting froze it.
                        if (playState != 3) {
                            Integer s1 = (int) value;
                            coinNumText.setText(getDecimalFormat("##0.00").format(value));
                            // A toast fires each time the whole-coin value crosses a new multiple
                            // of ten beyond the count stored under TOAST_COIN. Example: value
                            // 129.7 gives 129 / 10 = 12, which is above a stored 11, so a toast
                            // shows and 12 is stored. With nothing stored, any value of 10 or more
                            // toasts.
                            if (SpStore.getInstance(context).getInt("TOAST_COIN", 0) > 0) {
                                if ((s1 / 10) > SpStore.getInstance(context).getInt("TOAST_COIN", 0)) {
                                    ToastUtil.showToast("恭喜您10金币已到账");
                                    SpStore.getInstance(context).putInt2("TOAST_COIN", s1 / 10);
                                }
                            } else {
                                if ((s1 / 10) > 0) {
                                    ToastUtil.showToast("恭喜您10金币已到账");
                                    SpStore.getInstance(context).putInt2("TOAST_COIN", s1 / 10);
                                }
                            }
                        }
                    }
                });
            }
        });
        coinAnimator.start();
    }

    //按给定格式向下取整
    public static DecimalFormat getDecimalFormat(String pattern) {
        // The shared instance is created lazily. FLOOR rounding turns 12.349 into 12.34 with
        // "##0.00".
        if (format == null) {
            format = new DecimalFormat();
        }
        format.setRoundingMode(RoundingMode.FLOOR);
        format.applyPattern(pattern);
        return format;
    }


    /**
     * Ceiling on the baseline for reporting gains; set from the server's limit_num, or 10000 when
     * that is not positive.
     */
    private float coinLimit;

    private void requestAward(final int coinCount, final boolean firstTime) {
        // The transformer receives this fragment and FragmentEvent.DESTROY, which ties the request
        // to the fragment's lifecycle.
        RetrofitUtils.getInstance().retrofitServer().getVideoAward(coinCount)
                .compose(NewTransformerManager.<CoinBean>observableSchedulers(this, FragmentEvent.DESTROY)).subscribe(new BaseObserver<CoinBean>("getVideoAward" + coinCount) {
            @Override
            protected void onSuccess(CoinBean coinBean) {
                handleAward(coinBean);
            }

            protected void handleAward(CoinBean coinBean) {
                try {
                    int coin_award_limit = coinBean.getCoin_award_limit();
                    // The server total becomes both the displayed figure and the baseline, so the
                    // next reported delta counts only coins gained after this response.
                    currentCoin = coinBean.getHas_award_num();
                    // The first response starts playback at row 0.
                    if (!firstAwardDone) {
                        play(0, false);
                    }
                    firstAwardDone = true;
                    lastCoinValue = currentCoin;
                    coinNumText.setText(currentCoin + "");
                    // Zero keeps counting enabled and sets coinLimit; any other value sets
                    // coinLimitReached and hides the counter.
                    if (coin_award_limit == 0) {
                        coinLimitReached = false;
                        if (coinBean.getLimit_num() > 0) {
                            coinLimit = coinBean.getLimit_num();
                        } else {
                            coinLimit = 10000;
                        }

                    } else {
                        coinLimitReached = true;
                        coinNumLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showGuideIfFirst() {
        // The preference defaults to true, so the guide shows until onGuideClicked stores false.
        if (SpStore.getInstance(getActivity()).getBoolean("is_first_in_video", true)) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_first_guide_new, null, false);
            GuideView guideView = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(coinLayout)
                    .setCustomGuideView(view)
                    .setOffset(0, 0)
                    .setDirection(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.Shape.RECTANGULAR)
                    .setShapeWidth(CommonUtils.dp2px(getActivity(), 130f))
                    .setShapeHeight(CommonUtils.dp2px(getActivity(), 25f))
                    .setRadius(22)
                    .setBgColor(getResources().getColor(R.color.shadow)).build();
            guideView.setOnclickListener(() -> onGuideClicked(guideView));
            guideView.show();
        }
    }

    private void onGuideClicked(GuideView guideView) {
        AnalyticsEvents.onEvent("click_btn_about_video_guideview");
        guideView.hide();
        // Clicking hides the guide, starts the countdown through delayHandler and clears the
        // first-visit flag, so the guide is not shown again.
        delayHandler.sendEmptyMessage(0);
        SpStore.getInstance(getActivity()).putBoolean2("is_first_in_video", false);
    }


}
