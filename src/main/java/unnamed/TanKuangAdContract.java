package unnamed;

import com.selmedex.sdk.common.bean.NativeAdSourceBean;

import java.util.List;

public interface TanKuangAdContract {
    interface TanKuangAdRequester {
        void requestAd(String appKey, String adId, String adType);

        void reportClick(String appKey, String adId, List<String> clickUrls);

        void submitImages(String appKey, String adId, List<String> imagePaths);
    }

    interface TanKuangAdCallback {
        void showInit(NativeAdSourceBean bean);
    }
}
