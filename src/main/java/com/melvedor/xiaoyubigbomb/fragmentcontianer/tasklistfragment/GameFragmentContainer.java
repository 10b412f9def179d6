/*
 * Holds two child fragments, GameTryLeftFragment and GameTryRightFragment, in one FrameLayout and
 * lets a radio group switch between them by showing one and hiding the other. init first reuses
 * children that the child fragment manager already holds under the two tags, or else creates both
 * and adds them under those tags. It then shows the left one and listens for radio changes.
 * switchTab relies on init having filled the list and the manager field.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;

import java.util.ArrayList;

public class GameFragmentContainer extends BaseMvpFragment {
    @BindView(R.id.task_rg)
    RadioGroup mRg;
    @BindView(R.id.task_rb1)
    RadioButton mRb1;
    @BindView(R.id.task_rb2)
    RadioButton mRb2;
    @BindView(R.id.fragment_container)
    FrameLayout mFL;

    /**
     * These tags are used both when adding the children and when looking them up after the
     * fragment is recreated, so both uses must stay in step.
     */
    private static final String TAG_LEFT = "game_try_left";
    private static final String TAG_RIGHT = "game_try_right";

    /**
     * Index 0 is always the left child and index 1 the right one; switchTab depends on this order.
     */
    private ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    private FragmentManager childFragmentManager;

    @Override
    protected BasePresenter createPresenter() {
        // The container has no presenter of its own; its children do the loading.
        return null;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.task_app_game_container, container, false);

        return rootView;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        BaseMvpFragment left = (BaseMvpFragment) childFragmentManager.findFragmentByTag(TAG_LEFT);
        BaseMvpFragment right = (BaseMvpFragment) childFragmentManager.findFragmentByTag(TAG_RIGHT);
        // Reuse happens only when both tags are found; if just one is found, two new children are
        // created and added.
        boolean restored = left != null && right != null;
        fragments.add(0, restored ? left : new GameTryLeftFragment());
        fragments.add(1, restored ? right : new GameTryRightFragment());

        if (!restored) {
            // Both children go into the same container in one transaction, and both are visible
            // until switchTab hides one.
            childFragmentManager.beginTransaction().add(R.id.fragment_container,fragments.get(0),TAG_LEFT).add(R.id.fragment_container,fragments.get(1),TAG_RIGHT).commit();
        }

        // Hides the right child so only the left one is visible at first.
        switchTab(0);


        //子fragment切换
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // task_rb1 maps to the left child (0) and task_rb2 to the right child (1); other
                // ids are ignored.
                switch (checkedId) {
                    case R.id.task_rb1: {
                        switchTab(0);
                    }
                    break;
                    case R.id.task_rb2: {
                        switchTab(1);
                    }

                    break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Only 0 and 1 do anything. For example, switchTab(1) shows the right child and hides the left
     * one in a single transaction, and any other index commits nothing.
     */
    public void switchTab(int index)
    {
        switch (index){
            case 0 :{
                childFragmentManager.beginTransaction().show(fragments.get(0)).hide(fragments.get(1)).commit();
            }
            break;
            case 1 : {
                childFragmentManager.beginTransaction().show(fragments.get(1)).hide(fragments.get(0)).commit();
            }
            break;
            default:{

                }
                break;
        }
    }
}
