package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

//搜索按钮监听器
class ColumnSearchClickListener implements View.OnClickListener {
	private final ColumnSearch search;

	ColumnSearchClickListener(ColumnSearch search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		search.keyword = search.searchEdit.getText().toString();
		// A keyword of nothing but spaces counts as empty, and message 567 makes the handler
		// prompt for input. Surrounding spaces are trimmed when the query is sent.
		if ("".equals(search.keyword.trim())) {
			Message msg = new Message();
			msg.what = 567;
			search.handler.sendMessage(msg);
		} else {
			// isFirstPage marks the next result as a first page, and a pending load-more no longer
			// counts. Old results and the footer are cleared so the new list starts fresh.
			search.isFirstPage = true;
			search.loading = false;
			search.currentPage = 1;// 倒回第一页
			search.listView.removeFooterView(search.footView);
			search.results.clear();// 结果清空
			search.progressLayout.setVisibility(View.VISIBLE);
			search.backImage.setVisibility(View.INVISIBLE);
			search.backText.setVisibility(View.INVISIBLE);
			search.listView.setVisibility(View.VISIBLE);
			search.searchService.new KeyWord(search.keyword.trim(), search.startPage, search.handler, search.id)
					.execute();// 开始搜索
			
		}
		// The keyboard is hidden in both branches.
		InputMethodManager imm = (InputMethodManager) search
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search.titleText.getWindowToken(), 0); 
	}
}
