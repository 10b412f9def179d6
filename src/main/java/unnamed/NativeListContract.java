package unnamed;

import com.selmedex.sdk.common.bean.AdSourceBean;

import java.util.List;

public interface NativeListContract {
    interface NativeListRequester {
        void requestAds(String appKey);

        List<AdSourceBean.AdSourceBeanItem> getAds(String appKey);

        void reportClick(String appKey, String adId, List<String> clickUrls);
    }

    interface NativeListCallback {
        void showInit(AdSourceBean bean);
    }
}
