/*
 * Drives a seven-day sign-in strip. updateSignList replaces the held SignList items, and
 * getItemCount caps the display at seven. getItemViewType sends the first six positions to
 * SignOneViewHolder and the seventh to SignTwoViewHolder, each with its own layout. Both holders
 * show the coin amount with a plus sign and switch background, icon and coin color depending on
 * whether the day is signed. Only the day label differs: it is set by position for the first six
 * and fixed for the seventh.
 */
package com.melvedor.xiaoyubigbomb.ucabout.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvedor.R;
import com.melvedor.model.SignInBean;

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SignInBean.SignList> mSignList = new ArrayList<>();
    /**
     * Set from the parent each time a holder is created and used only to inflate that holder's
     * layout.
     */
    private Context mContext;

    public SignInAdapter() {

    }

    /**
     * Clears before appending, so afterward the adapter holds exactly mData, and null mData leaves
     * it empty. Returns the adapter's own list, so changes made through it bypass
     * notifyDataSetChanged.
     */
    public List<SignInBean.SignList> updateSignList(List<SignInBean.SignList> mData) {
        if (mSignList != null) {
            mSignList.clear();
        }
        if (mData != null) {
            mSignList.addAll(mData);
        }
        notifyDataSetChanged();
        return mSignList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        // Type 1 covers every position under six and type 2 the seventh slot, matching
        // getItemViewType.
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_one_type, parent, false);
            return new SignOneViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_two_type, parent, false);
            return new SignTwoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position rather than from the holder, so the cast below
        // relies on onCreateViewHolder having built a holder of that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                SignOneViewHolder oneViewHolder = (SignOneViewHolder) holder;
                oneViewHolder.bindSign(mSignList.get(position), position);
                break;

            case 2:
                SignTwoViewHolder twoViewHolder = (SignTwoViewHolder) holder;
                twoViewHolder.bindSign(mSignList.get(position));
                break;
            default:

                break;
        }

    }

    // 一周七天签到
    @Override
    public int getItemCount() {
        // At most seven, and never more than the sign list holds. An empty list, such as right
        // after updateSignList(null), shows no days.
        return Math.min(7, mSignList.size());
    }

    /**
     * Example: with seven items, positions 0 to 5 return 1 and position 6 returns 2; getItemCount
     * never lets position 7 or above through.
     */
    @Override
    public int getItemViewType(int position) {
        //切换布局
        if (position < 6) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Uses the same views as SignOneViewHolder, but with the seventh-day layout and a fixed day
     * label.
     */
    class SignTwoViewHolder extends RecyclerView.ViewHolder {
        private View signImg;
        private ColorStateList coinColor;
        private AppCompatImageView signIcon;
        private AppCompatTextView coinNum;
        private AppCompatTextView dayText;

        public SignTwoViewHolder(View itemView) {
            super(itemView);
            signImg = itemView.findViewById(R.id.sign_img);
            signIcon = itemView.findViewById(R.id.sign_list_icon);
            coinNum = itemView.findViewById(R.id.sign_list_coin_num);
            dayText = itemView.findViewById(R.id.sign_list_day);
            // Keeps the layout's own text colors so that a recycled holder grayed for an unsigned
            // day can be restored when it binds a signed one.
            coinColor = coinNum.getTextColors();
        }

        void bindSign(SignInBean.SignList item) {
            coinNum.setText("+" + item.getCoin());
            dayText.setText("第七天");
            if (item.isHas_sign()) {
                coinNum.setTextColor(coinColor);
                signImg.setBackgroundResource(R.drawable.selector_sign_list_red_full_signed);
                signIcon.setImageResource(R.drawable.sign_list_yes);

            } else {
                signImg.setBackgroundResource(R.drawable.selector_sign_list_red_full_sign);
                signIcon.setImageResource(R.drawable.sign_list_no);
                // Unsigned days draw the coin amount in gray; the signed branch undoes this with
                // coinColor.
                coinNum.setTextColor(Color.parseColor("#979797"));
            }
        }
    }

    class SignOneViewHolder extends RecyclerView.ViewHolder {
        private View signImg;
        private ColorStateList coinColor;
        private AppCompatImageView signIcon;
        private AppCompatTextView coinNum;
        private AppCompatTextView dayText;

        public SignOneViewHolder(View itemView) {
            super(itemView);
            signImg = itemView.findViewById(R.id.sign_img);
            signIcon = itemView.findViewById(R.id.sign_list_icon);
            coinNum = itemView.findViewById(R.id.sign_list_coin_num);
            dayText = itemView.findViewById(R.id.sign_list_day);
            coinColor = coinNum.getTextColors();
        }

        void bindSign(SignInBean.SignList item, int position) {
            coinNum.setText("+" + item.getCoin());
            if (item.isHas_sign()) {
                coinNum.setTextColor(coinColor);
                signImg.setBackgroundResource(R.drawable.selector_sign_list_red_full_signed);
                signIcon.setImageResource(R.drawable.sign_list_yes);

            } else {
                signImg.setBackgroundResource(R.drawable.selector_sign_list_red_full_sign);
                signIcon.setImageResource(R.drawable.sign_list_no);
                coinNum.setTextColor(Color.parseColor("#979797"));
            }
            // Labels positions 0 to 5; the default case leaves the text as inflated, and only
            // positions under six reach this holder.
            switch (position) {
                case 0:
                    dayText.setText("第一天");
                    break;
                case 1:
                    dayText.setText("第二天");
                    break;
                case 2:
                    dayText.setText("第三天");
                    break;
                case 3:
                    dayText.setText("第四天");
                    break;
                case 4:
                    dayText.setText("第五天");
                    break;
                case 5:
                    dayText.setText("第六天");
                    break;
                default:
                    break;
            }
        }
    }
}
