/*
 * Runs one app-trial task screen. It loads a task's details using the id passed in the Intent,
 * then takes the user through download or install, a timed play session and claiming the reward.
 * The presenter fetches the data and reports back through getQuickDetailData, openAppCallback and
 * rewardSuccess. changeStepStatus keeps the three step indicators, the action button text and the
 * shared btnStatus in step, and onClick acts on btnStatus. Two RxJava interval streams drive the
 * countdowns, a java.util.Timer relaunches the target app every 15 seconds during play, and
 * onDestroy disposes both streams and cancels the Timer.
 */
package com.melvedor.xiaoyubigbomb.taskdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.Response;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lzy.okgo.callback.FileCallback;
import com.melvedor.R;
import com.melvedor.model.TrialPlayDetailBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.dialog.PermissionDialog;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.UsageStatsPermission;
import com.melvedor.util.SpStore;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.PermissionHelper;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.util.imageloader.glide.GlideImageView;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.permission.AppPermissionManager;
import com.melvedor.xiaoyubigbomb.taskdetail.contract.TrialPlayContract;
import com.melvedor.xiaoyubigbomb.taskdetail.model.QuickTaskModelImpl;
import com.melvedor.xiaoyubigbomb.taskdetail.presenter.QuickTaskPresenterImpl;
import com.melvedor.xiaoyubigbomb.taskdetail.service.FloatingServiceLauncher;
import com.melvedor.mvp.ui.notification.nativation.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the view side of TrialPlayContract.View2, and also listens for clicks on the back view
 * and the action button. mBean must be filled in by getQuickDetailData before the start, open or
 * reward actions can reach it.
 */
