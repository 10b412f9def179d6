/*
 * Binds a list of referred users, showing each one's mobile, current bonus and forecast bonus, and
 * a reminder button whose look follows the notice status. Tapping the button opens a dialog
 * offering a WeChat or QQ reminder. One dialog field is shared by all rows, so opening it for one
 * row first dismisses any dialog still showing. The WeChat option shares the URL set through
 * setShareUrl using the IWXAPI given to the constructor, and records the row's uid in selectedUid.
 */
package com.melvedor.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.model.PrenticeDetailBean;
import com.melvedor.mvp.ui.activity.invitation.presenter.PrenticeDetailPresenter;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.GlodDialog;

import java.util.List;

public class PrenticeAdapter extends BaseQuickAdapter {
    private final PrenticeDetailPresenter presenter;

    private GlodDialog dialog;
    private String selectedUid;
    private IWXAPI wxApi;
    private String shareUrl;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(PrenticeDetailBean.ListBean) item);
    }

    public PrenticeAdapter(@Nullable List<PrenticeDetailBean.ListBean> data, PrenticeDetailPresenter presenter, IWXAPI mWxApi) {
        super(R.layout.prentice_detail_item_layout, data);
        this.presenter = presenter;
        this.wxApi = mWxApi;
    }

    protected  void  bindItem(BaseViewHolder holder, final PrenticeDetailBean.ListBean item){
        holder.setText(R.id.number_prentice,item.getMobile());
        holder.setText(R.id.current_bouns, item.getBonus_parent()+"元");
        holder.setText(R.id.plan_bouns,item.getForecast_bonus_parent()+"元");

        LinearLayout noticeLayout = holder.getView(R.id.prentice_alert);
        // Status 1 shows the reminded style and disables the button. A disabled view does not
        // deliver clicks, so only rows with status 0 reach the dialog below.
        if(item.getNotice_status()== 1){
            holder.setBackgroundRes(R.id.prentice_alert, R.drawable.already_prentice_notify);
            holder.setText(R.id.prentice_tv,"已提醒");
            noticeLayout.setEnabled(false);
        }else if(item.getNotice_status()== 0){
            holder.setBackgroundRes(R.id.prentice_alert, R.color.red_ff5050);
            holder.setText(R.id.prentice_tv,"提醒TA");
            noticeLayout.setEnabled(true);
        }
        // The listener is set on every bind and captures this row's item, so a recycled row
        // reminds the user it currently shows.
        holder.setOnClickListener(R.id.prentice_alert,new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.onEvent("invite_prentice_ring");
                if (dialog != null) {
                    dialog.dismiss();
                }
                GlodDialog.DialogBuilder builder = new GlodDialog.DialogBuilder(mContext);
                dialog = builder.setCancelable(true).setStyle(R.style.Dialog)
                        .setLayout(R.layout.invite_mobile_friend_dialog)
                        .setWidth(R.dimen.dialog_loginerror_width)
                        .setHeight(R.dimen.dialog_loginerror_340_height)
                        .setGravity(Gravity.CENTER)
                        .addViewOnClick(R.id.wechat_invite, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without WeChat installed, a toast is shown and the dialog closes
                                // without sharing. Otherwise shareUrl should already be set
                                // through setShareUrl, since it is passed as it stands.
                                if(!BitmapUtils.isWeChatInstalled()){
                                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                                    if (dialog != null) dialog.dismiss();
                                }else {
                                    selectedUid = item.getUid();
                                    BitmapUtils.shareToWeChat(Wechat.NAME, shareUrl, "快打开小鱼赚钱吧，又上新任务了，新版又有更多金币可领，点击就有钱拿", wxApi, 0);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .addViewOnClick(R.id.qq_invite, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The QQ option only shows a not-available toast, but it still
                                // records the row's uid in selectedUid before closing.
                                ToastUtil.showToast("该功能暂未开放");
                                selectedUid = item.getUid();
                                if (dialog != null) dialog.dismiss();

                            }
                        })
                        .build();
                dialog.show();
            }
        });
    }

    public void setShareUrl(String url){
        this.shareUrl=url;
    }
}
