package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmedex.nativesdk.util.SharedPrefsUtils;
import com.selmedex.sdk.common.bean.OpenScreenBean;

/**
 * Last splash picture and link shown, one record for the interactive splash (getOpenScreenBean)
 * and one for the native splash (getOpenScreen), matching their separate cached image files.
 * Saving null clears the record.
 */
public class AdStorage {
    public static OpenScreenBean getOpenScreenBean(Context context) {
        return read(context, "hudong_open_screen");
    }

    public static void saveOpenScreenBean(Context context, OpenScreenBean bean) {
        write(context, "hudong_open_screen", bean);
    }

    public static OpenScreenBean getOpenScreen(Context context) {
        return read(context, "native_open_screen");
    }

    public static void saveOpenScreen(Context context, OpenScreenBean bean) {
        write(context, "native_open_screen", bean);
    }

    private static OpenScreenBean read(Context context, String key) {
        String json = (String) SharedPrefsUtils.getValue(context, key, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, OpenScreenBean.class);
    }

    private static void write(Context context, String key, OpenScreenBean bean) {
        SharedPrefsUtils.putValue(context, key, bean == null ? "" : JSON.toJSONString(bean));
    }
}
