/*
 * Shows one splash image per run and reposts itself. It cycles through the downloaded image paths
 * or URLs when hasImages is set, and through the bundled resources otherwise.
 */
package com.eldero.android.zgwh.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能:欢迎页图片轮播,没有下载的图片时用自带的图片
 */
class SplashImageSwitcher implements Runnable {
	final Splash splash;
	private final int[] defaultImages;

	SplashImageSwitcher(Splash splash, int[] defaultImages) {
		this.splash = splash;
		this.defaultImages = defaultImages;
	}

	public void run() {
		if (splash.hasImages) {
			// imageIndex keeps growing, and the modulo wraps it: index 7 over 3 images shows the
			// second image.
			String url = splash.splashImageUrls.get(splash.imageIndex % splash.splashImageUrls.size());
			// 本地文件路径要加上file://才能交给ImageLoader
			if (url.startsWith("/")) {
				url = "file://" + url;
			}
			ImageLoader.getInstance().displayImage(url, splash.splashBgView);
		} else {
			splash.splashBgView.setImageResource(defaultImages[splash.imageIndex % defaultImages.length]);
		}
		splash.imageIndex++;
		// 下载的图片停留3秒,自带的图片1秒换一张;onStop里移除
		splash.handler.postDelayed(this, splash.hasImages ? 3000 : 1000);
	}
}
