/*
 * Declares no methods of its own; it only extends MvpModel.
 */
package com.melvedor.xiaoyubigbomb.ucabout.contract;

import com.melvedor.mvp.model.MvpModel;

public interface ExchangeModel extends MvpModel {
}
