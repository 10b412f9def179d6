package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.NativeAdSourceBean;

import java.util.List;

/**
 * Loads the native banner, strip and pop-up ads. submitImages shows the pop-up of the last loaded
 * ad once its pictures are on disk.
 */
public class TanKuangAdRequesterImpl implements TanKuangAdContract.TanKuangAdRequester {
    private final Context context;
    private final TanKuangAdContract.TanKuangAdCallback callback;
    private NativeAdSourceBean bean;

    public TanKuangAdRequesterImpl(Context context, TanKuangAdContract.TanKuangAdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestAd(String appKey, String adId, String adType) {
        AdServer.loadAds(context, appKey, AdServer.params(context, adId, adType), NativeAdSourceBean.class, bean -> {
            this.bean = bean;
            callback.showInit(bean);
        });
    }

    @Override
    public void reportClick(String appKey, String adId, List<String> clickUrls) {
        AdServer.report(context, clickUrls);
    }

    @Override
    public void submitImages(String appKey, String adId, List<String> imagePaths) {
        if (bean != null && imagePaths != null && !imagePaths.isEmpty()) {
            AdDialog dialog = new AdDialog(context).builder().setCancelable(false);
            dialog.setAppkey(appKey);
            dialog.setAdSourceBean(bean);
            dialog.show();
        }
    }
}
