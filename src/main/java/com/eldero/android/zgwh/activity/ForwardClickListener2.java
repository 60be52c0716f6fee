package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图标注页,前进
 */
class ForwardClickListener2 implements View.OnClickListener {
	private final NewMarkPoiActivity activity;

	ForwardClickListener2(NewMarkPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click with no forward history is ignored.
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
