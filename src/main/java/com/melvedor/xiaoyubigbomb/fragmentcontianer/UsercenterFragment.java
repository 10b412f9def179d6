/*
 * Drives the user-centre screen: it shows the signed-in user's avatar, name, coin, balance and
 * exchange figures, and opens the related screens. Setup waits for the fragment to become visible.
 * The first visible call fetches data through the presenter and binds every click listener, and
 * later visible calls refetch only when the "is_login_in" flag is set. The presenter answers
 * through showUserCenterData, showErrorState and onRequestFinished. Most screens open with request
 * code 140, and onActivityResult answers that code by fetching the data again. The SpStore
 * instance is created alongside the presenter in getPresenter, so createPresenter must run before
 * any code here reads preferences.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.toptechs.libaction.action.SingleCall;
import com.melvedor.R;
import com.melvedor.actionbridge.LibActionAdapter;
import com.melvedor.model.NewUserBean;
import com.melvedor.model.NewsRefreshBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.IncomeActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.TaskHistory2Activity;
import com.melvedor.mvp.ui.activity.glodrecord.activity.GlodRecordActivity;
import com.melvedor.mvp.ui.activity.invitation.InviteKinsFolkFriendActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.mvp.ui.widget.GifView;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.NoticeOldUserDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.UCRedPackageDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.contract.UserCenterFragmentContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.model.UserCenterFragmentModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.presenter.UserCenterFragmentPresenterImpl;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.shopping.ShoppingListActivity;
import com.melvedor.xiaoyubigbomb.ucabout.SettingActivity;
import com.melvedor.xiaoyubigbomb.ucabout.SignInDialogFragment;
import com.melvedor.xiaoyubigbomb.ucabout.UserInfoActivity;
import com.melvedor.xiaoyubigbomb.ucabout.WithdrawActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Calendar;
import java.util.Date;

/**
 * View side of the user-centre contract, and a single click listener for all of its buttons,
 * dispatched by view id.
 */
public class UsercenterFragment extends BaseMvpFragment implements View.OnClickListener, UserCenterFragmentContract.UserCenterFragmentView {

    /**
     * Built in initLoadingView on the first visible call from the dialog_loading layout, with no
     * parent view.
     */
    private View loadingView2;
    private GifView loadingGif2;
    /**
     * The info part of the last data shown, null until showUserCenterData first runs; the withdraw
     * and user-info paths check it for null before use.
     */
    private NewUserBean userBean;

    @Override
    protected Releasable createPresenter() {
        // Delegates to getPresenter, so the base class and this class share one lazily created
        // presenter.
        return getPresenter();
    }

