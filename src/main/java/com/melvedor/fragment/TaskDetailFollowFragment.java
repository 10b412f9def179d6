/*
 * Shows the reward list for one task. The task is taken from an OfficeDetail2Activity host in
 * onAttach, and onViewCreated turns the first follow-task entry into rows. Each row pairs the
 * desc_app and price_app entries at the same index in an OfficeAfterDes for a FastAfterAdapter. If
 * the host supplies no task, a toast is shown and the activity is finished.
 */
package com.melvedor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.adapter.FastAfterAdapter;
import com.melvedor.fragment.base.BaseFragment;
import com.melvedor.model.OfficeAfterDes;
import com.melvedor.model.OfficeTaskDetailBean;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务明细中，奖励页面
 */

public class TaskDetailFollowFragment extends BaseFragment {

    private static final String TAG = TaskDetailFollowFragment.class.getCanonicalName();

    @BindView(R.id.task_detail2_after_award_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.iv_empty)
    ImageView emptyIv;

    //奖励列表
    private FastAfterAdapter afterAdapter;

    //任务信息
    private OfficeTaskDetailBean taskDetail;

    @Override
    public String getTagName() {
        return TAG;
    }

    /**
     * loadAfterDescriptions() shows the empty image when taskDetail is null; the task itself is
     * supplied by an OfficeDetail2Activity host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 在onActivityCreated()之前调用  获取父页面数据
        if (activity instanceof OfficeDetail2Activity) {
            taskDetail = ((OfficeDetail2Activity) activity).providerTask();
            // The activity is only asked to finish, so onViewCreated may still run;
            // loadAfterDescriptions copes with the null task.
            if (null == taskDetail && null != getActivity()) {
                ToastUtil.showToast("任务信息为空");
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAfterDescriptions();
    }

    //奖励列表
    private void loadAfterDescriptions() {
        // The checks short-circuit from left to right, so get(0) is only called on a non-null,
        // non-empty follow list.
        if (taskDetail == null || taskDetail.getFlw_task() == null || taskDetail.getFlw_task().isEmpty() || taskDetail.getFlw_task().get(0) == null ||
                taskDetail.getFlw_task().get(0).getDesc_app().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyIv.setVisibility(View.VISIBLE);
        } else {
            List<OfficeAfterDes> afterDecriptions = new ArrayList<>();
            // price_app is read at the same index as desc_app, so it needs at least as many
            // entries. For example, 3 descriptions need prices at indexes 0, 1 and 2.
            for (int i = 0; i < taskDetail.getFlw_task().get(0).getDesc_app().size(); i++) {
                OfficeAfterDes des = new OfficeAfterDes();
                des.setDes(taskDetail.getFlw_task().get(0).getDesc_app().get(i));
                des.setPrice(taskDetail.getFlw_task().get(0).getPrice_app().get(i));
                afterDecriptions.add(des);

            }
            // The layout manager and adapter are attached only on this path; on the empty path the
            // RecyclerView is hidden and has neither.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            afterAdapter = new FastAfterAdapter(afterDecriptions);
            recyclerView.setAdapter(afterAdapter);
        }
    }


}
