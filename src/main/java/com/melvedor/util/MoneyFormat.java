/*
 * Formats amounts with exactly two decimals and no grouping separators, using DecimalFormat's
 * default half-even rounding and the default locale. For example 1234.5 becomes "1234.50" and
 * 0.125 becomes "0.12".
 */
package com.melvedor.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class MoneyFormat {
    /**
     * 将double格式化为保留两位小数
     *
     * @param d1
     * @return
     */

    public static String format2(double d1) {
        DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
        return decimalFormat.format(d1);
    }

    /**
     * 将数字字符串格式化为保留两位小数，为空时返回0.00
     *
     * @param s1
     * @return
     */
    public static String formatString(String s1) {
        if (TextUtils.isEmpty(s1)) {
            return "0.00";
        }

        // A string that is not a number throws NumberFormatException from Double.valueOf; it is
        // not turned into "0.00".
        double d1 = Double.valueOf(s1);
        DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
        return decimalFormat.format(d1);
    }


}
