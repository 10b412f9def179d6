/*
 * Parses the ad server's reply and forwards it to the handler's listener, then fires impression
 * URLs for every returned item.
 */
package com.selmedex.nativesdk.common.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.selmedex.nativesdk.common.callback.StringCallback;
import com.selmedex.nativesdk.common.model.AdResponse;

import org.json.JSONObject;

class AdRequestCallback implements StringCallback {
    final AdRequestHandler owner;

    AdRequestCallback(AdRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        Log.d("ok", "string from server: " + result);
        try {
            // A first pass with org.json reads only code and msg, so error replies never go
            // through the full fastjson mapping.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code != 0) {
                AdResponse adResponse = new AdResponse();
                adResponse.setMessage(msg);
                adResponse.setCode(code);
                owner.listener.onResponse(adResponse);
            } else {
                AdResponse adResponse = JSON.parseObject(result, AdResponse.class, Feature.SupportNonPublicField);
                owner.listener.onResponse(adResponse);
                // Impressions are sent after delivery and cover every returned item, including
                // ones AdManager later filters out.
                for (AdResponse.AdItem item : adResponse.getData().getItems()) {
                    owner.reportImpressions(item.getImpressionUrls());
                }

            }
        } catch (Exception e) {
            // Any exception, including bad JSON or a missing data block, becomes code 3 with the
            // exception text; a listener that throws is called again this way.
            AdResponse adResponse = new AdResponse();
            adResponse.setMessage(e.getMessage());
            adResponse.setCode(3);
            owner.listener.onResponse(adResponse);
        }
    }
}
