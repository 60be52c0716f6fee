/*
 * Static holder for the device id and three cache directory paths. setup fills them from
 * WeimenHuApp.appContext when the class initializes. If appContext is still null at that moment,
 * setup returns and every field stays null. Constructing an AppConfig retries setup while
 * DEVICE_ID is null, so later code can create an instance to fill the fields once the context
 * exists.
 */
package com.eldero.state;

import android.content.Context;
import android.provider.Settings;

import com.eldero.android.zgwh.activity.WeimenHuApp;

import java.io.File;

/**
 * 全局配置: 设备标识和本地存储目录. 类第一次被用到时就按 WeimenHuApp.appContext 设置好;
 * new AppConfig() 在那时还没设置成功的情况下再设置一次.
 */
public class AppConfig {
	/** 设备标识, 作为接口的 uuid/deviceCode 参数 */
	public static String DEVICE_ID;
	/** 正文及其图片的缓存目录 */
	public static String ARTICLE_DIR;
	/** 大图缓存目录 */
	public static String HOMEPAGE_PIC_DIR;
	/** 订阅列表图标的缓存目录 */
	public static String RESPONSE_PIC_DIR;

	static {
		setup(WeimenHuApp.appContext);
	}

	public AppConfig() {
		// DEVICE_ID is the marker for a finished setup; once it is set, new instances do nothing.
		if (DEVICE_ID == null) {
			setup(WeimenHuApp.appContext);
		}
	}

	private static void setup(Context context) {
		if (context == null) {
			return;
		}
		DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// 优先放在应用的外部存储目录, 没有外部存储时放在内部存储
		File base = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
		// to internal storage.
		if (base == null) {
			base = context.getFilesDir();
		}
		ARTICLE_DIR = makeDir(base, "article");
		HOMEPAGE_PIC_DIR = makeDir(base, "homepagepic");
		RESPONSE_PIC_DIR = makeDir(base, "responsepic");
	}

	/**
	 * The mkdirs result is not checked; the path is returned whether or not the directory could be
	 * created.
	 */
	private static String makeDir(File base, String name) {
		File dir = new File(base, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
