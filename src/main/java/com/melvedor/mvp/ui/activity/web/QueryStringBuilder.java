/*
 * Joins name/value pairs into a name=value&name=value string. Pairs with an empty or null value
 * are left out and also removed from the caller's list. On Android Q and later a device_serial
 * pair is appended at the end.
 */
package com.melvedor.mvp.ui.activity.web;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import android.os.Build;
import android.text.TextUtils;

import com.melvedor.util.DeviceIdHelper;

import java.util.List;
import java.util.ListIterator;

public class QueryStringBuilder {
    public static String buildQueryString(List<BasicNameValuePair> parameters) {
        final ListIterator<BasicNameValuePair> iterator = parameters.listIterator();
        final StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            BasicNameValuePair entity = iterator.next();
            // The list is changed in place through the iterator. Given [a=1, b="", c=3], b is
            // dropped from both the output and the list. Names and values are appended as they
            // are.
            if (TextUtils.isEmpty(entity.getValue())) {
                // remove item with empty value
                iterator.remove();
            } else {
                stringBuilder.append(entity.getName())
                        .append('=')
                        .append(entity.getValue())
                        .append('&');
            }
        }

        // Below Q, the same input gives "a=1&c=3". From Q on it gives "a=1&c=3&device_serial="
        // followed by the DeviceIdHelper value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stringBuilder.append("device_serial").append('=').append(DeviceIdHelper.getDeviceId())
                    .append('&');
        }
        if (stringBuilder.length() == 0) {
            return "";
        } else {
            // Every appended pair ends in '&', so deleting the last character removes the trailing
            // separator.
            return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
    }
}
