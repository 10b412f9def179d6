package unnamed;

import com.selmedex.sdk.common.bean.AdSourceBean;

public interface AdContract {
    interface Presenter {
        void loadAd(String appkey, String adId, String adType);
    }

    interface Callback {
        void onAdLoaded(AdSourceBean ad);
    }
}
