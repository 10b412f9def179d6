/*
 * Checks the server for a newer app version on the settings screen and keeps a review flag in
 * shared preferences. checkUpdate asks the model for the update data, composes the stream through
 * TransformerManager with the view as lifecycle provider, and handles the result in onSuccess. An
 * empty list sets the review flag. Any other payload is re-serialized with Gson, read as JSON for
 * version fields, and turned into text and a VersionInfo for the view. The view must be both a
 * SettingActivity and a LifecycleProvider, because the code casts it to each.
 */
package com.melvedor.xiaoyubigbomb.ucabout.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.MyApp;
import com.melvedor.api.DeviceHelper;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.update.VersionInfo;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.GsonUtil;
import com.melvedor.xiaoyubigbomb.ucabout.SettingActivity;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract.SettingModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract.SettingPresenter;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract.SettingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenterImpl extends BasePresenter<SettingModel, SettingView> implements SettingPresenter {

    public SettingPresenterImpl(SettingModel model, SettingView view) {
        super(model, view);
    }

    @Override
    public void checkUpdate() {
        // No request is made when ActivityUtil reports the activity dead, so no result ever
        // arrives for a screen that cannot show it.
        if (ActivityUtil.isActivityDead((SettingActivity) view)) {
            return;
        }
        // The view is passed as the lifecycle provider with STOP as the event given to
        // TransformerManager.
        model.checkUpdate().compose(TransformerManager.<Object>observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<Object>("checkUpdateP_setting") {
                    @Override
                    protected void onSuccess(Object o) {
                        // Only an empty List counts as review state. A non-empty list serializes
                        // to a JSON array, which JSONObject rejects with a JSONException, so that
                        // case is only logged.
                        if (o instanceof List && ((List) o).size() == 0) {
                            //如果接口返回的数据为空就默认设置为审核状态
                            DeviceHelper.getPreferences().edit().putBoolean("reviewing_119", true).apply();
                        } else {
                            try {
                                // The Gson round trip turns whatever object the model emitted into
                                // JSON text, so fields can be read with org.json's opt methods.
                                JSONObject json = new JSONObject(GsonUtil.getInstance().toJson(o));
                                // The review flag is cleared before any field is checked, so every
                                // object payload clears it, even when a later step returns early.
                                DeviceHelper.getPreferences().edit().putBoolean("reviewing_119", false).apply();
                                String versionName = json.optString("versionName", null);
                                int versionCode = json.optInt("versionCode", 0);
                                String url = json.optString("url", null);
                                // optString without a fallback gives an empty string when the key
                                // is absent. So a missing forceUpdate also differs from "n" and
                                // resets lastupdate_115 to 0.
                                String forceUpdate = json.optString("forceUpdate");
                                JSONArray jsa = json.optJSONArray("msg");
                                if (!"n".equals(forceUpdate)) {
                                    DeviceHelper.getPreferences().edit().putLong("lastupdate_115", 0L).apply();
                                }

                                //如果用户忽略了此版本，直接退出
                                if (DeviceHelper.getPreferences().getBoolean("versioncode_update_ignore_" + versionCode, false)) {
                                    return;
                                }
                                // The installed code must be strictly lower. With installed 119, a
                                // server code of 120 offers the update, while 119 shows the
                                // latest-version text. A missing versionCode defaults to 0 and
                                // never wins.
                                if (!TextUtils.isEmpty(versionName) && versionCode > DeviceHelper.getVersionCode(MyApp.getContext())) {
                                    VersionInfo info = new VersionInfo(versionCode, versionName, url, forceUpdate);
                                    List<String> features = new ArrayList<>();
                                    // The null check in the loop condition means a missing msg
                                    // array gives an empty feature list instead of an exception.
                                    for (int i = 0; jsa != null && i < jsa.length(); i++) {
                                        features.add(jsa.optString(i, null));
                                    }
                                    info.setFeatures(features);
                                    view.showVersionText("新版本" + info.getVersionName());
                                    view.setVersion(info);
                                } else {
                                    view.showVersionText("当前为最新版本");
                                }
                            } catch (JSONException e) {
                                // A parse failure is only logged, and the view's version text is
                                // left unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
