package com.selmedex.sdk.common.listener;

import com.selmedex.sdk.common.bean.SmallCodeBean;

public interface GaoEListener {
    void onSuccess(SmallCodeBean bean);

    void onError(String err);
}
