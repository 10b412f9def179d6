/*
 * Drives the app-trial task screen: a refreshable list of trial tasks, a list of upcoming tasks
 * that can be reserved, and banner entries that open JieTuAd flows. The presenter reloads the data
 * on every resume, on pull-to-refresh, from the retry button and when a screen opened with request
 * code 150 returns. It then calls back into the view methods here to fill the two adapters and
 * switch the empty and no-network views. Clicks on task items pass ClickGuard and a login check,
 * and logged-out users go to LoginActivity. The remain-task flow shares the awardPending and
 * downloading flags between the click handler, the download callback and showCommitResult, so only
 * one download runs at a time and the next click after a finished countdown claims the award.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import okhttp3.Response;

import butterknife.BindView;

import com.selmedex.sdk.category.gaoead.JieTuAd;
import com.selmedex.sdk.common.bean.SmallCodeBean;
import com.selmedex.sdk.common.listener.GaoEListener;
import com.blankj.utilcode.util.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvedor.R;
import com.melvedor.model.AllTaskListBean;
import com.melvedor.model.RemainTaskEntity;
import com.melvedor.model.YugaoBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.BitmapUtils;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.view.AppointmentDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskListAdapter2;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.YugaoAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.AppTryFragmentModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.AppTryFragmentPresenterImpl;
import com.melvedor.xiaoyubigbomb.taskdetail.AsoDetailActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.QuickTaskDetailActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AppTryPlayFragment extends BaseMvpFragment implements View.OnClickListener, TaskListContract.AppTryView {

    @BindView(R.id.list_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.no_network_view)
    View mNoNetworkView;
    @BindView(R.id.task_list_rl)
    RecyclerView mTaskList;
    @BindView(R.id.task_yugao_list)
    RecyclerView mYugaoList;
    @BindView(R.id.register_icon_big)
    LinearLayout mRegisterBigIcon;
    @BindView(R.id.game_icon_big)
    LinearLayout mGameBigIcon;
    @BindView(R.id.app_icon_big)
    LinearLayout mAppBigIcon;
    @BindView(R.id.app_icon_quick)
    LinearLayout mAppQuickIcon;
    @BindView(R.id.register_icon_small)
    TextView mRegisterSmallIcon;
    @BindView(R.id.game_icon_small)
    TextView mGameSmallIcon;
    @BindView(R.id.app_icon_small)
    TextView mAppSmallIcon;
    @BindView(R.id.app_quick_money)
    TextView app_quick_money;
    @BindView(R.id.scroll)
    NestedScrollView mScroller;
    @BindView(R.id.float_view)
    View mFloatView;
    @BindView(R.id.float_view_inner)
    View mFloatViewInner;

    @BindView(R.id.app_task_empty)
    View mTaskListEmpty;

    @BindView(R.id.app_yuagao_task_empty)
    View mYugaoListEmpty;


    @BindView(R.id.try_refresh_btn)
    AppCompatTextView mTryRefreshBtn;

    @BindView(R.id.task_all)
    View mTaskAll;


    @BindView(R.id.ll_sdk_task)
    LinearLayout ll_sdk_task;


    private TaskListAdapter2 taskAdapter;
    private YugaoAdapter yugaoAdapter;
    /**
     * Holds the notice dialog built in hideLoading3, so a later call or its own button can cancel
     * it; null when none is showing.
     */
    private CustomDialog exitDialog;


    /**
     * Kept in a field so the anonymous click listeners in showAppResult can dismiss it; each
     * showAppResult call replaces it.
     */
    private CustomDialog dialog;
    /**
     * 未领取奖励
     */
    private boolean awardPending;
    /**
     * 下载标记
     */
    private boolean downloading;


    /**
     * Filled lazily in getPresenter the first time the presenter is created.
     */
    private SpStore spStore;


    /**
     * Passed unchanged to every JieTuAd built in onClick.
     */
    public String appKey = "YOUR_APP_KEY";
    public String appSecret = "YOUR_APP_SECRET";


    /**
     * Rounds the float bar's alpha to one decimal before it is applied, e.g. 0.47 becomes "0.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");


    /**
     * Delegates to getPresenter so the presenter instance is created at most once.
     */
    @Override
    protected Releasable createPresenter() {
        return getPresenter();
    }

    /**
     * Lazily creates the presenter on first use and fetches the SpStore at the same moment. Later
     * calls return the same instance cast to its concrete type, which the rest of the fragment
     * relies on when it casts the presenter field.
     */
    protected AppTryFragmentPresenterImpl getPresenter() {
        if (presenter == null) {
            spStore = SpStore.getInstance(mvpActivity);
            presenter = new AppTryFragmentPresenterImpl(new AppTryFragmentModelImpl(), this);
        }
        return (AppTryFragmentPresenterImpl) presenter;
    }

    /**
     * Reloads the task list every time the fragment resumes, so changes made on detail or login
     * screens show up without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppTryFragmentPresenterImpl) presenter).loadAppTryList();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_app_try_layout, container, false);
    }

    /**
     * Nothing to tear down here; the dialogs are dismissed by their own buttons.
     */
    @Override
    public void killMyself() {

    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        initView();

    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
     * attached to two RecyclerViews. Both adapters are created before bindListeners runs, because
     * it registers item callbacks on them.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mvpActivity);
        LinearLayoutManager manager3 = new LinearLayoutManager(mvpActivity);
        mTaskList.setLayoutManager(manager);
        mYugaoList.setLayoutManager(manager3);
        taskAdapter = new TaskListAdapter2();
        yugaoAdapter = new YugaoAdapter(getContext());
        mYugaoList.setAdapter(yugaoAdapter);
        mTaskList.setAdapter(taskAdapter);
        bindListeners();
    }

    /**
     * User id from the last loaded list; it stays 0 until a load succeeds, and every banner click
     * refuses to proceed while it is 0.
     */
    private int uid;

    /**
     * A null bean is ignored and the previous content stays. Otherwise the combined list goes
     * straight into the task adapter. The upcoming-task list is replaced only when the bean
     * carries one, so a null pre_task keeps the old items.
     */
    @Override
    public void showAllTaskListWithExtras(AllTaskListBean allTaskListBean,
                                          ArrayList<Object> list) {
        if (allTaskListBean == null) {
            return;
        }
        uid = allTaskListBean.getUid();
        taskAdapter.setItems(list);
        if (allTaskListBean.getPre_task() != null) {
            yugaoAdapter.setItems(allTaskListBean.getPre_task());
        }
    }


    /**
     * Only switches visibility; showAllTaskListWithExtras fills the adapters. The empty view
     * appears only when all three lists are non-null and empty, so a null list counts as content.
     * For example, empty cpa and quick lists with a null remain list still show the task list. For
     * the upcoming list, null or empty both show its empty view.
     */
    @Override
    public void showAllTaskList(AllTaskListBean allTaskListBean) {
        if (allTaskListBean != null) {
            if (allTaskListBean.getCpa_task() != null && allTaskListBean.getCpa_task().size() <= 0 &&
                    allTaskListBean.getQuick_task() != null && allTaskListBean.getQuick_task().size() <= 0 &&
                    allTaskListBean.getRemain_task() != null && allTaskListBean.getRemain_task().size() <= 0) {
                mTaskListEmpty.setVisibility(View.VISIBLE);
                mTaskList.setVisibility(View.GONE);
            } else {
                mTaskListEmpty.setVisibility(View.GONE);
                mTaskList.setVisibility(View.VISIBLE);
            }
            if (allTaskListBean.getPre_task() != null && allTaskListBean.getPre_task().size() > 0) {
                mYugaoList.setVisibility(View.VISIBLE);
                mYugaoListEmpty.setVisibility(View.GONE);
            } else {
                mYugaoList.setVisibility(View.GONE);
                mYugaoListEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows a notice dialog built from the app_exist strings. Any earlier instance is cancelled
     * first so at most one is on screen.
     */
    @Override
    public void hideLoading3() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.cancel();
        }
        exitDialog = null;

        View exitDialogView = View.inflate(getContext(), R.layout.dialog_custom_view, null);
        TextView title = (TextView) exitDialogView.findViewById(R.id.dialog_title_content);
        TextView content = (TextView) exitDialogView.findViewById(R.id.dialog_content);
        title.setText(getResources().getText(R.string.app_exist_title));
        content.setText(getResources().getText(R.string.app_exist_content));
        // The two button rows share one layout; hiding row 1 and showing row 2 leaves the
        // single-button variant.
        exitDialogView.findViewById(R.id.dialog_btn_layout1).setVisibility(View.GONE);
        exitDialogView.findViewById(R.id.dialog_btn_layout2).setVisibility(View.VISIBLE);

        // The only button just closes the dialog and clears the field; no other action follows.
        exitDialogView.findViewById(R.id.dialog_btn_yes).setOnClickListener((v) -> {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.cancel();
            }
            exitDialog = null;

        });

        exitDialog = new CustomDialog(getContext(), exitDialogView, R.style.TransparentDialog);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Lets the presenter start screens through the view without holding a context of its own.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }


    /**
     * Confirmation dialog from showCpaResult; kept as a field so a repeated call can dismiss the
     * old one first.
     */
    private CustomDialog giveUpDialog;

    /**
     * Asks the user to confirm giving up a task. The two ids are captured by the OK handler, which
     * forwards them to the presenter's giveUpTask, closes the dialog and logs the refusal event.
     * Cancel only closes it.
     */
    @Override
    public void showCpaResult(int giveUpTaskId, int giveUpSubscribeId) {
        if (giveUpDialog != null && giveUpDialog.isShowing()) {
            giveUpDialog.dismiss();
        }
        giveUpDialog = null;

        View view = View.inflate(getActivity(), R.layout.dialog_custom_view, null);

        view.findViewById(R.id.dialog_btn_layout2).setVisibility(View.GONE);
        // Row 1 is the two-button OK/cancel variant of the shared dialog layout, the reverse of
        // hideLoading3.
        view.findViewById(R.id.dialog_btn_layout1).setVisibility(View.VISIBLE);
        ((ImageView) (view.findViewById(R.id.dialog_title_icon))).setImageResource(R.mipmap.icon_task_giveup);

        view.findViewById(R.id.dialog_ok).setOnClickListener((v) -> {
            ((AppTryFragmentPresenterImpl) presenter).giveUpTask(giveUpTaskId, giveUpSubscribeId);
            if (giveUpDialog != null && giveUpDialog.isShowing()) {
                giveUpDialog.dismiss();
            }
            giveUpDialog = null;
            AnalyticsEvents.onEvent("click_refuse_app_try");
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener((v) -> {
            if (giveUpDialog != null && giveUpDialog.isShowing()) {
                giveUpDialog.dismiss();
            }
            giveUpDialog = null;
        });

        giveUpDialog = new CustomDialog(getActivity(), view, R.style.TransparentDialog);
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.show();
    }

    /**
     * Wires every click source once, after the adapters exist; all item callbacks route into the
     * presenter through the shared presenter field.
     */
    private void bindListeners() {
        mRegisterBigIcon.setOnClickListener(this);
        mGameBigIcon.setOnClickListener(this);
        mAppBigIcon.setOnClickListener(this);
        mAppQuickIcon.setOnClickListener(this);
        mRegisterSmallIcon.setOnClickListener(this);
        mGameSmallIcon.setOnClickListener(this);
        mAppSmallIcon.setOnClickListener(this);
        app_quick_money.setOnClickListener(this);
        // The retry button and pull-to-refresh both trigger the same full reload as onResume.
        mTryRefreshBtn.setOnClickListener((v) -> {
            ((AppTryFragmentPresenterImpl) presenter).loadAppTryList();
        });
        mRefresh.setOnRefreshListener((OnRefreshListener) (refreshLayout) -> {
            ((AppTryFragmentPresenterImpl) presenter).loadAppTryList();
        });

        // Trial-task click: logged-in users go through the presenter. Otherwise login opens with
        // request code 150, which onActivityResult answers with a reload.
        taskAdapter.setCpaListener((position) -> {
            if (ClickGuard.isClickAllowed()) {
                AnalyticsEvents.onEvent("click_app_try");
                if (UserSession.isLoggedIn()) {
                    ((AppTryFragmentPresenterImpl) presenter).onCpaTaskClick(position);
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivityForResult(intent, 150);
                }
            }
        });

        // This item type only shows a tip through the presenter; no login check is applied.
        taskAdapter.setAsoListener((position) -> {
            if (ClickGuard.isClickAllowed()) {
                ((AppTryFragmentPresenterImpl) presenter).showToastTips(mvpActivity);
            }
        });

        // Only items whose subscribe status is 1 open the reservation dialog; every other status
        // ignores the tap. Confirming sends the item id as a string to reserveTask and closes the
        // dialog.
        yugaoAdapter.setListener((yugaoBean -> {
            if (yugaoBean.getSubscribe_status() != 1) return;
            AppointmentDialog appointmentDialog = new AppointmentDialog(getContext(), yugaoBean);
            appointmentDialog.setAppointmentClick(() -> {
                ((AppTryFragmentPresenterImpl) presenter).reserveTask(String.valueOf(yugaoBean.getId()), getContext());
                appointmentDialog.dismiss();
            });
            appointmentDialog.show();
        }));

        // Quick-task click uses request code 151 for login, which onActivityResult does not act
        // on, so the list is reloaded only through onResume.
        taskAdapter.setQuickListener((position) -> {
            if (ClickGuard.isClickAllowed()) {
                if (UserSession.isLoggedIn()) {
                    ((AppTryFragmentPresenterImpl) presenter).onQuickTaskClick(position);
                    AnalyticsEvents.onEvent("click_apptry_quick_item");
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivityForResult(intent, 151);
                }
            }
        });
        // Remain-task click has three branches. With awardPending set, it claims the award for the
        // task's package. If the app is already installed, a countdown starts with 5 as its second
        // value. Otherwise it starts a download and a countdown with 30 in that position. While a
        // download is running, further clicks on uninstalled apps do nothing.
        taskAdapter.setRemainListener((data, position) -> {
            // The path points at the public Downloads folder, with the file named after the
            // package, e.g. "com.x.y" gives "com.x.y.apk".
            String mSavePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator;
            String apkName = data.getPackage_name() + ".apk";
            if (ClickGuard.isClickAllowed()) {
                if (UserSession.isLoggedIn()) {
                    if (awardPending) {
                        AnalyticsEvents.onEvent("click_apptry_remain_award");
                        ((AppTryFragmentPresenterImpl) presenter).takeAward(data.getTask_id(), data.getPackage_name());
                    } else {
                        AnalyticsEvents.onEvent("click_apptry_remain_item");
                        if (AppUtils.isAppInstalled(data.getPackage_name())) {
                            ((AppTryFragmentPresenterImpl) presenter).startCountdown(data, 0, 5, 0, 2, position);
                        } else {
                            if (!downloading) {
                                // The flag is set before any work so a quick second tap cannot
                                // start a parallel download; the download callback or
                                // showCommitResult(-1) clears it again.
                                downloading = true;
                                // Removes a leftover file of the same name so an older APK is not
                                // mistaken for the new download.
                                if (com.blankj.utilcode.util.FileUtils.isFileExists(mSavePath + apkName)) {
                                    com.blankj.utilcode.util.FileUtils.delete(mSavePath + apkName);
                                }
                                if (data.getDownload().contains("http")) {
                                    downloadApp(data);
                                } else {
                                    // The link has no "http", so the flag is reset here, letting a
                                    // later tap try again, and no countdown is started.
                                    downloading = false;
                                    ToastUtil.showToast("下载异常,请联系客服");
                                    return;
                                }
                                ((AppTryFragmentPresenterImpl) presenter).startCountdown(data, 0, 30, 0, 2, position);
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivityForResult(intent, 151);
                }
            }
        });

        // 滚动超过 93dp 后逐渐显示悬浮栏
        mScroller.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The float bar appears once the scroll passes 93dp and fades in over the next 200px.
            // With dp2px giving 279px, a scrollY of 379 yields (379 - 279) / 200 = 0.5. Below the
            // threshold the bar is hidden.
            if (scrollY >= CommonUtils.dp2px(mvpActivity, 93)) {
                float alpha = ((float) (scrollY - CommonUtils.dp2px(mvpActivity, 93)) /
                        (float) (200));

                // The value is formatted and parsed back, which only rounds it to one decimal
                // place.
                String alphaStr = decimalFormat.format(alpha);
                mFloatView.setVisibility(View.VISIBLE);
                mFloatViewInner.setAlpha(Float.parseFloat(alphaStr));
            } else {
                mFloatView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles four banner pairs, each a big and a small view sharing one case. Each needs
     * ClickGuard, a login and a nonzero uid, and then builds a JieTuAd with gaoeListener, appKey,
     * the uid and a type string: gaoe, cpl, miniapp or quick. Logged-out users open login without
     * a request code, so no reload follows on return beyond onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_icon_big:
            case R.id.register_icon_small:
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    AnalyticsEvents.onEvent("click_register_banner");
                    // The uid comes only from a successful list load; 0 means no list has arrived
                    // yet, so the user is told to log in again instead.
                    if (uid != 0) {
                        new JieTuAd(mvpActivity, gaoeListener, appKey,
                                String.valueOf(uid), "gaoe", false);

                    } else {
                        ToastUtil.showToast("状态异常,请重新登录");
                    }
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.game_icon_big:
            case R.id.game_icon_small:
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    AnalyticsEvents.onEvent("click_game_banner");
                    if (uid != 0) {
                        new JieTuAd(mvpActivity, gaoeListener, appKey,
                                String.valueOf(uid), "cpl", false);

                    } else {
                        ToastUtil.showToast("状态异常,请重新登录");
                    }
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.app_icon_big:
            case R.id.app_icon_small:
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    AnalyticsEvents.onEvent("click_miniapp_banner");
                    if (uid != 0) {
                        new JieTuAd(mvpActivity, gaoeListener, appKey,
                                String.valueOf(uid), "miniapp", false);

                    } else {
                        ToastUtil.showToast("状态异常,请重新登录");
                    }
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivity(intent);

                }
                break;
            // Same flow as the other banners with the "quick" type; it logs the same analytics
            // event as the miniapp banner.
            case R.id.app_icon_quick:
            case R.id.app_quick_money:
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    AnalyticsEvents.onEvent("click_miniapp_banner");
                    if (uid != 0) {
                        new JieTuAd(mvpActivity, gaoeListener, appKey,
                                String.valueOf(uid), "quick", false);

                    } else {
                        ToastUtil.showToast("状态异常,请重新登录");
                    }
                } else {
                    Intent intent = new Intent(mvpActivity, LoginActivity.class);
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * Receives the result of a JieTuAd. When share_goto equals "1" it shares a mini-program card
     * through the WeChat SDK, using the HD image as thumbnail. Any other value launches the mini
     * program directly with the returned user name, path and type.
     */
    GaoEListener gaoeListener = new GaoEListener() {
        @Override
        public void onSuccess(SmallCodeBean smallCodeBean) {
            String url = smallCodeBean.getHdImageData();
            if ("1".equals(smallCodeBean.getShare_goto())) {
                // An empty image URL or a bitmap that fails to decode skips the share silently; no
                // toast is shown.
                if (!TextUtils.isEmpty(url)) {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(url);
                    if (bitmap != null) {
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(mvpActivity,
                                "YOUR_WX_APP_ID");
                        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                        wxMiniProgramObject.webpageUrl =
                                "https://miniapp.example/";
                        wxMiniProgramObject.miniprogramType =
                                Integer.valueOf(smallCodeBean.getMiniProgramType());
                        wxMiniProgramObject.userName = smallCodeBean.getUserName();
                        wxMiniProgramObject.path = smallCodeBean.getPath();

                        WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                        msg.title = smallCodeBean.getShareTitle();
                        msg.description = smallCodeBean.getShareDescription();

                        // The thumbnail is scaled to 150x150 before it is turned into bytes. The
                        // original is recycled only when a distinct bitmap came back, since the
                        // scaling call can return the same object.
                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150,
                                true);
                        if (bmp != bitmap) {
                            bitmap.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToByteArray(bmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction ="";
                        req.message = msg;
                        // The share scene is taken from the same mini-program-type value used on
                        // the mini-program object.
                        req.scene =
                                Integer.valueOf(smallCodeBean.getMiniProgramType());
                        wxapi.sendReq(req);

                    }
                }
            } else {
                IWXAPI api =
                        WXAPIFactory.createWXAPI(mvpActivity, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = smallCodeBean.getUserName();
                req.path = smallCodeBean.getPath();

                req.miniprogramType =
                        Integer.valueOf(smallCodeBean.getMiniProgramType());
                api.sendReq(req);
            }
        }

        // Shows the listener's error text as it is.
        @Override
        public void onError(String s) {
            ToastUtil.showToast(s);
        }
    };

    /**
     * Opens the ASO detail screen with the task id and subscribe id. Code 150 makes the list
     * reload when it returns.
     */
    @Override
    public void showGiveUpResult(int giveUpTaskId, int giveUpSubscribeId) {
        Intent intent = new Intent(mvpActivity, AsoDetailActivity.class);
        intent.putExtra("taskId", giveUpTaskId);
        intent.putExtra("subscribeStatus", giveUpSubscribeId);
        startActivityForResult(intent, 150);
    }

    /**
     * Opens the quick-task detail screen for the id; code 150 again reloads the list on return.
     */
    @Override
    public void showAppliedCount(int quickTaskId) {
        Intent intent = new Intent(mvpActivity, QuickTaskDetailActivity.class);
        intent.putExtra("quick_task_id", quickTaskId);
        startActivityForResult(intent, 150);
    }

    /**
     * Stops both the refresh and the load-more indicators. The null check covers a call arriving
     * when the view is not bound.
     */
    @Override
    public void showEmpty() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    /**
     * autoRefresh plays the refresh animation and fires the OnRefreshListener, so an error leads
     * to another loadAppTryList call.
     */
    @Override
    public void showError() {
        mRefresh.autoRefresh();
    }

    /**
     * Shows the no-network view only when there is no connection at the moment of the call.
     */
    @Override
    public void showRefreshing() {
        if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            mNoNetworkView.setVisibility(View.GONE);
        } else {
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the task's APK through the presenter with an OkGo file callback named after the
     * package. Success installs the file and clears the downloading flag. An error clears the flag
     * so the user can tap again.
     */
    private void downloadApp(RemainTaskEntity data) {
        final com.lzy.okgo.callback.FileCallback downloadCallback =
                new com.lzy.okgo.callback.FileCallback(data.getPackage_name() +
                        ".apk") {
                    @Override
                    public void onBefore(com.lzy.okgo.request.BaseRequest progress) {
                        super.onBefore(progress);
                        ToastUtil.showLongToast("正在下载,打开后可领取奖励");
                    }

                    @Override
                    public void onSuccess(File file, okhttp3.Call call, Response response) {
                        // If the hosting activity is gone or finishing, the result is dropped
                        // before the flag reset and the install.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        downloading = false;
                        AppUtils.installApp(file);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        downloading = false;
                    }
                };
        // 下载地址可能以 target= 参数附在跳转链接后
        String downloadUrl;
        // Tracking links can carry the real URL after "target=". The part after the first marker
        // is used, up to any second one; e.g. "jump?target=abc.apk" yields "abc.apk".
        if (data.getDownload().contains("target=")) {
            downloadUrl = data.getDownload().split("target=")[1];
        } else {
            downloadUrl = data.getDownload();
        }
        // A link ending right after "target=" gives an empty string and only shows an error toast,
        // with no request.
        if (!TextUtils.isEmpty(downloadUrl)) {
            ((AppTryFragmentPresenterImpl) presenter).requestDownload(downloadUrl, downloadCallback);
        } else {
            ToastUtil.showToast("下载异常,请联系客服");
        }
    }

    /**
     * 领取奖励
     *
     * @param amount   奖励金额
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showAppResult(String amount, String taskName) {
        // Shows the award dialog with the amount text. It cannot be cancelled by back or an
        // outside touch, so the user must press one of its two buttons, and both only close it.
        // Each call builds a new dialog and stores it in the field.
        View view = View.inflate(mvpActivity, R.layout.dialog_aso_award, null);
        dialog = new CustomDialog(mvpActivity, view, R.style.TransparentDialog);
        ((AppCompatTextView) view.findViewById(R.id.money)).setText(amount);
        view.findViewById(R.id.going_to_getmoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The presenter reports progress here. awardPending decides whether the next remain-task click
     * claims an award or starts the install flow. The index marks the selected row in the adapter,
     * and -1 also clears downloading so a new download can start.
     */
    @Override
    public void showCommitResult(boolean awardPending, int index) {
        this.awardPending = awardPending;
        taskAdapter.setSelectedIndex(index);
        if (index == -1)
            downloading = false;
    }

    /**
     * Only request code 150 triggers a reload; other codes, such as 151 from the quick and remain
     * logins, are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 150) {
            ((AppTryFragmentPresenterImpl) presenter).loadAppTryList();
        }
    }
}
