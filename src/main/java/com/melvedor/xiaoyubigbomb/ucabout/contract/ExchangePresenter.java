/*
 * Adds no methods; an implementer only has to meet Releasable's contract.
 */
package com.melvedor.xiaoyubigbomb.ucabout.contract;

import com.melvedor.mvp.presenter.Releasable;

public interface ExchangePresenter extends Releasable {
}
