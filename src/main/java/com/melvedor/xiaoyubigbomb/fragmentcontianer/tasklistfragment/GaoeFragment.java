/*
 * Shows a task list that starts with a banner row. Tapping an item asks JieTuAd for mini-program
 * data and hands the result to WeChat. init requests the list from GaoePresenterImpl and sets up
 * the RecyclerView and listeners. showGaoeTask rebuilds the adapter's data and stores the uid that
 * later taps pass to JieTuAd. adListener receives the result and either shares a mini-program card
 * with a thumbnail into a WeChat chat or launches the mini-program directly. hideLoading6 shows or
 * hides the no-network view based on the current connection.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selmedex.sdk.category.gaoead.JieTuAd;
import com.selmedex.sdk.common.bean.SmallCodeBean;
import com.selmedex.sdk.common.listener.GaoEListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvedor.R;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.adapter.TaskListAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model.GaoeModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter.GaoePresenterImpl;

import java.util.ArrayList;

public class GaoeFragment extends BaseMvpFragment implements TaskListContract.GaoeView
{
    @BindView(R.id.task_list_rl)
    RecyclerView      mAppRegisterRl;
    @BindView(R.id.task_list_empty_view)
    View              mEmptyDataView;
    @BindView(R.id.no_network_view)
    View              mNoNetworkView;
    @BindView(R.id.try_refresh_btn)
    AppCompatTextView mRefreshBtn;
    private TaskListAdapter adapter;
    /**
     * Mixed-type rows: index 0 is the string marker "banner" and the rest are task entries from
     * the response. The whole list is passed to the adapter.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Stays 0 until showGaoeTask receives a non-null response. It is sent to JieTuAd as a string.
     */
    private int uid;

    @Override
    protected Releasable createPresenter()
    {
        return getPresenter();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.gaoe_list_layout, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState)
    {

        initRecycler();
        setListeners();
    }

    private void initRecycler()
    {
        ((GaoePresenterImpl) presenter).loadGaoeList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mvpActivity);
        mAppRegisterRl.setLayoutManager(linearLayoutManager);
        adapter = new TaskListAdapter();
        mAppRegisterRl.setAdapter(adapter);
    }


    protected GaoePresenterImpl getPresenter()
    {
        if (this.presenter == null)
        {
            this.presenter = new GaoePresenterImpl(new GaoeModelImpl(), this);
        }
        return (GaoePresenterImpl) this.presenter;
    }

    @Override
    public void showGaoeTask(GaoeTaskEntity gaoeTasks)
    {
        // Rebuilt from scratch on each call, with the banner at index 0. For example, a response
        // with 3 tasks gives 4 rows.
        dataList.clear();
        dataList.add(0, "banner");
        // A null response leaves only the banner in dataList and skips the adapter update, so the
        // rows already on screen stay.
        if (gaoeTasks != null)
        {
            dataList.addAll(gaoeTasks.getList());
            uid = gaoeTasks.getUid();
            adapter.replaceItems(dataList);
        }
    }

    @Override
    public void showLoading()
    {
    }

    @Override
    public void hideLoading()
    {
    }

    @Override
    public void killMyself()
    {
    }

    @Override
    public void launchActivity(@NonNull Intent intent)
    {
    }

    @Override
    public void hideLoading6()
    {
        // Only the connection check decides here. When offline the view is shown and the method
        // returns early; otherwise the view is hidden.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected())
        {
            mNoNetworkView.setVisibility(View.VISIBLE);
            return;
        }
        mNoNetworkView.setVisibility(View.GONE);
    }

    private void setListeners()
    {
        //跳转到高e
        adapter.setListener(new TaskListAdapter.TaskItemClickListener()
        {
            @Override
            public void onItemClick(int taskIndex)
            {
                // A tap that ClickGuard rejects does nothing at all, not even the analytics event.
                if (ClickGuard.isClickAllowed())
                {
                    if (!UserSession.isLoggedIn())
                    {
                        Intent intent = new Intent(mvpActivity, LoginActivity.class);
                        // Logged-out users are sent to login with request code 170 instead of
                        // starting the mini-program flow.
                        startActivityForResult(intent, 170);
                    } else
                    {
                        // The instance is not kept; results arrive in adListener. The tapped index
                        // is not used, so every row starts the same request, differing only by
                        // uid.
                        new JieTuAd(mvpActivity, adListener, "", String.valueOf(uid), null, false);
                    }
                    // Logged for every tap that ClickGuard allows, whether or not the user is
                    // logged in.
                    AnalyticsEvents.onEvent("click_gaoe_list_item");
                }

            }
        });

        mRefreshBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((GaoePresenterImpl) presenter).loadGaoeList();
            }
        });
    }

    /**
     * Initialized with the fragment instance, so it exists before any tap can pass it to JieTuAd.
     */
    GaoEListener adListener = new GaoEListener()
    {

        @Override
        public void onSuccess(SmallCodeBean smallCodeBean)
        {
            String base64 = smallCodeBean.getHdImageData();
            // Share type "1" sends a mini-program card into a WeChat chat. Any other value, null
            // included, launches the mini-program directly.
            if ("1".equals(smallCodeBean.getShare_goto()))
            {
                // The card needs a thumbnail, so an empty image string or a failed decode ends the
                // callback without any message.
                if (TextUtils.isEmpty(base64))
                {
                    return;
                }
                //将base64转bitmap
                Bitmap wxBitmap = BitmapUtils.decodeBitmap(base64);
                if (null == wxBitmap)
                {
                    return;
                }
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mvpActivity, "YOUR_WECHAT_APP_ID");
                //创建一个小程序跳转消息对象
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://app.example/";
                // Integer.valueOf throws NumberFormatException if the type string is not numeric.
                miniProgramObj.miniprogramType = Integer.valueOf(smallCodeBean.getMiniProgramType());
                miniProgramObj.userName = smallCodeBean.getUserName();
                miniProgramObj.path = smallCodeBean.getPath();
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = smallCodeBean.getShareTitle();
                msg.description = smallCodeBean.getShareDescription();
                // Scaled to 150x150 for the thumbnail. createScaledBitmap can return the source
                // itself when the size already matches, so the source is recycled only when a new
                // bitmap was made.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(wxBitmap, 150, 150, true);
                if (thumbBmp != wxBitmap)
                {
                    wxBitmap.recycle();
                }
                msg.thumbData = BitmapUtils.bitmapToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                // WXSceneSession sends the card to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                //拉起微信
                msgApi.sendReq(req);
            } else
            {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mvpActivity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = smallCodeBean.getUserName();
                req.path = smallCodeBean.getPath();
                // Always launches the release build, unlike the share branch, which takes the type
                // from smallCodeBean.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                msgApi.sendReq(req);
            }
        }

        @Override
        public void onError(String s)
        {
            // The error text from the callback is shown unchanged.
            ToastUtil.showToast(s);
        }
    };
}
