/*
 * Pager for the guide screens that builds one ImageView per drawable id on demand and removes it
 * when the pager discards the page. The page object is the view itself, which isViewFromObject
 * relies on.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页: 每页一张铺满的图片
 */
public class GuidePagerAdapter extends PagerAdapter {

	private Context context;
	private int[] images;

	public GuidePagerAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches each image to the page size, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(images[position]);
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
