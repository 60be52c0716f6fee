package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 功能:情景模式列表,点击条目打开正文页;正文页以结果码33带回列表(onActivityResult)
 */
class SceneInfolistItemClickListener implements AdapterView.OnItemClickListener {
	private final SceneModelInfolist infolist;

	SceneInfolistItemClickListener(SceneModelInfolist infolist) {
		this.infolist = infolist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header is a list header, so rows are shifted against infoList.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		Intent intent = new Intent(infolist, SceneModelContent.class);
		intent.putExtra("infolist", infolist.infoList);
		// SceneModelContent reads "position", not "positon".
		intent.putExtra("position", index);
		intent.putExtra("count", infolist.pageNo);
		intent.putExtra("resids", infolist.resId);
		infolist.startActivityForResult(intent, 1);
	}
}
