/*
 * Shows ScheduleBean progress rows in a RecyclerView, in a mode fixed at construction.
 * onCreateViewHolder inflates one row layout through createScheduleViewHolder, and
 * onBindViewHolder casts the holder and passes it to bindHolder, which fills the row and wires its
 * clicks. Mode 1 shows the reward area, hides the status/date area and wires the reward click; any
 * other mode does the reverse and wires no reward click. Data enters through replaceSchedules,
 * which refills the adapter's own list and redraws every row.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.model.ScheduleBean;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.util.imageloader.glide.GlideImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度
 */

public class ScheduleAdapter extends RecyclerView.Adapter {
	/**
	 * Created in the constructor and refilled in place by replaceSchedules, so the reference
	 * itself stays the same.
	 */
	private List<ScheduleBean> schedules;
	/**
	 * Only compared against 1, so any value other than 1 behaves like the queue screen (0).
	 */
	private int mode;
	/**
	 * Called by the reward area's click handler in mode 1 without a null check, so it must be set
	 * before such clicks.
	 */
	private ScheduleRewardListener rewardListener;
	/**
	 * Called by every row's click handler without a null check.
	 */
	private ScheduleItemListener itemListener;
	
	public interface ScheduleRewardListener {
		// 领取奖励
		void onRewardClick(ScheduleBean s);
	}
	
	public interface ScheduleItemListener {
		// item 点击
		void onScheduleClick(ScheduleBean s);
	}
	
	public void setItemListener(ScheduleItemListener listener) {
		this.itemListener = listener;
	}
	
	public void setRewardListener(ScheduleRewardListener listener) {
		this.rewardListener = listener;
	}
	
	/**
	 * 刷新数据
	 *
	 * @param list
	 * @return List<ScheduleBean>
	 */
	public List<ScheduleBean> replaceSchedules(List<ScheduleBean> list) {
		if (schedules != null || schedules.size() > 0) {
			schedules.clear();
		}
		// Copies the given elements into the adapter's own list, so later changes to the caller's
		// list don't appear until the next call; the adapter's list itself is returned.
		schedules.addAll(list);
		// Redraws every row, since no finer change information is kept.
		notifyDataSetChanged();
		return schedules;
	}
	
	
	/**
	 * @param mode 1 领奖界面
	 *             0 排队界面
	 */
	public ScheduleAdapter(int mode) {
		this.schedules = new ArrayList<>();
		this.mode = mode;
	}
	
	@NonNull
	public ScheduleViewHolder createScheduleViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false so that RecyclerView attaches the row itself while the parent's
		// layout params still apply.
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_schedule_item, parent, false);
		return new ScheduleViewHolder(v);
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		
		return createScheduleViewHolder(parent, viewType);
	}
	
	
	public void bindHolder(@NonNull final ScheduleViewHolder holder, final int position) {
		// Each click handler reads the bean at the bound position from the current list when the
		// click happens.
		holder.bind(schedules.get(position));
		// In other modes no reward listener is set; bind hides the reward area there anyway.
		if (mode == 1) {
			holder.rewardLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rewardListener.onRewardClick(schedules.get(position));
				}
			});
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.onScheduleClick(schedules.get(position));
			}
		});
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		
		bindHolder((ScheduleViewHolder) holder, position);
	}
	
	
	@Override
	public int getItemCount() {
		return schedules == null ? 0 : schedules.size();
	}
	
	public class ScheduleViewHolder extends RecyclerView.ViewHolder {
		private GlideImageView logoView;
		private TextView titleView, descView, stateView, dateView, rewardButton;
		private View dateStateView, rewardLayout;
		
		void bind(ScheduleBean bean) {
			titleView.setText(bean.getProduct());
			dateView.setText(bean.getUpdated_at());
			// Tags that are null or empty hide the description line entirely instead of showing a
			// blank line.
			descView.setVisibility(TextUtils.isEmpty(bean.getTags()) ? View.GONE : View.VISIBLE);
			descView.setText(bean.getTags());
			GlideImageLoader.with(logoView)
					.load(bean.getLogo(), R.mipmap.default_icon);
			
			// Status 1 or 2 shows pending, 3 shows passed, -2 shows failed. Any other value clears
			// stateView's text.
			if (bean.getApply_status() == 1 || bean.getApply_status() == 2) {
				stateView.setText("审核中");
			} else if (bean.getApply_status() == 3) {
				stateView.setText("审核通过");
			} else if (bean.getApply_status() == -2) {
				stateView.setText("审核失败");
			} else {
				stateView.setText("");
			}
			
			// 领奖阶段 不显示日期
			dateStateView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
			// 排队阶段 不显示领取 按钮
			rewardLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		}
		
		/**
		 * Looks up each child view once, so every later bind reuses the references.
		 */
		public ScheduleViewHolder(View itemView) {
			super(itemView);
			logoView = itemView.findViewById(R.id.adapter_logo);
			titleView = itemView.findViewById(R.id.adapter_product_name);
			descView = itemView.findViewById(R.id.adapter_desc);
			dateStateView = itemView.findViewById(R.id.adapter_state_date);// 包括 审核状态 以及日期
			stateView = itemView.findViewById(R.id.adapter_state);
			dateView = itemView.findViewById(R.id.adapter_date);
			rewardLayout = itemView.findViewById(R.id.adapter_reward_layout);
			rewardButton = itemView.findViewById(R.id.adapter_reward_btn);
		}
	}
}
