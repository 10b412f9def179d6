package com.melvedor.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;
import com.umeng.message.PushAgent;
import com.melvedor.app.AppConfigHelper;
import com.melvedor.model.NewUserBean;

import java.io.File;

/**
 * 应用级杂项：推送注册后处理、拍照/裁剪图片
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
        return StorageUtil.getStorageDir("image") + "temp_image.jpg";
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
}
