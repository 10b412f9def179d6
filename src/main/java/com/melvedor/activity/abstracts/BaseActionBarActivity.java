/*
 * Base screen that wraps each layout in a shared action-bar container, registers itself in
 * ActivityStack, and finishes itself when a local logout broadcast arrives. onCreate adds the
 * stack entry and the receiver, and onDestroy removes both, so the two calls must stay paired. The
 * setContentView overloads funnel into setContentView(View, int), which builds the bar container
 * and looks up the bar views. Until that has run, the title and button setters do nothing because
 * those fields are null. getResources resets the configuration to Configuration defaults on every
 * call.
 */
package com.melvedor.activity.abstracts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.mvp.ui.activity.abstracts.ActivityStack;

public abstract class BaseActionBarActivity extends BaseActivity {

    private View actionbar;
    private View divider;
    private TextView titleView, actionbar_right_txt;
    private ImageView actionbar_left, actionbar_right, actionbar_left_second, actionbar_right_second;
    private Unbinder unbinder;
    protected LogoutReceiver exitReceiver;
    private boolean logout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy, after super.onDestroy.
        ActivityStack.getInstance().addActivity(this);
        // From KitKat on, the status bar is translucent, so content may draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        exitReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyApp.LOGOUT);
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters
        // this same receiver instance.
        LocalBroadcastManager.getInstance(MyApp.getContext()).registerReceiver(exitReceiver, filter);
    }

    /**
     * LoginActivity overrides this to return false.
     */
    protected boolean overStatusBar() {
        return true;
    }

    /**
     * With hide true, the layout goes straight to FragmentActivity's setContentView, so there is
     * no action bar and every bar field stays null. With hide false, it is wrapped. In both cases
     * ButterKnife binds only after the views exist.
     */
    public void setContentView(int layoutResID, boolean hide) {
        if (hide) {
            super.setContentView(layoutResID);

        } else {
            setContentView(layoutResID);
        }
        unbinder = ButterKnife.bind(this);
    }

    private void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with no parent, then wrapped through setContentView(View), which passes back =
        // 1.
        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        setContentView(view);
    }

    /**
     * The value 1 for back means keep the container's own background. For example,
     * setContentView(View) passes 1 and leaves it untouched, while passing Color.WHITE (-1) paints
     * the container white.
     */
    protected void setContentView(View view, int back) {
        LinearLayout layoutContent = (LinearLayout) LayoutInflater
                .from(this).inflate(R.layout.activity_basebar, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take whatever space the other children of activity_basebar
        // leave.
        params.weight = 1;
        layoutContent.addView(view, params);
        if (back != 1) {
            layoutContent.setBackgroundColor(back);
        }
        // Calls FragmentActivity's version directly; calling this class's own override would
        // recurse back into the wrapper.
        super.setContentView(layoutContent);

        // These lookups only succeed once the container above is the content view.
        actionbar = findViewById(R.id.actionbar);
        divider = findViewById(R.id.divider);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        actionbar_left = (ImageView) findViewById(R.id.actionbar_left);
        actionbar_left_second = (ImageView) findViewById(R.id.actionbar_left_second);
        actionbar_right_second = (ImageView) findViewById(R.id.actionbar_right_second);
        actionbar_right = (ImageView) findViewById(R.id.actionbar_right);
        actionbar_right_txt = (TextView) findViewById(R.id.actionbar_right_txt);
        // Each wrapped screen starts with a back button running finishAction; calling
        // setBackAction or setLeft again replaces it.
        setBackAction(finishAction);
    }

    /**
     * Unlike the int overload, hide true here does not bind ButterKnife.
     */
    public void setContentView(View view, boolean hide) {
        if (hide) {
            super.setContentView(view);
        } else {
            setContentView(view);
        }
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, 1);
    }

    @Override
    protected void onDestroy() {
        // unbinder is null for screens whose layout was set without the int overload.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        LocalBroadcastManager.getInstance(MyApp.getContext()).unregisterReceiver(exitReceiver);
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    protected void hideActionBar(boolean hide) {
        if (actionbar != null) {
            actionbar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets logout before finish, so isLogout already reports true while the screen tears down.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The login screen (mvp LoginActivity) does not extend this base, so every screen here
            // finishes.
            logout = true;
            finish();
        }
    }


    public boolean isLogout() {
        return logout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view holds focus, an unconsumed touch hides the soft keyboard and returns that
        // result without calling super.
        if (getCurrentFocus() != null) {
            // 获取输入法管理器
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏输入法
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    protected void setActionbarColor(int color) {
        if (actionbar != null) {
            actionbar.setBackgroundColor(color);
        }
    }

    protected void setDividerColor(int color) {
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    protected void setDividerVisible(int visible) {
        if (divider != null) {
            divider.setVisibility(visible);
        }
    }

    protected void setActionbarDividerColor(int color) {
        setActionbarColor(color);
        setDividerColor(color);
    }

    /**
     * Shows icon_back2 in the left slot.
     */
    protected void setBackAction(View.OnClickListener listener) {
        setLeft(R.mipmap.icon_back2, listener);
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    protected TextView getTitleView() {
        return titleView;
    }

    /**
     * A resId of 0 is ignored and leaves the slot as it was, as does calling before the bar
     * exists. setRight, setLeftSecond and setRightSecond follow the same rule.
     */
    protected void setLeft(int resId, View.OnClickListener listener) {
        if (resId != 0 && actionbar_left != null) {
            actionbar_left.setVisibility(View.VISIBLE);
            actionbar_left.setImageResource(resId);
            actionbar_left.setOnClickListener(listener);
        }
    }

    protected void setRight(int resId, View.OnClickListener listener) {
        if (resId != 0 && actionbar_right != null) {
            actionbar_right.setVisibility(View.VISIBLE);
            actionbar_right.setImageResource(resId);
            actionbar_right.setOnClickListener(listener);
        }
    }

    /**
     * Top and bottom padding are always set to 0.
     */
    protected void setPadding(int id, int left, int right) {
        View view = findViewById(id);
        if (view != null) {
            view.setPadding(left, 0, right, 0);
        }
    }

    protected void setRightSecond(int resId, View.OnClickListener listener) {
        if (resId != 0 && actionbar_right_second != null) {
            actionbar_right_second.setVisibility(View.VISIBLE);
            actionbar_right_second.setImageResource(resId);
            actionbar_right_second.setOnClickListener(listener);
        }
    }

    protected void setLeftSecond(int resId, View.OnClickListener listener) {
        if (resId != 0 && actionbar_left_second != null) {
            actionbar_left_second.setVisibility(View.VISIBLE);
            actionbar_left_second.setImageResource(resId);
            actionbar_left_second.setOnClickListener(listener);
        }
    }

    /**
     * Null or empty text is ignored, and the previous text and listener remain.
     */
    protected void setRightTxt(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text) && actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            actionbar_right_txt.setText(text);
            actionbar_right_txt.setOnClickListener(listener);
        }
    }

    protected void setRightText(String text) {
        if (!TextUtils.isEmpty(text) && actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            actionbar_right_txt.setText(text);
        }
    }

    /**
     * Making the view visible is a side effect of reading. Returns null when the text is empty or
     * the bar is absent.
     */
    protected String getRightText() {
        if (actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            if (actionbar_right_txt.getText().length() != 0) {
                return actionbar_right_txt.getText().toString();
            }
        }
        return null;
    }

    protected void setRightTxtEnable(boolean enable) {
        if (actionbar_right_txt != null) {
            actionbar_right_txt.setEnabled(enable);
        }
    }

    /**
     * Finishes only if willFinish agrees.
     */
    protected View.OnClickListener finishAction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (willFinish()) {
                finish();
            }
        }
    };

    /**
     * Override to return false to stop the bar's back button from finishing the screen.
     */
    protected boolean willFinish() {
        return true;
    }

    /**
     * Applying default settings each time means values such as font scale come from Configuration
     * defaults rather than from the device settings.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
