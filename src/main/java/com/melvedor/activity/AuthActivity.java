/*
 * Collects a name, an ID number and a photo, then sends them to ApiClient2.submitAuth from a
 * background task. The photo comes from the camera or the gallery and is cropped to 690x440 at the
 * temp image path. That path is stored as the ImageView's tag, and the upload reads it back from
 * there. The result stays RESULT_CANCELED until an upload succeeds, which sets RESULT_OK and
 * finishes the activity. A user who is not logged in is logged out and sent to the login screen.
 */
package com.melvedor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.net.ApiClient2;
import com.melvedor.util.UserSession;
import com.melvedor.util.ApiException;
import com.melvedor.util.Base64Encoder;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.AppException;
import com.melvedor.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;
import java.io.File;
import com.melvedor.util.StorageUtil;
import com.melvedor.util.ToastUtil;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends BaseSwipeBackActivity implements View.OnClickListener
{
	private EditText name;
	private EditText number;
	private ImageView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth, false);
		setTitle("实名认证");
		// Set first, so leaving by Back or by the login redirect reports cancellation to the
		// caller.
		setResult(Activity.RESULT_CANCELED);
		name = (EditText) findViewById(R.id.name);
		number = (EditText) findViewById(R.id.number);
		photo = (ImageView) findViewById(R.id.photo);
		photo.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		if (!UserSession.isLoggedIn())
		{
			MyApp.Logout(this);
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.photo)
		{
			pictureSelect();
		}
		else
		{
			//提交数据
			String userName = name.getText().toString();
			String NUMBER = number.getText().toString();
			// The name must be 2 to 5 characters, so "张三" (2) passes and "李" (1) fails. The ID
			// needs at least 10 characters, with no upper limit or format check. The photo is
			// checked later, inside the task.
			if (userName.length() < 2 || userName.length() > 5)
			{
				ToastUtil.showToast("请输入您的姓名");
			}
			else if (NUMBER.length() < 10)
			{
				ToastUtil.showToast("请输入您的身份证号码");
			}
			else
			{
				// The argument 1 selects upload type 1, the only type doUpload handles.
				// ProgressUploadTask adds a progress dialog while it runs.
				new ProgressUploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
			}
		}
	}

	private void pictureSelect()
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setItems(R.array.album, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Item 0 of R.array.album opens the camera, and any other item opens the gallery
				// picker.
				if (which == 0)
				{
					openCamera();
				}
				else
				{
					Intent target = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// resolveActivity returns null when no app can handle the intent. In that case
					// a toast is shown instead of launching.
					if (target.resolveActivity(getPackageManager()) != null)
					{
						startActivityForResult(target, PersonalActivity.FROM_ALBUM);
					}
					else
					{
						ToastUtil.showToast("找不到相册程序");
					}
				}
			}
		});
		alertBuilder.setTitle("添加照片");
		alertBuilder.show();
	}

	private void openCamera()
	{
		Intent cameraTarget = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try
		{
			// The output URI must be set before launch. If AppUtils cannot provide one, the
			// camera is never started.
			cameraTarget.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())));
		}
		catch (AppException e)
		{
			ToastUtil.showToast(e.getMessage());
			return;
		}
		if (cameraTarget.resolveActivity(getPackageManager()) != null)
		{
			startActivityForResult(cameraTarget, PersonalActivity.CAMERA_CAPTURE);
		}
		else
		{
			ToastUtil.showToast("找不到相机程序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is treated as a permission return, whatever the resultCode. If the first
		// of PersonalActivity.MUSTPERMISSION is now granted, the camera is opened.
		if (requestCode == 1)
		{
			// 检查权限结果
			if (ContextCompat.checkSelfPermission(this, PersonalActivity.MUSTPERMISSION[0]) == PackageManager.PERMISSION_GRANTED)
			{
				openCamera();
			}
		}
		else if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case PersonalActivity.CAMERA_CAPTURE:
					try
					{
						// Camera and gallery images are both cropped to 690x440. The cropped
						// result comes back under request code PHOTO_CROP.
						AppUtils.cropImage(this, UriUtils.file2Uri(new File(AppUtils.getTempImagePath())), 690, 440, true, true);
					}
					catch (AppException e)
					{
						ToastUtil.showToast(e.getMessage());
					}
					break;
				case PersonalActivity.FROM_ALBUM:
					if (data != null)
					{
						// The picked content URI is cropped directly. A null data intent means
						// nothing is cropped.
						Uri selectedUri = data.getData();
						AppUtils.cropImage(this, selectedUri, 690, 440, true, false);
					}
					break;
				case PersonalActivity.PHOTO_CROP:
					try
					{
						String path = AppUtils.getTempImagePath();
						// The tag hands the path to UploadTask.onPreExecute. If no crop has
						// finished, the tag is null and the upload fails with "请选择身份证".
						photo.setTag(path);
						ImageLoader.getInstance().displayImage(StorageUtil.toFileUrl(path), photo, ImageLoaderUtil.getDefaultDisplayOptions(false, false));
					}
					catch (AppException e)
					{
						e.printStackTrace();
					}
					break;
			}
		}
	}

	/**
	 * Inputs are read from the views in onPreExecute on the UI thread. doUpload then runs off the
	 * UI thread, and handleResult runs back on the UI thread with the outcome.
	 */
	private class UploadTask extends AsyncTask<Integer, Void, Boolean>
	{
		private int uploadType = 1;
		private String errorMessage = "";
		private String userName;
		private String idNumber;
		private String photoPath;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			userName = name.getText().toString();
			idNumber = number.getText().toString();
			photoPath = (String) photo.getTag();
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			return doUpload(params);
		}

		protected Boolean doUpload(Integer... params)
		{
			// isEmpty also covers a null tag.
			if (TextUtils.isEmpty(photoPath))
			{
				errorMessage = "请选择身份证";
				return false;
			}
			// Any type other than 1 skips the switch and returns true without sending anything.
			uploadType = params[0];
			switch (uploadType)
			{
				case 1:
					try
					{
						List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
						BitmapFactory.Options options = new BitmapFactory.Options();
						// BitmapFactory.decodeFile returns null for an unreadable file, so the
						// compress call throws, and the catch below reports it.
						Bitmap img = BitmapFactory.decodeFile(photoPath, options);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						img.compress(Bitmap.CompressFormat.JPEG, 80, baos);
						byte[] pic = baos.toByteArray();
						BitmapUtils.recycle(img);
						Base64Encoder base64Encoder = new Base64Encoder();
						String retBase64 = base64Encoder.encode(pic);
						// Turns standard Base64 into the URL-safe alphabet with no padding. For
						// example, "ab+/cw==" becomes "ab-_cw".
						retBase64 = retBase64.replace("+", "-").replace("/", "_").replace("=", "");
						// The image travels inside the "append_params" value as "base64_image=..."
						// instead of as a field of its own.
						formparams.add(new BasicNameValuePair("append_params", "base64_image=" + retBase64));
						formparams.add(new BasicNameValuePair("name", userName));
						formparams.add(new BasicNameValuePair("id", idNumber));
						ApiClient2.submitAuth(formparams);
					}
					catch (Exception e)
					{
						// Any exception from decoding, encoding or submitAuth ends up here, and
						// its message becomes the toast text.
						e.printStackTrace();
						errorMessage = e.getMessage();
						return false;
					}
					break;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success)
		{
			handleResult(success);
		}

		protected void handleResult(Boolean success)
		{
			super.onPostExecute(success);
			// User info is reloaded after every attempt, whether it succeeded or not.
			UserSession.reloadUserInfo();
			switch (uploadType)
			{
				case 1:
					if (success)
					{
						ImageLoader.getInstance().displayImage(StorageUtil.toFileUrl(photoPath), photo, ImageLoaderUtil.getDefaultDisplayOptions(false, false));
						setResult(Activity.RESULT_OK);
						finish();
					}
					else
					{
						ToastUtil.showToast(errorMessage);
					}
					break;
			}
		}
	}

	private class ProgressUploadTask extends UploadTask
	{
		/**
		 * The dialog is only created when the activity is not finishing. The same check guards its
		 * dismissal.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPostExecute(Boolean success)
		{
			// Only delegates to handleResult, which this class overrides to dismiss the dialog
			// first.
			handleResult(success);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (!isFinishing())
				progressDialog = ProgressDialog.show(AuthActivity.this, "", "", true);
		}

		@Override
		protected void handleResult(Boolean success)
		{
			if (!isFinishing())
				progressDialog.dismiss();
			// The dialog is dismissed before super runs, so it is gone before the success path
			// calls finish().
			super.handleResult(success);
		}
	}
}
