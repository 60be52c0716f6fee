/*
 * Runs HttpUtils.request on a new thread for each call and retries until a body comes back or the
 * tries run out. The outcome is then posted to the main thread through one Handler shared by all
 * calls, so callbacks can touch views.
 */
package com.eldero.platform.net;

import android.os.Handler;
import android.os.Looper;

import com.eldero.platform.util.HttpUtils;

/**
 * 异步 HTTP GET(或 POST): 在子线程里请求, 结果在主线程交给回调.
 */
public class HttpRequester {
	/**
	 * Bound to the main Looper, so every posted Runnable runs on the UI thread whichever thread
	 * started the request.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * tries 为最多尝试的次数, 任一次成功即回调 onSuccess, 全部失败回调 onFailure.
	 */
	public static void request(final String url, final int tries, final RequestCallback callback) {
		request(url, tries, false, callback);
	}

	/**
	 * post 为 true 时参数放进 POST 正文(见 HttpUtils.request(url, post))
	 */
	public static void request(final String url, final int tries, final boolean post, final RequestCallback callback) {
		new Thread() {
			@Override
			public void run() {
				String result = null;
				// Stops at the first non-null body; for example, tries 3 with two failures and
				// then a success makes three calls. tries of 0 or less makes no call and reports
				// onFailure.
				for (int i = 0; i < tries && result == null; i++) {
					result = HttpUtils.request(url, post);
				}
				final String body = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null callback still lets the request run; only delivery of the result
						// is skipped.
						if (callback == null) {
							return;
						}
						if (body != null) {
							callback.onSuccess(body);
						} else {
							callback.onFailure("request failed: " + url);
						}
					}
				});
			}
		}.start();
	}
}
