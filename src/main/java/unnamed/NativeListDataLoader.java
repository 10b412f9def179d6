package unnamed;

import android.content.Context;

import com.selmedex.sdk.common.bean.AdSourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the list feed ads; getAds returns the items of the last successful load.
 */
public class NativeListDataLoader implements NativeListContract.NativeListRequester {
    private final Context context;
    private final NativeListContract.NativeListCallback callback;
    private final HashMap<String, Object> params;
    private List<AdSourceBean.AdSourceBeanItem> items = new ArrayList<>();

    public NativeListDataLoader(Context context, NativeListContract.NativeListCallback callback, List<String> adIds, String[] posIds, int count) {
        this.context = context;
        this.callback = callback;
        this.params = AdServer.listParams(context, adIds, posIds, count);
    }

    @Override
    public void requestAds(String appKey) {
        AdServer.loadAds(context, appKey, params, AdSourceBean.class, bean -> {
            if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                items = bean.getData().getList();
            }
            callback.showInit(bean);
        });
    }

    @Override
    public List<AdSourceBean.AdSourceBeanItem> getAds(String appKey) {
        return items;
    }

    @Override
    public void reportClick(String appKey, String adId, List<String> clickUrls) {
        AdServer.report(context, clickUrls);
    }
}
