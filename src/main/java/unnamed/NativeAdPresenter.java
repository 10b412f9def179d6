package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.AdSourceBean;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the list feed ads of the given ids and positions.
 */
public class NativeAdPresenter implements NativeAdContract.Presenter {
    private final Context context;
    private final NativeAdContract.Callback callback;
    private final HashMap<String, Object> params;

    public NativeAdPresenter(Context context, NativeAdContract.Callback callback, List<String> adIds, String[] posIds, int count) {
        this.context = context;
        this.callback = callback;
        this.params = AdServer.listParams(context, adIds, posIds, count);
    }

    @Override
    public void loadAds(String appkey) {
        AdServer.loadAds(context, appkey, params, AdSourceBean.class, callback::showInit);
    }
}
