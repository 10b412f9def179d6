package unnamed;

import com.selmedex.sdk.common.bean.AdSourceBean;

public interface SplashAdContract {
    interface Presenter {
        void loadAd(String appkey, String adId);
    }

    interface Callback {
        void onAdLoaded(AdSourceBean ad);
    }
}
