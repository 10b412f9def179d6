package com.melvedor.hub;

import android.app.Activity;
import android.webkit.DownloadListener;

import com.melvedor.util.AppUtil;
import com.melvedor.util.LogUtil;

public class CustomWebViewDownloadListener implements DownloadListener {

	private Activity activity;
	public CustomWebViewDownloadListener(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		LogUtil.debug("downurl:" + url);
		// Only the URL is used here (the browser downloads it); user agent, content disposition, MIME type and length are all
		// ignored.
		AppUtil.openUrl(activity, url);

	}

}
