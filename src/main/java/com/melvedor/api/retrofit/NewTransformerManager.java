package com.melvedor.api.retrofit;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.ObservableTransformer;

/*
 * TransformerManager for NewBaseResponse streams. The raw return type lets callers name either
 * the data type or NewBaseResponse<data> as the type argument; both get the unwrapped data. The
 * view passed as lifecycle must be a LifecycleProvider (the activity or fragment) at run time.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NewTransformerManager {

    public static <T> ObservableTransformer observableSchedulers(Object lifecycle, Object event) {
        return TransformerManager.observableSchedulers((LifecycleProvider) lifecycle, event);
    }

    public static <T> ObservableTransformer observableTransformer() {
        return TransformerManager.observableTransformer();
    }
}
