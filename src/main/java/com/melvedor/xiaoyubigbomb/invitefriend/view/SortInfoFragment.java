/*
 * Shows the invite ranking in a vertical RecyclerView through InviteSortAdapter. The list comes in
 * through the one-argument constructor and is handed to the adapter in init. With the no-argument
 * constructor the list stays null and the adapter shows no rows.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.InviteFriendBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.xiaoyubigbomb.invitefriend.adapter.InviteSortAdapter;

import java.util.List;

@SuppressLint("ValidFragment")
public class SortInfoFragment extends BaseMvpFragment {
    @BindView(R.id.invite_list)
    RecyclerView mListView;

    private List<InviteFriendBean.InviteEntity> inviteList;

    private InviteSortAdapter sortAdapter;

    public SortInfoFragment() {
    }

    /**
     * The list is kept only in this field and not in the fragment's arguments, so an instance
     * built with the empty constructor has no list to show.
     */
    @SuppressLint("ValidFragment")
    public SortInfoFragment(List<InviteFriendBean.InviteEntity> list) {
        this.inviteList = list;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_sort_layout,container,false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // LinearLayoutManager with its default settings lays rows out vertically, top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(mvpActivity);
        mListView.setLayoutManager(manager);

        // The adapter gets the same list reference, so rank order is the list's order.
        sortAdapter = new InviteSortAdapter(inviteList);
        mListView.setAdapter(sortAdapter);


    }

    @Override
    protected Releasable createPresenter() {
        // Returns null, so this fragment has no presenter for the base class to hold or release.
        return null;
    }
}
