/*
 * Shows the details of one task, identified by an integer id, and lets the user start it. onCreate
 * takes the id from saved state or the launching intent. invalidate() then fetches the task from
 * the server, and initData() and invalidateSteps() fill the header, the screenshot strip, the tags
 * and the numbered step list. Whether the task's package is installed is kept in isAlreadInstall,
 * which is set after each fetch, on resume, and by a background scan of installed packages posted
 * back through AppInstallHandler. The join button either launches the installed app, or applies
 * for the task, records it in a content provider, downloads the APK with progress shown on the
 * button, and opens the system installer.
 */
package com.melvedor.activity;

import okhttp3.Response;
import com.melvedor.util.MoneyFormat;
import com.melvedor.util.CommonUtils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zentenix.absadapter.AbsAdapter;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.net.ApiClient;
import com.melvedor.net.ApiClient2;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.mvp.ui.widget.ConfirmCallback;
import com.melvedor.contentprovide.DatabaseHelper;
import com.melvedor.contentprovide.ProviderContracts;
import com.melvedor.model.OfficeTaskDetailBean;
import com.melvedor.task.TaskCallback;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.UserSession;
import com.melvedor.dialog.WarnDialog;
import com.melvedor.util.AppUtil;
import com.melvedor.util.AppUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.MyLoadingProgressBar;
import com.melvedor.view.TextProgressBar;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeDetailActivity extends BaseSwipeBackActivity implements TaskCallback {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    @BindView(R.id.task_money)
    TextView money;
    @BindView(R.id.task_unit)
    TextView unit;
    @BindView(R.id.des_list)
    ListView desList;
    @BindView(R.id.img_list)
    HListView img_list;
    @BindView(R.id.join_btn)
    TextProgressBar mJoin_btn;
    /**
     * Null until the first successful detail fetch; every later reader runs after that fetch or
     * checks for null.
     */
    private OfficeTaskDetailBean mTask;
    /**
     * Zero means no task: onCreate finishes the activity and invalidate returns early.
     */
    private int taskId;
    @BindView(R.id.des_title)
    TextView des_title;
    @BindView(R.id.task_des)
    TextView task_des;
    @BindView(R.id.tv_goonMoney)
    TextView tvGoonMoney;
    @BindView(R.id.task_reward)
    View task_reward;
    @BindView(R.id.bottom_divider)
    View bottom_divider;
    @BindView(R.id.more_icon)
    ImageView more_icon;
    @BindView(R.id.task_title)
    FrameLayout task_title;
    /**
     * Built in onCreate only when a task id was found; used for the logo image.
     */
    private DisplayImageOptions mImageOptions;
    private AppInstallHandler myHandler;
    /**
     * Filled by the background thread in uploadPhoneApp and read by AppInstallHandler on the main
     * thread once the message arrives.
     */
    List<String> appInfos = null;
    private String packageName;
    /**
     * isAlreadInstall chooses between launching and downloading in click; isLoadingNow is set by
     * the download callbacks so a second tap during a download only shows a toast.
     */
    private boolean isAlreadInstall, isLoadingNow;


    /**
     * Saves the task id so a recreated activity can reload the same task without relying on the
     * intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("taskId", taskId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_detail, false);
        setTitle("任务详情");
        initView();
        // Saved state takes priority over the intent extra; a missing extra, or the getIntExtra
        // default of 0, leads to the finish branch below.
        if (savedInstanceState != null && savedInstanceState.containsKey("taskId")) {
            taskId = savedInstanceState.getInt("taskId");

        } else if (getIntent() != null && getIntent().hasExtra("taskId")) {
            taskId = getIntent().getIntExtra("taskId", 0);
        }
        if (taskId == 0) {
            finish();
        } else {
            mImageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 0, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
            // The detail request and the package scan run concurrently and either may finish
            // first; the handler only marks the app installed if mTask is already set.
            invalidate();
            uploadPhoneApp();
        }
    }

    @BindView(R.id.ysf_image) ImageView ysf_image;

    /**
     * Must run before uploadPhoneApp, because the scan thread posts to myHandler, which is created
     * here.
     */
    private void initView() {
        myHandler = new AppInstallHandler();
        bottom_divider.setVisibility(View.INVISIBLE);
        more_icon.setVisibility(View.INVISIBLE);
        task_title.setSelected(true);
        desList.setDivider(null);
    }

    @BindView(R.id.callback_layout)
    RelativeLayout callbackLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Tapping the empty layout shown after a failed fetch re-runs the whole fetch.
     */
    @OnClick(R.id.empty_layout)
    void retry() {
        invalidate();
    }

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.content_progressbar)
    MyLoadingProgressBar progressBar;

    private void invalidate() {
        if (taskId == 0) {
            return;
        }

        // Lines des_title up with task_des by padding the gap between their left screen edges. For
        // example, task_des at x=48 and des_title at x=16 gives 32 px of left padding; nothing
        // changes when the title already starts at or right of the description.
        Rect rect = new Rect();
        task_des.getGlobalVisibleRect(rect);

        Rect rect1 = new Rect();
        des_title.getGlobalVisibleRect(rect1);

        if (rect1.left < rect.left) {
            des_title.setPadding(rect.left - rect1.left, 0, 0, 0);
        }

        // While loading, only the progress layout is visible; the success and failure callbacks
        // then choose between the result layout and the empty layout.
        callbackLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.show();

        RequestParams params = new RequestParams();
        params.put("task_id", taskId);

        ApiClient.request("adauth2/gettaskdetail", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONObject returnData) {
                super.onSuccess(returnData);
                // Parses the JSON into the task bean, then re-checks installation for its package
                // before the views are filled.
                mTask = GsonUtil.getInstance().fromJson(returnData.toString(), OfficeTaskDetailBean.class);
                isAlreadInstall = AppUtil.isPackageInstalled(mTask.getPackage_name());
                initData();
                callbackLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                callbackLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.hide();
                progressLayout.setVisibility(View.GONE);

            }
        });

    }


    private void initData() {
        ImageLoader.getInstance().displayImage(mTask.getLogo(), photo, mImageOptions);
        title.setText(mTask.getProduct());
        // If the price cannot be formatted as a number, the money text is left as it was.
        try {
            money.setText(MoneyFormat.format2(mTask.getAct_price()));
        } catch (NumberFormatException ignored) {
        }
        unit.setText("元");
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);

        // Collects pic1 to pic5 in order, skipping null or empty URLs; for example, only pic1 and
        // pic3 set gives a two-item strip.
        List<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(mTask.getPic1())) {
            imgs.add(mTask.getPic1());
        }
        if (!TextUtils.isEmpty(mTask.getPic2())) {
            imgs.add(mTask.getPic2());
        }
        if (!TextUtils.isEmpty(mTask.getPic3())) {
            imgs.add(mTask.getPic3());
        }
        if (!TextUtils.isEmpty(mTask.getPic4())) {
            imgs.add(mTask.getPic4());
        }
        if (!TextUtils.isEmpty(mTask.getPic5())) {
            imgs.add(mTask.getPic5());
        }
        img_list.setAdapter(new AbsAdapter<String>(this, imgs, R.layout.layout_des_img) {
            @Override
            protected boolean onItemAdapter(AbsAdapter.ViewHolder holder, String item, int position) {
                return bindImageItem(holder, item, position);
            }

            protected boolean bindImageItem(AbsAdapter.ViewHolder holder, String item, int position) {
                ImageLoader.getInstance().displayImage(item, holder.getImageView(R.id.image), ImageLoaderUtil.getDefaultDisplayOptions(false, true));
                return false;
            }
        });

        invalidateSteps();
    }

    /**
     * Returns early when the task is not loaded yet or the activity is finishing or destroyed.
     */
    private void invalidateSteps() {
        if (mTask == null || ActivityUtil.isActivityDead(this)) {
            return;
        }
        task_reward.setVisibility(View.VISIBLE);
        // Tags appear only when getTaskType() is 3 and the list is non-empty; otherwise both stay
        // hidden as initData left them. One tag fills tag1; two or more fill tag1 and tag2 from
        // the first two entries, each hidden when empty.
        if (mTask.getTaskType() == 3 && mTask.getTags() != null) {
            if (!mTask.getTags().isEmpty()) {
                int size = mTask.getTags().size();
                if (size == 1 && !TextUtils.isEmpty(mTask.getTags().get(0))) {
                    tag1.setVisibility(View.VISIBLE);
                    tag1.setText(mTask.getTags().get(0));
                } else if (size>=2) {
                    if (!TextUtils.isEmpty(mTask.getTags().get(0))) {
                        tag1.setVisibility(View.VISIBLE);
                        tag1.setText(mTask.getTags().get(0));
                    } else {
                        tag1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mTask.getTags().get(1))) {
                        tag2.setVisibility(View.VISIBLE);
                        tag2.setText(mTask.getTags().get(1));
                    } else {
                        tag2.setVisibility(View.GONE);
                    }
                }else{
                    tag1.setVisibility(View.GONE);
                    tag2.setVisibility(View.GONE);
                }
            }
        }
        // Step descriptions keep the server's order; the adapter numbers them from 1.
        List<String> step_names = new ArrayList<>();
        for (int i = 0; i < mTask.getFlw_task().size(); i++) {
            step_names.add(mTask.getFlw_task().get(i).getDesc());
        }
        desList.setAdapter(new AbsAdapter<String>(this, step_names, R.layout.layout_task_des) {
            @Override
            protected boolean onItemAdapter(AbsAdapter.ViewHolder holder, String item, int position) {
                return bindDesItem(holder, item, position);
            }

            protected boolean bindDesItem(AbsAdapter.ViewHolder holder, String name, int position) {
                // Position is zero-based, so the first step shows "1".
                holder.setText(R.id.id, "" + (position + 1));
                TextView des = holder.getTextView(R.id.des);
                des.setText(name);
                return false;
            }
        });

    }

    /**
     * Re-checks installation after returning from the installer or the launched app, so the next
     * tap on join picks the right branch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTask != null) {
            isAlreadInstall = AppUtil.isPackageInstalled(mTask.getPackage_name());
            UserSession.reloadUserInfo();
        }
    }

    /**
     * Cancels OkGo requests tagged with this activity, which includes the APK download started in
     * click.
     */
    @Override
    protected void onDestroy() {
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * The analytics event fires for every bound view; only join_btn and ysf_image have further
     * handling.
     */
    @OnClick({R.id.des_title, R.id.task_des, R.id.tv_goonMoney, R.id.join_btn, R.id.ysf_image})
    void click(View v) {
        MobclickAgent.onEvent(this, "fast_office_start_task");
        if (v.getId() == R.id.join_btn) {
            if (!UserSession.isLoggedIn()) {
                UserSession.launchLogin(this, 10009);
            } else {
                // When installed, shows the first step as a toast, records the task id in
                // ApiClient2.currentTaskId and launches the package.
                if (isAlreadInstall) {
                    if (mTask != null && mTask.getPackage_name() != null) {
                        if (!mTask.getFlw_task().isEmpty()) ToastUtil.showToast(mTask.getFlw_task().get(0).getDesc());
                        ApiClient2.currentTaskId = mTask.getId();
                        AppUtil.launchApp(mTask.getPackage_name(), this);

                    } else {
                        ToastUtil.showToast("有数据为null");
                    }
                } else {

                    // Prevents starting a second download of the same APK while one is in
                    // progress.
                    if (isLoadingNow) {
                        ToastUtil.showToast("任务下载中....");
                        return;
                    }

                    RequestParams params = new RequestParams();
                    params.put("task_id", mTask.getId());
                    ApiClient.request("androidauth/applytask", params, new JsonCallback2() {
                        @Override
                        public void onSuccess(JSONObject returnData) {
                            LogUtil.debug("获取下载任务的数据returnData==" + returnData);
                            try {
                                String download_url = null;
                                if (returnData.has("download_url")) {
                                    download_url = returnData.getString("download_url");
                                }
                                // The package name from the response names the saved file; this
                                // local variable shadows the field of the same name.
                                final String packageName = returnData.has("package_name") ? returnData.getString("package_name") : null;
                                // Stores ApiClient2.userInfo as JSON under "user" in preferences,
                                // then parses it back to read uid, which stays null when the key
                                // is absent.
                                DeviceHelper.getPreferences().edit().putString("user", JSON.toJSONString(ApiClient2.userInfo)).apply();
                                JSONObject userInfo = new JSONObject(DeviceHelper.getPreferences().getString("user", null));
                                String uid = userInfo.has("uid") ? userInfo.getString("uid") : null;
                                LogUtil.debug("用户信息sss==" + uid);
                                LogUtil.debug("任务id===" + mTask.getId());
                                // Uses the package name from mTask, not the one from the response,
                                // as the provider key.
                                providerData("" + mTask.getId(), uid, mTask.getPackage_name());
                                LogUtil.debug("download_url===" + download_url);
                                ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(download_url).tag(OfficeDetailActivity.this)).execute(new FileCallback(packageName + ".apk") {
                                    @Override
                                    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                                        isLoadingNow = true;
                                    }

                                    @Override
                                    public void onSuccess(File file, okhttp3.Call call, Response response) {
                                        if (mJoin_btn != null) {
                                            mJoin_btn.setRunning(false);
                                            Intent sendIntent = new Intent();
                                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            sendIntent.setAction(Intent.ACTION_VIEW);
                                            // Opens the downloaded file with the APK MIME type so
                                            // the system installer handles it; NEW_TASK starts it
                                            // in its own task.
                                            sendIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                            if (!mTask.getFlw_task().isEmpty()) ToastUtil.showToast(mTask.getFlw_task().get(0).getDesc());
                                            ApiClient2.currentTaskId = mTask.getId();
                                            startActivity(sendIntent);
                                            isLoadingNow = false;
                                        }
                                    }

                                    @Override
                                    public void downloadProgress(long total, long current, float progress, long speed) {
                                        LogUtil.debug("downloadProgress -- " + current + "  " + total + "  " + progress + "  " + speed);
                                        if (mJoin_btn != null) {
                                            mJoin_btn.setRunning(true);
                                            // Converts the 0 to 1 fraction into a whole percentage
                                            // by truncation; for example, 0.457 becomes 45.7 and
                                            // then 45.
                                            int accProcess = Float.valueOf(progress * 100).intValue();
                                            mJoin_btn.setProgress(accProcess);
                                        }
                                    }

                                    @Override
                                    public void onError(okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
                                        super.onError(call, response, e);
                                        isLoadingNow = false;
                                    }
                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Overridden with an empty body and no super call, so JsonCallback2's own
                        // onFinish handling does not run for this request.
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onServerError(int status, String msg) {
                            super.onServerError(status, msg);
                            if (status == 31) {
                                new WarnDialog(OfficeDetailActivity.this, new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        AppUtils.reportTaskId(mTask.getId() + "");
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, msg).show();
                            }
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.ysf_image) {
            MobclickAgent.onEvent(this, "ysf_taskdetail");
            CommonUtils.openCustomerService(v.getContext(), "示例客服", null, "任务详情");
        }
    }

    /**
     * Upserts a row keyed by package name: it queries the provider for that package, updates the
     * matching rows if any are found, and otherwise inserts a new row. If the query returns a null
     * cursor, nothing is written.
     */
    private void providerData(String id, String uid, String packagename) {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        dbHelper.onUpgrade(dataBase, 1, 1);
        dbHelper.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", id);
        contentValues.put("uid", uid);
        contentValues.put("packagename", packagename);

        String[] projection = {"name", "packagename", "uid"};
        String[] packageNames = new String[]{packagename};

        Cursor cursor = getContentResolver().query(ProviderContracts.OnlineColumns.onlineUri, projection, "packagename=?", packageNames, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                getContentResolver().update(ProviderContracts.OnlineColumns.onlineUri, contentValues, "packagename=?", new String[]{packagename});
            } else {
                // _id is set only on insert, using the current time in milliseconds.
                contentValues.put("_id", System.currentTimeMillis());
                getContentResolver().insert(ProviderContracts.OnlineColumns.onlineUri, contentValues);
            }
            cursor.close();
        }
    }

    /**
     * The TaskCallback methods have empty bodies, so this activity ignores those notifications.
     */
    @Override
    public void OnFinish(String PackageName) {

    }

    @Override
    public void onFail(String msg) {

    }

    /**
     * Created in initView on the main thread, so handleMessage runs there. It only ever sets
     * isAlreadInstall to true, never back to false.
     */
    @SuppressLint("HandlerLeak")
    class AppInstallHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < appInfos.size(); i++) {
                if (mTask != null) {
                    if (appInfos.get(i).equals(mTask.getPackage_name())) {
                        isAlreadInstall = true;
                    }
                }
            }
        }
    }

    /**
     * Reads the installed packages off the main thread, then re-checks whether the task app is installed.
     */
    private void uploadPhoneApp() {
        // The message carries no data; the handler reads the appInfos field assigned just before
        // it is sent.
        new Thread() {
            @Override
            public void run() {
                super.run();
                appInfos = AppUtil.getInstalledPackages(getPackageManager());
                Message msg = new Message();
                myHandler.sendMessage(msg);
            }
        }.start();
    }
}
