/*
 * Shows one of four draggable overlay windows on top of other apps, chosen by the integer type in
 * the start intent. onStartCommand copies the intent extras into fields, cancels any running
 * countdown and removes the previous window. showFloatingWindow then inflates the layout for that
 * type, wires its listeners and adds it through WindowManager. The fields view, windowManager and
 * params are shared with DragTouchListener, which moves the window by rewriting params.x and
 * params.y. For type 2 with a positive time, countDown ticks once per second; at zero it stops
 * this service and asks FloatingServiceLauncher to open the type 3 window.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melvedor.R;
import com.melvedor.app.XiaoyuApplication;
import com.blankj.utilcode.util.SpanUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.TimeFormatUtil;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.util.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FloatingService extends Service {


    /**
     * The window currently attached to WindowManager, or null. onStartCommand removes it before
     * building a new one, so repeated starts replace the window rather than stack.
     */
    private View view;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    /**
     * The current window's layout. DragTouchListener edits x and y in place and re-applies it. It
     * is rebuilt on each show, so a new window starts back at its default position.
     */
    private WindowManager.LayoutParams params;

    private String imgUrl = "";
    private String appName = "";
    /**
     * Used in the type 1 step text. It is overwritten from the intent and becomes null when the
     * extra is absent, since getStringExtra returns null for a missing key.
     */
    private String position = "0";
    private int type = 0;
    /**
     * Countdown length in seconds for type 2. getIntExtra falls back to 0 when the extra is
     * missing, which skips the countdown.
     */
    private int time = 0;
    /**
     * Subscription of the running countdown, if any. It is disposed on restart and in onDestroy,
     * so an old timer no longer updates or stops a newer window.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        inflater = LayoutInflater.from(this);
        // From O on, the launcher starts this service with startForegroundService, which requires
        // a startForeground call soon after the service starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, "xiaoyu_id").build();
            startForeground(444444, notification);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the previous field values in place, so the window is rebuilt from
        // the last request.
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            time = intent.getIntExtra("time", 0);
            imgUrl = intent.getStringExtra("imgUrl");
            appName = intent.getStringExtra("appName");
            position = intent.getStringExtra("position");
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;

        // Removing synchronously before showing keeps at most one overlay view attached. view is
        // nulled so that a type outside 1..4 adds nothing.
        if (windowManager != null && view != null) {
            windowManager.removeViewImmediate(view);
            view = null;
        }

        showFloatingWindow(type, imgUrl, position, appName);

        // If the process is killed, the system does not recreate the service until a new start
        // request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Takes the type and texts as parameters but reads time from the field, which onStartCommand
     * has just set.
     */
    private void showFloatingWindow(int type, String imgUrl, String position, String appName) {
        // Without overlay permission on M+, returns before touching windowManager, so no window is
        // shown and view stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        if (windowManager != null) {
            switch (type) {
                case 1:
                    view = inflater.inflate(R.layout.dialog_aso_service_one, null, false);


                    CircleImageView logo = view.findViewById(R.id.logo);
                    CircleImageView logo2 = view.findViewById(R.id.logo2);
                    // A null or empty URL skips loading. Otherwise both logos load the same image,
                    // with default_icon as the fallback resource.
                    if (imgUrl != null && !StringUtils.isEmpty(imgUrl)) {
                        GlideImageLoader.with(logo).load(imgUrl, R.mipmap.default_icon);
                        GlideImageLoader.with(logo2).load(imgUrl, R.mipmap.default_icon);
                    }

                    LinearLayout llBig = view.findViewById(R.id.ll_big);
                    LinearLayout llSmall = view.findViewById(R.id.ll_small);
                    TextView tvSmall = view.findViewById(R.id.tv_small);
                    TextView tvStep1 = view.findViewById(R.id.tv_step1);
                    TextView tvStep2 = view.findViewById(R.id.tv_step2);


                    // Builds step 1 with appName in red. setForegroundColor styles only the
                    // segment appended just before it; step 2 does the same for the position text.
                    SpanUtils.with(tvStep1)
                            .append("1.请在搜索栏搜索“")
                            .append(appName)
                            .setForegroundColor(ContextCompat.getColor(this, R.color.red_fc2829))
                            .append("\"")
                            .create();


                    SpanUtils.with(tvStep2)
                            .append("2.在搜索结果")
                            .append("大概第" + position + "位")
                            .setForegroundColor(ContextCompat.getColor(this, R.color.red_fc2829))
                            .append("找到左边图标对应的应用并安装。")
                            .create();

                    // Tapping the small bar expands it to the big panel, and tv_small collapses it
                    // again, so only one of the two is visible at a time.
                    llSmall.setOnClickListener(v -> {
                        llBig.setVisibility(View.VISIBLE);
                        llSmall.setVisibility(View.GONE);
                    });

                    tvSmall.setOnClickListener(v -> {
                        llBig.setVisibility(View.GONE);
                        llSmall.setVisibility(View.VISIBLE);
                    });

                    // Only the small bar is draggable in this layout. Its performClick on a short
                    // tap is what reaches the expand listener above.
                    llSmall.setOnTouchListener(new DragTouchListener());
                    break;
                case 2:
                    view = inflater.inflate(R.layout.dialog_aso_service_two, null, false);

                    TextView tvCountDOwn = view.findViewById(R.id.tv_count_down);
                    TextView tvContent = view.findViewById(R.id.tv_content);

                    // Example: time = 5 shows 4, 3, 2, 1, 0 one second apart. time = 0 leaves both
                    // texts as inflated.
                    if (time > 0) {
                        countDown(time, tvCountDOwn, tvContent);
                    }

                    view.setOnTouchListener(new DragTouchListener());

                    LinearLayout llBig2 = view.findViewById(R.id.ll_big);
                    LinearLayout llSmall2 = view.findViewById(R.id.ll_small);

                    TextView tvSmall2 = view.findViewById(R.id.tv_small);

                    CircleImageView logo22 = view.findViewById(R.id.logo);
                    CircleImageView logo222 = view.findViewById(R.id.logo2);
                    if (imgUrl != null && !StringUtils.isEmpty(imgUrl)) {

                        GlideImageLoader.with(logo22).load(imgUrl, R.mipmap.default_icon);
                        GlideImageLoader.with(logo222).load(imgUrl, R.mipmap.default_icon);
                    }

                    llSmall2.setOnClickListener(v -> {
                        llBig2.setVisibility(View.VISIBLE);
                        llSmall2.setVisibility(View.GONE);
                    });

                    tvSmall2.setOnClickListener(v -> {
                        llBig2.setVisibility(View.GONE);
                        llSmall2.setVisibility(View.VISIBLE);
                    });

                    llSmall2.setOnTouchListener(new DragTouchListener());
                    break;
                case 3:
                    view = inflater.inflate(R.layout.dialog_aso_service_three, null, false);
                    CircleImageView logo3 = view.findViewById(R.id.iv_logo);
                    if (imgUrl != null && !StringUtils.isEmpty(imgUrl)) {
                        GlideImageLoader.with(logo3).load(imgUrl, R.mipmap.default_icon);
                    }

                    view.setOnTouchListener(new DragTouchListener());

                    TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                    // Logs the click, then reopens this app using its own package name and the
                    // application context.
                    tvConfirm.setOnClickListener(v -> {
                        AnalyticsEvents.onEvent("click_float_window");
                        AppUtil.launchApp(XiaoyuApplication.context.getPackageName(), XiaoyuApplication.context);
                    });
                    break;
                case 4:
                    view = inflater.inflate(R.layout.dialog_aso_service_forth, null, false);
                    // The root is made clickable so that the performClick call from
                    // DragTouchListener on a short tap runs the click listener below.
                    view.setClickable(true);
                    CircleImageView logo4 = view.findViewById(R.id.logo);
                    GlideImageLoader.with(logo4).load(R.drawable.ic_launcher_logo,R.drawable.ic_launcher_logo);
                    view.setOnTouchListener(new DragTouchListener());
                    view.setOnClickListener(v -> {
                        AnalyticsEvents.onEvent("click_float_window");
                        AppUtil.launchApp(XiaoyuApplication.context.getPackageName(), XiaoyuApplication.context);
                    });
                    break;
            }


            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // START|TOP makes params.x and params.y offsets from the top-left corner, and
            // DragTouchListener adds drag deltas to them. The window starts at x = 0, 100dp down.
            params.gravity = Gravity.START | Gravity.TOP;
            params.y = SizeUtils.dp2px(100f);
            // The overlay takes no key focus and lets touches outside its bounds pass to the
            // windows behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            // TYPE_APPLICATION_OVERLAY is the overlay type required from O on. Older releases use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // A format with an alpha channel, so transparent parts of the layout show what lies
            // underneath.
            params.format = PixelFormat.RGBA_8888;

            if (view != null) {
                windowManager.addView(view, params);
            }
        }
    }

    /**
     * Moves the whole overlay by the finger's on-screen movement and turns short presses into
     * clicks. Each view gets its own instance, so the last position and press time are not shared
     * between views.
     */
    private class DragTouchListener implements View.OnTouchListener {

        private int lastX;
        private int lastY;
        private long downTime;
        private boolean consumed = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the window moves under the finger,
                    // which would shift view-relative coordinates.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                    consumed = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // Deltas are measured since the previous event, not since the press. For
                    // example, moving from raw x 200 to 215 shifts params.x by 15, and lastX
                    // becomes 215 for the next move.
                    int offsetX = x - lastX;
                    int offsetY = y - lastY;

                    lastX = x;
                    lastY = y;

                    // 移动控件
                    params.x += offsetX;
                    params.y += offsetY;
                    windowManager.updateViewLayout(view, params);

                    break;

                case MotionEvent.ACTION_UP:
                    // Presses of 150 ms or less call performClick, so the view's click listener
                    // runs. Longer presses end as drags without a click. Either way the up event
                    // is reported as handled.
                    if (System.currentTimeMillis() - downTime > 150) {
                        consumed = true;
                    } else {
                        consumed = true;
                        v.performClick();
                    }
                    break;
            }
            // Down and move return false, because consumed is reset on down, so the view's own
            // touch handling also sees those events.
            return consumed;
        }
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (windowManager != null && view != null) {
            windowManager.removeViewImmediate(view);
        }
        super.onDestroy();
    }


    /**
     * Counts down time seconds, updating both texts once per second on the main thread, from time
     * - 1 down to 0.
     */
    public void countDown(int time, final TextView tvCountDown, TextView tvContent) {

        if (time <= 0) {
            return;
        }

        // interval(0, 1, SECONDS) emits 0 at once and then once per second, and take(time) stops
        // after time values, so aLong runs from 0 to time - 1. observeOn moves each tick to the
        // main thread so the TextViews can be touched.
        mDisposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                    // Remaining seconds: with time = 3, ticks 0, 1 and 2 give temp 2, 1 and 0.
                    int temp = time - aLong.intValue() - 1;

                    String date = TimeFormatUtil.formatDuration(temp);

                    SpanUtils.with(tvContent)
                            .append("试玩开始，倒计时结束后任务完成即可领奖。")
                            .append(date)
                            .setForegroundColor(ContextCompat.getColor(this, R.color.red_fc2829))
                            .setFontProportion(1.5f)
                            .create();


                    tvCountDown.setText(TimeFormatUtil.formatDuration(temp));
                    // At zero the countdown is finished. The subscription is disposed, the service
                    // is stopped, and the launcher opens the type 3 window with the same image
                    // URL.
                    if (temp == 0) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        stopSelf();
                        FloatingServiceLauncher.stopFloatingWindow();
                        FloatingServiceLauncher.startTaskWindow(3, imgUrl);
                        Log.e("SSSSSS","Service");
                    }
                });
    }
}
