/*
 * Lists invitees with their progress through five reward stages. Each row shows the avatar, name
 * and mobile, then a description, an amount and a status dot for each stage. Rows whose
 * notice_status is 0 get a reminder button. Tapping it opens a dialog. Its WeChat option fetches
 * an invite message from the server using the row's mobile and name, shares the returned link to
 * WeChat, and asks the presenter to reload progress for the row's uid. The fields mobile, name,
 * uid and dialog are shared between binding, the click handler and the network callback.
 */
package com.melvedor.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.InviteMsgBean;
import com.melvedor.model.InvitePrnticeProgressBean;
import com.melvedor.mvp.ui.activity.invitation.presenter.PrenticePresenter;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.GlodDialog;

import java.util.List;

public class PrenticeProgressAdapter extends BaseQuickAdapter<InvitePrnticeProgressBean.InviteListBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * mobile, name and uid are overwritten on every bind, so they hold the last-bound row's
     * values. onClick then replaces them with the tapped row's values taken from the view tag, and
     * shareInvite reads them.
     */
    private  String mobile;
    private  String uid;
    private  String name;
    /**
     * Holds the one open dialog. Any previous dialog is dismissed before a new one replaces it.
     */
    private GlodDialog dialog;
    private final PrenticePresenter presenter;
    private final IWXAPI wxApi;

    @Override
    protected void convert(BaseViewHolder helper, InvitePrnticeProgressBean.InviteListBean item) {
        bindItem(helper, item);
    }

    public PrenticeProgressAdapter(@Nullable List<InvitePrnticeProgressBean.InviteListBean> data, PrenticePresenter presenter, IWXAPI wxApi) {
        super(R.layout.prentice_progress_item_layout, data);
        this.presenter = presenter;
        this.wxApi = wxApi;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, InvitePrnticeProgressBean.InviteListBean listBean) {
        Glide.with(mContext).load(listBean.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.prentice_header));
        name = listBean.getName();
        baseViewHolder.setText(R.id.prentice_name, listBean.getName());
        mobile = listBean.getMobile();
        baseViewHolder.setText(R.id.prentice_mobile, listBean.getMobile());
        // getReg, getCpa, getSign_in, getGaoe and getGranpa must be non-null here, or binding
        // throws a NullPointerException.
        baseViewHolder.setText(R.id.enroll_award, listBean.getReg().getDesc());
        baseViewHolder.setText(R.id.enroll_money, listBean.getReg().getMoney());
        baseViewHolder.setText(R.id.demo_award, listBean.getCpa().getDesc());
        baseViewHolder.setText(R.id.demo_money, listBean.getCpa().getMoney());
        baseViewHolder.setText(R.id.sign_award, listBean.getSign_in().getDesc());
        baseViewHolder.setText(R.id.sign_money, listBean.getSign_in().getMoney());
        baseViewHolder.setText(R.id.gaoe_award, listBean.getGaoe().getDesc());
        baseViewHolder.setText(R.id.gaoe_money, listBean.getGaoe().getMoney());
        baseViewHolder.setText(R.id.granpa_award, listBean.getGranpa().getDesc());
        baseViewHolder.setText(R.id.granpa_money, listBean.getGranpa().getMoney());
        uid = listBean.getUid();
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.no_notice);
        // remember which item the reminder button belongs to
        relativeLayout.setTag(R.id.no_notice, listBean);
        // notice_status 0 shows the reminder button and makes it clickable. 1 shows the "already
        // notified" label and turns clicking off, so a listener left on a recycled view cannot
        // fire. Any other value leaves visibility as the recycled view last had it.
        if (listBean.getNotice_status() == 0) {
            baseViewHolder.setVisible(R.id.no_notice,true);
            baseViewHolder.setVisible(R.id.alrady_notice,false);
            relativeLayout.setClickable(true);
            relativeLayout.setOnClickListener(this);
        } else if (listBean.getNotice_status() == 1) {
            baseViewHolder.setVisible(R.id.no_notice,false);
            baseViewHolder.setVisible(R.id.alrady_notice,true);
            relativeLayout.setClickable(false);
        }

        ImageView signIV = baseViewHolder.getView(R.id.sign_iv);
        // Each stage dot uses no_invite_dot_layout for status 0 and invite_dot_layout for status
        // 2. Any other value, such as 1, keeps whatever background the recycled view already had.
        // The same rule applies to the four dots below.
        if (listBean.getReg().getStatus() == 0){
            signIV.setBackground( ContextCompat.getDrawable(mContext,R.drawable.no_invite_dot_layout));
        }else if(listBean.getReg().getStatus() == 2){
            signIV.setBackground( ContextCompat.getDrawable(mContext,R.drawable.invite_dot_layout));
        }

        ImageView demoPlay = baseViewHolder.getView(R.id.demo_play);
        if (listBean.getCpa().getStatus() == 0){
            demoPlay.setBackground( ContextCompat.getDrawable(mContext,R.drawable.no_invite_dot_layout));
        }else if(listBean.getCpa().getStatus() == 2){
            demoPlay.setBackgroundResource(R.drawable.invite_dot_layout);
        }

        ImageView enroollIV = baseViewHolder.getView(R.id.enrool);
        if (listBean.getSign_in().getStatus() == 0){
            enroollIV.setBackground( ContextCompat.getDrawable(mContext,R.drawable.no_invite_dot_layout));
        }else if(listBean.getSign_in().getStatus() == 2){
            enroollIV.setBackground( ContextCompat.getDrawable(mContext,R.drawable.invite_dot_layout));
        }

        ImageView iv =  baseViewHolder.getView(R.id.great_number);
        if (listBean.getGaoe().getStatus() == 0){
            iv.setBackground( ContextCompat.getDrawable(mContext,R.drawable.no_invite_dot_layout));
        }else if(listBean.getGaoe().getStatus() == 2){
            iv.setBackground( ContextCompat.getDrawable(mContext,R.drawable.invite_dot_layout));
        }

        ImageView disciple =  baseViewHolder.getView(R.id.disciple);
        if (listBean.getGranpa().getStatus() == 0){
            disciple.setBackground( ContextCompat.getDrawable(mContext,R.drawable.no_invite_dot_layout));
        }else if(listBean.getGranpa().getStatus() == 2){
            disciple.setBackground( ContextCompat.getDrawable(mContext,R.drawable.invite_dot_layout));
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event is recorded on every tap, before the dialog is built.
        AnalyticsEvents.onEvent("prentice_tixing");
        // The tag is the row's bean, set in bindItem. If it is missing, the fields keep the
        // last-bound row's values instead of the tapped row's.
        Object tag = v.getTag(R.id.no_notice);
        if (tag instanceof InvitePrnticeProgressBean.InviteListBean) {
            InvitePrnticeProgressBean.InviteListBean clicked = (InvitePrnticeProgressBean.InviteListBean) tag;
            mobile = clicked.getMobile();
            name = clicked.getName();
            uid = clicked.getUid();
        }
        // Dismissing first stops an earlier dialog being left on screen when the field is
        // reassigned.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new GlodDialog.DialogBuilder(mContext)
                .setCancelable(true)
                .setStyle(R.style.Dialog)
                .setLayout(R.layout.invite_mobile_friend_dialog)
                .setWidth(R.dimen.dialog_loginerror_width)
                .setHeight(R.dimen.dialog_loginerror_340_height)
                .addViewOnClick(R.id.wechat_invite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareInvite(Wechat.NAME);
                        // The dialog closes right after the request starts. The share itself
                        // happens later, in the asynchronous callback.
                        dialog.dismiss();
                    }
                })
                .addViewOnClick(R.id.qq_invite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QQ option only shows a "not yet available" toast and closes the
                        // dialog.
                        ToastUtil.showToast("该功能暂未开放");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .build();
        dialog.show();

    }

    private void shareInvite(final String shareType) {

        // Sends the stored mobile and name with the value 1. mContext is cast to
        // LifecycleProvider, so the hosting context must implement it. The subscription is bound
        // to the activity's STOP event.
        RetrofitUtils.getInstance().retrofitServer().inviteMsg(mobile, name, 1)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) mContext, ActivityEvent.STOP))
                .subscribe(new BaseObserver<InviteMsgBean>("invite_msg") {
                    @Override
                    protected void onSuccess(InviteMsgBean inviteMsgBean) {
                        handleInviteMsg(inviteMsgBean);
                    }

                    protected void handleInviteMsg(InviteMsgBean inviteMsgBean) {
                        // The WeChat install check runs only after the server replies, so the
                        // request is sent even when WeChat is missing.
                        if (!BitmapUtils.isWeChatInstalled()) {
                            ToastUtil.showToast("您还未安装微信,暂时无法分享");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            return;
                        }
                        BitmapUtils.shareToWeChat(shareType, inviteMsgBean.getInvite_url(), "好久没来金币乐园了，想你啦!送你些小礼物，我们一起来赚钱啊！", wxApi, 0);
                        // Reloads progress for the stored uid after sharing, so the list can
                        // reflect the new notice state.
                        presenter.loadPrenticeProgress(uid);
                    }
                });
    }
}
