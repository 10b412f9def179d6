/*
 * Pager adapter that shows one full-page image for each LocalMedia entry, inflating a fresh page
 * with a zoomable PhotoView and left and right arrows for each position. Glide loads the image at
 * the entry's path as a bitmap requested at 480 by 800 and puts it on the PhotoView when ready.
 * Paths starting with "http" load with no extra options, and others use the ALL disk cache
 * strategy. Arrow clicks move the ViewPager passed to setViewPager, so that call must come before
 * pages are clicked. A tap on the photo is passed to the OnBackPressedListener.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.melvedor.R;

import java.util.List;

public class PicturePreviewAdapter extends PagerAdapter {


	/**
	 * The page count follows this list's current size.
	 */
	private List<LocalMedia> mediaList;
	private OnBackPressedListener listener;

	/**
	 * This is set from outside through setViewPager, and the arrow handlers need it to be
	 * non-null.
	 */
	private ViewPager viewPager;

	public void setViewPager(PreviewViewPager viewpager) {
		this.viewPager = viewpager;
	}

	public PicturePreviewAdapter(List<LocalMedia> mediaList, OnBackPressedListener listener) {
		this.mediaList = mediaList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		if (mediaList != null) {
			return mediaList.size();
		}
		return 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view returned by instantiateItem, so removing it from the
		// container undoes that call.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View contentView = LayoutInflater.from(container.getContext())
				.inflate(R.layout.adapter_picture_image_preview, container, false);
		final PhotoView photoView = (PhotoView) contentView.findViewById(R.id.preview_image);
		final ImageView ivLeft = (ImageView) contentView.findViewById(R.id.iv_left);
		final ImageView ivRight = (ImageView) contentView.findViewById(R.id.iv_right);

		// Each listener captures its own page's position, so the arrows on page 2 target pages 1
		// and 3.
		ivLeft.setOnClickListener(v -> showPrevious(position, v));
		ivRight.setOnClickListener(v -> showNext(position, v));
		String url = mediaList.get(position).getPath();
		// A null or empty path leaves the page blank and without the tap handler.
		if (!TextUtils.isEmpty(url)) {
			// This prefix also matches https paths.
			if (url.startsWith("http")) {
				Glide.with(contentView.getContext())
						.asBitmap()
						.load(url)
						.into(new SimpleTarget<Bitmap>(480, 800) {
							@Override
							public void onResourceReady(Bitmap resource,
										  Transition<? super Bitmap> transition) {
								photoView.setImageBitmap(resource);
							}
						});
			} else {
				RequestOptions RequestOptions = new RequestOptions()

						.diskCacheStrategy(DiskCacheStrategy.ALL);

				Glide.with(contentView.getContext())
						.asBitmap()
						.load(url)
						.apply(RequestOptions)

						.into(new SimpleTarget<Bitmap>(480, 800) {
							@Override
							public void onResourceReady(Bitmap resource,
										  Transition<? super Bitmap> transition) {
								photoView.setImageBitmap(resource);
							}
						});
			}
			// A tap on the photo counts as a request to leave the preview.
			photoView.setOnViewTapListener((view, x, y) -> onPhotoTap(view, x, y));
		}
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		container.addView(contentView, 0);
		return contentView;
	}

	private void showPrevious(int position, View v) {
		// On the first page the left arrow does nothing.
		if (position != 0) {
			viewPager.setCurrentItem(position - 1);
		}
	}

	private void showNext(int position, View v) {
		if (position != mediaList.size()) {
			viewPager.setCurrentItem(position + 1);
		}
	}


	private void onPhotoTap(View view, float v, float v1) {
		// With no listener, a tap is ignored.
		if (listener != null) {
			listener.onActivityBackPressed();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public interface OnBackPressedListener {

		void onActivityBackPressed();
	}
}
