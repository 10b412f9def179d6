/*
 * Provides a dialog that ignores the back key, plus a `Builder` that assembles it from
 * `dialog_normal_layout`. Callers chain the setters on `Builder` and then call `create`. `create`
 * inflates the layout, fills in the title, the two buttons and the message, and hides each part
 * whose text is empty. Outside touches are also disabled, so the dialog closes only through code
 * such as a button listener calling `dismiss`.
 */
package com.melvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvedor.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is consumed so the dialog cannot be dismissed with it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects text and listeners, then turns them into views in `create`. Nothing is applied
     * until `create` runs, so the order of the setters does not matter.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveText, negativeText;
        private View customView;

        private OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setPositiveButton(String positiveString, OnClickListener listener) {
            this.positiveText = positiveString;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeString,
                                         OnClickListener listener) {
            this.negativeText = negativeString;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog using the `R.style.Dialog`
         * theme.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            final View contentView = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTxt = (TextView) contentView.findViewById(R.id.title);
            // `TextUtils.isEmpty` treats null and "" the same way, so a title that was never set
            // hides the title view.
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            } else {
                titleTxt.setVisibility(View.GONE);
            }
            // A button whose text is null or empty is hidden entirely.
            if (!TextUtils.isEmpty(positiveText)) {
                ((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
                // The listener receives the dialog and the button constant but is not followed by
                // any `dismiss`, so it must close the dialog itself. If the text is set but the
                // listener is null, the button is shown without a click handler from this builder.
                if (positiveListener != null) {
                    contentView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                ((Button) contentView.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    contentView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // A non-empty message takes priority. The custom view is used only when there is no
            // message, and it then replaces every child of the content container and fills it.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) contentView.findViewById(R.id.message)).setText(message);
            } else {
                if (customView != null) {
                    ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                    ((LinearLayout) contentView.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            dialog.setContentView(contentView);
            // Combined with `onKeyDown` consuming the back key, this means neither a tap outside
            // nor the back key closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
