package unnamed;

import com.selmedex.sdk.common.bean.NativeAdSourceBean;

public interface AdRequester {
    interface AdRequestSender {
        void requestAd(String appKey, String adId);

        void reportClick(String appKey, String adId);
    }

    interface AdRequesterCallback {
        void showInit(NativeAdSourceBean bean);
    }
}
