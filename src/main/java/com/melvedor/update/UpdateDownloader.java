/*
 * Runs the self-update dialog for one VersionInfo and downloads the apk behind it. showDialog
 * builds the views and wires the buttons. The update button starts a background thread that
 * streams the download into a timestamped temp file in the public Downloads directory, then
 * renames it to the versioned name from getApkFile. The thread reports back only through the
 * handler, whose messages carry progress (1), a finished file path to install (2) or a failure
 * (3). The cancel button, the download loop and the install step all share the cancelled flag, so
 * cancelling stops both further reading and the install.
 */
package com.melvedor.update;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.CloseUtils;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.util.AppUtil;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDownloader {

    private AppCompatTextView updateButton, cancelButton;
    private ProgressBar progressBar;
    private View buttonView;
    private View progressParent;
    private AlertDialog dialog;
    private AppCompatTextView progressText;
    private AppCompatTextView titleText;
    private AppCompatTextView contentText;
    private final Context context;
    private final VersionInfo version;
    private boolean cancelled = false;
    /**
     * Percentage written by the download thread and read by the handler when message 1 arrives.
     */
    private int progress;

    /**
     * Built once when the class loads from the public Downloads path, the package name and
     * "_.apk"; getApkFile rewrites this per version.
     */
    private static final String apkPathTemplate = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + AppUtil.getPackageName() + "_"+".apk";


    /**
     * Bound to the looper of the thread that creates this object, so handleMessage runs on that
     * thread and updates views there.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Values of 99 and above skip the bar; at exactly 99 on a forced update, the
                    // button row comes back and the progress row is hidden. The field is read when
                    // the message is handled, so the handler sees the latest value rather than the
                    // one current when the message was sent.
                    if(progress >= 99) {
                        if(progress == 99 && ("y".equals(version.getForceUpdate()))) {
                            cancelButton.setVisibility(View.GONE);
                            buttonView.setVisibility(View.VISIBLE);
                            progressParent.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setProgress(progress);
                        String sss = "升级中"+progress+"%";
                        setProgressText(progressText, sss);
                    }
                    break;
                case 2:
                    if(UpdateDownloader.this.dialog != null) {
                        // Only an optional update closes its dialog before installing; a forced
                        // one stays up.
                        if("n".equals(UpdateDownloader.this.version.getForceUpdate()))
                            UpdateDownloader.this.dialog.dismiss();
                    }
                    // A cancelled download never installs.
                    if(UpdateDownloader.this.cancelled) break;
                    AppUtil.installApk(MyApp.getContext(), (String)msg.obj);
                    break;
                case 3:
                    ToastUtil.showToast("网络断开，请稍候再试");
            }
            return true;
        }
    });


    public UpdateDownloader(Context context, VersionInfo version) {
        this.context = context;
        this.version = version;
    }


    public void showDialog() {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.dialog_self_update, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        progressBar = (ProgressBar) v.findViewById(R.id.self_progress);
        titleText = (AppCompatTextView) v.findViewById(R.id.self_content_title);
        contentText = (AppCompatTextView) v.findViewById(R.id.self_content);
        cancelButton = (AppCompatTextView) v.findViewById(R.id.self_cancel_btn);
        updateButton = (AppCompatTextView) v.findViewById(R.id.self_update_btn);
        progressText = (AppCompatTextView) v.findViewById(R.id.self_progress_text);
        progressParent = v.findViewById(R.id.self_progress_parent);
        buttonView = v.findViewById(R.id.self_btn_view);
        // Feature lines are joined one per line; a null list leaves the content empty.
        titleText.setText(version.getVersionName() + "主要更新内容");

        StringBuilder sb = new StringBuilder();
        if (version.getFeatures() != null) {
            for (int i = 0; i < version.getFeatures().size(); i++) {
                sb.append(version.getFeatures().get(i) + "\n");
            }
        }
        contentText.setText(sb);

        builder.setView(v);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // The transparent window background and the fixed 245 by 400 dp size are both applied
        // after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = CommonUtils.dp2px(context, 245);
        lp.height = CommonUtils.dp2px(context, 400);
        dialog.getWindow().setAttributes(lp);

        //设置初始状态
        if ("n".equals(version.getForceUpdate())) {
            // Any forceUpdate value other than "n" or "y" leaves the cancel button as the layout
            // declares it.
            cancelButton.setVisibility(View.VISIBLE);
        } else if ("y".equals(version.getForceUpdate())) {
            cancelButton.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UpdateChecker reads the timestamp stored under "lastupdate_115", so cancelling
                // holds off the next check for two days.
                DeviceHelper.getPreferences().edit().putLong("lastupdate_115", System.currentTimeMillis()).apply();
                dialog.dismiss();
                // 取消后不再更新进度
                cancelled = true;
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File apkFile = UpdateDownloader.getApkFile(version);
                if(apkFile.exists() && apkFile.isFile()) {
                    // 文件已下载好，则直接安装
                    AppUtil.installApk(UpdateDownloader.this.context, apkFile.getPath());
                    return;
                }

                // The button row is swapped for the progress row before the thread starts.
                buttonView.setVisibility(View.GONE);
                progressParent.setVisibility(View.VISIBLE);
                startDownload();
            }
        });
    }

    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Appending the current time to the template gives a temp name ending in ".apk"
                // plus digits, so it does not match getApkFile's name until it is renamed.
                final File temp = new File(apkPathTemplate + System.currentTimeMillis());
                HttpURLConnection urlConnection = null;
                InputStream in = null;
                FileOutputStream fileOutputStream = null;

                try {
                    URL url = new URL(version.getDownloadUrl());
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();

                    int size = urlConnection.getContentLength();
                    Log.e("tag", "长度是 " + size);
                    in = urlConnection.getInputStream();

                    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The Downloads directory is created if missing, before the temp file is
                    // opened there.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // 创建一个File文件保存的路径和名字
                    File f = new File(temp.getPath());
                    fileOutputStream = new FileOutputStream(f);
                    //创建一个数据的容器
                    byte b[] = new byte[1024];
                    int charb;
                    int count = 0;

                    do {
                        charb = in.read(b);
                        count += charb;

                        // For a 1000-byte body, a chunk that brings count to 500 posts 50; the
                        // final read adds -1, so the last value posted is 99.
                        progress = (int) ((float) count/size * 100);
                        handler.sendEmptyMessage(1);

                        // A read of zero or less ends the stream; the file is renamed and the
                        // install is handed to the handler thread before the loop is left.
                        if (charb <= 0) {
                            final File apkFile = UpdateDownloader.getApkFile(version);
                            // 安装前重命名
                            final boolean renamed = f.renameTo(apkFile);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(!renamed) {
                                            // If the rename failed, the temp file is installed
                                            // under its timestamped name; otherwise message 2
                                            // installs the renamed file, subject to the cancelled
                                            // check there.
                                            AppUtil.installApk(MyApp.getContext(), temp.getPath());
                                        } else {
                                            Message.obtain(handler, 2, apkFile.getPath()).sendToTarget();
                                        }
                                    } catch (SecurityException | NullPointerException e) {
                                        ToastUtil.showToastRes(R.string.install_error);
                                    }
                                }
                            });
                            break;
                        }
                        fileOutputStream.write(b, 0, charb);
                    } while (!UpdateDownloader.this.cancelled);
                    fileOutputStream.close();
                    in.close();
                } catch (Exception e) {
                    // Any failure in connecting, reading or writing ends in the network toast of
                    // message 3.
                    handler.sendEmptyMessage(3);
                } finally {
                    // Streams are closed quietly again here, which covers the exception path where
                    // the explicit closes above were skipped.
                    CloseUtils.closeIOQuietly(fileOutputStream, in);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    public static File getApkFile(VersionInfo version) {
        // Turns the template's "_.apk" ending into the version name: with versionName "2.1", the
        // file becomes the package name followed by "_2.1.apk" in Downloads.
        return new File(apkPathTemplate.replace("_"+".apk", "_" + version.getVersionName() + ".apk"));
    }

    public void setProgressText(AppCompatTextView tv, String s) {
        SpannableStringBuilder textSpan = new SpannableStringBuilder(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff7d59"));
        // Starting at index 3 skips the three-character label, so only the number and the percent
        // sign are colored.
        textSpan.setSpan(colorSpan, 3, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(textSpan);
    }
}
