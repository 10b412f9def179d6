/*
 * Shows a pull-to-refresh list of tasks that the presenter loads, and sends each kind of item tap
 * to the presenter, to a detail screen or to an ad flow. Every tap action needs a login. A user
 * who is not logged in is sent to LoginActivity with request code 151, and any result for code 151
 * reloads the list. A download tap deletes an old APK, asks the presenter to download the new one
 * and starts a countdown, while isDownloading blocks further downloads. Dialogs are kept in fields
 * and set to null when dismissed, so each new dialog replaces the old one.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Response;

import butterknife.BindView;

import com.selmedex.sdk.category.gaoead.JieTuAd;
import com.selmedex.sdk.common.bean.SmallCodeBean;
import com.selmedex.sdk.common.listener.GaoEListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvedor.R;
import com.melvedor.model.RemainTaskEntity;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.BitmapUtils;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskListAdapter2;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.AllListFragmentModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.AllListFragmentPresenterImpl;
import com.melvedor.xiaoyubigbomb.taskdetail.AsoDetailActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.QuickTaskDetailActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the view callbacks that AllListFragmentPresenterImpl calls; each callback updates the
 * list, a flag or a dialog here.
 */
public class AllTaskListFragment extends BaseMvpFragment implements TaskListContract.AllListView {

    @BindView(R.id.all_list_rl)
    RecyclerView mAllListRl;
    @BindView(R.id.all_list_empty_view)
    View mEmptyDataView;
    @BindView(R.id.list_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.no_network_view)
    View mNoNetworkView;
    @BindView(R.id.try_refresh_btn)
    AppCompatTextView mRefreshBtn;

    private TaskListAdapter2 listAdapter;


    private CustomDialog giveUpDialog;
    private CustomDialog pendingDialog = null;
    private CustomDialog existDialog;


    /**
     * Set only by showCommitResult; while true, a download tap claims the award directly instead
     * of downloading.
     */
    private boolean isAppTryMode;
    /**
     * Last total passed to showTaskList; onGaoEAdClick sends it as a string to JieTuAd.
     */
    private int totalCount;
    /**
     * Allows one download at a time; it is cleared on download success or error, on a download
     * address without "http", and by showCommitResult with index -1.
     */
    private boolean isDownloading;

    private CustomDialog awardDialog;

    @Override
    protected Releasable createPresenter() {
        return getPresenterImpl();
    }

    /**
     * Creates the presenter lazily and only once; the casts throughout the class rely on the field
     * holding this type.
     */
    protected AllListFragmentPresenterImpl getPresenterImpl() {
        if (presenter == null) {
            presenter = new AllListFragmentPresenterImpl(new AllListFragmentModelImpl(), this);
        }
        return ((AllListFragmentPresenterImpl) presenter);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_all_list_layout, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        initRecycler();
        bindListeners();
    }

