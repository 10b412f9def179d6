/*
 * Shows a bottom sheet of three radio buttons for small, middle and large text. The caller passes
 * the current choice, and the matching button is checked before any listener is attached. The
 * caller also registers one callback per size through chained setters. When the user picks a
 * different button, the RadioGroup listener looks at the checked id and calls the callback for
 * that size. Unlike the other dialogs here, it does not override show, so no entry animation is
 * started.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvedor.R;

public class TextStyleDialog extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private Context context;
    /**
     * 1, 2 and 3 preselect small, middle and large; any other value leaves all three buttons
     * unchecked.
     */
    private int mWhich;
    private SmallTextListener mSmallClick;
    private MiddleTextListener mMiddleClick;
    private BigTextListener mBigClick;

    /**
     * Each setter returns this, so the three listeners can be chained right after the constructor.
     */
    public TextStyleDialog setmSmallClick(SmallTextListener smallClick) {
        this.mSmallClick = smallClick;
        return this;
    }

    public TextStyleDialog setmMiddleClick(MiddleTextListener middleClick) {
        this.mMiddleClick = middleClick;
        return this;
    }

    public TextStyleDialog setmBigClick(BigTextListener bigClick) {
        this.mBigClick = bigClick;
        return this;
    }

    public TextStyleDialog(@NonNull Activity context, int which) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.mWhich = which;
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_style_dialog);
        WindowManager.LayoutParams parames = getWindow().getAttributes();
        parames.gravity = Gravity.BOTTOM;
        parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parames.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(parames);
        getWindow().setWindowAnimations(R.style.share_dialog);
        // Touching outside closes the sheet; setCancelable is left unchanged, so the back key
        // follows the Dialog default.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        RadioGroup group = findViewById(R.id.group);
        RadioButton samll_text = findViewById(R.id.samll_text);
        RadioButton middle_text = findViewById(R.id.middle_text);
        RadioButton big_text = findViewById(R.id.big_text);

        // The preselection runs before setOnCheckedChangeListener below, so showing the dialog
        // does not fire a size callback.
        switch (mWhich) {
            case 1:
                samll_text.setChecked(true);
                break;
            case 2:
                middle_text.setChecked(true);
                break;
            case 3:
                big_text.setChecked(true);
                break;
        }

        // RadioGroup reports only changes, so tapping the button that is already checked calls no
        // callback.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: if the dialog opened with which = 2 and the user taps big_text,
                // checkedId is R.id.big_text and only mBigClick.onSelected runs; the dialog stays
                // open.
                switch (checkedId) {
                    case R.id.samll_text:
                        mSmallClick.onSelected();
                        break;
                    case R.id.middle_text:
                        mMiddleClick.onSelected();
                        break;
                    case R.id.big_text:
                        mBigClick.onSelected();
                        break;
                }
            }
        });

    }

    /**
     * There are three one-method interfaces, one per button, so each size has its own callback
     * object.
     */
    public interface SmallTextListener{
        void onSelected();
    }

    public interface MiddleTextListener{
        void onSelected();
    }

    public interface BigTextListener{
        void onSelected();
    }

    /**
     * Dismissal is skipped while the owner Activity is finishing, and isShowing stops dismiss from
     * being called on a dialog that is already hidden.
     */
    public void hideDialog() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
