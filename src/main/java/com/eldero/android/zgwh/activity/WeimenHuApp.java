/*
 * Application startup. It stores the application context in a static field, runs the site-state
 * task with the Weimenhui preferences and registers push when the PushOrNo preference is true or
 * unset. It then configures the global image loader, records the instance and creates the map
 * manager.
 */
package com.eldero.android.zgwh.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.mapapi.BMapManager;
import com.eldero.model.blf.SplashService;

public class WeimenHuApp extends Application {
	public static Context appContext;
	public static String sdkVersion = android.os.Build.VERSION.SDK;
	public static String releaseVersion = android.os.Build.VERSION.RELEASE;
	private static WeimenHuApp instance = null;
	private ProgressDialog progressDialog = null;
	public boolean pushEnabled = true;
	public BMapManager mapManager = null;


	@Override
	public void onCreate() {
		super.onCreate();	
		appContext = getApplicationContext();

		SplashService splashService = new SplashService();
		// SiteState is an inner class, so it is created through the SplashService instance.
		splashService.new SiteState(getSharedPreferences("Weimenhui", MODE_PRIVATE)).execute();

		// 极光推送注册 判断是否开启消息推送
		if (getSharedPreferences("Weimenhui", MODE_PRIVATE).getBoolean("PushOrNo", true)) {
			cn.jpush.android.api.JPushInterface.setDebugMode(false);
			cn.jpush.android.api.JPushInterface.init(this);
		}
		//初始化ImageLoader
		initImageLoader(getApplicationContext());

		instance = this;
		//初始化地图引擎
		initMap(this);

	}


	public void initImageLoader(Context context) {


		// The disk cache of 104857600 bytes is 100 × 1024 × 1024, which is 100 MiB; cache files
		// are named by MD5 and tasks run first-in first-out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
				.diskCacheSize(104857600)
				.writeDebugLogs()
				.build();
		// Must run before any ImageLoader use elsewhere in the app.
		ImageLoader.getInstance().init(config);
	}

	public void initMap(Context context) {
		// The null check makes repeat calls reuse the existing manager instead of creating and
		// initialising another.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
			mapManager.init("YOUR_BMAP_KEY", null);
		}
	}
}
