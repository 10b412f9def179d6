/*
 * Runs one app-store search-and-trial task screen: it loads the task detail through the presenter,
 * renders the steps, and guides the user through permission checks, opening the market or the
 * installed app, a timed trial and an optional screenshot upload before claiming the reward. The
 * presenter reports back through the View2 callbacks, mainly updateUI, openAppCallback and
 * rewardSuccess. Detail is reloaded in initData and on every onResume, and each load re-renders
 * the page and picks the current step from the install state. Shared state is pathList, with four
 * image slots, and mIsAward, which switches the confirm button and back key from doing the task to
 * submitting or leaving.
 */
package com.melvedor.xiaoyubigbomb.taskdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.model.ASODetailBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.dialog.PermissionDialog;
import com.melvedor.mvp.ui.notification.nativation.NotificationHelper;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.MediaPartUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.PermissionHelper;
import com.melvedor.util.PictureSelectorUtil;
import com.melvedor.util.SpStore;
import com.blankj.utilcode.util.SpanUtils;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UsageStatsPermission;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.xiaoyubigbomb.permission.AppPermissionManager;
import com.melvedor.xiaoyubigbomb.taskdetail.contract.TaskDetailContract;
import com.melvedor.xiaoyubigbomb.taskdetail.dialog.AppStroreInstallDialog;
import com.melvedor.xiaoyubigbomb.taskdetail.model.AsoModelImpl;
import com.melvedor.xiaoyubigbomb.taskdetail.presenter.AsoPresenterImpl;
import com.melvedor.xiaoyubigbomb.taskdetail.service.FloatingServiceLauncher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * The presenter drives this view through the TaskDetailContract.View2 callbacks, and a single
 * onClick handles every bound click target by view id.
 */
public class AsoDetailActivity extends BaseMvpActivity<AsoPresenterImpl> implements View.OnClickListener, TaskDetailContract.View2 {


    @BindView(R.id.tv_title)
    TextView          tv_title;
    @BindView(R.id.aso_back)
    View              mBack;
    @BindView(R.id.rl_down)
    RelativeLayout    rl_down;
    @BindView(R.id.rl_home)
    RelativeLayout    rl_home;
    @BindView(R.id.tv_confirm)
    TextView          tv_confirm;
    @BindView(R.id.iv_logo)
    ImageView         iv_logo; //logo
    @BindView(R.id.tv_make_money)
    TextView          tv_make_money;

    @BindView(R.id.tv_step1_content1)
    TextView tv_step1_content1;
    @BindView(R.id.tv_step1_content2)
    TextView tv_step1_content2;
    @BindView(R.id.tv_step1_content3)
    TextView tv_step1_content3;

    @BindView(R.id.tv_step2_content1)
    TextView tv_step2_content1;
    @BindView(R.id.tv_step2_content2)
    TextView tv_step2_content2;

