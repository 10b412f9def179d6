/*
 * Binds each OfficeAfterDes to one line in layout_after_task_des. The line is built as HTML so
 * that the price and 元 appear in red (#ff4949). The raw list is cast to OfficeAfterDes item by
 * item.
 */
package com.melvedor.adapter;

import android.support.annotation.Nullable;
import com.melvedor.util.MoneyFormat;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvedor.R;
import com.melvedor.model.OfficeAfterDes;

import java.util.List;

public class FastAfterAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDescription(helper, (OfficeAfterDes) item);
    }

    public FastAfterAdapter(@Nullable List data) {
        super(R.layout.layout_after_task_des, data);
    }

    protected void bindDescription(BaseViewHolder helper, OfficeAfterDes item) {
        // Html.fromHtml turns the font tag into a colour span; the day comes from getDes() and the
        // amount from MoneyFormat.format2 of the price.
        helper.setText(
                R.id.des,
                Html.fromHtml(
                        "第" + item.getDes() + "天在后续任务中打开，获得<font color=\"#ff4949\">"
                                + MoneyFormat.format2(item.getPrice()) + "元</font>奖励"));
    }
}
