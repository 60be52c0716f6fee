package com.eldero.android.zgwh.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.baidu.mapapi.BMapManager;
import com.eldero.model.blf.SplashService;

public class WeimenHuApp extends Application {
	public static Context appContext;
	/**
	 * The string form of the SDK level, read once when the class loads.
	 */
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
		// Starts the site state task on every app launch with the shared "Weimenhui" preferences.
		splashService.new SiteState(getSharedPreferences("Weimenhui", 0)).execute();

		// 极光推送注册 判断是否开启消息推送
		if (getSharedPreferences("Weimenhui", 0).getBoolean("PushOrNo", true)) {
			cn.jpush.android.api.d.a(false);
			cn.jpush.android.api.d.a(this);
		}
		//初始化ImageLoader
		initImageLoader(getApplicationContext());

		instance = this;
		//初始化地图引擎
		initMap(this);

	}


	public void initImageLoader(Context context) {


		e_2 config = new e_2.a_2(context)
				.a(4)
				.a()
				.a(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.i.FIFO)
				.b(104857600)
				.b()
				.c();
		d_2.a().a(config);
	}

	public void initMap(Context context) {
		// The null check means repeat calls reuse the existing manager instead of creating a new
		// one.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
			mapManager.init("YOUR_BMAP_KEY", null);
		}
	}
}
