/*
 * Gives the map marking page's WebView the SameViewWebClient behaviour, passing null to its
 * constructor.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.android.zgwh.activity.helper.SameViewWebClient;

/**
 * 功能:地图标注页,链接都在本页打开(同搜索弹窗的网页)
 */
class PoiWebViewClient extends SameViewWebClient {

	PoiWebViewClient(NewMarkPoiActivity activity) {
		// 这里没有搜索弹窗
		super(null);
	}
}
