/*
 * Connects UserInfoActivity's ten annotated view fields to views under the given root, and
 * releases them again. The constructor looks up every id through Butter Knife's required lookups,
 * which fail on a missing view. All but mBack are also checked against their declared type; mBack
 * stays a plain View. unbind then nulls the same ten fields and may run only once per binding,
 * after which every field is null.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity boundActivity;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.boundActivity = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.personnal_header, "field 'mHeadView'", CircleImageView.class);
    target.mChangeHeaderBtn = Utils.findRequiredViewAsType(source, R.id.personal_header_click_change, "field 'mChangeHeaderBtn'", AppCompatTextView.class);
    target.mNikeName = Utils.findRequiredViewAsType(source, R.id.personal_nick_name, "field 'mNikeName'", EditText.class);
    target.mCheckMale = Utils.findRequiredViewAsType(source, R.id.is_check_male, "field 'mCheckMale'", AppCompatImageView.class);
    target.mCheckFemale = Utils.findRequiredViewAsType(source, R.id.is_check_female, "field 'mCheckFemale'", AppCompatImageView.class);
    target.mBirthDayChooseBtn = Utils.findRequiredViewAsType(source, R.id.person_birthday_choose_btn, "field 'mBirthDayChooseBtn'", AppCompatTextView.class);
    target.mErweimaClick = Utils.findRequiredViewAsType(source, R.id.person_erweim, "field 'mErweimaClick'", AppCompatImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.person_bind_phone, "field 'mPhoneEdit'", AppCompatTextView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.personal_save_info, "field 'mSaveBtn'", AppCompatTextView.class);
    // mBack needs no type check because the activity only attaches a click listener to it.
    target.mBack = Utils.findRequiredView(source, R.id.personal_back_up, "field 'mBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = boundActivity;
    // Throws on a second call, since the stored activity reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.mHeadView = null;
    target.mChangeHeaderBtn = null;
    target.mNikeName = null;
    target.mCheckMale = null;
    target.mCheckFemale = null;
    target.mBirthDayChooseBtn = null;
    target.mErweimaClick = null;
    target.mPhoneEdit = null;
    target.mSaveBtn = null;
    target.mBack = null;
  }
}
