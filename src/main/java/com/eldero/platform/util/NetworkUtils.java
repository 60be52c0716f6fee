package com.eldero.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldero.android.zgwh.activity.WeimenHuApp;

/**
 * 网络状态检查.
 */
public class NetworkUtils {

	/**
	 * 有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 与 isNetworkAvailable 相同
	 */
	public static boolean checkNetwork(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * 当前连接是 Wi-Fi
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		// 静态的界面 context 还没设置时用应用的 context
		if (context == null) {
			context = WeimenHuApp.appContext;
		}
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}
}
