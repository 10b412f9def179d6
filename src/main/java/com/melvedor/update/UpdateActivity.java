/*
 * Shows a version's release notes and an update button for the VersionInfo passed in the "version"
 * extra, and closes at once when that extra is absent. Back presses are swallowed, so back never
 * leaves this screen. Tapping update checks storage permission first, then either installs an apk
 * already downloaded for this version or opens UpdateDownloader's dialog.
 */
package com.melvedor.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.zentenix.absadapter.AbsAdapter;
import com.melvedor.R;
import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;
import com.melvedor.util.AppUtil;
import com.melvedor.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private VersionInfo mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("version")) {
            mVersion = (VersionInfo)intent.getSerializableExtra("version");
        }

        // Returning right after finish() keeps initView from running without a version.
        if(mVersion == null) {
            finish();
            return;
        }
        initView();
    }

    public void initView() {
        View update = findViewById(R.id.update);
        ListView messageList = (ListView)findViewById(R.id.message);
        messageList.setDivider(null);
        messageList.setDividerHeight(0);
        update.setOnClickListener(this);

        List<String> features = mVersion.getFeatures();
        // A null feature list is treated as empty, which also hides the list.
        if(features == null) {
            features = new ArrayList<>();
        }
        if(features.isEmpty()) {
            messageList.setVisibility(View.GONE);
        }

        // Each feature string fills the text view of one layout_text row.
        AbsAdapter<String> adapter = new AbsAdapter<String>(this, features, R.layout.layout_text) {
            @Override
            protected boolean onItemAdapter(ViewHolder holder, String m, int p) {
                return bindItem(holder, m, p);
            }

            protected boolean bindItem(ViewHolder holder, String m, int p) {
                holder.setText(R.id.text, m);
                return false;
            }
        };
        messageList.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Every key other than back keeps its normal handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // If storage access is already granted, the download starts immediately; otherwise it
        // starts only from the grant callback.
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.STORAGE"))) {
            download();
        } else {
            PermissionHelper.request(new PermissionHelper.GrantedCallback() {
                @Override
                public void onGranted() {
                    download();
                }
            }, null, "android.permission-group.STORAGE");
        }
    }

    private void download() {
        // The versioned file name from getApkFile lets a finished earlier download be installed
        // without fetching it again.
        File apkFile = UpdateDownloader.getApkFile(mVersion);
        if(apkFile.exists() && apkFile.isFile()) {
            AppUtil.installApk(this, apkFile.getPath());
        } else {
            UpdateDownloader downloader = new UpdateDownloader(this, mVersion);
            downloader.showDialog();
        }
    }

}
