// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): loads the short videos. Without the SDK's content server the list stays empty, so a load
// ends in the view's empty state.
package com.draralio.sdk.ui.littlevideo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoPresenter implements LittleVideoContract.Presenter {
    private final LittleVideoContract.View view;
    private final List<Object> list = new ArrayList<>();

    public LittleVideoPresenter(Activity activity, LittleVideoContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(boolean showLoading, boolean refresh) {
        view.notifyDataChanged();
    }

    @Override
    public List getList() {
        return list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void playVideo(int position) {
        if (position >= 0 && position < list.size()) {
            view.play(position, false);
        }
    }
}
