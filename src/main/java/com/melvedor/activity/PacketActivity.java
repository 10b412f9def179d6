/*
 * Hosts a single card fragment whose layout shows a reward amount, an agreement link, an agree
 * toggle and an image that acts as the open button. The activity adds the fragment only on a fresh
 * start and swallows the back key. The fragment stores the toggle state under the
 * "user_profile_agreement" preference. Tapping the image reads that preference back: when it is
 * false the process is ended, and otherwise the "adauth2/newerpack" request is sent and the
 * activity closes. The agreement link opens a ProfileDialog, and at most one of these is held at a
 * time.
 */
package com.melvedor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvedor.R;
import com.melvedor.net.ApiClient;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.ApiClient2;
import com.melvedor.dialog.ProfileDialog;
import com.melvedor.util.UserSession;
import com.melvedor.util.ActivityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PacketActivity extends FragmentActivity
        implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_packet);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            CardFrontFragment cardFrontFragment = new CardFrontFragment();

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_packet, cardFrontFragment)
                    .commit();
        }

        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so super never sees it and the activity
        // cannot be left that way; all other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackStackChanged() {
        // Rebuilds the options menu each time the back stack changes, because onCreate registered
        // the activity as the listener.
        invalidateOptionsMenu();
    }

    public static class CardFrontFragment extends Fragment {

        @BindView(R.id.task_money)
        TextView taskMoney;
        @BindView(R.id.Agreement)
        TextView agreement;
        @BindView(R.id.agree_btn)
        TextView agreeBtn;
        @BindView(R.id.packet)
        ImageView mUpdate;
        /**
         * Created in onViewCreated and released in onDestroy; onDestroy relies on onViewCreated
         * having run.
         */
        private Unbinder unbinder;
        /**
         * Holds the ProfileDialog currently shown, or null, so it can be dismissed before a new
         * one opens and when the fragment is destroyed.
         */
        private Dialog dialog = null;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_card_front, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            unbinder = ButterKnife.bind(this, view);

            initView();
        }

        private void initView() {
            // Each time the view is created, the toggle starts selected, the image is enabled, and
            // the preference is overwritten with true, whatever was stored before.
            agreeBtn.setSelected(true);
            if (agreeBtn.isSelected()) {
                mUpdate.setEnabled(true);
            } else {
                mUpdate.setEnabled(false);
            }
            DeviceHelper.getPreferences().edit().putBoolean("user_profile_agreement", agreeBtn.isSelected()).apply();
        }

        /**
         * Uses a bound view, so it works only between onViewCreated and unbind.
         */
        public void setMoney(String money) {
            taskMoney.setText(money);
        }

        @OnClick({R.id.packet, R.id.Agreement, R.id.agree_btn})
        void click(View view) {
            switch (view.getId()) {
                case R.id.packet:
                    openPacket();
                    break;
                case R.id.Agreement:
                    showUserProfile();
                    break;
                case R.id.agree_btn:
                    // Flips the toggle and keeps the image enabled exactly when the toggle is
                    // selected; in this branch view is the toggle itself, so the stored value
                    // matches it.
                    agreeBtn.setSelected(!agreeBtn.isSelected());
                    if (agreeBtn.isSelected()) {
                        mUpdate.setEnabled(true);
                    } else {
                        mUpdate.setEnabled(false);
                    }
                    DeviceHelper.getPreferences().edit().putBoolean("user_profile_agreement", view.isSelected()).apply();
                    break;
            }
        }

        private void openPacket() {
            // Defaults to false when the preference was never written.
            boolean isAgree = DeviceHelper.getPreferences().getBoolean("user_profile_agreement", false);
            if (!isAgree) {
                //退出app 进程
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // The request is sent with no parameters, and the activity is finished right after
                // without waiting for the callback.
                ApiClient.request("adauth2/newerpack", null, new JsonCallback2() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        super.onSuccess(object);
                    }

                    @Override
                    public void onSuccess(JSONArray object) {
                        super.onSuccess(object);

                        if (UserSession.isLoggedIn()) {
                            // The key is built from the user id, for example "master_" followed by
                            // that uid; the marker value is written only when nothing is stored
                            // yet, so an existing value is kept.
                            String key = "master_" + ApiClient2.userInfo.uid;
                            if (TextUtils.isEmpty(DeviceHelper.getPreferences().getString(key, null))) {
                                DeviceHelper.getPreferences().edit().putString(key, "ThereIsNoMaster").apply();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

                Activity activity = getActivity();
                // Calls finish only while ActivityUtil still reports the activity as alive.
                if (!ActivityUtil.isActivityDead(activity)) {
                    activity.finish();// 关闭当前窗口
                }
            }
        }

        private void showUserProfile() {
            // Dismisses any previous dialog first, so repeated taps never leave two open.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new ProfileDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unbinding nulls the view fields, so nothing may touch the views afterwards; a second
            // unbind would throw.
            unbinder.unbind();
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
