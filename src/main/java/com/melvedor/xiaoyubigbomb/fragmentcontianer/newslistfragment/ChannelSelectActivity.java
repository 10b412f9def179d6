/*
 * Lets the user choose and order news channels by tapping items in a four-column grid, then
 * returns the selected channel ids to the caller. initData asks the presenter for the channel
 * lists, and they arrive through initAllListData, which stores the selected and other lists and
 * flattens them into mAllList for the adapter. Each tap moves a bean between mSelectList and
 * mUnselectList, then setAllList rebuilds mAllList and the comma-joined id string in mSb. Done
 * sends that string back with result code 110; back finishes without setting a result.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.adapter.ChannelAdapter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.ChannelSelectContract;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model.ChannelSelectModelImpl;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter.ChannelSelectPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectActivity extends BaseMvpActivity<ChannelSelectPresenterImpl> implements View.OnClickListener, ChannelSelectContract.ChannelSelectView {
    @BindView(R.id.select_channel_rl)
    RecyclerView mRl;
    @BindView(R.id.select_channel_back)
    View mBack;
    @BindView(R.id.select_channel_done)
    AppCompatTextView mDoneSelect;

    private List<SelectChannelBeans.SelectChannelBean> mSelectList;
    private List<SelectChannelBeans.OthersChannelBean> mUnselectList;
    /**
     * setAllList keeps these three lists in step: mAllList holds marker 1, the selected beans,
     * marker 2, then the other beans, and adapter positions index into it.
     */
    private List<Object> mAllList;
    private GridLayoutManager mManager;
    private ChannelAdapter mAdapter;
    /**
     * Comma-joined chaids of the selected channels, rebuilt on every setAllList call and sent back
     * by setResult.
     */
    private StringBuilder mSb = new StringBuilder();

    @Override
    protected ChannelSelectPresenterImpl createPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChannelSelectPresenterImpl(new ChannelSelectModelImpl(), this);
        }
        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_channel;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Four columns; the span lookup in initAllListData relies on this count when it makes view
        // types 1 and 2 fill a whole row.
        mManager = new GridLayoutManager(this, 4);
        mRl.setLayoutManager(mManager);
        // The adapter and manager are created before the request, so initAllListData, which uses
        // both, finds them set.
        mAdapter = new ChannelAdapter();
        mPresenter.selectChannel("", 0);
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mDoneSelect.setOnClickListener(this);
        mAdapter.setItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelectChannels) {
                AnalyticsEvents.onEvent("click_channel_item_choose");
                // Position 0 is the marker 1 added by setAllList, so positions 1 and 2 are the
                // first two selected beans, and the second of them is the channel that
                // initAllListData inserts.
                if (isSelectChannels) {
                    // the first two selected channels cannot be removed
                    if (position == 1 || position == 2) {
                        return;
                    }
                    // A new OthersChannelBean copies id, name and status because the two lists
                    // hold different bean types; the copy goes to the end of the other list, and
                    // the selected bean is removed by equals.
                    SelectChannelBeans.OthersChannelBean othersChannelBean = new SelectChannelBeans.OthersChannelBean();
                    othersChannelBean.setChaid(((SelectChannelBeans.SelectChannelBean) mAllList.get(position)).getChaid());
                    othersChannelBean.setChaname(((SelectChannelBeans.SelectChannelBean) mAllList.get(position)).getChaname());
                    othersChannelBean.setStatus(((SelectChannelBeans.SelectChannelBean) mAllList.get(position)).getStatus());
                    mUnselectList.add(othersChannelBean);
                    mSelectList.remove((SelectChannelBeans.SelectChannelBean) mAllList.get(position));
                    // Rebuild the flat list and the id string, then hand the list to the adapter
                    // so its positions match the new lists.
                    setAllList();
                    mAdapter.setItems(mAllList);
                } else {
                    // The reverse move: the tapped other channel becomes a selected bean appended
                    // after the existing ones, so it shows last in the selected section.
                    SelectChannelBeans.SelectChannelBean selectChannelBean = new SelectChannelBeans.SelectChannelBean();
                    selectChannelBean.setChaid(((SelectChannelBeans.OthersChannelBean) mAllList.get(position)).getChaid());
                    selectChannelBean.setChaname(((SelectChannelBeans.OthersChannelBean) mAllList.get(position)).getChaname());
                    selectChannelBean.setStatus(((SelectChannelBeans.OthersChannelBean) mAllList.get(position)).getStatus());
                    mSelectList.add(selectChannelBean);
                    mUnselectList.remove((SelectChannelBeans.OthersChannelBean) mAllList.get(position));
                    setAllList();
                    mAdapter.setItems(mAllList);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initAllListData(SelectChannelBeans selectChannelBeans) {
        mSelectList = new ArrayList<>();
        // A fixed channel with chaid 88 and no status goes in at index 1, right after the first
        // server channel; add(1, ...) needs the server list to hold at least one bean.
        SelectChannelBeans.SelectChannelBean selectChannelBean = new SelectChannelBeans.SelectChannelBean();
        selectChannelBean.setChaid("88");
        selectChannelBean.setChaname("视频");
        mUnselectList = new ArrayList<>();
        mAllList = new ArrayList<>();

        mSelectList = selectChannelBeans.getSelect_channel();
        mSelectList.add(1, selectChannelBean);
        mUnselectList = selectChannelBeans.getOthers_channel();
        setAllList();
        mAdapter.setItems(mAllList);
        mRl.setAdapter(mAdapter);

        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1 and 2 take all four spans, so each sits on its own row; every other
                // item takes one cell.
                int swichCase = mAdapter.getItemViewType(position);
                // section headers span the whole row
                switch (swichCase) {
                    case 1:
                    case 2:
                        return 4;
                        default:break;
                }
                return 1;
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Sends the ids in mSb under key chaid_string with result code 110; for example, chaids 3, 88
     * and 7 give "3,88,7".
     */
    public void setResult() {
        Intent intent = new Intent();
        intent.putExtra("chaid_string", mSb.toString());
        setResult(110, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_channel_back:
                finish();
                break;
            case R.id.select_channel_done:
                setResult();
                finish();
                AnalyticsEvents.onEvent("save_channel_choose");
                break;
            default:
                break;
        }
    }

    /**
     * mAllList must already exist, and initAllListData creates it before its first call. Both
     * markers are added even when a section is empty, so the list always holds at least two items.
     */
    public void setAllList() {
        if (mAllList != null) {
            mAllList.clear();
        }
        mAllList.add(Integer.valueOf(1));
        if (mSelectList.size() > 0) {
            mAllList.addAll(mSelectList);
        }
        mAllList.add(Integer.valueOf(2));
        if (mUnselectList.size() > 0) {
            mAllList.addAll(mUnselectList);
        }
        if (mSb.length() > 0) {
            mSb.delete(0, mSb.length());
        }
        // The first id is appended bare and each later one with a leading comma, so the string has
        // no trailing separator.
        for (SelectChannelBeans.SelectChannelBean channelBean : mSelectList) {
            if (mSb.length() == 0) {
                mSb.append(channelBean.getChaid());
                continue;
            }
            mSb.append("," + channelBean.getChaid());
        }

    }
}
