package com.melvedor.util;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 运行时权限申请，参数为权限组（如 Manifest.permission_group.STORAGE）
 */
public class PermissionHelper {

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied();
    }

    public static void request(GrantedCallback granted, DeniedCallback denied, String... groups) {
        String[] names = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // "android.permission-group.STORAGE" -> utilcode的组名 "STORAGE"
            names[i] = groups[i].substring(groups[i].lastIndexOf('.') + 1);
        }
        PermissionUtils.permission(names).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (granted != null) {
                    granted.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (denied != null) {
                    denied.onDenied();
                }
            }
        }).request();
    }
}
