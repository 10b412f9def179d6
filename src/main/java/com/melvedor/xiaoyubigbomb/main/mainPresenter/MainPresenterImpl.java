/*
 * Turns the main screen's network results into view updates. One chain runs loadTimerCoupon, whose
 * success shows the coin award and calls loadMainInfo, whose success fills the title view and
 * calls checkUpdate. Every request is bound to the view's lifecycle so it stops at the activity
 * STOP event, which requires the view to also be a LifecycleProvider. checkUpdate writes flags to
 * DeviceHelper's preferences and may open an update dialog.
 */
package com.melvedor.xiaoyubigbomb.main.mainPresenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.MyApp;
import com.melvedor.api.DeviceHelper;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.NewHomeBean;
import com.melvedor.model.SharkCouponCoin;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.update.UpdateChecker;
import com.melvedor.update.UpdateDialogHelper;
import com.melvedor.update.VersionInfo;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.GsonUtil;
import com.melvedor.xiaoyubigbomb.main.contract.MainContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenterImpl extends BasePresenter<MainContract.MainModelContract, MainContract.MainViewContract> implements MainContract.MainPresenterContract {

    public MainPresenterImpl(MainContract.MainModelContract model, MainContract.MainViewContract view) {
        super(model, view);
    }

    /**
     * The URL is also appended to the observer's tag. The view is updated before the update check
     * runs, so a failed home request means no update check from this path.
     */
    public void loadMainInfo(final String weburl) {
        model.getHomeData(weburl).
                compose(TransformerManager.<NewHomeBean>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.ActivityEvent.STOP)).
                subscribe(new BaseObserver("getMainInfoP_3.0" + weburl) {
                    @Override
                    protected void onSuccess(Object response) {
                        showHomeInfo((NewHomeBean) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                    }

                    protected void showHomeInfo(NewHomeBean homeBean) {
                        view.initTitleView(homeBean);
                        //检测版本更新
                        checkUpdate();
                    }
                })
        ;
    }

    public void loadTimerCoupon() {
        model.getTimerCoupon().compose(NewTransformerManager.<SharkCouponCoin>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.ActivityEvent.STOP))
                .subscribe(
                        new BaseObserver("getTimerCouponM") {
                            @Override
                            protected void onSuccess(Object response) {
                                showCouponDialog((SharkCouponCoin) response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                            }

                            // Shows the award from the coupon and only then requests the home data
                            // with an empty URL, so the home load and its update check follow a
                            // successful coupon fetch.
                            protected void showCouponDialog(SharkCouponCoin coin) {
                                view.showSplitDialog(coin.getAward_coin());
                                loadMainInfo("");
                            }
                        }
                )
        ;
    }

    /**
     * 通知开关
     */
    public void operateNotice(int onoff) {
        // The success handler is empty: the server's reply is dropped, and failures fall to
        // BaseObserver's default handling.
        model.operateNotice(onoff).
                compose(TransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.ActivityEvent.STOP)).
                subscribe(new BaseObserver<Object>("noticeservicechangep") {

                    @Override
                    protected void onSuccess(Object response) {
                    }

                })
        ;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Two gates come first: UpdateChecker must allow a check, and the activity must still be
        // alive, so no request is made for a finished screen.
        if (UpdateChecker.shouldCheckUpdate()) {
            if (ActivityUtil.isActivityDead(view.getActivity()))
                return;

            model.checkUpdate().compose(TransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.ActivityEvent.STOP))
                    .subscribe(new BaseObserver<Object>("checkupP") {
                        @Override
                        protected void onSuccess(Object response) {

                            // An empty list response stores true under the "reviewing_119" key and
                            // skips all version parsing; any other response stores false below.
                            if (response instanceof List && ((List) response).size() == 0) {
                                DeviceHelper.getPreferences().edit().putBoolean("reviewing_119", true).apply();

                            } else {
                                try {
                                    // Gson reserializes the already-parsed response to text so
                                    // org.json can read its fields by name; a JSONException here
                                    // is only printed and no dialog appears.
                                    JSONObject data = new JSONObject(GsonUtil.getInstance().toJson(response));

                                    DeviceHelper.getPreferences().edit().putBoolean("reviewing_119", false).apply();

                                    // Checked again because the response arrives asynchronously
                                    // and the activity may have died since the request was sent.
                                    if (ActivityUtil.isActivityDead(view.getActivity()))
                                        return;

                                    // Missing fields fall back: versionName and url to null,
                                    // versionCode to 0, forceUpdate to an empty string, msg to
                                    // null.
                                    String versionName = data.optString("versionName", null);
                                    int versionCode = data.optInt("versionCode", 0);
                                    String url = data.optString("url", null);
                                    String forceUpdate = data.optString("forceUpdate");
                                    JSONArray msg = data.optJSONArray("msg");

                                    // 非通知类更新时重置上次更新时间
                                    if (!"n".equals(forceUpdate))
                                        DeviceHelper.getPreferences().edit().putLong("lastupdate_115", 0).apply();

                                    // A per-version ignore flag ends the check early. Example:
                                    // versionCode 120 reads "versioncode_update_ignore_120"; if
                                    // true, no dialog appears even though the reset above has
                                    // already run.
                                    if (DeviceHelper.getPreferences().getBoolean("versioncode_update_ignore_" + versionCode, false)) {
                                        return;
                                    }

                                    // A dialog is built only for a named version newer than the
                                    // installed one, e.g. server code 120 against installed 119;
                                    // equal or lower codes fall through silently.
                                    if (!TextUtils.isEmpty(versionName) && versionCode > DeviceHelper.getVersionCode(MyApp.getContext())) {
                                        VersionInfo info = new VersionInfo(versionCode, versionName, url, forceUpdate);
                                        List<String> features = new ArrayList<>();
                                        if (msg != null) {
                                            // Each element is read as a string and kept in the
                                            // server's order.
                                            for (int i = 0; i < msg.length(); i++) {
                                                String feature = msg.optString(i, null);
                                                features.add(feature);
                                            }
                                        }
                                        info.setFeatures(features);
                                        // Either value of forceUpdate leads to
                                        // UpdateDialogHelper.showIfNeeded, which receives the
                                        // value inside the VersionInfo and makes the final
                                        // decision on display.
                                        if (!"n".equals(forceUpdate)) {
                                            UpdateDialogHelper updateDialogHelper =
                                                    new UpdateDialogHelper(view.getActivity(), info);
                                            updateDialogHelper.showIfNeeded();
                                        } else {
                                            info.setForceUpdate("n");
                                            UpdateDialogHelper updateDialogHelper =
                                                    new UpdateDialogHelper(view.getActivity(), info);
                                            updateDialogHelper.showIfNeeded();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

}
