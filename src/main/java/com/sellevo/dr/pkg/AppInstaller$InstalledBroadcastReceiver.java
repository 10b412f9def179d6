package com.sellevo.dr.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sellevo.dr.d.Tracker;
import com.sellevo.dr.e.AppConfig;
import com.sellevo.dr.util.PackageUtil;

public class AppInstaller$InstalledBroadcastReceiver extends BroadcastReceiver {

	private AppInstaller installer = null;

	private String packageName;
	private String token;

	private String getPackageName() {
		return packageName;
	}

	private void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public AppInstaller$InstalledBroadcastReceiver(AppInstaller installer) {
		super();
		this.installer = installer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			// Turns "package:com.example" into "com.example".
			String packageName = intent.getDataString().replace("package:", "");

			Intent newIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(newIntent);

			// The pending app is handled only when the added package has its name.
			if (!PackageUtil.isEmpty((Object) AppConfig.pendingApp.packageName) && packageName.equals(AppConfig.pendingApp.packageName)) {
				PackageUtil.onPackageInstalled(context, AppConfig.pendingApp);
			}
			// One-shot. After the first added package, further installs no longer launch apps.
			installer.unregisterReceiver();
			Tracker.reportLaunch(context, token, new LaunchCallback());
		} catch (Exception e) {
			Log.e("Receiver", "Exception:" + e.getMessage());
		}

	}

}
