/*
 * Runs a withdrawal screen. initData asks the presenter to load withdraw info and wires clicks,
 * and the contract callback initThisView fills in the balance, the saved name, the image URL and
 * the amount levels. A tap on an amount button goes through onClick to changeCheck, which stores
 * mTakenMoney and highlights that button; for the level buttons, levelTaken then replaces the
 * amount with the level's value. The submit button checks name and amount in isInputFull, which
 * also copies the typed name into mAccountName, and then opens a confirm dialog that sends both to
 * the presenter. The later callbacks withDrawResultDialog, showTypesDialog and
 * showQuickWithdrawDialog open dialogs that finish the screen, start another screen or send a
 * deduct request with the same two fields.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.WithdrawBean;
import com.melvedor.model.WithdrawEntity;
import com.melvedor.mvp.ui.activity.AuthActivity;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.WithdrawBindWechatDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.WithdrawQuickDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.WithdrawResultDialog;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view.WithdrawTakenDialog;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.contract.WithdrawContract;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.model.WithdrawResultModelImpl;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.presenter.WithdrawResultPresenterImpl;

import java.util.List;

/**
 * Serves both as the click listener for every view it wires and as the view the presenter reports
 * to.
 */
public class WithdrawResultActivity extends BaseMvpActivity<WithdrawResultPresenterImpl> implements View
        .OnClickListener, WithdrawContract.WithdrawResultView {
    /**
     * The generated binding assigns these view fields before use and sets them back to null on
     * unbind.
     */
    @BindView(R.id.back)
    View               mBack;
    @BindView(R.id.coin_num)
    AppCompatTextView  mCoin;
    /**
     * initThisView sets this container's visibility from getHide_one_wechat().
     */
    @BindView(R.id.small_taken_view)
    View               mSmallExchangeView;
    @BindView(R.id.one_taken)
    AppCompatTextView  mOneTaken;
    @BindView(R.id.ten_taken)
    AppCompatTextView  mTenTaken;
    @BindView(R.id.twenty_taken)
    AppCompatTextView  mTwentyTaken;
    @BindView(R.id.thirty_taken)
    AppCompatTextView  mThirtyTaken;
    @BindView(R.id.fifty_taken)
    AppCompatTextView  mFiftyTaken;
    @BindView(R.id.taken_btn)
    AppCompatTextView  mTakenBtn;
    @BindView(R.id.name_input)
    AppCompatEditText  mName;
    /**
     * countSize hides this container when the level list is empty and otherwise leaves it as laid
     * out.
     */
    @BindView(R.id.middle_taken_view)
    View               mMiddleExchangeView;
    /**
     * countSize hides this container for zero to three levels; only four or more levels leave it
     * as laid out.
     */
    @BindView(R.id.big_taken_view)
    View               mBigExchangeView;
    /**
     * Chosen amount, where 0 means nothing has been picked and isInputFull refuses it. changeCheck
     * sets it to the button's fixed value, levelTaken may then overwrite it, and it is read again
     * when the confirm or deduct dialog is confirmed.
     */
    private int mTakenMoney;
    /**
     * Name sent with the submit and deduct requests. It starts as the loaded drawname when that is
     * non-empty and is overwritten by the typed text each time isInputFull passes.
     */
    private String              mAccountName;
    /**
     * Each dialog field gets a new instance every time its dialog is shown, so it only holds the
     * latest one.
     */
    private WithdrawTakenDialog  mTakenDialog;
    /**
     * Passed to the bind dialog; it is null until initThisView runs.
     */
    private String              mImagUrl;
    /**
     * Level amounts as strings, in the same order as the ten, twenty, thirty and fifty buttons. It
     * is null until loaded, or when the bean carries none.
     */
    private List<String>        mLevels;
    private WithdrawResultDialog mResultDialog;
    private WithdrawBindWechatDialog mBindDialog;
    private WithdrawQuickDialog  mQuickDialog;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_withdraw_result_layout;
    }

    /**
     * Builds the model and the presenter only on the first call and returns the same presenter on
     * later calls.
     */
    @Override
    protected WithdrawResultPresenterImpl createPresenter() {
        if (mPresenter == null) {
            WithdrawResultModelImpl        withdrawModel        = new WithdrawResultModelImpl();
            mPresenter = new WithdrawResultPresenterImpl(withdrawModel, this);
        }
        return mPresenter;
    }

    /**
     * Listeners are attached at once, without waiting for the load, so the amount taps and submit
     * work even if initThisView never runs.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadWithdrawInfo();
        initLinstener();
    }

    /**
     * An empty drawname leaves both the input and mAccountName as they were.
     */
    @Override
    public void initThisView(WithdrawBean withdrawBean) {
        mCoin.setText(withdrawBean.getBanlance());
        if (!TextUtils.isEmpty(withdrawBean.getDrawname())){
            mName.setText(withdrawBean.getDrawname());
            mAccountName = withdrawBean.getDrawname();
        }
        mImagUrl = withdrawBean.getWechat_img();
        mLevels = withdrawBean.getWetchat_level();
        // Only the label uses getOne_wechat(); a tap on this button always stores 1, set by
        // changeCheck(1).
        mOneTaken.setText(withdrawBean.getOne_wechat()+"元(快速提现)");
        // A value of 0 shows the container and any other value hides it.
        mSmallExchangeView.setVisibility(withdrawBean.getHide_one_wechat() == 0 ? View.VISIBLE: View.GONE);
        // A null level list skips countSize, so all four level buttons keep their layout labels
        // and levelTaken keeps their fixed amounts.
        if (withdrawBean.getWetchat_level() != null){
            countSize(withdrawBean);
        }
    }

    /**
     * Shows one button per entry in the level list, filled in the order ten, twenty, thirty,
     * fifty. Buttons past the list size are hidden. The labels come from the list, and so does the
     * amount stored on a tap (levelTaken in onClick). Sizes above 4 match no case and change
     * nothing.
     */
    public void countSize(WithdrawBean bean){
        // Each case sets text only on the buttons it keeps and hides the rest. Nothing here ever
        // makes a view visible again, so a later call with a longer list would leave earlier
        // hidden buttons hidden.
        switch (bean.getWetchat_level().size()){
            case 0:
                mMiddleExchangeView.setVisibility(View.GONE);
                mBigExchangeView.setVisibility(View.GONE);
                break;
            case 1:
                mTenTaken.setText(bean.getWetchat_level().get(0)+"元");
                mTwentyTaken.setVisibility(View.GONE);
                mThirtyTaken.setVisibility(View.GONE);
                mFiftyTaken.setVisibility(View.GONE);
                mBigExchangeView.setVisibility(View.GONE);
                break;
            case 2:
                mTenTaken.setText(bean.getWetchat_level().get(0)+"元");
                mTwentyTaken.setText(bean.getWetchat_level().get(1)+"元");
                mThirtyTaken.setVisibility(View.GONE);
                mFiftyTaken.setVisibility(View.GONE);
                mBigExchangeView.setVisibility(View.GONE);
                break;
            case 3:
                mTenTaken.setText(bean.getWetchat_level().get(0)+"元");
                mTwentyTaken.setText(bean.getWetchat_level().get(1)+"元");
                mThirtyTaken.setText(bean.getWetchat_level().get(2)+"元");
                mFiftyTaken.setVisibility(View.GONE);
                mBigExchangeView.setVisibility(View.GONE);
                break;
            case 4:
                mTenTaken.setText(bean.getWetchat_level().get(0)+"元");
                mTwentyTaken.setText(bean.getWetchat_level().get(1)+"元");
                mThirtyTaken.setText(bean.getWetchat_level().get(2)+"元");
                mFiftyTaken.setText(bean.getWetchat_level().get(3)+"元");
                break;
        }
    }


    /**
     * Wires the back button, the five amount buttons and submit to onClick. The name input has no
     * listener and is read only on submit.
     */
    private void initLinstener() {
        mBack.setOnClickListener(this);
        mOneTaken.setOnClickListener(this);
        mTenTaken.setOnClickListener(this);
        mTwentyTaken.setOnClickListener(this);
        mThirtyTaken.setOnClickListener(this);
        mFiftyTaken.setOnClickListener(this);
        mTakenBtn.setOnClickListener(this);
    }


    /**
     * The launch, kill, message and loading callbacks have empty bodies, so calls to them change
     * nothing on this screen.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Returns this activity itself to whatever holds the view contract.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each amount button takes the level its label shows; before the levels arrive, its fixed
        // value.
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.one_taken:
                // There is no levelTaken call here, so this button always records 1.
                changeCheck(1);
                break;
            case R.id.ten_taken:
                // Order matters here: changeCheck first stores 10 and sets the highlight, and
                // levelTaken then overwrites the amount. With levels ["15","40"], a tap here
                // stores 15, while levelTaken(2) on the thirty button keeps 30 because index 2 is
                // past the list.
                changeCheck(10);
                levelTaken(0);
                break;
            case R.id.twenty_taken:
                changeCheck(20);
                levelTaken(1);
                break;
            case R.id.thirty_taken:
                changeCheck(30);
                levelTaken(2);
                break;
            case R.id.fifty_taken:
                changeCheck(50);
                levelTaken(3);
                break;
            case R.id.taken_btn:
                // The confirm dialog opens only when isInputFull passes; a failed check just shows
                // a toast.
                if (isInputFull()){
                    withDrawWarringDialog();
                }
                break;

        }
    }

    /**
     * The amount of the level button at this index is the level it shows.
     */
    private void levelTaken(int index) {
        // A null list or an index past its end keeps the amount that changeCheck set.
        // Integer.parseInt throws NumberFormatException for a level that is not a plain integer,
        // e.g. "0.5".
        if (mLevels != null && index < mLevels.size()) {
            mTakenMoney = Integer.parseInt(mLevels.get(index));
        }
    }

    /**
     * Builds a new bind dialog on every submit tap. The listener reads mAccountName and
     * mTakenMoney when onSure runs, not when the dialog is built, so the values it sends are those
     * held at confirm time.
     */
    public void withDrawWarringDialog() {
        mBindDialog = new WithdrawBindWechatDialog(this,mImagUrl);
        mBindDialog.setCallBack(new WithdrawBindWechatDialog.SureListener() {
                    @Override
                    public void onSure() {
                        mPresenter.submitWithdraw(mAccountName,mTakenMoney);
                    }
                }).show();

    }

    /**
     * Amount and name are passed to the dialog when it is built. The chain registers a
     * ContinueGetListener, which starts MainActivity with the extra to_main_tager set to 0 and
     * then finishes this screen, and a ContinueWithdrawListener, which only finishes it.
     */
    @Override
    public void withDrawResultDialog() {
        mResultDialog = new WithdrawResultDialog(this,mTakenMoney,mAccountName);
        mResultDialog.setCallBack(new WithdrawResultDialog.ContinueGetListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WithdrawResultActivity.this,MainActivity.class);
                        intent.putExtra("to_main_tager",0);
                        startActivity(intent);
                        WithdrawResultActivity.this.finish();
                    }
                })
                .setCallBack(new WithdrawResultDialog.ContinueWithdrawListener() {
                    @Override
                    public void onConfirm() {
                        WithdrawResultActivity.this.finish();
                    }
                }).show();

    }

    /**
     * types is final so the listener can read it later. Any code other than the three checked
     * makes confirm do nothing, and the deduct request uses mAccountName and mTakenMoney as they
     * stand at confirm time.
     */
    @Override
    public void showTypesDialog(final int types,WithdrawEntity withdrawEntity) {
        mTakenDialog = new WithdrawTakenDialog(this,withdrawEntity);
        mTakenDialog.setCallBack(new WithdrawTakenDialog.ClickRightListener() {
                    @Override
                    public void onConfirm() {
                        // 20614 withdraws through the deduct call, 20613 and 20615 open the auth screen
                        if (types == 20614){
                            mPresenter.withdrawDeduct(mAccountName,mTakenMoney);
                        }else if (types == 20613 || types == 20615){
                            Intent intent = new Intent(WithdrawResultActivity.this, AuthActivity.class);
                            startActivity(intent);
                        }
                    }
                }).show();
    }

    /**
     * Continue only finishes this screen.
     */
    @Override
    public void showQuickWithdrawDialog() {
        mQuickDialog = new WithdrawQuickDialog(this);
        mQuickDialog.setCallBack(new WithdrawQuickDialog.ContinueWithdrawListener() {
                    @Override
                    public void onContinue() {
                        WithdrawResultActivity.this.finish();
                    }
                }).show();
    }

    /**
     * The name is checked before the amount, so an empty name with mTakenMoney 0 returns false
     * from the second branch and shows only the name toast. A name made only of spaces counts as
     * filled, because TextUtils.isEmpty checks length only. mAccountName changes only when the
     * check passes.
     */
    public boolean isInputFull(){
        if (!TextUtils.isEmpty(mName.getText().toString()) && mTakenMoney !=0) {
            mAccountName = mName.getText().toString();
            return true;
        } else if (TextUtils.isEmpty(mName.getText().toString()) ) {
            ToastUtil.showToast("姓名不能为空");
            return false;
        } else if (mTakenMoney == 0 ){
            ToastUtil.showToast("提现金额不能为空");
            return false;
        }

        return false;
    }
    /**
     * Sets mTakenMoney to check, gives the matching button white text on selector_withdraw_8, and
     * gives every other amount button color_ffad4c text on selector_withdraw_outter_8. Only 1, 10,
     * 20, 30 and 50 match a case; any other value changes neither the amount nor the styling.
     */
    public void changeCheck(int check){
        switch (check){
            case 1:
                mTakenMoney = 1;
                mOneTaken.setTextColor(getResources().getColor(R.color.white));
                mOneTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_8));

                mTenTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTenTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mTwentyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTwentyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mThirtyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mThirtyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mFiftyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mFiftyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                break;
            case 10:
                mTakenMoney = 10;
                mOneTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mOneTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));

                mTenTaken.setTextColor(getResources().getColor(R.color.white));
                mTenTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_8));
                mTwentyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTwentyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mThirtyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mThirtyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mFiftyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mFiftyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));

                break;
            case 20:
                mTakenMoney = 20;
                mOneTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mOneTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));

                mTenTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTenTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mTwentyTaken.setTextColor(getResources().getColor(R.color.white));
                mTwentyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_8));
                mThirtyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mThirtyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mFiftyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mFiftyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                break;
            case 30:
                mTakenMoney = 30;
                mOneTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mOneTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));

                mTenTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTenTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mTwentyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTwentyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mThirtyTaken.setTextColor(getResources().getColor(R.color.white));
                mThirtyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_8));
                mFiftyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mFiftyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                break;
            case 50:
                mTakenMoney = 50;
                mOneTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mOneTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));

                mTenTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTenTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mTwentyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mTwentyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mThirtyTaken.setTextColor(getResources().getColor(R.color.color_ffad4c));
                mThirtyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_outter_8));
                mFiftyTaken.setTextColor(getResources().getColor(R.color.white));
                mFiftyTaken.setBackground(getResources().getDrawable(R.drawable.selector_withdraw_8));
                break;
        }
    }
}
