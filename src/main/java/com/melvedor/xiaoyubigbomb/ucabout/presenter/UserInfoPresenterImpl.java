/*
 * Uploads the user's avatar and saves profile edits through the model. uploadAvatar reads the
 * avatar file and downsamples it. It compresses the image to JPEG and converts the bytes to
 * URL-safe Base64 without padding. It then sends the result and passes the avatar URL returned by
 * the server to the view. savePersonInfo sends a map of fields and closes the view once the save
 * succeeds. Both requests cast the view to LifecycleProvider to tie their streams to its
 * lifecycle.
 */
package com.melvedor.xiaoyubigbomb.ucabout.presenter;

import android.graphics.Bitmap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.api.retrofit.interceptors.HttpInterceptor;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.AppException;
import com.melvedor.util.AppUtils;
import com.melvedor.util.Base64Encoder;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract.UserInfoModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract.UserInfoPresenter;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract.UserInfoView;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoModel, UserInfoView> implements UserInfoPresenter {

    public UserInfoPresenterImpl(UserInfoModel model, UserInfoView view) {
        super(model, view);
    }

    @Override
    public void uploadAvatar() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor())
                .connectTimeout(30000L, TimeUnit.SECONDS)
                .readTimeout(30000L, TimeUnit.SECONDS)
                .writeTimeout(30000L, TimeUnit.SECONDS)
                .build();
        byte[] bytes;
        Bitmap bitmap = null;
        try {
            // An AppException raised while reading or sampling the file shows its message as a
            // toast, and the method returns before any request is made.
            bitmap = BitmapUtils.decodeSampled(AppUtils.getAvatarFile(), 180);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 80 sets the size of the byte array that is encoded and uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            bytes = baos.toByteArray();
            // The bitmap is recycled only after its bytes have been copied into the array, so the
            // upload no longer needs it.
            BitmapUtils.recycle(bitmap);
        } catch (AppException e) {
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
            return;
        }
        // Example of the conversion below: a standard encoding such as "ab+/cd==" becomes
        // "ab-_cd".
        Base64Encoder base64Encoder = new Base64Encoder();
        //转换为URL安全的Base64，并去掉填充
        String image = base64Encoder.encode(bytes)
                .replace("+", "-")
                .replace("/", "_")
                .replace("=", "");
        // DESTROY is passed as the lifecycle event here, whereas savePersonInfo passes STOP.
        model.updateAvatar(image).
                compose(TransformerManager.<Object>observableSchedulers((LifecycleProvider) view, ActivityEvent.DESTROY)).
                subscribe(new BaseObserver<Object>("updateAvatarP") {

                    @Override
                    protected void onSuccess(Object o) {
                        // The finally block always calls the view. It passes the avatar string, or
                        // null when the key is absent, or an empty string when the response cannot
                        // be read as a JSON object.
                        String url = null;
                        try {
                            JSONObject json = new JSONObject(GsonUtil.getInstance().toJson(o));
                            url = json.optString("avatar", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            url = "";
                        } finally {
                            view.updateAvaterImage(url);
                        }
                    }
                });
    }

    @Override
    public void savePersonInfo(Map<String, String> params) {
        // The params map is sent unchanged. The view is closed with killMyself only in onSuccess.
        model.modifyInfo(params).
                compose(TransformerManager.<Object>observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP)).
                subscribe(new BaseObserver<Object>("savePersonInfoP") {

                    @Override
                    protected void onSuccess(Object o) {
                        view.killMyself();
                    }
                });
    }
}
