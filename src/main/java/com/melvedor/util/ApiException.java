package com.melvedor.util;

/**
 * 接口返回错误：状态码及提示信息
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
