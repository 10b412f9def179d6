/*
 * Shows a swipeable preview of local media items, starting at a chosen item and titling each page
 * "n/total". launchActivity packs the list and start index into an Intent. onCreate then drops
 * items with empty paths, corrects the index, and gives the list to PicturePreviewAdapter on the
 * pager. A page listener keeps position and the title in step with the pager. The back button, the
 * adapter callback and the system back key all lead to closeActivity, and onDestroy unregisters
 * from RxBus and clears pending handler messages.
 */
package com.melvedor.xiaoyubigbomb.taskdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.taskdetail.adapter.PicturePreviewAdapter;
import com.yalantis.ucrop.UCropMulti;
import com.yalantis.ucrop.model.CutInfo;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends PictureBaseActivity implements View.OnClickListener, PicturePreviewAdapter.OnBackPressedListener {
    private ImageView picture_left_back;
    private PreviewViewPager viewPager;
    private int position;
    private List<LocalMedia> images = new ArrayList<>();
    private TextView tv_title;
    private PicturePreviewAdapter adapter;
    private Handler mHandler;

    /**
     * 预览图片
     */
    public static void launchActivity(Context context, List<LocalMedia> images, int position) {
        // images must be an ArrayList instance, since it is cast to one before being put into the
        // bundle; position is the index into this unfiltered list.
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("position", position);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("pathList", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        // Defaults to 0 when no index was passed.
        position = getIntent().getIntExtra("position", 0);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Entries with an empty path are dropped, so images can be shorter than the list passed
        // in. position is then shifted so that it indexes the filtered list.
        List<LocalMedia> passed = bundle.getParcelableArrayList("pathList");
        // Counts the empty-path entries before position. For example, paths [a, "", b, c] with
        // position 3 give dropped 1, images [a, b, c] and a new position of 2, still pointing at
        // c.
        int dropped = 0;
        for (int i = 0; i < position && i < passed.size(); i++) {
            if (TextUtils.isEmpty(passed.get(i).getPath())) {
                dropped++;
            }
        }
        // With no scheduler given, the subscription runs on the calling thread, so images is fully
        // filled before the clamp below reads its size.
        Observable.<LocalMedia>fromIterable(passed)
                .filter(media -> !TextUtils.isEmpty(media.getPath()))
                .subscribe(media -> images.add(media));
        // dropped never exceeds position, so the left side is never negative. The clamp keeps an
        // index past the end in range: position 5 over 3 images becomes 2. An empty list gives 0.
        position = Math.min(position - dropped, Math.max(images.size() - 1, 0));
        mHandler = new Handler();
        picture_left_back = findViewById(R.id.picture_left_back);
        viewPager = findViewById(R.id.preview_pager);
        picture_left_back.setOnClickListener(this);
        tv_title = findViewById(R.id.picture_title);
        initViewPageAdapterData();
        // The pager reports 0-based pages; the title shows them 1-based.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PicturePreviewActivity.this.position = position;
                tv_title.setText((PicturePreviewActivity.this.position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initViewPageAdapterData() {
        // Shows position as 1-based, so index 2 of 3 images reads "3/3". setCurrentItem comes
        // after setAdapter because the pager has no pages to select before that.
        tv_title.setText(position + 1 + "/" + images.size());
        adapter = new PicturePreviewAdapter(images, this);
        adapter.setViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.picture_left_back) {
            onBackPressed();
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Publishes the result list on RxBus with event code 2771. The screen then closes right
        // away unless compression is configured, in which case it shows the waiting dialog and
        // stays open.
        RxBus.getDefault().post(new EventEntity(2771, result));
        if (!config.isCompress) {
            onBackPressed();
        } else {
            showPleaseDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // For request 69 the screen finishes even when no result intent came back.
        if (resultCode == RESULT_OK) {
            if (requestCode == 69) {
                if (result != null) {
                    setResult(RESULT_OK, result);
                }
                finish();
            } else if (requestCode == 609) {
                List<CutInfo> list = UCropMulti.getOutput(result);
                setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUriList", (Serializable) list));
                finish();
            }
        } else if (resultCode == 96) {
            Throwable throwable = (Throwable) result.getSerializableExtra("com.yalantis.ucrop.Error");
            ToastManage.s(mContext, throwable.getMessage());
        }
    }

    /**
     * Replaces the default back handling with the base class's closeActivity, so every back path
     * closes the screen the same way.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    @Override
    public void onActivityBackPressed() {
        onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
