/*
 * Removes the pending image switch before entering the home page, so the slideshow stops reposting
 * itself once the splash is left.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:点击"进入":停止欢迎图轮播,进入首页
 */
class SplashFlipClickListener implements View.OnClickListener {
	final Splash splash;

	SplashFlipClickListener(Splash splash) {
		this.splash = splash;
	}

	public void onClick(View v) {
		splash.handler.removeCallbacks(splash.switchImageTask);
		new SplashEnterListener(splash).onClick(v);
	}
}
