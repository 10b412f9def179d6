// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): contract between the short-video list and its presenter.
package com.draralio.sdk.ui.littlevideo;

import android.os.Bundle;

import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.uibase.mvp.BasePresenter;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

public interface LittleVideoContract {
    interface View {
        void setPresenter(BasePresenter presenter);

        void init(Bundle extras);

        void notifyDataChanged();

        void showError(LoadingView.Type type);

        void notifyItemInsert(int position);

        void notifyItemRangeInsert(int startPosition, int itemCount);

        void play(int adapterPosition, boolean windowScrolled);

        void notifyItemChange(int position);

        void onNoAD(AdEntity ad);

        int getCurrentPosition();
    }

    interface Presenter extends BasePresenter {
        void loadData(boolean showLoading, boolean refresh);

        List getList();

        boolean hasMoreData();

        void playVideo(int position);
    }
}
