/*
 * Watches the guide pager for a drag that fails to move the last page, which is how the user
 * leaves the guide. moved is reset when a drag starts and set by any non-zero scroll offset. When
 * the pager settles idle without moving while on the last page, the activity exits.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.eldero.android.zgwh.activity.HometabActivity;

/**
 * 引导页翻页: 在最后一页继续向后拖动时离开引导页. 从设置进入(tab 为 "setting")时回到设置,
 * 否则进入首页.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private Activity activity;
	private int[] images;
	private ViewPager viewPager;
	private String tab;
	/**
	 * 本次拖动中页面是否移动过
	 */
	private boolean moved;

	public GuidePageChangeListener(Activity activity, int[] images, ViewPager viewPager, String tab) {
		this.activity = activity;
		this.images = images;
		this.viewPager = viewPager;
		this.tab = tab;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Any pixel offset during the gesture counts as movement, even if the page snaps back.
		if (positionOffsetPixels != 0) {
			moved = true;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			moved = false;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// 最后一页上拖不动: 离开引导页
			if (!moved && viewPager.getCurrentItem() == images.length - 1) {
				// When launched from settings, finishing returns there; otherwise the home tabs
				// are started first.
				if (!"setting".equals(tab)) {
					activity.startActivity(new Intent(activity, HometabActivity.class));
				}
				activity.finish();
			}
		}
	}
}
