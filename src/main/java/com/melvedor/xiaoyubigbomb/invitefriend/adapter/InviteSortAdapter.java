/*
 * Shows a ranked list of invite entries in a RecyclerView, with a larger row layout for the first
 * three positions and a compact row for the rest. getItemViewType picks the row kind from the
 * position alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * holder back to that same kind before binding. Rank follows list order, so the entry at index 0
 * is shown as first place.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.model.InviteFriendBean;

import java.util.List;

public class InviteSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from the constructor and may be null; getItemCount then reports zero rows,
     * so no bind is attempted.
     */
    private List<InviteFriendBean.InviteEntity> inviteList;

    private final int TOP_VIEW_TYPE = 1;
    private final int OTHER_VIEW_TYPE = 2;

    public InviteSortAdapter(List<InviteFriendBean.InviteEntity> inviteList) {
        this.inviteList = inviteList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so any value other than TOP_VIEW_TYPE gets the
        // compact row.
        if (viewType == TOP_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_top,parent,false);
            return new TopItemHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_other,parent,false);
            return new OtherItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast holds because the holder was created in onCreateViewHolder for the same view
        // type at this position.
        switch (getItemViewType(position)){
            case TOP_VIEW_TYPE:
                ((TopItemHolder) holder).bind(inviteList.get(position),position);
                break;

            case OTHER_VIEW_TYPE:
                ((OtherItemHolder)holder).bind(inviteList.get(position),position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return inviteList == null ? 0 : inviteList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so an id belongs to a slot in the list rather than
        // to a particular entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get the top layout; position 3, the fourth row, gets the compact
        // layout and shows rank "4".
        if(position < 3){
            return TOP_VIEW_TYPE;
        }else {
            return OTHER_VIEW_TYPE;
        }
    }


    public class TopItemHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iconView;
        private AppCompatTextView userIdText;
        private AppCompatTextView inviteNumText;
        private AppCompatTextView incomeText;

        public TopItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.user_icon);
            userIdText = itemView.findViewById(R.id.user_id);
            inviteNumText = itemView.findViewById(R.id.user_invite_num);
            incomeText = itemView.findViewById(R.id.get_money);
        }

        /**
         * A top holder is only bound at positions 0 to 2, and position selects which of the three
         * medal drawables the icon shows.
         */
        void bind(InviteFriendBean.InviteEntity entity,int position){
            userIdText.setText(entity.getMobile());

            inviteNumText.setText(entity.getInvite_num());
            // Concatenating with an empty string turns the income value into text whatever its
            // numeric type.
            incomeText.setText(entity.getIncome() + "");

            if(position == 0){
                iconView.setBackgroundResource(R.drawable.invite_one);
            }else if(position == 1){
                iconView.setBackgroundResource(R.drawable.invite_two);
            }else if(position == 2){
                iconView.setBackgroundResource(R.drawable.invite_three);
            }
        }
    }

    public class OtherItemHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView sortText;
        private AppCompatTextView userIdText;
        private AppCompatTextView inviteNumText;
        private AppCompatTextView incomeText;

        public OtherItemHolder(View itemView) {
            super(itemView);
            sortText = itemView.findViewById(R.id.user_sort);
            userIdText = itemView.findViewById(R.id.user_id);
            inviteNumText = itemView.findViewById(R.id.user_invite_num);
            incomeText = itemView.findViewById(R.id.get_money);
        }

        void bind(InviteFriendBean.InviteEntity entity,int position){
            // Rank is shown one-based: position 5 displays "6".
            sortText.setText(String.valueOf(position + 1));
            userIdText.setText(entity.getMobile());
            inviteNumText.setText(entity.getInvite_num());
            incomeText.setText(entity.getIncome() + "");
        }
    }



}
