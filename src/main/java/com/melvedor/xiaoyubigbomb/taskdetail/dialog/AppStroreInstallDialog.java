/*
 * Top-anchored, non-cancellable dialog shown for an ASODetailBean when its app market could not be
 * opened; it shows the market's logo and name and offers that market's APK. The APK path is fixed
 * as the public Downloads directory plus the market package name and ".apk", so an existing file
 * there turns the button into a manual install. Otherwise the button starts an OkGo file download
 * whose callbacks drive the progress bar, install the file and ask the owning AsoDetailActivity to
 * watch for the app returning to the foreground. Closing cancels requests, and isRun then silences
 * later callbacks. The owner must be an AsoDetailActivity, since the context is cast to it.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import okhttp3.Response;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.melvedor.R;
import com.melvedor.model.ASODetailBean;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog;
import com.melvedor.xiaoyubigbomb.taskdetail.AsoDetailActivity;

import java.io.File;

public class AppStroreInstallDialog extends BaseDialog {

	@BindView(R.id.relativelayout)
	RelativeLayout relativelayout;
	@BindView(R.id.dialog_close)
	AppCompatImageView closeBtn;
	@BindView(R.id.logo)
	AppCompatImageView logo;
	@BindView(R.id.error_info)
	AppCompatTextView warringText;
	@BindView(R.id.down_load_text)
	AppCompatTextView content;
	@BindView(R.id.down_load_btn)
	AppCompatTextView downBtn;
	@BindView(R.id.down_load_progress_text)
	AppCompatTextView progressText;
	@BindView(R.id.down_load_progressview)
	View progressView;
	@BindView(R.id.down_load_progress)
	ProgressBar bar;
	private ASODetailBean mBean;
	private Context context;
	private OkGo okgo;
	/**
	 * Set to false on close so that progress and error callbacks arriving afterwards do not touch
	 * the hidden views.
	 */
	private boolean isRun = true;
	/**
	 * True only when the APK already existed as the views were set up, and it then keeps that file
	 * from being deleted on close.
	 */
	private boolean isDown;

	public AppStroreInstallDialog(@NonNull Activity context, ASODetailBean bean) {
		super(context, R.style.TransparentDialog);
		this.context = context;
		mBean = bean;
		// getInstance gives the shared OkGo client, so the cancellations below act on that shared
		// instance.
		okgo = OkGo.getInstance();
		setOwnerActivity(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_install);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The 80-pixel top padding pushes the top-anchored content down from the screen edge.
		getWindow().getDecorView().setPadding(0, 80, 0, 0);
		getWindow().setAttributes(params);
		// Back presses and outside taps do nothing, so the dialog ends only through the hideDialog
		// calls below.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onViewCreated() {
		GlideImageLoader.with(logo).load(mBean.getMarket().getMarket_logo(), R.mipmap.default_icon);
		warringText.setText("打开" + mBean.getMarket().getMarket_name() + "失败？");
		content.setText("手机中未检测到「" + mBean.getMarket().getMarket_name() + "」");

		// The existence check and the download target both use this path, so a finished download
		// is the file found on the next open.
		String diskCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
		String fileName = mBean.getMarket().getPackage_name() + ".apk";

		if (FileUtils.isFileExists(diskCacheDir + fileName)) {
			downBtn.setText("下载完成，手动安装");
			isDown = true;
		}
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppStroreInstallDialog.this.hideDialog();
				isRun = false;
				okgo.cancelTag(this);
				// cancelAll stops every request on the shared client, which also ends this
				// dialog's download.
				okgo.cancelAll();
				// A file that was absent when the dialog opened is treated as partial and removed,
				// so it is not offered for install later.
				if (!isDown) {
					FileUtils.delete(diskCacheDir + fileName);
				}
			}
		});
		downBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!ClickGuard.isClickAllowed()) return;
				// A file already present is installed directly, with no download.
				if (FileUtils.isFileExists(diskCacheDir + fileName)) {
					AnalyticsEvents.onEvent("v2_quick_marketdownloadover_downmanual");
					AppUtils.installApp(diskCacheDir + fileName);

					if (context != null && !((AsoDetailActivity) context).isFinishing()) {
						((AsoDetailActivity) context).moniteAppForeground();
					}
					hideDialog();
				} else {
					AnalyticsEvents.onEvent("v2_quick_openmarketfail_down");
					((com.lzy.okgo.request.GetRequest) okgo.get(mBean.getMarket().getDownload_url())
							.tag(this))
							.execute(new FileCallback(diskCacheDir, fileName) {
								@Override
								public void onSuccess(File file, okhttp3.Call call, Response response) {
									progressText.setText("下载已完成");
									progressView.setClickable(true);
									AppUtils.installApp(file);
									if (context != null && !((AsoDetailActivity) context).isFinishing()) {
										((AsoDetailActivity) context).moniteAppForeground();
									}
									hideDialog();
								}

								@Override
								public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
									super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
									if (!isRun) return;
									if (downBtn != null) {
										downBtn.setVisibility(View.GONE);
									}
									progressView.setVisibility(View.VISIBLE);
									// progress is a 0 to 1 fraction scaled to a whole percent; for
									// example, 0.375 shows 37% and sets the bar to 37, truncating
									// rather than rounding.
									progressText.setText("已完成" + (int) (progress * 100) + "%");
									bar.setProgress((int) (progress * 100));
									// The progress view ignores clicks while the download runs,
									// and onSuccess makes it clickable again.
									progressView.setClickable(false);
								}

								@Override
								public void onError(okhttp3.Call call, Response response, Exception exception) {
									super.onError(call, response, exception);
									if (!isRun) return;
									// A failed download restores the button as a retry and deletes
									// the partial file, so the next tap starts over instead of
									// installing a broken APK.
									downBtn.setVisibility(View.VISIBLE);
									progressView.setVisibility(View.GONE);
									downBtn.setClickable(true);
									downBtn.setText("下载失败请重试");
									FileUtils.delete(diskCacheDir + fileName);
								}
							});
				}
			}
		});
	}

	public void hideDialog() {
		// Nothing is dismissed once the owner activity is finishing or when the dialog is not
		// showing, so repeated calls are harmless.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void show() {
		super.show();
		// The BaseDialog animation runs on the root layout only after the window is shown.
		animation(500, relativelayout);
	}
}
