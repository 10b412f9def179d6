/*
 * Supplies ObservableTransformers that turn a stream of BaseResponse envelopes into a stream of
 * their data payloads. Each transformer unwraps successful responses and turns an unsuccessful one
 * into a ServerException. It then rewrites every error, that one included, into an ApiException
 * through ExceptionEngine, so subscribers see a single error type. Work is subscribed on the IO
 * scheduler and results are delivered on the Android main thread. Two of the three also end the
 * stream when the given lifecycle provider emits the chosen event, and the untyped variant emits
 * plain Object values for Serializable payloads.
 */
package com.melvedor.api.retrofit;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.exception.ExceptionEngine;
import com.melvedor.api.retrofit.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

/*
 * Rx资源管理帮助类
 */
@SuppressWarnings("unchecked")
public class TransformerManager {

    /**
     * Typed variant bound to a lifecycle. event must be one of the values the given provider
     * emits; when it fires, the stream completes and the upstream call is disposed.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> observableSchedulers(final LifecycleProvider lifecycle, final Object event){

        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                // Order matters. The unwrap runs first so a failed response becomes an error, the
                // lifecycle binding then cuts the stream off at the chosen event, and the error
                // mapping comes after both, so ServerException and transport failures alike reach
                // the subscriber as ApiException.
                return upstream
                        .map(new Function<BaseResponse<T>, T>() {
                            @Override
                            public T apply(BaseResponse<T> response) throws Exception {
                                //通过BaseResponse处理结果
                                if (!response.isSuccess()) {
                                    // The code and message reported by the server ride in the
                                    // exception so that ExceptionEngine can pass them on
                                    // unchanged.
                                    throw new ServerException(response.getCode(), response.getMsg());
                                }
                                // RxJava 2 forbids null from map, so a successful response with no
                                // data becomes a NullPointerException, which ExceptionEngine
                                // reports as an unknown error with code 1000.
                                return response.getData();
                            }
                        })
                        //View绑定
                        .compose(lifecycle.<T>bindUntilEvent(event))
                        //监听异常，统一转换为ApiException
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                            @Override
                            public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                                // Wrapping the converted exception in Observable.error keeps the
                                // stream failing, only with the new type; nothing is retried or
                                // replaced with a fallback value.
                                return Observable.error(ExceptionEngine.handleException(throwable));
                            }
                        })
                        //IO线程转换
                        .subscribeOn(Schedulers.io())
                        //主线程切换
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * Same pipeline without lifecycle binding, so the stream ends only on its own terminal event
     * or when the caller disposes it, for instance through RxManager.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> observableTransformer(){

        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream
                        .map(new Function<BaseResponse<T>, T>() {
                            @Override
                            public T apply(BaseResponse<T> response) throws Exception {
                                //通过BaseResponse处理结果
                                if (!response.isSuccess()) {
                                    throw new ServerException(response.getCode(), response.getMsg());
                                }
                                return response.getData();
                            }
                        })
                        //监听异常，统一转换为ApiException
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                            @Override
                            public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                                return Observable.error(ExceptionEngine.handleException(throwable));
                            }
                        })
                        //IO线程转换
                        .subscribeOn(Schedulers.io())
                        //主线程切换
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Untyped variant for Serializable payloads. The output is Object, so subscribers must cast
     * the data themselves, and the raw LifecycleProvider makes the bindUntilEvent call unchecked.
     */
    @SuppressWarnings("unchecked")
    public static ObservableTransformer<? super BaseResponse<? extends Serializable>, ?> schedulersTransformer(final LifecycleProvider lifecycle, final Object event){

        return new ObservableTransformer<BaseResponse<? extends Serializable>, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<BaseResponse<? extends Serializable>> upstream) {
                return upstream
                        .map(new Function<BaseResponse<? extends Serializable>, Object>() {
                            @Override
                            public Object apply(BaseResponse<? extends Serializable> response) throws Exception {
                                //通过BaseResponse处理结果
                                if (!response.isSuccess()) {
                                    throw new ServerException(response.getCode(), response.getMsg());
                                }
                                return response.getData();
                            }
                        })
                        //View绑定
                        .compose(lifecycle.bindUntilEvent(event))
                        //监听异常，统一转换为ApiException
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                return Observable.error(ExceptionEngine.handleException(throwable));
                            }
                        })
                        //IO线程转换
                        .subscribeOn(Schedulers.io())
                        //主线程切换
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
