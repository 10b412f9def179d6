/*
 * Login screen that checks the phone number and verification code, requests an SMS or voice code,
 * and signs the user in through a chain of calls. A click goes to sendCode or login2, and the
 * login response goes to handleToken. handleToken saves the tokens and starts refreshSession,
 * which loads the user, registers its uid with several SDKs and leaves the screen according to
 * mAction. The flags mSendingCode and mLoggingIn stop duplicate requests, while mCountdown and
 * mCountdownHandler drive the 60-second wait before another SMS code can be requested. init must
 * run after the views are bound, since it attaches every listener and captures mActivity for the
 * later callbacks.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Response;

import butterknife.BindView;

import cn.tongdun.android.shell.FMAgent;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.bugly.Bugly;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.message.PushAgent;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.NewUserBean;
import com.melvedor.model.RefreshBean;
import com.melvedor.model.ShuMengEntity;
import com.melvedor.model.TokenBean;
import com.melvedor.mvp.contract.LoginContract;
import com.melvedor.mvp.model.LoginModel;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.presenter.LoginPresenter;
import com.melvedor.mvp.ui.widget.ConfirmCallback;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.DeviceIdHelper;
import com.melvedor.util.DialogUtil;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.LogUtil;
import com.melvedor.util.NetworkUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.zy.phone.SDKInit;

import java.util.regex.Pattern;

/**
 * Description: 登录页面
 */
