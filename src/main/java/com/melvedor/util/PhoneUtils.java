package com.melvedor.util;

/**
 * 手机号工具类
 */
public class PhoneUtils {

    /**
     * 是否为11位大陆手机号（1开头，第二位3-9）
     */
    public static boolean isPhoneNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
