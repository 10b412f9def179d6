/*
 * Reads four text values from a JSONObject into public fields when the object is constructed.
 */
package com.melvedor.model;

import org.json.JSONObject;

public class INCome {
    public String logo;
    public String time;
    public String memo;
    public String money;

    public INCome(JSONObject jsonObj) {
        if (jsonObj == null) return;
        // A missing key leaves its field null through the null fallback. A null jsonObj returns
        // early, which leaves every field null.
        logo = jsonObj.optString("logo", null);
        time = jsonObj.optString("time", null);
        memo = jsonObj.optString("memo", null);
        money = jsonObj.optString("money", null);
    }
}
