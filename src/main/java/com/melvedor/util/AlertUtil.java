package com.melvedor.util;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.hub.ShareTarget;

/**
 * 弹窗工具
 */
public class AlertUtil {

    /**
     * 分享面板: 选微信、朋友圈、QQ、QQ空间或微博后由 target 分享图片 path
     */
    public static void showShareChoice(ShareTarget target, String title, String content, String path) {
        AlertDialog dialog = target.getDialog();
        View view = LayoutInflater.from(target.getContext()).inflate(R.layout.dialog_share, null);
        View.OnClickListener listener = v -> {
            target.dismissShareDialog();
            int id = v.getId();
            if (id == R.id.share_wx || id == R.id.share_circle) {
                target.share2Wx(title, content, path, id == R.id.share_circle);
            } else if (id == R.id.share_qq || id == R.id.share_zone) {
                target.share2QQ(title, content, path, id == R.id.share_zone);
            } else if (id == R.id.share_sina) {
                target.share2Wb(title, content, path);
            }
        };
        for (int id : new int[]{R.id.dialog_cancel, R.id.share_wx, R.id.share_circle, R.id.share_qq, R.id.share_zone, R.id.share_sina}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
