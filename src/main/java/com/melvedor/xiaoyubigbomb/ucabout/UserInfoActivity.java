/*
 * Edits the user's profile: nickname, gender, birthday and avatar, with a link out to a web page
 * for a code image. initData reads a NewUserBean from the launching intent and fills the form.
 * Taps then update the gender and birthdayText fields, and Save sends name, gender and birthday to
 * the presenter as a string map. Changing the avatar goes through a chooser, then either the
 * camera (after a camera permission check) or the gallery, then a crop step. onActivityResult
 * chains these steps by request code and finally asks the presenter to upload; updateAvaterImage
 * shows the new image once the presenter supplies its path.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.melvedor.R;
import com.melvedor.model.NewUserBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.AppException;
import com.melvedor.util.AppUtils;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.PermissionHelper;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract;
import com.melvedor.xiaoyubigbomb.ucabout.model.UserInfoModelImpl;
import com.melvedor.xiaoyubigbomb.ucabout.presenter.UserInfoPresenterImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenterImpl> implements View.OnClickListener, SettingContract.UserInfoView {

    @BindView(R.id.personal_back_up)
    View mBack;

    @BindView(R.id.personnal_header)
    CircleImageView mHeadView;

    @BindView(R.id.personal_header_click_change)
    AppCompatTextView mChangeHeaderBtn;

    @BindView(R.id.personal_nick_name)
    EditText mNikeName;

    @BindView(R.id.is_check_male)
    AppCompatImageView mCheckMale;

    @BindView(R.id.is_check_female)
    AppCompatImageView mCheckFemale;

    @BindView(R.id.person_birthday_choose_btn)
    AppCompatTextView mBirthDayChooseBtn;

    @BindView(R.id.person_erweim)
    AppCompatImageView mErweimaClick;

    @BindView(R.id.person_bind_phone)
    AppCompatTextView mPhoneEdit;

    @BindView(R.id.personal_save_info)
    AppCompatTextView mSaveBtn;


    /**
     * Request code matched in onActivityResult as the last avatar step; receiving it with
     * RESULT_OK calls the presenter's upload.
     */
    public static final int PHOTO_CROP = 3857;
    private NewUserBean mBean;
    /**
     * Set by initGender from the loaded bean and by the gender taps; "" if neither provided one.
     */
    public String gender = "";
    /**
     * Request code for the camera intent; its result triggers cropping of the temp file the camera
     * was told to write.
     */
    public static final int CAMERA_CAPTURE = 3840;
    /**
     * Request code for the gallery pick; its result carries the chosen image's Uri in the Intent
     * data.
     */
    public static final int FROM_ALBUM = 4095;

    /**
     * Request code checked first in onActivityResult, and also used as an index: MUSTPERMISSION[1
     * - 1] is CAMERA.
     */
    public final static int TAKE_PHOTO_PERMISSION = 1;
    public final static String[] MUSTPERMISSION = {
            Manifest.permission.CAMERA,
    };
    /**
     * Gender codes kept as strings, compared with the bean's gender and sent as the gender
     * parameter on save. Taps only ever set MALE or FEMALE, so UNKNOW_MALE comes only from loaded
     * data.
     */
    public static String UNKNOW_MALE = "0";
    public static String MALE = "1";
    public static String FEMALE = "2";
    /**
     * Epoch seconds as a string, set by initBirthDay or the date picker; "" if neither set it.
     */
    private String birthdayText = "";


    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    protected UserInfoPresenterImpl createPresenter() {
        // Created once; the presenter is given this view so it can reach the UserInfoView
        // callbacks.
        if (mPresenter == null)
            mPresenter = new UserInfoPresenterImpl(new UserInfoModelImpl(), this);
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initListener();
        // The bean is read from a Bundle nested in the intent extras; if no bean is found, the
        // form keeps its layout defaults and gender and birthdayText stay empty.
        Bundle b = getIntent().getBundleExtra("intent_newuserbean");
        mBean = b.getParcelable("bundle_newuserbean");
        if (mBean != null) {
            mNikeName.setText(TextUtils.isEmpty(mBean.getName()) ? "" : mBean.getName());
            GlideImageLoader.with(mHeadView).load(mBean.getAvatar(), R.drawable.fish_default_adv);
            initBirthDay(mBean.getBirthday());
            mPhoneEdit.setText(!TextUtils.isEmpty(mBean.getMobile()) ? mBean.getMobile() : "");
            // Puts the cursor after the prefilled nickname so typing appends to it.
            mNikeName.setSelection(mNikeName.getText().length());
            initGender(mBean);
        }
    }


    private void initGender(NewUserBean bean) {
        // gender keeps the bean's raw value, so a code other than 0, 1 or 2 is still sent on save
        // while neither icon changes; 0 explicitly shows both icons as unchecked.
        gender = TextUtils.isEmpty(bean.getGender()) ? "" : bean.getGender();
        if (UNKNOW_MALE.equals(bean.getGender())) {
            mCheckMale.setBackground(getResources().getDrawable(R.drawable.male_uncheck));
            mCheckFemale.setBackground(getResources().getDrawable(R.drawable.male_uncheck));
        } else if (MALE.equals(bean.getGender())) {
            mCheckMale.setBackground(getResources().getDrawable(R.drawable.male_check));
            mCheckFemale.setBackground(getResources().getDrawable(R.drawable.male_uncheck));
        } else if (FEMALE.equals(bean.getGender())) {
            mCheckFemale.setBackground(getResources().getDrawable(R.drawable.male_check));
            mCheckMale.setBackground(getResources().getDrawable(R.drawable.male_uncheck));
        }
    }

    private void initListener() {
        mHeadView.setOnClickListener(this);
        mChangeHeaderBtn.setOnClickListener(this);
        mBirthDayChooseBtn.setOnClickListener(this);
        mErweimaClick.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCheckFemale.setOnClickListener(this);
        mCheckMale.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_back_up:
                this.finish();
                break;
            case R.id.personal_save_info:
                // Only a non-empty nickname is required; gender and birthday are sent as whatever
                // they hold, possibly empty strings.
                if (isUserInfoPerfect()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("name", mNikeName.getText().toString());
                    params.put("gender", gender);
                    params.put("birthday", birthdayText);
                    mPresenter.savePersonInfo(params);
                }
                break;
            case R.id.personnal_header:
            // Tapping the avatar or the text next to it opens the same source chooser.
            case R.id.personal_header_click_change:
                pictureSelect();
                break;
            case R.id.is_check_male:
                // Each tap sets the code that Save sends and swaps the two backgrounds so exactly
                // one shows as checked.
                gender = MALE;
                mCheckMale.setBackground(getResources().getDrawable(R.drawable.male_check));
                mCheckFemale.setBackground(getResources().getDrawable(R.drawable.male_uncheck));
                break;
            case R.id.is_check_female:
                gender = FEMALE;
                mCheckFemale.setBackground(getResources().getDrawable(R.drawable.male_check));
                mCheckMale.setBackground(getResources().getDrawable(R.drawable.male_uncheck));
                break;
            case R.id.person_birthday_choose_btn:
                datePickerChoose();
                // The event is logged when the dialog opens, whether or not a date is later set.
                AnalyticsEvents.onEvent("v2_indexi_nickname_birth");
                break;
            case R.id.person_erweim:
                CommonUtils.openWebPage(this, new WebPageParams(SpStore.getInstance(this).getString("ewm_code"), true, false, false, false));
                break;

        }
    }

    /**
     * Shows a long toast and returns false for an empty nickname; whitespace-only text passes,
     * because TextUtils.isEmpty checks length only.
     */
    public boolean isUserInfoPerfect() {
        if (TextUtils.isEmpty(mNikeName.getText().toString())) {
            Toast.makeText(this, getText(R.string.person_nike_name_not_set), Toast.LENGTH_LONG).show();
            return false;
        } else
            return true;
    }

    public void datePickerChoose() {
        // The same Calendar supplies today's date as the dialog's starting point, and is later
        // cleared and reused to build the chosen date.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); //获取当前年份
        int mMonth = c.get(Calendar.MONTH);//获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month 0 is shown as 1; this label
                        // is unpadded, unlike the yyyy-MM-dd text from initBirthDay.
                        mBirthDayChooseBtn.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        // clear() drops the current time of day, so the stored value is local
                        // midnight of the chosen day; dividing the millis by 1000 gives the epoch
                        // seconds that initBirthDay reads back.
                        c.clear();
                        c.set(year, month, dayOfMonth);
                        birthdayText = String.valueOf(c.getTimeInMillis() / 1000);
                    }
                }
                , mYear, mMonth, mDay);

        dialog.show();

    }


    /**
     * Expects epoch seconds as a decimal string and keeps it unchanged as birthdayText; for
     * display it is multiplied by 1000, so 86400 becomes 86,400,000 ms, then formatted as
     * yyyy-MM-dd in the default time zone.
     */
    public void initBirthDay(String birthday) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(Long.valueOf(birthday) * 1000);
        birthdayText = birthday;
        // The default date-time formatter is cast to SimpleDateFormat only so its pattern can be
        // replaced with yyyy-MM-dd.
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        format.applyPattern("yyyy-MM-dd");
        String birthDayString = format.format(currentCal.getTime());
        mBirthDayChooseBtn.setText(birthDayString);
    }

    @Override
    public void updateAvaterImage(String logoPath) {
        // Loads the new path with default_header as the placeholder, not the fish_default_adv used
        // when the screen first loads.
        GlideImageLoader.with(mHeadView).load(logoPath, R.drawable.default_header);
        mHeadView.postInvalidate();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    private void pictureSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 of R.array.album takes the camera path; any other item opens the gallery picker,
        // and if no app handles ACTION_PICK a toast is shown instead.
        builder.setItems(R.array.album, (dialog, which) -> {
            if (which == 0) {
                checkPhotoPermission();
            } else {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (pickIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(pickIntent, FROM_ALBUM);
                } else {
                    ToastUtil.showToast(getActivity().getString(R.string.can_not_fount_camera));
                }
            }
        });
        builder.setTitle(getString(R.string.add_pic));
        builder.show();
    }

    private void checkPhotoPermission() {
        // The camera opens at once when the camera permission group is already granted; otherwise
        // PermissionHelper asks for it and opens the camera from its callback.
        if (PermissionUtils.isGranted(com.blankj.utilcode.constant.PermissionConstants.getPermissions("android.permission-group.CAMERA"))) {
            openCamera();
        } else {
            PermissionHelper.request(() -> openCamera(), null, "android.permission-group.CAMERA");
        }

    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture to the temp image path passed as EXTRA_OUTPUT; if that
        // path cannot be obtained, the AppException message is toasted and nothing starts.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())));
        } catch (AppException e) {
            ToastUtil.showToast(e.getMessage());
            return;
        }
        // resolveActivity checks that some app can take the capture intent, since
        // startActivityForResult would otherwise throw ActivityNotFoundException.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, CAMERA_CAPTURE);
        } else {
            ToastUtil.showToast(getActivity().getString(R.string.can_not_fount_camera));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code is handled before the RESULT_OK check, so the camera opens here whenever the
        // permission is now held, whatever the result code.
        if (requestCode == TAKE_PHOTO_PERMISSION) {
            if (ContextCompat.checkSelfPermission(this, MUSTPERMISSION[TAKE_PHOTO_PERMISSION - 1]) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            return;
        }
        // Cancelled or failed results for the camera, gallery and crop codes stop here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_CAPTURE: {
                try {
                    // The camera result carries no image; the file is read back from the same temp
                    // path handed to the camera in openCamera, then cropped to 180 by 180.
                    Uri imageUri = UriUtils.file2Uri(new File(AppUtils.getTempImagePath()));
                    AppUtils.cropImage(this, imageUri, 180, 180, false, true);
                } catch (AppException e) {
                    e.printStackTrace();
                }
                break;
            }
            case FROM_ALBUM: {
                // A gallery result without data has no Uri to crop, so it is dropped.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();

                AppUtils.cropImage(this, uri, 180, 180, false, false);
                break;
            }
            case PHOTO_CROP:
                // uploadAvatar takes no arguments, so the crop result's Intent is not read here.
                mPresenter.uploadAvatar();
                break;
            default:

        }
    }

}
