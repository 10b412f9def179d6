/*
 * Maps any Throwable from a request pipeline to an ApiException with a numeric code, checking the
 * error type in a fixed order where the first match wins. HTTP status failures keep their status
 * code, and server-reported failures keep the server's code and message. Parse, connection,
 * timeout, unknown-host and all other errors get the local codes declared below.
 */
package com.melvedor.api.retrofit.exception;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    //解析数据错误
    public static final int PARSE_DATA_ERROR = 1001;
    //Socket超时
    public static final int SOCKET_TIMEOUT_ERROR = 1002;
    //连接服务器错误
    public static final int CONNECTION_ERROR = 1003;
    //网络异常
    public static final int UN_KNOWNHOST_ERROR = 99999;
    //未知错误
    public static final int UN_KNOWN_ERROR = 1000;

    /**
     * Never returns null, since every branch builds an exception. For example, a 404 reply arrives
     * as HttpException and yields code 404 with the generic network-error message, while a
     * SocketTimeoutException yields 1002.
     */
    public static ApiException handleException(Throwable throwable){
        ApiException exception = null;
        if (throwable instanceof HttpException){
            //请求错误
            HttpException httpException = (HttpException) throwable;
            exception = new ApiException(throwable, httpException.code());
            exception.setMsg("网络错误");
        }else if (throwable instanceof ServerException){
            //服务端异常
            ServerException serverException = (ServerException) throwable;
            // No cause is attached here, because the ServerException carries only the code and
            // message taken from an unsuccessful BaseResponse.
            exception = new ApiException(serverException.getCode(), serverException.getMsg());
        }else if (throwable instanceof JSONException
                    || throwable instanceof JsonParseException
                    || throwable instanceof ParseException
                    || throwable instanceof MalformedJsonException){
            //数据解析异常
            exception = new ApiException(throwable, PARSE_DATA_ERROR);
            // The parse branch sets no message of its own, unlike the transport branches below it.
            Log.e("tag", "解析错误");
        }else if (throwable instanceof ConnectException){
            //连接服务器失败
            ConnectException connectException = (ConnectException) throwable;
            exception = new ApiException(throwable, CONNECTION_ERROR);
            exception.setMsg("连接异常");
        }else if (throwable instanceof SocketTimeoutException){
            //Socket超时
            SocketTimeoutException timeoutException = (SocketTimeoutException) throwable;
            exception = new ApiException(throwable, SOCKET_TIMEOUT_ERROR);
            exception.setMsg("请求超时");
        }else if (throwable instanceof UnknownHostException){
            //找不到host
            UnknownHostException unknownHostException = (UnknownHostException) throwable;
            exception = new ApiException(throwable, UN_KNOWNHOST_ERROR);
            exception.setMsg("网络异常");
        }else {
            //未知错误
            exception = new ApiException(throwable, UN_KNOWN_ERROR);
            // Anything not matched above falls through to code 1000, including a
            // NullPointerException raised by a null payload.
            exception.setMsg("未知错误");
        }

        return exception;
    }
}
