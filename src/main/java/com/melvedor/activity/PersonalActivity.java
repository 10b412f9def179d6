/*
 * Shows the signed-in user's profile from the shared ApiClient2.userInfo and lets the user change
 * avatar, nickname, gender and birthday, bind WeChat, or log out. Nickname and gender edits go
 * through SaveProfileTask in mode 3, which sends the name_value and gender_value fields together,
 * while birthday goes through setBirth. The avatar path runs the camera or the album, then a crop,
 * then UploadAvatarTask in mode 1, and the file at AppUtils.getTempImagePath() carries the image
 * between these steps. Each finished update persists userInfo and redraws the screen through
 * setProfile. Returning with request code 10302 triggers checkWinxin, which refreshes the account
 * and cached settings.
 */
package com.melvedor.activity;

import android.Manifest;
import com.melvedor.util.CommonUtils;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.net.ApiClient;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.net.ApiClient2;
import com.melvedor.util.RegexInputFilter;
import com.melvedor.util.ApiException;
import com.melvedor.util.AppUtils;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.Base64Encoder;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.UserSession;
import com.melvedor.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.AppException;
import com.blankj.utilcode.util.UriUtils;
import java.io.File;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.melvedor.net.ApiClient2.userInfo;

public class PersonalActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Only the first entry is checked, when a TAKE_PHOTO_PERMISSION result comes back, to decide
     * whether to retry the camera.
     */
    public static final String[] MUSTPERMISSION =
            {Manifest.permission.CAMERA};
    /**
     * These request codes must stay distinct, because onActivityResult picks the step of the
     * avatar flow by the code alone.
     */
    public static final int FROM_ALBUM = 0x00000fff;
    public static final int PHOTO_CROP = 0x00000f11;
    public static final int CAMERA_CAPTURE = 0x00000f00;
    public static final int TAKE_PHOTO_PERMISSION = 1;

    private CircleImageView user_header_img;
    private TextView user_nick_content;
    private TextView user_sex_content;
    private TextView user_birth_content;
    private TextView user_phone_content;
    private TextView user_weixin_content;

    /**
     * Seeded from userInfo in onCreate so mode 3 always sends both values, even when only one of
     * them was edited.
     */
    private String name_value = null;
    private String gender_value = null;

    /**
     * Kept so that a previous picker is dismissed before a new one opens.
     */
    private DatePickerDialog pickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A signed-out user gets no content view and no bound views; the activity just finishes.
        if (!UserSession.isLoggedIn()) {
            finish();
        } else {
            setContentView(R.layout.activity_personal, false);
            setTitle("我的资料");

            name_value = userInfo.nickname;
            gender_value = userInfo.gender;

            user_header_img = (CircleImageView) findViewById(R.id.user_header_img);
            user_nick_content = (TextView) findViewById(R.id.user_nick_content);
            user_sex_content = (TextView) findViewById(R.id.user_sex_content);
            user_birth_content = (TextView) findViewById(R.id.user_birth_content);
            user_phone_content = (TextView) findViewById(R.id.user_phone_content);
            user_weixin_content = (TextView) findViewById(R.id.user_weixin_content);
            findViewById(R.id.user_header).setOnClickListener(this);
            findViewById(R.id.user_nick).setOnClickListener(this);
            findViewById(R.id.user_sex).setOnClickListener(this);
            findViewById(R.id.user_birth).setOnClickListener(this);
            findViewById(R.id.user_phone).setOnClickListener(this);
            findViewById(R.id.user_weixin).setOnClickListener(this);
            findViewById(R.id.save_setting).setOnClickListener(this);

            setProfile();
        }
    }

    private void setProfile() {
        if (UserSession.isLoggedIn()) {
            ImageLoader.getInstance().displayImage(userInfo.avatar, user_header_img, ImageLoaderUtil.getDisplayOptions(R.drawable.default_header, false));

            if (!TextUtils.isEmpty(userInfo.nickname)) {
                user_nick_content.setText(userInfo.nickname);
            }

            if (!TextUtils.isEmpty(userInfo.gender)) {
                // Only "1" shows as male, and any other non-empty value shows as female; this
                // matches the "1" or "2" that genderSelect writes.
                user_sex_content.setText("1".equals(userInfo.gender) ? "男" : "女");
            }

            // The birthday is kept as a string of Unix seconds, and "0" or empty means unset;
            // multiplying by 1000 gives the milliseconds Calendar expects.
            if (!TextUtils.isEmpty(userInfo.birthday)
                    && !"0".equals(userInfo.birthday)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.valueOf(userInfo.birthday) * 1000);
                SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
                sdf.applyPattern("yyyy-MM-dd");
                user_birth_content.setText(sdf.format(calendar.getTime()));
            }

            if (!TextUtils.isEmpty(userInfo.mobile)) {
                user_phone_content.setText(userInfo.mobile);
            }

            if (TextUtils.isEmpty(userInfo.weixin)) {
                user_weixin_content.setText("未绑定");
            } else {
                user_weixin_content.setText("已绑定");
            }
            // The phone and WeChat texts are display-only; any action on those rows comes from
            // onClick.
            user_phone_content.setEnabled(false);
            user_weixin_content.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_header://头像
                pictureSelect();
                break;
            case R.id.user_nick://修改昵称
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("修改昵称");
                final EditText editText = new EditText(this);
                // On API 23 and above the field gets an extra filter built from the first pattern;
                // below that only the "=" pattern filter is applied.
                if (23 <= Build.VERSION.SDK_INT) {
                    editText.setFilters(new InputFilter[]{RegexInputFilter.create("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]")
                            , RegexInputFilter.create("[=]+")});
                } else {
                    editText.setFilters(new InputFilter[]{RegexInputFilter.create("[=]+")});
                }
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry is rejected with a toast and nothing is sent. Otherwise
                        // the label changes at once and the save runs in the background, after
                        // which setProfile redraws from userInfo.
                        if (editText.length() > 0) {
                            name_value = editText.getText().toString();
                            user_nick_content.setText(name_value);
                            // Using the thread pool executor lets this task run alongside other
                            // AsyncTasks rather than queue behind them.
                            new SaveProfileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3);
                        } else {
                            ToastUtil.showToast("请输入昵称");
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                // Setting the EditText on the built dialog, rather than on the builder, allows
                // padding to be given: left 20, top 40, right 20 and bottom 0 pixels.
                dialog.setView(editText, 20, 40, 20, 0);
                dialog.show();
                break;
            case R.id.user_sex://修改性别
                genderSelect();
                break;
            case R.id.user_birth:
                // Dismissing any open picker first keeps only one on screen.
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                    pickerDialog = null;
                }
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the stored birthday when there is one and on a fixed default
                // otherwise; Calendar months are zero-based.
                if (UserSession.isLoggedIn() && !TextUtils.isEmpty(userInfo.birthday)
                        && !"0".equals(userInfo.birthday)) {
                    calendar.setTimeInMillis(Long.valueOf(userInfo.birthday) * 1000);
                } else {
                    calendar.set(2001, 9, 1);
                }
                pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                        Calendar calendar1 = Calendar.getInstance();
                        // clear() zeroes the time fields, so the picked day becomes midnight in
                        // the default time zone; dividing by 1000 turns that into the seconds
                        // setBirth sends.
                        calendar1.clear();
                        calendar1.set(i, i2, i3);
                        setBirth(calendar1.getTimeInMillis() / 1000);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                pickerDialog.show();
                break;
            case R.id.user_phone:
                break;
            case R.id.user_weixin://绑定微信
                MobclickAgent.onEvent(this, "bind_weixin");
                if (UserSession.isLoggedIn()) {
                    // Binding opens the web page whose address checkWinxin stored under
                    // "xiaoyu_bwinxin"; for an already bound account the tap does nothing.
                    if (TextUtils.isEmpty(userInfo.weixin)) {
                        SharedPreferences preferences = DeviceHelper.getPreferences();
                        String bindwx = preferences.getString("xiaoyu_bwinxin", null);
                        CommonUtils.openWebPage(this, bindwx, true);
                    }
                } else {
                    // A signed-out user is logged out and sent to the login screen.
                    MyApp.Logout(this);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.save_setting://退出登录
                MobclickAgent.onEvent(this, "logout");
                // Logs out and opens the login screen; this activity itself is not finished here.
                MyApp.Logout(this);
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * 修改性别
     */
    private void genderSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.gender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The item index maps to the stored code: index 0 becomes "1" and shows as male,
                // and index 1 becomes "2" and shows as female.
                gender_value = String.valueOf(which +1);
                if(which ==0){
                    user_sex_content.setText("男");
                }else {
                    user_sex_content.setText("女");
                }
                // Sends the new gender together with the current name_value through mode 3.
                new SaveProfileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3);
            }
        });
        builder.setTitle("选择性别");
        builder.show();
    }

    /**
     * 选择 图片 1.拍照 2.相册选择
     */
    private void pictureSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.album, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Item 0 opens the camera, and any other item opens the gallery picker.
                if (which == 0) {
                    openCamera();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // resolveActivity returns null when no app handles the intent; in that case a
                    // toast is shown instead of a launch.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, FROM_ALBUM);
                    } else {
                        ToastUtil.showToast("找不到相册程序");
                    }
                }
            }
        });
        builder.setTitle("添加照片");
        builder.show();
    }

    /**
     * 拍照
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The capture is written to the uri from AppUtils; if it cannot be made, the camera
            // is never launched.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())));
        } catch (AppException apiEx) {
            ToastUtil.showToast(apiEx.getMessage());
            return;
        }
        // Same check as for the gallery: without a camera app the capture never starts.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE);
        } else {
            ToastUtil.showToast("找不到相机程序");
        }
    }

    /**
     * Runs one profile update off the main thread and reports the outcome on the main thread; the
     * mode passed to execute selects both the work done and how the result is shown.
     */
    private class SaveProfileTask extends AsyncTask<Integer, Integer, Boolean> {

        /**
         * mode: 1 - 修改头像
         *       3 - 修改昵称和性别
         *       2,4 - 绑定微信
         */
        private int mode = 1;

        /**
         * Filled in by doInBackground on failure and shown by showResult; it starts as an empty
         * string.
         */
        private String errorMessage = "";

        @Override
        protected Boolean doInBackground(Integer... params) {
            // The first argument picks the mode, so every execute call must pass at least one
            // value; modes without a case here return true without doing any work.
            mode = params[0];
            switch (mode) {
                case 1:
                    try {
                        // Reads the cropped image from the shared temp file, re-encodes it as JPEG
                        // at quality 80, frees the bitmap, and uploads the bytes Base64-encoded.
                        Bitmap bitmap = BitmapUtils.decodeSampled(AppUtils.getTempImagePath(), 180);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] data = baos.toByteArray();
                        BitmapUtils.recycle(bitmap);
                        ApiClient2.setAvatar(new Base64Encoder().encode(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                        return false;
                    }
                    break;
                case 3:
                    try {
                        ApiClient2.updateProfile(name_value, gender_value);
                    } catch (ApiException e) {
                        errorMessage = e.getMessage();
                        return false;
                    }
                    break;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            // userInfo is persisted after every run, whether it succeeded or failed.
            UserSession.persistUserInfo();

            switch (mode) {
                case 1:
                    if (result) {
                        // On success the avatar is reloaded from userInfo.avatar and the view is
                        // redrawn.
                        ImageLoader.getInstance().displayImage(userInfo.avatar, user_header_img, ImageLoaderUtil.getDisplayOptions(R.drawable.default_header, false));
                        user_header_img.postInvalidate();
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                    break;
                case 3:
                    if (!result) {
                        ToastUtil.showToast(errorMessage);
                    }
                    // Redraws from userInfo whether or not the save worked, so the labels changed
                    // in the dialogs are replaced by what userInfo holds.
                    setProfile();
                    break;
                case 2:
                case 4:
                    if (result) {
                        ToastUtil.showToast("绑定成功");
                        setProfile();
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                    break;
            }
        }
    }

    /**
     * Does the same work as its parent but wraps it in a progress dialog; it is started for the
     * cropped avatar.
     */
    private class UploadAvatarTask extends SaveProfileTask {
        /**
         * Set in onPreExecute only when the activity is not finishing.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is shown only while the activity is not finishing, and showResult
            // dismisses it under the same check before the shared result handling runs.
            if (!isFinishing()) {
                progressDialog = ProgressDialog.show(PersonalActivity.this, "", "", true);
            }
        }


        @Override
        protected void showResult(Boolean result) {
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
            super.showResult(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These two codes are checked before the result code, so they run whatever result came
        // back; the camera, crop and album steps below run only on RESULT_OK.
        if (requestCode == 10302) {
            checkWinxin();
        } else if (requestCode == TAKE_PHOTO_PERMISSION) {
            // After a TAKE_PHOTO_PERMISSION result, the camera opens only if the permission is now
            // granted; otherwise nothing happens.
            if (ContextCompat.checkSelfPermission(this, MUSTPERMISSION[0])
                    == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CAPTURE: {
                    try {
                        // The camera wrote to the uri from AppUtils, so the crop starts from that
                        // uri; its result returns as PHOTO_CROP.
                        AppUtils.cropImage(this, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())), 180, 180, false, true);
                    } catch (AppException apiEx) {
                        ToastUtil.showToast(apiEx.getMessage());
                    }
                    break;
                }
                case PHOTO_CROP: {
                    // Mode 1 reads the cropped image from AppUtils.getTempImagePath(), not from the intent
                    // data.
                    new UploadAvatarTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    break;
                }
                case FROM_ALBUM: {
                    if (data != null) {
                        // The picked image's uri comes from the intent data, and nothing happens
                        // when data is null; the crop result returns as PHOTO_CROP, as on the
                        // camera path.
                        AppUtils.cropImage(this, data.getData(), 180, 180, false, false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends the new birthday in seconds. Only the array-success callback is overridden, so
     * userInfo changes only on that path.
     */
    private void setBirth(final long timestamp) {
        RequestParams params = new RequestParams();
        params.put("birthday", timestamp);
        ApiClient.request("androidauth/modinfo", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONArray object) {
                // Stored back as the same seconds string that setProfile parses.
                userInfo.birthday = Long.toString(timestamp);
                UserSession.persistUserInfo();
                setProfile();
            }
        });
    }

    /**
     * Refreshes the account after the WeChat binding step and caches the parts of the reply that
     * are kept in preferences for later reads.
     */
    private void checkWinxin() {
        ApiClient.request("androidauth/reflesh", null, new JsonCallback2() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    UserSession.reloadUserInfo();

                    JSONArray noticeArray = object.optJSONArray("notice");
                    if (noticeArray != null) {
                        DeviceHelper.getPreferences().edit().putString("notice", noticeArray.toString()).apply();
                    }

                    JSONObject centerObj = object.optJSONObject("center");
                    if (centerObj != null) {
                        DeviceHelper.getPreferences().edit().putString("defurls", centerObj.toString()).apply();
                    }

                    String bindwx = object.optString("bindwx", null);
                    // optString falls back to null when the key is absent, and putString with null
                    // removes the stored value, so a reply without "bindwx" clears the old
                    // address.
                    DeviceHelper.getPreferences().edit().putString("xiaoyu_bwinxin", bindwx).apply();

                    String invite = object.optString("invite", null);
                    DeviceHelper.getPreferences().edit().putString("xiaoyu_invite", invite).apply();

                    JSONObject infoObject = object.optJSONObject("info");
                    // The "info" object is merged into userInfo and saved only when both exist.
                    if (infoObject != null) {
                        if (userInfo != null) {
                            userInfo.addValues(infoObject);
                            UserSession.persistUserInfo();
                        }
                    }

                    // user_weixin_content is null when onCreate took the signed-out branch, so
                    // setProfile is skipped in that case, as it is once the activity is dead.
                    if (!ActivityUtil.isActivityDead(PersonalActivity.this)) {
                        if (user_weixin_content != null) {
                            setProfile();
                        }
                    }
                }
            }
        });
    }
}
