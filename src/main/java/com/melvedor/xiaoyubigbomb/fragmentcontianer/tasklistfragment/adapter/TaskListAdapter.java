/*
 * Shows a task list whose first row is always a banner, whatever object sits at index 0.
 * getItemViewType picks the banner (type 1) for position 0, type 2 for GaoETaskBean items and 0
 * otherwise; onCreateViewHolder inflates a layout for each type, and onBindViewHolder wires the
 * clicks. A banner click passes ClickGuard and a login check, then creates a JieTuAd with
 * gaoeListener. gaoeListener's onSuccess either sends a WeChat mini-program share card or launches
 * the mini program directly. A task's price button reports the task's index, adjusted for the
 * banner, to the TaskItemClickListener.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmedex.sdk.category.gaoead.JieTuAd;
import com.selmedex.sdk.common.bean.SmallCodeBean;
import com.selmedex.sdk.common.listener.GaoEListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvedor.R;
import com.melvedor.model.GaoETaskBean;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.util.imageloader.glide.GlideImageLoader;
import com.melvedor.util.imageloader.glide.GlideImageView;

import java.util.ArrayList;

/**
 * 任务列表的adapter
 */
public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	/**
	 * Reassigned from the parent on every onCreateViewHolder; the banner click and gaoeListener
	 * use it, so they rely on a holder having been created first.
	 */
	private Context context;
	private ArrayList<Object> items;
	private TaskItemClickListener listener;
	
	public interface TaskItemClickListener {
		/**
		 * taskIndex is the adapter position minus one, for the banner row.
		 */
		void onItemClick(int taskIndex);
	}
	
	public void setListener(TaskItemClickListener listener) {
		this.listener = listener;
	}
	
	
	public TaskListAdapter() {
		items = new ArrayList<>();
	}
	
	public ArrayList<Object> replaceItems(ArrayList<Object> list) {
		if (items != null || items.size() > 0) {
			items.clear();
		}
		items.addAll(list);
		notifyDataSetChanged();
		return items;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		} else {
			if (items.get(position) instanceof GaoETaskBean) {
				return 2;
			} else {
				return 0;
			}
		}
	}
	
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		context = parent.getContext();
		inflater = LayoutInflater.from(parent.getContext());
		if (viewType == 1) {
			View bannerView = inflater.inflate(R.layout.item_task_banner, parent, false);
			return new BannerViewHolder(bannerView);
		} else if (viewType == 2) {
			View rootView = inflater.inflate(R.layout.adapter_gaoe_item_new, parent, false);
			return new TaskViewHolder(rootView);
		} else {
			return null;
		}
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case 1:
				BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
				
				bannerViewHolder.bannerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Clicks that ClickGuard rejects do nothing; logged-out users are sent to
						// LoginActivity instead of the ad.
						if (ClickGuard.isClickAllowed()) {
							if (!UserSession.isLoggedIn()) {
								ActivityUtils.startActivity(new Intent(context, LoginActivity.class));
							} else {
								AnalyticsEvents.onEvent("click_task_public_banner");
								// The instance isn't stored; gaoeListener is handed to it.
								new JieTuAd(context, gaoeListener, "", "", null, false);
							}
						}
					}
				});
				
				
				break;
			
			case 2:
				final TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
				taskViewHolder.bind((GaoETaskBean) items.get(position), position);
				// Position 0 is the banner, so the task stands one place earlier in the list the fragment loaded.
				final int taskIndex = position - 1;
				taskViewHolder.priceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is optional; price clicks are dropped while it is unset.
						if (listener != null) {
							listener.onItemClick(taskIndex);
						}
						
					}
				});
				
				break;
			default:
				break;
		}
	}
	
	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}
	
	GaoEListener gaoeListener = new GaoEListener() {
		@Override
		public void onSuccess(SmallCodeBean smallCodeBean) {
			String hdImageData = smallCodeBean.getHdImageData();
			
			// Only a share_goto of exactly "1" builds a share card; any other value, null
			// included, launches the mini program.
			if ("1".equals(smallCodeBean.getShare_goto())) {
				// An empty image string, or one that BitmapUtils can't decode, means nothing is
				// sent.
				if (!TextUtils.isEmpty(hdImageData)) {
					Bitmap bitmap = BitmapUtils.decodeBitmap(hdImageData);
					if (bitmap != null) {
						IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
						
						WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
						miniProgramObject.webpageUrl = "https://taskapp.example/";
						// The type arrives as a string and is parsed here; a non-numeric value
						// makes Integer.valueOf throw NumberFormatException.
						miniProgramObject.miniprogramType = Integer.valueOf(smallCodeBean.getMiniProgramType());
						miniProgramObject.userName = smallCodeBean.getUserName();
						miniProgramObject.path = smallCodeBean.getPath();
						WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
						//小程序消息title
						mediaMessage.title = smallCodeBean.getShareTitle();
						//小程序消息desc
						mediaMessage.description = smallCodeBean.getShareDescription();
						
						
						// The thumbnail is scaled to 150x150 before it is encoded. The source
						// bitmap is recycled right after unless the scaling returned it itself.
						Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
						if (bmp != bitmap) {
							bitmap.recycle();
						}
						mediaMessage.thumbData = BitmapUtils.bitmapToByteArray(bmp, true);
						//构造一个Req
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						//transaction用于唯一标识一个请求
						req.transaction = "";
						req.message = mediaMessage;
						// WXSceneSession sends the card to a chat session.
						req.scene = SendMessageToWX.Req.WXSceneSession;
						//调用api接口发送数据到微信
						iwxapi.sendReq(req);
					}
				}
			} else {
				IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
				//拉起小程序
				WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
				miniProgramReq.userName = smallCodeBean.getUserName();
				miniProgramReq.path = smallCodeBean.getPath();
				// The launch path always uses type 0, while the share path takes the type from the
				// bean.
				miniProgramReq.miniprogramType = 0;
				iwxapi.sendReq(miniProgramReq);
				
			}
		}
		
		@Override
		public void onError(String s) {
			// The error text is shown as a toast exactly as received.
			ToastUtil.showToast(s);
		}
	};
	
	class TaskViewHolder extends RecyclerView.ViewHolder {
		private GlideImageView logoView;
		private AppCompatTextView nameView, descView, remainView;
		private TextView priceView;
		private AppCompatImageView recommendIcon;
		
		public TaskViewHolder(View itemView) {
			super(itemView);
			logoView = itemView.findViewById(R.id.adapter_logo);
			nameView = itemView.findViewById(R.id.adapter_product_name);
			descView = itemView.findViewById(R.id.product_desc);
			remainView = itemView.findViewById(R.id.adapter_desc);
			
			priceView = itemView.findViewById(R.id.taken_btn);
			recommendIcon = itemView.findViewById(R.id.item_tuijian_icon);
		}
		
		/**
		 * Tags are joined with a trailing comma, which is then removed; for example ["a","b"]
		 * becomes "a,b," and then "a,b". Null or empty tags leave the description empty.
		 */
		public void bind(GaoETaskBean taskBean, int pos) {
			StringBuffer desc1 = new StringBuffer();
			StringBuffer desc2 = new StringBuffer();
			if (taskBean.getTags() != null && taskBean.getTags().size() > 0) {
				for (int i = 0; i < taskBean.getTags().size(); i++) {
					desc1.append(taskBean.getTags().get(i));
					desc1.append(",");
				}
			}
			
			if (pos == 0) {
				recommendIcon.setVisibility(View.VISIBLE);
			} else {
				recommendIcon.setVisibility(View.GONE);
			}
			// 去掉末尾的逗号
			if (desc1.length() > 0) {
				desc1.deleteCharAt(desc1.length() - 1);
			}
			descView.setText(desc1);
			// For example, remain_num 5 shows "剩5份", and a price of 3 shows "领3元" on the button.
			remainView.setText("剩" + taskBean.getRemain_num() + "份");
			nameView.setText(taskBean.getProduct());
			
			priceView.setText("领" + taskBean.getPrice() + "元");
			GlideImageLoader.with(logoView)
					.load(taskBean.getLogo(), R.mipmap.default_icon);
			
		}
		
	}
	
	class BannerViewHolder extends RecyclerView.ViewHolder {
		private CardView bannerView;
		
		public BannerViewHolder(View itemView) {
			super(itemView);
			// onBindViewHolder gives this card its click listener.
			bannerView = itemView.findViewById(R.id.banner);
		}
	}
}
