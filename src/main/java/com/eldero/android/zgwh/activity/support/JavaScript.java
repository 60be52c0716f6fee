/*
 * Exposes openUrl to page scripts through the JavascriptInterface annotation. It hands the given
 * string to an ACTION_VIEW intent, so the system picks the app that opens the link.
 */
package com.eldero.android.zgwh.activity.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * 应用广场页面(html/square.html)的脚本接口, 页面中以 methods 调用
 */
public class JavaScript {

	private Activity activity;

	public JavaScript(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 用浏览器打开链接(应用的下载地址), 如 methods.openUrl("http://...")
	 */
	@JavascriptInterface
	public void openUrl(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
