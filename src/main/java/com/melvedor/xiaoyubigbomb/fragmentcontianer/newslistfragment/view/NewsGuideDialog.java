package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 资讯详情页的新手引导：告诉用户阅读文章可得金币，点"我知道了"关闭
 */
public class NewsGuideDialog extends AlertDialog {
    private KnowClickListener mIkonwClickBtn;

    public NewsGuideDialog(Activity activity) {
        super(activity);
        setTitle("新手引导");
        setMessage("认真阅读文章，阅读时间到了即可领取金币奖励；分享文章给好友还能再得金币。");
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "我知道了", (dialog, which) -> {
            if (mIkonwClickBtn != null) mIkonwClickBtn.onKnow();
        });
    }

    public NewsGuideDialog setmIkonwClickBtn(KnowClickListener listener) {
        this.mIkonwClickBtn = listener;
        return this;
    }

    public interface KnowClickListener {
        void onKnow();
    }
}
