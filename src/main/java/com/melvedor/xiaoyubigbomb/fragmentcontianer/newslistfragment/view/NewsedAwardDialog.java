package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.model.BannerBean;
import com.melvedor.model.CoinTakenBean;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.util.imageloader.glide.GlideImageLoader;

/**
 * 阅读(浏览)奖励弹窗: 显示到账金币、离拆红包还差几次和广告; 红包可拆时显示去拆红包
 */
public class NewsedAwardDialog extends BaseDialog {
    private final int coin;
    private final String comment;
    private final int doNum;
    private final int needNum;
    private final int isPacket;
    private final BannerBean banner;
    private AdJumpListener adJumpListener;
    private CloseListener closeListener;
    private CouponJumpListener couponJumpListener;

    public NewsedAwardDialog(Context context, NewsAwardBean bean) {
        this(context, bean.getCoin(), bean.getAward_comment(), bean.getPacket_do_num(), bean.getPacket_need_num(), bean.getIs_packet(), bean.getAdv_banner());
    }

    public NewsedAwardDialog(Context context, CoinTakenBean bean) {
        this(context, bean.getCoin(), "今日还可领取" + bean.getPdd_num() + "次", bean.getPacket_do_num(), bean.getPacket_need_num(), bean.getIs_packet(), bean.getAdv_banner());
    }

    private NewsedAwardDialog(Context context, int coin, String comment, int doNum, int needNum, int isPacket, BannerBean banner) {
        super(context);
        this.coin = coin;
        this.comment = comment;
        this.doNum = doNum;
        this.needNum = needNum;
        this.isPacket = isPacket;
        this.banner = banner;
    }

    public void adJumpClick(AdJumpListener listener) {
        adJumpListener = listener;
    }

    public void setCloseCallBack(CloseListener listener) {
        closeListener = listener;
    }

    public void setCouponJump(CouponJumpListener listener) {
        couponJumpListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newsed_award);
    }

    @Override
    protected void onViewCreated() {
        ((TextView) findViewById(R.id.award_coin)).setText("+" + coin + "金币");
        ((TextView) findViewById(R.id.award_comment)).setText(comment);
        ((TextView) findViewById(R.id.award_packet)).setText(isPacket == 1 ? "红包已可拆开" : "再完成" + Math.max(needNum - doNum, 0) + "次可拆红包");
        View toCoupon = findViewById(R.id.award_to_coupon);
        toCoupon.setVisibility(isPacket == 1 ? View.VISIBLE : View.GONE);
        toCoupon.setOnClickListener(v -> couponJumpListener.onCouponJump());
        findViewById(R.id.award_close).setOnClickListener(v -> closeListener.onClose());
        ImageView adv = findViewById(R.id.award_adv);
        if (banner == null) {
            adv.setVisibility(View.GONE);
        } else {
            GlideImageLoader.with(adv).load(banner.getPic(), R.mipmap.default_icon);
            adv.setOnClickListener(v -> adJumpListener.onAdJump());
        }
    }

    public interface AdJumpListener {
        void onAdJump();
    }

    public interface CloseListener {
        void onClose();
    }

    public interface CouponJumpListener {
        void onCouponJump();
    }
}