    /**
     * Starts the first load, then attaches a vertical list with an empty adapter that showTaskList
     * fills later.
     */
    private void initRecycler() {
        ((AllListFragmentPresenterImpl) presenter).loadAllTasks();
        LinearLayoutManager manager = new LinearLayoutManager(mvpActivity);
        mAllListRl.setLayoutManager(manager);
        listAdapter = new TaskListAdapter2();
        mAllListRl.setAdapter(listAdapter);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showTaskList(ArrayList<Object> listData, int totalCount) {
        // Stored so the ad request in onGaoEAdClick can send it.
        this.totalCount = totalCount;
        listAdapter.setItems(listData);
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
     * Shows or hides the no-network view from connectivity at call time, not from the load result.
     */
    @Override
    public void hideLoading2() {
        // 根据网络状态显示或隐藏无网络视图
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        } else {
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Stops both the refresh and load-more indicators; the null check covers calls made after
        // the views are unbound.
        if (mRefresh != null) {
            // 结束刷新状态
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    private void onRefreshClick(View view) {
        ((AllListFragmentPresenterImpl) presenter).loadAllTasks();
    }

    /**
     * Must run after initRecycler, because listAdapter is created there; each item handler below
     * checks ClickGuard first.
     */
    private void bindListeners() {
        mRefreshBtn.setOnClickListener(v -> onRefreshClick(v));
        mRefresh.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefreshListener(refreshLayout));
        listAdapter.setCpaListener(position -> onItemTryClick(position));
        listAdapter.setAsoListener(position -> onItemClick(position));
        listAdapter.setGaoeListener(() -> onGaoEAdClick());
        listAdapter.setQuickListener(position -> onQuickTaskClick(position));
        listAdapter.setRemainListener((entity, position) -> onDownloadClick(entity, position));
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {
        ((AllListFragmentPresenterImpl) presenter).loadAllTasks();
    }

    /**
     * The analytics event fires before the login check, so taps by logged-out users are counted
     * too.
     */
    private void onItemTryClick(int position) {
        if (ClickGuard.isClickAllowed()) {
            AnalyticsEvents.onEvent("click_app_try");
            if (!UserSession.isLoggedIn()) {
                startActivityForResult(new Intent(mvpActivity, LoginActivity.class), 151);
            } else {
                ((AllListFragmentPresenterImpl) presenter).onCpaTaskClick(position);
            }
        }
    }

    /**
     * Only shows tips through the presenter and needs no login, unlike the other item taps.
     */
    private void onItemClick(int position) {
        if (ClickGuard.isClickAllowed()) {
            ((AllListFragmentPresenterImpl) presenter).showToastTips(mvpActivity);
        }
    }

    /**
     * Receives the JieTuAd result: share_goto "1" sends a mini-program card to a WeChat chat, and
     * any other value opens the mini program directly.
     */
    GaoEListener gaoEListener = new GaoEListener() {
        @Override
        public void onSuccess(SmallCodeBean bean) {
            String imageBase64 = bean.getHdImageData();
            if ("1".equals(bean.getShare_goto())) {
                // A missing or undecodable image ends the share silently, so nothing is sent.
                if (TextUtils.isEmpty(imageBase64)) {
                    return;
                }
                Bitmap input = BitmapUtils.decodeBitmap(imageBase64);
                if (input == null) {
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mvpActivity, "WX_APP_ID_PLACEHOLDER");
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://app.example/";//    低版本微信打开网页
                // Integer.valueOf throws NumberFormatException if the bean's type is not numeric.
                miniProgramObj.miniprogramType = Integer.valueOf(bean.getMiniProgramType());// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = bean.getUserName();// 小程序的原始ID
                miniProgramObj.path = bean.getPath();   // 拉起小程序页面的可带参路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = bean.getShareTitle();
                msg.description = bean.getShareDescription();
                // The thumbnail is scaled to 150x150; the source is recycled only when a new
                // bitmap was returned, because createScaledBitmap can return the same instance.
                Bitmap rawBitmap = Bitmap.createScaledBitmap(input, 150, 150, true);
                if (rawBitmap != input) {
                    input.recycle();
                }
                msg.thumbData = (BitmapUtils.bitmapToByteArray(rawBitmap, true));

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                //构造消息
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 聊天界面
                // 0:聊天界面; 1:朋友圈; 2:收藏
                //发送消息
                api.sendReq(req);
            } else {
                // This branch ignores the image and the bean's type, and always opens the release
                // build.
                IWXAPI api = WXAPIFactory.createWXAPI(mvpActivity, "WX_APP_ID_PLACEHOLDER");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getUserName(); // 小程序的id
                req.path = bean.getPath();  // 拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
                api.sendReq(req);
            }
        }

        @Override
        public void onError(String message) {
            ToastUtil.showToast(message);
        }
    };

    /**
     * Unlike the quick-task tap, the analytics event here fires whether or not the user is logged
     * in.
     */
    private void onGaoEAdClick() {
        if (ClickGuard.isClickAllowed()) {
            if (!UserSession.isLoggedIn()) {
                startActivityForResult(new Intent(mvpActivity, LoginActivity.class), 151);
            } else {
                // The result arrives through gaoEListener.
                new JieTuAd(mvpActivity, gaoEListener, "", String.valueOf(totalCount), null, false);
            }
            AnalyticsEvents.onEvent("click_alllist_gaoe_item");
        }
    }

    private void onQuickTaskClick(int position) {
        if (ClickGuard.isClickAllowed()) {
            if (!UserSession.isLoggedIn()) {
                startActivityForResult(new Intent(mvpActivity, LoginActivity.class), 151);
            } else {
                ((AllListFragmentPresenterImpl) presenter).onQuickTaskClick(position);
                AnalyticsEvents.onEvent("click_alllist_quick_item");
            }
        }
    }

    private void onDownloadClick(RemainTaskEntity entity, int position) {
        // Built before the click guard. For example, package "com.a.b" gives the Downloads folder
        // plus "com.a.b.apk".
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        String fileName = entity.getPackage_name() + ".apk";
        if (ClickGuard.isClickAllowed()) {
            if (!UserSession.isLoggedIn()) {
                startActivityForResult(new Intent(mvpActivity, LoginActivity.class), 151);
            } else {
                if (isAppTryMode) {  // 试玩模式直接领取
                   ((AllListFragmentPresenterImpl) presenter).takeAward(entity.getTask_id(),entity.getPackage_name());
                } else {

                    // An app that is already installed skips the download and starts a countdown
                    // with 5L instead of the 30L used after a download.
                    if(AppUtils.isAppInstalled(entity.getPackage_name())){
                        ((AllListFragmentPresenterImpl) presenter).startCountdown(entity, 0L, 5L, 0L, 2L, position);
                        return;
                    }

                    // isDownloading is set before the checks so that repeated taps cannot start a
                    // second download.
                    if (!isDownloading) {
                        isDownloading = true;
                        // Removes any earlier copy of the APK at that path before downloading
                        // again.
                        if (FileUtils.isFileExists(folderPath + fileName)) {
                            FileUtils.delete(folderPath + fileName);
                        }
                        // An address without "http" clears the lock and stops, so a later tap can
                        // retry.
                        if (!entity.getDownload().contains("http")) {
                            isDownloading = false;
                            ToastUtil.showToast("下载异常,请联系客服");
                            return;
                        }
                        // The countdown starts as soon as the download is requested, not when it
                        // finishes.
                        downloadApk(entity);
                        ((AllListFragmentPresenterImpl) presenter).startCountdown(entity, 0L, 30L, 0L, 2L, position);
                    }
                }
            }
        }
    }

    @Override
    public void showAppliedCount(int taskId) {
        // The detail screen is opened for result 151, so returning from it reloads the list.
        Intent intent = new Intent(mvpActivity, AsoDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("needScreen", false);  // 是否需要上传截图
        intent.putExtra("subscribeStatus", 0);
        startActivityForResult(intent, 151);
    }

    @Override
    public void showQuickTask(int taskId) {
        Intent intent = new Intent(mvpActivity, QuickTaskDetailActivity.class);
        intent.putExtra("quick_task_id", taskId);
        startActivityForResult(intent, 151);
    }


    @Override
    public void showError() {
        // Closes any dialog that is still open before building a new one with a single button.
        dismissExistDialog();
        View customView = View.inflate(getContext(), R.layout.dialog_custom_view, null);
        TextView title = customView.findViewById(R.id.dialog_title_content);
        TextView dialogContent = customView.findViewById(R.id.dialog_content);

        title.setText(getResources().getText(R.string.app_exist_title));
        dialogContent.setText(getResources().getText(R.string.app_exist_content));

        View layout1 = customView.findViewById(R.id.dialog_btn_layout1);
        layout1.setVisibility(View.GONE);
        View layout2 = customView.findViewById(R.id.dialog_btn_layout2);
        layout2.setVisibility(View.VISIBLE);
        View dialogYes = customView.findViewById(R.id.dialog_btn_yes);

        dialogYes.setOnClickListener(v -> onExistDialogYes(v));


        existDialog = new CustomDialog(getContext(), customView, R.style.TransparentDialog);
        // Only the yes button closes the dialog; touching outside does not.
        existDialog.setCanceledOnTouchOutside(false);
        existDialog.show();
    }

    private void onExistDialogYes(View v) {
        dismissExistDialog();
    }

    @Override
    public void showCpaResult(int taskId, int cpaId) {
        // Builds a two-button confirm dialog; the confirm button passes the captured taskId and
        // cpaId to giveUpCpa.
        dismissGiveUpDialog();
        View giveUpView = View.inflate(getActivity(), R.layout.dialog_custom_view, null);
        View giveUpLayout2 = giveUpView.findViewById(R.id.dialog_btn_layout2);
        giveUpLayout2.setVisibility(View.GONE);
        View giveUpLayout = giveUpView.findViewById(R.id.dialog_btn_layout1);
        giveUpLayout.setVisibility(View.VISIBLE);

        ImageView dialogTitle = giveUpView.findViewById(R.id.dialog_title_icon);
        dialogTitle.setImageResource(R.mipmap.icon_task_giveup);
        View dialogGiveUp = giveUpView.findViewById(R.id.dialog_ok);
        dialogGiveUp.setOnClickListener(v -> onGiveUpConfirm(taskId, cpaId, v));
        View dialogGoOn = giveUpView.findViewById(R.id.dialog_cancel);
        dialogGoOn.setOnClickListener(v -> onGiveUpCancel(v));

        giveUpDialog = new CustomDialog(getActivity(), giveUpView, R.style.TransparentDialog);
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.show();
    }

    private void onGiveUpConfirm(int taskId, int cpaId, View v) {
        ((AllListFragmentPresenterImpl) presenter).giveUpCpa(taskId, cpaId);
        dismissGiveUpDialog();
        AnalyticsEvents.onEvent("click_refuse_app_try");
    }

    private void onGiveUpCancel(View v) {
        dismissGiveUpDialog();
    }


    private void dismissGiveUpDialog() {
        if (giveUpDialog != null && giveUpDialog.isShowing()) {
            giveUpDialog.dismiss();
        }
        // Reset to null so the next showCpaResult builds a fresh dialog.
        giveUpDialog = null;
    }

    private void dismissExistDialog() {
        if (existDialog != null && existDialog.isShowing()) {
            // Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
            existDialog.cancel();
        }
        existDialog = null;
    }

    private void downloadApk(RemainTaskEntity entity) {

        // The saved file name is the package name plus ".apk", the same name that onDownloadClick
        // deletes.
        com.lzy.okgo.callback.FileCallback fileCallback = new com.lzy.okgo.callback.FileCallback(entity.getPackage_name() + ".apk") {

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest progress) {
                super.onBefore(progress);
                ToastUtil.showLongToast("正在下载,打开后可领取奖励");
            }

            @Override
            public void onSuccess(File file, okhttp3.Call call, Response response) {
                // When the activity is gone or finishing, the install is skipped and isDownloading
                // stays true.
                if (getActivity() == null || getActivity().isFinishing()) return;
                isDownloading = false;
                AppUtils.installApp(file);
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isDownloading = false;
                ToastUtil.showLongToast("下载失败,稍后再试");
            }
        };

        String result;

        // 取出 target= 之后的下载地址
        if (entity.getDownload().contains("target=")) {
            result = entity.getDownload().split("target=")[1];
        } else {
            result = entity.getDownload();
        }

        // In the empty case only a toast is shown, and isDownloading is not cleared here.
        if (!TextUtils.isEmpty(result)) {
            ((AllListFragmentPresenterImpl) presenter).requestDownload(result, fileCallback);
        } else {
            ToastUtil.showToast("下载异常,请联系客服");
        }



    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showAppResult(String money,String msg) {

        // The msg argument is not used; only the amount is shown.
        View dialogView = View.inflate(mvpActivity, R.layout.dialog_aso_award, null);
        awardDialog = new CustomDialog(mvpActivity, dialogView, R.style.TransparentDialog);
        AppCompatTextView moneyTv = dialogView.findViewById(R.id.money);
        moneyTv.setText(money);
        // 领取奖励按钮
        View processingBtn = dialogView.findViewById(R.id.going_to_getmoney);
        processingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awardDialog.dismiss();
            }
        });

        // 点击关闭弹窗
        dialogView.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awardDialog.dismiss();
            }
        });

        // The dialog cannot be closed by the back button or by an outside touch; both buttons only
        // dismiss it.
        awardDialog.setCancelable(false);
        awardDialog.setCanceledOnTouchOutside(false);
        awardDialog.show();
    }

    @Override
    public void showCommitResult(boolean isAppTryMode, int mSelectedIndex) {
        this.isAppTryMode = isAppTryMode;
        listAdapter.setSelectedIndex(mSelectedIndex);
        if (mSelectedIndex == -1) {
            isDownloading = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started with code 151 (login or a detail screen) reloads the list, whatever
        // its resultCode.
        if (requestCode == 151) {
            ((AllListFragmentPresenterImpl) presenter).loadAllTasks(); // 重新请求数据，刷新列表
        }
    }
}
