/*
 * Shows the details of one task, which arrives as a serializable "task" extra or is restored from
 * saved state. onCreate runs initView, invalidate and loadTaskList in that order. The header views
 * are filled from the task, and then the step data is fetched from the task's android_url. The
 * request callback stores a DRTask in mDrTask and re-runs invalidateSteps to show the reward steps
 * and tags. The join button logs an analytics event and passes a DRParams map built from the task
 * to DRSdk.onAdJumped, while the customer-service image opens online support.
 */
package com.melvedor.activity;

import android.graphics.Bitmap;
import com.melvedor.util.MoneyFormat;
import com.melvedor.util.CommonUtils;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zentenix.absadapter.AbsAdapter;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.model.DRTask;
import com.melvedor.model.DRTaskBean;
import com.melvedor.net.ApiClient;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.task.TaskCallback;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.AppUtil;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.TextProgressBar;
import com.sellevo.dr.sdk.DRSdk;
import com.sellevo.dr.util.DRParams;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DRDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, TaskCallback {
    /**
     * Set to true just before a request and back to false in the callback's onFinish, so
     * overlapping requests are not issued.
     */
    private boolean mLoading = false;
    private DRTaskBean mTask;
    /**
     * Stays null until the first non-empty step response, so invalidateSteps and onClick both
     * check for null before using it.
     */
    private DRTask mDrTask;
    private ImageView photo;
    private TextView title;
    private TextView money;
    private TextView task_des;
    private TextView tag1;
    private TextView tag2;
    private TextView des_title;
    private ListView desList;
    private HListView img_list;
    private View task_reward;
    private TextView unit;
    private DisplayImageOptions mImageOptions;
    private static final String TAG = "DRDetailActivity";
    private TextProgressBar mJoin_btn; // 参加按钮

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saving the task under "task" lets onCreate restore it ahead of the intent extra
            // after the activity is recreated.
            outState.putSerializable("task", mTask);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_detail, false);
        setTitle("任务详情");
        // Saved state is checked before the intent, so a restored task takes precedence over the
        // one the activity was started with.
        if (savedInstanceState != null && savedInstanceState.containsKey("task")) {
            mTask = (DRTaskBean) savedInstanceState.getSerializable("task");
        } else if (getIntent() != null && getIntent().hasExtra("task")) {
            mTask = (DRTaskBean) getIntent().getSerializableExtra("task");
        }
        // 判断是否有task传来
        if (mTask == null) {
            // With no task there is nothing to show, so the view setup and the request are skipped
            // entirely.
            finish();
        } else {
            // The default icon is the placeholder for the task logo shown in invalidate.
            mImageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 0, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
            initView();
            invalidate();
            loadTaskList();
        }
    }

    private void initView() {
        task_reward = findViewById(R.id.task_reward);
        photo = (ImageView) findViewById(R.id.photo);
        title = (TextView) findViewById(R.id.title);
        tag1 = (TextView) findViewById(R.id.tag1);
        tag2 = (TextView) findViewById(R.id.tag2);
        money = (TextView) findViewById(R.id.task_money);
        unit = (TextView) findViewById(R.id.task_unit);
        desList = (ListView) findViewById(R.id.des_list);
        img_list = (HListView) findViewById(R.id.img_list);
        mJoin_btn = (TextProgressBar) findViewById(R.id.join_btn);
        des_title = (TextView) findViewById(R.id.des_title);
        task_des = (TextView) findViewById(R.id.task_des);
        findViewById(R.id.bottom_divider).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_icon).setVisibility(View.INVISIBLE); // 去掉更多
        findViewById(R.id.task_title).setSelected(true); // 选中
        desList.setDivider(null);
        mJoin_btn.setOnClickListener(this);
        (findViewById(R.id.ysf_image)).setOnClickListener(this);
        des_title.setOnClickListener(this);
        task_des.setOnClickListener(this);

    }

    private void invalidate() {
        if (mTask != null) {
            Rect right_rect = new Rect();
            task_des.getGlobalVisibleRect(right_rect);
            Rect left_rect = new Rect();
            des_title.getGlobalVisibleRect(left_rect);
            // 让标题与右侧描述文字左边对齐
            if (left_rect.left < right_rect.left) {
                // setPadding also sets the top, right and bottom padding to zero.
                des_title.setPadding(right_rect.left - left_rect.left, 0, 0, 0);
            }
            ImageLoader.getInstance().displayImage(mTask.getLogo(), photo, mImageOptions);
            title.setText(mTask.getTitle());
            try {
                // If formatting throws NumberFormatException, the money view keeps whatever text
                // it already had.
                money.setText(MoneyFormat.format2(mTask.getPoint()));
            } catch (NumberFormatException e) {
            }
            unit.setText("元");
            // Both tags stay hidden until step data arrives and invalidateSteps decides whether to
            // show them.
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            List<String> list = new ArrayList<>();
            // A null thumbnail list leaves the horizontal image list with an empty adapter instead
            // of failing.
            if (mTask.getThumbnail() != null) {
                list.addAll(mTask.getThumbnail());
            }
            img_list.setAdapter(new AbsAdapter<String>(this, list, R.layout.layout_des_img) {
                @Override
                protected boolean onItemAdapter(ViewHolder holder, String item, int position) {
                    return bindImage(holder, item, position);
                }

                protected boolean bindImage(ViewHolder holder, String item, int position) {
                    ImageLoader.getInstance().displayImage(item,
                            holder.getImageView(R.id.image),
                            ImageLoaderUtil.getDefaultDisplayOptions(false, true));
                    return false;
                }
            });
            // mDrTask is usually still null here on first creation, so the steps are shown later
            // from the request callback.
            invalidateSteps();
        }
    }

    private void invalidateSteps() {
        // This runs from the network callback too, so it checks that the activity is still alive
        // before touching views.
        if (mDrTask != null && !ActivityUtil.isActivityDead(this)) {
            List<DRTask.Step> steps = mDrTask.getSteps();
            // An empty step list hides the whole reward section rather than showing an empty list.
            if (!steps.isEmpty()) {
                List<DRTask.Step> list = new ArrayList<>();
                task_reward.setVisibility(View.VISIBLE);
                list.addAll(steps);
                if (!TextUtils.isEmpty(mTask.getTask_necessary_condition_text())) {
                    tag1.setVisibility(View.VISIBLE);
                    tag1.setText(mTask.getTask_necessary_condition_text());
                } else {
                    tag1.setVisibility(View.GONE);
                }
                // More than one step means the task has follow-up stages, shown as the "有后续" tag.
                if (steps.size() > 1) {
                    tag2.setVisibility(View.VISIBLE);
                    tag2.setText("有后续");
                } else {
                    tag2.setVisibility(View.GONE);
                }
                desList.setAdapter(new AbsAdapter<DRTask.Step>(this, list, R.layout.layout_task_des) {
                    @Override
                    protected boolean onItemAdapter(ViewHolder holder, DRTask.Step item, int position) {
                        return bindStep(holder, item, position);
                    }

                    protected boolean bindStep(ViewHolder holder, DRTask.Step item, int position) {
                        // Steps are numbered from 1, so position 0 shows "1".
                        holder.setText(R.id.id, position + 1 + "");
                        TextView des = holder.getTextView(R.id.des);
                        // The step note is followed by its formatted score and the yuan unit.
                        des.setText(item.getNote() + " 奖励:¥ " + MoneyFormat.format2(item.getScore()) + "元");
                        // The selected state marks steps that are already finished, so the layout
                        // can style them differently.
                        des.setSelected(item.isFinished());
                        return false;
                    }
                });
            } else {
                task_reward.setVisibility(View.GONE);
            }
        }
    }

    private void loadTaskList() {
        if (mTask != null) {
            // get task steps
            final String androidUrl = mTask.getAndroid_url();
            // mLoading blocks a second request until onFinish resets it, whether the call
            // succeeds or not.
            if (!TextUtils.isEmpty(androidUrl) && !mLoading) {
                mLoading = true;
                ApiClient.requestJson(androidUrl, new JsonCallback2() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // A null response or an empty JSON object "{}" counts as no data, which
                        // leaves both the cache and the current steps unchanged.
                        if (data != null && !"{}".equals(data.toString())) {
                            // The raw response is stored in preferences under the request URL as
                            // its key.
                            DeviceHelper.getPreferences().edit().putString(androidUrl, data.toString()).apply();// 用于更新缓存
                            mDrTask = new DRTask(data);
                            invalidateSteps();
                        }
                    }

                    @Override
                    public void onFinish() {
                        mLoading = false;
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.join_btn) {
            // A finished first step logs "deep_open"; otherwise, including when no steps are
            // loaded, it logs "fast_start_task".
            if (mDrTask != null && mDrTask.getSteps().size() > 0
                    && mDrTask.getSteps().get(0).isFinished()) {
                MobclickAgent.onEvent(this, "deep_open");
            } else {
                MobclickAgent.onEvent(this, "fast_start_task");
            }
            if (mTask == null) {
                finish();
            } else {
                // A loaded status of 0 blocks the task with a toast; while mDrTask is still null
                // the check is skipped and the jump goes ahead.
                if (mDrTask != null && "0".equals(Integer.toString(mDrTask.getStatus()))) {
                    ToastUtil.showToast("当前任务不可做");
                    return;
                }
                // These task fields, with type fixed at 1, are the parameters handed to the SDK
                // along with this activity.
                DRParams drParams = new DRParams();
                drParams.put("type", 1);
                drParams.put("title", mTask.getTitle());
                drParams.put("cid", mTask.getCid());
                drParams.put("adid", mTask.getAdid());
                drParams.put("process_name", mTask.getProcess_name());
                drParams.put("runtime", mTask.getRuntime());
                drParams.put("active_num", mTask.getActive_num());
                drParams.put("active_time", mTask.getActive_time());
                drParams.put("cur_note", mTask.getCurr_note());
                drParams.put("url", mTask.getUrl());
                DRSdk.onAdJumped(drParams, DRDetailActivity.this);
                if (AppUtil.isPackageInstalled(mTask.getProcess_name())) {

                }
            }
        } else if (v.getId() == R.id.ysf_image) {
            // Logs the click before opening the customer-service screen, titled "在线客服" and
            // labelled with the source "任务详情".
            MobclickAgent.onEvent(this, "ysf_taskdetail");
            CommonUtils.openCustomerService(
                    v.getContext(),
                    "在线客服", null, "任务详情");
        }
    }

    @Override
    public void OnFinish(String tag) {
        if (mTask != null) {
            finish();
        }
    }

    @Override
    public void onFail(String tag) {
        // ignore
    }

}
