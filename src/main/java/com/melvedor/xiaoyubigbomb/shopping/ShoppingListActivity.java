/*
 * Shows a two-column grid of goods that pages in through the presenter, with pull-down refresh,
 * pull-up load more, a coupon guide overlay and a guide dialog. initData builds the adapter, asks
 * the presenter for page mCount and wires up the refresh layout. The presenter answers through
 * initListData, hiddenRefreshLayout and countReduce. mCount is shared between the two load
 * callbacks and countReduce. mCouponGuideUrl is overwritten by each loaded page, and both the
 * guide and the dialog open that address.
 */
package com.melvedor.xiaoyubigbomb.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvedor.R;
import com.melvedor.model.ShoppingListBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.GuideModel;
import com.melvedor.util.GuideViewHelper;
import com.melvedor.view.GlodDialog;
import com.melvedor.xiaoyubigbomb.shopping.contract.ShoppingDetailContract;
import com.melvedor.xiaoyubigbomb.shopping.adapter.ShoppingListAdapter;
import com.melvedor.xiaoyubigbomb.shopping.model.ShoppingListModelImpl;
import com.melvedor.xiaoyubigbomb.shopping.presenter.ShoppingListPresenterImpl;

public class ShoppingListActivity extends BaseMvpActivity<ShoppingListPresenterImpl> implements View.OnClickListener,ShoppingDetailContract.ShoppingListView {
    /**
     * Intent extra key under which the tapped item's goods_id, a long, is passed to
     * ShoppingDetailActivity.
     */
    public static String GOOD_ID = "good_id";
    @BindView(R.id.shop_fragment_refresh)
    SmartRefreshLayout mRefresh;//整体的刷新监听
    @BindView(R.id.shop_fragment_ry)
    RecyclerView mRecycle;
    private ShoppingListAdapter mSpAdapter;
    /**
     * Page number sent with each goods request; it starts at 1 and is incremented before every
     * load-more or refresh request.
     */
    private int mCount = 1;
    @BindView(R.id.shopping_fragment_coupon_guide)
    AppCompatImageView mCouponGuide;
    @BindView(R.id.shopping_list_back)
    View  mBack;
    /**
     * Rules page address taken from the latest loaded page; it is null until the first page
     * arrives, so the guide and the dialog open whatever value was last stored.
     */
    private String mCouponGuideUrl;
    private GlodDialog guideDialog;

    @Override
    protected ShoppingListPresenterImpl createPresenter() {
        // Reuses an existing presenter, so repeated calls keep one model and view pair instead of
        // building a new one.
        if (mPresenter == null) {
            mPresenter = new ShoppingListPresenterImpl(new ShoppingListModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public void killMyself() {
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_shopping;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        showCouponGuide();
        initListener();
        // The adapter has to exist before the first request, because initListData writes the
        // returned goods into it.
        mSpAdapter = new ShoppingListAdapter();
        //第一次触发加载数据的回调
        mPresenter.loadGoodsList(mCount, false);
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        mRecycle.setLayoutManager(llm);
        mRecycle.addItemDecoration(new SpaceItemDecoration(12));
        mRecycle.setAdapter(mSpAdapter);
        //刷新、加载的监听回调
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多的回调
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mCount++;
                mPresenter.loadGoodsList(mCount, false);
            }

            //刷新的监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh also moves on to the next page instead of reloading page 1, and the
                // adapter puts that page at the top of the list.
                mCount++;
                mPresenter.loadGoodsList(mCount, true);
            }
        });
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mCouponGuide.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void countReduce() {
        // Undoes exactly one of the increments made before a request; for example, mCount 3 after
        // a load-more becomes 2 again.
        mCount--;
    }

    @Override
    public void initListData(ShoppingListBean data, boolean isRefresh) {
        //通过isRefresh 来区分是下拉刷新 还是 加载更多 由于刷新没有分页 这里直接添加到首页
        mSpAdapter.addGoods(data.getGoods_list(), isRefresh);
        // Each page overwrites the stored rules address, so the latest response decides what the
        // guide and the dialog open.
        mCouponGuideUrl=data.getPdd_rules();
        // 监听每个条目点击事件，并启动新的界面，加载显示
        mSpAdapter.setOnItemClickListener(new ShoppingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long id) {
                Intent intent = new Intent(ShoppingListActivity.this, ShoppingDetailActivity.class);
                intent.putExtra(GOOD_ID, id);
                launchActivity(intent);
                AnalyticsEvents.onEvent("click_shopping_list_item");
            }
        });
    }

    @Override
    public void hiddenRefreshLayout() {
        // Guards against calls made while the view field is not bound; both finish calls are made
        // because the same callback ends either a refresh or a load-more.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    /**
     * 添加左右间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // In the two-span grid the odd positions form the right column, so only they get a
            // left gap: positions 1 and 3 get 12 px, positions 0 and 2 get none.
            if (position % 2 != 0) {
                outRect.left = spacing;
            }
        }

    }

    private void showCouponGuide() {
        // Shows the guide keyed "shopping_coupon_show_guide" over the coupon icon; dismissing it
        // opens the rules page and then removes that guide key.
        GuideViewHelper.showGuide(new GuideModel.GuideModelBuilder(getActivity())
                .setText("shopping_coupon_show_guide")
                .setTargetView(mCouponGuide)
                .setActivity(this)
                .setLayoutRes(R.layout.guide_shopping_coupon_guide)
                .setClickListener(view -> {

                })
                .setTargetId(R.id.guide_shopping)
                .setDismissListener(view -> {
                    CommonUtils.openWebPage(ShoppingListActivity.this, new WebPageParams(mCouponGuideUrl, true, false, false, false));
                    GuideViewHelper.removeGuide("shopping_coupon_show_guide");

                }).build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shopping_fragment_coupon_guide:
                AnalyticsEvents.onEvent("click_guide_about_shopping");
                showGuideDialog();
                break;
            case R.id.shopping_list_back:
                finish();
                break;

        }
    }

    /**
     * 显示指南弹窗
     */
    public void showGuideDialog() {
        // Builds a cancelable dialog anchored top-right whose get button opens the same rules page
        // as the guide; a new dialog is created on each call.
        guideDialog = new GlodDialog.DialogBuilder(this)
                .setCancelable(true)
                .setLayout(R.layout.shopping_list_guide_dailog)
                .setWidth(R.dimen.dp_330)
                .setHeight(R.dimen.dp_210)
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                .setStyle(R.style.transparent_Dialog)
                .addViewOnClick(R.id.click_to_get, v -> {
                    CommonUtils.openWebPage(ShoppingListActivity.this, new WebPageParams(mCouponGuideUrl, true, false, false, false));
                })
                .build();
        guideDialog.setCanceledOnTouchOutside(true);
        guideDialog.show();
    }
}
