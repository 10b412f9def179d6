/*
 * Shows one ad as a row with a title, a call-to-action label and one full-width picture, and opens
 * the ad's link on tap. setAdSourceBeanItem stores the ad and runs bindAd. bindAd installs the
 * click handler, fills the text and picture from the ad's mate data, and sizes the children from a
 * 300 dp reference height. The layout is inflated with the application context rather than the
 * constructor's context. setViewGroup only stores its argument and does not rebind. Window events
 * go to an optional WindowListener and handled taps to a ListListener, and the app key is read
 * when the row is tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.sdk.R;
import com.selmedex.nativesdk.NativeWebViewActivity;
import com.selmedex.sdk.common.bean.AdSourceBean;
import com.selmedex.sdk.common.listener.ListListener;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.nativesdk.util.ScreenUtils;

public class TopBottomAdView extends RelativeLayout {

    ViewGroup viewGroup ;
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
        // Binding runs on each call; a null item leaves the row unchanged.
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    AdSourceBean.AdSourceBeanItem adSourceBeanItem ;
    private Context context;


    public TopBottomAdView(Context context) {
        this(context, null);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }




    public TopBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with the application context from Utils.getApp() gives the children that
        // context's theme and resources. These can differ from the constructor's context when it
        // is an Activity.
        LayoutInflater.from(Utils.getApp()).inflate(R.layout.com_xiaoyu_bxn_listview_ad_row_2,this,true);

        // The outer view is looked up by native_outer_view_long. Each child must be present,
        // because bindAd uses them without null checks.
        outerView = findViewById(R.id.native_outer_view_long);
        titleView = findViewById(R.id.native_text);
        ctaView = findViewById(R.id.native_cta);
        imageView = findViewById(R.id.native_main_image);

    }

    private void bindAd() {
        if (adSourceBeanItem != null) {

            // Captured at bind time; the handler keeps these values until the next bind.
            final String dstLink = adSourceBeanItem.getDstlink();
            final String adId = adSourceBeanItem.getAdid();

            outerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null or empty link makes the tap do nothing, and the ListListener is not
                    // told.
                    if (!TextUtils.isEmpty(dstLink)) {

                        // A link ending in ".apk" goes to the download service. Any other link
                        // opens the in-app web page with url, adId and the current appkey as
                        // extras.
                        if (!TextUtils.isEmpty(dstLink) && dstLink.endsWith(".apk")){
                            PhoneInfoUtils.startDownloadService(context,dstLink);
                        }else {

                            // FLAG_ACTIVITY_NEW_TASK allows the launch from a non-Activity
                            // context.
                            context.startActivity(new Intent(context, NativeWebViewActivity.class)
                                    .putExtra("url", dstLink)
                                    .putExtra("adId",adId)
                                    .putExtra("appkey",appkey)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        // Notified once for each tap that had a link, after the download or page
                        // has been started.
                        if (listListener != null){
                            listListener.fun2();
                        }
                    }
                }
            });

            // Without mate data, the text and picture keep what they showed before.
            if (adSourceBeanItem.getMate() != null) {

                // A null or empty title or tag falls back to the fixed placeholder label.
                if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getAdtitle())) {
                    titleView.setText(adSourceBeanItem.getMate().getAdtitle());
                } else  {
                    titleView.setText("广告");
                }

                if (!TextUtils.isEmpty(adSourceBeanItem.getMate().getTag())) {
                    ctaView.setText(adSourceBeanItem.getMate().getTag());
                } else {
                    ctaView.setText("广告");
                }

                // Only the first URL is shown; a null or empty list leaves the picture unchanged.
                if (adSourceBeanItem.getMate().getPicurl() != null && !adSourceBeanItem.getMate().getPicurl().isEmpty()) {
                   String imageUrl = adSourceBeanItem.getMate().getPicurl().get(0);

                    Glide.with(context).load(imageUrl).into(imageView);

                }
            }


            ScreenUtils.getScreenWidth(context);

            // The sizes below are fractions of this height. With 900 px, the title is (int)144.0 =
            // 144 tall, the margin is 45, the vertical gap is 27 and the label is 54 tall.
            double bannerHeight = ScreenUtils.dp2px(context, 300.0F);

            int titleHeight = (int) (float) (0.16 * bannerHeight);
            int margin = (int)(0.05 * bannerHeight);
            int marginValueVertical = (int)(0.03 * bannerHeight);


            // The casts assume each child's parent is a RelativeLayout; otherwise a
            // ClassCastException is thrown here.
            LayoutParams etAddCreativeParams1 = (LayoutParams)titleView.getLayoutParams();
            etAddCreativeParams1.height = titleHeight;
            etAddCreativeParams1.width = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams1.setMargins(margin,margin,margin,marginValueVertical);
            titleView.setLayoutParams(etAddCreativeParams1);


            // The label gets a fixed height of 6% of the reference height, with the vertical gap
            // above and below it.
            int ctaHeight = (int) (float) (0.06 * bannerHeight);
            LayoutParams etAddCreativeParams3 = (LayoutParams)ctaView.getLayoutParams();
            etAddCreativeParams3.height = ctaHeight;
            etAddCreativeParams3.width = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams3.setMargins(margin,marginValueVertical,margin,marginValueVertical);
            ctaView.setLayoutParams(etAddCreativeParams3);



            // The picture fills the width between the side margins. WRAP_CONTENT leaves its height
            // to the loaded image.
            LayoutParams etAddCreativeParams2= (LayoutParams)imageView.getLayoutParams();
            etAddCreativeParams2.height = LayoutParams.WRAP_CONTENT;
            etAddCreativeParams2.width = LayoutParams.MATCH_PARENT;
            etAddCreativeParams2.setMargins(margin,0,margin,marginValueVertical);
            imageView.setLayoutParams(etAddCreativeParams2);






        }
    }

     /**
      * Optional receiver of window events; when it is null, the overrides act like a plain
      * RelativeLayout.
      */
     private WindowListener listener;
    public void setListener(WindowListener listener) {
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
            listener.onWindowFocusChanged5(hasWindowFocus);
        }
    }

    /**
     * When a listener is set, its answer decides whether the key is consumed and the superclass is
     * skipped. Without one, the superclass handles the key but false is returned whatever it
     * reports.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            return listener.onKeyDown5(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Window callbacks for this row; each runs after the superclass handler, except onKeyDown5,
     * which replaces it.
     */
    public interface WindowListener {

        void onAttached();

        @SuppressLint("MissingSuperCall")
        void onDetached();

        void onVisibilityChanged(int visibility);

        void onWindowFocusChanged5(boolean hasFocus);

        boolean onKeyDown5(int keyCode, KeyEvent event);
    }

}
