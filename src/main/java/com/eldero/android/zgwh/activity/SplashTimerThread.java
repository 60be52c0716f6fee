/*
 * Waits three seconds off the main thread, then sends 456 to the splash handler only if no
 * downloaded images are showing.
 */
package com.eldero.android.zgwh.activity;

/**
 * 功能:欢迎页计时,没有下载的欢迎图时3秒后进入首页(有图时由SplashDelayThread的18秒兜底)
 */
class SplashTimerThread extends Thread {
	final Splash splash;

	SplashTimerThread(Splash splash) {
		this.splash = splash;
	}

	public void run() {
		try {
			sleep(3000L);
			if (!splash.hasImages) {
				splash.handler.sendEmptyMessage(456);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
