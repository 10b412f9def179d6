/*
 * Native ad row pairing text with a side image, inflated from its own layout. Both
 * setAdSourceBeanItem and setViewGroup call bindAd. bindAd attaches a RightAdClickListener, fills
 * the title and call-to-action with fallbacks, loads the first image URL with Glide and sizes the
 * image from the screen width. Only the image's layout is changed in code; the title and
 * call-to-action keep the sizes from the layout resource. Window and key events are forwarded to
 * an optional Listener.
 */
package com.selmedex.nativesdk.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.callback.VoidCallback;
import com.selmedex.nativesdk.common.model.AdResponse;
import com.selmedex.nativesdk.util.ScreenUtils;
import com.bumptech.glide.Glide;

public class RightAdView extends RelativeLayout {
    VoidCallback listListener;
    Context context;
    AdResponse.AdItem adSourceBeanItem;
    String appkey;

    public void setListListener(VoidCallback listListener) {
        this.listListener = listListener;
    }


    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public AdResponse.AdItem getAdSourceBeanItem() {
        return adSourceBeanItem;
    }

    /**
     * Rebinds at once; with null only the image sizing runs and earlier content stays.
     */
    public void setAdSourceBeanItem(AdResponse.AdItem adSourceBeanItem) {
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    public RightAdView(Context context) {
        this(context, null);
    }

    ViewGroup viewGroup;

    /**
     * Calls bindAd again, so setting the group before an item applies only the image sizing.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        bindAd();
    }

    RelativeLayout outerView;
    ImageView mainImage;
    TextView titleView;
    TextView ctaView;

    public RightAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view so the lookups below search the row.
        inflater.inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row_1, this, true);
        outerView = (RelativeLayout) findViewById(R.id.native_outer_view_right);
        titleView = (TextView) findViewById(R.id.native_text);
        ctaView = (TextView) findViewById(R.id.native_cta);
        mainImage = (ImageView) findViewById(R.id.native_main_image);
    }

    private void bindAd() {
        // 设置点击跳转
        if (adSourceBeanItem != null) {
            final String url = adSourceBeanItem.getSourceId();
            final String adId = adSourceBeanItem.getAdId();
            // Attached even for an empty source id, in which case the click does nothing.
            outerView.setOnClickListener(new RightAdClickListener(this,url,adId));
        }
        // 加载广告信息素材
        if (adSourceBeanItem != null && adSourceBeanItem.getMaterial() != null) {
            if (!TextUtils.isEmpty(adSourceBeanItem.getMaterial().getTitle())) {
                titleView.setText(adSourceBeanItem.getMaterial().getTitle());
            } else {
                titleView.setText("广告");
            }
            if (!TextUtils.isEmpty(adSourceBeanItem.getMaterial().getCta())) {
                ctaView.setText(adSourceBeanItem.getMaterial().getCta());
            } else {
                ctaView.setText("广告");
            }
            // Only the first URL is loaded; a null or empty list keeps the previous image.
            if (adSourceBeanItem.getMaterial().getImageUrls() != null && !adSourceBeanItem.getMaterial().getImageUrls().isEmpty()) {
                String url = adSourceBeanItem.getMaterial().getImageUrls().get(0);
                Glide.with(context).load(url).into(mainImage);
            }

        }

        float screenWidth = ScreenUtils.getScreenWidth(context);
        // Example: with screenWidth 1080 and itemHeight 350, margin is about 52.5, truncated to
        // 52, and image width = (int)313.2 = 313.
        float itemHeight = ScreenUtils.dp2px(context,100);


        int margin =(int) (itemHeight * 0.15);
        RelativeLayout.LayoutParams mainImageParams = null;

        // 主图布局

        int mainImageWidth = (int) (float) (screenWidth * 0.29);
        mainImageParams = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        // The image fills the row height and gets no left margin; the other three sides get
        // margin.
        mainImageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mainImageParams.width = mainImageWidth;
        mainImageParams.setMargins(0,margin,margin,margin);

        mainImage.setLayoutParams(mainImageParams);

    }

    /*
   *
   *
   * View生命周期
   * */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives window attachment, visibility, focus and key-down events. The window overrides call
     * super before forwarding.
     */
    public interface Listener {

        void onAttached();

        @SuppressLint("MissingSuperCall")
        void onDetached();

        void onVisibilityChanged(final int visibility);

        void onFocusChanged(final boolean focus);

        boolean onKey(final int keyCode, final KeyEvent event);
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
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean focus) {
        super.onWindowFocusChanged(focus);
        if (listener != null) {
            listener.onFocusChanged(focus);
        }
    }

    /**
     * A set listener alone decides consumption, and super is skipped. Otherwise super runs, its
     * result is ignored and false is returned.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (listener != null) {
            return listener.onKey(keyCode, event);
        }
        super.onKeyDown(keyCode, event);
        return false;
    }
}
