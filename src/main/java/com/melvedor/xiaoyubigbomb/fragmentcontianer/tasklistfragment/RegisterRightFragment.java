/*
 * Shows the signed-in user's schedule entries in a pull-to-refresh list, and opens a dialog
 * describing an entry's review status when it is tapped. init chooses what to show from network
 * and login state, and requests the schedule through SchedulePresenterImpl only when both are
 * present. It then builds the adapter and the listeners. The presenter answers through
 * showSchedule, showLoading2 and hideLoading5. Refresh and retry reload only for a logged-in user
 * and otherwise show a toast.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvedor.R;
import com.melvedor.model.ScheduleBean;
import com.melvedor.model.ScheduleListBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.ScheduleAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.ScheduleModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.SchedulePresenterImpl;

public class RegisterRightFragment extends BaseMvpFragment implements TaskListContract.ScheduleView {
    /**
     * These views are assigned by RegisterRightFragment_ViewBinding, so they are null before
     * binding and after unbind, and must stay non-private for that class to write them.
     */
    @BindView(R.id.fragment_ge_task_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.task_list_empty_view)
    View mEmptyView;

    @BindView(R.id.no_network_view)
    View mNoNetworkView;

    @BindView(R.id.try_refresh_btn)
    AppCompatTextView mRefreshBtn;

    @BindView(R.id.list_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Created in init after the load request is sent; setupListeners needs it non-null, so it must
     * be created first.
     */
    private ScheduleAdapter scheduleAdapter;

    /**
     * Holds at most one status dialog; it is nulled on close so showApplyStatusDialog can cancel
     * an earlier one that is still showing.
     */
    private CustomDialog dialog = null;

    @Override
    protected Releasable createPresenter() {
        // Creates the presenter once; every cast of presenter in this class relies on it being
        // this type.
        return getSchedulePresenter();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        //获取布局
        return inflater.inflate(R.layout.fragment_register_right, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Without network only the no-network view is shown and no request is sent; the
        // RecyclerView, adapter and listeners are still set up.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        //如果用户未登录
        } else if (!UserSession.isLoggedIn()) {
            // For a logged-out user the empty view is shown and the list hidden, and no request is
            // sent.
            showLoading2(true);
        } else {
            ((SchedulePresenterImpl) presenter).loadSchedule("gaoe");
            // The list is made visible right after the request, before any data has arrived.
            showLoading2(false);
        }

        //创建LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mvpActivity);
        //为RecyclerView指定LayoutManager
        recyclerView.setLayoutManager(layoutManager);

        //创建adapter
        scheduleAdapter = new ScheduleAdapter(2);

        //为RecyclerView指定Adapter
        recyclerView.setAdapter(scheduleAdapter);

        // Must follow adapter creation, because setupListeners calls
        // scheduleAdapter.setItemListener.
        setupListeners();

    }

    private void setupListeners() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Login is checked on every refresh rather than once in init, so a user who logs
                // in later can load the schedule by pulling.
                if (UserSession.isLoggedIn()) {
                    ((SchedulePresenterImpl) presenter).loadSchedule("gaoe");
                } else {
                    ToastUtil.showToast("您还没有登录");
                }
            }
        });


        mRefreshBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    ((SchedulePresenterImpl) presenter).loadSchedule("gaoe");
                } else {
                    ToastUtil.showToast("您还没有登录");
                }
            }
        });

        scheduleAdapter.setItemListener(new ScheduleAdapter.ScheduleItemListener() {
            @Override
            public void onScheduleClick(ScheduleBean info) {
                // A tap only opens the status dialog for that entry; no request is made.
                showApplyStatusDialog(info);
            }
        });
    }


    /**
     * Builds the presenter on first use and returns the same instance afterwards; each cast of
     * presenter in this class depends on it being this type.
     */
    protected SchedulePresenterImpl getSchedulePresenter() {
        if (presenter == null) {
            presenter = new SchedulePresenterImpl(new ScheduleModelImpl(), this);
        }
        return (SchedulePresenterImpl) presenter;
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

    }

    @Override
    public void showSchedule(ScheduleListBean info) {
        // A non-null result hides the no-network view. A non-empty list then replaces the adapter
        // items and shows the list, and an empty list shows the empty view instead.
        if (info != null) {
            mNoNetworkView.setVisibility(View.GONE);
            if (info.getList() != null && info.getList().size() > 0) {
                showLoading2(false);
                scheduleAdapter.replaceSchedules(info.getList());
            } else {
                showLoading2(true);
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading5() {
        // Ends the refresh and load-more animations; the null check covers calls that arrive after
        // the views are unbound.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void showLoadingWithMessage(boolean pullToRefresh, String message) {

    }

    @Override
    public void showLoading2(boolean showEmptyView) {
        // The two views always get opposite visibility: true gives empty VISIBLE and list GONE,
        // and false gives the reverse.
        mEmptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(!showEmptyView ? View.VISIBLE : View.GONE);
    }


    /**
     * 根据任务状态显示弹窗信息
     *
     * @param scheduleBean
     */
    private void showApplyStatusDialog(ScheduleBean scheduleBean) {
        // applyStatus alone picks the title, text and icon below.
        int applyStatus = scheduleBean.getApply_status();
        // An earlier dialog still showing is cancelled, so at most one is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
        View dialogView = View.inflate(getActivity(), R.layout.dialog_custom_view, null);
        //获取界面
        View layout1 = dialogView.findViewById(R.id.dialog_btn_layout1);
        View layout2 = dialogView.findViewById(R.id.dialog_btn_layout2);
        // Shows the second button row, which holds the single acknowledge button, instead of the
        // two-button row used by RegisterLeftFragment.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);

        //标题icon
        ImageView titleImg = (ImageView) dialogView.findViewById(R.id.dialog_title_icon);
        //标题
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_title_content);
        //内容
        TextView tvContent = (TextView) dialogView.findViewById(R.id.dialog_content);
        //按钮
        TextView mBtnYes = (TextView) dialogView.findViewById(R.id.dialog_btn_yes);
        // Statuses 1 and 2 share the auditing texts. Any value other than 1, 2, 3 or -2 matches no
        // case, so the dialog opens with whatever title, text and icon the layout itself defines.
        switch (applyStatus) {
            case 1://待审核
            case 2:
                tvTitle.setText(getResources().getText(R.string.task_auditing_title));
                tvContent.setText(getResources().getText(R.string.task_auditing));
                titleImg.setImageResource(R.mipmap.icon_task_checking);
                break;
            case 3://已完成
                tvTitle.setText(getResources().getText(R.string.task_audit_success_title));
                // The price is joined into the message exactly as getPrice returns it, with no
                // formatting.
                tvContent.setText("1个高额试玩已成功通过审核，奖金" + scheduleBean.getPrice() + "元已发放至账户余额，请查收");
                titleImg.setImageResource(R.mipmap.icon_task_passing);
                break;
            case -2://申请失败
                tvTitle.setText(getResources().getText(R.string.task_audit_fail_title));
                tvContent.setText(getResources().getText(R.string.task_audit_fail));
                titleImg.setImageResource(R.mipmap.icon_task_giveup);
                break;
        }
        //知道了事件
        mBtnYes.setOnClickListener(v -> onDialogClose(v));
        dialog = new CustomDialog(getActivity(), dialogView, R.style.TransparentDialog);
        // A touch outside does not dismiss the dialog, so it is closed through its button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 关闭弹窗
     *
     * @param view
     */

    private void onDialogClose(View view) {
        // Cancels the dialog and clears the field so a later showApplyStatusDialog starts with no
        // dialog.
        dialog.cancel();
        dialog = null;
    }

}
