/*
 * Shows a refreshable list of game-trial schedules and lets the user claim a reward for one. On
 * init it checks connectivity and login, asks SchedulePresenterImpl for schedules of type "game",
 * and builds the RecyclerView around a ScheduleAdapter. The contract methods further down
 * (showSchedule, showLoading2, showLoadingWithMessage, hideLoading5) are how load and reward
 * results reach the screen. Pull-to-refresh and the retry button reload the same list, but only
 * for a logged-in user. A reward click stores the schedule's url in a field, and the result
 * dialog's button later opens that url.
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
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.ScheduleAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.ScheduleModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.SchedulePresenterImpl;

public class GameTryRightFragment extends BaseMvpFragment implements TaskListContract.ScheduleView
{

    @BindView(R.id.fragment_ge_task_recyclerview)
    RecyclerView            recyclerView;
    @BindView(R.id.task_list_empty_view)
    View                    mEmptyView;
    @BindView(R.id.no_network_view)
    View                    mNoNetworkView;
    @BindView(R.id.try_refresh_btn)
    AppCompatTextView       mRefreshBtn;
    @BindView(R.id.list_refresh)
    SmartRefreshLayout      mRefresh;
    /**
     * Created in init before setListeners runs, because setListeners registers the item and reward
     * listeners on it.
     */
    private ScheduleAdapter scheduleAdapter;
    /**
     * The reward dialog currently on screen, or null. showLoadingWithMessage replaces it, and
     * openRewardWeb cancels and clears it.
     */
    private CustomDialog    dialog = null;
    /**
     * Url of the schedule whose reward was last requested; stays null until the first reward
     * click, and openRewardWeb opens it.
     */
    private String url;

    @Override
    protected Releasable createPresenter()
    {
        // Goes through getPresenter, so repeated calls return the same instance. init casts
        // presenter with no null check, so this must have run first.
        return getPresenter();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_game_right, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState)
    {

        // A false result shows the no-network view and sends no request; the layout manager,
        // adapter and listeners below are still set up.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected())
        {
            mNoNetworkView.setVisibility(View.VISIBLE);
        } else
        {
            if (!UserSession.isLoggedIn())
            {
                // Logged out: the empty view takes the list's place. showLoading2(true) then sets
                // the same visibility pair again.
                mEmptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showLoading2(true);
            } else
            {
                ((SchedulePresenterImpl) presenter).loadSchedule("game");
                // Shows the list and hides the empty view right after the request is sent, before
                // any result arrives.
                showLoading2(false);
            }

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mvpActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        scheduleAdapter = new ScheduleAdapter(1);
        recyclerView.setAdapter(scheduleAdapter);
        // Must come after the adapter is created because it attaches listeners to scheduleAdapter.
        setListeners();
    }

    private void setListeners()
    {
        //刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Same login gate as the retry button below. When logged out, only a toast is
                // shown and no request is made.
                if (UserSession.isLoggedIn())
                {
                    ((SchedulePresenterImpl) presenter).loadSchedule("game");
                } else
                {
                    ToastUtil.showToast("您还没有登录");
                }
            }
        });
        //刷新
        mRefreshBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (UserSession.isLoggedIn())
                {
                    ((SchedulePresenterImpl) presenter).loadSchedule("game");
                } else
                {
                    ToastUtil.showToast("您还没有登录");
                }
            }
        });
        //列表item条目点击事件
        scheduleAdapter.setItemListener(new ScheduleAdapter.ScheduleItemListener()
        {
            @Override
            public void onScheduleClick(ScheduleBean schedule)
            {
                // Opens the tapped schedule's own url in the in-app web page, passing the same
                // four flags that openRewardWeb uses.
                WebPageParams params = new WebPageParams(schedule.getUrl(), true, false, true, true);
                CommonUtils.openWebPage(getActivity(), params);
            }
        });
        //点击领取任务按钮
        scheduleAdapter.setRewardListener(new ScheduleAdapter.ScheduleRewardListener()
        {
            @Override
            public void onRewardClick(ScheduleBean schedule)
            {
                ((SchedulePresenterImpl) presenter).loadGameReward(schedule.getId());
                // Saved for the reward dialog, whose button opens this url whether the claim
                // succeeded or failed.
                url = schedule.getUrl();
            }
        });
    }

    protected SchedulePresenterImpl getPresenter()
    {
        // Created lazily: the first call builds the presenter with a new ScheduleModelImpl and
        // this view, and later calls reuse it.
        if (this.presenter == null)
        {
            this.presenter = new SchedulePresenterImpl(new ScheduleModelImpl(), this);
        }
        return (SchedulePresenterImpl) this.presenter;
    }

    @Override
    public void showSchedule(ScheduleListBean scheduleListBean)
    {
        // A non-null bean means a response arrived, so the no-network view is hidden.
        if (scheduleListBean != null)
        {
            mNoNetworkView.setVisibility(View.GONE);
            // At least one item shows the list and replaces the adapter's rows. A null or empty
            // list shows the empty view instead; for example, a list of size 0 goes to
            // showLoading2(true).
            if (scheduleListBean.getList() != null && scheduleListBean.getList().size() > 0)
            {
                showLoading2(false);
                scheduleAdapter.replaceSchedules(scheduleListBean.getList());
            } else
            {
                showLoading2(true);
            }
        } else
        {
            // Null bean: only the empty view is made visible. The list and the no-network view
            // keep whatever visibility they had.
            mEmptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void killMyself()
    {

    }

    @Override
    public void launchActivity(@NonNull Intent intent)
    {

    }

    @Override
    public void showLoading2(boolean pullData)
    {
        // true shows the empty view and hides the list; false does the reverse. After each call
        // exactly one of the two is visible.
        mEmptyView.setVisibility(pullData ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(pullData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading()
    {
        showLoadingDialog();
    }

    @Override
    public void hideLoading()
    {
        hideLoadingDialog();
    }

    /**
     * 领取任务奖励后显示的dialog
     *
     * @param result  是否领奖成功
     * @param message 弹窗内容文字
     */
    @Override
    public void showLoadingWithMessage(boolean result, String message)
    {
        // Cancels any reward dialog still showing so that only one is open at a time.
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
            dialog = null;
        }
        View mView = View.inflate(getActivity(), R.layout.dialog_custom_view, null);
        mView.findViewById(R.id.dialog_btn_layout2).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.dialog_btn_layout1).setVisibility(View.GONE);
        ImageView icon = (ImageView) mView.findViewById(R.id.dialog_title_icon);
        TextView text = (TextView) mView.findViewById(R.id.dialog_title_content);
        TextView content = (TextView) mView.findViewById(R.id.dialog_content);
        TextView yes = (TextView) mView.findViewById(R.id.dialog_btn_yes);
        content.setText(message);
        // The result picks the icon and title. On failure the yes button also gets new text; on
        // success it keeps the layout's text.
        if (result)
        {
            icon.setImageResource(R.mipmap.icon_task_passing);
            text.setText("游戏试玩领奖成功");
        } else
        {
            icon.setImageResource(R.mipmap.icon_task_giveup);
            text.setText("游戏试玩领奖失败");
            yes.setText("查看奖励说明");
        }
        // Both outcomes wire the button to openRewardWeb, which uses the url from the last reward
        // click.
        yes.setOnClickListener(this::openRewardWeb);
        dialog = new CustomDialog(getActivity(), mView, R.style.TransparentDialog);
        // Touches outside are ignored, so the dialog does not close on a stray tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void openRewardWeb(View view)
    {
        WebPageParams params = new WebPageParams(url, true, false, true, true);
        CommonUtils.openWebPage(getActivity(), params);
        // Cancelled and set to null after starting the page, so the next showLoadingWithMessage
        // finds no stale dialog.
        dialog.cancel();
        dialog = null;
    }

    @Override
    public void hideLoading5()
    {
        // mRefresh becomes null once the views are unbound, so a late call turns into a no-op.
        if (mRefresh != null)
        {
            // Ends both the refresh and the load-more states, whichever one is running.
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }
}
