package com.melvedor.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;
import com.umeng.message.PushAgent;
import com.melvedor.api.DeviceHelper;
import com.melvedor.app.AppConfigHelper;
import com.melvedor.contentprovide.ProviderContracts;
import com.melvedor.model.TaskBean;
import com.melvedor.net.ApiClient2;
import com.melvedor.model.NewUserBean;
import com.melvedor.task.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.io.IOException;

/**
 * 应用级杂项：推送注册后处理、拍照/裁剪图片、旧版任务的本地状态
 */
public class AppUtils {

    /**
     * 裁剪结果的requestCode
     */
    private static final int REQUEST_CROP = 0xf11;

    /**
     * 推送通道注册成功后，为已登录用户绑定推送别名
     */
    public static void onPushRegistered() {
        NewUserBean user = UserSession.getUser();
        if (UserSession.isLoggedIn() && user != null) {
            PushAgent.getInstance(AppConfigHelper.getApplication()).setAlias(user.getUid(), "xiaoyu",
                    (isSuccess, message) -> LogUtil.debug("alias:" + isSuccess + " " + message));
        }
    }

    /**
     * 拍照及裁剪共用的临时图片
     */
    public static String getTempImagePath() throws AppException {
        File file = new File(StorageUtil.getStorageDir("image") + "temp_image.jpg");
        try {
            // 文件须已存在，UriUtils.file2Uri 对不存在的文件返回 null
            file.createNewFile();
        } catch (IOException e) {
            throw new AppException("无法访问存储卡");
        }
        return file.getPath();
    }

    /**
     * 裁剪后的头像文件
     */
    public static String getAvatarFile() throws AppException {
        return getTempImagePath();
    }

    /**
     * 调起系统裁剪，结果写入临时图片，以REQUEST_CROP返回
     *
     * @param scale      是否允许缩放
     * @param fromCamera 源图片是否为拍照得到的临时图片
     */
    public static void cropImage(Activity activity, Uri source, int width, int height, boolean scale, boolean fromCamera) {
        Uri output;
        try {
            output = UriUtils.file2Uri(new File(getTempImagePath()));
        } catch (AppException e) {
            ToastUtil.showToast(e.getMessage());
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", scale);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (fromCamera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } else {
            ToastUtil.showToast("未找到图片裁剪程序");
        }
    }

    /**
     * 任务不可再领取：记下任务id，之后的列表不再显示（退出登录时随"lose_task"清除）
     */
    public static void reportTaskId(String taskId) {
        addToSet("lose_task", taskId);
    }

    public static boolean isTaskExcluded(String taskId) {
        return DeviceHelper.getPreferences().getStringSet("lose_task", new HashSet<>()).contains(taskId);
    }

    /**
     * 当前官方任务（ApiClient2.currentTaskId）已提交完成
     */
    public static void onTaskCommitted() {
        addToSet("done_task", String.valueOf(ApiClient2.currentTaskId));
    }

    public static boolean isTaskCompleted(String taskId) {
        return DeviceHelper.getPreferences().getStringSet("done_task", new HashSet<>()).contains(taskId);
    }

    private static void addToSet(String key, String value) {
        Set<String> set = new HashSet<>(DeviceHelper.getPreferences().getStringSet(key, new HashSet<>()));
        set.add(value);
        DeviceHelper.getPreferences().edit().putStringSet(key, set).apply();
    }

    /**
     * 有新的可做任务（任务页提示）
     */
    public static void setHasNewTask(boolean hasNewTask) {
        DeviceHelper.getPreferences().edit().putBoolean("has_new_task", hasNewTask).apply();
    }

    /**
     * 有待做的后续任务（任务页提示）
     */
    public static void setFollowTaskNotice(boolean notice) {
        DeviceHelper.getPreferences().edit().putBoolean("follow_task_notice", notice).apply();
    }

    /**
     * 开始（继续）多盟任务：未安装时由多盟下载安装，已安装则打开任务应用
     */
    public static void startTask(Context context, TaskBean task) {
        if (!AppUtil.isPackageInstalled(task.getPack_name())) {
            cn.dow.android.DOW.getInstance(context).download(context, task.getId());
        } else if (!AppUtil.launchApp(task.getPack_name(), context)) {
            ToastUtil.showToast("请先安装应用");
        }
    }

    /**
     * 记下下载的任务应用（任务id、用户id、包名）到内容提供者，供任务应用查询
     */
    public static void recordDownload(String taskId, String uid, Context context, String packageName) {
        ContentValues values = new ContentValues();
        values.put("name", taskId);
        values.put("uid", uid);
        values.put("packagename", packageName);
        String[] args = {packageName};
        boolean exists;
        try (Cursor cursor = context.getContentResolver().query(ProviderContracts.OnlineColumns.onlineUri,
                new String[]{"packagename"}, "packagename=?", args, null)) {
            exists = cursor != null && cursor.getCount() > 0;
        }
        if (exists) {
            context.getContentResolver().update(ProviderContracts.OnlineColumns.onlineUri, values, "packagename=?", args);
        } else {
            values.put("_id", String.valueOf(System.currentTimeMillis()));
            context.getContentResolver().insert(ProviderContracts.OnlineColumns.onlineUri, values);
        }
    }
    /** Dianru list: a JSON array of task objects; null when the text is not such an array. */
    public static TaskResult parseDianRuTasks(String json) {
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            List<TaskBean> tasks = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                tasks.add(new TaskBean(array.getJSONObject(i), TaskBean.TYPE_DIANRU));
            }
            return new TaskResult(tasks);
        } catch (Exception e) {
            return null;
        }
    }

    /** Duomeng (DOW) list: the first value is a list of offer maps; null when it is not. */
    @SuppressWarnings("unchecked")
    public static TaskResult parseDuoMengTasks(Object... data) {
        if (data == null || data.length == 0 || !(data[0] instanceof List)) {
            return null;
        }
        List<TaskBean> tasks = new ArrayList<>();
        for (Object o : (List<Object>) data[0]) {
            tasks.add(new TaskBean((Map<String, Object>) o));
        }
        return new TaskResult(tasks);
    }

    public static TaskResult parseTaskList(Object... data) {
        return parseDuoMengTasks(data);
    }

    /** Duomeng (DOW) detail: the first value is the offer's map; null when it is not. */
    @SuppressWarnings("unchecked")
    public static TaskBean parseTaskDetail(Object... data) {
        return data != null && data.length > 0 && data[0] instanceof Map ? new TaskBean((Map<String, Object>) data[0]) : null;
    }
}
