package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.AdSourceBean;

/**
 * Loads the splash ad of one position.
 */
public class SplashAdPresenter implements SplashAdContract.Presenter {
    private final Context context;
    private final SplashAdContract.Callback callback;

    public SplashAdPresenter(Context context, SplashAdContract.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void loadAd(String appkey, String adId) {
        AdServer.loadAds(context, appkey, AdServer.params(context, adId, null), AdSourceBean.class, callback::onAdLoaded);
    }
}
