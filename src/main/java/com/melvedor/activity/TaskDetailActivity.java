/*
 * Shows the detail page of one ad task and lets the user start it. The task id comes from the
 * launching intent or, failing that, from saved state, and a saved TaskBean is reused only when
 * its id matches. onCreate always asks DOW for fresh detail. onResponse turns the returned map
 * into a TaskBean and invalidate copies it into the header, the sub-task list and the screenshot
 * strip. While the page is open it is registered with AdManager and with DOW's download listener,
 * and both are removed in onDestroy. Download and install callbacks move the join button's
 * progress only for events whose appId equals the task id.
 */
package com.melvedor.activity;

import android.app.ProgressDialog;
import com.melvedor.util.MoneyFormat;
import com.melvedor.util.CommonUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zentenix.absadapter.AbsAdapter;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.api.DeviceHelper;
import com.melvedor.hub.AdListCallback;
import com.melvedor.hub.AdManager;
import com.melvedor.hub.InstallListener;
import com.melvedor.model.Task;
import com.melvedor.model.TaskBean;
import com.melvedor.task.TaskCallback;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.AppUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.TextProgressBar;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: TaskDetailActivity
 * @Description:任务详细页
 */
public class TaskDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, DataListener, DownloadListener, TaskCallback {

    /**
     * -1 means no task id was found; onCreate finishes the activity when it is still -1 after
     * reading the intent and saved state.
     */
    private int mId = -1;

    private ListView desList;
    private HListView img_list;

    /**
     * Stays null until a matching saved task is restored or a detail response arrives; invalidate,
     * onClick, onInstallSuccess and OnFinish all check for null first.
     */
    private TaskBean mTask;
    private ProgressDialog progressDialog;
    private Map<String, Object> mData;

