package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.sdk.common.bean.AdSourceBean;

/**
 * Pop-up ad: the picture of the first item with a close mark. A tap opens the item's link (or
 * downloads an .apk link), reports its click URLs and closes the pop-up.
 */
public class AdDialog {
    private final Context context;
    private Dialog dialog;
    private ImageView imageView;
    private String appkey;

    public AdDialog(Context context) {
        this.context = context;
    }

    public AdDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout root = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 0, 24, 0);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        return this;
    }

    public AdDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAdSourceBean(AdSourceBean bean) {
        if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().isEmpty()) {
            return;
        }
        final AdSourceBean.AdSourceBeanItem item = bean.getData().getList().get(0);
        if (item.getMate() != null && item.getMate().getPicurl() != null && !item.getMate().getPicurl().isEmpty()) {
            Glide.with(context).load(item.getMate().getPicurl().get(0)).into(imageView);
        }
        final String link = TextUtils.isEmpty(item.getDstlink()) ? item.getTurl() : item.getDstlink();
        imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(link)) {
                if (link.endsWith(".apk")) {
                    PhoneInfoUtils.startDownloadService(context, link);
                } else {
                    context.startActivity(new Intent(context, NativeWebViewActivity.class)
                            .putExtra("url", link).putExtra("adId", item.getAdid()).putExtra("appkey", appkey)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                AdServer.report(context, item.getCg());
            }
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }
}
