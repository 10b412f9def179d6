package com.sellevo.dr.pkg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.sellevo.dr.d.Tracker;
import com.sellevo.dr.f.ProcessEntry;
import com.sellevo.dr.f.ProcessException;
import com.sellevo.dr.f.ProcessInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the package installer for an APK and waits for the added-package broadcast. The static
 * helpers list processes by scanning /proc.
 */
public final class AppInstaller {

	private static String TAG = "AppInstaller";

	private static AppInstaller instance;

	/**
	 * Lazy and unsynchronized. The first caller's context is kept and later contexts are ignored.
	 */
	public static AppInstaller getInstance(Context context) {
		if (instance == null) {
			instance = new AppInstaller(context);
		}
		return instance;
	}

	/**
	 * 列出可启动的进程
	 * 
	 * @param context
	 *            上下文
	 * @return 进程列表
	 */
	public static List listLaunchableProcesses(Context context) {
		List processes = new ArrayList();
		File rootDir = new File("/proc");
		File[] allFiles = rootDir.listFiles();
		PackageManager packageManager = context.getPackageManager();

		// Only directories with numeric names are processes. Their name is the pid.
		for (File file : allFiles) {
			if (file.isDirectory()) {
				// proc目录下除了进程目录，还有其他一些文件目录。
				int pid;
				try {
					pid = Integer.parseInt(file.getName());
				} catch (NumberFormatException ignore) {
					// 有可能不是进程目录，直接跳过
					continue;
				}

				try {
					ProcessInfo processInfo = new ProcessInfo(pid);
					if (processInfo.foreground) {
						// 过滤系统应用
						if (processInfo.uid < 1000 || processInfo.uid > 9999) {
							// 过滤进程名包含 : 的
							if (!processInfo.name.contains(":")) {
								// 检查是否可以启动进程
								if (packageManager.getLaunchIntentForPackage(processInfo.getPackageName()) != null) {
									processes.add(processInfo);
								}
							}
						}
					}
				} catch (ProcessException e) {
					// 跳过该进程
				} catch (IOException e) {
					// 可能是因为无法读取/proc目录的内容，权限问题，或该进程已消失
				}
			}
		}

		return processes;
	}

	/**
	 * 列出所有进程
	 * 
	 * @return 所有进程
	 */
	public static List listProcesses() {
		List processes = new ArrayList();
		File rootDir = new File("/proc");
		File[] allFiles = rootDir.listFiles();

		for (File file : allFiles) {
			if (file.isDirectory()) {
				// proc目录下除了进程目录，还有其他一些文件目录。
				int pid;
				try {
					pid = Integer.parseInt(file.getName());
				} catch (NumberFormatException ignore) {
					// 有可能不是进程目录，直接跳过
					continue;
				}

				try {
					ProcessInfo processInfo = new ProcessInfo(pid);
					processes.add(processInfo);
				} catch (ProcessException e) {
					// 跳过该进程
				} catch (IOException e) {
					// 可能是因为无法读取/proc目录的内容，权限问题，或该进程已消失
				}
			}
		}

		return processes;
	}

	private static List getRunningProcesses(Context context) {
		// From LOLLIPOP_MR1 on, entries are built from /proc, not ActivityManager. Their package
		// list is left null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			List result = new ArrayList();
			List processes = listProcesses();

			for (ProcessInfo process : (List<ProcessInfo>) processes) {
				ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(process.name, process.pid, null);
				info.uid = process.uid;
				result.add(info);
			}
			return result;
		} else {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			return manager.getRunningAppProcesses();
		}
	}

	private static List listProcessEntries() {
		List processes = new ArrayList();
		File rootDir = new File("/proc");
		File[] allFiles = rootDir.listFiles();

		for (File file : allFiles) {
			if (file.isDirectory()) {
				// proc目录下除了进程目录，还有其他一些文件目录。
				int pid;
				try {
					pid = Integer.parseInt(file.getName());
				} catch (NumberFormatException ignore) {
					// 有可能不是进程目录，直接跳过
					continue;
				}

				try {
					ProcessEntry e = new ProcessEntry(pid);
					processes.add(e);
				} catch (IOException e) {
					// 可能是因为无法读取/proc目录的内容，权限问题，或该进程已消失
				}
			}
		}

		return processes;
	}

	private static boolean isAppProcessRunning() {
		List allProcesses = listProcesses();

		int cuurentProcessId = Process.myPid();
		// Only this process's own pid is checked. The result is true when it is in the foreground.
		for (ProcessInfo processInfo : (List<ProcessInfo>) allProcesses) {
			// 优先检查进程号
			if (processInfo.pid == cuurentProcessId && processInfo.foreground) {
				return true;
			}
		}
		return false;
	}

	private AppInstaller() {
		// Instances come only through the context constructor.
		throw new AssertionError("no instances");
	}

	private Context context;

	private AppInstaller(Context context) {
		this.context = context;
	}

	public final void unregisterReceiver() {

		// Failures are logged, not rethrown. The receiver field is cleared only after a successful
		// unregister.
		try {

			if (receiver != null) {

				context.unregisterReceiver(receiver);
				receiver = null;
			}

		} catch (Exception e) {

			Log.e("Receiver", "Exception:" + e.getMessage());
		}

	}

	public final void release() {
		unregisterReceiver();
	}

	private AppInstaller$InstalledBroadcastReceiver receiver = null;

	public final void installApk(Uri apk, String token) {
		try {
			if (apk.toString().startsWith("file://")) {

				// 打开安装界面
				Intent intent1 = new Intent();
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.setAction(Intent.ACTION_VIEW);
				intent1.setDataAndType(apk, "application/vnd.android.package-archive");

				context.startActivity(intent1);

				// Drops any earlier receiver first, so one is registered at a time and it carries
				// the latest token.
				unregisterReceiver();
				receiver = new AppInstaller$InstalledBroadcastReceiver(this);
				receiver.setToken(token);

				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_PACKAGE_ADDED);
				filter.addDataScheme("package");
				context.registerReceiver(receiver, filter);

				// The install is reported as soon as the installer screen opens, before any
				// package is added.
				Tracker.reportInstall(this.context, token, new InstallCallback());

			}

		} catch (Exception e) {

			Log.e("Receiver", "Exception:" + e.getMessage());
		}

	}

}
