/*
 * Hosts RegisterLeftFragment and RegisterRightFragment in one container and switches between them
 * with a radio group. init reuses any child already in the child fragment manager under its tag
 * and adds those that are missing. It then fills the fragments list with left at index 0 and right
 * at index 1 and shows the left one. switchFragment shows one child and hides the other, and
 * depends on that list order.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;

import java.util.ArrayList;

public class RegisterFragmentContainer extends BaseMvpFragment
{
    @BindView(R.id.task_rg)
    RadioGroup                     mRg;
    @BindView(R.id.task_rb1)
    RadioButton                    mRb1;
    @BindView(R.id.task_rb2)
    RadioButton                    mRb2;
    @BindView(R.id.fragment_container)
    FrameLayout                    mFL;
    private FragmentManager        fragmentManager;
    private ArrayList<BaseMvpFragment> fragments = new ArrayList<>();

    @Override
    protected Releasable createPresenter()
    {
        // No presenter; this fragment only manages its two children.
        return null;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.task_app_register_container, container, false);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState)
    {
        // Cleared so that the add(0) and add(1) below leave exactly two entries in a known order.
        fragments.clear();
        fragmentManager = getChildFragmentManager();
        // Tag lookup finds children the child manager already holds, for example after recreation,
        // so they are not added a second time.
        BaseMvpFragment left = (BaseMvpFragment) fragmentManager.findFragmentByTag("register_left");
        BaseMvpFragment right = (BaseMvpFragment) fragmentManager.findFragmentByTag("register_right");
        // Missing ones are added in one transaction before the first switch, so show and hide
        // always act on attached fragments.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (left == null)
        {
            left = new RegisterLeftFragment();
            transaction.add(R.id.fragment_container, left, "register_left");
        }
        if (right == null)
        {
            right = new RegisterRightFragment();
            transaction.add(R.id.fragment_container, right, "register_right");
        }
        transaction.commit();
        fragments.add(0, left);
        fragments.add(1, right);
        // Starts on the left child. The radio buttons' checked state is not changed here.
        switchFragment(0);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Ids other than the two buttons are ignored.
                switch (checkedId)
                {
                    case R.id.task_rb1:
                        switchFragment(0);
                        break;
                    case R.id.task_rb2:
                        switchFragment(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void switchFragment(int position)
    {
        // Any position other than 0 or 1 does nothing.
        switch (position)
        {
            case 0:
                fragmentManager.beginTransaction().show(fragments.get(0)).hide(fragments.get(1)).commit();
                break;
            case 1:
                fragmentManager.beginTransaction().show(fragments.get(1)).hide(fragments.get(0)).commit();
                break;
            default:
                break;
        }
    }
}
