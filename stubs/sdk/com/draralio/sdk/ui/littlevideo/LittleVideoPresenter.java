// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): loads the short videos, 10 a page, from the SDK's content
// server (system property draralio.api; without it the list stays empty) and plays the first one once the first page is in.
package com.draralio.sdk.ui.littlevideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.entity.MediaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LittleVideoPresenter implements LittleVideoContract.Presenter {
    private final LittleVideoContract.View view;
    private final List<Object> list = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int page;
    private boolean more = true;

    public LittleVideoPresenter(Activity activity, LittleVideoContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(boolean showLoading, boolean refresh) {
        String api = System.getProperty("draralio.api");
        if (api == null) {
            view.notifyDataChanged();
            return;
        }
        int p = refresh ? 0 : page;
        new Thread(() -> {
            List<MediaInfo> got = new ArrayList<>();
            boolean ok = true;
            try {
                got = fetch(api + "yl/littlevideo?page=" + p);
            } catch (Exception e) {
                ok = false;
            }
            boolean loaded = ok;
            List<MediaInfo> videos = got;
            main.post(() -> {
                if (!loaded) {
                    view.showError(null);
                    return;
                }
                if (refresh) list.clear();
                list.addAll(videos);
                page = p + 1;
                more = videos.size() == 10;
                view.notifyDataChanged();
                if (refresh && !list.isEmpty()) view.play(0, false);
            });
        }).start();
    }

    /** The videos of one page of the content server's answer. */
    public static List<MediaInfo> fetch(String url) throws Exception {
        List<MediaInfo> got = new ArrayList<>();
        try (InputStream in = new URL(url).openStream()) {
            JSONArray a = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                MediaInfo m = new MediaInfo();
                m.setVideo_id(o.getString("video_id"));
                m.setTitle(o.getString("title"));
                m.setImage(o.optString("image"));
                m.setH5_url(o.optString("h5_url"));
                m.setDuration(o.optLong("duration"));
                got.add(m);
            }
        }
        return got;
    }

    @Override
    public List getList() {
        return list;
    }

    @Override
    public boolean hasMoreData() {
        return more;
    }

    @Override
    public void playVideo(int position) {
        if (position >= 0 && position < list.size()) {
            view.play(position, false);
        }
    }
}
