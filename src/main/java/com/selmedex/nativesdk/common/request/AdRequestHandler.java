/*
 * Builds and sends the ad request and fires tracking URLs. The constructor turns the ad ID list
 * and position array into comma-joined strings. requestAds adds device, app, network and
 * identifier parameters, wraps them with RequestBuilder and posts through TrackingRequest to the
 * debug or release endpoint chosen by the shared-preferences flag. The reply goes to
 * AdRequestCallback, which notifies the listener and calls reportImpressions; clicks arrive
 * through onAdClick and go to reportClicks.
 */
package com.selmedex.nativesdk.common.request;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selmedex.nativesdk.common.config.ApiConfig;
import com.selmedex.nativesdk.util.DeviceModelUtils;
import com.selmedex.nativesdk.util.NetworkType;
import com.selmedex.nativesdk.util.PhoneInfoUtils;
import com.selmedex.nativesdk.util.RequestBuilder;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.nativesdk.util.TrackingRequest;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestHandler implements AdRequestContract.AdRequester {
    AdRequestContract.ResponseListener listener;
    static int requestCount;
    static int retryCount;
    private String count;
    private String adId;
    private String posIds;
    private Context context;

    public AdRequestHandler(Context context, AdRequestContract.ResponseListener adResponseListener, List<String> adId1, String[] start, int count) {
        this.context = context;
        this.listener = adResponseListener;
        this.count = count + "";
        this.posIds = bindPosids(count, start);
        this.adId = bindAdid(adId1);
    }

    /**
     * With count above 1, the given positions are ignored. Example: count 1 with {"5","9"} gives
     * "5,9", and count 2 gives "5,6,7,9". An empty array with count 1 or less makes substring(0,
     * -1) throw.
     */
    private String bindPosids(int count, String[] start) {
        String posIds1;
        if (count > 1) {
            posIds1 = "5,6,7,9";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : start) {
                sb.append(s).append(",");
            }
            posIds1 = sb.substring(0, sb.length() - 1);
        }
        return posIds1;
    }

    /**
     * Joins IDs with commas, so ["a","b"] gives "a,b"; the list must not be empty, or cutting the
     * trailing comma throws.
     */
    private String bindAdid(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    public void requestAds(String appKey) {
        String PackageName = AppUtils.getAppPackageName();
        Log.e("tag", "" + PackageName);
        HashMap<String, Object> paramsMap = new HashMap<>();
        PhoneInfoUtils.fillDeviceParams(context, paramsMap);
        paramsMap.put("platform", "1");
        paramsMap.put("bundle", PackageName);
        // Unix time in seconds, not milliseconds.
        paramsMap.put("t", String.valueOf(System.currentTimeMillis() / 1000));

        Map<String, Object> extMap = new HashMap<>();
        try {
            extMap.put("apiver", AppUtils.getAppVersionName());
            extMap.put("c_device", DeviceModelUtils.getModel());
            extMap.put("conn", NetworkType.getNetworkType(context));
            extMap.put("c_os", "android");
            // Without the phone-state permission the method shows a toast and returns before
            // sending, so the listener is never called for this request.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(context, "请开启电话权限", Toast.LENGTH_SHORT).show();
                return;
            }
            extMap.put("muidtype", "IMEI");
            // Prefers the IMEI, falls back to the device ID, and sends an empty string when both
            // are empty.
            extMap.put("muid", TextUtils.isEmpty(PhoneInfoUtils.getImei(context)) ? (TextUtils.isEmpty(PhoneInfoUtils.getDeviceId(context)) ? "" : PhoneInfoUtils.getDeviceId(context)) : PhoneInfoUtils.getImei(context));     //获取设备的唯一标识
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ext map is serialized by fastjson and re-read by org.json; if an earlier put threw,
        // ext still carries the entries added before it.
        String json = com.alibaba.fastjson.JSON.toJSONString(extMap);
        JSONObject param = null;
        try {
            param = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        paramsMap.put("ext", param.toString());


        paramsMap.put("adid", adId);   //  广告ID
        paramsMap.put("count", count);        //  广告数量
        paramsMap.put("posid", posIds);     //   广告位
        paramsMap.put("random", "0");


        String object = com.alibaba.fastjson.JSON.toJSONString(RequestBuilder.build(appKey, paramsMap));

        // Set by AdManager.loadAds before this runs; false when no value was stored.
        boolean isdebug = (boolean) SharedPrefsUtils.getValue(context, "isdebug", false);

        // The URL is the debug or release base plus the same path; the context is cast to
        // Activity, so callers must pass an Activity or this throws ClassCastException.
        TrackingRequest.create(
                isdebug ? ApiConfig.DEBUG_BASE_URL + "app/adnative/getadvert/" :
                        ApiConfig.BASE_URL + "app/adnative/getadvert/",
                object, (Activity) context, new AdRequestCallback(this)).start();
    }

    @Override
    public void onAdClick(String appKey, String adId, List<String> clickUrls) {
        reportClicks(clickUrls);
    }

    /**
     * A null urls list reports nothing. Empty entries are skipped, and each remaining URL gets its own
     * request whose result is ignored.
     */
    public void reportImpressions(List<String> urls) {
        if (urls == null) {
            return;
        }
        int URLSize = urls.size();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                TrackingRequest.create(url, null, context.getApplicationContext(), new ImpressionCallback(this)).start();
            }
        }
    }

    /**
     * Same null and empty-entry rules as reportImpressions, but each request gets a ClickCallback.
     */
    public void reportClicks(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                TrackingRequest.create(url, null, context.getApplicationContext(), new ClickCallback(this)).start();
            }
        }
    }
}
