/*
 * Shows the update dialog for a version through the UpdateDownloader it holds; the dismiss
 * callback does nothing.
 */
package com.melvedor.update;

import android.content.Context;
import android.content.DialogInterface;

public class UpdateDialogHelper implements DialogInterface.OnDismissListener {

    private UpdateDownloader downloader;
    private final VersionInfo version;
    private Context context;

    public UpdateDialogHelper(Context context, VersionInfo version) {

        this.context = context;
        this.version = version;
        downloader = new UpdateDownloader(context, version);
    }


    public void showIfNeeded() {
        // Version codes of 0 or 1 show nothing, and the no-argument VersionInfo leaves the code at
        // 0.
        if (version.getVersionCode() <= 1) return;
        downloader.showDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
