/*
 * Shows the left list of game trial tasks and is the view side of GameTryFragmentPresenterImpl.
 * The presenter is asked to load through loadGameTryList and reports back through showGaoeTask,
 * showEmpty, showAppliedCount and showWebPage. A tap on a list item either opens login or passes
 * the item's index to checkApply. showAppliedCount opens a confirm dialog, and its OK button calls
 * giveUpAndApply. Request code 170 is shared by login and the web page, so returning from either
 * reloads the list. The list is also reloaded from the retry button and by pull-to-refresh.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvedor.R;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.UserSession;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskListAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.GameTryFragmentModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.GameTryFragmentPresenterImpl;

import java.util.ArrayList;

/**
 * 遊戲試玩    left
 */
public class GameTryLeftFragment extends BaseMvpFragment implements TaskListContract.GameTryView {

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
     * Created in initList; initListeners sets its click listener, so initList must run first.
     */
    private TaskListAdapter adapter;
    /**
     * The confirm dialog currently open, or null when none is shown; each button handler resets it
     * to null.
     */
    private CustomDialog dialog = null;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Builds the presenter with a new model on first call and stores it in the inherited presenter
     * field, so later calls and the casts elsewhere all reach the same instance.
     */
    protected GameTryFragmentPresenterImpl getPresenter() {
        if (presenter == null) {
            presenter = new GameTryFragmentPresenterImpl(new GameTryFragmentModelImpl(), this);
        }
        return (GameTryFragmentPresenterImpl) presenter;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.task_game_list_layout, container, false);

        return rootView;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // The order matters: initListeners calls adapter.setListener, and the adapter only exists
        // once initList has run.
        initList();
        initListeners();
    }

    /**
     * Requests the task list, then attaches a vertical LinearLayoutManager and a new, empty
     * TaskListAdapter to the list view.
     */
    private void initList(){
        ((GameTryFragmentPresenterImpl) presenter).loadGameTryList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mvpActivity);
        mAppRegisterRl.setLayoutManager(linearLayoutManager);
        adapter = new TaskListAdapter();
        mAppRegisterRl.setAdapter(adapter);
    }

    /**
     * A null entity, or a null or empty list, shows the empty view; otherwise the tasks go to the
     * adapter after the "banner" marker, since TaskListAdapter shows position 0 as its banner.
     */
    @Override
    public void showGaoeTask(GaoeTaskEntity data) {
        if (data != null) {
            if (data.getList() == null || data.getList().size() <= 0) {
                mEmptyDataView.setVisibility(View.VISIBLE);
            } else {
                ArrayList<Object> items = new ArrayList<>();
                items.add("banner");
                items.addAll(data.getList());
                mEmptyDataView.setVisibility(View.GONE);
                adapter.replaceItems(items);
            }
        } else {
            mEmptyDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns at once when the fragment is not attached, because the dialog needs a context. Any
     * dialog already showing is cancelled first, so at most one is open. The custom layout shows
     * button row 1 and hides row 2.
     */
    @Override
    public void showAppliedCount(int appliedCount) {
        if (!isAdded()) {
            return;
        }
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
            dialog = null;
        }

        View view = View.inflate(getContext(), R.layout.dialog_custom_view, null);
        view.findViewById(R.id.dialog_btn_layout1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.dialog_btn_layout2).setVisibility(View.GONE);

        // The lambda captures appliedCount so the OK handler can pass it back to the presenter
        // unchanged.
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> onConfirmClick(appliedCount, v));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> onCancelClick(v));

        dialog = new CustomDialog(getContext(), view, R.style.TransparentDialog);
        // Touching outside does not close the dialog; only the two buttons do, which keeps the
        // dialog field in step with what is on screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks the presenter to act on appliedCount through giveUpAndApply, then closes the dialog and
     * logs click_refuse_game_try.
     */
    private void onConfirmClick(int appliedCount, View view) {
        ((GameTryFragmentPresenterImpl) presenter).giveUpAndApply(appliedCount);
        dialog.cancel();
        dialog = null;
        AnalyticsEvents.onEvent("click_refuse_game_try");
    }

    /**
     * Closes the dialog without telling the presenter or logging anything.
     */
    private void onCancelClick(View view) {
        dialog.cancel();
        dialog = null;
    }

    /**
     * Does nothing when the URL is null or empty. Otherwise it copies every display option into
     * extras and starts the web page with request code 170, so coming back reloads the list.
     */
    @Override
    public void showWebPage(WebPageParams params) {
        if (TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        Intent intent = new Intent(getContext(), WebRedirectActivity.class);
        intent.putExtra("url", params.getUrl());
        intent.putExtra("showTitle", params.getShowTitle());
        intent.putExtra("BlockNetworkImage", params.getBlockNetworkImage());
        intent.putExtra("showProgress", params.getShowProgress());
        intent.putExtra("singleMode", params.getSingleMode());
        intent.putExtra("activityType", params.getActivityType());
        startActivityForResult(intent, 170);
    }

    /**
     * Left empty; the fragment does not close itself when the presenter asks.
     */
    @Override
    public void killMyself() {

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
     * Only hides the no-network view; the loading dialog is not touched.
     */
    @Override
    public void hideLoading4() {
        mNoNetworkView.setVisibility(View.GONE);
    }

    /**
     * Ends both the refresh and the load-more animations. It does not change the empty view, which
     * showGaoeTask controls.
     */
    @Override
    public void showEmpty() {
        if (mRefresh != null) {
            mRefresh.finishRefresh(); //手动刷新完毕
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void launchActivity(@NonNull Intent it) {
        startActivity(it);
    }

    /**
     * Sets up two of the three reload paths, the retry button and pull-to-refresh (the third is
     * onActivityResult), plus the item tap handler.
     */
    private void initListeners() {
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GameTryFragmentPresenterImpl) presenter).loadGameTryList();
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((GameTryFragmentPresenterImpl) presenter).loadGameTryList();
            }
        });

        // Taps count only when ClickGuard allows them. The event is logged whether the user is
        // sent to login or to checkApply.
        adapter.setListener(new TaskListAdapter.TaskItemClickListener() {
            @Override
            public void onItemClick(int taskIndex) {
                if (ClickGuard.isClickAllowed()) {
                    if (!UserSession.isLoggedIn()) {
                        Intent intent = new Intent(mvpActivity, LoginActivity.class);
                        startActivityForResult(intent, 170);
                    } else {
                        ((GameTryFragmentPresenterImpl) presenter).checkApply(taskIndex);
                    }
                    AnalyticsEvents.onEvent("click_game_try");
                }
            }
        });
    }

    /**
     * Any result code reloads the list for request 170, so a cancelled login or web page also
     * triggers a fresh load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 170) {
            //重新获取数据
            ((GameTryFragmentPresenterImpl) presenter).loadGameTryList();
        }
    }
}
