/*
 * Shows the list of newcomer growth tasks and lets the user claim the reward of a finished one.
 * onCreate calls updateData, which fetches a task array from "adauth2/growtaskdetail" and parses
 * each element into taskBeans; initView then builds the list adapter from that list. A row in
 * state 1 offers a claim button that calls getAward. On success that row is restyled in place and
 * an award dialog is shown, whose finish listener closes the screen. Both requests share the one
 * loading-dialog field, and the isConnecting flag keeps claims from overlapping.
 */
package com.melvedor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentenix.absadapter.AbsAdapter;
import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.net.ApiClient;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.dialog.AwardNoticDialog;
import com.melvedor.model.GrowthTaskBean;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 新手任务类
 */

public class NewerTaskDetailActivity extends BaseSwipeBackActivity {

    /**
     * Bound to the action bar back button; its clicks reach onBack through the view binding.
     */
    @BindView(R.id.actionbar_left)
    ImageView backIcon;

    @BindView(R.id.newer_task_listview)
    CustomListView listView;

    /**
     * At most one loading dialog exists at a time. Each request dismisses the previous one before
     * showing its own, and onFinish clears the field.
     */
    private Dialog mLoadingDialog = null;
    /**
     * True while an award claim is in flight or its result dialog is open, and further claims are
     * ignored. It is reset on error or when the award dialog is dismissed, not in onFinish.
     */
    private boolean isConnecting = false;

    /**
     * The adapter is given this list itself. updateData only appends to it, so a second successful
     * fetch would add rows after the existing ones instead of replacing them.
     */
    private List<GrowthTaskBean> taskBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newer_task_detail, true);
        // Only starts the fetch; listView gets no adapter until the response has been parsed.
        updateData();
    }

    private void updateData() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // The dialog is cancelable (last argument true), so the user can close it with back. That
        // does not stop the request, and onFinish still runs.
        mLoadingDialog = ProgressDialog.show(this, "", "", false, true);
        // No parameters are sent. The response is read as a JSON array with one task object per
        // row.
        ApiClient.request("adauth2/growtaskdetail", null, new JsonCallback2() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // With a null or empty array initView is never called, so the list stays without
                // an adapter and no message is shown.
                if (jsonArray != null && jsonArray.length() > 0) {
                    try {
                        // Each element is read as a string and parsed into a GrowthTaskBean. One
                        // bad element ends the loop with a toast, and initView is skipped, so rows
                        // parsed before it stay in taskBeans but are not shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            taskBeans.add(GsonUtil.getInstance().fromJson(jsonArray.getString(i), GrowthTaskBean.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("Json解析异常");
                        return;
                    }
                    initView();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This is the only place the fetch path hides its loading dialog.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            }
        });
    }

    private void initView() {

        // Each row uses layout_growth_item. onItemAdapter casts the item to GrowthTaskBean and
        // hands it to bindItem, whose false result is passed back to AbsAdapter unchanged.
        listView.setAdapter(new AbsAdapter(this, taskBeans, R.layout.layout_growth_item) {
            @Override
            protected boolean onItemAdapter(ViewHolder abs, Object o, int position) {
                return bindItem(abs, (GrowthTaskBean) o, position);
            }

            protected boolean bindItem(ViewHolder abs, final GrowthTaskBean bean, final int position) {
                final LinearLayout itemView = (LinearLayout) abs.getView(R.id.newer_task_item);
                // Setting a listener also makes the row clickable. State 2 below turns that off
                // again, so a tap closes the screen only on rows that are not yet claimed.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().displayImage(bean.getPic(), abs.getImageView(R.id.newer_task_item_icon),
                        ImageLoaderUtil.getDefaultDisplayOptions(false, true));
                abs.setText(R.id.newer_task_item_title, bean.getTitle());
                final TextView stateText = abs.getTextView(R.id.newer_task_item_state);
                // State codes as handled here: 0 shows the reward amount in red and disabled, 1
                // shows an enabled claim button, and 2 shows the claimed label and hides the
                // arrow. Any other value leaves all three views as they are.
                if (bean.getState() == 0) {
                    stateText.setEnabled(false);
                    stateText.setText("+" + bean.getMoney() + "元");
                    stateText.setTextColor(getResources().getColor(R.color.main_red));
                } else if (bean.getState() == 1) {
                    stateText.setEnabled(true);
                    stateText.setText("可领取");
                    // The level becomes a string by concatenation with "". The row view itself is
                    // handed over so that the claim result can restyle this row without rebinding
                    // the list.
                    stateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //领取奖励
                            getAward("" + bean.getLevel(), bean.getMoney(), itemView);
                        }
                    });
                } else if (bean.getState() == 2) {
                    stateText.setEnabled(false);
                    stateText.setText("已领取");
                    // Cancels the clickability that the row listener above gave it.
                    itemView.setClickable(false);
                    abs.getImageView(R.id.newer_task_item_right).setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Click target wired by the view binding for the back icon.
     */
    @OnClick(R.id.actionbar_left)
    void onBack(View view) {
        finish();
    }

    private void getAward(final String level, final double money, final LinearLayout itemView) {
        // A tap while a claim is pending or its award dialog is open falls through and does
        // nothing.
        if (!isConnecting) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            mLoadingDialog = ProgressDialog.show(this, "", "正在领取奖励。。。", false, true);
            isConnecting = true;
            // Sends the task level as the "level" parameter. The reply object may carry an
            // "all_complete" flag.
            ApiClient.request("adauth2/growaward",
                    new RequestParams("level", level),
                    new JsonCallback2() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            super.onSuccess(jsonObject);
                            // A screen closed meanwhile shows no award dialog.
                            if (isFinishing()) {
                                return;
                            }
                            try {
                                // Restyles the same views bindItem sets for state 2. The bean in
                                // taskBeans keeps its old state, so only these views show the
                                // claim.
                                TextView stateText = (TextView) itemView.findViewById(R.id.newer_task_item_state);
                                stateText.setText("已领取");
                                stateText.setEnabled(false);
                                itemView.setClickable(false);
                                itemView.findViewById(R.id.newer_task_item_right).setVisibility(View.INVISIBLE);
                                AwardNoticDialog dialog = new AwardNoticDialog(NewerTaskDetailActivity.this);
                                dialog.setData(level, money);
                                // Only a present and true "all_complete" reaches finished, so it
                                // is always passed true here. A non-boolean value makes getBoolean
                                // throw JSONException, and the catch below then skips showing the
                                // dialog.
                                if (jsonObject.has("all_complete") && jsonObject.getBoolean("all_complete")) {
                                    dialog.finished(jsonObject.getBoolean("all_complete"));
                                }
                                // The dialog's finish callback closes this whole screen.
                                dialog.setListener(new AwardNoticDialog.FinishListener() {
                                    @Override
                                    public void onFinish() {
                                        finish();
                                    }
                                });
                                // Claiming is allowed again only once the award dialog goes away,
                                // whether by its own buttons or by back.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        isConnecting = false;
                                    }
                                });
                                dialog.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            super.onFailure();
                            // A failed claim releases the flag at once so the user can tap again.
                            // The loading dialog is still closed in onFinish.
                            isConnecting = false;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                                mLoadingDialog = null;
                            }
                        }
                    });
        }
    }

}
