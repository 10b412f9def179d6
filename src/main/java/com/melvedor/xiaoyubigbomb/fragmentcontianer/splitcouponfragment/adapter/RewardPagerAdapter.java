/*
 * Pages reward cards in a ViewPager, each card 0.6 of the pager width so the next card peeks in.
 * instantiateItem inflates a card for the reward at a position, fills it, adds it to the container
 * and returns the view itself as the page key, which isViewFromObject compares by identity and
 * destroyItem removes. The claim button is grey "已领取" for done status 2 and gold "领取" otherwise.
 * Positions 0, 1 and 2 each get their own tag, text and click listener; higher positions keep the
 * layout's defaults and have no listener. Because getItemPosition returns POSITION_NONE,
 * setRewards makes the pager destroy and rebuild every page.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melvedor.R;
import com.melvedor.model.SplitEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级奖励adapter
 */

public class RewardPagerAdapter extends PagerAdapter
{
    private Context                        context;
    private List<SplitEntity.RewardBean>   rewards  = new ArrayList<>();
    private OnRewardClickListener listener;

    @Override
    public int getCount()
    {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }


    @Override
    public float getPageWidth(int position)
    {
        // At 0.6 a page leaves 40% of the width for the next one, so about 1.67 pages show at
        // once.
        return ((float) 0.6);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        context = container.getContext();

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_split_viewpager_layout, container, false);
        AppCompatTextView tag          = inflate.findViewById(R.id.tag);
        AppCompatTextView title        = inflate.findViewById(R.id.title);
        AppCompatTextView money        = inflate.findViewById(R.id.money);
        AppCompatTextView residueText  = inflate.findViewById(R.id.residue_text);
        AppCompatTextView coinQipao    = inflate.findViewById(R.id.coin_qipao);
        ProgressBar       progressbar  = inflate.findViewById(R.id.progressbar);
        AppCompatTextView takenBtn     = inflate.findViewById(R.id.taken_btn);
        SplitEntity.RewardBean rewardBean = rewards.get(position);
        int               doneStatus   = rewardBean.getDone_status();
        int               done_num     = rewardBean.getDone_num();
        // Both this and taskTotalNum hold getNum(); this one feeds the bubble text in cases 1 and
        // 2.
        int               taskOtalMone = rewardBean.getNum();
        int               taskTotalNum = rewardBean.getNum();
        // The bar's range is the task count: num 10 with done_num 4 fills it to 40%.
        progressbar.setMax(taskTotalNum);

        if (doneStatus == 2)
        {
            takenBtn.setBackgroundResource(R.drawable.shape_split_btn_gray_view);
            takenBtn.setText("已领取");
        } else
        {
            takenBtn.setBackgroundResource(R.drawable.shape_split_btn_gold_view);
            takenBtn.setText("领取");
        }


        switch (position)
        {
            case 0://当前的状态

                tag.setText("当前");
                tag.setTextColor(context.getResources().getColor(R.color.white));
                tag.setBackgroundResource(R.drawable.shape_split_done_coner_gold);
                title.setText(rewardBean.getTask_desc());
                money.setText(rewardBean.getMoney() + "");
                // With num 10 and done_num 4 the text is "剩余：6个任务即可领取"; once done_num reaches num
                // it is "已完成".
                int residue     = taskTotalNum - done_num;
                String residueString = residue > 0 ? "剩余：" + residue + "个任务即可领取" : "已完成";
                residueText.setText(residueString);
                coinQipao.setVisibility(View.GONE);
                progressbar.setProgress(done_num);
                takenBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                        {
                            // position and rewardBean are fixed when the page is built; since
                            // every data change rebuilds all pages, they match the card shown.
                            listener.onRewardClick(position, rewardBean);
                        }
                    }
                });
                break;
            case 1:

                tag.setText("任务二");
                tag.setTextColor(context.getResources().getColor(R.color.color_898888));
                tag.setBackgroundResource(R.drawable.shape_split_done_coner_gray);
                title.setText(rewardBean.getTask_desc());
                money.setText(rewardBean.getMoney() + "");
                // Here done_num is shown as the accumulated coin count rather than as a task
                // count.
                residueText.setText("累计金币:" + rewardBean.getDone_num());
                coinQipao.setVisibility(View.VISIBLE);
                // Integer division: num 25000 shows "2w", and any num below 10000 shows "0w".
                coinQipao.setText(taskOtalMone / 10000 + "w");
                progressbar.setProgress(done_num);
                takenBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                        {
                            listener.onRewardClick(position, rewardBean);
                        }
                    }
                });
                break;

            case 2:

                tag.setText("任务三");
                tag.setTextColor(context.getResources().getColor(R.color.color_898888));
                tag.setBackgroundResource(R.drawable.shape_split_done_coner_gray);
                title.setText(rewardBean.getTask_desc());
                money.setText(rewardBean.getMoney() + "");
                residueText.setText("累计金币:" + rewardBean.getDone_num());
                coinQipao.setVisibility(View.VISIBLE);
                coinQipao.setText(taskOtalMone / 10000 + "w");
                progressbar.setProgress(done_num);

                takenBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                        {
                            listener.onRewardClick(position, rewardBean);
                        }
                    }
                });

                break;
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // object is the inflated view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
        // Every page counts as changed on each notifyDataSetChanged, so cards never keep stale
        // text or listeners.
        return POSITION_NONE;
    }

    public void setListener(OnRewardClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * 领取的监听接口
     */
    public interface OnRewardClickListener
    {
        void onRewardClick(int position, SplitEntity.RewardBean reward);
    }

    /**
     * Returns the adapter's own list; a null argument makes addAll throw after the old rewards are
     * cleared.
     */
    public List<SplitEntity.RewardBean> setRewards(List<SplitEntity.RewardBean> rewards)
    {
        if (this.rewards != null)
        {
            this.rewards.clear();
        }
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
        return this.rewards;
    }
}
