package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.AdSourceBean;

/**
 * Loads one interactive ad position (banner, float, strip or pop-up by adType).
 */
public class AdPresenter implements AdContract.Presenter {
    private final Context context;
    private final AdContract.Callback callback;

    public AdPresenter(Context context, AdContract.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void loadAd(String appkey, String adId, String adType) {
        AdServer.loadAds(context, appkey, AdServer.params(context, adId, adType), AdSourceBean.class, callback::onAdLoaded);
    }
}
