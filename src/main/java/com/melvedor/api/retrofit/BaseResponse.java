package com.melvedor.api.retrofit;

/**
 * Gson envelope of the server replies: {"code": int, "msg": String, "data": T}. Code 0 is success;
 * any other code carries the server's message in msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
