/*
 * Builds Retrofit service proxies for RetrofitServer that share one lazily created OkHttpClient.
 * Callers reach the singleton through getInstance. Each retrofitServer variant then builds a fresh
 * Retrofit with RxJava2 call adaptation and Gson conversion, so callers should keep the returned
 * proxy rather than rebuild it for each call. Every request sent through the shared client passes
 * first through HttpInterceptor and then through the logging interceptor, with 10-second connect,
 * read and write timeouts.
 */
package com.melvedor.api.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.blankj.utilcode.util.AppUtils;
import com.melvedor.api.retrofit.interceptors.HttpInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * Retrofit帮助类
 */
public class RetrofitUtils {

    /**
     * Volatile so that the unlocked read in getInstance never sees a reference to an object that
     * is only partly constructed.
     */
    private volatile static RetrofitUtils instance;
    private OkHttpClient client;

    //连接超时时间  单位毫秒
    private static final long CONNECT_TIME_OUT = 10 * 1000;
    //写操作 超时时间  单位毫秒
    private static final long WRITE_TIME_OUT = 10 * 1000;
    //读操作 超时时间  单位毫秒
    private static final long READ_TIME_OUT = 10 * 1000;


    //单例调用
    public static RetrofitUtils getInstance(){
        if (null == instance){
            synchronized (RetrofitUtils.class){
                if (null == instance){
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    //构造方法
    private RetrofitUtils(){}

    //创建OKHTTPClient
    private synchronized OkHttpClient okHttpClient(){

        // The method is synchronized and the built client is cached in this field, so concurrent
        // first calls still produce one client with one connection pool.
        if (client != null) {
            return client;
        }
        //日志显示级别
        // Only a debuggable build logs requests and replies, so a release build keeps tokens and
        // personal data out of the device log.
        HttpLoggingInterceptor.Level level = AppUtils.isAppDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        loggingInterceptor.setLevel(level);
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request after HttpInterceptor has rewritten it.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();

        return client;
    }

    //创建请求Server
    public RetrofitServer retrofitServer(){
        // The base URL comes from the melvedor.api system property and falls back to the built-in
        // address when it is unset; Retrofit rejects a base URL that does not end in a slash.
        RetrofitServer server = new Retrofit
                .Builder()
                .baseUrl(System.getProperty("melvedor.api", "https://service.example/api/"))
                .client(okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitServer.class);
        return server;
    }

    //创建调试的请求Server
    public RetrofitServer retrofitServerDebug(String baseUrl){
        // The caller's baseUrl replaces the configured one, but the shared client is kept, and
        // with it the same interceptors and timeouts; the URL must end in a slash.
        RetrofitServer server = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitServer.class);
        return server;
    }

    public RetrofitServer retrofitServer(OkHttpClient clientParam){
        // A null clientParam falls back to the shared client. A supplied client is used as is, so
        // it has HttpInterceptor and these timeouts only if the caller configured them.
        RetrofitServer server = new Retrofit
                .Builder()
                .baseUrl(System.getProperty("melvedor.api", "https://service.example/api/"))
                .client(clientParam == null ? okHttpClient() : clientParam)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitServer.class);
        return server;
    }
}
