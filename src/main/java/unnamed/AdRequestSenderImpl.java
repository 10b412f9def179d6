package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.NativeAdSourceBean;

import java.util.List;

/**
 * Loads the native splash ad; a click reports the click URLs of the first item shown.
 */
public class AdRequestSenderImpl implements AdRequester.AdRequestSender {
    private final Context context;
    private final AdRequester.AdRequesterCallback callback;
    private List<String> clickUrls;

    public AdRequestSenderImpl(Context context, AdRequester.AdRequesterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestAd(String appKey, String adId) {
        AdServer.loadAds(context, appKey, AdServer.params(context, adId, null), NativeAdSourceBean.class, bean -> {
            if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                clickUrls = bean.getData().getList().get(0).getCg();
            }
            callback.showInit(bean);
        });
    }

    @Override
    public void reportClick(String appKey, String adId) {
        AdServer.report(context, clickUrls);
    }
}
