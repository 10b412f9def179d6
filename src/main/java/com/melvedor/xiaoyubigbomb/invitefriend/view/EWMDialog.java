/*
 * Shows a dialog near the top of the screen that cannot be cancelled, loads an image from a URL
 * and has a close button that reports to a callback. The URL is fixed in the constructor and
 * loaded in onViewCreated, with a default icon as the placeholder. show runs the base dialog's
 * animation on the bound relativelayout. The dialog does not close itself when the button is
 * tapped, and hideDialog dismisses it only while it is showing and the owning activity is not
 * finishing.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog;

public class EWMDialog extends BaseDialog {
    private Context context;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private String mUrl;

    private CloseCallBack callBack;

    /**
     * Returns this so the callback can be set in a chain right after the constructor.
     */
    public EWMDialog setCloseCallBack(CloseCallBack callBack) {
        this.callBack = callBack;
        return this;
    }


    public EWMDialog(@NonNull Activity context, String url) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        mUrl = url;
        setOwnerActivity(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_erweima_layout);
        // The window attributes are edited in place and then written back with setAttributes so
        // the width and height take effect.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Top padding of 80 pixels on the decor view moves the top-anchored content down from the
        // screen edge.
        getWindow().getDecorView().setPadding(0, 80, 0, 0);
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        // With both turned off, back presses and outside touches leave the dialog open, so closing
        // goes through the close button's callback or hideDialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onViewCreated() {
        AppCompatImageView ewmImg = findViewById(R.id.erweima_img);

        AppCompatImageView closeBtn = findViewById(R.id.click_to_close_btn);

        GlideImageLoader.with(ewmImg).load(mUrl,R.mipmap.default_icon);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack must be set before the close button is tapped.
                callBack.onClose();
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

    @Override
    public void show() {
        super.show();
        animation(500, relativelayout);
    }

    public interface CloseCallBack{
        void onClose();
    }


}
