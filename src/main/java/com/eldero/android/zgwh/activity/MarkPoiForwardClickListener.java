/*
 * Steps the map marking page's WebView forward through its history when a forward entry exists.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图标注页,前进
 */
class MarkPoiForwardClickListener implements View.OnClickListener {
	private final NewMarkPoiActivity activity;

	MarkPoiForwardClickListener(NewMarkPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no forward entry, the tap does nothing.
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
