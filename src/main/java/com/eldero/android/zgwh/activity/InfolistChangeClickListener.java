package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

/**
 * 功能:栏目列表,更换栏目;ColumnChange以请求码5带回"checkok"和所选栏目
 */
class InfolistChangeClickListener implements View.OnClickListener {
	private final Infolist infolist;

	InfolistChangeClickListener(Infolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(infolist, ColumnChange.class);
		// The channel itself lists its resources; after a change the chosen one names the screen.
		intent.putExtra("homeentity", infolist.homeEntity);
		intent.putExtra("back", infolist.resultChanged);
		intent.putExtra("backentity", infolist.channelEntity);
		infolist.startActivityForResult(intent, 5);
	}
}
