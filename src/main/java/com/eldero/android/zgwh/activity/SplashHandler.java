/*
 * Dispatches splash messages. 456 enters the home page if shouldAdvance is still set, 2 is
 * ignored, and 789 with arg1 1 swaps the slideshow to the downloaded images.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能:欢迎页消息处理
 */
class SplashHandler extends Handler {
	final Splash splash;

	SplashHandler(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			// 时间到:用户还没离开欢迎页就自动进入首页
			if (splash.shouldAdvance) {
				new SplashEnterListener(splash).onClick(splash.splashBgView);
			}
		} else if (msg.what == 2) {
			// 定位结果已写入LocationHelper的静态字段,这里不用处理
		} else if (msg.what == 789 && msg.arg1 == 1) {
			// 欢迎图下载完成(SplashService.downloadImages):改用下载的图片,从第一张重新轮播
			splash.splashImageUrls = splash.splashService.getsplashImages();
			splash.hasImages = splash.splashImageUrls != null && splash.splashImageUrls.size() > 0;
			splash.imageIndex = 0;
			// Removing the pending switch first keeps a single switch chain running after the
			// restart from index 0.
			removeCallbacks(splash.switchImageTask);
			post(splash.switchImageTask);
		}
		super.handleMessage(msg);
	}
}
