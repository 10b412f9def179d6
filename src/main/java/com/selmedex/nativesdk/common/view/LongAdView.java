/*
 * Full-width native ad row whose constructor inflates the row layout and looks up the outer
 * container, title, call-to-action text and main image. setAdSourceBeanItem binds an ad item into
 * them. It attaches a LongAdClickListener to the outer container, fills the texts with fallbacks,
 * loads the first image URL with Glide and sizes the children from a fixed item height. The click
 * listener reads appkey and the list callback from this view when clicked, so those setters may be
 * called before or after binding. Window and key events are forwarded to an optional Listener.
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

public class LongAdView extends RelativeLayout {
    VoidCallback listListener;
    Context context;
    AdResponse.AdItem adSourceBeanItem;
    String appkey;
    ViewGroup viewGroup;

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
     * Binding runs on every call, so reusing the view for a new item replaces the click target,
     * texts and image. Passing null skips the content steps but still reapplies the layout sizes.
     */
    public void setAdSourceBeanItem(AdResponse.AdItem adSourceBeanItem) {
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    public LongAdView(Context context) {
        this(context, null);
    }


    RelativeLayout outerView;
    ImageView mainImage;
    TextView titleView;
    TextView ctaView;

    /**
     * Only stores the group; unlike setAdSourceBeanItem it does not rebind.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public LongAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated row to this view, so the findViewById lookups below search inside
        // it.
        inflater.inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row, this, true);
        outerView = (RelativeLayout) findViewById(R.id.native_outer_view_long);
        titleView = (TextView) findViewById(R.id.native_text);
        ctaView = (TextView) findViewById(R.id.native_cta);
        mainImage = (ImageView) findViewById(R.id.native_main_image);
    }

    private void bindAd() {
        // 设置点击跳转
        if (adSourceBeanItem != null) {
            final String url = adSourceBeanItem.getSourceId();
            final String adId = adSourceBeanItem.getAdId();
            // Attached even for an empty source id; the click then does nothing because
            // LongAdClickListener ignores empty targets.
            outerView.setOnClickListener(new LongAdClickListener(this,url,adId));
        }
        // 加载广告信息素材
        if (adSourceBeanItem != null && adSourceBeanItem.getMaterial() != null) {
            // With a null material, the title, call-to-action and image keep what an earlier
            // binding set. Here an empty string falls back to the fixed label "广告".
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
            if (adSourceBeanItem.getMaterial().getImageUrls() != null && !adSourceBeanItem.getMaterial().getImageUrls().isEmpty()) {
                // Only the first URL is used and extra URLs are ignored; a null or empty list
                // leaves the previous image in place.
                String url = adSourceBeanItem.getMaterial().getImageUrls().get(0);
                Glide.with(context).load(url).into(mainImage);
            }

        }

        // The result is not used.
        ScreenUtils.getScreenWidth(context);
        // All spacing below derives from this height. For example, at 540 px: padding = (int)48.6
        // = 48, image bottom margin = (int)21.6 = 21, title height = (int)140.4 = 140 and image
        // height = (int)210.6 = 210.
        float itemHeight = ScreenUtils.dp2px(context,180);

        // 动态布局设置各控件间距
        int padding = (int) (itemHeight * 0.09);
        int mainImageMarginBottom = (int) (itemHeight * 0.04);

        // 标题布局
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.height = (int) (float) (itemHeight * 0.26);
        titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleParams.setMargins(padding, padding, padding, mainImageMarginBottom);
        titleView.setLayoutParams(titleParams);

        // 主图布局
        RelativeLayout.LayoutParams mainImageParams = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        mainImageParams.height = (int) (float) (itemHeight * 0.39);
        mainImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainImageParams.setMargins(padding, 0, padding, mainImageMarginBottom);
        mainImage.setLayoutParams(mainImageParams);

        // cta布局
        RelativeLayout.LayoutParams ctaParams = (RelativeLayout.LayoutParams) ctaView.getLayoutParams();
        ctaParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ctaParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ctaParams.setMargins(padding, 0, padding, padding);
        ctaView.setLayoutParams(ctaParams);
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
     * Receives this view's window attachment, visibility, focus and key-down events. The window
     * overrides below call super first and forward only when a listener is set.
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
     * With a listener set, its return value alone decides whether the key is consumed, and super
     * is never called. Without one, super runs but its result is discarded and false is returned.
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
