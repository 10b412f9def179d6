/*
 * Hosts a three-page tab screen, with a pager of task, coupon-split and user-centre fragments
 * driven by a radio group, and a shared title bar above it. Each onResume asks the presenter for
 * home info, and the presenter answers through initTitleView. That reply sets the sign-in icon,
 * starts a per-second coupon countdown, and picks which coupon or guide dialog to show. Login
 * state from UserSession and flags in SpStore gate the split-coupon tab, the login notice and the
 * one-time new-user dialog. Intents that reach a running instance switch tabs by clicking the
 * matching radio button, which runs the same path as a user tap.
 */
package com.melvedor.xiaoyubigbomb.main;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.util.Property;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.NewHomeBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.CustomDialog;
import com.melvedor.util.SpStore;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.NewsListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.UsercenterFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.CoinQipaoDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.CountDownCouponDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewUserCouponDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NewUserGuideOneDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.player.VideoListFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.SplitCouponFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.AppTryPlayFragment;
import com.melvedor.xiaoyubigbomb.main.adapter.FragmentListAdapter;
import com.melvedor.xiaoyubigbomb.main.contract.MainContract;
import com.melvedor.xiaoyubigbomb.main.mainModel.MainModelImpl;
import com.melvedor.xiaoyubigbomb.main.mainPresenter.MainPresenterImpl;
import com.melvedor.xiaoyubigbomb.main.view.CustomScrollViewPager;
import com.melvedor.xiaoyubigbomb.ucabout.SignInDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 主页 tab1任务 tab2拆红包 tab3个人中心
 */

public class MainActivity extends BaseMvpActivity<MainPresenterImpl> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MainContract.MainViewContract {
    /**
     * Page positions in mTabFragment and the pager; initViewPagerData fills and selects TAB_NEWS
     * first.
     */
    private static final int TAB_NEWS = 0;
    private static final int TAB_SPLIT_COUPON = 1;
    private static final int TAB_USERCENTER = 2;
    private static final int TAB_TASK_PAY = 3;
    private static final int TAB_VIDEO = 1;
    /**
     * Preference key for the one-time new-user dialog. onResume reads the same key as a literal,
     * so its login notice starts only after initTitleView has set the flag to false.
     */
    public static final String IS_NEWS_USER = "is_new";
    @BindView(R.id.fragment_container)
    CustomScrollViewPager mViewPager;
    @BindView(R.id.tab_radiogroup)
    RadioGroup mMainTabGroup;
    @BindView(R.id.tab_news)
    RadioButton mNewsBtn;
    @BindView(R.id.tab_split_coupon)
    RadioButton mSplitCouponBtn;
    @BindView(R.id.tab_usercenter)
    RadioButton mUcBtn;
    @BindView(R.id.common_app_view)
    View mCommonView;
    private FragmentListAdapter mAdapter;
    private List<Fragment> mTabFragment = new ArrayList<>();
    @BindView(R.id.title_middle)
    AppCompatTextView mMiddleTitle;
    @BindView(R.id.title_left)
    AppCompatTextView mLeftTitle;
    @BindView(R.id.sign_icon)
    AppCompatImageView mSignImg;
    @BindView(R.id.daojishi_icon)
    AppCompatImageView mDaojishiIcon;
    @BindView(R.id.daojishi_time)
    AppCompatTextView mDaojishiTime;
    @BindView(R.id.daojishi_view)
    View mDaojishiView;

    /**
     * Current countdown subscription. Each countDown call replaces it, and onResume, onStop and
     * onDestroy dispose it so two timers never write the same label.
     */
    private Disposable mDisposable;
    /**
     * Shake animator for the coupon warning; startAnim checks whether it is running so repeated
     * calls do not stack animations.
     */
    private ObjectAnimator objectAnimator;
    @BindView(R.id.daojishi_show_click_info)
    AppCompatTextView mCouponWarrning;
    @BindView(R.id.login_btn)
    AppCompatTextView mLoginBtn;
    @BindView(R.id.notice_login_view)
    View mNoticeLoginView;
    private SpStore mStroe;
    private NewUserCouponDialog mNewuserDialog;
    /**
     * Last non-null home info from initTitleView, read later by isOldUser.
     */
    private NewHomeBean mBean;
    private CountDownCouponDialog mTimeCoupon;

