package com.melvedor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请，参数为权限组（如 Manifest.permission_group.STORAGE）；只申请清单里声明过的权限，
 * 未授权的由自己的透明页面 RequestActivity 弹出系统授权框
 */
public class PermissionHelper {

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied();
    }

    public static void request(GrantedCallback granted, DeniedCallback denied, String... groups) {
        Context context = Utils.getApp();
        List<String> declared;
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            declared = requested == null ? new ArrayList<>() : Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            declared = new ArrayList<>();
        }
        List<String> missing = new ArrayList<>();
        for (String group : groups) {
            // "android.permission-group.STORAGE" -> utilcode的组名 "STORAGE"
            for (String p : PermissionConstants.getPermissions(group.substring(group.lastIndexOf('.') + 1))) {
                if (declared.contains(p) && ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) granted.onGranted();
        } else {
            RequestActivity.granted = granted;
            RequestActivity.denied = denied;
            context.startActivity(new Intent(context, RequestActivity.class).putExtra("permissions", missing.toArray(new String[0]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 透明的授权页面：发起申请并接收结果，结果只经上面的回调返回（发起申请的页面收不到）
     */
    public static class RequestActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
        static GrantedCallback granted;
        static DeniedCallback denied;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
            finish();
            GrantedCallback g = granted;
            DeniedCallback d = denied;
            granted = null;
            denied = null;
            if (all && g != null) g.onGranted();
            else if (!all && d != null) d.onDenied();
        }
    }
}
