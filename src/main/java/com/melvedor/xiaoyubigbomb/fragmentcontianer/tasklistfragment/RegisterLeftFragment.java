/*
 * Shows a pull-to-refresh list of register tasks that a RegisterTryFragmentPresenterImpl loads and
 * hands back through this fragment's view methods. init first sets up the RecyclerView, which also
 * starts the first load, and then wires the listeners, which need the adapter to exist. A tapped
 * task sends a logged-out user to LoginActivity and otherwise goes to the presenter's checkApply.
 * Login and web pages are started with request code 160, and returning from either reloads the
 * list. A dialog held in one field asks for confirmation before giveUpAndApply is called for a
 * task.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvedor.R;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskListAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.RegisterTryFragmentModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.RegisterTryFragmentPresenterImpl;

import java.util.ArrayList;

public class RegisterLeftFragment extends BaseMvpFragment implements TaskListContract.RegisterTryView {

    /**
     * These five views are assigned by RegisterLeftFragment_ViewBinding from the inflated layout,
     * so they are null before binding and after unbind; they cannot be private because that class
     * writes them directly.
     */
    @BindView(R.id.task_list_rl)
    RecyclerView mAppRegisterRl;
    @BindView(R.id.task_list_empty_view)
    View mEmptyDataView;
    @BindView(R.id.list_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.no_network_view)
    View mNoNetworkView;
    @BindView(R.id.try_refresh_btn)
    AppCompatTextView mRefreshBtn;

    /**
     * Created in setupRecyclerView; setupListeners dereferences it, so the adapter must exist
     * before the listeners are wired.
     */
    private TaskListAdapter taskAdapter;

    /**
     * Holds at most one dialog at a time; it is set back to null on every close so the next
     * showAppliedCount can tell whether an older dialog is still up.
     */
    private CustomDialog dialog = null;

    @Override
    protected Releasable createPresenter() {
        // Delegates to getRegisterPresenter, so a presenter that already exists is reused rather
        // than replaced.
        return getRegisterPresenter();
    }

    /**
     * Creates the presenter once and keeps it in presenter, so createPresenter and every later
     * cast share one instance. Each cast of presenter in this class relies on it being this type.
     */
    protected RegisterTryFragmentPresenterImpl getRegisterPresenter() {
        if (presenter == null) {
            presenter = new RegisterTryFragmentPresenterImpl(new RegisterTryFragmentModelImpl(), this);
        }
        return (RegisterTryFragmentPresenterImpl) presenter;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        //获取布局
        return inflater.inflate(R.layout.task_app_register_layout, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Order matters: setupListeners calls taskAdapter.setListener, which would throw a
        // NullPointerException if setupRecyclerView had not created the adapter yet.
        setupRecyclerView();
        setupListeners();
    }

    /**
     * 初始化adapter
     */
    private void setupRecyclerView() {
        //请求注册任务列表
        ((RegisterTryFragmentPresenterImpl) presenter).loadRegisterTryList();

        //创建LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //为RecyclerView指定LayoutManager
        mAppRegisterRl.setLayoutManager(layoutManager);

        //创建adapter
        taskAdapter = new TaskListAdapter();

        //为RecyclerView指定Adapter
        mAppRegisterRl.setAdapter(taskAdapter);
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
    public void killMyself() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }


    @Override
    public void hideLoading7() {
        // Shows the no-network view and hides the list, but leaves the empty view as it is; only a
        // non-empty result in showGaoeTask hides the no-network view again.
        mNoNetworkView.setVisibility(View.VISIBLE);
        mAppRegisterRl.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Only ends the pull-to-refresh and load-more animations and changes no visibility; the
        // null check covers calls that arrive after the views are unbound.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void showGaoeTask(GaoeTaskEntity info) {
        // A null entity and a null or empty list both show the empty view; otherwise the tasks go
        // to the adapter after the "banner" marker, since TaskListAdapter shows position 0 as its
        // banner.
        if (info != null) {
            if (info.getList() == null || info.getList().size() <= 0) {
                mEmptyDataView.setVisibility(View.VISIBLE);
                // In the empty case the list and the no-network view keep their current
                // visibility, and the adapter keeps whatever items it already had.
                return;
            }
            // Example: a list of 3 tasks becomes ["banner", t1, t2, t3], which is 4 entries with
            // the tasks shifted to positions 1 to 3.
            ArrayList<Object> items = new ArrayList<>();
            items.add("banner");
            items.addAll(info.getList());
            mEmptyDataView.setVisibility(View.GONE);
            mNoNetworkView.setVisibility(View.GONE);
            mAppRegisterRl.setVisibility(View.VISIBLE);
            // The whole list is passed each time, so every load replaces the adapter contents
            // rather than appending to them.
            taskAdapter.replaceItems(items);
        } else {
            mEmptyDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAppliedCount(int taskId) {
        // 如果已经离开，就不再显示了
        if (!isAdded()) {
            return;
        }
        // A dialog still open from an earlier call is cancelled first, so only one is ever on
        // screen from this fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
        View dialogView = View.inflate(getContext(), R.layout.dialog_custom_view, null);

        //获取界面
        View layout1 = dialogView.findViewById(R.id.dialog_btn_layout1);
        View layout2 = dialogView.findViewById(R.id.dialog_btn_layout2);
        // Only the first button row is shown here; RegisterRightFragment inflates the same layout
        // and shows the second row instead.
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);

        //获取按钮
        View nToPlayBtn = dialogView.findViewById(R.id.dialog_ok);
        View cancelBtn = dialogView.findViewById(R.id.dialog_cancel);
        //确认按钮事件
        nToPlayBtn.setOnClickListener(v -> onConfirmRefuse(taskId, v));
        // Cancel only closes the dialog, while confirm also gives up the taskId captured by this
        // call.
        cancelBtn.setOnClickListener(v -> onDialogCancel(v));

        dialog = new CustomDialog(getContext(), dialogView, R.style.TransparentDialog);
        // A touch outside does not dismiss the dialog, so the user has to answer through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 拒绝进行确认
     *
     * @param taskId
     * @param view
     */
    private void onConfirmRefuse(int taskId, View view) {
        // The dialog is closed and cleared before the presenter call, and the taskId is the one
        // showAppliedCount received.
        dialog.cancel();
        dialog = null;
        ((RegisterTryFragmentPresenterImpl) presenter).giveUpAndApply(taskId);
        AnalyticsEvents.onEvent("click_refuse_app_register");
    }

    private void onDialogCancel(View view) {
        // Clears the field as well as cancelling, so the isShowing check in showAppliedCount never
        // sees a dead dialog.
        dialog.cancel();
        dialog = null;
    }


    private void setupListeners() {
        // The retry button on the no-network view reloads the same list that pull-to-refresh does.
        mRefreshBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisterTryFragmentPresenterImpl) presenter).loadRegisterTryList();
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                ((RegisterTryFragmentPresenterImpl) presenter).loadRegisterTryList();
            }
        });

        taskAdapter.setListener(new TaskListAdapter.TaskItemClickListener() {
            @Override
            public void onItemClick(int taskIndex) {
                // When isClickAllowed() returns false the tap is dropped entirely, including the
                // analytics event.
                if (ClickGuard.isClickAllowed()) {
                    AnalyticsEvents.onEvent("click_app_register");
                    //如果没有登录
                    if (!UserSession.isLoggedIn()) {
                        Intent loginIntent = new Intent(mvpActivity, LoginActivity.class);
                        // Uses the same request code 160 as showWebPage, so returning from login
                        // reloads the list through onActivityResult.
                        startActivityForResult(loginIntent, 160);
                    } else {
                        //登陆后跳转页面
                        ((RegisterTryFragmentPresenterImpl) presenter).checkApply(taskIndex);
                    }
                }
            }
        });
    }

    @Override
    public void showWebPage(WebPageParams params) {
        // With an empty or null URL nothing is launched and no reload follows.
        if (TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        Intent intent = new Intent(getContext(), WebRedirectActivity.class);
        // Each WebPageParams value travels as its own extra under a fixed key, for
        // WebRedirectActivity to read.
        intent.putExtra("url", params.getUrl());
        intent.putExtra("showTitle", params.getShowTitle());
        intent.putExtra("BlockNetworkImage", params.getBlockNetworkImage());
        intent.putExtra("showProgress", params.getShowProgress());
        intent.putExtra("singleMode", params.getSingleMode());
        intent.putExtra("activityType", params.getActivityType());
        startActivityForResult(intent, 160);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; the reload then depends only on requestCode 160, so it happens
        // whatever resultCode or data come back, including a cancelled login.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新列表
        if (requestCode == 160) {
            ((RegisterTryFragmentPresenterImpl) presenter).loadRegisterTryList();
        }
    }

}
