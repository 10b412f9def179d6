package com.melvedor.util;

import android.text.InputFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤掉输入中匹配正则的字符
 */
public class RegexInputFilter {

    public static InputFilter create(String regex) {
        Pattern pattern = Pattern.compile(regex);
        return (source, start, end, dest, dstart, dend) -> {
            Matcher matcher = pattern.matcher(source.subSequence(start, end));
            return matcher.find() ? matcher.replaceAll("") : null;
        };
    }
}
