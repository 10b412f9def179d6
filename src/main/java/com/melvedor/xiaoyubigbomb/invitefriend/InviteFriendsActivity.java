/*
 * Shows the invite-friends screen: share actions, a copy button, an invite page link, a scrolling
 * marquee and three tabbed fragments in a pager. initData asks the presenter to load invite data
 * and wires the click and tab listeners. The results are expected through inviteUpdataData, which
 * stores the share URL, title, QR code image and invite page address and fills the marquee, and
 * through collectFragment, which builds the tab pages. The click handlers read the stored fields,
 * so those fields are null until inviteUpdataData has run.
 */
package com.melvedor.xiaoyubigbomb.invitefriend;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.androidkun.xtablayout.XTabLayout;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.InviteFriendBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.BitmapUtils;
import com.melvedor.mvp.ui.widget.view.CustomViewPager;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.invitefriend.adapter.InviteTabPagerAdapter;
import com.melvedor.xiaoyubigbomb.invitefriend.contract.InviteFriendContract;
import com.melvedor.xiaoyubigbomb.invitefriend.model.InviteFriendsModelImpl;
import com.melvedor.xiaoyubigbomb.invitefriend.presenter.InviteFriendsPresenterImpl;
import com.melvedor.xiaoyubigbomb.invitefriend.view.ActionInfoFragment;
import com.melvedor.xiaoyubigbomb.invitefriend.view.AwardInfoFragment;
import com.melvedor.xiaoyubigbomb.invitefriend.view.EWMDialog;
import com.melvedor.xiaoyubigbomb.invitefriend.view.ShareDialog;
import com.melvedor.xiaoyubigbomb.invitefriend.view.SortInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseMvpActivity<InviteFriendsPresenterImpl> implements View.OnClickListener, InviteFriendContract.InviteFriendView {

    @BindView(R.id.invite_back)
    AppCompatImageView mBack;
    @BindView(R.id.invite_share)
    AppCompatImageView mShareIcon;
    @BindView(R.id.invite_btn)
    AppCompatTextView mInviteBtn;
    @BindView(R.id.invite_copy)
    AppCompatTextView mCopy;
    @BindView(R.id.invite_rg)
    RadioGroup mRg;
    @BindView(R.id.invite_tab)
    XTabLayout mTab;
    @BindView(R.id.invite_fragment_container)
    CustomViewPager mVp;
    @BindView(R.id.simpleMarqueeView)
    SimpleMarqueeView<String> simpleMarqueeView;

    /**
     * Tab labels in page order; initViewPager adds and labels one tab per entry, so this length
     * must match the three fragments that collectFragment adds.
     */
    private String[] tabName = new String[]{"活动说明", "排行榜", "奖励说明"};
    private List<Fragment> mTabFragment = new ArrayList<>();
    private InviteTabPagerAdapter mAdapter;
    /**
     * Set by inviteUpdataData: erWeiMaImg feeds the QR dialog, shareTitle and shareUrl the chat
     * shares, haibao the invite button, and mShare_url the copy button.
     */
    private String erWeiMaImg;
    private String shareTitle;
    private String shareUrl;
    private String haibao;
    private String mShare_url;
    /**
     * Taken from XiaoyuApplication in initData and passed to both WeChat share calls.
     */
    private IWXAPI api;


    @Override
    protected InviteFriendsPresenterImpl createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        if(mPresenter == null){
            mPresenter = new InviteFriendsPresenterImpl(new InviteFriendsModelImpl(),this);
        }
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.invite_friend_activity_new;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        api = XiaoyuApplication.iwxapi;
        // Requests the invite data; the share fields stay null until inviteUpdataData stores them.
        mPresenter.loadInviteFriends();
        initListener();

    }

    @Override
    public void collectFragment(InviteFriendBean inviteFriendBean) {
        // These indices match tabName only when the list starts empty; a second call would insert
        // three more pages at the front.
        mTabFragment.add(0, ActionInfoFragment.newInstance());
        // The ranking page receives its data through the constructor, from invite_rank.
        mTabFragment.add(1, new SortInfoFragment(inviteFriendBean.getInvite_rank()));
        mTabFragment.add(2, AwardInfoFragment.newInstance());
        initViewPager();
    }


    private void initViewPager() {
        // One tab is created per label before the adapter exists.
        for (int i = 0; i < tabName.length; i++) {
            mTab.addTab(mTab.newTab());
        }
        mAdapter = new InviteTabPagerAdapter(getSupportFragmentManager(), mTabFragment);
        mVp.setAdapter(mAdapter);
        // Opens on the middle page, which has the second label, instead of the first.
        mVp.setCurrentItem(1);
        mTab.setupWithViewPager(mVp);
        // Labels are set after setupWithViewPager links the tabs to the pages; getTabAt must find
        // a tab at each of the three indices, or setText is called on null.
        for (int i = 0; i < tabName.length; i++) {
            mTab.getTabAt(i).setText(tabName[i]);
        }

    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mInviteBtn.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mTab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The pager is asked to fit its height to the selected page before the radio
                // indicator is synced.
                mVp.fitHeightToPage(tab.getPosition());
                // Positions 0, 1 and 2 check invite_one, invite_two and invite_three; any other
                // position leaves the radio group unchanged.
                switch (tab.getPosition()){
                    case 0:
                        mRg.check(R.id.invite_one);
                        break;
                    case 1:
                        mRg.check(R.id.invite_two);
                        break;
                    case 2:
                        mRg.check(R.id.invite_three);
                        break;

                }
            }

            @Override

            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_back:
                finish();
                break;
            case R.id.invite_share:
                openShareDialog();
                break;
            case R.id.invite_btn:
                // Until inviteUpdataData sets haibao, the button does nothing.
                if (haibao != null) {
                    CommonUtils.openWebPage(this, new WebPageParams(haibao, true, false, false, false));
                }
                break;
            case R.id.invite_copy:
                // Copies mShare_url, which holds the same share URL as shareUrl.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
                ClipData clipData = ClipData.newPlainText("Label", mShare_url);//Label:标记;我们将内容放入系统剪贴板中
                cmb.setPrimaryClip(clipData);//将ClipData内容放到系统剪贴板里。
                ToastUtil.showToast("复制成功");
                break;
            default:
                break;
        }
    }

    private void openShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setmWechatShareClick(new ShareDialog.WechatShareListener() {
            @Override
            public void onWechatShare() {

                // When WeChat is not installed, the dialog stays open and no analytics event is
                // logged.
                if (!BitmapUtils.isWeChatInstalled()) {
                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                    return;
                }

                AnalyticsEvents.onEventWithParam("click_channel_about_invite_share","share_channel", "wx");

                // The friends share uses Wechat.NAME with 0 as the last argument; the moments
                // share below uses WechatMoments.NAME with 1.
                BitmapUtils.shareToWeChat(Wechat.NAME, shareUrl, shareTitle, api, 0);
                shareDialog.hideDialog();
            }
        }).setmWechatFriendShareClick(new ShareDialog.WechatFriendShareListener() {
            @Override
            public void onWechatFriendShare() {
                if (!BitmapUtils.isWeChatInstalled()) {
                    ToastUtil.showToast("您还未安装微信,暂时无法分享");
                    return;
                }
                BitmapUtils.shareToWeChat(WechatMoments.NAME, shareUrl, shareTitle, api, 1);
                // Here the event is logged after the share call, unlike the friends share, which
                // logs first.
                AnalyticsEvents.onEventWithParam("click_channel_about_invite_share","share_channel", "pyq");
                shareDialog.hideDialog();
            }
        }).setmToFaceClick(new ShareDialog.ToFaceListener() {
            @Override
            public void onToFace() {
                showEWMDialog(erWeiMaImg);
                shareDialog.hideDialog();
                AnalyticsEvents.onEventWithParam("click_channel_about_invite_share","share_channel", "face");
            }
        }).setmShareCancel(new ShareDialog.ShareCancelListener() {
            @Override
            public void onShareCancel() {
                shareDialog.hideDialog();
            }
        }).show();
    }

    private void showEWMDialog(String qrCodeUrl) {
        // The close callback hides this same dialog instance.
        EWMDialog ewmDialog = new EWMDialog(this, qrCodeUrl);
        ewmDialog.setCloseCallBack(new EWMDialog.CloseCallBack() {
            @Override
            public void onClose() {
                ewmDialog.hideDialog();
            }
        }).show();

    }

    /**
     * The loading and navigation callbacks of the view contract are no-ops on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Has an empty body, so messages passed here are not shown.
     */
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Returns this activity itself as the contract's Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void inviteUpdataData(InviteFriendBean inviteFriendBean) {

        // Expects getUser() to be non-null, since all the share fields are read from it.
        erWeiMaImg = inviteFriendBean.getUser().getQrcode();
        shareTitle = inviteFriendBean.getUser().getShare_title();
        // shareUrl and mShare_url both get the same share URL; the shares read shareUrl and the
        // copy button reads mShare_url.
        shareUrl = inviteFriendBean.getUser().getShare_url();
        haibao = inviteFriendBean.getInvite_show();
        mShare_url = inviteFriendBean.getUser().getShare_url();

        //跑马灯
        List<InviteFriendBean.ScrollContentBean> scroll_content = inviteFriendBean.getScroll_content();
        List<String> mlist = new ArrayList<>();
        // Expects a non-null list; with two entries, for example, the marquee flips through those
        // two strings, and with none the marquee is hidden instead.
        if (scroll_content.size() > 0) {
            for (int i = 0; i < scroll_content.size(); i++) {
                mlist.add(scroll_content.get(i).getScroll_content());
            }
            com.gongwen.marqueen.SimpleMF marqueeFactory;
            // A raw SimpleMF is built over this activity and given the collected strings before
            // flipping starts.
            marqueeFactory = new com.gongwen.marqueen.SimpleMF<>(this);
            marqueeFactory.setData(mlist);
            simpleMarqueeView.setMarqueeFactory(marqueeFactory);
            simpleMarqueeView.startFlipping();
        }else{
            simpleMarqueeView.setVisibility(View.GONE);
        }


    }
}
