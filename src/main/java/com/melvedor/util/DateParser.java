package com.melvedor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 任务日期字符串（yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss）的解析与显示
 */
public class DateParser {

    /**
     * @return 毫秒时间戳，无法解析时为0
     */
    public static long parse(String date) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return 0;
    }

    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}
