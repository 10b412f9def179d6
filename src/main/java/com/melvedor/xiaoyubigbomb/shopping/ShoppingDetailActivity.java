/*
 * Shows one shopping item's detail page and runs a small coupon-progress game on top of it. Setup
 * reads the item id from the launching Intent and asks the presenter for details. It then wires
 * the click, page and scroll listeners and starts a banner loop on a shared Handler.
 * initView(ShoppingDetailBean) fills the banner, dots, prices and image list, and may show a
 * progress ring. Later touches on the scroller post messages to the same Handler that grow the
 * ring and, once it is full, ask the presenter to take a coin. onDestroy removes both message
 * kinds so neither loop outlives the screen.
 */
package com.melvedor.xiaoyubigbomb.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.CoinTakenBean;
import com.melvedor.model.ShoppingDetailBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewsedAwardDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.shopping.contract.ShoppingDetailContract;
import com.melvedor.xiaoyubigbomb.shopping.adapter.BannerPagerAdapter;
import com.melvedor.xiaoyubigbomb.shopping.adapter.ShoppingDetailListAdapter;
import com.melvedor.xiaoyubigbomb.shopping.model.ShoppingDetailModelImpl;
import com.melvedor.xiaoyubigbomb.shopping.presenter.ShoppingDetailPresenterImpl;
import com.melvedor.xiaoyubigbomb.shopping.view.RoundProgressBar;
import com.melvedor.xiaoyubigbomb.shopping.view.ScrollUtils;
import com.melvedor.xiaoyubigbomb.shopping.view.ShowAllListView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShoppingDetailActivity extends
        BaseMvpActivity<ShoppingDetailPresenterImpl> implements View
        .OnClickListener, ShoppingDetailContract.ShoppingDetailView {

    @BindView(R.id.shopping_detail_back)
    View mBack;
    @BindView(R.id.shopping_detail_scroller)
    NestedScrollView mScroller;
    @BindView(R.id.shopping_detail_lunbo)
    ViewPager mViewPager;
    @BindView(R.id.shopping_detail_lunbo_point)
    LinearLayout mPointView;
    @BindView(R.id.shopping_detail_price_min)
    AppCompatTextView mMinPrice;
    @BindView(R.id.shopping_detail_price_max)
    AppCompatTextView mMaxPrice;
    @BindView(R.id.shopping_detail_sold_count)
    AppCompatTextView mSoldCount;
    @BindView(R.id.shopping_detail_title)
    AppCompatTextView mShoppingTitle;
    @BindView(R.id.shopping_detail_coupon_view)
    View mCouponView;
    @BindView(R.id.coupon_price)
    AppCompatTextView mCouponPrice;
    @BindView(R.id.coupon_take_btn)
    AppCompatTextView mCouponTaken;
    @BindView(R.id.shopping_detail_to_top_view)
    View mToTopView;
    @BindView(R.id.shopping_detail_des_view)
    AppCompatTextView mDesView;
    @BindView(R.id.shopping_detail_des_img_list)
    ShowAllListView mListView;
    @BindView(R.id.shopping_detail_buy_btn)
    AppCompatTextView mBuyBtn;
    @BindView(R.id.shopping_detail_coupon_progress_view)
    View mCouPonProgressView;
    @BindView(R.id.shopping_detail_coupon_progress)
    RoundProgressBar mProgressBar;
    @BindView(R.id.delete_line)
    View mDeleteLine;

    /**
     * Item id from the Intent extra, sent to the presenter as a decimal string for both the detail
     * load and the coin request.
     */
    private long mShoppingId;
    /**
     * One dot view per gallery image, in gallery order; it stays null until
     * initView(ShoppingDetailBean) runs, and onPageSelected checks for that.
     */
    private List<ImageView> mPointsList;
    /**
     * Index of the dot that is currently enabled, so the next page change can disable it before
     * enabling the new one.
     */
    private int positionCheck = 0;
    private BannerPagerAdapter mAdapter;
    private ShoppingDetailListAdapter mListAdapter;
    /**
     * Promotion link from the loaded bean, opened by both the buy button and the coupon button.
     */
    private String mToBuyUrl;
    /**
     * Progress value last pushed to the ring; the growth loop stops asking for more once it
     * reaches 100.
     */
    private int mCurrentProgress = 30;
    /**
     * Scroll offset seen by the last growth step, so a step without any scroll movement adds
     * nothing.
     */
    private int lastY = -1;
    /**
     * Cleared after the coin request is sent, which closes the touch gate so the ring cannot
     * trigger a second request.
     */
    private boolean mFullCicle = true;

    @Override
    protected ShoppingDetailPresenterImpl createPresenter() {
        // Built once and then reused, so repeated calls return the same presenter and model.
        if (null == mPresenter) {
            mPresenter = new ShoppingDetailPresenterImpl(new
                    ShoppingDetailModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        // Layout resource the base activity inflates before binding views.
        return R.layout.activity_shopping_detail;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        showLoading();
        // Keeps the list from taking focus.
        mListView.setFocusable(false);
        // Falls back to id 100 when the launching Intent carries no GOOD_ID extra.
        mShoppingId = getIntent().getLongExtra(ShoppingListActivity
                .GOOD_ID, 100);
        mPresenter.loadShoppingDetail(String.valueOf(mShoppingId));
        initViewPagerView();
        initListener();
        startLoop();
    }

    private void startLoop() {
        // Reuses the 3000 ms constant as the banner interval, so the page advances every three
        // seconds.
        mHandler.sendEmptyMessageDelayed(0, MIN_CLICK_DELAY_TIME);
    }

    /**
     * Time of the last touch-up that was accepted by the scroller's 3000 ms gate.
     */
    private long lastClickTime = 0;
    private long currentTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    // 0: advance the banner; 1: grow the coupon progress while the page keeps scrolling
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both message kinds share one Handler, and onDestroy clears both of them.
            switch (msg.what) {
                case 0:
                    // Moves forward one page and reschedules itself, so the loop runs until
                    // onDestroy removes message 0.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    startLoop();
                    break;
                case 1:
                    // Each step is posted by a single accepted touch-up and does not repost
                    // itself. Reading the ring's own progress and adding 15 gives, from the
                    // starting 25: 40, 55, 70, 85, 100. On the next scrolled step the coin request
                    // is sent.
                    int y = mScroller.getScrollY();
                    if (y != lastY) {
                        lastY = y;
                        if (mCurrentProgress < 100) {
                            mCurrentProgress = mProgressBar
                                    .getCurrentProgress() + 15;
                            mProgressBar.setCurrentProgress(mCurrentProgress);
                        } else {
                            // Once the ring is full, the coin request goes out. Clearing
                            // mFullCicle and removing pending steps makes sure it is sent only
                            // once.
                            mPresenter.takeCoin(String.valueOf(mShoppingId));
                            mFullCicle = false;
                            mHandler.removeMessages(1);
                        }
                    }
                    break;
            }
        }
    };

    private void initListener() {
        mBack.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
        mCouponTaken.setOnClickListener(this);
        mToTopView.setOnClickListener(this);
        mCouPonProgressView.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager
                .OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index is wrapped onto the dot count. With 5 dots, page 7 lights dot 2.
                if (mPointsList != null && mPointsList.size() > 0) {
                    i = i % mPointsList.size();
                    mPointsList.get(positionCheck).setEnabled(false);
                    mPointsList.get(i).setEnabled(true);
                    positionCheck = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touch-ups closer than 3000 ms to the last accepted one are ignored. An accepted
                // one queues a growth step 100 ms later, but only while the ring is shown at 25 or
                // more and the coin has not been taken.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        if (mProgressBar.getCurrentProgress() >= 25 &&
                                mCurrentProgress <= 100 && mFullCicle) {
                            mHandler.sendEmptyMessageDelayed(1, 100);
                        }
                    }
                }
                // Returning false lets the NestedScrollView still handle the touch and scroll
                // normally.
                return false;
            }
        });
        mScroller.setOnScrollChangeListener(new NestedScrollView
                .OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int
                    i, int i1, int i2, int i3) {
                // The new vertical offset is converted to dp. At 360 dp or more, the to-top button
                // shows unless the progress ring is visible. Below 360 dp it is always hidden.
                if (ScrollUtils.px2dp(ShoppingDetailActivity.this, i1) >= 360) {
                    if (mCouPonProgressView.getVisibility() == View.VISIBLE) {
                        mToTopView.setVisibility(View.GONE);
                    } else {
                        mToTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mToTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViewPagerView() {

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
    public void initView(ShoppingDetailBean shoppingListBean) {
        // Only the first entry of goods_details is used. A null bean or an empty list leaves the
        // page unfilled.
        if (null != shoppingListBean && null != shoppingListBean
                .getGoods_details() && shoppingListBean.getGoods_details()
                .size() > 0) {
            ShoppingDetailBean.GoodDetail goodDetail = shoppingListBean
                    .getGoods_details().get(0);
            // The same gallery URL array feeds the banner pager, the image list and the dot count.
            String[] strings = goodDetail.getGoods_gallery_urls();
            mPointsList = new ArrayList<>();
            mAdapter = new BannerPagerAdapter(strings, this);
            mViewPager.setAdapter(mAdapter);

            mListAdapter = new ShoppingDetailListAdapter(strings);
            mListView.setAdapter(mListAdapter);

            mShoppingTitle.setText(goodDetail.getGoods_name());
            mDesView.setText(goodDetail.getGoods_desc());
            // Prices arrive in hundredths and are divided by changePrice before the currency sign
            // is added.
            mMinPrice.setText("￥" + changePrice(String.valueOf(goodDetail
                    .getMin_group_price())));
            mMaxPrice.setText("￥" + changePrice(String.valueOf(goodDetail
                    .getMin_normal_price())));
            mSoldCount.setText("已拼" + goodDetail.getSold_quantity() + "件");
            mDeleteLine.setVisibility(TextUtils.isEmpty(String.valueOf
                    (goodDetail.getMin_normal_price()))?View.GONE:View.VISIBLE);
            mToBuyUrl = shoppingListBean.getPdd_promotion_url();
            mCouponView.setVisibility(goodDetail.isHas_coupon() ? View
                    .VISIBLE : View.GONE);
            mCouponPrice.setText(changePrice(String.valueOf
                    (goodDetail.getCoupon_discount())));

            // Every dot starts disabled with an 8 px left margin. The dot at positionCheck is
            // enabled afterwards, guarded against an empty gallery.
            for (int i = 0; i < strings.length; i++) {
                ImageView image = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 8;
                image.setBackgroundResource(R.drawable.shopping_lunbo_zhishi);
                image.setEnabled(false);
                mPointView.addView(image, params);
                mPointsList.add(image);
            }
            if (strings.length > 0) {
                mPointView.getChildAt(positionCheck).setEnabled(true);
            }

            // The ring appears only for a logged-in user whose reward_nums is below limit_nums and
            // whose has_award is 0. Starting it at 25 meets the >= 25 check in the touch listener.
            if (UserSession.isLoggedIn() && shoppingListBean
                    .getReward_nums() < shoppingListBean.getLimit_nums() &&
                    shoppingListBean.getHas_award() == 0) {
                mCouPonProgressView.setVisibility(View.VISIBLE);
                mProgressBar.setMaxProgress(100);
                mProgressBar.setAnimationDuration(2000);
                mProgressBar.setCurrentProgress(25);
            }
        }
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void hideProgressView() {
        // Hides the ring, frees its place for the to-top button, and drops any pending growth
        // step.
        mCouPonProgressView.setVisibility(View.GONE);
        mToTopView.setVisibility(View.VISIBLE);
        mHandler.removeMessages(1);
    }

    private NewsedAwardDialog mCouponDialog;

    @Override
    public void showCouponDialog(final CoinTakenBean coinTakenBean) {
        AnalyticsEvents.onEvent("show_coupon_dialog_about_shopping");
        // Each call builds a new dialog and stores it in mCouponDialog, which the close and coupon
        // listeners later dismiss.
        mCouponDialog = new NewsedAwardDialog(this, coinTakenBean);
        mCouponDialog.adJumpClick(new NewsedAwardDialog.AdJumpListener() {
            @Override
            public void onAdJump() {
                AnalyticsEvents.onEvent("click_btn_about_splitcoupon_from_news");
                // The ad button opens the banner link from the coin result in a web page.
                CommonUtils.openWebPage(ShoppingDetailActivity
                        .this, new WebPageParams(coinTakenBean
                        .getAdv_banner().getLink(), true, false, false, false));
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
                Intent intent = new Intent(ShoppingDetailActivity.this,
                        MainActivity.class);
                // Launches MainActivity with the "to_main_tager" extra set to 2, then dismisses
                // the dialog.
                intent.putExtra("to_main_tager", 2);
                startActivity(intent);
                mCouponDialog.dismiss();
            }
        });
        mCouponDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The coupon button and the buy button open the same promotion URL and differ only in
            // their analytics event.
            case R.id.coupon_take_btn:
                AnalyticsEvents.onEvent("click_coupon_view_shopping");
                CommonUtils.openWebPage(this, new WebPageParams(mToBuyUrl, true, false, false, false));
                break;
            case R.id.shopping_detail_back:
                killMyself();
                break;
            case R.id.shopping_detail_buy_btn:
                AnalyticsEvents.onEvent("click_buy_button_shopping");
                CommonUtils.openWebPage(this, new WebPageParams(mToBuyUrl, true, false, false, false));
                break;
            case R.id.shopping_detail_coupon_progress_view:
                // Tapping the progress ring only records an event and changes nothing.
                AnalyticsEvents.onEvent("click_progress_about_shopping");
                break;
            case R.id.shopping_detail_to_top_view:
                // Jumps straight to the top.
                mScroller.scrollTo(0, 0);
                break;
        }
    }

    // Divides the value by 100 and formats it with at most two fraction digits
    private String changePrice(String price) {
        // Uses the default locale's number format, both to parse the price and to format the
        // result.
        NumberFormat format = NumberFormat.getInstance();
        Number number;
        try {
            number = format.parse(price);
            // For example, "1990" parses to 1990, becomes 19.9, and is shown as "19.9". Grouping
            // is off and at most two fraction digits are kept, so 123456 becomes "1234.56".
            double result = number.doubleValue() / 100.00;
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(2);
            price = format.format(result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return price;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both message kinds stops the banner loop and any pending growth step from
        // touching views after the activity is destroyed.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }
}