public class QuickTaskDetailActivity extends BaseMvpActivity<QuickTaskPresenterImpl> implements View.OnClickListener,
        TrialPlayContract.View2 {


    @BindView(R.id.quick_back)
    View mBack;

    @BindView(R.id.app_logo)
    GlideImageView mAppLogo;
    @BindView(R.id.app_name)
    AppCompatTextView mAppName;
    @BindView(R.id.quick_daojishi)
    AppCompatTextView mDaojishi;
    @BindView(R.id.app_award_num)
    AppCompatTextView mAwardNum;
    @BindView(R.id.status_btn)
    AppCompatTextView mStatusBtn;
    @BindView(R.id.jihuo)
    AppCompatTextView mWarInfo;

    @BindView(R.id.tag_view)
    LinearLayout mTagView;

    @BindView(R.id.quick_one_step)
    AppCompatImageView mStepOne;
    @BindView(R.id.quick_one_step_up_text)
    AppCompatTextView mStepOneUpText;
    @BindView(R.id.quick_one_step_down_text)
    AppCompatTextView mStepOneDownText;

    @BindView(R.id.quick_two_step)
    AppCompatImageView mStepTwo;
    @BindView(R.id.quick_two_step_up_text)
    AppCompatTextView mStepTwoUpText;
    @BindView(R.id.quick_two_step_down_text)
    AppCompatTextView mStepTwoDownText;

    @BindView(R.id.quick_three_step)
    AppCompatImageView mStepThree;
    @BindView(R.id.quick_three_step_up_text)
    AppCompatTextView mStepThreeUpText;
    @BindView(R.id.quick_three_step_down_text)
    AppCompatTextView mStepThreeDownText;

    /**
     * Subscription for the task deadline countdown shown in mDaojishi. It is set by countDown and
     * disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Subscription for the play-session countdown. openAppCallback disposes any earlier one before
     * it replaces it, so only one session countdown runs at a time.
     */
    private Disposable mOpenDisposable;
    private CustomDialog mRewardDialog;

    /**
     * Public Downloads directory with a trailing separator. startOpen combines it with marketName
     * to look for an APK that is already on the device.
     */
    private String marketPath;
    private String marketName;

    private TrialPlayDetailBean mBean;

    /**
     * Once true, back and the back view finish the screen at once instead of asking the user to
     * confirm giving up. It is set when the task has no seconds left and when a reward succeeds.
     */
    private boolean mIsAward;
    /**
     * Holds the value last passed to changeStepStatus: 0 downloading, 1 start, 2 downloaded, 3 in
     * progress, 4 reward ready. It keeps the field default 0 until a status is applied, and
     * onClick has no branch for 0, so taps do nothing until then.
     */
    public int btnStatus; //按钮状态
    private int mTaskId;
    /**
     * Download URL and package name copied from the loaded bean. startOpen refuses to download
     * when either one is empty.
     */
    private String mTaskUrl;
    private String mTaskPkg;

    private CustomDialog mCancelDialog;

    /**
     * One Timer serves the whole activity. A java.util.Timer takes no new tasks after cancel(),
     * and both the end of the session countdown and onDestroy cancel it.
     */
    final Timer timer = new Timer();
    /**
     * The relaunch task that is scheduled at the moment. It is kept so that a repeated
     * openAppCallback cancels the old task before it schedules a new one.
     */
    private TimerTask mOpenTask;

    @Override
    protected QuickTaskPresenterImpl createPresenter() {
        // Creates the presenter only on the first call and returns the same instance after that.
        if (mPresenter == null) {
            mPresenter = new QuickTaskPresenterImpl(new QuickTaskModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the floating window each time the screen comes back to the foreground, but only
        // when the stored IS_QUIT value equals 3. A missing value reads as 0 and leaves the window
        // alone.
        if (SpStore.getInstance(this).getInt("IS_QUIT", 0) == 3) {
            FloatingServiceLauncher.stopFloatingWindow();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_quick_layout;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If the extra is missing, the id is 0 and the presenter is still asked to load that id.
        mTaskId = getIntent().getIntExtra("quick_task_id", 0);
        mPresenter.loadQuickDetail(mTaskId);
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mStatusBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quick_back:
                // Without a reward, leaving needs confirmation through the give-up dialog.
                // onBackPressed applies the same rule.
                if (mIsAward) {
                    finish();
                } else {
                    showGiveUpDialog();
                }
                break;

            case R.id.status_btn:
                // Each action case checks ClickGuard first and returns early, skipping the
                // analytics event, when the tap comes too soon after the last one. Case 3 does
                // nothing, and changeStepStatus also makes the button unclickable in that state.
                switch (btnStatus) {
                    case 1:   //开始
                        if (!ClickGuard.isClickAllowed()) {
                            return;
                        }
                        startOpen();
                        AnalyticsEvents.onEvent("click_quick_detail_start_btn");
                        break;
                    case 2:    //打开应用
                        if (!ClickGuard.isClickAllowed()) {
                            return;
                        }
                        openApp();
                        AnalyticsEvents.onEvent("click_quick_detail_open_btn");
                        break;
                    case 3:
                        break;
                    case 4:
                        if (!ClickGuard.isClickAllowed()) {
                            return;
                        }
                        // Reads mBean directly, so this branch relies on the details having been
                        // loaded. That holds because btnStatus only becomes 4 after
                        // getQuickDetailData or a finished session.
                        mPresenter.takeReward(mBean.getId(), mBean.getPackage_name());
                        AnalyticsEvents.onEvent("click_quick_detail_award_btn");
                        break;
                }

                break;
        }

    }

    public void startOpen() {
        // Sets both path fields on every call, before any permission check, so the storage-grant
        // callback below sees current values.
        marketPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        marketName = mBean.getPackage_name() + ".apk";

        // The checks run in order, and each call resolves at most one missing permission. The user
        // has to tap start again after granting the app permission or usage access.
        if (!AppPermissionManager.getInstance().hasPermission(this)) {
            AppPermissionManager.getInstance().requestPermission(this);
        } else if (!UsageStatsPermission.hasUsageAccess(this)) {
            new PermissionDialog(this).show();
        } else {
            // When storage access is missing, the launch, install or download choice is deferred
            // into the grant callback. The code falls through to startCountdown right away,
            // without waiting for the grant.
            if (!PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.STORAGE"))) {
                PermissionHelper.request(new PermissionHelper.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        // Prefers launching an installed app, then installing an APK already in
                        // Downloads, and downloads only when neither is available.
                        if (AppUtils.isAppInstalled(mBean.getPackage_name())) {
                            AppUtils.launchApp(mBean.getPackage_name());
                        } else if (FileUtils.isFileExists(marketPath + marketName)) {
                            AppUtils.installApp(marketPath + marketName);
                        } else {
                            if (TextUtils.isEmpty(mTaskUrl) || TextUtils.isEmpty(mTaskPkg)) {
                                ToastUtil.showToast("任务异常,请联系客服");
                                return;
                            }
                            downloadRemainApk(mTaskUrl, mTaskPkg);
                        }
                    }
                }, null, "android.permission-group.STORAGE");
            } else if (AppUtils.isAppInstalled(mBean.getPackage_name())) {
                AppUtils.launchApp(mBean.getPackage_name());
            } else if (FileUtils.isFileExists(marketPath + marketName)) {
                AppUtils.installApp(marketPath + marketName);
            } else {
                // This early return is the only path that skips the startCountdown call below. The
                // return at 218 sits inside the callback and does not stop it.
                if (TextUtils.isEmpty(mTaskUrl) || TextUtils.isEmpty(mTaskPkg)) {
                    ToastUtil.showToast("任务异常,请联系客服");
                    return;
                }
                downloadRemainApk(mTaskUrl, mTaskPkg);
            }
            mPresenter.startCountdown(mBean, 0, 30, 0, 2);
        }
    }

    public void countDown(final int seconds) {
        // Zero or negative seconds start no stream. The caller hides the label only for exactly 0.
        if (seconds <= 0) {
            return;
        }
        // Emits ticks 0 to seconds-1, one per second and the first one at once. The label
        // therefore counts down from seconds-1 to 0. For seconds=90 the first text shows 89 and
        // the last shows 0, about 89 seconds later.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int remindTime = seconds - aLong.intValue() - 1;
                        mDaojishi.setText("请在" + TimeFormatUtil.formatDuration(remindTime) + "内完成");
                    }
                });
    }

    /**
     * Builds a new dialog on each call and keeps it in mCancelDialog so that onBackPressed can
     * tell whether it is showing.
     */
    private void showGiveUpDialog() {
        View view = View.inflate(this, R.layout.dialog_give_up, null);
        mCancelDialog = new CustomDialog(this, view, R.style.TransparentDialog);
        view.findViewById(R.id.give_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCancelDialog();
                // Giving up before the details have loaded only closes the dialog, because there
                // is no id to send yet.
                if (mBean != null) {
                    mPresenter.giveUp(mBean.getId());  //放弃任务接口
                }
            }
        });
        view.findViewById(R.id.think_alot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCancelDialog();
            }
        });
        // Touching outside does not close the dialog, so the user has to choose one of its two
        // buttons.
        mCancelDialog.setCanceledOnTouchOutside(false);
        mCancelDialog.show();

    }

    private void hideCancelDialog() {
        if (mCancelDialog != null && mCancelDialog.isShowing()) {
            // Clears the field so that the null check in onBackPressed allows the next back press
            // to act again.
            mCancelDialog.cancel();
            mCancelDialog = null;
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

    @Override
    public void getQuickDetailData(TrialPlayDetailBean data) {
        // Keeps the whole bean for the click handlers, and copies the download URL and package
        // name that startOpen checks before it downloads.
        mBean = data;
        mTaskPkg = data.getPackage_name();
        mTaskUrl = data.getDownload();
        mWarInfo.setText(data.getAction_desc());
        GlideImageLoader.with(mAppLogo).load(data.getLogo(), R.drawable.fish_default_adv);
        mAppName.setText(data.getProduct());
        mAwardNum.setText(data.getPrices());
        // Started before the zero check below. For getLess_sec() == 0, countDown returns at once,
        // the label is hidden and the task counts as rewarded.
        countDown(data.getLess_sec());
        if (data.getLess_sec() == 0) {
            mDaojishi.setVisibility(View.GONE);
            mIsAward = true;
        }
        // Clears old tag views first, so loading the details again does not add the tags a second
        // time.
        mTagView.removeAllViews();
        if (data.getTags() == null || data.getTags().size() == 0) {
            mTagView.setVisibility(View.GONE);
        } else {
            mTagView.setVisibility(View.VISIBLE);
            for (String s : data.getTags()) {
                View view = View.inflate(this, R.layout.tags_textview_layout, null);
                AppCompatTextView textView = view.findViewById(R.id.text);
                textView.setText(s);
                mTagView.addView(view);
            }
        }
        // Maps done_status to button states: 1 to start, 2 to open app, 3 to reward ready (4). Any
        // other value leaves the buttons as they were.
        if (data.getDone_status() == 1) {   //待下载
            changeStepStatus(1);
        } else if (data.getDone_status() == 2) { //已下载
            changeStepStatus(2);
        } else if (data.getDone_status() == 3) { //已完成,可领取
            changeStepStatus(4);
        }
    }

    public void downloadRemainApk(String url, String pakName) {
        // Passes the destination file name to OkGo's FileCallback. The four overrides run on the
        // main thread in the order onBefore, then onSuccess or onError, then onAfter.
        FileCallback callback = new FileCallback(pakName + ".apk") {
            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                // Shows the download as step 1 with the button unclickable, so a second tap cannot
                // start a parallel download.
                changeStepStatus(0);
            }

            @Override
            public void onSuccess(File response, okhttp3.Call call, Response r) {
                // Skips installing when the screen is closing, so no install prompt appears after
                // the user has left.
                if (isFinishing()) {
                    return;
                }
                AppUtils.installApp(response);

            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }

            @Override
            public void onAfter(File response, Exception e) {
                super.onAfter(response, e);
                if (isFinishing()) {
                    return;
                }
                // e is null only when the download succeeded, so a success leads to the open-app
                // state (2) and a failure returns to the start state (1) for another try.
                changeStepStatus(e == null ? 2 : 1);
            }

        };

        // The presenter carries out the request and reports progress through this callback.
        mPresenter.fetchWithCallback(url, callback);
    }

    /**
     * 打开
     */
    @SuppressLint("CheckResult")
    private void openApp() {

        // Does nothing until a bean with a package name has loaded.
        if (mBean == null || TextUtils.isEmpty(mBean.getPackage_name())) {
            return;
        }

        if (AppUtils.isAppInstalled(mBean.getPackage_name())) {
            AppUtils.launchApp(mBean.getPackage_name());
            //调用一次 打开时回调
            mPresenter.startCountdown(mBean, 0, 30, 0, 2);
        } else {
            // When the app is no longer installed, the full start flow runs again: permissions,
            // then install or download.
            startOpen();
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void rewardSuccess(String money, String token) {
        // Set before the dialog is shown, so that back or the back view now finish the screen
        // directly.
        mIsAward = true;
        AnalyticsEvents.onEvent("show_lingqu_money_dialog");
        View view = View.inflate(this, R.layout.dialog_aso_award, null);
        mRewardDialog = new CustomDialog(this, view, R.style.TransparentDialog);
        AppCompatTextView money22 = view.findViewById(R.id.money);
        money22.setText(money);
        view.findViewById(R.id.going_to_getmoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRewardDialog.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRewardDialog.dismiss();
                finish();
            }
        });
        // The dialog cannot be dismissed by back or an outside touch. Only its two buttons close
        // it, and both finish the activity.
        mRewardDialog.setCancelable(false);
        mRewardDialog.setCanceledOnTouchOutside(false);
        mRewardDialog.show();
    }

    @SuppressLint("CheckResult")
    @Override
    public void openAppCallback(final int seconds, final String token) {
        // Moves to the in-progress state only for a positive duration. The notification, toast and
        // relaunch timer still start when seconds is 0.
        if (seconds > 0) {
            changeStepStatus(3);
        }

        NotificationHelper.showNotification(this, mTaskId, getResources().getString(R.string.task_start_notification_title),
                "您的应用「" + mBean.getProduct() + "」已经下载成功，现在开始计时");

        ToastUtil.showLongToast("开始计时！" + seconds + "后获得奖励！");

        // Runs on the Timer's background thread. It relaunches the target app whenever that app is
        // not in the foreground, and posts the toast back to the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mBean != null) {
                    if (!AppUtils.isAppForeground(mBean.getPackage_name())) {

                        AppUtils.launchApp(mBean.getPackage_name());
                        runOnUiThread(() -> showInProgressToast());
                    } else {
                        LogUtil.debug("app在前台");
                    }
                }
            }

            private void showInProgressToast() {
                ToastUtil.showLongToast("进行中，请勿关闭应用！");
            }
        };
        // Cancels only the previous task. The shared Timer keeps running, so one relaunch task is
        // active at a time.
        if (mOpenTask != null) {
            mOpenTask.cancel();
        }
        mOpenTask = task;
        // Runs the first check at once and then every 15 * 1000 ms, which is 15 seconds.
        timer.schedule(task, 0, 15 * 1000);

        if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
            mOpenDisposable.dispose();
        }
        // Ticks 0 to seconds-1 once per second. remindTime reaches 0 on the last tick, for example
        // tick 59 when seconds=60, which is about 59 seconds in. For seconds of 0, take(0) emits
        // nothing and the reward state is never reached here.
        mOpenDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int remindTime = seconds - aLong.intValue() - 1;
                        if (remindTime == 0) {         //时间到，可以领取奖励
                            // Returns before any UI or notification change when the screen is
                            // closing. The relaunch Timer is then stopped in onDestroy instead.
                            if (isFinishing()) {
                                return;
                            }
                            changeStepStatus(4); //领取奖励
                            FloatingServiceLauncher.stopFloatingWindow();
                            FloatingServiceLauncher.startTaskWindow(3, token);
                            NotificationHelper.showNotification(QuickTaskDetailActivity.this, mTaskId, getResources().getString(R.string.task_end_notification_title),
                                    "您的应用「" + mBean.getProduct() + "」试玩已完成，请返回青柠领取奖励");
                            // Stops the relaunch loop now that play time is over. Cancelling the
                            // Timer ends every task on it.
                            timer.cancel();
                            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                                mOpenDisposable.dispose();
                            }
                        }
                    }
                });
    }

    public void changeStepStatus(int status) {
        // Records the state first so that onClick acts on the new state even for values that match
        // no case below.
        btnStatus = status;
        switch (status) {
            case 0:  //下载中
                // Downloading highlights step one and disables the button, so a tap cannot start a
                // second download.
                mStatusBtn.setClickable(false);
                mStepOne.setBackground(getResources().getDrawable(R.drawable.one_check));
                mStepOneUpText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepOneDownText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepTwo.setBackground(getResources().getDrawable(R.drawable.two_uncheck));
                mStepTwoUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepTwoDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThree.setBackground(getResources().getDrawable(R.drawable.three_uncheck));
                mStepThreeUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThreeDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStatusBtn.setText("下载中...");
                break;
            case 1:   //开始
                // Start state highlights step one again and re-enables the button so the user can
                // begin.
                mStatusBtn.setClickable(true);
                mStepOne.setBackground(getResources().getDrawable(R.drawable.one_check));
                mStepOneUpText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepOneDownText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepTwo.setBackground(getResources().getDrawable(R.drawable.two_uncheck));
                mStepTwoUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepTwoDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThree.setBackground(getResources().getDrawable(R.drawable.three_uncheck));
                mStepThreeUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThreeDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStatusBtn.setText("开始任务");

                break;
            case 2:  //已下载
                // Downloaded moves the highlight to step two with the button enabled for opening
                // the app.
                mStatusBtn.setClickable(true);
                mStepOne.setBackground(getResources().getDrawable(R.drawable.one_uncheck));
                mStepOneUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepOneDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepTwo.setBackground(getResources().getDrawable(R.drawable.two_check));
                mStepTwoUpText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepTwoDownText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepThree.setBackground(getResources().getDrawable(R.drawable.three_uncheck));
                mStepThreeUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThreeDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStatusBtn.setText("打开应用试玩");

                break;
            case 3:  //任务进行中
                // In-progress keeps step two highlighted but disables the button, so the session
                // cannot be restarted while it is timed.
                mStatusBtn.setClickable(false);
                mStepOne.setBackground(getResources().getDrawable(R.drawable.one_uncheck));
                mStepOneUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepOneDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepTwo.setBackground(getResources().getDrawable(R.drawable.two_check));
                mStepTwoUpText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepTwoDownText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepThree.setBackground(getResources().getDrawable(R.drawable.three_uncheck));
                mStepThreeUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThreeDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStatusBtn.setText("任务进行中");
                break;
            case 4:  //可领取奖励
                // Reward state highlights only step three and enables the button for claiming.
                mStatusBtn.setClickable(true);
                mStepOne.setBackground(getResources().getDrawable(R.drawable.one_uncheck));
                mStepOneUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepOneDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepTwo.setBackground(getResources().getDrawable(R.drawable.two_uncheck));
                mStepTwoUpText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepTwoDownText.setTextColor(getResources().getColor(R.color.gray_main_tab_text));
                mStepThree.setBackground(getResources().getDrawable(R.drawable.three_check));
                mStepThreeUpText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStepThreeDownText.setTextColor(getResources().getColor(R.color.color_ff7d59));
                mStatusBtn.setText("领取奖励");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ignores back while the give-up dialog is showing. super is never called, so the screen
        // can only close through finish().
        if (mCancelDialog == null || !mCancelDialog.isShowing()) {
            if (mIsAward) {
                finish();
            } else {
                showGiveUpDialog();
            }
        }
    }


    @Override
    public Activity getActivity() {
        return null;
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both countdowns so their callbacks stop touching views after the screen is
        // gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
            mOpenDisposable.dispose();
        }
        // Cancels the shared Timer so the background task stops relaunching the target app once
        // the activity is destroyed.
        timer.cancel();
    }
}
