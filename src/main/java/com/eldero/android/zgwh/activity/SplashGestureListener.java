/*
 * Treats a fling with more than 100 pixels of horizontal travel as a request for the next splash
 * image. The pending switch is dropped and a new one posted at once, which restarts the switch
 * timer. A fling with no start event is ignored.
 */
package com.eldero.android.zgwh.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 功能:欢迎页手势,左右滑动立即换下一张欢迎图
 */
class SplashGestureListener extends GestureDetector.SimpleOnGestureListener {
	final Splash splash;

	SplashGestureListener(Splash splash) {
		this.splash = splash;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 != null && Math.abs(e1.getX() - e2.getX()) > 100) {
			splash.handler.removeCallbacks(splash.switchImageTask);
			splash.handler.post(splash.switchImageTask);
			return true;
		}
		return false;
	}
}
