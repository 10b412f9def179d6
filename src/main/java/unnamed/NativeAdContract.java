package unnamed;

import com.selmedex.sdk.common.bean.AdSourceBean;

public interface NativeAdContract {
    interface Presenter {
        void loadAds(String appkey);
    }

    interface Callback {
        void showInit(AdSourceBean ad);
    }
}