    /**
     * Built lazily once, with a new model and this activity as the view.
     */
    @Override
    protected MainPresenterImpl createPresenter() {
        if (mPresenter == null)
            mPresenter = new MainPresenterImpl(new MainModelImpl(), this);
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the layout resource id for this screen.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main_layout;
    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mStroe = SpStore.getInstance(this);
        mMiddleTitle.setText("任务赚");
        // The pages must exist before the checked-change listener is set, since the listener moves
        // the pager.
        initViewPagerData();
        mMainTabGroup.setOnCheckedChangeListener(this);
        initListener();
        // A push (type 5) that starts this screen asks for the user-center tab, as onNewIntent
        // handles it for a running one; posted, so that the pager has made its pages first.
        if (getIntent().getIntExtra("to_main_tager", 0) == 2) {
            mViewPager.post(mUcBtn::performClick);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login notice is managed here only after the new-user flag is false; before that,
        // initTitleView's dialog handles logged-out users.
        if (!mStroe.getBoolean("is_new", true)) {
            if (!UserSession.isLoggedIn()) {
                mNoticeLoginView.setVisibility(View.VISIBLE);
                AnalyticsEvents.onEvent("show_nologin_notice");
            } else
                mNoticeLoginView.setVisibility(View.GONE);
        }
        // The old countdown is stopped before reloading, because the reply starts a fresh one from
        // the server's remaining time.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The current time in milliseconds is sent as a string with every home-info request.
        mPresenter.loadMainInfo(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 初始化ViewPager数据
     */
    private void initViewPagerData() {
        // The list is filled only once, so a second call reuses the same fragment instances
        // instead of adding duplicates.
        if (mTabFragment.size() == 0) {
            mTabFragment.add(TAB_NEWS, new AppTryPlayFragment());
            VideoListFragment.newInstance();
            mTabFragment.add(TAB_SPLIT_COUPON, new SplitCouponFragment());
            mTabFragment.add(TAB_USERCENTER, new UsercenterFragment());
        }
        mAdapter = new FragmentListAdapter(getSupportFragmentManager(), mTabFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(TAB_NEWS);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild fragments.
        mViewPager.setOffscreenPageLimit(3);
    }

    public void initApi() {
        mPresenter.loadMainInfo(String.valueOf(System.currentTimeMillis()));
    }

    private void initListener() {
        mSignImg.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mDaojishiIcon.setOnClickListener(this);
    }

    /**
     * 主tab切换
     *
     * @param group
     * @param checkedId
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fires only when the checked button changes; clicking an already-checked tab does not
        // reach here.
        switch (checkedId) {
            case R.id.tab_news:
                mViewPager.setCurrentItem(TAB_NEWS, false);
                // The news tab shows the shared header with its own title, which the user-centre
                // branch hides.
                mCommonView.setVisibility(View.VISIBLE);
                mLeftTitle.setVisibility(View.GONE);
                mMiddleTitle.setVisibility(View.VISIBLE);
                mMiddleTitle.setText("任务赚");
                mMainTabGroup.setBackgroundResource(R.drawable.home_tab_cover);
                AnalyticsEvents.onEvent("click_main_news_tab");
                break;
            case R.id.tab_split_coupon:
                // When logged out, login opens with request code 190 and the pager stays on its
                // current page until onActivityResult sees a login. The tab event below is recorded
                // in both cases.
                if (!UserSession.isLoggedIn()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 190);
                } else {
                    showSplitCouponTab();
                }
                AnalyticsEvents.onEvent("click_main_split_coupon_tab");
                break;
            case R.id.tab_usercenter:
                mViewPager.setCurrentItem(TAB_USERCENTER, false);
                mCommonView.setVisibility(View.GONE);
                mMainTabGroup.setBackgroundResource(R.drawable.home_tab_cover);
                AnalyticsEvents.onEvent("click_main_uc_tab");
                break;
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    public void showMessage(@NonNull String message) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the screen closes only through the
        // dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(getString(R.string.sure_to_go));
            builder.setTitle(getString(R.string.money_higger));
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
                killMyself();
            });
            builder.setNegativeButton(getString(R.string.continue_make_money), (dialog, which) -> dialog.dismiss());
            builder.create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 视图点击处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_icon:
                // The event is logged before the click guard, so rejected taps are counted too.
                AnalyticsEvents.onEvent("click_signview_main");
                if (ClickGuard.isClickAllowed()) {
                    if (!UserSession.isLoggedIn()) {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    } else {
                        // When logged in, opens the sign-in dialog with argument 1 and records
                        // "is_login_in" as true.
                        SignInDialogFragment fragment = SignInDialogFragment.newInstance(1);
                        fragment.show(getSupportFragmentManager(), "");
                        SpStore.getInstance(this).putBoolean2("is_login_in", true);
                    }
                }
                break;
            case R.id.login_btn:
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;
            case R.id.daojishi_icon:
                AnalyticsEvents.onEvent("click_coupon_about_countdown");
                if (ClickGuard.isClickAllowed())
                    mPresenter.loadTimerCoupon();
                break;
        }
    }

    /**
     * 红包倒计时
     */
    public void countDown(final int seconds) {
        // Zero or negative seconds start nothing, so the label keeps whatever initTitleView set.
        if (seconds <= 0) {
            return;
        }
        // interval emits 0, 1, 2… starting at once and take(seconds) stops after the last one.
        // observeOn puts each tick on the main thread, where views can be touched.
        mDisposable = io.reactivex.Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        // For seconds = 3, the ticks 0, 1 and 2 give remain 2, 1 and 0. The final
                        // tick swaps the timer label for the warning; with seconds = 1, that swap
                        // happens on the first tick.
                        int remain = seconds - value.intValue() - 1;
                        if (remain > 0) {
                            // View fields are checked for null because the binder's unbind sets
                            // them to null while a tick may still arrive.
                            if (mDaojishiTime != null) {
                                mDaojishiTime.setVisibility(View.VISIBLE);
                                mDaojishiTime.setText(TimeFormatUtil.formatDuration(remain));
                            }
                        }
                        if (remain == 0) {
                            if (mDaojishiTime != null) {
                                mDaojishiTime.setVisibility(View.GONE);
                            }
                            if (mCouponWarrning != null) {
                                mCouponWarrning.setVisibility(View.VISIBLE);
                            }
                            startAnim(mCouponWarrning);
                            // Disposes itself on the final tick, so the finished subscription does
                            // not stay in mDisposable.
                            mDisposable.dispose();
                        }
                    }
                });
    }

    //是否签到
    private boolean mIsSign;

    @Override
    public void initTitleView(NewHomeBean bean) {
        if (bean != null) {
            mBean = bean;
            // is_sign 1 means signed: the sign icon hides and the countdown area shows. For
            // example, is_sign 1 with zero remaining time leaves only the shaking warning.
            mIsSign = bean.getIs_sign() == 1;
            mSignImg.setVisibility(bean.getIs_sign() == 1 ? View.GONE : View.VISIBLE);
            mDaojishiView.setVisibility(bean.getIs_sign() == 0 ? View.GONE : View.VISIBLE);
            if (bean.getPacket_remain_time() > 0) {
                mDaojishiTime.setVisibility(View.VISIBLE);
                mCouponWarrning.setVisibility(View.GONE);
                // Stops any shake left from a finished countdown before a new one starts.
                endAnim();
                countDown(bean.getPacket_remain_time());
            } else {
                if (bean.getIs_sign() == 1) {
                    mCouponWarrning.setVisibility(View.VISIBLE);
                    mDaojishiTime.setVisibility(View.GONE);
                    startAnim(mCouponWarrning);
                }
            }
        }
        if (!UserSession.isLoggedIn()) {
            // The flag is cleared before the dialog shows, so the dialog appears at most once even
            // if the user leaves it open.
            if (mStroe.getBoolean(IS_NEWS_USER, true)) {
                AnalyticsEvents.onEvent("click_coupon_newuser_dialog");
                mStroe.putBoolean2(IS_NEWS_USER, false);
                mNewuserDialog = new NewUserCouponDialog(this);
                mNewuserDialog.setmLoginToClick(new NewUserCouponDialog.LoginListener() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        AnalyticsEvents.onEvent("login_by_coupon_newuser_dialog");
                        mNewuserDialog.dismiss();
                    }
                }).setmCloseToClick(new NewUserCouponDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the dialog without logging in shows the same login notice that
                        // onResume shows later.
                        mNoticeLoginView.setVisibility(View.VISIBLE);
                        AnalyticsEvents.onEvent("show_nologin_notice");
                    }
                }).show();
            }
        } else if (bean != null) {
            Log.e("tag", "bean.getIs_pop() "+bean.getIs_pop());
            Log.e("tag", "bean.getIs_back() "+bean.getIs_back());
            // is_pop wins over is_back: the presenter's notice call runs, and the returning-user
            // dialog is skipped.
            if (bean.getIs_pop() == 1) {
                mPresenter.operateNotice(2);
                AnalyticsEvents.onEvent("show_new_user_coupon_dialog");
            }else if(bean.getIs_back() == 1){
                // Type 1 selects the returning-user dialog, and the continue and close events use
                // the old-user names.
                userMoneyCoupon(1, mBean);
                AnalyticsEvents.onEvent("show_old_user_coupon_back_dialog");
            }
        }
    }

    private NewUserGuideOneDialog mGuideDialog;

    /**
     * The type is passed to the guide dialog and the bubble dialog, and picks which analytics
     * names are logged. Both buttons end in the bubble dialog with the bean's back coin and
     * new-user money.
     */
    public void userMoneyCoupon(final int type, NewHomeBean bean) {
        mGuideDialog = new NewUserGuideOneDialog(this, type, bean);
        mGuideDialog.setClickTo(new NewUserGuideOneDialog.ToClickListener() {
            @Override
            public void onClickTo() {
                // Switching through the radio button runs onCheckedChanged, including its login
                // redirect when logged out.
                mSplitCouponBtn.performClick();
                // Sets "IS_SHOW_NEWSLIST_GUIDE" to true before the bubble dialog opens.
                mStroe.putBoolean2("IS_SHOW_NEWSLIST_GUIDE", true);
                if (type == 0) {
                    showQipaoDialog(bean.getUser_back_coin(), bean.getAward_new_user_money(), type);
                    AnalyticsEvents.onEvent("click_new_user_coupon_dialog_coutinue");
                } else {
                    showQipaoDialog(bean.getUser_back_coin(), bean.getAward_new_user_money(), type);
                    AnalyticsEvents.onEvent("click_old_user_coupon_back_dialog_coutinue");
                }
            }
        }).setClickClose(new NewUserGuideOneDialog.CloseClickListener() {
            @Override
            public void onClickClose() {
                // Closing shows the same bubble dialog as continuing, but stays on the current
                // tab.
                if (type == 0) {
                    showQipaoDialog(bean.getUser_back_coin(), bean.getAward_new_user_money(), type);
                    AnalyticsEvents.onEvent("click_new_user_coupon_dialog");
                } else {
                    showQipaoDialog(bean.getUser_back_coin(), bean.getAward_new_user_money(), type);
                    AnalyticsEvents.onEvent("click_old_user_coupon_back_dialog");
                }
            }
        }).show();
    }

    public void showQipaoDialog(int coin, float money, int type) {
        new CoinQipaoDialog(this, coin, money, type).show();
    }

    /**
     * 新手引导
     */
    public void showNewsGuideView() {
        // Acts only when the pages exist and the first page is currently visible to the user.
        if (mTabFragment.size() > 0) {
            NewsListFragment newsListFragment = (NewsListFragment) mTabFragment.get(TAB_NEWS);
            if (newsListFragment != null) {
                if (newsListFragment.getUserVisibleHint()) {
                    newsListFragment.reloadFirstFragment();
                }
            }
        }
    }

    @Override
    public void showSplitDialog(int remainTime) {
        AnalyticsEvents.onEvent("show_coupon_dialog_about_countdown");
        // The remaining time is passed to the dialog as text.
        mTimeCoupon = new CountDownCouponDialog(this, String.valueOf(remainTime));
        mTimeCoupon.setCloseCallBack(new CountDownCouponDialog.CloseListener() {
            @Override
            public void onClose() {
                mTimeCoupon.dismiss();
            }
        }).show();
    }

    private void startAnim(View mainBtn) {
        if (mainBtn == null) {
            return;
        }
        // A shake already running is left alone, which keeps one animator per warning.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            return;
        }
        Property<View, Float> translationX = View.TRANSLATION_X;
        // Keyframes give a ±10 px shake in the first 20% of 3000 ms (about 600 ms), then 2400 ms
        // at rest, repeated forever.
        float curTranslationX = 0;
        Keyframe kf0 = Keyframe.ofFloat(0f, curTranslationX);
        Keyframe kf1 = Keyframe.ofFloat(.05f, curTranslationX - 10);
        Keyframe kf2 = Keyframe.ofFloat(.08f, curTranslationX + 10);
        Keyframe kf3 = Keyframe.ofFloat(.12f, curTranslationX - 10);
        Keyframe kf4 = Keyframe.ofFloat(.15f, curTranslationX + 10);
        Keyframe kf5 = Keyframe.ofFloat(.2f, curTranslationX);
        Keyframe kf6 = Keyframe.ofFloat(1f, curTranslationX);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(translationX, kf0, kf1, kf2, kf3, kf4, kf5, kf6);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mainBtn, pvhRotation);
        objectAnimator.setDuration(3000);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
    }

    private void endAnim() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            // end() jumps to the last keyframe, offset 0, so the view is not left shifted
            // sideways.
            objectAnimator.end();
            objectAnimator = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extra values 1 and 2 select the split-coupon and user-centre tabs, 0 or 5 select the
        // news tab, and any other value leaves the tab unchanged.
        int mTager = intent.getIntExtra("to_main_tager", 0);
        switch (mTager) {
            case 1:
                // performClick checks the button, and onCheckedChanged then runs only if the tab
                // was not already selected.
                mSplitCouponBtn.performClick();
                break;
            case 2:
                mUcBtn.performClick();
                break;
            case 0:
            case CHECK_FEED_VIDEO:
                mNewsBtn.performClick();
                break;
        }
    }

    /**
     * Declared after its use in the switch; Java allows this for a constant field.
     */
    private static final int CHECK_FEED_VIDEO = 5;

    /**
     * False until a home-info reply with is_sign 1 arrives.
     */
    public boolean getIsSign() {
        return this.mIsSign;
    }

    /**
     * Returns false before any home info arrives, and true only when both is_back and is_pop are
     * 0.
     */
    public boolean isOldUser() {
        if (mBean == null)
            return false;
        else return mBean.getIs_back() == 0 && mBean.getIs_pop() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 190 matches the request in onCheckedChanged. Only the login state is checked, not
        // resultCode, so any return while logged in opens the tab.
        if (requestCode == 190 && UserSession.isLoggedIn()) {
            showSplitCouponTab();
        }
    }

    /**
     * Shared by a logged-in tab click and a return from login, so both reach the same header
     * state.
     */
    private void showSplitCouponTab() {
        mViewPager.setCurrentItem(TAB_SPLIT_COUPON, false);
        mCommonView.setVisibility(View.VISIBLE);
        mLeftTitle.setVisibility(View.GONE);
        mMiddleTitle.setVisibility(View.VISIBLE);
        mMainTabGroup.setBackgroundResource(R.drawable.home_tab_cover);
        mMiddleTitle.setText("拆红包");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticks while the screen is hidden; the next onResume reload starts the countdown
        // again.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinite shake so the animator does not keep running after the screen is gone.
        endAnim();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }
}