    private DisplayImageOptions imageOptions;
    private ImageView photo;
    private TextView title;
    private TextView tag1;
    private TextView tag2;
    private TextView money;
    private TextView unit;
    private TextView des_title;
    private TextView task_des;
    /**
     * True only while the detail request is pending. With mTask null, onClick reads it to tell
     * "still loading" from "request finished with no task".
     */
    private boolean mLoading = false;
    /**
     * The same final instance is registered in onCreate and unregistered in onDestroy, so the
     * unregister call matches the registration.
     */
    private final InstallListener installListener = new InstallListener(this);
    private TextProgressBar join_btn;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("id", mId);
            // Saving the task lets a recreated activity show its content at once, without waiting
            // for the network.
            outState.putSerializable("task", mTask);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail, false);

        setTitle("任务详情");

        Intent intent = getIntent();
        // An id in the intent wins over the saved one, so saved state is only consulted when the
        // intent carries no "id" extra.
        if (intent != null && intent.hasExtra("id")) {
            mId = intent.getIntExtra("id", -1);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("id")) {
            mId = savedInstanceState.getInt("id", -1);
        }

        // Sets the default result once the id is known, so leaving normally returns RESULT_OK with
        // the id. taskIsTimeOut replaces it with result 0 (RESULT_CANCELED).
        Intent mintent = new Intent();
        mintent.putExtra("id", mId);
        setResult(RESULT_OK, mintent);

        TaskBean task = null;

        if (savedInstanceState != null && savedInstanceState.containsKey("task")) {
            task = (TaskBean) savedInstanceState.getSerializable("task");
            // A saved task whose id differs from mId is ignored. For example, intent id 7 with a
            // saved task of id 5 leaves mTask null.
            if (task != null && mId == task.getId()) {
                mTask = task;
                mId = task.getId();
            }
        }

        if (mId == -1) {
            finish();
        } else {

            imageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 0, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
            initView();
        
            // The blocking dialog is shown only when nothing was restored. Its last argument makes
            // it cancelable, so the user can dismiss it with back.
            if (task == null) {
                progressDialog = ProgressDialog.show(this, "", "请稍等...", false, true);
            } else {
                invalidate();
            }

            // Detail is requested even when a saved task is already shown, so a fresh response
            // replaces the restored data.
            mLoading = true;
            DOW.getInstance(this).getAdDetail(this, mId,
                    new AdListCallback(this));


            // Registration lets AdManager deliver OnFinish and onFail for this task. It is undone
            // in onDestroy.
            AdManager.getInstance().addCallback(this);
            DOW.getInstance(this).registerDownLoadListener(installListener);

        }
    }

    private void initView() {
        photo = (ImageView) findViewById(R.id.photo);
        title = (TextView) findViewById(R.id.title);
        tag1 = (TextView) findViewById(R.id.tag1);
        tag2 = (TextView) findViewById(R.id.tag2);
        money = (TextView) findViewById(R.id.task_money);
        unit = (TextView) findViewById(R.id.task_unit);
        desList = (ListView) findViewById(R.id.des_list);
        img_list = (HListView) findViewById(R.id.img_list);
        join_btn = (TextProgressBar) findViewById(R.id.join_btn);
        des_title = (TextView) findViewById(R.id.des_title);
        task_des = (TextView) findViewById(R.id.task_des);
        findViewById(R.id.bottom_divider).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_icon).setVisibility(View.INVISIBLE);

        findViewById(R.id.task_title).setSelected(true);

        desList.setDivider(null);
        join_btn.setOnClickListener(this);
        findViewById(R.id.ysf_image).setOnClickListener(this);
        des_title.setOnClickListener(this);
        task_des.setOnClickListener(this);
    }

    /**
     * Fills every view from mTask and does nothing when mTask is null. It is called after a
     * restore and after each successful response.
     */
    private void invalidate() {
        if (mTask != null) {
            // Both rects are in screen coordinates, and des_title is padded so its text lines up
            // with task_des. For example, task_des at x=48 and des_title at x=32 gives a left
            // padding of 16. No padding is added when the title is already level or further right.
            Rect rect1 = new Rect();
            task_des.getGlobalVisibleRect(rect1);
            Rect rect2 = new Rect();
            des_title.getGlobalVisibleRect(rect2);
            if (rect2.left < rect1.left) {
                des_title.setPadding(rect1.left - rect2.left, 0, 0, 0);
            }
            ImageLoader.getInstance().displayImage(mTask.getLogo(), photo, imageOptions);

            title.setText(mTask.getName());

            // If MoneyFormat.format2 throws NumberFormatException, the amount view keeps its
            // previous text while the unit is still set.
            try {
                money.setText(MoneyFormat.format2(mTask.getPoint()));
            } catch (NumberFormatException e) {

            }
            unit.setText("元");

            if (!TextUtils.isEmpty(mTask.getTask_necessary_condition_text())) {
                tag1.setVisibility(View.VISIBLE);
                tag1.setText(mTask.getTask_necessary_condition_text());
            } else {
                tag1.setVisibility(View.GONE);
            }

            // The "has follow-up" tag appears only when there are at least two sub-tasks; a single
            // or missing sub-task hides it.
            if (mTask.getTasks()!=null && mTask.getTasks().size() > 1) {
                tag2.setVisibility(View.VISIBLE);
                tag2.setText("有后续");
            } else {
                tag2.setVisibility(View.GONE);
            }

            // Copying into a fresh list means a null task list still yields a valid, empty
            // adapter.
            List<Task> item_data = new ArrayList<>();
            if (mTask.getTasks() != null) {
                item_data.addAll(mTask.getTasks());
            }
            desList.setAdapter(new AbsAdapter<Task>(this, item_data, R.layout.layout_task_des) {
                @Override
                protected boolean onItemAdapter(ViewHolder holder, Task item, int position) {
                    return bindTaskItem(holder, item, position);
                }

                protected boolean bindTaskItem(ViewHolder holder, Task item, int position) {
                    // Steps are numbered from 1, so position 0 shows "1".
                    holder.setText(R.id.id, "" + (position + 1));
                    holder.setText(R.id.des, item.getDesc() + " 奖励:¥ " + MoneyFormat.format2(item.getPoint()) + "元");
                    return false;
                }
            });


            // A null thumbnail list gives an empty image strip instead of a null adapter list.
            List<String> urls = new ArrayList<>();
            if (mTask.getThumbnail() != null) {
                urls.addAll(mTask.getThumbnail());
            }
            img_list.setAdapter(new AbsAdapter<String>(this, urls, R.layout.layout_des_img) {

                @Override
                protected boolean onItemAdapter(ViewHolder holder, String item, int position) {
                    return bindImageItem(holder, item, position);
                }

                protected boolean bindImageItem(ViewHolder holder, String item, int position) {
                    ImageLoader.getInstance().displayImage(item, holder.getImageView(R.id.image), ImageLoaderUtil.getDefaultDisplayOptions(false, true));
                    return false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here closes the dialog if the activity is destroyed before any response
        // arrives.
        dismiss();
        AdManager.getInstance().removeCallback(this);
        DOW.getInstance(this).unRegisterDownloadListener(installListener);
    }

    @Override
    public void onResponse(Object... data) {
        mLoading = false;
        dismiss();
        if (data != null && data.length > 0) {
            mData = (Map<String, Object>) data[0];
            if (mData != null) {
                mTask = new TaskBean(mData);
                invalidate();
                return;
            }
        }

        taskIsTimeOut();
    }

    @Override
    public void onError(String data) {
        mLoading = false;
        dismiss();
        ToastUtil.showToast(data);
    }

    /**
     * Result code 0 is RESULT_CANCELED. It replaces the RESULT_OK set in onCreate, and the id is
     * still attached so the caller knows which task expired.
     */
    private void taskIsTimeOut() {
        onError("任务已过期");
        Intent mIntent = new Intent();
        mIntent.putExtra("id", mId);
        setResult(0, mIntent);
        finish();
    }

    /**
     * Nulling the field makes repeated calls harmless; onDestroy, onResponse and onError can each
     * reach it.
     */
    private void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDownloadStart(int appId) {
        if (join_btn != null) {
            if (appId == mId) {
                join_btn.setRunning(true);
            }
        }

    }

    @Override
    public void onProgressChange(int appId, long fileSize, long downedSize) {
        if (!ActivityUtil.isActivityDead(this)) {
            // The ratio is computed in double before scaling. For example, 512 of 2048 bytes gives
            // 0.25 * 100 = 25.
            int progress = (int) (downedSize * 1.0 / fileSize * 100);
            if (join_btn != null) {
                if (appId == mId) {
                    // A computed 100 stops the running state without writing the progress value;
                    // onDownloadSuccess sets 100 explicitly.
                    if (progress != 100) {
                        join_btn.setRunning(true);
                        join_btn.setProgress(progress);
                    } else {
                        join_btn.setRunning(false);
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(int appId) {
        if (join_btn != null) {
            if (appId == mId) {
                join_btn.setProgress(100);
                join_btn.setRunning(false);
            }
        }
    }

    @Override
    public void onDownloadFailed(int appId, String failReason) {
        // The toast appears for a failure of any app, but only this task's button is reset to 0.
        ToastUtil.showToast("安装包下载失败,请稍后重试");
        if (join_btn != null) {
            if (appId == mId) {
                join_btn.setProgress(0);
                join_btn.setRunning(false);
            }
        }
    }

    @Override
    public void onInstallSuccess(int appId) {
        if (join_btn != null) {
            if (appId == mId) {
                join_btn.setRunning(false);
            }
        }
        // After an install, the task's package name is stored under "ongoing_task" in
        // DeviceHelper's preferences. An empty or missing package name writes nothing.
        if (mTask != null && !TextUtils.isEmpty(mTask.getPack_name())) {
            DeviceHelper.getPreferences().edit().putString("ongoing_task", mTask.getPack_name()).apply();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.join_btn) { //点击开始任务
            MobclickAgent.onEvent(this, "fast_start_task");
            if (mTask == null) {
                // mTask null with mLoading false means the request has finished without producing
                // a task, so the page closes.
                if (!mLoading) { // 没有数据且已经请求过
                    ToastUtil.showToast("数据错误,请重试");
                    finish();
                } else { // 没有数据,正在请求
                    ToastUtil.showToast("请稍等,正在请求任务信息...");
                }

            } else {
                // Only reached with a loaded task; AppUtils.startTask receives the full TaskBean.
                AppUtils.startTask(TaskDetailActivity.this, mTask);
            }
        } else if (v.getId() == R.id.ysf_image) {
            MobclickAgent.onEvent(this, "ysf_taskdetail");
            CommonUtils.openCustomerService(v.getContext(), "星河客服", null, "任务详情");

        }
    }

    @Override
    public void OnFinish(String pkgname) {
        if (mTask != null && TextUtils.equals(pkgname, mTask.getPack_name())) {
            finish();
        }
    }

    @Override
    public void onFail(String message) {

    }


}