    @BindView(R.id.tv_step3_content1)
    TextView tv_step3_content1;

    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.view_line2)
    View view_line2;
    @BindView(R.id.view_line4)
    View view_line4;
    @BindView(R.id.view_line5)
    View view_line5;

    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;

    @BindView(R.id.iv_sample_down)
    ImageView iv_sample_down;
    @BindView(R.id.iv_sample_home)
    ImageView iv_sample_home;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_down_delete)
    ImageView iv_down_delete;
    @BindView(R.id.iv_home_delete)
    ImageView iv_home_delete;

    @BindView(R.id.rl_step3)
    RelativeLayout rl_step3;
    @BindView(R.id.rl_sample_home)
    RelativeLayout rl_sample_home;


    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;

    /**
     * Latest detail from the presenter. It stays null until the first updateUI, so setNextStep,
     * openApp and the trial timer task check for null before using it.
     */
    private ASODetailBean mDetailBean;

    /**
     * Set to null by hideCancelDialog, so onBackPressed can tell whether a give-up dialog is
     * already open and avoid stacking a second one.
     */
    private CustomDialog mCancelDialog;
    private CustomDialog mHuaweiDialog;
    private CustomDialog mRewardDialog;

    private int mTaskId;
    private SpStore mStore;

    /**
     * Set to true only in setStepThree, and never cleared in this class. Once true, confirm
     * submits the reward and back finishes the screen instead of asking to give up.
     */
    private boolean    mIsAward;
    /**
     * Subscription for the remaining-time label. countDown replaces it, so each reload restarts
     * the label from the server's value instead of running two tickers.
     */
    private Disposable mDisposable;
    /**
     * Subscription for the trial countdown started in openAppCallback. While it is live, openApp
     * does not ask the presenter for another countdown.
     */
    private Disposable mOpenDisposable;
    /**
     * java.util.Timer runs its tasks on its own background thread, which is why the trial task
     * posts its toast through runOnUiThread.
     */
    final   Timer      timer           = new Timer();
    /**
     * True when the detail type is 1. It decides whether step three and the screenshot wording
     * show, the confirm and reward-dialog variants, and whether image parts are sent with the
     * reward.
     */
    private boolean    needScreen      = true;
    /**
     * Read from the launching intent and passed unchanged to reward and giveUp.
     */
    private int        subscribeStatus = 0;

    /**
     * Intent extra key for the task id. A missing extra yields 0, which is still sent to
     * loadAsoDetail.
     */
    public static final String TASK_ID        = "taskId";
    /**
     * The two request codes tell onActivityResult which upload slot, 1 or 3, the picked image
     * fills.
     */
    public static final int    DOWN_REQUEST_CODE = 10087;
    public static final int    HOME_REQUEST_CODE = 10088;
    /**
     * Four placeholder entries exist up front so get(0) to get(3) never go out of range. Slot 0 is
     * the download sample, 1 the user's download screenshot, 2 the home sample and 3 the user's
     * home screenshot. An empty path marks an unfilled slot.
     */
    private List<LocalMedia> pathList = new ArrayList<LocalMedia>() {
        {
            add(new LocalMedia());
            add(new LocalMedia());
            add(new LocalMedia());
            add(new LocalMedia());
        }
    };


    @Override
    protected boolean needOldStateBar() {
        return false;
    }

    @Override
    protected AsoPresenterImpl createPresenter() {
        // Creates the presenter only once and returns the existing instance on later calls.
        if (mPresenter == null) {
            mPresenter = new AsoPresenterImpl(new AsoModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aso_layout;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registers this activity as the click listener for the confirm button, both upload areas,
        // both delete icons and both sample thumbnails.
        tv_confirm.setOnClickListener(this);
        rl_down.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        iv_down_delete.setOnClickListener(this);
        iv_home_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rl_down.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        iv_down_delete.setOnClickListener(this);
        iv_home_delete.setOnClickListener(this);
        iv_sample_down.setOnClickListener(this);
        iv_sample_home.setOnClickListener(this);

        tv_title.setText("任务详情");
        // onResume reads mStore, so it has to be assigned here before the first resume.
        mStore = SpStore.getInstance(this);
        mTaskId = getIntent().getIntExtra(TASK_ID, 0);
        subscribeStatus = getIntent().getIntExtra("subscribeStatus", 0);
        // The result arrives asynchronously through updateUI. onResume also reloads, so the page
        // may be rendered more than once at start.
        mPresenter.loadAsoDetail(mTaskId);
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In both branches the back arrow logs the same event. Before the award stage it only
            // asks for confirmation through the give-up dialog.
            case R.id.aso_back:
                if (mIsAward) {
                    finish();
                } else {
                    showGiveUpDialog();
                }

                AnalyticsEvents.onEvent("click_aso_detail_back");
                break;
            case R.id.tv_confirm: //下一步

                // Taps rejected by ClickGuard return early, so they log no analytics either.
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                AnalyticsEvents.onEvent("click_go_appstore_about_apptry");
                // Before the award stage the button runs the permission and open-app flow instead
                // of submitting.
                if (!mIsAward) {
                    toDoTask();
                    return;
                }
                final List<LocalMedia>       imageList = new ArrayList<>();
                final List<String>           strings   = new ArrayList<>();
                final List<File>             files     = new ArrayList<>();
                // Collects only images the user picked. Empty slots fail the first filter, and
                // only paths beginning with /storage pass the second. For example, [sample,
                // "/storage/emulated/0/a.jpg", sample, ""] yields one file when the sample paths
                // lack that prefix. fromIterable with no scheduler runs synchronously, so the
                // three lists are filled before reward is called.
                Observable.fromIterable(pathList)
                        .filter(object -> !TextUtils.isEmpty(object.getPath()))
                        .filter(o -> ((o).getPath()).startsWith("/storage"))
                        .subscribe(localMedia -> {
                            imageList.add(localMedia);
                            strings.add(localMedia.getPath());
                            files.add(new File(localMedia.getPath()));
                        })
                ;
                // Multipart image parts go only to screenshot tasks, while the files list is
                // passed in either case.
                mPresenter.reward(mTaskId, null,
                        needScreen ? MediaPartUtil.toMultipartParts(imageList) : null, files, subscribeStatus);

                break;
            // An empty slot 1 opens the picker, and its result comes back under DOWN_REQUEST_CODE.
            // A filled slot opens the preview at that slot instead.
            case R.id.rl_down:
                if (TextUtils.isEmpty(pathList.get(1).getPath())) {
                    PictureSelectorUtil.openPictureSelector(this, 1, 1, 4, DOWN_REQUEST_CODE);
                } else {
                    goBigPicActivity(1);
                }
                break;
            // Same as the download area, using slot 3 and HOME_REQUEST_CODE.
            case R.id.rl_home:
                if (TextUtils.isEmpty(pathList.get(3).getPath())) {
                    PictureSelectorUtil.openPictureSelector(this, 1, 1, 4, HOME_REQUEST_CODE);
                } else {
                    goBigPicActivity(3);
                }
                break;
            case R.id.iv_down:
                goBigPicActivity(1);
                break;
            case R.id.iv_home:
                goBigPicActivity(3);
                break;
            // Clearing the path to an empty string makes the next tap on the area reopen the
            // picker, and the submit filter skips the slot.
            case R.id.iv_down_delete:
                iv_down.setVisibility(View.GONE);
                iv_down_delete.setVisibility(View.GONE);
                pathList.get(1).setPath("");
                break;
            case R.id.iv_home_delete:
                iv_home.setVisibility(View.GONE);
                iv_home_delete.setVisibility(View.GONE);
                pathList.get(3).setPath("");
                break;
            // Sample thumbnails preview the even slots, 0 and 2, which updateUI fills from the
            // detail's sample pictures.
            case R.id.iv_sample_down:
                goBigPicActivity(0);
                break;
            case R.id.iv_sample_home:
                goBigPicActivity(2);
                break;
        }
    }

    /**
     * The preview gets all four slots plus the index to start at.
     */
    private void goBigPicActivity(int position) {

        PicturePreviewActivity.launchActivity(this, pathList, position);
    }

    /**
     * Checks run in order, and the first unmet one stops the flow: the app permission, usage
     * access, then storage. Only the storage request resumes the flow itself, through its
     * callback. The other two need another tap after granting. A manufacturer-specific warning is
     * shown at most once, tracked by the huawei_warning_shown preference, before openApp.
     */
    private void toDoTask() {

        if (!AppPermissionManager.getInstance().hasPermission(this)) {
            AppPermissionManager.getInstance().requestPermission(this);
        } else if (!UsageStatsPermission.hasUsageAccess(AsoDetailActivity.this)) {
            new PermissionDialog(AsoDetailActivity.this).show();

        } else if (!PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.STORAGE"))) {
            PermissionHelper.request(() -> {
                if (DeviceUtils.getManufacturer().equals("HUAWEI") && !DeviceHelper.getPreferences().getBoolean("huawei_warning_shown", false)) {
                    showHuaweiDialog();
                } else {
                    openApp();
                }
            }, null, "android.permission-group.STORAGE");
        } else if (DeviceUtils.getManufacturer().equals("HUAWEI") && !DeviceHelper.getPreferences().getBoolean("huawei_warning_shown", false)) {
            showHuaweiDialog();
        } else {
            openApp();
        }
    }


    /**
     * time is in seconds, and values of zero or below leave tv_time untouched. With time = 3 the
     * interval emits 0, 1 and 2, giving less_time 2, 1 and 0, so the last tick shows zero and take
     * then completes the stream.
     */
    public void countDown(int time) {
        if (time <= 0) {
            return;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    int less_time = time - aLong.intValue() - 1;
                    SpanUtils.with(tv_time).append("剩余时间     ")
                            .append(TimeFormatUtil.formatDuration(less_time))
                            .setForegroundColor(ContextCompat.getColor(AsoDetailActivity.this, R.color.ysf_black_333333))
                            .setFontProportion(1.4f)
                            .create();
                });
    }

    /**
     * Runs after every load, so it re-renders all text, restarts the remaining-time countdown and
     * re-evaluates the step.
     */
    @Override
    public void updateUI(ASODetailBean bean) {
        StatusBarUtil.setTransparent(this);
        this.mDetailBean = bean;
        needScreen = mDetailBean.getType() == 1;

        countDown(bean.getLess_time()); //倒计时
        GlideImageLoader.with(iv_logo).load(bean.getLogo(), R.mipmap.default_icon); //logo

        // The prefix wording differs between screenshot tasks and plain trial tasks. The price is
        // then drawn larger and in red, followed by the unit.
        String mark = needScreen ? "按要求截图可赚  " : "完成试玩可赚  ";

        SpanUtils.with(tv_make_money)
                .append(mark).append(bean.getPrice()).setForegroundColor(ContextCompat.getColor(AsoDetailActivity.this, R.color.red_ff5050)).setFontProportion(1.8f)
                .append(" 元").setForegroundColor(ContextCompat.getColor(AsoDetailActivity.this, R.color.red_ff5050))
                .create();

        SpanUtils.with(tv_step1_content1)
                .append("前往" + bean.getMarket().getMarket_name() + "搜索 ")
                .append(bean.getKeyword())
                .setForegroundColor(ContextCompat.getColor(this, R.color.ysf_black_333333))
                .setBold()
                .create();
        SpanUtils.with(tv_step1_content2)
                .append("大约在搜索列表 ")
                .append("第" + bean.getRank() + "位")
                .setBold().setBold()
                .create();
        // Screenshot tasks show step three and highlight the screenshot instructions in red. Plain
        // trials hide step three and the connecting line2.
        if (needScreen) {
            rl_step3.setVisibility(View.VISIBLE);
            SpanUtils.with(tv_step2_content2).append("在应用").append(mDetailBean.getTip() + " ").append("截图")
                    .setForegroundColor(ContextCompat.getColor(AsoDetailActivity.this, R.color.red_ff5050)).create();
            SpanUtils.with(tv_step1_content3).append("找到该应用下载，并在").append("下载过程中截图")
                    .setForegroundColor(ContextCompat.getColor(AsoDetailActivity.this, R.color.red_ff5050)).create();
            SpanUtils.with(tv_step3_content1).append("返回小鱼赚钱，").append("提交截图")
                    .setForegroundColor(ContextCompat.getColor(AsoDetailActivity.this, R.color.red_ff5050)).append("领取奖励").create();
        } else {
            SpanUtils.with(tv_step2_content2).append("返回小鱼赚钱，领取奖励").create();
            SpanUtils.with(tv_step1_content3).append("找到该应用下载，并下载安装").create();
            rl_step3.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        }
        SpanUtils.with(tv_step2_content1).append("点击开始试玩，并在App内试玩 ")
                .append(bean.getTry_time() + "分钟").setForegroundColor(ContextCompat.getColor(this, R.color.ysf_black_333333)).setBold()
                .create();

        // The first sample picture fills slot 0 and the download thumbnail. With only one, the
        // home sample and the home upload area are hidden. A second fills slot 2, and any further
        // pictures are ignored. A null or empty list leaves slots 0 and 2 empty.
        List<String> samplePic = bean.getSample_pic();
        if (samplePic != null && samplePic.size() > 0) {
            Glide.with(this).load(samplePic.get(0)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F)))).into(iv_sample_down);
            pathList.get(0).setPath(samplePic.get(0));
            if (samplePic.size() == 1) {
                iv_sample_home.setVisibility(View.GONE);
                rl_sample_home.setVisibility(View.GONE);
                rl_home.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(samplePic.get(1)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F)))).into(iv_sample_home);
                pathList.get(2).setPath(samplePic.get(1));
            }

        }
        // Runs last so the step markers and button text reflect whether the target app is now
        // installed.
        setNextStep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For stored IS_QUIT values 1, 3 or 4 the floating window is stopped. Other values leave
        // it running.
        if (mStore.getInt("IS_QUIT", 0) == 1
                || mStore.getInt("IS_QUIT", 0) == 3
                || mStore.getInt("IS_QUIT", 0) == 4) {
            FloatingServiceLauncher.stopFloatingWindow();
        }

        // Reloads on every return, for example after coming back from the market or the trial app,
        // so updateUI can move the page to the next step.
        mPresenter.loadAsoDetail(mTaskId);

    }

    /**
     * Does nothing when the detail is missing or the package is not installed, leaving the initial
     * step. award_time 0 moves to the reward step, and any other value moves to the trial step.
     */
    private void setNextStep() {
        if (mDetailBean != null && AppUtils.isAppInstalled(mDetailBean.getPackage_name())) {
            if (mDetailBean.getAward_time() == 0) {
                setStepThree();
            } else {
                setStepTwo();
            }
        }
    }

    private void setStepTwo() {
        tv_confirm.setText("开始试玩");
        iv_step2.setImageResource(R.mipmap.icon_step_now);
        view_line2.setBackgroundResource(R.drawable.shape_step_line);
        view_line1.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line4.setBackgroundResource(R.drawable.shape_step_line_over);
        tv_prompt.setVisibility(View.GONE);
    }

    /**
     * Setting mIsAward here is what turns confirm into reward submission and back into a plain
     * finish. The button text depends on needScreen.
     */
    private void setStepThree() {
        mIsAward = true;
        tv_confirm.setText(needScreen ? "上传审核" : "领取奖励");
        iv_step2.setImageResource(R.mipmap.icon_step_now);
        iv_step3.setImageResource(R.mipmap.icon_step_now);
        view_line2.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line1.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line4.setBackgroundResource(R.drawable.shape_step_line_over);
        view_line5.setBackgroundResource(R.drawable.shape_step_line_over);
        tv_prompt.setVisibility(View.GONE);
    }

    private void showHuaweiDialog() {
        View view = View.inflate(this, R.layout.dialog_huawei_market, null);
        mHuaweiDialog = new CustomDialog(this, view, R.style.TransparentDialog);
        AppCompatTextView mSumary = (AppCompatTextView) view.findViewById(R.id.huawei_sumary);
        AppCompatTextView mButton = (AppCompatTextView) view.findViewById(R.id.huawei_btn);
        mSumary.setText(Html.fromHtml("在安装应用时，请点击" +
                "\"<font color='#f94033'>我已充分了解该风险，继续安装</font>\"" +
                "，否则奖励无法发放。"));

        mButton.setOnClickListener(v -> {
            AnalyticsEvents.onEvent("v2_quick_huaweipopup_ok");
            mPresenter.launchMarket(AsoDetailActivity.this, mDetailBean, mTaskId);
            mHuaweiDialog.dismiss();
        });

        mHuaweiDialog.setCanceledOnTouchOutside(true);
        mHuaweiDialog.setOnShowListener(dialogInterface -> DeviceHelper.getPreferences().edit().putBoolean("huawei_warning_shown", true).apply());
        mHuaweiDialog.setOnCancelListener(dialogInterface -> AnalyticsEvents.onEvent("v2_quick_huaweipopup_close"));
        mHuaweiDialog.show();
    }


    /**
     * A time of 0 goes straight to the reward step. Otherwise it posts a start notification,
     * schedules a check every 15 seconds starting immediately, and counts down time seconds. With
     * time = 60, ticks run 0 to 59, and at tick 59 the expression 60 - 59 - 1 reaches zero and the
     * finishing steps run.
     */
    @Override
    @SuppressLint("CheckResult")
    public void openAppCallback(int time, final String customDownPicPath) {
        if (time == 0) {
            setStepThree();
            return;
        }

        NotificationHelper.showNotification(this, mTaskId, this.getResources().getString(R.string.task_start_notification_title), "您的应用「" + mDetailBean.getKeyword() + "」已经下载成功，现在开始计时");

        ToastUtil.showLongToast("开始计时！" + time + "后获得奖励！");

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mDetailBean == null ||
                        TextUtils.isEmpty(mDetailBean.getPackage_name())

                        ) {
                    return;
                }
                // Relaunches the task app whenever it is not in the foreground during the trial.
                // The warning toast is posted to the UI thread because this runs on the Timer
                // thread.
                if (!AppUtils.isAppForeground(mDetailBean.getPackage_name())) {
                    AppUtils.launchApp(mDetailBean.getPackage_name());
                    runOnUiThread(this::showDontCloseAppWarning);
                } else {
                    LogUtil.debug("app在前台");
                }
            }
            private void showDontCloseAppWarning() {
                ToastUtil.showLongToast("进行中，请勿关闭应用！");
            }
        };
        timer.schedule(task, 0, 1000 * 15);

        mOpenDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (time - aLong.intValue() - 1 == 0) { //此时已经计时到终点
                        FloatingServiceLauncher.stopFloatingWindow();

                        // When the activity is finishing, it returns after stopping the floating
                        // window, skipping the notification and step change. onDestroy cancels the
                        // timer and the subscription.
                        if (AsoDetailActivity.this.isFinishing()) {
                            return;
                        }
                        // The task window starts 500 ms after the floating window is stopped
                        // above, keeping stop before start.
                        new Handler().postDelayed(() -> {
                            FloatingServiceLauncher.startTaskWindow(3, customDownPicPath);
                            Log.e("SSSSSS", "ASO");
                        }, 500);
                        NotificationHelper.showNotification(AsoDetailActivity.this, mTaskId, AsoDetailActivity.this.getResources().getString(R.string.task_end_notification_title), "您的应用「" + mDetailBean.getKeyword() + "」试玩已完成，请返回小鱼领取奖励");
                        setStepThree();
                        // Ends the foreground checks once the trial time is up.
                        timer.cancel();
                        // take(time) would complete the stream anyway. Disposing here also marks
                        // the subscription as finished, so openApp may start a new countdown.
                        if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                            mOpenDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void showDownLoadAppStoreDialog(ASODetailBean bean) {
        AppStroreInstallDialog dialog = new AppStroreInstallDialog(this, bean);
        dialog.show();
    }

    /**
     * Screenshot tasks use a layout without the amount. Plain trials show awardPrice. The dialog
     * cannot be cancelled by back or outside touches, so its button is the only exit, and that
     * finishes the activity.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void rewardSuccess(String awardPrice, String msg) {
        AnalyticsEvents.onEvent("show_lingqu_money_dialog");
        View view;
        if (needScreen) {
            view = View.inflate(this, R.layout.dialog_aso_award_screen, null);
        } else {
            view = View.inflate(this, R.layout.dialog_aso_award_no_screen, null);
            AppCompatTextView money = (AppCompatTextView) view.findViewById(R.id.money);
            money.setText(awardPrice);
        }
        mRewardDialog = new CustomDialog(this, view, R.style.TransparentDialog);
        view.findViewById(R.id.going_to_getmoney).setOnClickListener(view12 -> {
            mRewardDialog.dismiss();
            finish();
        });
        mRewardDialog.setCancelable(false);
        mRewardDialog.setCanceledOnTouchOutside(false);
        mRewardDialog.show();
    }

    /**
     * 包括安装应用和切换到任务界面
     */
    @SuppressLint("CheckResult")
    private void openApp() {
        // Nothing happens without a detail or package name.
        if (mDetailBean == null || TextUtils.isEmpty(mDetailBean.getPackage_name())) return;

        // When the app is not installed, the presenter opens the market. When it is installed, it
        // is launched, and a presenter countdown starts only if none is running and award_time and
        // less_time are not both 0. The floating window is stopped first.
        if (!AppUtils.isAppInstalled(mDetailBean.getPackage_name())) {
            mPresenter.launchMarket(this, mDetailBean, mTaskId);
        } else {
            AnalyticsEvents.onEvent("v2_quick_taskdetail_openapp");
            AppUtils.launchApp(mDetailBean.getPackage_name());
            if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
                return;
            }
            if (mDetailBean.getAward_time() == 0 && mDetailBean.getLess_time() == 0) {
                return;
            }

            FloatingServiceLauncher.stopFloatingWindow();
            mPresenter.startCountdown(mDetailBean.getLogo(), mDetailBean.getPackage_name(), mTaskId,
                    0L, 30L, 0L, 2L, 2);
        }
    }

    /**
     * Unlike openApp, this uses the market's package name from the detail and a different final
     * argument for the countdown.
     */
    public void moniteAppForeground() {
        if (mPresenter != null && mDetailBean != null) {
            mPresenter.startCountdown(mDetailBean.getLogo(), mDetailBean.getMarket().getPackage_name(), mTaskId,
                    0L, 20L, 0L, 2L, 1);
        }
    }


    /**
     * A fresh dialog is built on each call. Give-up closes it before asking the presenter to
     * abandon the task, while the other button only closes it.
     */
    private void showGiveUpDialog() {
        View view = View.inflate(this, R.layout.dialog_give_up, null);
        mCancelDialog = new CustomDialog(this, view, R.style.TransparentDialog);

        view.findViewById(R.id.give_up).setOnClickListener(view1 -> {
            hideCancelDialog();
            AnalyticsEvents.onEvent("show_give_up_dialog");
            mPresenter.giveUp(mTaskId, subscribeStatus);
        });

        view.findViewById(R.id.think_alot).setOnClickListener(view12 -> hideCancelDialog());
        mCancelDialog.setCanceledOnTouchOutside(false);
        mCancelDialog.show();
    }


    /**
     * Resetting the field to null lets onBackPressed open a new give-up dialog next time.
     */
    private void hideCancelDialog() {
        if (mCancelDialog != null && mCancelDialog.isShowing()) {
            mCancelDialog.cancel();
            mCancelDialog = null;
        }
    }


    /**
     * Puts the word on the clipboard as plain text with a label. If the service is unavailable,
     * nothing is copied.
     */
    @Override
    public void copyKeywords(String word) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("关键字", word);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * super.onBackPressed is never called, so outside the award stage the back key never closes
     * the screen directly.
     */
    @Override
    public void onBackPressed() {
        // In the award state back finishes the activity. Otherwise back shows the give-up dialog
        // when none is showing.
        if (mIsAward) {
            finish();
        } else if (mCancelDialog == null || !mCancelDialog.isShowing()) {
            showGiveUpDialog();
        }
    }

    /**
     * Stops both countdowns and the timer, so no tick or timer task touches views or launches the
     * app after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        } mDisposable = null;
        if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
            mOpenDisposable.dispose();
        }

        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked item is used, and an empty result returns before the preview and
        // delete icon are shown.
        if (requestCode == DOWN_REQUEST_CODE && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia == null || localMedia.size() == 0) {
                return;
            }

            LocalMedia results = localMedia.get(0);
            iv_down.setVisibility(View.VISIBLE);
            iv_down_delete.setVisibility(View.VISIBLE);

            //单选所以 set
            LocalMedia media = pathList.get(1);
            // The path and type are copied into the existing slot object instead of replacing it,
            // so pathList keeps its four fixed entries.
            media.setPath(results.getPath());
            media.setPictureType(results.getPictureType());
            Glide.with(this).load(new File(results.getPath()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(iv_down);

        } else if (requestCode == HOME_REQUEST_CODE && resultCode == RESULT_OK) {
            // Same as the download branch, but it fills slot 3, and the preview and delete icon
            // are made visible before the empty check.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

            iv_home.setVisibility(View.VISIBLE);
            iv_home_delete.setVisibility(View.VISIBLE);
            if (localMedia == null || localMedia.size() == 0) {
                return;
            }
            LocalMedia results = localMedia.get(0);
            LocalMedia media = pathList.get(3);
            media.setPath(results.getPath());
            media.setPictureType(results.getPictureType());
            Glide.with(this).load(new File(results.getPath()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(iv_home);
        }
    }
}
