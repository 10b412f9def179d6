package com.melvedor.net;

import com.melvedor.api.DeviceHelper;
import com.melvedor.model.UserBean;
import com.melvedor.util.ApiException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import okhttp3.FormBody;

/**
 * Blocking calls of the same server (run them off the main thread), and the signed-in user's
 * profile as the older screens read and edit it.
 */
public class ApiClient2 {
    /** Id of the official task last started. */
    public static int currentTaskId;
    /** Loaded from the saved login ("user_info"), whose keys UserBean reads. */
    public static UserBean userInfo = loadUser();

    private static UserBean loadUser() {
        try {
            return new UserBean(new JSONObject(DeviceHelper.getPreferences().getString("user_info", null)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts the fields and returns the reply's data. A field "append_params" holds a query string
     * ("base64_image=...") whose fields are sent as they are, outside the encrypted ones.
     */
    private static Object post(String path, List<BasicNameValuePair> fields) throws ApiException {
        FormBody.Builder form = new FormBody.Builder();
        for (BasicNameValuePair field : fields) {
            if (field.getValue() == null) continue;
            if (!"append_params".equals(field.getName())) {
                form.add(field.getName(), field.getValue());
            } else {
                for (String pair : field.getValue().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.add(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        try {
            return ApiClient.data(ApiClient.client.newCall(ApiClient.post(path, form.build())).execute(), true);
        } catch (java.io.IOException e) {
            throw new ApiException(-1, "网络错误");
        }
    }

    public static JSONObject request(String appendParams, String path) throws ApiException {
        List<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>();
        fields.add(new BasicNameValuePair("append_params", appendParams));
        Object data = post(path, fields);
        if (!(data instanceof JSONObject)) throw new ApiException(-1, "数据格式错误");
        return (JSONObject) data;
    }

    public static void submitAuth(List<BasicNameValuePair> fields) throws ApiException {
        post("androidauth/realname", fields);
    }

    /** Uploads a Base64 JPEG as the avatar and keeps the returned avatar URL. */
    public static void setAvatar(String base64) throws ApiException {
        List<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>();
        fields.add(new BasicNameValuePair("ext_name", "jpg"));
        fields.add(new BasicNameValuePair("base64_string", base64));
        Object data = post("androidauth/modavatar", fields);
        if (data instanceof JSONObject && userInfo != null) {
            userInfo.avatar = ((JSONObject) data).optString("avatar", userInfo.avatar);
        }
    }

    public static void updateProfile(String nickname, String gender) throws ApiException {
        List<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>();
        fields.add(new BasicNameValuePair("name", nickname));
        fields.add(new BasicNameValuePair("gender", gender));
        post("androidauth/modinfo", fields);
        if (userInfo != null) {
            userInfo.nickname = nickname;
            userInfo.gender = gender;
        }
    }
}