public class LoginFragment extends BaseMvpFragment
        implements TextWatcher, View.OnClickListener, LoginContract.LoginViewContract {

    public static final String CLASS_NAME = LoginFragment.class.getCanonicalName();
    /**
     * Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more. A second
     * digit of 2 fails, and so does a 10-digit string.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3456789]\\d{9}$");
    @BindView(R.id.user_phone)
    AppCompatEditText mPhone;
    @BindView(R.id.user_password)
    AppCompatEditText mPassword;
    @BindView(R.id.check_code)
    AppCompatTextView mGetCheck;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.toast)
    AppCompatTextView mToast;

    /**
     * Exit route after a successful refresh, read from the "action_code" argument: 0 opens
     * MainActivity, 1 opens it with extra "to_main_tager" = 4, 6001 runs SingleCall and closes,
     * and any other value just closes the activity.
     */
    private int mAction = 0;
    /**
     * Seconds elapsed in the SMS countdown, from 0 up to 60; the label shows 60 minus this value.
     */
    private int mCountdown = 0;
    /**
     * Blocks overlapping code requests. It is set only after the phone passes validation, and
     * cleared on a network error, on success and in onFinish.
     */
    private boolean mSendingCode = false;
    /**
     * Set before the login request. It is cleared by the no-argument onFailure, when the login
     * returns no usable tokens, or when the session refresh finishes.
     */
    private boolean mLoggingIn = false;
    private SpStore mPrefs;
    /**
     * Captured in init, so the asynchronous callbacks below can still reach the activity after the
     * request returns.
     */
    private Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = SpStore.getInstance(mvpActivity);

        Bundle bundle = getArguments();
        // Without arguments or without the key, mAction stays 0 and the user goes to MainActivity
        // after login.
        if (bundle != null && bundle.containsKey("action_code")) {
            mAction = bundle.getInt("action_code", 0);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createLoginPresenter so the presenter is built in a single place.
        return createLoginPresenter();
    }

    protected LoginPresenter createLoginPresenter() {

        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    public void onClick(View v) {
        // check_code sends an SMS code (type 1), the toast view sends a voice code (type 0), and
        // login starts login2.
        switch (v.getId()) {
            case R.id.check_code:
                //获取验证码
                sendCode(1);
                break;
            case R.id.login:
                //登录
                login2();
                break;
            case R.id.toast:
                //语音验证码
                sendCode(0);
                break;

            default:
                break;
        }
    }

    /**
     * 获取短信、语音验证码
     *
     * @param type 1:短信；0：语音
     */
    private void sendCode(final int type) {
        if (mSendingCode) {
            ToastUtil.showToast("正在请求验证码,请稍等...");

            return;
        }

        String phone = mPhone.getText().toString();

        if (phone.length() == 0) {
            ToastUtil.showBottomToast("请输入手机号");
            return;
        }

        if (!PHONE_PATTERN.matcher(phone).matches()) {
            ToastUtil.showBottomToast("请输入正确的手机号");

            return;
        }

        // Set before the network check, so that branch must clear it again, as it does below.
        mSendingCode = true;

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showBottomToast("网络错误,请稍后重试");
            mSendingCode = false;

            return;
        }

        RetrofitUtils.getInstance().retrofitServer().getCode(phone, type)
                .compose(TransformerManager.observableSchedulers(this, FragmentEvent.STOP))
                .subscribe(new BaseObserver<Object>("getCode") {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        // For SMS, the countdown restarts at 0 and the button is disabled and
                        // shows 60s. The first handler tick comes 1000 ms later. A voice code only
                        // shows a toast.
                        if (type == 1) {
                            mCountdown = 0;
                            mGetCheck.setEnabled(false);
                            mGetCheck.setText(getCountdownText());
                            mCountdownHandler.sendEmptyMessageDelayed(0, 1000);

                            AnalyticsEvents.onEvent("v2_login_getcaptcha");
                        } else if (type == 0) {
                            ToastUtil.showToast("验证码已发送");

                            AnalyticsEvents.onEvent("v2_login_getvoice");
                        }

                        mSendingCode = false;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                        // Cleared here as well as in onSuccess, so a failed request can be retried
                        // too.
                        mSendingCode = false;
                        hideLoading();
                    }
                });
    }

    /**
     * Returns true when a request is started or one is already running, and false when validation
     * fails. The Enter-key handler hides the keyboard only on true.
     */
    private boolean login2() {
        if (mLoggingIn) {
            ToastUtil.showBottomToast("登录中...");

            return true;
        }

        final String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();

        if (phone.length() == 0) {
            ToastUtil.showBottomToast("请输入手机号");
            return false;
        }

        if (!PHONE_PATTERN.matcher(phone).matches()) {
            ToastUtil.showBottomToast("请输入正确的手机号");

            return false;
        }

        if (password.length() == 0) {
            ToastUtil.showBottomToast("请输入验证码");
            return false;
        }

        // A code of three characters or fewer is refused here, even though the login button is
        // already enabled by any non-empty code.
        if (password.length() < 4) {
            ToastUtil.showBottomToast("请输入正确的验证码");
            return false;
        }

        // Set only after every check passes, so a validation failure never leaves the screen
        // locked in the logging-in state.
        mLoggingIn = true;

        String fmAgent = null;

        // If the FMAgent call throws, the error is only printed and login goes on with fmAgent as
        // null.
        try {
            fmAgent = FMAgent.onEvent(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.debug("black_box:" + fmAgent);

        AnalyticsEvents.onEvent("v2_login_login");
        // Sends the phone, the code, the FMAgent result and the stored "bxm_id" value.
        RetrofitUtils.getInstance().retrofitServer().login(phone, password, fmAgent, mPrefs.getString("bxm_id"))
                .compose(TransformerManager.observableSchedulers(this, FragmentEvent.STOP))
                .subscribe(new BaseObserver<TokenBean>("login") {
                    @Override
                    protected void onSuccess(TokenBean tokenBean) {
                        handleToken(tokenBean);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        showLoading();
                    }

                    protected void handleToken(TokenBean tokenBean) {
                        // The session is kept only when the cookie exists and both tokens pass the
                        // StringUtils.isEmpty check. Otherwise it is cleared and no refresh runs. The login flags
                        // below are written in both cases.
                        if (tokenBean.getCookie() == null ||
                                StringUtils.isEmpty(tokenBean.getCookie().getAndroid_token()) ||
                                StringUtils.isEmpty(tokenBean.getCookie().getV4_token_tag())) {
                            UserSession.logout();
                            mLoggingIn = false;
                        } else {
                            UserSession.saveTokens(tokenBean);//保存token
                            UserSession.syncCookies();
                            // The login chain goes on here. mLoggingIn stays true until the
                            // refresh call reaches onFinish.
                            refreshSession(phone);
                        }
                        TalkingDataAppCpa.onLogin(phone);
                        mPrefs.putBoolean2("is_login_in", true);
                        mPrefs.putBoolean2("is_refresh_newslist", true);

                        //登录成功查询数盟
                        fetchShumengEntity();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();

                        mLoggingIn = false;
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Any coded failure logs out. Code 30 also shows a danger dialog:
                        // confirming logs out, unbinds push and closes the activity, and
                        // cancelling does nothing.
                        super.onFailure(code, msg);
                        UserSession.logout();
                        if (code == 30) {
                            DialogUtil.showDangerDialog(mActivity, new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    UserSession.logoutAndUnbindPush();
                                    mActivity.finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                        hideLoading();
                    }
                });

        return true;
    }

    private void fetchShumengEntity() {
        // The lookup is skipped completely when the application's key is empty.
        String sumengKey = ((MyApp) getContext().getApplicationContext()).SHUMENG_KEY;
        if (TextUtils.isEmpty(sumengKey)) {
            return;
        }

        OkGo.get("https://ddi.shuzilm.cn/q")
                .params("protocol", 2)
                .params("pkg", "com.melvedor")
                .params("did", sumengKey)
                .params("ver", "3.5.2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson maps the raw response body into ShuMengEntity, whose fields are
                        // passed on to uploadShumeng.
                        ShuMengEntity shuMengEntity = new Gson().fromJson(s, ShuMengEntity.class);
                        uploadShumeng(shuMengEntity);
                    }
                });
    }

    private void uploadShumeng(ShuMengEntity shuMengEntity) {
        // Sends the device id with the type and counter fields from the lookup. The response is
        // ignored, as onSuccess is empty.
        String device_id = DeviceIdHelper.getDeviceId();
        RetrofitUtils.getInstance().retrofitServer().subShumeng(device_id, shuMengEntity.device_type, shuMengEntity.normal_times, shuMengEntity.duplicate_times,
                shuMengEntity.update_times, shuMengEntity.recall_times)
                .compose(NewTransformerManager.observableSchedulers(this, FragmentEvent.STOP))
                .subscribe(new BaseObserver<Object>("upShumeng") {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onSuccess(Object data) {

                    }

                });
    }

    /**
     * Second step of login: it loads the account after the tokens are saved. Its outcome decides
     * whether the screen is left or an error toast is shown.
     */
    private void refreshSession(final String phone) {
        RetrofitUtils.getInstance().retrofitServer().refresh()
                .compose(TransformerManager.observableSchedulers(this, FragmentEvent.STOP))
                .subscribe(new BaseObserver<RefreshBean>("refresh") {

                    @Override
                    protected void onSuccess(RefreshBean refresh) {
                        handleRefresh(refresh);
                    }

                    protected void handleRefresh(RefreshBean refresh) {
                        // A null body logs out and leaves the user on this screen.
                        if (refresh == null) {
                            UserSession.logout();
                        } else {
                            // The phone is saved first so that init can fill it in again next
                            // time. Info is saved only when present.
                            UserSession.saveUserPhone(phone);

                            if (refresh.getInfo() != null) {
                                UserSession.saveUser(refresh.getInfo());
                            }

                            // Stops after the session data is stored, so the login stays saved
                            // even if the activity is gone.
                            if (ActivityUtil.isActivityDead(mActivity)) {
                                return;
                            }

                            // The user is read back from UserSession, not taken from
                            // refresh.getInfo(). When info was null, whatever user was saved
                            // earlier is used, and if none exists an error toast is shown.
                            NewUserBean newUserBean = UserSession.getUser();

                            if (newUserBean != null) {
                                // The uid is registered with crash reporting, the ad SDK and the
                                // push alias before navigating.
                                Bugly.setUserId(MyApp.getContext(), newUserBean.getUid());
                                SDKInit.initAd(MyApp.getContext(), "YOUR_APP_ID", newUserBean.getUid());
                                PushAgent.getInstance(MyApp.getContext())
                                        .setAlias(newUserBean.getUid(), "xiaoyu", (isSuccess, message) -> logAliasToken(isSuccess, message));

                                if (mAction == 0) {
                                    Intent intent = new Intent(mvpActivity, MainActivity.class);
                                    startActivity(intent);
                                    mvpActivity.finish();
                                } else if (mAction == 6001) {
                                    com.toptechs.libaction.action.SingleCall.getInstance().doCall();
                                    mActivity.finish();
                                } else if (mAction == 1) {
                                    Intent intent = new Intent(mvpActivity, MainActivity.class);
                                    intent.putExtra("to_main_tager", 4);
                                    startActivity(intent);
                                    mvpActivity.finish();
                                } else {
                                    mActivity.finish();
                                }
                            } else {
                                ToastUtil.showBottomToast("登录失败，请重新登录");
                            }
                        }
                    }

                    // Logs only when the alias call succeeded and returned a non-empty message.
                    private void logAliasToken(boolean isSuccess, String message) {
                        if (isSuccess && !StringUtils.isEmpty(message)) {
                            LogUtil.info("alias token:" + message);
                        }
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();

                        // A failed refresh discards the tokens saved in handleToken.
                        UserSession.logout();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                        // This is where a successful login finally releases mLoggingIn, whether
                        // the refresh succeeded or failed.
                        mLoggingIn = false;
                    }
                });
    }

    /**
     * One message is one second of countdown. Each tick sends the next message itself until 60
     * ticks have passed. The handler uses the looper of the thread that creates the fragment.
     */
    private Handler mCountdownHandler = new Handler(Looper.myLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached, it returns without sending another message, so the
            // countdown stops.
            if (getActivity() == null) {
                return true;
            }

            // Trace: the first tick sets the count to 1 and shows 59s. Tick 60 shows 0s, then the
            // label is restored, the button enabled and the voice view made clickable again.
            mCountdown++;
            mGetCheck.setText(getCountdownText());

            if (mCountdown < 60) {
                // While counting, the voice-code view is shown but not clickable.
                mToast.setVisibility(View.VISIBLE);
                mToast.setClickable(false);
                mCountdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                mToast.setClickable(true);
                mGetCheck.setText("获取验证码");
                mGetCheck.setEnabled(true);
            }

            return true;
        }
    });

    private String getCountdownText() {
        // For example, mCountdown 0 gives 60s and 59 gives 1s.
        return "倒计时" + (60 - mCountdown) + "s";
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();

        // Only checks that neither field is empty; login2 does the format and length checks.
        mLogin.setEnabled(phone.length() > 0 && password.length() > 0);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        mGetCheck.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mToast.setOnClickListener(this);
        // Strips spaces as the user types or pastes, so PHONE_PATTERN never sees them.
        mPhone.setFilters(new InputFilter[]{new NoSpaceFilter()});
        mPhone.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        // Enter on key-down is always consumed. With an empty code it shows a "too short" toast
        // and does not call login2.
        mPassword.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mPassword.getText().length() > 0) {
                    if (login2()) {
                        CommonUtils.hideKeyboard(getActivity(), mPassword);
                    }
                } else {
                    ToastUtil.showBottomToast("输入过短");
                }

                return true;
            }

            return false;
        });
        //回填已保存的手机号，密码框自动聚焦
        String phone = UserSession.getUserPhone();
        // A saved phone is filled in and focus moves to the code field.
        if (!TextUtils.isEmpty(phone)) {
            mPhone.setText(phone);
            mPassword.requestFocus();
        }
        mActivity = getActivity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Ignored once the fragment is detached, since startActivity needs a host.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    private static class NoSpaceFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source or a lone space becomes "", so nothing is inserted. Other input
            // keeps every character except spaces: a pasted "138 0000 0000" becomes "13800000000".
            if (TextUtils.isEmpty(source) || " ".equals(source.toString())) {
                return "";
            }

            return source.toString().replace(" ", "");
        }
    }
}
