package com.melvedor.api.retrofit;

import android.text.TextUtils;

import com.melvedor.api.retrofit.exception.ApiException;
import com.melvedor.api.retrofit.exception.ExceptionEngine;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the Retrofit calls; tag names the request in the log. Every error becomes an
 * ApiException and reaches onFailure(code, msg), which shows the message and calls onFailure().
 * onFinish runs last, after completion or an error.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final String tag;

    public BaseObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ApiException ex = e instanceof ApiException ? (ApiException) e : ExceptionEngine.handleException(e);
        LogUtil.error(tag + ": " + ex.getCode() + " " + ex.getMsg());
        onFailure(ex.getCode(), ex.getMsg());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected void onStart() {
    }

    protected abstract void onSuccess(T data);

    protected void onFailure() {
    }

    protected void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
        onFailure();
    }

    protected void onFinish() {
    }
}
