/*
 * Shows the picture at a URL passed in the launching intent, full screen in a zoomable PhotoView,
 * and closes when the picture is tapped.
 */
package com.zalridex.hzfc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.easemob.photoview.PhotoView;
import com.zalridex.easemob.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示大图页面
 */
public class ShowPersonBigImageActivity extends MyBaseActivity {

	@Bind(R.id.image)
	PhotoView image;

	private PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_person_big_image);
		ButterKnife.bind(this);
		String url = getIntent().getStringExtra("url");
		// The same placeholder is shown while loading, on failure and when the URL is empty or
		// missing; the decoded bitmap is cached in memory and on disk as RGB_565, which uses half
		// the bytes per pixel of ARGB_8888.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.touxiang_null)
				.showImageForEmptyUri(R.drawable.touxiang_null)
				.showImageOnLoading(R.drawable.touxiang_null).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mAttacher = new PhotoViewAttacher(image);
		// A single tap on the photo closes the page.
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
		ImageLoader.getInstance().displayImage(url,image,displayImageOptions);

	}


}
