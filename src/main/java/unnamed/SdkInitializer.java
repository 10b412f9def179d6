package unnamed;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the utility library the ad views and download notifications rely on.
 */
public class SdkInitializer {
    public static void init(Context context) {
        Utils.init((Application) context.getApplicationContext());
    }
}
