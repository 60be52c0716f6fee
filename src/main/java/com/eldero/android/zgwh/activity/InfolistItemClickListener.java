/*
 * Opens Content on the tapped article. It passes the whole list with the page, resource ids,
 * source and weibo type that Content needs to load further pages.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 功能:栏目列表,点击条目打开正文页;正文页以结果码33带回列表(onActivityResult)
 */
class InfolistItemClickListener implements AdapterView.OnItemClickListener {
	private final Infolist infolist;

	InfolistItemClickListener(Infolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header is a list header, so rows are shifted against infoList.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		Intent intent = new Intent(infolist, Content.class);
		intent.putExtra("infolist", infolist.infoList);
		// The key "positon" matches the name Content reads.
		intent.putExtra("positon", index);
		intent.putExtra("count", infolist.page);
		intent.putExtra("resids", infolist.channelResIds);
		intent.putExtra("from", infolist.fromType);
		intent.putExtra("weibotype", infolist.weiboType);
		infolist.startActivityForResult(intent, 1);
	}
}
