/*
 * Shows one ad as a row with a title, a call-to-action label and one picture whose width comes
 * from the screen width, and opens the ad's link on tap. setAdSourceBeanItem and setViewGroup both
 * run bindAd. bindAd installs the click handler, fills the title, label and picture from the ad's
 * mate data, and resizes only the picture. The web page is started without a new-task flag. Window
 * events go to an optional WindowListener and handled taps to a ListListener, and the app key is
 * read when the row is tapped.
 */
package com.selmedex.sdk.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.sdk.R;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.listener.ListListener;
import com.bumptech.glide.Glide;

import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.nativesdk.util.ScreenUtils;

public class RightAdView extends RelativeLayout {

    ViewGroup viewGroup;
    RelativeLayout outerView;
    TextView titleView;
    TextView ctaView;
    ImageView imageView;

    private String appkey;


    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    private ListListener listListener;


    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public AdSourceBean.AdSourceBeanItem getAdSourceBeanItem() {
        return adSourceBeanItem;
    }

    public void setAdSourceBeanItem(AdSourceBean.AdSourceBeanItem adSourceBeanItem) {
        // Rebinds on each call; a null item leaves the row as it was.
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    AdSourceBean.AdSourceBeanItem adSourceBeanItem;
    private Context context;


    public RightAdView(Context context) {
        this(context, null);
    }

    /**
     * Also rebinds, rerunning the click setup and sizing for the current item.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        bindAd();
    }


    public RightAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The children are attached to this view, so they are found by id below, and all must
        // exist for bindAd.
        LayoutInflater.from(context).inflate(R.layout.com_xiaoyu_bxn_listview_ad_row_1, this, true);
        outerView = findViewById(R.id.native_outer_view_right);
        titleView = findViewById(R.id.native_text);
        ctaView = findViewById(R.id.native_cta);
        imageView = findViewById(R.id.native_main_image);
    }

    private void bindAd() {
        if (adSourceBeanItem != null) {

            final String dstLink = adSourceBeanItem.getDstlink();
            final String adId = adSourceBeanItem.getAdid();


            // Replaces any earlier handler on each bind; the link and id are the values captured
            // at bind time.
            outerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty link makes the tap do nothing and skips the ListListener.
                    if (!TextUtils.isEmpty(dstLink)) {

                        // Logs the name of the thread running the tap handler, at error level
                        // under the tag "dddd".
                        Log.e("dddd","-==== " + Thread.currentThread().getName());

                        // Only a link ending in ".apk" goes to the download service; a link ending
                        // ".apk?v=2", for example, opens in the in-app web page.
                        if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")) {
                            PhoneInfoUtils.startDownloadService(context, dstLink);
                        } else {
                            // No FLAG_ACTIVITY_NEW_TASK is set, so the page opens in the task of
                            // the calling context, and the launch relies on context being an
                            // Activity.
                            context.startActivity(new Intent(context, NativeWebViewActivity.class)
                                    .putExtra("url", dstLink)
                                    .putExtra("adId", adId)
                                    .putExtra("appkey", appkey)
                            );
                        }

                        // Called once for each tap that had a link, after the download or page has
                        // been started.
                        if (listListener != null) {
                            listListener.fun2();
                        }
                    }
                }
            });


            // Without mate data, the text and picture keep their previous content.
            if (adSourceBeanItem.getMate() != null) {

                // A null or empty title or tag falls back to the fixed placeholder label.
                if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getAdtitle())) {
                    titleView.setText(adSourceBeanItem.getMate().getAdtitle());
                } else {
                    titleView.setText("广告");
                }

                if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getTag())) {
                    ctaView.setText(adSourceBeanItem.getMate().getTag());
                } else {
                    ctaView.setText("广告");
                }

                // Only the first URL is used; a null or empty list leaves the picture unchanged.
                if (adSourceBeanItem.getMate().getPicurl() != null && !adSourceBeanItem.getMate().getPicurl().isEmpty()) {
                    String url = adSourceBeanItem.getMate().getPicurl().get(0);

                    Glide.with(context).load(url).into(imageView);

                }
            }


            float displayWidth = ScreenUtils.getScreenWidth(context);


            // The margin is 15% of 100 dp; if that is 300 px, the margin is (int)45.0 = 45.
            int margin = (int) (ScreenUtils.dp2px(context, 100.0F) * 0.15);


            // The picture width is 29% of the screen; at 1080 px, (int)313.2 = 313. Its height
            // fills the row, with no left margin and margin on the other three sides.
            int adviewWidth = (int) (float) (0.29 * displayWidth);
            // The cast assumes the picture's parent is a RelativeLayout; the title and label keep
            // the sizes from the layout.
            LayoutParams etAddCreativeParams2 = (LayoutParams) imageView.getLayoutParams();
            etAddCreativeParams2.height = LayoutParams.MATCH_PARENT;
            etAddCreativeParams2.width = adviewWidth;
            etAddCreativeParams2.setMargins(0, margin, margin, margin);
            imageView.setLayoutParams(etAddCreativeParams2);


        }
    }

    /**
     * Optional receiver of window events; when it is null, the overrides act like a plain
     * RelativeLayout.
     */
    private RightAdView.WindowListener listener;

    public void setListener(RightAdView.WindowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged4(hasWindowFocus);
        }
    }

    /**
     * When a listener is set, its answer alone decides whether the key is consumed and the
     * superclass is skipped. Without one, the superclass runs but false is returned anyway.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            return listener.onKeyDown4(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Window callbacks for this row; each runs after the superclass handler, except onKeyDown4,
     * which replaces it.
     */
    public interface WindowListener {

        void onAttached();

        @SuppressLint("MissingSuperCall")
        void onDetached();

        void onVisibilityChanged(int visibility);

        void onWindowFocusChanged4(boolean hasFocus);

        boolean onKeyDown4(int keyCode, KeyEvent event);
    }

}
