/*
 * Shows a non-cancellable award popup near the top of the screen, with an amount in one of two
 * text formats. The constructor stores the owner Activity, the format type and the amount.
 * onCreate sizes and places the window and turns off every way of cancelling it. onViewCreated
 * writes the amount text and makes the single button call hideDialog. show displays the dialog
 * first and only then calls the inherited animation on the root layout.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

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

public class SplitTopAwardDialog extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private Context context;
    /**
     * A value of 1 selects the suffix format for the amount; every other value selects the prefix
     * format.
     */
    private int mType;
    private int mAwardNum;

    public SplitTopAwardDialog(@NonNull Activity context, int type, int awardNum) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.mType = type;
        this.mAwardNum = awardNum;
        setOwnerActivity(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_split_top_award);
        WindowManager.LayoutParams parames = getWindow().getAttributes();
        parames.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parames.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setPadding takes raw pixels, so this 240 gap below the top edge covers a different
        // physical distance on each screen density.
        getWindow().getDecorView().setPadding(0, 240, 0, 0);
        getWindow().setAttributes(parames);
        setCanceledOnTouchOutside(false);
        // With both flags off, neither the back key nor a touch outside closes the dialog, so
        // split_btn is the only way out.
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        AppCompatTextView award_text = findViewById(R.id.award_text);
        AppCompatTextView split_btn = findViewById(R.id.split_btn);

        // Example: type 1 with amount 50 gives "50金币", and type 2 with amount 50 gives "￥50".
        award_text.setText(mType == 1 ? mAwardNum + "金币" : "￥" + mAwardNum);

        split_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });
    }

    public void hideDialog() {
        // The constructor only accepts an Activity, so this check passes whenever context is set;
        // dismissal is skipped while that Activity is finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Dialog.show() creates the dialog and runs onCreate the first time, so the layout already
        // exists when the animation is started on it.
        super.show();
        animation(500,relativelayout);
    }
}
