/*
 * Back button of the search screen; it only closes the activity and sets no result.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

//返回按钮监听
class ColumnSearchBackListener implements View.OnClickListener {
	private final ColumnSearch search;

	ColumnSearchBackListener(ColumnSearch search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.finish();
	}
}
