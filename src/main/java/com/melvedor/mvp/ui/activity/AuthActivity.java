/*
 * Collects a real-name verification: a name, an ID number and an ID photo, submitted to the server
 * together. Tapping the photo leads to the camera, after a permission check, or to a gallery pick.
 * Both results pass through a 690x440 crop, and the cropped temp-file path is stored as the photo
 * view's tag. Submitting validates the text fields, then certification reads that tag, encodes the
 * image and sends everything. The result stays 0 unless the request succeeds.
 */
package com.melvedor.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.api.retrofit.interceptors.HttpInterceptor;
import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;
import com.melvedor.util.AppException;
import com.melvedor.util.AppUtils;
import com.melvedor.util.Base64Encoder;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.PermissionHelper;
import com.melvedor.util.StorageUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.ucabout.UserInfoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

public class AuthActivity extends BaseActivity implements View.OnClickListener{
	private EditText name, number;
	private ImageView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		setTitle("实名认证");
		// 0 is RESULT_CANCELED, so a caller sees a cancel unless onSuccess replaces it with
		// RESULT_OK.
		setResult(0);
		name = (EditText) findViewById(R.id.name);
		number = (EditText) findViewById(R.id.number);
		photo = (ImageView) findViewById(R.id.photo);

		photo.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);

		// finish() only schedules closing, so onCreate still returns normally for a logged-out
		// user.
		if (!UserSession.isLoggedIn()) {
			UserSession.logoutAndUnbindPush();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the photo and submit views have this listener, so any other click is a submit.
		if (v.getId() == R.id.photo) {
			pictureSelect();
		} else {
			String name1 = name.getText().toString();
			String number1 = number.getText().toString();
			// The name must be 2 to 5 characters inclusive: two characters pass, six are rejected.
			// The ID number needs only 10 or more characters, with no format check.
			if (name1.length() < 2 || name1.length() > 5) {
				ToastUtil.showToast("请输入您的姓名");
			}else if (number1.length() < 10) {
				ToastUtil.showToast("请输入您的身份证号码");
			} else {
				certification();
			}
		}
	}

	/**
	 * Only the PHOTO_CROP branch of onActivityResult sets this tag; until a crop finishes it is
	 * empty and submission stops here.
	 */
	private void certification() {
		final String name1 = name.getText().toString();
		final String number1 = number.getText().toString();
		final String photoPath = (String) photo.getTag();
		if (TextUtils.isEmpty(photoPath)) {
			ToastUtil.showToast("请选择身份证");
			return;
		}
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
		interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//设置打印数据的级别

		// Each submission builds its own client with the custom HttpInterceptor and 30-second
		// connect, read and write timeouts.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.addInterceptor(new HttpInterceptor())//设置拦截器(自定义)
				.connectTimeout(30000L, TimeUnit.MILLISECONDS)
				.readTimeout(30000L, TimeUnit.MILLISECONDS)
				.writeTimeout(30000L, TimeUnit.MILLISECONDS);

		OkHttpClient client=builder.build();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The cropped file is re-encoded as JPEG at quality 80 in memory, and the bitmap is
		// recycled once its bytes are copied out.
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		byte[] result = baos.toByteArray();
		BitmapUtils.recycle(bitmap);
		// Base64 is made URL-safe: '+' becomes '-', '/' becomes '_', and '=' padding is dropped,
		// so "ab+/cd==" is sent as "ab-_cd".
		final String photoStr = new Base64Encoder().encode(result).replace("+", "-").replace("/", "_").replace("=", "");
		RetrofitUtils.getInstance()
				.retrofitServer(client)
				.realname(photoStr, name1, number1, 1).compose(TransformerManager.<Object>observableSchedulers(this,
				ActivityEvent.STOP)).subscribe(new BaseObserver<Object>("realname") {
			// The loading dialog opens when the subscription starts, and onFinish closes it.
			@Override
			protected void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			protected void onSuccess(Object tResponse) {
				ImageLoader.getInstance().displayImage(StorageUtil.toFileUrl(photoPath), photo, ImageLoaderUtil.getDefaultDisplayOptions(false, false));
				setResult(RESULT_OK);
				finish();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				hideLoadingDialog();
			}
		});
	}

	private void pictureSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(R.array.album, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 leads to the camera through a permission check; any other item opens a
				// gallery pick.
				if (which == 0) {
					checkPhotoPermission();
				} else {
					Intent select = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// resolveActivity is null when no installed app handles the pick, so the toast
					// is shown instead.
					if (select.resolveActivity(getPackageManager()) != null) {
						// Request codes: FROM_ALBUM is a gallery pick, CAMERA_CAPTURE a camera capture, PHOTO_CROP a
						// finished crop, and 1 a permission return.
						startActivityForResult(select, UserInfoActivity.FROM_ALBUM);
					} else {
						ToastUtil.showToast("找不到相册程序");
					}
				}
			}
		});
		builder.setTitle("添加照片");
		builder.show();
	}

	private void checkPhotoPermission() {
		// If the camera group is already granted the camera opens at once; otherwise openCamera
		// runs as the grant callback.
		if (PermissionUtils.isGranted(com.blankj.utilcode.constant.PermissionConstants.getPermissions(Manifest.permission_group.CAMERA))) {
			openCamera();
		} else {
			PermissionHelper.request(() -> AuthActivity.this.openCamera(), null, Manifest.permission_group.CAMERA);
		}
	}

	private void openCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			// The capture is written to the temp image path that the CAMERA_CAPTURE branch crops;
			// if that path fails, no camera is launched.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())));
		} catch (AppException e) {
			ToastUtil.showToast(e.getMessage());
			return;
		}
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, UserInfoActivity.CAMERA_CAPTURE);
		} else {
			ToastUtil.showToast(getString(R.string.can_not_fount_camera));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A permission return opens the camera only if MUSTPERMISSION[0] is now granted, whatever
		// the result code.
		if (requestCode == 1) {
			if (ContextCompat.checkSelfPermission(this, UserInfoActivity.MUSTPERMISSION[0])
					== PackageManager.PERMISSION_GRANTED) {
				openCamera();
			}
		} else {
			// Other requests count only on RESULT_OK, so a cancelled capture, crop or pick leaves
			// the photo and tag unchanged.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					case UserInfoActivity.CAMERA_CAPTURE:
						try {
							// Crops the captured file to 690x440. The PHOTO_CROP branch reads the same
							// temp path back.
							AppUtils.cropImage(this, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())), 690, 440, true, true);
						} catch (AppException e) {
							ToastUtil.showToast(e.getMessage());
						}
						break;
					case UserInfoActivity.PHOTO_CROP:
						try {
							String imagePath = AppUtils.getTempImagePath();
							// This tag is what certification later reads as the photo to upload.
							photo.setTag(imagePath);
							ImageLoader.getInstance().displayImage(StorageUtil.toFileUrl(imagePath), photo,
									ImageLoaderUtil.getDefaultDisplayOptions(false, false));
						} catch (AppException e) {
							e.printStackTrace();
						}
						break;
					case UserInfoActivity.FROM_ALBUM:
						// A pick with no data is ignored; otherwise the chosen URI gets the same
						// 690x440 crop as a capture.
						if (data == null) {
							return;
						}
						AppUtils.cropImage(this, data.getData(), 690, 440, true, false);
						break;
					default:
						break;
				}
			}
		}
	}
}
