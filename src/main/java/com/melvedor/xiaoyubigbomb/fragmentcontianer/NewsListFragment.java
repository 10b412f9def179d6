/*
 * Hosts the news screen: a tab strip over a ViewPager whose pages come from a channel list
 * delivered to onChannelResult. init asks the presenter for either the saved channel selection or
 * all channel tags, depending on a stored flag. Each result rebuilds the parallel fragments and
 * titles lists, always placing a video feed page at index 1, then attaches a fresh adapter and
 * links the tabs to the pager. The add button opens a channel picker, and its returned ids are
 * sent back to the presenter, which repeats the rebuild. A feed click listener is registered on
 * the FeedConfig singleton in init and removed in onDestroy.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.melvedor.R;
import com.melvedor.model.NewChannelBean;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.SpStore;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.ChannelSelectActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.FeedsVideoDetailActivity;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.NewsMultiItemFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter.NewsPagerAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model.NewsListModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter.NewsListPresenterImpl;
import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.feed.FeedFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseMvpFragment implements NewsListContract.NewsChannelView {
    @BindView(R.id.news_fragment_tab)
    XTabLayout mTab;
    @BindView(R.id.news_fragment_add_icon)
    View mAddBtn;
    @BindView(R.id.news_fragmeng_vp)
    ViewPager mVp;

    /**
     * Parallel to titles: page i of the pager shows fragments.get(i) under titles.get(i); both are
     * null until the first onChannelResult.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private NewsPagerAdapter pagerAdapter;

    @Override
    protected Releasable createPresenter() {
        // Goes through getPresenterImpl, so the presenter is created at most once and then reused.
        return getPresenterImpl();
    }

    /**
     * 显示Loading
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * 隐藏Loading
     */
    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 收到启动Activity的指令
     *
     * @param intent intent
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    /**
     * Creates the presenter on the first call and returns the existing one after that; the cast
     * assumes the presenter field is only ever set here.
     */
    protected NewsListPresenterImpl getPresenterImpl() {
        if (presenter == null) {
            presenter = new NewsListPresenterImpl(new NewsListModelImpl(), this);
        }
        return (NewsListPresenterImpl) presenter;
    }

    /**
     * 生成View
     *
     * @param inflater           布局生成器
     * @param container          此View的父容器
     * @param savedInstanceState 之前保存的参数
     * @return 生成好的布局View
     */
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newslist_layout, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


            //可见时
            if (isVisibleToUser)
                //显示新闻首页引导页
            if (SpStore.getInstance(mvpActivity).getBoolean("IS_SHOW_NEWSLIST_GUIDE", false)) {
                // Runs only when the fragment becomes visible and the stored guide flag is true;
                // the flag is then cleared, so the guide is requested at most once.
                reloadFirstFragment();
                //把其置为false
                SpStore.getInstance(mvpActivity).putBoolean2("IS_SHOW_NEWSLIST_GUIDE", false);
            }



    }

    /**
     * 页面初始化，设置监听等
     *
     * @param savedInstanceState 之前保存的参数
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // With USER_SAVE set, the saved selection is loaded with an empty id string and mode 0;
        // otherwise the full channel tag list is fetched.
        if (SpStore.getInstance(mvpActivity).getBoolean("USER_SAVE", false)) {
            ((NewsListPresenterImpl) presenter).selectChannel("", 0);
        } else {
            ((NewsListPresenterImpl) presenter).getAllChannelTags();
        }

        mAddBtn.setOnClickListener(this::onAddClick);
        // The listener lives on a shared singleton, so onDestroy must clear it or the singleton
        // keeps a reference to this fragment.
        FeedConfig.getInstance().setOnItemClickListener(this::onFeedItemClick);
    }

    /**
     * 点击添加频道
     * @param view 点击的View
     */
    private void onAddClick(View view) {
        AnalyticsEvents.onEvent("click_channelview_icon");
        Intent intent = new Intent(getActivity(), ChannelSelectActivity.class);
        // The same value 0x6e is what onActivityResult expects back as the result code.
        startActivityForResult(intent, 0x6e);
    }

    /**
     * Feed列表点击事件
     * @param info 点击的视频信息
     * @return 始终返回true
     */
    private boolean onFeedItemClick(Context context, MediaInfo info) {
        //点击防抖
        if (ClickGuard.isClickAllowed()){
            // The clicked item travels inside a nested Bundle, so the detail screen must read
            // "feeds_video_bundle" first and then "feeds_video" from it.
            Intent intent = new Intent(mvpActivity, FeedsVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("feeds_video", info);
            intent.putExtra("feeds_video_bundle", bundle);
            startActivity(intent);
        }
        // Returns true even when the debounce rejects the click.
        return true;
    }

    /**
     * 初始化频道和fragment的布局
     */

    @Override
    public void onChannelResult(Object o) {
        // Fresh lists are built on every result, so pages and titles from an earlier result are
        // dropped along with the old tabs.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        if (mTab.getTabCount() > 0) {
            mTab.removeAllTabs();
        }

        if (o instanceof NewChannelBean) {
            List<NewChannelBean.AllChannelBean> allChannelBeanList = ((NewChannelBean) o).getAll_channel();

            NewChannelBean.AllChannelBean feedChannelBean = new NewChannelBean.AllChannelBean();
            feedChannelBean.setChaid("88");
            feedChannelBean.setChaname("视频");
            // Inserting at index 1 needs at least one channel in the list; this placeholder
            // contributes only the tab title.
            allChannelBeanList.add(1, feedChannelBean);

            // Example: channels [A, B, C] become [A, 视频, B, C], giving pages News(A), Feed,
            // News(B), News(C) with the same four titles.
            for (int i = 0; i < allChannelBeanList.size(); i++) {
                if (i == 1) {
                    Channel channel = new Channel();
                    // The index-1 page is a FeedFragment for a fixed channel, so the placeholder's
                    // chaid "88" is never used to build a page.
                    channel.setId("1513");
                    channel.setName("精选");
                    FeedFragment feedFragment = FeedFragment.newInstance(channel);
                    fragments.add(feedFragment);
                } else {
                    NewsMultiItemFragment listFragmentContent = NewsMultiItemFragment.newInstance(allChannelBeanList.get(i).getChaid());
                    fragments.add(listFragmentContent);
                }
                titles.add(allChannelBeanList.get(i).getChaname());
                mTab.addTab(mTab.newTab().setText(allChannelBeanList.get(i).getChaname()));

            }

        } else if (o instanceof SelectChannelBeans) {

            // Same layout as the branch above, applied to the saved selection: video placeholder
            // at index 1, a feed page there, and news pages elsewhere.
            List<SelectChannelBeans.SelectChannelBean> selectChannelBeans = ((SelectChannelBeans) o).getSelect_channel();

            SelectChannelBeans.SelectChannelBean feedChannelBean = new SelectChannelBeans.SelectChannelBean();
            feedChannelBean.setChaid("88");
            feedChannelBean.setChaname("视频");
            selectChannelBeans.add(1, feedChannelBean);

            for (int i = 0; i < selectChannelBeans.size(); i++) {
                if (i == 1) {
                    Channel channel = new Channel();
                    channel.setId("1513");
                    channel.setName("精选");
                    FeedFragment feedFragment = FeedFragment.newInstance(channel);
                    fragments.add(feedFragment);
                } else {
                    NewsMultiItemFragment listFragmentContent = NewsMultiItemFragment.newInstance(selectChannelBeans.get(i).getChaid());
                    fragments.add(listFragmentContent);
                }
                titles.add(selectChannelBeans.get(i).getChaname());
                mTab.addTab(mTab.newTab().setText(selectChannelBeans.get(i).getChaname()));
            }
        }

        // A new adapter is made on every result so the pager picks up the rebuilt lists.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragments, titles);


        mVp.setAdapter(pagerAdapter);


        // Keeps at most three pages off screen: 5 fragments give a limit of 3, and 2 fragments
        // give 2.
        if (fragments.size() > 3) {
            mVp.setOffscreenPageLimit(3);
        } else {
            //传进来的int为缓存的页面数量
            mVp.setOffscreenPageLimit(fragments.size());
        }

        mTab.setTabMode(0);
        // Linked after setAdapter so the tab layout is tied to the pager holding the new pages.
        mTab.setupWithViewPager(mVp);

    }

    /**
     * 第一个频道可见时显示新手引导
     */
    public void reloadFirstFragment() {
        // Index 0 is never the feed page, which only occupies index 1, so the cast matches what
        // onChannelResult builds; the guide appears only if that page is currently visible.
        if (fragments != null) {
            NewsMultiItemFragment newsMultiItemFragment = (NewsMultiItemFragment) fragments.get(0);
            if (newsMultiItemFragment != null && newsMultiItemFragment.getUserVisibleHint())
                newsMultiItemFragment.showGuide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code rather than the request code, so the picker must finish with 0x6e
        // as its result.
        if (data != null && resultCode == 0x6e) {
            // The regex removes "88" only as a whole comma-separated id: "3,88,5" becomes "3,5",
            // "88,3" becomes "3", "3,88" becomes "3", and "188,3" stays unchanged; mode 1 marks a
            // user selection.
            String chaid_string = data.getStringExtra("chaid_string");
            ((NewsListPresenterImpl) presenter).selectChannel(chaid_string.replaceAll("^88(,|$)|,88(?=,|$)", ""), 1);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the shared FeedConfig stops calling back into a
        // destroyed fragment.
        FeedConfig.getInstance().setOnItemClickListener(null);
        super.onDestroy();
    }

}
