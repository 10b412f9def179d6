package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.InitBean;

import java.util.HashMap;

/**
 * Task init request: asks the ad server for the task page of (appKey, uid, adType).
 */
public class AdLoaderImpl implements AdLoader.AdRequest {
    private final Context context;
    private final AdLoader.AdLoadListener listener;

    public AdLoaderImpl(Context context, AdLoader.AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void requestAd(String appKey, String uid, String adType, int platform) {
        HashMap<String, Object> params = AdServer.params(context, null, adType);
        params.put("uid", uid);
        params.put("platform", String.valueOf(platform));
        AdServer.post(context, AdServer.INIT_PATH, appKey, params, InitBean.class, listener::onInitResult);
    }
}
