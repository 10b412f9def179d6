/*
 * Wraps each screen's content in a shared action-bar layout and registers the activity with
 * ActivityStack for its lifetime. A layout resource or view passes through the setContentView
 * overloads into setContentView(View, int), which inflates the bar, stacks the content below it
 * and looks up the bar's title, icon and text views. The bar setters that follow only work after
 * that lookup; until then every bar field is null and they do nothing. Subclasses tune behaviour
 * through overStatusBar and willFinish, and the left icon defaults to a back arrow wired to
 * finishAction.
 */
package com.melvedor.mvp.ui.activity.abstracts;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.R;

public abstract class BaseActionBarActivity extends BaseActivity {

    /**
     * Bar views stay null until setContentView(View, int) has run, which is why every setter below
     * checks for null first.
     */
    private View actionbar;
    private TextView titleView;
    private ImageView actionbar_left, actionbar_left_second;
    private ImageView actionbar_right, actionbar_right_second;
    private TextView actionbar_right_txt;
    private View divider;
    /**
     * Set only by setContentView(int, boolean); the other overloads never bind, so it can stay
     * null until onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any layout exists; onDestroy removes the same instance after
        // super.onDestroy().
        ActivityStack.getInstance().addActivity(this);
        // The flags are added before any content view is set. A translucent status bar needs API
        // 19, while the dark status-bar icons of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR need API 23.
        if (overStatusBar()) {
            //判断版本为4.4以上
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                //透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            }
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * isSuper true installs the raw layout with no action bar, and false routes it through the bar
     * wrapper. In both cases ButterKnife binds afterwards, so its fields are only bound once the
     * final hierarchy is in place.
     */
    public void setContentView(int layoutResID, boolean isSuper) {
        if (isSuper) {
            super.setContentView(layoutResID);
        } else {
            this.setContentView(layoutResID);
        }
        unbinder = ButterKnife.bind(this);
    }

    private void setStatus() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the root's layout params are dropped; the wrapper
        // supplies its own MATCH_PARENT params with weight 1 instead.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    protected void setContentView(View view, int resId) {
        // The content gets weight 1 inside the vertical bar layout, so it takes all the space the
        // action bar does not use.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_basebar, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        layout.addView(view, params);
        // The value 1 leaves the background unchanged, and any other value is used as an ARGB
        // colour. For example, setContentView(View) passes 1, so the wrapper keeps its
        // layout-defined background.
        if (resId != 1) {
            layout.setBackgroundColor(resId);
        }

        super.setContentView(layout);
        actionbar = findViewById(R.id.actionbar);
        divider = findViewById(R.id.divider);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        actionbar_left = (ImageView) findViewById(R.id.actionbar_left);
        actionbar_left_second = (ImageView) findViewById(R.id.actionbar_left_second);
        actionbar_right_second = (ImageView) findViewById(R.id.actionbar_right_second);
        actionbar_right = (ImageView) findViewById(R.id.actionbar_right);
        actionbar_right_txt = (TextView) findViewById(R.id.actionbar_right_txt);
        // Every wrapped screen gets the back icon by default, and a subclass can call setLeft
        // afterwards to replace it.
        setBackAction(finishAction);
    }

    /**
     * As with the int variant, isSuper true skips the action bar; unlike it, this path never binds
     * ButterKnife.
     */
    public void setContentView(View view, boolean isSuper) {
        if (isSuper) {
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
        // Unbinding happens before super.onDestroy(), while the bound views still exist, and the
        // field is cleared so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view holds focus, a touch only hides the soft keyboard and returns that call's
        // result; super.onTouchEvent runs only when nothing is focused.
        if (getCurrentFocus() != null) {//收起键盘
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }

    protected void setActionbarColor(int color) {
        if (actionbar != null) actionbar.setBackgroundColor(color);
    }

    protected void setDividerColor(int color) {
        if (divider != null) divider.setBackgroundColor(color);
    }

    protected void setDividerVisible(int visibility) {
        if (divider != null) divider.setVisibility(visibility);
    }

    protected void setActionbarDividerColor(int color) {
        setActionbarColor(color);
        setDividerColor(color);
    }
    /*************************************** Actionbar ********************************************/

    protected void setBackAction(View.OnClickListener action) {
        setLeft(R.mipmap.icon_back4, action);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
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

    protected void setLeft(int iconRes, View.OnClickListener action) {
        // A zero icon id or a missing view is ignored, so the button keeps its previous state; the
        // same rule holds for the other icon setters.
        if (iconRes != 0 && actionbar_left != null) {
            actionbar_left.setVisibility(View.VISIBLE);
            actionbar_left.setImageResource(iconRes);
            actionbar_left.setOnClickListener(action);
        }
    }

    protected void setRight(int iconRes, View.OnClickListener action) {
        if (iconRes != 0 && actionbar_right != null) {
            actionbar_right.setVisibility(View.VISIBLE);
            actionbar_right.setImageResource(iconRes);
            actionbar_right.setOnClickListener(action);
        }
    }

    protected void setPadding(int viewId, int leftOffset, int rightOffset) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setPadding(leftOffset, 0, rightOffset, 0);
        }
    }

    protected void setRightSecond(int iconRes, View.OnClickListener action) {
        if (iconRes != 0 && actionbar_right_second != null) {
            actionbar_right_second.setVisibility(View.VISIBLE);
            actionbar_right_second.setImageResource(iconRes);
            actionbar_right_second.setOnClickListener(action);
        }
    }

    protected void setLeftSecond(int iconRes, View.OnClickListener action) {
        if (iconRes != 0 && actionbar_left_second != null) {
            actionbar_left_second.setVisibility(View.VISIBLE);
            actionbar_left_second.setImageResource(iconRes);
            actionbar_left_second.setOnClickListener(action);
        }
    }

    protected void setRightTxt(String rightTxt, View.OnClickListener action) {
        // Null or empty text is ignored rather than clearing the label, so the text view cannot be
        // hidden or blanked through this method.
        if (!TextUtils.isEmpty(rightTxt) && actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            actionbar_right_txt.setText(rightTxt);
            actionbar_right_txt.setOnClickListener(action);
        }
    }

    protected void setRightText(String text) {
        if (!TextUtils.isEmpty(text) && actionbar_right_txt != null) {
            actionbar_right_txt.setVisibility(View.VISIBLE);
            actionbar_right_txt.setText(text);
        }
    }

    protected String getRightText() {
        if (actionbar_right_txt != null) {
            // Reading the text also makes the text view visible. Empty text returns null, as does
            // a bar that has not been set up yet.
            actionbar_right_txt.setVisibility(View.VISIBLE);
            if (actionbar_right_txt.getText().length() == 0) {
                return null;
            }
            return actionbar_right_txt.getText().toString();
        }
        return null;
    }

    protected void setRightTxtEnable(boolean enable) {
        if (actionbar_right_txt != null) {
            actionbar_right_txt.setEnabled(enable);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every resource lookup applies a default Configuration first, so settings such as the
        // user's font scale are replaced by the defaults before any value is read.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /*****************************子类重写********************************/
    /**
     * 是否覆盖状态栏
     */
    protected boolean overStatusBar() {
        return false;
    }

    /**
     * 点击左上角返回键时，是否允许finish
     */
    protected boolean willFinish() {
        return true;
    }

    /**
     * Created when the instance is constructed, so it exists before onCreate; willFinish is
     * checked on each click, letting a subclass veto the back action at any time.
     */
    protected View.OnClickListener finishAction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (willFinish()) {
                finish();
            }
        }
    };
}
