/*
 * Rewrites outgoing POST requests so their parameters travel in encrypted form, and sends every
 * other method on as a plain copy. For a form body, the original fields other than apks and
 * base64_image are merged with session and device parameters and turned into one query string.
 * That string is handed to Security.encryptParams, and the name/value pairs it returns become the
 * new form; the two held-back fields are appended afterwards, outside encryption. Any other POST
 * body gets the same treatment for the URL's query parameters, holding back only apks. Both POST
 * paths also set a fixed User-Agent and, on newer SDK levels, ask for the connection to be closed.
 */
package com.melvedor.api.retrofit.interceptors;

import android.os.Build;
import android.text.TextUtils;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.sylavio.security.Security;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melvedor.api.DeviceHelper;
import com.melvedor.app.AppConfigHelper;
import com.melvedor.mvp.ui.activity.web.QueryStringBuilder;
import com.melvedor.util.AppUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        // Collects the plain parameters in request order; it is later replaced by the pairs that
        // encryption returns.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        Request newRequest;
        /**
         * 请求方法为post后的参数
         */
        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();

                String base64ImageValue = null;
                String apksValue = null;
                //把原来的参数添加到新的构造器中
                for (int i = 0; i < formBody.size(); i++) {
                    // These fields are held back from the encrypted string; if a name repeats,
                    // only its last value is kept.
                    if (formBody.name(i).equals("apks")) {
                        apksValue = formBody.value(i);
                    } else if (formBody.name(i).equals("base64_image")) {
                        base64ImageValue = formBody.value(i);
                    } else {
                        params.add(new BasicNameValuePair(formBody.name(i), formBody.value(i)));
                    }
                }

                // Session and device parameters are appended after the request's own fields, so
                // they come last in the string that is encrypted.
                params.addAll(addCustomParams());

                // From here params holds only what encryption returned; an odd-length result
                // leaves it empty, and the new body then carries none of the original fields.
                params = encryptParams(Security.encryptParams(QueryStringBuilder.buildQueryString(params)));

                if (params != null && params.size() > 0) {
                    for (BasicNameValuePair item : params) {
                        bodyBuilder.add(item.getName(), item.getValue());
                    }
                }

                // Each held-back value goes into the new form after the encrypted pairs, and only
                // when it is non-empty.
                if (!TextUtils.isEmpty(apksValue)) {
                    bodyBuilder.addEncoded("apks", apksValue);
                    LogUtil.debug("上传的apks:" + apksValue);
                }

                if (!TextUtils.isEmpty(base64ImageValue)) {
                    bodyBuilder.addEncoded("base64_image", base64ImageValue);
                    LogUtil.debug("上传的base64_image:" + base64ImageValue);
                }

                LogUtil.debug("网络请求:" + request.url().toString() + "?" + QueryStringBuilder.buildQueryString(params));
                newRequest = request.newBuilder()
                        .header("User-Agent", "android").post(bodyBuilder.build()).build();

                // On SDK levels above 13 the request asks the server to close the connection after
                // replying, so that connection is not kept for later requests.
                if (Build.VERSION.SDK_INT > 13) {
                    newRequest = newRequest.newBuilder().header("Connection", "close").build();
                }

                // The form path returns here, so the code below handles only POST requests whose
                // body is not a form.
                response = chain.proceed(newRequest);
                return response;
            }

            /**
             * 请求体不是表单时，参数放在URL中
             */
            HttpUrl.Builder builder = request.url().newBuilder();
            // The builder starts from the original URL, so its existing query parameters stay and
            // the encrypted pairs and apks are appended after them; the original body is left as
            // it was.
            HttpUrl httpUrl = request.url();

            String apksValue = null;
            // Each distinct name is read once through queryParameter, which gives only the first
            // value of a repeated name.
            for (String param : httpUrl.queryParameterNames()) {
                if (param.equals("apks")) {
                    apksValue = httpUrl.queryParameter("apks");
                } else {
                    params.add(new BasicNameValuePair(param, httpUrl.queryParameter(param)));
                }
            }

            params.addAll(addCustomParams());

            params = encryptParams(Security.encryptParams(QueryStringBuilder.buildQueryString(params)));

            for (BasicNameValuePair item : params) {
                builder.addQueryParameter(item.getName(), item.getValue());
            }

            if (!TextUtils.isEmpty(apksValue)) {
                builder.addQueryParameter("apks", apksValue);
            }

            LogUtil.debug("URL网络请求" + builder.build());

            newRequest = request.newBuilder()
                    .header("User-Agent", "android").url(builder.build()).build();
            if (Build.VERSION.SDK_INT > 13) {
                newRequest = newRequest.newBuilder().header("Connection", "close").build();
            }
        } else {
            // Methods other than POST are sent without the added parameters or headers.
            newRequest = request.newBuilder()
                    .build();
        }

        response = chain.proceed(newRequest);
        return response;
    }

    /**
     * The two token fields and device_token are sent only when non-empty, and channel_code only
     * when the cached ID is non-null; the remaining fields are always added, whatever their value.
     */
    private List<BasicNameValuePair> addCustomParams() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (!StringUtils.isEmpty(UserSession.getToken())) {
            params.add(new BasicNameValuePair("token", UserSession.getToken()));
        }

        if (!StringUtils.isEmpty(UserSession.getNewToken())) {
            params.add(new BasicNameValuePair("v4_token_tag", UserSession.getNewToken()));
        }

        params.add(new BasicNameValuePair("app_version", DeviceHelper.getAppVersion()));
        params.add(new BasicNameValuePair("device_udid", DeviceHelper.getDeviceUuid()));

        if (DeviceHelper.getCachedDeviceId() != null) {
            params.add(new BasicNameValuePair("channel_code", DeviceHelper.getCachedDeviceId()));
        }
        params.add(new BasicNameValuePair("bssid", DeviceHelper.getWifiBssid()));
        params.add(new BasicNameValuePair("package_name", AppUtil.getPackageName()));
        params.add(new BasicNameValuePair("device_manufact", DeviceUtils.getManufacturer()));
        params.add(new BasicNameValuePair("device_model", DeviceUtils.getModel()));
        if (!StringUtils.isEmpty(AppConfigHelper.getDeviceToken())) {
            params.add(new BasicNameValuePair("device_token", AppConfigHelper.getDeviceToken()));
        }
        return params;
    }

    //加密结果按 名称、值 交替排列，长度为奇数时返回空列表
    private List<BasicNameValuePair> encryptParams(final Object[] paramStr) {
        // Holds the class-wide lock, so conversions from every interceptor instance run one at a
        // time.
        synchronized (HttpInterceptor.class) {
            List<BasicNameValuePair> entities = new ArrayList<BasicNameValuePair>();
            if (paramStr.length % 2 != 0) {
                return entities;
            }

            // Example: a four-element result gives two pairs, elements 0 and 1, then 2 and 3, with
            // each element turned into text by toString.
            for (int i = 0; i < paramStr.length; i += 2) {
                entities.add(new BasicNameValuePair(paramStr[i].toString(), paramStr[i + 1].toString()));
            }

            return entities;
        }
    }
}
