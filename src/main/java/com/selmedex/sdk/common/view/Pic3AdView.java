/*
 * Shows one ad as a list row with a title, a call-to-action label and a strip of three pictures,
 * and opens the ad's link on tap. Both setAdSourceBeanItem and setViewGroup run bindAd. bindAd
 * clears and reinstalls the row's click handler, fills the text and pictures from the ad's mate
 * data, and sizes the strip from a 180 dp reference height and the screen width. The pictures are
 * filled only when exactly three URLs are present. Window events go to an optional WindowListener
 * and handled taps to a ListListener, and the app key is read when the row is tapped.
 */
package com.selmedex.sdk.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.sdk.R;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.listener.ListListener;
import com.bumptech.glide.Glide;

import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.nativesdk.util.ScreenUtils;

public class Pic3AdView extends RelativeLayout {

    ViewGroup viewGroup ;
    RelativeLayout outerView;
    /**
     * Holds the three pictures; its width wraps them, so the strip's width comes from the computed
     * picture width.
     */
    LinearLayout imageContainer;
    TextView titleView;
    TextView ctaView;
    ImageView pic1View;
    ImageView pic2View;
    ImageView pic3View;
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
        // Rebinds on every call; a null item leaves the row unchanged.
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    AdSourceBean.AdSourceBeanItem adSourceBeanItem ;
    private Context context;


    public Pic3AdView(Context context) {
        this(context, null);
    }

