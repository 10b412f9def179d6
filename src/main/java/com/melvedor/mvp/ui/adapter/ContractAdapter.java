/*
 * Binds address-book contacts to list rows, showing each contact's name, number and award, and
 * switching the row between a clickable "not yet noticed" layout and an "already noticed" layout.
 * setInviteMobileBean can supply a list of already invited mobiles before binding. Any contact
 * whose normalized number matches one in that list is marked as noticed on its bean. Taps on the
 * not-noticed layout go to the listener set through setNoticeListener, which receives that row's
 * ContractBean.
 */
package com.melvedor.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvedor.R;
import com.melvedor.model.ContractBean;
import com.melvedor.model.HasInviteMobileBean;
import com.melvedor.mvp.ui.activity.invitation.presenter.AddressBookPresenter;

import java.util.List;

public class ContractAdapter extends BaseQuickAdapter implements View.OnClickListener {
    private final AddressBookPresenter presenter;
    private int position;
    private HasInviteMobileBean inviteMobileBean;
    private RelativeLayout noNoticeLayout,alreadyNoticeLayout;
    private ContractBean contact;
    private ContractAdapter.NoticeListener noticeListener;

    public interface NoticeListener{
        void onNoticeClick(ContractBean contactBean);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContract(helper,(ContractBean) item);
    }
    public ContractAdapter(AddressBookPresenter presenter, @Nullable List<ContractBean> data) {
        super(R.layout.contract_item_layout, data);
        this.presenter = presenter;
    }

    /**
     * inviteMobileBean is null when the contacts are loaded after a late permission grant; then no
     * row is marked as invited.
     */
    protected  void  bindContract(BaseViewHolder holder, final ContractBean contactBean){
        contact = contactBean;
        String number = contactBean.getNumber();
        //截取三位之后的字符串
        String c = number;
        // A number containing "+" is treated as starting with a three-character prefix, which
        // substring(3) drops. For "+12 345 678" this leaves " 345 678", and the replace below
        // turns it into "345678" for comparison with the invited list.
        if (number.contains("+")){
            c = number.substring(3,number.length());
        }
        c = c.replace(" ","");

        List<HasInviteMobileBean.MobileListBean> mobileListBeens = inviteMobileBean == null ? null : inviteMobileBean.getMobile_list();
        if(mobileListBeens != null && mobileListBeens.size() > 0){
            for(int i = 0; i < inviteMobileBean.getMobile_list().size(); i++){
                String mString = inviteMobileBean.getMobile_list().get(i).getMobile();
                // A match sets Is_notice to 1 on the bean itself, and nothing here sets it back to
                // 0. The row therefore stays marked on later binds even if the invited list
                // changes.
                if(mString.equals(c)){
                    contactBean.setIs_notice(1);
                }
            }
        }
        position = holder.getPosition();

        holder.setText(R.id.contract_name,contactBean.getName());
        holder.setText(R.id.contract_number,contactBean.getNumber());
        holder.setText(R.id.relative_money,contactBean.getAward()+"元");

        noNoticeLayout = holder.getView(R.id.no_notice);
        alreadyNoticeLayout = holder.getView(R.id.alrady_notice);

        // The click listener is set again on every bind and captures contactBean rather than the
        // shared contact field, so a recycled row reports the bean it currently shows.
        if (contactBean.getIs_notice()==0){
            noNoticeLayout.setVisibility(View.VISIBLE);
            alreadyNoticeLayout.setVisibility(View.GONE);
            noNoticeLayout.setClickable(true);
            noNoticeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(noticeListener!=null){
                        noticeListener.onNoticeClick(contactBean);
                    }
                }
            });
        }else if(contactBean.getIs_notice()==1){
            noNoticeLayout.setVisibility(View.GONE);
            alreadyNoticeLayout.setVisibility(View.VISIBLE);
            noNoticeLayout.setClickable(false);
        }
    }




    public void setInviteMobileBean(HasInviteMobileBean bean){
        this.inviteMobileBean = bean;
    }
    public void setNoticeListener(ContractAdapter.NoticeListener listener){
        noticeListener = listener;
    }
    @Override
    public void onClick(View view) {
    }

}
