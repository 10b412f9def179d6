/*
 * Starts an ad request when constructed. When the loader reports the init result, it either opens
 * WebViewJieTuActivity with the returned url plus the app key, uid and ad type, or shows the
 * server's message.
 */
package com.selmedex.sdk.category.gaoead;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selmedex.sdk.WebViewJieTuActivity;
import com.selmedex.sdk.common.bean.InitBean;
import com.selmedex.sdk.common.listener.GaoEListener;

import java.util.HashMap;

import com.selmedex.nativesdk.util.SharedPrefsUtils;
import unnamed.AdLoader;
import unnamed.AdLoaderImpl;

public class JieTuAd implements AdLoader.AdLoadListener {

  private Context context;
  private AdLoader.AdRequest adLoader;
  private String uid;
  private String adType;
  private String appKey;


  public static HashMap<String, GaoEListener> listeners;

  public JieTuAd(Context context,
      GaoEListener listener, String appKey, String uid, String adType, boolean isDebug) {

    validateParams(context, appKey, uid);

    // The static map is recreated by each constructor call, so it holds only the listener of the
    // most recently created JieTuAd.
    listeners = new HashMap<>();
    listeners.put("gaoEListener", listener);

    this.context = context;
    this.appKey = appKey;
    this.uid = uid;
    this.adType = adType;

    // Saved as a Boolean under "isdebug" before the ad request is sent.
    SharedPrefsUtils.putValue(this.context, "isdebug", isDebug);

    // This instance is passed as the load listener, so the loader's result comes back through
    // onInitResult.
    adLoader = new AdLoaderImpl(context,this);
    adLoader.requestAd(appKey, uid, this.adType, 1);

  }








  /**
   * 功能描述：校验参数
   */
  private void validateParams(Context context, String appKey, String uid) {
    // Checks run in order and stop at the first failure, which is logged at debug level with the
    // tag "tag".
    if (context == null) {
      Log.d("tag", "context is not null !!");
      return;
    }

    if (TextUtils.isEmpty(appKey)) {
      Log.d("tag", "appkey is not null !!");
      return;
    }

    if (TextUtils.isEmpty(uid)) {
      Log.d("tag", "uid is not null !!");
      return;
    }

  }




  @Override
  public void onInitResult(InitBean bean) {
    // Code 0 is success; any other code shows the bean's message in a short toast.
    if (bean.getCode() == 0) {

      String url = bean.getData().getUrl();
      // A missing url is passed on as "" rather than null.
      if (TextUtils.isEmpty(url)) {
        url = "";
      }

      context.startActivity(new Intent(context, WebViewJieTuActivity.class)
          .putExtra("url", url)
          .putExtra("appkey", appKey)
          .putExtra("uid", uid)
          .putExtra("adType", adType)
      );

    } else {
     Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
    }
  }
}
