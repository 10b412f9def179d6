package com.melvedor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.util.ToastUtil;

/**
 * WeChat's callback screen: a granted SendAuth answer sends its code to the server, which binds that
 * WeChat account; other answers (shares) only close the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XiaoyuApplication.iwxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        XiaoyuApplication.iwxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showToast("微信授权已取消");
            return;
        }
        RetrofitUtils.getInstance().retrofitServer().wxBindApi(((SendAuth.Resp) resp).code)
                .compose(NewTransformerManager.observableTransformer())
                .subscribe(new BaseObserver<Object>("wxBindApi") {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtil.showToast("微信绑定成功");
                    }
                });
    }
}
