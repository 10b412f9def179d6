/*
 * Drives a rewards page: the presenter loads a SplitEntity and hands it to showPage, which fills a
 * reward pager with dot indicators, a task list, an invite-task card and a welfare list.
 * setUserVisibleHint creates the three adapters once the views are bound, and calls loadSplitPage
 * on each visible call that passes that check. Taps in the adapters come back through the listener
 * interfaces. They end in presenter calls, toasts, scrolls or activity launches, and the request
 * codes of those launches decide in onActivityResult whether the page is reloaded or an operation
 * is reported. splitEntity, currentPoint, pointViews, shakeAnimator and scrollOffset carry state
 * between showPage and the click handlers. showPage expects the adapters to exist already.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.R;
import com.melvedor.actionbridge.LibActionAdapter;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.NewsRefreshBean;
import com.melvedor.model.SliptWeafareBean;
import com.melvedor.model.SplitEntity;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.VideoActivity;
import com.melvedor.mvp.ui.activity.glodrule.GlodRuleActivity;
import com.melvedor.mvp.ui.activity.invitation.InviteKinsFolkFriendActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.SplitTopAwardDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.adapter.DailyTaskAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.adapter.RewardPagerAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.adapter.WelfareAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.contract.SplitCouponContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.model.SplitCouponModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.presenter.SplitCouponPresenterImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.model.UserCenterFragmentModelImpl;
import com.melvedor.xiaoyubigbomb.invitefriend.InviteFriendsActivity;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.shopping.ShoppingListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for all three adapters and as the presenter's view. Every
 * presenter call casts the base field to SplitCouponPresenterImpl, which holds for the instance
 * obtainPresenter builds.
 */
