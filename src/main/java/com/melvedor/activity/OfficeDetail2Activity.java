/*
 * Shows one task's detail: icon, name, two prices and a two-tab pager. onCreate reads taskId from
 * saved state or from the launching intent, then invalidate requests "adauth2/gettaskdetail" while
 * a loading layout is shown. On success the reply is parsed into mTask, the header is filled and
 * setupAdapter attaches the pager. On failure the empty layout is shown, and tapping it retries.
 * providerTask exposes the parsed task, and selecting the second tab clears the follow-task notice
 * that a successful load may have raised.
 */
package com.melvedor.activity;

import android.graphics.Bitmap;
import com.melvedor.util.MoneyFormat;
import com.melvedor.util.CommonUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.net.ApiClient;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.fragment.TaskDetaiFragment;
import com.melvedor.fragment.TaskDetailFollowFragment;
import com.melvedor.fragment.base.BaseFragment;
import com.melvedor.mvp.ui.fragment.nested.NestedPageListener;
import com.melvedor.model.OfficeTaskDetailBean;
import com.melvedor.mvp.ui.widget.slidingtab.SlidingTabLayout;
import com.melvedor.util.AppUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.mvp.ui.widget.view.CustomViewPager;
import com.melvedor.view.MyLoadingProgressBar;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Description ：任务详情
 */

public class OfficeDetail2Activity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.actionbar_left)
    ImageView actionbarLeft;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right)
    ImageView actionbarRight;
    @BindView(R.id.actionbar_right_txt)
    TextView actionbarRightText;
    @BindView(R.id.task_icon)
    ImageView taskIcon;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.task_award_money)
    TextView taskAwardMoney;
    @BindView(R.id.task_after_award_money)
    TextView taskAfterAwardMoney;
    @BindView(R.id.task_detail2_tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.task_detail2_viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.task_content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.progress_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.content_progressbar)
    MyLoadingProgressBar loadingProgressBar;

    /**
     * Null until the first successful response, and replaced by each later successful load.
     */
    private OfficeTaskDetailBean mTask;

    /**
     * 0 means no task: onCreate finishes the screen, and invalidate sends no request for it.
     */
    private int taskId;

    /**
     * Created once and reused, so a reload hands the same adapter to the pager again.
     */
    private TaskPagerAdapter mAdapter;
    //图片属性
    private DisplayImageOptions mImageOptions;

    private Timer timer;
    private TimerTask task;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the id so that a recreated screen reloads the same task.
        if (outState != null) {
            outState.putInt("taskId", taskId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "fast_task_detail");
        setContentView(R.layout.activity_office_detail2, true);
        initView();
        // Saved state wins over the intent, so after recreation the saved id is used even when the
        // intent also carries one. A missing extra leaves taskId at 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("taskId")) {
            taskId = savedInstanceState.getInt("taskId");
        } else if (getIntent() != null && getIntent().hasExtra("taskId")) {
            taskId = getIntent().getIntExtra("taskId", 0);
        }
        // finish only schedules the close, so the lines below still run. invalidate returns early
        // for id 0, so no request goes out.
        if (taskId == 0) finish();

        //初始化图片属性
        mImageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
        // Set before the request starts so that the success callback finds them when it loads the
        // icon.
        invalidate();
    }

    private void initView() {
        actionbarTitle.setText("任务详情");
        actionbarRightText.setText("在线客服");
    }

    /**
     * Runs after each successful load. Offscreen limit 1 keeps the other page alive, as there are
     * only two.
     */
    private void setupAdapter() {
        if (mAdapter == null) {
            mAdapter = new TaskPagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(1);

        // The activity is passed along with the fragment manager, since it implements
        // ViewPager.OnPageChangeListener.
        tabLayout.setOnPageChangeListener(new NestedPageListener(getSupportFragmentManager(), this));
        tabLayout.setViewPager(mViewPager);
    }

    /**
     * Fixed two-page adapter. Pages are created new on demand, and the state adapter may destroy
     * and rebuild them.
     */
    private static class TaskPagerAdapter extends FragmentStatePagerAdapter {

        TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * A position other than 0 or 1 would yield null, but getCount keeps the pager within them.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (position == 0) {
                fragment = new TaskDetaiFragment();
            } else if (position == 1) {
                fragment = new TaskDetailFollowFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the second title, including its trailing space.
            return position == 0 ? "任务详情" : "后续任务 ";
        }

        @Override
        public Parcelable saveState() {
            // Below API 17 no pager state is saved, so pages come back without it after a restore.
            // From 17 on the default state is kept.
            return Build.VERSION.SDK_INT < 17 ? null : super.saveState();
        }
    }

    private void invalidate() {
        // Reached from onCreate and from a tap on the empty layout. Only the loading layout is
        // visible while the request runs.
        if (taskId == 0) return;
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.show();
        RequestParams params = new RequestParams();
        // The id is sent under the name "task_id".
        params.put("task_id", taskId);
        ApiClient.request("adauth2/gettaskdetail", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A null bound view means unbind has already cleared the bindings, so the response
                // is dropped.
                if (contentLayout == null) return;
                LogUtil.debug("OfficeDetail:" + jsonObject.toString());
                // The object is turned back into a string and parsed by Gson into the bean.
                mTask = GsonUtil.getInstance().fromJson(jsonObject.toString(), OfficeTaskDetailBean.class);
                //显示任务基本信息
                ImageLoader.getInstance().displayImage(mTask.getLogo(), taskIcon, mImageOptions);//图标
                taskName.setText(mTask.getProduct());
                taskAfterAwardMoney.setText(MoneyFormat.format2(mTask.getFlw_price()));
                taskAwardMoney.setText(MoneyFormat.format2(mTask.getAct_price()));
                // The notice is raised only when the first follow task has at least one app
                // description. It is never cleared here when there is none.
                if (mTask.getFlw_task() != null && mTask.getFlw_task().size() > 0 && mTask.getFlw_task().get(0).getDesc_app().size() > 0) {
                    AppUtils.setFollowTaskNotice(true);
                }
                // The pager is attached only after mTask is set, so its pages are built once the
                // data exists.
                setupAdapter();
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // The empty layout shown here is also a click target that calls invalidate again.
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // unbind nulls both of these views together, so checking one covers the other.
                if (loadingLayout != null) {
                    loadingProgressBar.hide();
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.actionbar_left,
            R.id.actionbar_right_txt, R.id.actionbar_right,
            R.id.empty_layout})
    void click(View view) {
        // The right-hand text and icon both open customer service, and the empty layout retries
        // the load.
        switch (view.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right_txt:
            case R.id.actionbar_right:
                openKefu(view);
                break;
            case R.id.empty_layout:
                invalidate();
                break;
        }
    }

    private void openKefu(View v) {
        MobclickAgent.onEvent(this, "ysf_taskdetail");
        // Opens customer service from the tapped view's context, labelled with this page's title.
        CommonUtils.openCustomerService(v.getContext(), "示例客服", null, "任务详情");
    }


    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page 1, the follow-up tab, clears the notice; page 0 changes nothing.
        switch (position) {
            case 1:
                AppUtils.setFollowTaskNotice(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null until a load has succeeded.
     */
    public OfficeTaskDetailBean providerTask() {
        return mTask;
    }

}
