/*
 * Holds the settings for one guide overlay: the activity, the view it points at, a layout
 * resource, text, optional click and dismiss listeners and a target id. Values are collected in
 * the nested builder and checked in build(). They are then copied into a GuideModel that exposes
 * them only through getters, so an instance does not change after it is built.
 */
package com.melvedor.util;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

public class GuideModel {

    @LayoutRes
    private int layoutRes;

    @IdRes
    private int targetId = 0;
    private View.OnClickListener dismissListener = null;

    private GuideCallback callback = null;

    private View targetView;

    private Activity activity;

    private View.OnClickListener clickListener;

    private String text;

    /**
     * Each setter returns the builder for chaining; calling one twice keeps the last value.
     */
    public static class GuideModelBuilder {

        private Activity activity;

        @LayoutRes
        private int layoutRes;

        @IdRes
        private int targetId = 0;
        private View.OnClickListener dismissListener = null;

        private GuideCallback callback = null;

        private View targetView;

        private View.OnClickListener clickListener;

        private String text;

        /**
         * The activity given here can be replaced later through setActivity.
         */
        public GuideModelBuilder(Activity activity) {
            this.activity = activity;
        }

        public GuideModelBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public GuideModelBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public GuideModelBuilder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public GuideModelBuilder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public GuideModelBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public GuideModelBuilder setTargetId(@IdRes int targetId) {
            this.targetId = targetId;
            return this;
        }

        public GuideModelBuilder setDismissListener(View.OnClickListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Activity, text and target view must be non-null and layoutRes non-zero, otherwise a
         * NullPointerException is thrown; the click listener, dismiss listener and target id may
         * stay unset, with targetId then 0.
         */
        public GuideModel build() {
            if (activity == null
                    || text == null
                    || targetView == null
                    || layoutRes == 0) {
                throw new NullPointerException("FishGuideModel params has one null");
            }
            return new GuideModel(this);
        }
    }

    private GuideModel(GuideModelBuilder builder) {
        this.activity = builder.activity;
        this.text = builder.text;
        this.targetView = builder.targetView;
        this.layoutRes = builder.layoutRes;
        this.clickListener = builder.clickListener;
        this.targetId = builder.targetId;
        this.dismissListener = builder.dismissListener;
        this.callback = builder.callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getText() {
        return text;
    }

    public View getTargetView() {
        return targetView;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getTargetId() {
        return targetId;
    }

    public View.OnClickListener getDismissListener() {
        return dismissListener;
    }

    public GuideCallback getCallback() {
        return callback;
    }

    /**
     * Single-method listener type for the guide being dismissed.
     */
    public interface GuideCallback {
        void onGuideDismiss();
    }
}
