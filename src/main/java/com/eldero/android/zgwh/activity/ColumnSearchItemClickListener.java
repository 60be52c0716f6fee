/*
 * Opens MainsearchContent for a tapped result with request code 3, passing the whole result list,
 * the tapped index, the page reached and the keyword.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//点击某条搜索结果查看详细信息
class ColumnSearchItemClickListener implements AdapterView.OnItemClickListener {
	private final ColumnSearch search;

	ColumnSearchItemClickListener(ColumnSearch search) {
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("infolist", search.results);
		// The key is spelled "positon", and the receiver must read that exact key.
		intent.putExtra("positon", position);
		intent.putExtra("count", search.currentPage);
		intent.putExtra("keyword", search.keyword);
		intent.setClass(search, MainsearchContent.class);
		search.startActivityForResult(intent, 3);
	}
}
