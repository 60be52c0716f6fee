/*
 * Gives the navigation screen's web view the SameViewWebClient behaviour; the activity argument is
 * not kept.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.android.zgwh.activity.helper.SameViewWebClient;

/**
 * 功能:地图导航页,链接都在本页打开(同搜索弹窗的网页)
 */
class NavigateWebViewClient extends SameViewWebClient {

	NavigateWebViewClient(NavigateWebView activity) {
		// 这里没有搜索弹窗
		super(null);
	}
}
