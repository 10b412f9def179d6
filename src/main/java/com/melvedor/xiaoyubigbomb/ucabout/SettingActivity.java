/*
 * Hosts the settings screen: back, version check, about page, FAQ page and logout. On start it
 * asks the presenter to check for an update. The presenter reports back through showVersionText
 * and setVersion, and setVersion is what switches the version row from the plain info dialog to
 * the update dialog. The about and FAQ rows open web pages whose addresses are read from SpStore.
 * Logout ends the session, sets a result code and closes the screen.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.melvedor.R;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.update.UpdateDialogHelper;
import com.melvedor.update.VersionInfo;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract;
import com.melvedor.xiaoyubigbomb.ucabout.model.SettingModelIpml;
import com.melvedor.xiaoyubigbomb.ucabout.presenter.SettingPresenterImpl;

public class SettingActivity extends BaseMvpActivity<SettingPresenterImpl> implements View.OnClickListener, SettingContract.SettingView {

    @BindView(R.id.setting_back)
    View mBack;

    @BindView(R.id.version_code_show)
    AppCompatTextView mUpdateInfo;

    @BindView(R.id.version_update)
    View mVersionClick;

    @BindView(R.id.about_xiaoyu)
    View mAboutFish;

    @BindView(R.id.common_question)
    View mCommonQustion;

    @BindView(R.id.quite_login)
    AppCompatTextView mQuiteOut;

    /**
     * False until setVersion runs; while false, mVersion stays unset and a tap on the version row
     * shows the info dialog instead of reading it.
     */
    private boolean mCanUpdate;
    private VersionInfo mVersion;

    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    protected SettingPresenterImpl createPresenter() {
        // Built once and reused; the presenter is given this view so it can reach the SettingView
        // callbacks such as showVersionText and setVersion.
        if (mPresenter == null)
            mPresenter = new SettingPresenterImpl(new SettingModelIpml(), this);
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The outcome reaches this screen through setVersion; until that runs, mCanUpdate stays
        // false and the version row only shows the info dialog.
        mPresenter.checkUpdate();
        // The logout row is only made visible here, for a logged-in user; otherwise it keeps
        // whatever visibility the layout gives it.
        if(UserSession.isLoggedIn()){
            mQuiteOut.setVisibility(View.VISIBLE);
        }
        initListener();
        // A long press on the about row toasts the app's version name, separate from its normal
        // click, which opens the about page.
        findViewById(R.id.about_xiaoyu).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showToast("版本号 " + AppUtils.getAppVersionName());
                return true;
            }
        });
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mVersionClick.setOnClickListener(this);
        mAboutFish.setOnClickListener(this);
        mCommonQustion.setOnClickListener(this);
        mQuiteOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                this.finish();
                break;
            case R.id.version_update:
                // mVersion is only read under this flag, which setVersion raises in the same step
                // that stores it. When the force flag is anything other than "n" the dialog gets
                // the version unchanged; when it is "n" it is set to "n" again and the dialog is
                // shown the same way.
                if (mCanUpdate) {
                    if (!"n".equals(mVersion.getForceUpdate())) {
                        new UpdateDialogHelper(this, mVersion).showIfNeeded();
                    } else {
                        mVersion.setForceUpdate("n");
                        new UpdateDialogHelper(this, mVersion).showIfNeeded();
                    }

                } else {
                    showDialog();
                }
                break;
            case R.id.about_xiaoyu:
                // The page address comes from SpStore under the key about_little_fish; the extra
                // trailing true is the only difference from the FAQ call's WebPageParams
                // arguments.
                CommonUtils.openWebPage(this, new WebPageParams(SpStore.getInstance(this).getString("about_little_fish"), true, false, false, false, true));
                break;
            case R.id.common_question:
                // Logs the FAQ tap before opening the page stored under commen_question.
                AnalyticsEvents.onEvent("v2_indexi_faq");
                CommonUtils.openWebPage(this, new WebPageParams(SpStore.getInstance(getActivity()).getString("commen_question"), true, false, false, false));
                break;
            case R.id.quite_login:
                // The session is cleared before finishing, and the 111 result code lets the
                // launching screen tell a logout apart from a plain back press.
                UserSession.logoutAndUnbindPush();
                setResult(111);
                this.finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 显示当前应用的版本
     */
    @Override
    public void showVersionText(String version) {
        mUpdateInfo.setText(version);
    }

    @Override
    public void setVersion(VersionInfo version) {
        // Stores the info the presenter reports and enables the update path of the version row.
        // Storing it before raising the flag means onClick never sees the flag set without a
        // version.
        mVersion = version;
        mCanUpdate = true;
    }

    private void showDialog() {
        // Inflated with no parent, so the dialog's own content view becomes the layout's
        // container; the I-know button does nothing but dismiss it.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_update_info, null);
        TextView knowBtn = (TextView) v.findViewById(R.id.i_know_btn);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
