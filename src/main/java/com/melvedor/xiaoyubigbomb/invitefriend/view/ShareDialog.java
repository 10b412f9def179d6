/*
 * Shows a share dialog at the bottom of the screen with two share rows, face-to-face, copy-link
 * and cancel, each forwarded to a listener set through a chaining setter. The setters must run
 * before the views are created, because onViewCreated reads the face-to-face and copy-link
 * listeners once to set those rows' visibility. A tap calls only the matching listener and the
 * dialog stays open. An outside touch cancels it, and hideDialog dismisses it only while it is
 * showing and the owning activity is not finishing.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog;

public class ShareDialog extends BaseDialog {
    private Context context;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private WechatShareListener mWechatShareClick;
    private WechatFriendShareListener mWechatFriendShareClick;
    private ToFaceListener mToFaceClick;
    private CopyLinkListener mCopyLinkClick;
    private ShareCancelListener mShareCancel;

    /**
     * Each setter returns this so that all listeners can be set in one chain.
     */
    public ShareDialog setmWechatShareClick(WechatShareListener mWechatShareClick) {
        this.mWechatShareClick = mWechatShareClick;
        return this;
    }

    public ShareDialog setmWechatFriendShareClick(WechatFriendShareListener mWechatFriendShareClick) {
        this.mWechatFriendShareClick = mWechatFriendShareClick;
        return this;
    }

    public ShareDialog setmToFaceClick(ToFaceListener mToFaceClick) {
        this.mToFaceClick = mToFaceClick;
        return this;
    }

    public ShareDialog setmCopyLinkClick(CopyLinkListener mCopyLinkClick) {
        this.mCopyLinkClick = mCopyLinkClick;
        return this;
    }

    public ShareDialog setmShareCancel(ShareCancelListener mShareCancel) {
        this.mShareCancel = mShareCancel;
        return this;
    }

    public ShareDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_invite_dialog);
        // The window attributes are edited in place and written back below: full width, content
        // height, anchored to the bottom.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        // The enter and exit animation comes from the share_dialog style.
        getWindow().setWindowAnimations(R.style.share_dialog);
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onViewCreated() {
        // Views are looked up by id on each creation, so the listener fields are read here and
        // again at tap time.
        View shareToWechat = findViewById(R.id.share_wechat);

        View shareToWechatFriend = findViewById(R.id.share_circle_friend);

        View shareToFace = findViewById(R.id.to_face);

        View copyLink = findViewById(R.id.copy_link);
        // The invite page sets the face-to-face action, the other pages set copy-link; only the set one shows.
        shareToFace.setVisibility(mToFaceClick != null ? View.VISIBLE : View.GONE);
        // If both listeners are set, both rows show; if neither is set, both rows are hidden.
        copyLink.setVisibility(mCopyLinkClick != null ? View.VISIBLE : View.GONE);

        AppCompatTextView shareCnacle = findViewById(R.id.share_cnacle);

        shareToWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWechatShareClick must be set before this row is tapped; the same holds for each
                // listener below.
                mWechatShareClick.onWechatShare();
            }
        });

        shareToWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWechatFriendShareClick.onWechatFriendShare();
            }
        });

        shareToFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToFaceClick.onToFace();
            }
        });

        copyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCopyLinkClick.onCopyLink();
            }
        });

        shareCnacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling is handed to the listener, which decides whether to call hideDialog.
                mShareCancel.onShareCancel();
            }
        });
    }

    public void hideDialog(){
        // Skips dismissing while the owning activity is finishing.
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }

        if(this.isShowing()){
            dismiss();
        }

    }

    public interface WechatShareListener{
        public void onWechatShare();
    }

    public interface WechatFriendShareListener{
        public void onWechatFriendShare();
    }

    public interface ToFaceListener{
        public void onToFace();
    }

    public interface CopyLinkListener{
        void onCopyLink();
    }

    public interface ShareCancelListener{
        void onShareCancel();
    }


}
