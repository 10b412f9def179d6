package com.melvedor.xiaoyubigbomb.ucabout.presenter;

import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.MvpView;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ExchangeModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ExchangePresenter;

/**
 * Adds nothing to BasePresenter; its view type is left as plain MvpView.
 */
public class ExchangePresenterImpl extends BasePresenter<ExchangeModel,MvpView> implements ExchangePresenter {
}