public class SplitCouponFragment extends BaseMvpFragment implements RewardPagerAdapter.OnRewardClickListener, WelfareAdapter.OnWelfareClickListener,
        DailyTaskAdapter.OnDailyTaskClickListener, SplitCouponContract.SplitCouponView {
    /**
     * The three adapters stay null until the first visible call after binding; the null checks in
     * setUserVisibleHint use that to wire each one exactly once.
     */
    private RewardPagerAdapter bannerAdapter;
    private WelfareAdapter welfareAdapter;
    private DailyTaskAdapter dailyTaskAdapter;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_point)
    LinearLayout mViewPagerPoints;
    @BindView(R.id.title_gaoji)
    AppCompatTextView mGaojiTitle;
    @BindView(R.id.coin_gaoji)
    AppCompatTextView mGaojiCoin;
    @BindView(R.id.gaoji_notice)
    AppCompatTextView mGaojiNotice;
    @BindView(R.id.qipao_num)
    AppCompatTextView mGaojiQipaoNotice;
    @BindView(R.id.taken_btn)
    AppCompatTextView mGaojiTakenBtn;
    @BindView(R.id.taken_btn_view)
    View mGaojiTakenView;
    @BindView(R.id.gaoji_task_view)
    View mGaojiTaskView;
    @BindView(R.id.task_rl)
    RecyclerView mTaskRl;
    @BindView(R.id.task_title)
    AppCompatTextView mTaskTitle;
    @BindView(R.id.task_list_view)
    View mTaskListView;
    @BindView(R.id.fulishe_rl)
    RecyclerView mFulisheRl;
    @BindView(R.id.fulishe_title)
    AppCompatTextView mFulisheTitleView;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollerView;
    @BindView(R.id.notice_info)
    AppCompatTextView mNoticeInfo;
    /**
     * Index into pointViews of the lit dot; onPageSelected updates it and showPage keeps it across
     * rebuilds.
     */
    private int currentPoint = 0;
    /**
     * Holds the same ImageViews as the children of mViewPagerPoints, in the same order, so an
     * index means the same dot in both.
     */
    private List<ImageView> pointViews = new ArrayList<>();
    /**
     * Non-null while a shake is running; stopShakeAnimation clears it so the next start builds a
     * fresh animator.
     */
    private ObjectAnimator shakeAnimator;
    /**
     * Last non-null page from showPage; the click handlers read is_new_user and the invite award
     * count from it, and it is null before the first page arrives.
     */
    private SplitEntity splitEntity;
    /**
     * Screen y of the scroll view's top, measured lazily by scrollToPosition; 0 means not yet
     * measured.
     */
    private int scrollOffset;

    @Override
    protected Releasable createPresenter() {
        return obtainPresenter();
    }

    /**
     * Builds the presenter with its model the first time and returns the same instance afterwards,
     * so createPresenter and any later caller share one presenter.
     */
    protected SplitCouponPresenterImpl obtainPresenter() {
        if (presenter == null) {
            presenter = new SplitCouponPresenterImpl(new SplitCouponModelImpl(), this);
        }
        return (SplitCouponPresenterImpl) presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is bound, init runs this again.
        if (isVisibleToUser && mViewpager != null) {
            // Each adapter is built and attached once; later visible calls skip these blocks and
            // only reload data into the existing adapters.
            if (dailyTaskAdapter == null) {
                dailyTaskAdapter = new DailyTaskAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(mvpActivity);
                if (mTaskRl != null) {
                    mTaskRl.setLayoutManager(layoutManager);
                    mTaskRl.setAdapter(dailyTaskAdapter);
                }
                dailyTaskAdapter.setListener(this);
            }
            if (bannerAdapter == null) {
                bannerAdapter = new RewardPagerAdapter();
                mViewpager.setAdapter(bannerAdapter);
                bannerAdapter.setListener(this);
            }
            if (welfareAdapter == null) {
                welfareAdapter = new WelfareAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(mvpActivity);
                mFulisheRl.setLayoutManager(layoutManager);
                mFulisheRl.setAdapter(welfareAdapter);
                welfareAdapter.setListener(this);
            }
            ((SplitCouponPresenterImpl) presenter).loadSplitPage();
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery; the container only
        // supplies layout params.
        return inflater.inflate(R.layout.fragment_split_coupon_layout, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Listeners are attached to bound views here, before any data is requested, so the page
        // listener is in place before showPage adds dots.
        initListeners();
        // Replays the current hint: a fragment already visible when created loads at once, a
        // hidden one waits for setUserVisibleHint(true).
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void showPage(SplitEntity splitEntity) {
        // A null page is ignored and the previous content stays on screen.
        if (splitEntity != null) {
            this.splitEntity = splitEntity;
            // The notice line is hidden when the comment is null or empty and shown with its text
            // otherwise.
            mNoticeInfo.setVisibility(TextUtils.isEmpty(splitEntity.getNotice_comment()) ? View.GONE : View.VISIBLE);
            mNoticeInfo.setText(TextUtils.isEmpty(splitEntity.getNotice_comment()) ? "" : splitEntity.getNotice_comment());
            // Dots are torn down and rebuilt on every page so their count matches the reward list;
            // for three rewards, three unlit dots are added, each with a 30 px left margin.
            if (splitEntity.getTop_packet_array() != null) {
                bannerAdapter.setRewards(splitEntity.getTop_packet_array());
                pointViews.clear();
                mViewPagerPoints.removeAllViews();
                for (int i = 0; i < splitEntity.getTop_packet_array().size(); i++) {
                    ImageView imageView = new ImageView(mvpActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 30;
                    imageView.setBackgroundResource(R.drawable.shopping_lunbo_zhishi);
                    // The enabled flag marks the lit dot; every dot starts disabled and one is
                    // re-enabled below.
                    imageView.setEnabled(false);
                    mViewPagerPoints.addView(imageView, params);
                    pointViews.add(imageView);
                }
                // currentPoint is kept across reloads, so the dot that was lit before a refresh is
                // lit again. If the new list is too short, the first dot is lit instead.
                if (currentPoint >= pointViews.size()) {
                    currentPoint = 0;
                }
                // With an empty reward list currentPoint has just been reset to 0, but there is no
                // child to light, so this is skipped.
                if (!pointViews.isEmpty()) {
                    mViewPagerPoints.getChildAt(currentPoint).setEnabled(true);
                }
            }
            if (splitEntity.getUser_tasks() != null) {
                // An is_new_user of 1 selects the first title; any other value selects the second.
                if (splitEntity.getIs_new_user() == 1) {
                    mTaskTitle.setText("新手任务");
                } else {
                    mTaskTitle.setText("日常任务");
                }
                dailyTaskAdapter.setTasks(splitEntity.getUser_tasks());
                mTaskListView.setVisibility(View.VISIBLE);
            } else {
                mTaskListView.setVisibility(View.GONE);
            }

            if (splitEntity.getInvite_task_array() != null) {
                SplitEntity.InviteEntity inviteEntity = splitEntity.getInvite_task_array();
                mGaojiTaskView.setVisibility(View.VISIBLE);
                mGaojiTitle.setText(inviteEntity.getTitle());
                mGaojiCoin.setText("+" + inviteEntity.getCoin());
                // The invite notice shows while done_num is below 10: a count of 9 shows it, a
                // count of 10 hides it.
                mGaojiNotice.setVisibility(inviteEntity.getDone_num() >= 10 ? View.GONE : View.VISIBLE);
                mGaojiNotice.setText(splitEntity.getInvite_notice());
                // The bubble count is shown only when award_num is positive.
                mGaojiQipaoNotice.setVisibility(inviteEntity.getAward_num() <= 0 ? View.GONE : View.VISIBLE);
                mGaojiQipaoNotice.setText(inviteEntity.getAward_num() + "");
                // A positive award_num puts the button in its claim state and starts the shake;
                // otherwise it shows the to-do label and the shake stops. The button's click
                // handler tests the same condition on splitEntity, so label and action match.
                if (splitEntity.getInvite_task_array().getAward_num() > 0) {
                    mGaojiTakenBtn.setText("领取");
                    mGaojiTakenBtn.setBackground(mvpActivity.getResources().getDrawable(R.drawable.slipt_day_task_btn_taken));
                    startShakeAnimation(mGaojiTakenView);
                } else {
                    mGaojiTakenBtn.setText("去完成");
                    mGaojiTakenBtn.setBackground(mvpActivity.getResources().getDrawable(R.drawable.slipt_day_task_btn_bg));
                    stopShakeAnimation();
                }
            } else {
                mGaojiTaskView.setVisibility(View.GONE);
            }
            // A null welfare list hides both the list and its title.
            if (splitEntity.getBenefit_adv() != null) {
                welfareAdapter.setWelfares(splitEntity.getBenefit_adv());
                mFulisheRl.setVisibility(View.VISIBLE);
                mFulisheTitleView.setVisibility(View.VISIBLE);
            } else {
                mFulisheRl.setVisibility(View.GONE);
                mFulisheTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showShare(String title, String memo) {
        // Returns before sharing or reporting when the check fails.
        if (!BitmapUtils.isWeChatInstalled()) {
            ToastUtil.showToast("您还未安装微信,暂时无法分享");
            return;
        }
        IWXAPI api = XiaoyuApplication.iwxapi;
        // noticeOperate(9) is called right after shareToWeChat returns; nothing here waits for the
        // share's outcome.
        BitmapUtils.shareToWeChat(WechatMoments.NAME, title, memo, api, 1);
        ((SplitCouponPresenterImpl) presenter).noticeOperate(9);
    }

    @Override
    public void showReward(int coin, int erdItemNum) {
        // A new dialog is built for every reward shown.
        new SplitTopAwardDialog(mvpActivity, coin, erdItemNum).show();
    }

    /**
     * Holds the last string passed to showMemo; null until then, and onActivityResult shows it as
     * a toast for request 102.
     */
    private String shareUrl;

    @Override
    public void showMemo(String memo) {
        this.shareUrl = memo;
    }

    private void initListeners() {
        // Maps each pager position to a dot with a modulo, so positions past the list wrap: with 3
        // dots, position 4 lights dot 1. The previously lit dot is unlit first.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int index = position % pointViews.size();
                pointViews.get(currentPoint).setEnabled(false);
                pointViews.get(index).setEnabled(true);
                currentPoint = index;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mGaojiTakenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps the guard rejects are ignored.
                if (ClickGuard.isClickAllowed()) {
                    // A null page or missing invite task falls through to the invite screen; only
                    // a positive award_num claims.
                    if (splitEntity != null && splitEntity.getInvite_task_array() != null && splitEntity.getInvite_task_array().getAward_num() > 0) {
                        ((SplitCouponPresenterImpl) presenter).loadGaojiAward();
                        AnalyticsEvents.onEvent("click_gaoji_task_totaken_btn");
                    } else {
                        Intent intent = new Intent(mvpActivity, InviteFriendsActivity.class);
                        // Request 190 makes onActivityResult reload the page on return.
                        startActivityForResult(intent, 190);
                        AnalyticsEvents.onEvent("click_gaoji_task_todo_btn");
                    }
                }
            }
        });
    }

    @Override
    public void onRewardClick(int index, SplitEntity.RewardBean reward) {
        switch (index) {
            case 0:
                if (reward.getDone_status() == 0) {
                    ((SplitCouponPresenterImpl) presenter).takeTopAward(reward.getId(), reward.getMoney(), reward.getNum(), reward.getDone_num());
                } else if (reward.getDone_status() == 1) {
                    // Scrolls so the task list lands 50 px below the scroll view's top, then tells
                    // how many tasks remain.
                    int location[] = new int[2];
                    mTaskListView.getLocationOnScreen(location);
                    scrollToPosition(location[1] - 50);
                    ToastUtil.showToast("再做" + (reward.getNum() - reward.getDone_num()) + "个任务就可以领取奖励咯");
                } else {
                    ToastUtil.showToast("此奖励已被领取");
                }
                // Reads splitEntity, which showPage has set by the time rewards are on screen.
                if (splitEntity.getIs_new_user() == 1) {
                    AnalyticsEvents.onEvent("click_new_user_task_coupon");
                } else {
                    AnalyticsEvents.onEvent("click_new_user_coupon");
                }
                break;
            case 1:
                if (reward.getDone_status() == 0) {
                    ((SplitCouponPresenterImpl) presenter).takeTopAward(reward.getId(), reward.getMoney(), reward.getNum(), reward.getDone_num());
                } else if (reward.getDone_status() == 1) {
                    ToastUtil.showToast("还差" + (reward.getNum() - reward.getDone_num()) + "个金币就可以领取奖励咯");
                } else {
                    ToastUtil.showToast("此奖励已被领取");
                }
                AnalyticsEvents.onEvent("click_fivemillin_coin_exchange_coupon");
                break;
            case 2:
                if (reward.getDone_status() == 0) {
                    ((SplitCouponPresenterImpl) presenter).takeTopAward(reward.getId(), reward.getMoney(), reward.getNum(), reward.getDone_num());
                } else if (reward.getDone_status() == 1) {
                    ToastUtil.showToast("还差" + (reward.getNum() - reward.getDone_num()) + "个金币就可以领取奖励咯");
                } else {
                    ToastUtil.showToast("该奖励已被领取");
                }
                AnalyticsEvents.onEvent("click_twentymillin_coin_exchange_coupon");
                break;
        }
    }

    @Override
    public void onDailyTaskClick(SplitEntity.DailyTaskBean task) {
        // done_status 0 claims through the presenter, 1 opens the task's target, 2 shows a toast;
        // any other value does nothing.
        switch (task.getDone_status()) {
            case 0:
                ((SplitCouponPresenterImpl) presenter).takeTaskAward(task.getId(), task.getType(), task.getTask_type());
                if (splitEntity.getIs_new_user() == 1) {
                    AnalyticsEvents.onEvent("click_new_user_task_totaken_btn");
                } else {
                    AnalyticsEvents.onEvent("click_daily_task_totaken_btn");
                }
                break;
            case 1:
                jumpToTaskPage(task);
                if (splitEntity.getIs_new_user() == 1) {
                    AnalyticsEvents.onEvent("click_new_user_task_todo_btn");
                } else {
                    AnalyticsEvents.onEvent("click_daily_task_todo_btn");
                }
                break;
            case 2:
                ToastUtil.showToast("当前奖励已领取");
                break;
        }
    }

    /**
     * Dispatches on the task's type string; a type with no case does nothing. Launches with
     * request 190 lead to a reload on return, 180 and 181 lead to reports, and 100 and 140 have no
     * branch in onActivityResult.
     */
    public void jumpToTaskPage(SplitEntity.DailyTaskBean task) {
        switch (task.getType()) {
            case "draw":
                UserCenterFragmentModelImpl mModel = new UserCenterFragmentModelImpl();
                // The draw branch fetches fresh user-center data instead of using splitEntity, and
                // the lifecycle transformer disposes the request when the fragment reaches STOP.
                mModel.loadUserCenterData()
                        .compose(TransformerManager.<NewsRefreshBean>observableSchedulers(this, FragmentEvent.STOP))
                        .subscribe(new BaseObserver<NewsRefreshBean>("getusercenterdatap_3.0" + String.valueOf(System.currentTimeMillis())) {
                            @Override
                            protected void onSuccess(NewsRefreshBean newsBean) {
                                handleDraw(newsBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                            }

                            // A null response opens nothing.
                            protected void handleDraw(NewsRefreshBean newsBean) {
                                if (newsBean != null) {
                                    // The open step is handed to SingleCall together with a
                                    // LibActionAdapter check for this activity, so whether and
                                    // when it runs is decided there.
                                    com.toptechs.libaction.action.SingleCall.getInstance()
                                            .addAction(() -> {
                                                openDrawPage(newsBean);
                                            })
                                            .addValid(new LibActionAdapter(getActivity()))
                                            .doCall();
                                }
                            }

                            // Opens the daily-draw link from the response with request code 140.
                            private void openDrawPage(NewsRefreshBean newsBean) {
                                CommonUtils.openWebPage(mvpActivity, new WebPageParams(newsBean.getDaily_draw(), true, false, false, false, true), 140);
                            }
                        });
                break;
            case "relative":
                AnalyticsEvents.onEvent("click_family_view");
                Intent intent = new Intent(mvpActivity, InviteKinsFolkFriendActivity.class);
                // Passes the stored invite type to the invite screen, or 1 when nothing is stored;
                // both keys come from the public fields at the bottom of the class.
                intent.putExtra(relativeMoneyKey, SpStore.getInstance(mvpActivity).getInt(inviteType, 1));
                startActivityForResult(intent, 100);
                break;
            case "task_bonus":
                AnalyticsEvents.onEvent("v4_glod_invite");
                Intent intent2 = new Intent(mvpActivity, InviteFriendsActivity.class);
                startActivityForResult(intent2, 190);
                break;
            case "new_bonus":
                AnalyticsEvents.onEvent("v4_glod_invite");
                Intent intent6 = new Intent(mvpActivity, InviteFriendsActivity.class);
                startActivityForResult(intent6, 190);
                break;
            case "invite":
                AnalyticsEvents.onEvent("v4_glod_invite");
                Intent intent7 = new Intent(mvpActivity, InviteFriendsActivity.class);
                startActivityForResult(intent7, 190);
                break;
            // The share text is requested from the presenter instead of being built here.
            case "share":
                ((SplitCouponPresenterImpl) presenter).loadShareDesc();
                break;
            case "precious":
                // The branches that open MainActivity differ only in the integer under
                // to_main_tager; precious and news both pass 3.
                Intent intent3 = new Intent(mvpActivity, MainActivity.class);
                intent3.putExtra("to_main_tager", 3);
                startActivity(intent3);
                break;
            case "video":
                // Request 180 makes onActivityResult check the stored video_finish flag on return.
                Intent intent4 = new Intent(mvpActivity, VideoActivity.class);
                intent4.putExtra("URL", "http://video.example/cpa_task_course.mp4");
                intent4.putExtra("TYPE", 1);
                startActivityForResult(intent4, 180);
                break;
            case "task_video":
                Intent intent8 = new Intent(mvpActivity, MainActivity.class);
                intent8.putExtra("to_main_tager", 1);
                startActivity(intent8);
                break;
            case "news_video":
                Intent intent5 = new Intent(mvpActivity, MainActivity.class);
                intent5.putExtra("to_main_tager", 5);
                startActivity(intent5);
                break;
            case "adv_benifit":
                // Scrolls to the welfare title with no margin, unlike the 50 px margin used for
                // the task list.
                int location[] = new int[2];
                mFulisheTitleView.getLocationOnScreen(location);
                scrollToPosition(location[1]);
                break;
            case "news":
                AnalyticsEvents.onEvent("v4_glod_news");
                Intent intent9 = new Intent(mvpActivity, MainActivity.class);
                intent9.putExtra("to_main_tager", 3);
                startActivity(intent9);
                break;
            // These three types share one branch and all pass 0.
            case "game":
            case "cpa":
            case "gaoe":
                Intent intent10 = new Intent(mvpActivity, MainActivity.class);
                intent10.putExtra("to_main_tager", 0);
                startActivity(intent10);
                break;
            case "goods": // 打开商城
                Intent intent11 = new Intent(mvpActivity, ShoppingListActivity.class);
                startActivityForResult(intent11, 190);
                break;
            case "coin_ruler":
                Intent intent12 = new Intent(mvpActivity, GlodRuleActivity.class);
                startActivityForResult(intent12, 181);
                break;
            case "fir_login":
                Intent intent13 = new Intent(mvpActivity, LoginActivity.class);
                startActivityForResult(intent13, 190);
                break;
            case "sign_in":
                Intent intent14 = new Intent(mvpActivity, MainActivity.class);
                intent14.putExtra("to_main_tager", 4);
                startActivity(intent14);
                break;

        }
    }

    @Override
    public void onWelfareClick(SliptWeafareBean weafareBean) {
        // Only the id and link of the welfare item go to the presenter; the two middle arguments
        // are empty strings.
        AnalyticsEvents.onEvent("click_btn_aboutwealth_info");
        ((SplitCouponPresenterImpl) presenter).takeBenefit(weafareBean.getId(), "", "", weafareBean.getLink());
    }

    public void scrollToPosition(int y) {
        // y is a screen coordinate, so the scroll view's own top is subtracted to get a scroll
        // distance. The top is measured once and cached.
        if (scrollOffset == 0) {
            int location[] = new int[2];
            mScrollerView.getLocationOnScreen(location);
            scrollOffset = location[1];
        }
        // For example, a view top of 200 and a target of 1400 give 1200; the same value is passed
        // to fling as a velocity and to smoothScrollBy as a distance.
        int offset = y - scrollOffset;
        mScrollerView.fling(offset);
        mScrollerView.smoothScrollBy(0, offset);
    }

    // 每 3 秒循环一次, 在开头左右抖动
    private void startShakeAnimation(View target) {
        if (target == null) {
            return;
        }
        // Over a 3000 ms cycle the shake fills the first 20 percent (600 ms), swinging between -10
        // and +10 px of translationX, and the view then rests at 0 for 2400 ms.
        Keyframe frame0 = Keyframe.ofFloat(0, 0);
        Keyframe frame1 = Keyframe.ofFloat(0.05f, -10);
        Keyframe frame2 = Keyframe.ofFloat(0.08f, 10);
        Keyframe frame3 = Keyframe.ofFloat(0.12f, -10);
        Keyframe frame4 = Keyframe.ofFloat(0.15f, 10);
        Keyframe frame5 = Keyframe.ofFloat(0.2f, 0);
        Keyframe frame6 = Keyframe.ofFloat(1.0f, 0);
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, frame0, frame1, frame2, frame3, frame4, frame5, frame6);
        // A new animator is built only when none is running, so repeated showPage calls with a
        // pending award do not restart the shake.
        if (shakeAnimator == null || !shakeAnimator.isRunning()) {
            shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(target, holder);
            shakeAnimator.setDuration(3000);
            shakeAnimator.setRepeatMode(ObjectAnimator.RESTART);
            shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            shakeAnimator.start();
        }
    }

    private void stopShakeAnimation() {
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            // end() jumps to the final keyframe, leaving translationX at 0, and clearing the field
            // lets the next start build a fresh animator.
            shakeAnimator.end();
            shakeAnimator = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the endlessly repeating shake before the view goes away, so it does not keep
        // animating a view that is no longer shown.
        stopShakeAnimation();
        super.onDestroyView();
    }

    /**
     * These contract callbacks do nothing here, so presenter calls to them have no visible effect.
     */
    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks are independent and ignore resultCode, so a reload after 190 also happens
        // when the opened screen was cancelled.
        if (requestCode == 190) {
            ((SplitCouponPresenterImpl) presenter).loadSplitPage();
        }
        if (requestCode == 180) {
            // Reports operation 3 only when the stored value equals video_finish; an absent key
            // yields NO_FINISH and reports nothing.
            String watched = SpStore.getInstance(mvpActivity).getStringOrDefault("video_finish", "NO_FINISH");
            if ("video_finish".equals(watched))
                ((SplitCouponPresenterImpl) presenter).noticeOperate(3);
        }
        if (requestCode == 181) {
            ((SplitCouponPresenterImpl) presenter).noticeOperate(10);
        }
        if (requestCode == 102) {
            ToastUtil.showToast(shareUrl);
        }
    }

    /**
     * Used as the intent extra key and the SpStore key in the relative branch; instance
     * initializers run at construction, so they are set before any click.
     */
    public String relativeMoneyKey = "relative_money";
    public String inviteType = "invite";
}
