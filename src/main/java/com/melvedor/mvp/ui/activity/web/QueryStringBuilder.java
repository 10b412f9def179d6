package com.melvedor.mvp.ui.activity.web;

import a.a.a.a.a.a_2;

import android.os.Build;
import android.text.TextUtils;

import com.melvedor.util.DeviceIdHelper;

import java.util.List;
import java.util.ListIterator;

public class QueryStringBuilder {
    public static String buildQueryString(List<a_2> parameters) {
        final ListIterator<a_2> iterator = parameters.listIterator();
        final StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            a_2 entity = iterator.next();
            if (TextUtils.isEmpty(entity.b())) {
                // remove item with empty value
                iterator.remove();
            } else {
                stringBuilder.append(entity.a())
                        .append('=')
                        .append(entity.b())
                        .append('&');
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stringBuilder.append("device_serial").append('=').append(DeviceIdHelper.getDeviceId())
                    .append('&');
        }
        if (stringBuilder.length() == 0) {
            return "";
        } else {
            return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
    }
}
