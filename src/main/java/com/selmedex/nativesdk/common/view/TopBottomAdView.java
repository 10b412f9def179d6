/*
 * Native ad row with a title, a call-to-action and a full-width main image. setAdSourceBeanItem
 * runs bindAd, which attaches a TopBottomAdClickListener to the outer container and fills the
 * texts with fallbacks. It also loads the first image URL with Glide and sizes the title,
 * call-to-action and image from a fixed item height. Title and call-to-action text are centered
 * within their own bounds. setViewGroup only stores its group and does not rebind. Window and key
 * events are forwarded to an optional Listener.
 */
package com.selmedex.nativesdk.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

public class TopBottomAdView extends RelativeLayout {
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
     * Rebinds at once; a null item skips the click and content steps, but the sizing still runs.
     */
    public void setAdSourceBeanItem(AdResponse.AdItem adSourceBeanItem) {
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    public TopBottomAdView(Context context) {
        this(context, null);
    }


    ViewGroup viewGroup;

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    RelativeLayout outerView;
    ImageView mainImage;
    TextView titleView;
    TextView ctaView;

    public TopBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation uses the application context from Utils.getApp() rather than the constructor's
        // context, while Glide below still loads with the constructor's context.
        LayoutInflater inflater = LayoutInflater.from(Utils.getApp());
        inflater.inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row_2, this, true);
        // Looked up by native_outer_view_long; bindAd dereferences it, so the row layout must
        // define that id.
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
            // Attached whenever an item is set, whether or not the source id is empty.
            outerView.setOnClickListener(new TopBottomAdClickListener(this,url,adId));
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

        // The result is not used.
        ScreenUtils.getScreenWidth(context);
        // Example with itemHeight 810: padding = (int)40.5 = 40, margin = (int)24.3 = 24, title
        // height = (int)129.6 = 129 and call-to-action height = (int)48.6 = 48.
        float itemHeight = ScreenUtils.dp2px(context,300);

        int padding =(int) (itemHeight * 0.05);
        int margin = (int) (itemHeight * 0.03);

        // 标题布局
        int titleHeight = (int) (float) (itemHeight * 0.16);
        RelativeLayout.LayoutParams titleParams = null;

        // cta布局
        RelativeLayout.LayoutParams ctaParams = null;

        titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.height = titleHeight;
        titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleParams.setMargins(padding, padding, padding, margin);
        titleView.setLayoutParams(titleParams);
        // Centering places the text inside the title's fixed height and its width.
        titleView.setGravity(Gravity.CENTER);

        ctaParams = (RelativeLayout.LayoutParams) ctaView.getLayoutParams();
        ctaParams.height = (int) (float) (itemHeight * 0.06);
        ctaParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ctaParams.setMargins(padding, margin, padding, margin);
        ctaView.setLayoutParams(ctaParams);
        ctaView.setGravity(Gravity.CENTER);

        // 主图布局
        RelativeLayout.LayoutParams mainImageParams = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        // Unlike the title and call-to-action, the image gets no fixed height; it wraps whatever
        // Glide loads, and it has no top margin.
        mainImageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mainImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainImageParams.setMargins(padding, 0, padding, margin);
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
