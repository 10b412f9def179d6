/*
 * Binds rows for inviting a relative or friend by mobile number. Each row has a number input, six
 * relationship check boxes with labels, a contact-picker icon, an invite button and a rules link.
 * Binding stores the row's views in fields and makes the adapter their click listener, so onClick
 * and setMobileText act on the views of the most recently bound row. The check boxes work as a
 * single choice whose label text becomes relation. The invite button checks the number and
 * relation before passing them to the presenter. The rules link opens a URL kept in shared
 * preferences, and the contact icon asks for contact permission before starting the system picker
 * from the host activity.
 */
package com.melvedor.mvp.ui.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvedor.R;
import com.melvedor.mvp.ui.activity.invitation.InviteKinsFolkFriendActivity;
import com.melvedor.mvp.ui.activity.invitation.fragments.MobileFragment;
import com.melvedor.mvp.ui.activity.invitation.presenter.MobileFragmentPresenter;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.PermissionHelper;

import java.util.List;
import java.util.regex.Pattern;

public class MobileAdapter extends BaseQuickAdapter implements View.OnClickListener {
    private final MobileFragmentPresenter presenter;

    //邀请手机号
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[345789]\\d{9}$");
    private EditText mobileInput;
    private LinearLayout teachLayout;
    private RelativeLayout inviteLayout;
    private ImageView contactIcon;


    //关系选项
    private CheckBox familyCheck, swornCheck, relativeCheck, classroomCheck, villagerCheck, workmateCheck;
    private TextView familyText, swornText, relativeText, classroomText, villagerText, workmateText;
    private String mobile;

    /**
     * Holds the label of the last chosen relationship. It is not cleared after an invite, so it
     * carries over to the next one.
     */
    private String relation;
    private Context context;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    public MobileAdapter(MobileFragmentPresenter presenter, @Nullable List<String> data, Context mContext) {
        super(R.layout.mobile_item, data);
        this.presenter = presenter;
        this.context = mContext;
    }

    /**
     * Every call overwrites the view fields with this holder's views and registers this adapter as
     * their listener again, replacing the views from any earlier bind.
     */
    protected void bindItem(BaseViewHolder holder, String item) {
        mobileInput = holder.getView(R.id.input_mobile);
        familyCheck = holder.getView(R.id.family_check);
        swornCheck = holder.getView(R.id.sworn_check);
        relativeCheck = holder.getView(R.id.relative_check);
        classroomCheck = holder.getView(R.id.classroom_check);
        villagerCheck = holder.getView(R.id.villager_check);
        workmateCheck = holder.getView(R.id.workmate_check);
        contactIcon = holder.getView(R.id.contact_icon);

        familyCheck.setOnClickListener(this);
        swornCheck.setOnClickListener(this);
        relativeCheck.setOnClickListener(this);
        classroomCheck.setOnClickListener(this);
        villagerCheck.setOnClickListener(this);
        workmateCheck.setOnClickListener(this);
        contactIcon.setOnClickListener(this);


        familyText = holder.getView(R.id.family_check_tv);
        swornText = holder.getView(R.id.sworn_tv);
        relativeText = holder.getView(R.id.relative_tv);
        classroomText = holder.getView(R.id.clssroom_tv);
        villagerText = holder.getView(R.id.villager_tv);
        workmateText = holder.getView(R.id.workmate_tv);

        inviteLayout = holder.getView(R.id.invite_relative_friend);
        inviteLayout.setOnClickListener(this);
        teachLayout = holder.getView(R.id.teach_lative);
        teachLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each check-box case clears all six boxes, checks the tapped one again and copies its
            // label. At most one relationship is then checked, and relation matches it.
            case R.id.family_check:
                uncheckAll();
                familyCheck.setChecked(true);
                relation = familyText.getText().toString();
                break;
            case R.id.sworn_check:
                uncheckAll();
                swornCheck.setChecked(true);
                relation = swornText.getText().toString();
                break;
            case R.id.relative_check:
                uncheckAll();
                relativeCheck.setChecked(true);
                relation = relativeText.getText().toString();
                break;
            case R.id.classroom_check:
                uncheckAll();
                classroomCheck.setChecked(true);
                relation = classroomText.getText().toString();
                break;
            case R.id.villager_check:
                uncheckAll();
                villagerCheck.setChecked(true);
                relation = villagerText.getText().toString();
                break;
            case R.id.workmate_check:
                uncheckAll();
                workmateCheck.setChecked(true);
                relation = workmateText.getText().toString();
                break;
            case R.id.invite_relative_friend:
                AnalyticsEvents.onEvent("invite_relative_friend");
                mobile = mobileInput.getText().toString();
                // The checks run in order: empty number, then pattern, then relation. The first
                // failure shows its toast and returns without calling the presenter.
                if (mobile.length() == 0) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (!PHONE_PATTERN.matcher(mobile).matches()) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                if (relation == null || relation.isEmpty()) {
                    ToastUtil.showToast("请选择您邀请的亲友与您的关系");
                    return;
                }
                presenter.sendInviteMsg(mobile, relation, mobile);
                break;
            case R.id.teach_lative:
                AnalyticsEvents.onEvent("kins_rule");
                SharedPreferences ruleShare = context.getSharedPreferences(MobileFragment.ruleShare, Context.MODE_PRIVATE);
                // An empty or absent "rule" entry leaves the tap with no effect.
                String ruleUrl = ruleShare.getString("rule", "");
                if (!ruleUrl.isEmpty()) {
                    CommonUtils.openWebPage(context, ruleUrl, true);
                }
                break;
            case R.id.contact_icon:
                pickContact();
                break;
        }
    }

    /**
     * A row must have been bound first; before that, mobileInput is null.
     */
    public void setMobileText(String mobile) {
        mobileInput.setText(mobile);
    }

    public void uncheckAll() {
        familyCheck.setChecked(false);
        swornCheck.setChecked(false);
        relativeCheck.setChecked(false);
        classroomCheck.setChecked(false);
        villagerCheck.setChecked(false);
        workmateCheck.setChecked(false);
    }

    @TargetApi(23)
    public void pickContact() {
        // On grant, the context is cast to InviteKinsFolkFriendActivity, so this adapter must be
        // built with that activity. The pick result, with request code 0, goes to that activity's
        // onActivityResult, and a denial does nothing.
        PermissionHelper.request(new PermissionHelper.GrantedCallback() {
            @Override
            public void onGranted() {
                ((InviteKinsFolkFriendActivity) context).startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI), 0);
            }
        }, new PermissionHelper.DeniedCallback() {
            @Override
            public void onDenied() {
            }
        }, Manifest.permission_group.CONTACTS);
    }
}
