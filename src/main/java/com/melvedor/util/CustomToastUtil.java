/*
 * Shows short, screen-centred toasts whose content is an inflated layout instead of plain text:
 * either a layout the caller supplies, or a fixed layout filled with a message and an icon. Each
 * call builds its own Toast, so the two methods share no state.
 */
package com.melvedor.util;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvedor.R;

/**
 * 自定义Toast工具类
 */
public class CustomToastUtil {

    /**
     * 自定义Toast
     *
     * @param layout_res_id 用户自定义好的Toast布局文件
     */
    public static void showLayoutToast(Context context, @LayoutRes int layout_res_id) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, layout_res_id, null);
        toast.setView(view);
        // setGravity用来设置Toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showIconToast(Context context, String content, int iconRes) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.toast_center_pic, null);
        // The fixed layout must contain views with the ids tv_content and iv; if either is
        // missing, findViewById returns null and the setText or setImageResource call below
        // throws.
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        ImageView imIv = (ImageView) view.findViewById(R.id.iv);
        tv.setText(content);
        imIv.setImageResource(iconRes);
        toast.setView(view);
        // setGravity用来设置Toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // show方法被调用后，此Toast对象的view被加入到了系统Toast队列中，该队列同一时间只会显示一个Toast
        toast.show();
    }
}
