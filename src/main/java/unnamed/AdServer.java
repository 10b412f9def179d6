package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.selmedex.nativesdk.common.config.ApiConfig;
import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.nativesdk.util.RequestBuilder;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.nativesdk.util.TrackingRequest;
import com.selmedex.sdk.common.bean.AdSourceBean;

import java.util.HashMap;
import java.util.List;

/**
 * Requests of the ad SDK to the ad server, shared by the requesters of this package. The base
 * address follows the stored "isdebug" flag like the native SDK; a failed request or an
 * unreadable reply comes back as code -1.
 */
final class AdServer {
    static final String AD_PATH = "app/adnative/getadvert/";
    static final String INIT_PATH = "app/adgaoe/init/";
    private static final String FAIL = "{\"code\":-1,\"msg\":\"网络请求失败\"}";

    interface Reply<T> {
        void onReply(T bean);
    }

    static HashMap<String, Object> params(Context context, String adId, String adType) {
        HashMap<String, Object> params = new HashMap<>();
        PhoneInfoUtils.fillDeviceParams(context, params);
        params.put("platform", "1");
        params.put("bundle", context.getPackageName());
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        if (adId != null) {
            params.put("adid", adId);
        }
        if (adType != null) {
            params.put("adtype", adType);
        }
        return params;
    }

    /**
     * List request: all ad ids, and the positions asked for ("5,6,7,9" when more than one ad is
     * wanted), as the native SDK sends them.
     */
    static HashMap<String, Object> listParams(Context context, List<String> adIds, String[] posIds, int count) {
        HashMap<String, Object> params = params(context, TextUtils.join(",", adIds), null);
        params.put("posid", count > 1 ? "5,6,7,9" : TextUtils.join(",", posIds));
        params.put("count", String.valueOf(count));
        params.put("random", "0");
        return params;
    }

    static <T> void post(Context context, String path, String appKey, HashMap<String, Object> params, final Class<T> type, final Reply<T> reply) {
        boolean debug = (boolean) SharedPrefsUtils.getValue(context, "isdebug", false);
        String url = (debug ? ApiConfig.DEBUG_BASE_URL : ApiConfig.BASE_URL) + path;
        TrackingRequest.create(url, JSON.toJSONString(RequestBuilder.build(appKey, params)), context, result -> {
            T bean;
            try {
                bean = JSON.parseObject(result == null ? FAIL : result, type, Feature.SupportNonPublicField);
            } catch (Exception e) {
                bean = JSON.parseObject(FAIL, type, Feature.SupportNonPublicField);
            }
            reply.onReply(bean);
        }).start();
    }

    /**
     * Ad request; on success the impression URLs (pg) of every returned item are called.
     */
    static <T extends AdSourceBean> void loadAds(final Context context, String appKey, HashMap<String, Object> params, Class<T> type, final Reply<T> reply) {
        post(context, AD_PATH, appKey, params, type, bean -> {
            reply.onReply(bean);
            if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                for (AdSourceBean.AdSourceBeanItem item : bean.getData().getList()) {
                    report(context, item.getPg());
                }
            }
        });
    }

    static void report(Context context, List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    TrackingRequest.create(url, null, context, null).start();
                }
            }
        }
    }
}
