package com.melvedor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseActivity;
import com.melvedor.config.AppId;
import com.melvedor.hub.ShareTarget;
import com.melvedor.hub.WeiboShareHandler;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.AlertUtil;
import com.melvedor.util.AppUtil;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ScreenUtil;
import com.melvedor.util.StorageUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.WeiboTokenStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 解析分享链接参数并展示分享面板
 */
public class ShareActivity extends BaseActivity
implements ShareTarget{
	/**
	 * Filled only from the deep link's query parameters in onCreate; any other launch finishes
	 * before they are used.
	 */
	private String title;
	private String content;
	private String pic;
	private String url;
	private String filePath;
	/**
	 * The one panel shared by showShareDialog, showWeixinDialog and getDialog; building a new
	 * panel first dismisses the old one, whose listener may finish the activity.
	 */
	private AlertDialog dialog = null;
	/**
	 * Set right before each WeChat request (true for timeline, false for chat) and read when the
	 * success broadcast arrives, so only the latest request's scene is reported.
	 */
	private boolean timeLine = false;
	/**
	 * Read from the launching intent's "weiXin" extra; together with a non-empty filePath it
	 * selects the image-only panel.
	 */
	private boolean weiXin = false;

	/**
	 * Registered in init for action weixin_result and unregistered in onDestroy. Only a "type"
	 * extra of 2 counts as success; a missing extra reads as 0 and is ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int errCode = intent.getIntExtra("type" , 0);
			if(errCode == 2){
				onWxCommonSuccessCallback();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				String sche = uri.getScheme();
				String host = uri.getHost();
				if ("app".equals(sche) && "share.app.example".equals(host)) {
					weiXin = intent.getBooleanExtra("weiXin", false);
					title = uri.getQueryParameter("title");
					content = uri.getQueryParameter("content");
					pic = uri.getQueryParameter("pic");
					url = uri.getQueryParameter("url");
					filePath = uri.getQueryParameter("filePath");
					// A filePath that resolves inside the app's data directory, or whose
					// resolution fails, is cleared here. Only paths outside that directory can
					// reach the image panel.
					if (!TextUtils.isEmpty(filePath) && !isOutsideAppData(filePath)) {
						filePath = null;
					}
					LogUtil.debug("share params:" + title + " " + content + " " + pic + " " + url);
					if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
						if(weiXin && !TextUtils.isEmpty(filePath)){
							showWeixinDialog();
						}else {
							showShareDialog();
						}
						return;
					}
				}
			}
		}
		finish();
	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first. Appending the
	 * separator stops a sibling such as dataDir + "x" from counting as a child. Example: with
	 * dataDir /data/data/pkg, the path /data/data/pkg/../pkg/f.png resolves inside it, so the
	 * result is false. A failed resolution also returns false.
	 */
	private boolean isOutsideAppData(String path) {
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return !(target.equals(dataDir) || target.startsWith(dataDir + File.separator));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Does nothing while a panel is already showing. Otherwise it builds a centered panel whose
	 * only actions are cancel and posting filePath as an image to the WeChat timeline.
	 * setContentView is called after show(), with the screen width as the content width.
	 */
	private void showWeixinDialog(){
		if(dialog != null && dialog.isShowing()){

		}else{
			dismissShareDialog();
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).create();
			dialog.setCanceledOnTouchOutside(true);
			View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_weixin, null);
			TextView titleTxt = (TextView)contentView.findViewById(R.id.title);
			titleTxt.setText("晒一晒");
			contentView.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
			contentView.findViewById(R.id.share_circle).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareLocalImage2Circle(filePath);
				}
			});
			dialog.getWindow().setWindowAnimations(R.style.sheetstyle);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(!ActivityUtil.isActivityDead(ShareActivity.this)) {
						finish();
					}
				}
			});
			dialog.show();
			dialog.setContentView(contentView,
					new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}


	private IWeiboShareAPI mWeiboShareAPI;
	private IWXAPI iwxapi;

	/**
	 * Registers with the Weibo and WeChat SDKs using the configured ids and subscribes the
	 * receiver. Called once from onCreate and matched by the unregister in onDestroy.
	 */
	private void init(){
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, AppId.SINAID.getValue());
		mWeiboShareAPI.registerApp();

		iwxapi = WXAPIFactory.createWXAPI(this, AppId.WEIXINID.getValue(), true);
		iwxapi.registerApp(AppId.WEIXINID.getValue());

		IntentFilter filter = new IntentFilter();
		filter.addAction("weixin_result");
		LocalBroadcastManager.getInstance(MyApp.getContext()).registerReceiver(receiver, filter);
	}

	/**
	 * Back finishes the activity directly rather than closing the panel first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The receiver is unregistered from the same application-context manager it was registered on
	 * in init.
	 */
	@Override
	protected void onDestroy() {
		dismissShareDialog();
		LocalBroadcastManager.getInstance(MyApp.getContext()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Called from the receiver on a successful WeChat result. The dismissal here also finishes the
	 * activity through the panel's dismiss listener. The empty hooks below are meant to be
	 * overridden by subclasses.
	 */
	protected void onWxCommonSuccessCallback(){
		ToastUtil.showToast("分享成功");
		dismissShareDialog();
		if(timeLine){
			// 发给朋友圈
			onCircleSuccessCallback();
		}else{
			// 发给微信朋友
			onWxFriendSuccessCallback();
		}
	}

	/**微信朋友圈成功回调*/
	protected void onCircleSuccessCallback() {}

	/** 微信朋友成功回调*/
	protected void onWxFriendSuccessCallback() {}

	/**
	 * Network URLs load asynchronously through the image loader and are shared on completion;
	 * existing local files are decoded synchronously. Any other path, or a file that fails to
	 * decode, sends nothing and shows no message.
	 */
	@Override
	public void share2Wb(final String title, final String content, String path) {
		if(URLUtil.isNetworkUrl(path)){
			ImageLoader.getInstance().loadImage(path, ImageLoaderUtil.getDisplayOptions(0, false), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					share2Wb(title, content, loadedImage);
				}
			});
		}else if(new File(path).isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if(bitmap != null) {
				share2Wb(title, content, bitmap);
			}
		}
	}

	/**
	 * Without the Weibo client, sharing goes through asyncShareWb. Otherwise title and content are
	 * joined with no separator ("A" + "B" gives "AB") and sent with the bitmap, using the current
	 * time in milliseconds as the transaction id.
	 */
	protected void share2Wb(String title, String content, Bitmap bitmap) {
		if(!AppUtil.isPackageInstalled("com.sina.weibo")) {
			asyncShareWb(title, content, bitmap);
		}else{
			WeiboMultiMessage message = new WeiboMultiMessage();
			TextObject text = new TextObject();
			text.text = title + content;
			ImageObject imageObj = new ImageObject();
			imageObj.setImageObject(bitmap);
			message.textObject = text;
			message.imageObject = imageObj;

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = message;
			mWeiboShareAPI.sendRequest(this, request);
		}
	}


	/* 未安装微博客户端时, 使用已保存的授权或网页授权后分享 */
	protected void asyncShareWb(final String title, final String content, final Bitmap bitmap) {
		// The handler holds the bitmap and text. It gets a token either from web authorisation or,
		// when one is stored, through setToken. A stored token with an empty uid counts as absent.
		Oauth2AccessToken token = WeiboTokenStore.readToken(this);
		WeiboShareHandler shareHandler = new WeiboShareHandler(this, bitmap);
		shareHandler.setContent(title + content);
		if (token == null || TextUtils.isEmpty(token.getUid())) {
			AuthInfo authInfo =  new AuthInfo(this, AppId.SINAID.getValue(), "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			SsoHandler handler = new SsoHandler(this, authInfo);
			handler.authorizeWeb(shareHandler);
		} else {
			shareHandler.setToken(token);
		}
	}

	/**
	 * Same routing as share2Wb: remote images load asynchronously and local files decode
	 * synchronously. The title is sent with a null description; any other input sends nothing.
	 */
	@Override
	public void share2Wx(String title, String url, String imgUrl, boolean zone) {
		if(URLUtil.isNetworkUrl(imgUrl)){
			ImageLoader.getInstance().loadImage(imgUrl, ImageLoaderUtil.getDisplayOptions(0, false), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					share2Wx(title, null, url, loadedImage, zone);
				}
			});
		}else if(new File(imgUrl).isFile()){
			Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
			if(bitmap != null) {
				share2Wx(title, null, url, bitmap, zone);
			}
		}
	}

	/**
	 * Shows a toast and stops if WeChat is not installed. Otherwise it sends url as a webpage with
	 * the bitmap as thumbnail. zone chooses the timeline scene over a chat and records that choice
	 * in timeLine for the result callback.
	 */
	public void share2Wx(String title, String description, String url, Bitmap extraBmp, boolean zone) {
		if (!AppUtil.isPackageInstalled("com.tencent.mm")) {
			ToastUtil.showToast("请安装微信后再分享哦");
		}else {
			WXWebpageObject webpage = new WXWebpageObject(url);

			WXMediaMessage msg = new WXMediaMessage();
			msg.setThumbImage(extraBmp);
			msg.title = title;
			msg.mediaObject = webpage;
			msg.description = description;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			if (zone) {
				timeLine = true;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else {
				timeLine = false;
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			iwxapi.sendReq(req);
		}
	}

	/** 将本地图片直接分享到微信朋友圈 */
	protected void shareLocalImage2Circle(String filePath){
		// The image is passed by file path rather than bytes. The request always targets the
		// timeline and sets timeLine, so a success broadcast runs onCircleSuccessCallback.
		WXImageObject imageObject = new WXImageObject();
		imageObject.setImagePath(filePath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		timeLine = true;
		iwxapi.sendReq(req);
	}


	/**
	 * Requires any one of five QQ-family packages; otherwise it shows a toast. Both targets set
	 * req_type 1, but Zone passes the image as a one-element list under imageUrl while chat passes
	 * a single string. A new Tencent instance is created on each call. An error is logged and
	 * reported to the analytics library with its code and detail; cancel is ignored.
	 */
	@Override
	public void share2QQ(String title, String url, String pic, boolean toZone) {
		if(!AppUtil.isPackageInstalled("com.tencent.mobileqq") && !AppUtil.isPackageInstalled("com.tencent.minihd.qq") && !AppUtil.isPackageInstalled("com.tencent.qqlite")
				&& !AppUtil.isPackageInstalled("com.qzone") && !AppUtil.isPackageInstalled("com.tencent.mobileqqi")){
			ToastUtil.showToast("请安装手机QQ");
		}else{
			Tencent tencent = Tencent.createInstance(AppId.QQID.getValue(), this);
			Bundle bundle = new Bundle();
			if (toZone) {
				bundle.putInt("req_type", 1);
				ArrayList<String> pics = new ArrayList<>();
				pics.add(pic);
				bundle.putStringArrayList("imageUrl", pics);
			} else {
				bundle.putInt("req_type", 1);
				bundle.putString("imageUrl", pic);
			}
			bundle.putString("title", title);
			bundle.putString("targetUrl", url);
			tencent.shareToQQ(this, bundle, new IUiListener() {
				@Override
				public void onComplete(Object o) {
					ToastUtil.showToast("share to qq success!!!");
				}

				@Override
				public void onError(UiError uiError) {
					LogUtil.debug("share to qq error");
					MobclickAgent.reportError(ShareActivity.this, uiError.errorCode + " " +uiError.errorDetail);
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	/**
	 * A timeline share needs both title and pic. Without them the tap only closes the panel.
	 */
	protected void requestWxCricle() {
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(pic)) {
			share2Wx(title, url, pic, true);
		}
	}

	/**
	 * With an empty path, the launcher logo is saved into the photo directory and that file is
	 * shared instead; a failed save shows a toast and aborts. type must parse as an int, or
	 * parseInt throws NumberFormatException. Channel 0 opens the choice dialog, 1 sends to a
	 * WeChat chat and 2 to the timeline; other values do nothing. For 1 and 2, content is passed
	 * in the url position.
	 */
	public void share(String title, String content, String path, String type){
		if(TextUtils.isEmpty(path)){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_logo);
			if(bitmap != null){
				try {
					path = ImageLoaderUtil.saveBitmap(StorageUtil.getPhotoDir(this), false, bitmap);
					// The decoded logo is only needed to write the file, so it is recycled once
					// saved.
					BitmapUtils.recycle(bitmap);
				} catch (IOException e) {
					LogUtil.debug("save share logo failed: " + e.getMessage());
					ToastUtil.showToast("分享不成功,原因:保存图片失败");
					return;
				}
			}else{
				return;
			}
		}
		int channel = Integer.parseInt(type);
		if (channel == 0) {
			AlertUtil.showShareChoice(getThis(), title, content, path);
		} else if (channel == 1) {
			MobclickAgent.onEvent(MyApp.getContext(), "share_wx");
			share2Wx(title, content, path, false);
		} else if (channel == 2) {
			MobclickAgent.onEvent(MyApp.getContext(), "share_circle");
			share2Wx(title, content, path, true);
		}
	}

	/**
	 * Does nothing when no panel was ever built. A dismissal fires the panel's listener, which
	 * finishes the activity unless it is already dead.
	 */
	@Override
	public void dismissShareDialog() {
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Hands this activity to AlertUtil.showShareChoice as its ShareTarget.
	 */
	public ShareTarget getThis() {
		return this;
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Returns the showing panel unchanged. Otherwise it replaces the field with a bare dialog that
	 * has no dismiss listener or content; the previous dialog is dropped without being dismissed.
	 */
	@Override
	public AlertDialog getDialog() {
		if(dialog != null && dialog.isShowing()){
			// do nothing
		}else{
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).create();
			dialog.setCanceledOnTouchOutside(true);
		}
		return dialog;
	}

	/**
	 * Uses the same guard as showWeixinDialog, then builds the bottom panel. Every button shares
	 * listener, and the QQ, Zone and Weibo buttons are made visible explicitly.
	 */
	public void showShareDialog(){
		if(dialog != null && dialog.isShowing()){

		}else{
			dismissShareDialog();
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).create();
			dialog.setCanceledOnTouchOutside(true);
			View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
			TextView titleTxt = (TextView)contentView.findViewById(R.id.title);
			titleTxt.setText("分享收徒");
			contentView.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
			contentView.findViewById(R.id.share_circle).setOnClickListener(listener);
			contentView.findViewById(R.id.share_wx).setOnClickListener(listener);
			View shareQQ = contentView.findViewById(R.id.share_qq);
			shareQQ.setOnClickListener(listener);
			shareQQ.setVisibility(View.VISIBLE);
			View shareZone = contentView.findViewById(R.id.share_zone);
			shareZone.setOnClickListener(listener);
			shareZone.setVisibility(View.VISIBLE);
			View shareSina = contentView.findViewById(R.id.share_sina);
			shareSina.setOnClickListener(listener);
			shareSina.setVisibility(View.VISIBLE);
			dialog.getWindow().setWindowAnimations(R.style.sheetstyle);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(!ActivityUtil.isActivityDead(ShareActivity.this)) {
						finish();
					}
				}
			});
			dialog.show();
			dialog.setContentView(contentView,
					new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * title and url are read from the fields at tap time. Weibo and WeChat chat need a bitmap, so
	 * pic is loaded first and the panel stays open until loading finishes; on failure only a toast
	 * shows and the panel stays. QQ, Zone and timeline are called synchronously, and the panel is
	 * dismissed right after, which also finishes the activity.
	 */
	protected View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final String title = ShareActivity.this.title;
			final String url = ShareActivity.this.url;
			if(v.getId() == R.id.share_sina || v.getId() == R.id.share_wx){
				ImageLoader.getInstance().loadImage(ShareActivity.this.pic, ImageLoaderUtil.getDisplayOptions(0, false), new SimpleImageLoadingListener(){
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						dialog.dismiss();
						switch(v.getId()){
							case R.id.share_wx:
								MobclickAgent.onEvent(MyApp.getContext(), "share_wx");
								// title is passed as both the title and the description, with url
								// as the page.
								share2Wx(title,ShareActivity.this.title, url, loadedImage, false);
								break;
							case R.id.share_sina:
								MobclickAgent.onEvent(MyApp.getContext(), "share_wb");
								// The Weibo text becomes title followed directly by url.
								share2Wb(title, url, loadedImage);
								break;
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						ToastUtil.showToast("分享不成功,原因:加载图片失败");
					}
				});
			}else{
				switch(v.getId()){
					case R.id.share_qq:
						MobclickAgent.onEvent(MyApp.getContext(), "share_qq");
						share2QQ(title, url, pic, false);
						break;
					case R.id.share_zone:
						MobclickAgent.onEvent(MyApp.getContext(), "share_zone");
						share2QQ(title, url, pic, true);
						break;
					case R.id.share_circle:
						MobclickAgent.onEvent(MyApp.getContext(), "share_circle");
						requestWxCricle();
						break;
				}
				dismissShareDialog();
			}
		}
	};

}
