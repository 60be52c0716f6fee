package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.view.View;

/**
 * 功能:栏目列表,问政按钮,分享"@微博名"
 */
class InfolistWeiboClickListener implements View.OnClickListener {
	private final Infolist infolist;

	InfolistWeiboClickListener(Infolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onClick(View v) {
		// createOneKeyShare writes "@" + weiboName, the site's weibo name kept in the prefs.
		infolist.weiboName = infolist.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE)
				.getString("weiboname", "");
		infolist.createOneKeyShare().show(infolist);
	}
}
