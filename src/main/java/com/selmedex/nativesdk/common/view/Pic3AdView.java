/*
 * Native ad row with a title, three side-by-side pictures and a call-to-action, inflated from its
 * own layout. Both setAdSourceBeanItem and setViewGroup call bindAd. bindAd attaches a
 * Pic3AdClickListener only when the item has a non-empty source id, fills the texts with
 * fallbacks, loads three image URLs with Glide and splits the screen width into three equal
 * picture widths. The click listener reads appkey and the list callback from this view when
 * clicked. Window and key events are forwarded to an optional Listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmedex.nativesdk.R;
import com.selmedex.nativesdk.common.callback.VoidCallback;
import com.selmedex.nativesdk.common.model.AdResponse;
import com.selmedex.nativesdk.util.ScreenUtils;
import com.bumptech.glide.Glide;

public class Pic3AdView extends RelativeLayout {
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
     * Rebinds at once; a null item skips the click and content steps, but the layout sizing still
     * runs.
     */
    public void setAdSourceBeanItem(AdResponse.AdItem adSourceBeanItem) {
        this.adSourceBeanItem = adSourceBeanItem;
        bindAd();
    }

    public Pic3AdView(Context context) {
        this(context, null);
    }

    ViewGroup viewGroup;

    /**
     * Triggers bindAd again, so calling this before an item is set applies only the layout sizes.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        bindAd();
    }

    RelativeLayout outerView;
    LinearLayout picContainer;
    ImageView pic1,pic2,pic3;
    TextView titleView;
    TextView ctaView;

    public Pic3AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view so the lookups below find the title, call-to-action, picture
        // container and the three picture views.
        inflater.inflate(R.layout.native_com_xiaoyu_bxn_listview_ad_row_3, this, true);
        outerView = (RelativeLayout) findViewById(R.id.native_outer_view_3);
        picContainer = (LinearLayout)findViewById(R.id.ll_pic);
        titleView = (TextView) findViewById(R.id.native_text);
        ctaView = (TextView) findViewById(R.id.native_cta);
        pic1 = (ImageView)findViewById(R.id.pic_1);
        pic2 = (ImageView)findViewById(R.id.pic_2);
        pic3 = (ImageView)findViewById(R.id.pic_3);
    }

    private void bindAd() {
        // 设置点击跳转
        if (adSourceBeanItem != null) {
            final String url = adSourceBeanItem.getSourceId();
            final String adId = adSourceBeanItem.getAdId();
            // The click listener is attached only when the source id is non-empty. Otherwise any
            // earlier listener is cleared.
            if (!TextUtils.isEmpty(url)) {
                outerView.setOnClickListener(new Pic3AdClickListener(this,url,adId));
            } else {
                outerView.setOnClickListener(null);
            }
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
            // Images load only when there are exactly three URLs. With any other count, all three
            // views keep what an earlier binding loaded.
            if (adSourceBeanItem.getMaterial().getImageUrls() != null
                    && !adSourceBeanItem.getMaterial().getImageUrls().isEmpty()
                    && adSourceBeanItem.getMaterial().getImageUrls().size() == 3) {
                String url1 = adSourceBeanItem.getMaterial().getImageUrls().get(0);
                String url2 = adSourceBeanItem.getMaterial().getImageUrls().get(1);
                String url3 = adSourceBeanItem.getMaterial().getImageUrls().get(2);
                Glide.with(context).load(url1).into(pic1);
                Glide.with(context).load(url2).into(pic2);
                Glide.with(context).load(url3).into(pic3);
            }

        }

        // Screen width drives the picture widths and the side margin, while the fixed item height
        // drives the vertical sizes and padding.
        float screenWidth = ScreenUtils.getScreenWidth(context);
        float itemHeight = ScreenUtils.dp2px(context,180);


        // Example with itemHeight 540 and screenWidth 1080: padding = (int)48.6 = 48, bottom
        // margin = (int)21.6 = 21, margin = (int)15.12 = 15.
        int padding =(int) (itemHeight * 0.09);
        int mainImageMarginBottom = (int) (itemHeight * 0.04);
        int margin = (int)(screenWidth * 0.014);


        RelativeLayout.LayoutParams titleParams = null;
        RelativeLayout.LayoutParams picsParams = null;
        RelativeLayout.LayoutParams ctaParams = null;
        LinearLayout.LayoutParams picParams = null;

        // Continuing the example: title height 140 and picture height 210. The picture width
        // subtracts margin twice and padding twice before dividing by three: (1080 - 30 - 96) / 3
        // = 318 px.
        int titleHeight = (int) (float) (itemHeight * 0.26);
        int picsHeight = (int) (float) (itemHeight * 0.39);
        // 三张图平分屏幕宽度
        int picWidth = (int) ((screenWidth - margin * 2 - padding * 2) / 3.0f);

        // 标题布局
        titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.height = titleHeight;
        titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleParams.setMargins(padding, padding, padding, mainImageMarginBottom);
        titleView.setLayoutParams(titleParams);

        // 图片布局
        picsParams = (RelativeLayout.LayoutParams) picContainer.getLayoutParams();
        picsParams.height = picsHeight;
        picsParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        picsParams.setMargins(padding,0,padding, mainImageMarginBottom );
        picContainer.setLayoutParams(picsParams);
        //图片布局
        picParams = (LinearLayout.LayoutParams) pic1.getLayoutParams();
        picParams.height = picsHeight;
        picParams.width = picWidth;

        // All three pictures receive the same LayoutParams instance taken from pic1, so they share
        // one height, width and margin object.
        pic1.setLayoutParams(picParams);
        pic2.setLayoutParams(picParams);
        pic3.setLayoutParams(picParams);


        // cta布局
        ctaParams = (RelativeLayout.LayoutParams) ctaView.getLayoutParams();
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
     * Receives window attachment, visibility, focus and key-down events from this view. The window
     * overrides call super before forwarding.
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
