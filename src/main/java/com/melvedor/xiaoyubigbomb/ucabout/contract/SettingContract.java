/*
 * Groups two sets of MVP interfaces as nested types. The settings set checks for an update and
 * feeds the view version text and a VersionInfo. The user-info set uploads an avatar, saves
 * profile fields and hands the view the new avatar URL. Models return RxJava Observables, and
 * presenters extend Releasable.
 */
package com.melvedor.xiaoyubigbomb.ucabout.contract;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;
import com.melvedor.update.VersionInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface SettingContract {
    interface SettingModel extends MvpModel {
        Observable<BaseResponse<Object>> checkUpdate();
    }

    interface SettingView extends MvpView {

        void showVersionText(String version);

        void setVersion(VersionInfo mVersion);
    }

    interface SettingPresenter extends Releasable {
        void checkUpdate();
    }

    interface UserInfoModel extends MvpModel {
        Observable<BaseResponse<Object>> updateAvatar(String expansion);

        /**
         * Takes field names mapped to values; UserInfoModelImpl passes the map on as given.
         */
        Observable<BaseResponse<Object>> modifyInfo(Map<String, String> map);
    }

    interface UserInfoPresenter extends Releasable {
        void uploadAvatar();

        void savePersonInfo(Map<String, String> params);
    }

    interface UserInfoView extends MvpView {
        void updateAvaterImage(String img_url);
    }
}
