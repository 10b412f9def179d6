/*
 * Caches the full display size in pixels, plus a scale factor based on width, in static fields
 * filled lazily from the application context on first use.
 */
package com.melvedor.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.melvedor.MyApp;

/**
 * 屏幕尺寸相关
 */

public class ScreenUtil {

    private static int screenWidth;
    private static int screenHeight;
    private static float density;
    /**
     * 10 marks "not yet computed". A width of 1080 gives 1080 / 750 * 10 = 14.4; a width of
     * exactly 750 yields 10, so the value is recomputed on every call.
     */
    private static double ratio = 10;


    public static int getScreenWidth(){
        // 0 means not yet measured; either getter measures both dimensions at once.
        if(screenWidth==0){
            initScreenSize();
        }
        return screenWidth;
    }
    public static int getScreenHeight(){
        if(screenHeight==0){
            initScreenSize();
        }
        return screenHeight;
    }

    public static double getRatio() {
        if(ratio!=10){
            return ratio;
        }
        return ratio = getScreenWidth()/750d*10;
    }


    private static void initScreenSize(){
        WindowManager wm = (WindowManager)MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize includes system decorations such as the navigation bar; the older getSize
        // path excludes them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            wm.getDefaultDisplay().getRealSize(size);
        }else{
            wm.getDefaultDisplay().getSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;
    }
}
