package com.melvedor.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

/**
 * 按布局、尺寸、位置和点击事件搭出来的对话框
 */
public class GlodDialog extends Dialog {

    private GlodDialog(DialogBuilder builder) {
        super(builder.context, builder.style);
        View view = View.inflate(builder.context, builder.layout, null);
        for (int i = 0; i < builder.clicks.size(); i++) {
            view.findViewById(builder.clicks.keyAt(i)).setOnClickListener(builder.clicks.valueAt(i));
        }
        setContentView(view);
        setCancelable(builder.cancelable);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = builder.context.getResources().getDimensionPixelSize(builder.width);
        params.height = builder.context.getResources().getDimensionPixelSize(builder.height);
        params.gravity = builder.gravity;
        getWindow().setAttributes(params);
    }

    public static class DialogBuilder {
        private final Context context;
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
        private boolean cancelable;
        private int style;
        private int layout;
        private int width;
        private int height;
        private int gravity;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public DialogBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        /** 宽度, 尺寸资源id */
        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** 高度, 尺寸资源id */
        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder addViewOnClick(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public GlodDialog build() {
            return new GlodDialog(this);
        }
    }
}
