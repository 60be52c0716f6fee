/*
 * Maps row taps on the binding list to ShareSDK platforms: row 0 Sina Weibo, row 1 Tencent Weibo,
 * row 2 Renren. Other rows do nothing.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * 功能:账户绑定,点击一行绑定该行的第三方账户(行顺序同BindAdapter)
 */
class BindItemClickListener implements AdapterView.OnItemClickListener {
	private final ManagerBind bind;

	BindItemClickListener(ManagerBind bind) {
		this.bind = bind;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped index is stored on the activity before binding starts, even for rows with no
		// platform.
		bind.selectedIndex = position;
		if (position == 0) {
			bind.bindPlatform(SinaWeibo.NAME);
		} else if (position == 1) {
			bind.bindPlatform(TencentWeibo.NAME);
		} else if (position == 2) {
			bind.bindPlatform(Renren.NAME);
		}
	}
}
