package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图标注页,后退
 */
class BackClickListener5 implements View.OnClickListener {
	private final NewMarkPoiActivity activity;

	BackClickListener5(NewMarkPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when there is no back history, and never closes the screen.
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
