/*
 * Shows one guide image per page and, on the final page, a start button that ends the guide.
 * newInstance stores the image id and the final-page flag under the keys "resId" and "fina".
 * onCreate reads them back, and onViewCreated applies them to the inflated layout. When "resId" is
 * absent, the image id stays 0, and a missing "fina" leaves the page treated as final.
 */
package com.melvedor.mvp.ui.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.mvp.ui.activity.web.LoadingActivity;

/**
 * 功能：引导页面
 */
public class GuideFragment extends Fragment {

    private int guideImageRes;
    /**
     * Defaults to true, so a fragment created without arguments shows the start button.
     */
    private boolean finalPage = true;

    public static Fragment newInstance(int resId, boolean isFinal) {
        Bundle bundle = new Bundle();
        bundle.putInt("resId", resId);
        bundle.putBoolean("fina", isFinal);
        Fragment fragment = new GuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("resId")) {
            guideImageRes = bundle.getInt("resId", R.drawable.guide_3);
        }
        if (bundle != null && bundle.containsKey("fina")) {
            finalPage = bundle.getBoolean("fina", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        View start = view.findViewById(R.id.start);

        image.setImageResource(guideImageRes);
        // The start button is only made visible on the final page; on other pages it keeps
        // whatever visibility the layout gives it.
        if (finalPage) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    // Sets the "init_1.0" flag before launching LoadingActivity. apply() writes
                    // asynchronously, but the in-memory preferences already hold the value. The
                    // guide activity then finishes, so Back does not return to it.
                    DeviceHelper.getPreferences().edit().putBoolean("init_1.0", true).apply();
                    activity.startActivity(new Intent(activity, LoadingActivity.class));
                    activity.finish();
                }
            });
        }
    }
}