    /**
     * Also rebinds, so each call reruns the sizing and reinstalls the click handler for the
     * current item.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        bindAd();
    }

    public Pic3AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The children become direct content of this view, so the lookups below find them by id.
        LayoutInflater.from(context).inflate(R.layout.com_xiaoyu_bxn_listview_ad_row_3,this,true);

        outerView = findViewById(R.id.native_outer_view_3);
        imageContainer = findViewById(R.id.ll_pic);
        titleView = findViewById(R.id.native_text);
        ctaView = findViewById(R.id.native_cta);

        // Each picture must exist in the layout, because bindAd uses them without null checks.
        pic1View = findViewById(R.id.pic_1);
        pic2View = findViewById(R.id.pic_2);
        pic3View = findViewById(R.id.pic_3);
    }

    private void bindAd() {
        if (adSourceBeanItem != null) {

            final String dstLink = adSourceBeanItem.getDstlink();
            final String adId = adSourceBeanItem.getAdid();
            // Cleared first, so rebinding with an item that has no link does not leave the
            // previous item's click handler on the row.
            outerView.setOnClickListener(null);
            if (!TextUtils.isEmpty(dstLink)) {
                outerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(dstLink)) {
                            // A link ending in ".apk" goes to the download service. Any other link
                            // opens in the in-app web page with the link, ad id and current app
                            // key as extras, in a new task so that a non-Activity context works.
                            if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")){
                                PhoneInfoUtils.startDownloadService(context,dstLink);
                            }else {
                                context.startActivity(new Intent(context, NativeWebViewActivity.class)
                                        .putExtra("url", dstLink)
                                        .putExtra("adId",adId)
                                        .putExtra("appkey",appkey)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            // Notified once for each tap that had a link, after the download or
                            // page has been started.
                            if (listListener != null){
                                listListener.fun2();
                            }
                        }
                    }
                });
            }

            // Without mate data the labels and pictures keep their previous content.
            if (adSourceBeanItem.getMate() != null) {

                // A null or empty title or tag falls back to the same fixed placeholder label.
                if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getAdtitle())) {
                    titleView.setText(adSourceBeanItem.getMate().getAdtitle());
                } else {
                    titleView.setText("广告");
                }

                if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getTag())) {
                    ctaView.setText(adSourceBeanItem.getMate().getTag());
                } else {
                    ctaView.setText("广告");;
                }

                // Requires exactly three URLs; with two or four, no picture is loaded and each
                // keeps what it showed before.
                if (adSourceBeanItem.getMate().getPicurl() != null && !adSourceBeanItem.getMate().getPicurl().isEmpty()
                        && adSourceBeanItem.getMate().getPicurl().size() == 3) {
                    String url1 = adSourceBeanItem.getMate().getPicurl().get(0);
                    String url2 = adSourceBeanItem.getMate().getPicurl().get(1);
                    String url3 = adSourceBeanItem.getMate().getPicurl().get(2);
                    // Each picture gets its own Glide request bound to context.
                    Glide.with(context).load(url1).into(pic1View);
                    Glide.with(context).load(url2).into(pic2View);
                    Glide.with(context).load(url3).into(pic3View);

                }
            }


            // The screen width drives the picture widths, so the strip fills the row on any device
            // width.
            float displayWidth = ScreenUtils.getScreenWidth(context);

            // Reference height for the vertical sizes. With 540 px, the title is 140 tall, the
            // margin is 48, the small vertical gap is 21 and the pictures are 210 tall.
            double bannerHeight = ScreenUtils.dp2px(context, 180.0F);

            int titleHeight = (int) (float) (0.26 * bannerHeight);
            int margin = (int)(0.09 * bannerHeight);
            int marginValueVertical = (int)(0.04 * bannerHeight);

            // These casts assume the title, container and label each sit in a RelativeLayout in
            // the row layout.
            LayoutParams etAddCreativeParams1 = (LayoutParams)titleView.getLayoutParams();
            etAddCreativeParams1.height = titleHeight;
            etAddCreativeParams1.width = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams1.setMargins(margin,margin,margin,marginValueVertical);
            titleView.setLayoutParams(etAddCreativeParams1);


            int adviewHeight = (int) (float) (0.39 * bannerHeight);
            LayoutParams etAddCreativeParams2= (LayoutParams)imageContainer.getLayoutParams();

            etAddCreativeParams2.height = adviewHeight;
            // WRAP_CONTENT lets the container take the summed width of its three fixed-width
            // pictures.
            etAddCreativeParams2.width = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams2.setMargins(margin,0,margin,marginValueVertical);
            imageContainer.setLayoutParams(etAddCreativeParams2);

            // The gap is 1.4% of the screen width; at 1080 px, (int)15.12 = 15.
            int marginValueHorizontal = (int)(0.014 * displayWidth);

            // the three pictures share one LayoutParams instance
            int itemWidth = (int)((displayWidth - 2*marginValueHorizontal - margin*2 )/3.0F);
            // With a 1080 px screen and a margin of 48, each width is (1080 - 30 - 96) / 3 = 318.
            // The cast needs a LinearLayout parent, and because the params object is shared, a
            // later size change on one picture changes all three.
            LinearLayout.LayoutParams etAddCreativeParams5 = (LinearLayout.LayoutParams)pic1View.getLayoutParams();
            etAddCreativeParams5.height = adviewHeight;
            etAddCreativeParams5.width = itemWidth;
            pic1View.setLayoutParams(etAddCreativeParams5);
            pic2View.setLayoutParams(etAddCreativeParams5);
            pic3View.setLayoutParams(etAddCreativeParams5);

            // The label sizes to its text, with margin on its sides and bottom.
            LayoutParams etAddCreativeParams3 = (LayoutParams)ctaView.getLayoutParams();
            etAddCreativeParams3.height = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams3.width = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams3.setMargins(margin,0,margin,margin);
            ctaView.setLayoutParams(etAddCreativeParams3);

        }
    }


    /**
     * Optional receiver of window events; when it is null, the overrides behave like a plain
     * RelativeLayout.
     */
    private Pic3AdView.WindowListener listener;
    public void setListener(Pic3AdView.WindowListener listener) {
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
            listener.onWindowFocusChanged3(hasWindowFocus);
        }
    }

    /**
     * When a listener is set, its answer decides whether the key is consumed and the superclass is
     * skipped. Otherwise the superclass handles the key and false is returned regardless.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            return listener.onKeyDown3(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Window callbacks for this row; each runs after the superclass handler, except onKeyDown3,
     * which replaces it.
     */
    public interface WindowListener {

        void onAttached();

        @SuppressLint("MissingSuperCall")
        void onDetached();

        void onVisibilityChanged(int visibility);

        void onWindowFocusChanged3(boolean hasFocus);

        boolean onKeyDown3(int keyCode, KeyEvent event);
    }

}
