/*
 * Closes the map marking screen when clicked, whatever history its web view holds.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:地图标注页,关闭页面
 */
class MarkPoiHomeClickListener implements View.OnClickListener {
	private final NewMarkPoiActivity activity;

	MarkPoiHomeClickListener(NewMarkPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