    /**
     * The first call creates the presenter and the preferences store together, and later calls
     * return the same instance cast to the concrete type; preferences is assigned nowhere else.
     */
    protected UserCenterFragmentPresenterImpl getPresenter() {
        if (presenter == null) {
            preferences = SpStore.getInstance(mvpActivity);
            presenter = new UserCenterFragmentPresenterImpl(new UserCenterFragmentModelImpl(), this);
        }
        return (UserCenterFragmentPresenterImpl) presenter;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uc, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every branch below runs only when the fragment becomes visible, and each relies on
        // presenter and preferences already being set.
        if (isVisibleToUser) {
            // One-time setup: the fetch uses the current time in milliseconds as its string
            // argument, and the flag is cleared last.
            if (firstVisit) {
                ((UserCenterFragmentPresenterImpl) presenter).fetchUserCenterData(String.valueOf(System.currentTimeMillis
                        ()));
                initLoadingView();
                bindClickListeners();
                firstVisit = false;
            }


            // Because firstVisit was just cleared, a set "is_login_in" flag also triggers a second
            // fetch on the very first visible call; the flag is reset to false so each setting
            // causes one refetch.
            if (preferences.getBoolean("is_login_in", false) && !firstVisit) {
                ((UserCenterFragmentPresenterImpl) presenter).fetchUserCenterData(String.valueOf(System.currentTimeMillis
                        ()));
                preferences.putBoolean2("is_login_in", false);
            }

            // Runs on every visible call while logged in; showRedPackageDialog itself limits the
            // dialog to once per stored day.
            if (UserSession.isLoggedIn()) {
                showRedPackageDialog();
            }

            // Defaults to true; the close icon stores false. This only ever makes the view
            // visible, and hiding happens in onClick.
            if (preferences.getBoolean("show_notice_view", true)) {
                mNoticeView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initLoadingView() {
        loadingView2 = View.inflate(getActivity(), R.layout.dialog_loading, null);
        loadingGif2 = (GifView) loadingView2.findViewById(R.id.loading_gif);
        loadingGif2.setGifResource(R.drawable.loading);
    }

    /**
     * Called once, on the first visible call, so the bound views must already exist by then. Every
     * listener routes to onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        mSettingBtn.setOnClickListener(this);
        mGetBalanceBtn.setOnClickListener(this);
        mUsedHistoryView.setOnClickListener(this);
        mNewNoticeView.setOnClickListener(this);
        mBussinessView.setOnClickListener(this);
        mAvarImage.setOnClickListener(this);
        mFreeDraw.setOnClickListener(this);
        mNameLoginView.setOnClickListener(this);
        mNameNoLoginView.setOnClickListener(this);
        mServicerView.setOnClickListener(this);
        mSignView.setOnClickListener(this);
        mShoppingView.setOnClickListener(this);
        mAccountList.setOnClickListener(this);
        mCoinAddList.setOnClickListener(this);
        mCoinList.setOnClickListener(this);
        mCommenInviteBtn.setOnClickListener(this);
        mInviteBtn.setOnClickListener(this);
        mCloseIcon.setOnClickListener(this);
        // A pull-to-refresh starts the same fetch, and onRequestFinished later stops the spinner.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((UserCenterFragmentPresenterImpl) presenter).fetchUserCenterData(String.valueOf(System.currentTimeMillis
                        ()));
            }
        });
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
    public void onRequestFinished() {
        // Stops both the refresh and the load-more indicators once a request ends; the null check
        // covers a view that is not bound.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    /**
     * Animates a TextView from initialValue to finalValue over duration milliseconds. Each frame
     * writes the raw float through string concatenation, so text such as "6.1703" can appear
     * mid-animation. The static method touches no fragment state.
     */
    public static void animateNumber(float initialValue, final float finalValue, long duration, final TextView
            mBalanceNum) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(initialValue, finalValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> updateAnimatedText(mBalanceNum, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mBalanceNum != null) {
                    // Writes finalValue exactly at the end, so the text settles on the target even
                    // if the last frame held an in-between value.
                    mBalanceNum.setText(finalValue + "");
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        valueAnimator.start();
    }

    /**
     * Update step for animateNumber, called once per animation frame; a null TextView is skipped.
     */
    private static void updateAnimatedText(TextView textView, ValueAnimator animator) {

        float animatedValue = (float) animator.getAnimatedValue();
        if (textView != null) {
            textView.setText(animatedValue + "");
        }
    }

    @Override
    public void showUserCenterData(NewsRefreshBean refreshBean) {
        // Stores the whole bean so that onActivityResult can later read its notice comment.
        this.refreshBean = refreshBean;
        userBean = refreshBean.getInfo();
        // The logged-out branch shows the default avatar and zeros; the logged-in branch fills in
        // the user's values.
        if (!UserSession.isLoggedIn()) {
            GlideImageLoader.with(mAvarImage).load("", R.drawable.fish_default_adv);
            mNameLoginView.setVisibility(View.GONE);
            mNameNoLoginView.setVisibility(View.VISIBLE);
            mCoinText.setText("0");
            mCoinAllText.setText("0");
            mExchangeCoin.setText("0");
            mExchangeMoney.setText("0");
        } else {

            mNameLoginView.setVisibility(View.VISIBLE);
            mNameNoLoginView.setVisibility(View.GONE);
            GlideImageLoader.with(mAvarImage).load(userBean.getAvatar(), R.drawable.fish_default_adv);
            mName.setText(TextUtils.isEmpty(userBean.getName()) ? getString(R.string.person_nike_name_not_set) :
                    userBean
                            .getName());
            // An empty uid leaves the label blank instead of showing a bare "ID： " prefix.
            mUserId.setText(TextUtils.isEmpty(userBean.getUid()) ? "" : "ID： " + userBean.getUid());
            mCoinText.setText(userBean.getAdd_coin());
            // add_up is in thousandths. For example "12340" becomes 12.34f, is formatted as
            // "12.34" and parsed back, then animated from 0 to 12.34 over 300 ms. US symbols keep
            // '.' as the separator so that Float.valueOf can parse the string. Integer.valueOf
            // throws NumberFormatException on null or non-numeric text.
            animateNumber(0, Float.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                    .format(Integer.valueOf(userBean.getAdd_up()) / 1000f)), 300, mCoinAllText);
            mExchangeCoin.setText(userBean.getCoin());
            // For example, coin "25000" shows as "2.50" here, while the raw "25000" goes in the
            // field above.
            mExchangeMoney.setText(formatCoinToMoney(userBean.getCoin()));
        }

        // The lines from here run whether or not the user is logged in, so userBean and
        // getCenter() must be non-null in both cases.
        dailyDrawUrl = refreshBean.getDaily_draw();
        bulletinUrl = refreshBean.getCenter().getBulletin();
        cooperationUrl = refreshBean.getCenter().getCooperation();
        // Re-enables the withdraw button that showErrorState disables.
        mGetBalanceBtn.setClickable(true);
        // Balance is in thousandths: "1500" shows as "1.50". No symbols are passed here, so the
        // default locale's decimal separator is used.
        mBalanceNum.setText(formatBalance(userBean.getBalance()));
        // These values are written to the preferences store under the keys shown; nothing in this
        // class reads them back.
        preferences.putString2("about_little_fish", refreshBean.getCenter().getAbout());
        preferences.putString2("ewm_code", refreshBean.getInvite());
        preferences.putString2("commen_question", refreshBean.getCenter().getQuestion());
        // An is_sign value of 1 hides the small sign badge but keeps its layout space; any other
        // value shows it.
        mSignIcon.setVisibility(this.refreshBean.getIs_sign() == 1 ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public void showErrorState() {
        // Shows the logged-out look with zero values and blocks withdrawal until the next
        // successful showUserCenterData. The exchange fields and stored URLs keep their previous
        // values.
        GlideImageLoader.with(mAvarImage).load("", R.drawable.fish_default_adv);
        mNameLoginView.setVisibility(View.GONE);
        mNameNoLoginView.setVisibility(View.VISIBLE);
        mCoinText.setText("0");
        mCoinAllText.setText("0");
        mBalanceNum.setText("0.00");
        mGetBalanceBtn.setClickable(false);

    }

    @Override
    public void onClick(View view) {
        // Several cases hand their open method to SingleCall with a LibActionAdapter built from
        // the activity, and doCall decides whether that action runs; the other cases act directly.
        switch (view.getId()) {
            case R.id.uc_fragment_free_draw:
                AnalyticsEvents.onEvent("click_btn_about_freelottery");
                SingleCall.getInstance().addAction(() ->
                        openFreeDraw()
                ).addValid(new LibActionAdapter(getActivity())).doCall();
                break;
            case R.id.uc_fragment_setting:
                AnalyticsEvents.onEvent("click_btn_about_setting");
                // The 2000 ms guard shares lastClickTime with the avatar, nickname and login
                // cases. For example, a settings tap at 10000 ms followed by an avatar tap at
                // 11500 ms ignores the avatar tap, since 1500 is not over 2000.
                currentClickTime = Calendar.getInstance().getTimeInMillis();
                if (currentClickTime - lastClickTime > 2000) {
                    lastClickTime = currentClickTime;
                    // Request code 140 makes onActivityResult refetch the data when the settings
                    // screen returns.
                    startActivityForResult(new Intent(mvpActivity, SettingActivity.class), 140);
                }
                break;

            case R.id.uc_fragment_shopping:
                Intent intent = new Intent(mvpActivity, ShoppingListActivity.class);
                // Goes through launchActivity, which is a plain startActivity, so returning from
                // shopping does not refetch.
                launchActivity(intent);
                break;
            case R.id.uc_fragment_get_money_btn:
                AnalyticsEvents.onEvent("click_to_withdraw_page");
                SingleCall.getInstance().addAction(() ->
                        openWithdraw()

                ).addValid(new LibActionAdapter(mvpActivity)).doCall();

                break;

            case R.id.notice_close_icon:
                // Stores the closed state so that setUserVisibleHint stops showing the notice view
                // later.
                preferences.putBoolean2("show_notice_view", false);
                mNoticeView.setVisibility(View.GONE);
                AnalyticsEvents.onEvent("close_coin_exchange_notice");
                break;

            case R.id.uc_fragment_coin_list:

                AnalyticsEvents.onEvent("click_addup_coin_btn");
                SingleCall.getInstance()

                        .addAction(() -> openGoldRecord()
                        ).addValid(new LibActionAdapter(mvpActivity)).doCall();

                break;

            case R.id.uc_fragment_account_list:
                AnalyticsEvents.onEvent("click_money_list");
                SingleCall.getInstance()

                        .addAction(() -> openAccountList()
                        ).addValid(new LibActionAdapter(mvpActivity)).doCall();
                break;

            case R.id.uc_fragment_coin_add:
                AnalyticsEvents.onEvent("click_money_add_list");
                SingleCall.getInstance().addAction(() ->
                        openIncome()
                ).addValid(new LibActionAdapter(mvpActivity)).doCall();
                break;

            case R.id.uc_fragment_used_history:
                AnalyticsEvents.onEvent("click_history_item_about_uc");
                SingleCall.getInstance().addAction(() ->
                        openTaskHistory()
                ).addValid(new LibActionAdapter(mvpActivity)).doCall();
                break;

            case R.id.uc_fragment_news_notice_view:
                AnalyticsEvents.onEvent("click_news_item_about_uc");
                // bulletinUrl comes from the last successful data and stays null until that data
                // arrives.
                WebPageParams params = new WebPageParams(bulletinUrl, true, false, false, false);
                CommonUtils.openWebPage(mvpActivity, params);
                break;

            case R.id.uc_fragment_bussiness_partner_view:
                AnalyticsEvents.onEvent("click_bussiness_item_about_uc");
                CommonUtils.openWebPage(mvpActivity, new WebPageParams(cooperationUrl, true, false, false, false));
                break;
            case R.id.uc_fragment_servicer:
                AnalyticsEvents.onEvent("click_call_service_about_uc");
                CommonUtils.openCustomerService(mvpActivity, "小鱼客服", null, "首页");
                break;
            // The avatar and the logged-in nickname share this path.
            case R.id.uc_fragment_aver:
            case R.id.uc_fragment_nick_view_login:
                AnalyticsEvents.onEvent("click_enter_userinfo_page");
                currentClickTime = Calendar.getInstance().getTimeInMillis();
                // When logged in but userBean is still null, nothing opens, yet the click still
                // uses up the 2000 ms window.
                if (currentClickTime - lastClickTime > 2000) {
                    lastClickTime = currentClickTime;
                    if (UserSession.isLoggedIn()) {
                        Intent intent2 = new Intent(mvpActivity, UserInfoActivity.class);
                        if (userBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("bundle_newuserbean", userBean);
                            intent2.putExtra("intent_newuserbean", bundle);
                            startActivityForResult(intent2, 140);
                        }
                    } else {
                        Intent intent2 = new Intent(mvpActivity, LoginActivity.class);
                        // Every login launch in this class passes action_code 1 and request code
                        // 140, so a successful login return refetches the data.
                        intent2.putExtra("action_code", 1);
                        startActivityForResult(intent2, 140);

                    }
                }
                break;
            case R.id.uc_fragment_nick_view_no_login:
                currentClickTime = Calendar.getInstance().getTimeInMillis();
                if (currentClickTime - lastClickTime > 2000) {
                    lastClickTime = currentClickTime;
                    Intent intent1 = new Intent(mvpActivity, LoginActivity.class);
                    intent1.putExtra("action_code", 1);
                    startActivityForResult(intent1, 140);
                }
                break;
            case R.id.uc_fragment_sign:
                AnalyticsEvents.onEvent("click_signview_about_uc");
                if (!UserSession.isLoggedIn()) {
                    Intent intent3 = new Intent(mvpActivity, LoginActivity.class);
                    intent3.putExtra("action_code", 1);
                    startActivityForResult(intent3, 140);

                } else {
                    // Casts the host to MainActivity, which throws ClassCastException under any
                    // other host; the signed-in state is read from that activity, not from
                    // refreshBean.
                    boolean isSign = ((MainActivity) getActivity()).getIsSign();
                    if (!isSign) {
                        signDialog = SignInDialogFragment.newInstance(2);
                        signDialog.show(getFragmentManager(), "");
                        // Hides the badge with GONE right away, while showUserCenterData uses
                        // INVISIBLE.
                        mSignIcon.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast("今日已签到");
                    }
                }
                break;
            case R.id.uc_fragment_commen_invite:
                SingleCall.getInstance().addAction(() ->
                        openInviteFriends()
                ).addValid(new LibActionAdapter(mvpActivity)).doCall();
                break;
            case R.id.uc_fragment_invite:
                SingleCall.getInstance()
                        .addAction(() -> openInviteKinsfolk())
                        .addValid(new LibActionAdapter(mvpActivity)).doCall();
                break;
            default:
                break;
        }
    }

    // button for uc_fragment about get money page
    private void openWithdraw() {
        // Coin and balance are passed as the raw strings from userBean, not as the formatted
        // display text; without data the screen opens with no extras.
        Intent intent = new Intent(getActivity(), WithdrawActivity.class);
        if (userBean != null) {
            intent.putExtra("coin_intent", userBean.getCoin());
            intent.putExtra("money_intent", userBean.getBalance());
        }
        startActivityForResult(intent, 140);

    }

    // button for uc_fragment about used history page
    private void openTaskHistory() {
        Intent intent = new Intent(mvpActivity, TaskHistory2Activity.class);
        startActivityForResult(intent, 140);

    }

    // button for uc_fragment about gift  draw page
    private void openFreeDraw() {
        // Uses the six-argument WebPageParams and the overload that takes request code 140, so the
        // daily-draw page triggers a refetch when it returns; dailyDrawUrl is null before the
        // first data arrives.
        WebPageParams params2 = new WebPageParams(dailyDrawUrl, true, false, false, false, true);
        CommonUtils.openWebPage(mvpActivity, params2, 140);


    }

    // button for uc_fragment about income page
    private void openIncome() {
        Intent intent1 = new Intent(mvpActivity, IncomeActivity.class);
        startActivityForResult(intent1, 140);

    }

    // button for uc_fragment about gold record page
    private void openGoldRecord() {
        Intent intent2 = new Intent(mvpActivity, GlodRecordActivity.class);
        startActivityForResult(intent2, 140);

    }

    // account list button for uc_fragment, opens the income page
    private void openAccountList() {
        Intent intent3 = new Intent(mvpActivity, IncomeActivity.class);
        startActivityForResult(intent3, 140);
    }

    // button for uc_fragment about invite friends page
    private void openInviteFriends() {
        Intent intent1 = new Intent(mvpActivity, InviteFriendsActivity.class);
        startActivityForResult(intent1, 140);
    }

    // button for uc_fragment about invite kins folk friend page
    private void openInviteKinsfolk() {
        Intent intent1 = new Intent(mvpActivity, InviteKinsFolkFriendActivity.class);
        startActivityForResult(intent1, 140);
    }

    /**
     * Converts thousandths to a two-decimal string, for example "1500" to "1.50" or "7" to "0.01".
     * Integer.valueOf throws on null or non-numeric input, and the result uses the default
     * locale's separator.
     */
    public String formatBalance(String coin) {
        int result = Integer.valueOf(coin);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(result / 1000f);
    }

    /**
     * Converts a coin count at 10000 coins per unit, for example "25000" to "2.50" or "12345" to
     * "1.23"; the same parse and locale rules apply as in formatBalance.
     */
    public String formatCoinToMoney(String s) {
        int result = Integer.valueOf(s);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(result / 10000f);
    }

    // shows the red package dialog at most once per stored day
    public void showRedPackageDialog() {

        // Day-of-year values are compared, and 0 means no day has been stored yet. The dialog
        // shows when nothing is stored or the stored day differs from today's, and today's day
        // is then recorded. So it appears at most once per day-of-year value.
        int day = preferences.getInt("STORETODAY", 0);
        // A new dialog is built on every call, even when it is not shown, so this field always
        // holds the latest instance.
        redPackageDialog = new UCRedPackageDialog(mvpActivity);
        if (day > 0) {
            // For example, a stored 45 on day 45 shows nothing, while a stored 45 on day 46 shows
            // the dialog and stores 46.
            if (day != TimeFormatUtil.getDayOfYear(new Date())) {
                redPackageDialog.setCallBack(new UCRedPackageDialog.RedPackageCallback() {
                    @Override
                    public void onConfirm() {
                        Intent mIntent = new Intent(mvpActivity, InviteFriendsActivity.class);
                        // Request code 101 routes the return from the invite screen to the
                        // old-user notice handling in onActivityResult.
                        startActivityForResult(mIntent, 101);
                    }
                }).show();
                preferences.putInt2("STORETODAY", TimeFormatUtil.getDayOfYear(new Date()));
            }
        } else {
            redPackageDialog.setCallBack(new UCRedPackageDialog.RedPackageCallback() {
                @Override
                public void onConfirm() {
                    Intent mIntent = new Intent(mvpActivity, InviteFriendsActivity.class);
                    startActivityForResult(mIntent, 101);
                }
            }).show();
            // Same dialog and callback as the branch above, here for the case where no day is
            // stored yet.
            preferences.putInt2("STORETODAY", TimeFormatUtil.getDayOfYear(new Date()));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened with 140 causes one fresh fetch on return, whatever its resultCode.
        if (requestCode == 140) {
            ((UserCenterFragmentPresenterImpl) presenter).fetchUserCenterData(String.valueOf(System.currentTimeMillis
                    ()));
        }

        // Checked apart from requestCode, so any returning screen that reports 111 makes
        // MainActivity call initApi; this needs a MainActivity host.
        if (resultCode == 111) {
            ((MainActivity) getActivity()).initApi();
        }
        if (requestCode == 101) {
            // The stored flag is checked before the host's isOldUser. The flag is cleared only
            // when the dialog is actually shown, so users who are not old keep it at true.
            if (preferences.getBoolean("NOTICE_OLD_USER", true) && ((MainActivity) getActivity()).isOldUser()) {
                new NoticeOldUserDialog(mvpActivity).show();
                preferences.putBoolean2("NOTICE_OLD_USER", false);
            } else if (refreshBean != null) {
                // Without the old-user dialog, a non-empty notice comment from the last data is
                // shown as a long toast; before any data arrives, nothing is shown.
                if (!TextUtils.isEmpty(refreshBean.getNotice_comment())) {
                    ToastUtil.showLongToast(refreshBean.getNotice_comment());
                }
            }
        }
    }

    /**
     * Left empty; setup happens on the first visible call in setUserVisibleHint.
     */
    @Override
    public void init(@Nullable Bundle state) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * True until the first visible call finishes its one-time setup; every later visible call sees
     * false.
     */
    private boolean firstVisit = true;

    /**
     * Views below are injected by ButterKnife's BindView from the fragment_uc layout by the ids
     * shown.
     */
    @BindView(R.id.uc_refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.uc_fragment_aver)
    CircleImageView mAvarImage;
    @BindView(R.id.uc_fragment_name)
    AppCompatTextView mName;

    @BindView(R.id.uc_fragment_nick_view_login)
    View mNameLoginView;
    @BindView(R.id.uc_fragment_nick_view_no_login)
    AppCompatTextView mNameNoLoginView;
    @BindView(R.id.uc_fragment_coin)
    AppCompatTextView mCoinText;
    /**
     * Shows the accumulated figure through animateNumber when logged in, and "0" otherwise.
     */
    @BindView(R.id.uc_fragment_coin_total)
    AppCompatTextView mCoinAllText;

    /**
     * Shows the balance in units, derived from thousandths by formatBalance.
     */
    @BindView(R.id.uc_fragment_balance_num)
    AppCompatTextView mBalanceNum;
    /**
     * Made clickable by showUserCenterData and unclickable by showErrorState.
     */
    @BindView(R.id.uc_fragment_get_money_btn)
    AppCompatTextView mGetBalanceBtn;
    @BindView(R.id.uc_fragment_used_history)
    View mUsedHistoryView;
    @BindView(R.id.uc_fragment_news_notice_view)
    View mNewNoticeView;

    @BindView(R.id.uc_fragment_bussiness_partner_view)
    View mBussinessView;

    @BindView(R.id.uc_fragment_invite)
    View mInviteBtn;
    @BindView(R.id.uc_fragment_servicer)
    View mServicerView;

    @BindView(R.id.uc_fragment_setting)
    AppCompatImageView mSettingBtn;
    @BindView(R.id.uc_fragment_sign)
    View mSignView;
    @BindView(R.id.uc_fragment_coin_list)
    View mCoinList;
    @BindView(R.id.uc_fragment_coin_add)
    View mCoinAddList;
    @BindView(R.id.uc_fragment_account_list)
    View mAccountList;
    @BindView(R.id.uc_fragment_commen_invite)
    View mCommenInviteBtn;
    @BindView(R.id.uc_fragment_shopping)
    View mShoppingView;

    @BindView(R.id.uc_fragment_free_draw)
    View mFreeDraw;

    @BindView(R.id.uc_fragment_free_draw_img)
    AppCompatImageView mFreeDrawImg;

    /**
     * Shown when the "show_notice_view" preference is true and hidden by the close icon.
     */
    @BindView(R.id.notice_view)
    View mNoticeView;
    @BindView(R.id.notice_close_icon)
    AppCompatImageView mCloseIcon;
    
    @BindView(R.id.exchange_coin)
    AppCompatTextView mExchangeCoin;

    @BindView(R.id.exchange_money)
    AppCompatTextView mExchangeMoney;

    /**
     * Small badge on the sign entry; showUserCenterData sets it from is_sign and a sign click
     * hides it.
     */
    @BindView(R.id.sign_small_icon)
    AppCompatTextView mSignIcon;

    @BindView(R.id.draw_small_icon)
    AppCompatTextView mDrwaIcon;

    @BindView(R.id.uc_fragment_id)
    AppCompatTextView mUserId;

    /**
     * These three URLs are set by showUserCenterData and opened by onClick and openFreeDraw; each
     * is null until data arrives.
     */
    private String dailyDrawUrl;
    private String bulletinUrl;
    private String cooperationUrl;
    private SignInDialogFragment signDialog;
    /**
     * Last data received; its info part is also cached in userBean.
     */
    private NewsRefreshBean refreshBean;
    /**
     * Assigned only in getPresenter, which must run before any read of this field.
     */
    private SpStore preferences;
    private UCRedPackageDialog redPackageDialog;

    private Dialog dialog = null;

    /**
     * Shared debounce stamp for settings, avatar, nickname and login taps; it starts at 0, so the
     * first such tap always passes since the current time far exceeds 2000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Holds only the time of the tap being checked against lastClickTime.
     */
    private long currentClickTime = 0;

}
