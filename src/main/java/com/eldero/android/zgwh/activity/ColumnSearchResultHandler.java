/*
 * Turns search replies into list updates. Message 123 brings a batch from the static
 * ColumnSearchService.arry, which is shown as a first page or appended after a load-more; 567 asks
 * for a keyword; any other value is a failed search. The isFirstPage and loading flags, set by the
 * senders before the request, choose how a batch is merged, and the batch size decides whether the
 * load-more footer stays.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.blf.ColumnSearchService;

// 处理搜索结果的handler
class ColumnSearchResultHandler extends Handler {
	private final ColumnSearch search;

	ColumnSearchResultHandler(ColumnSearch search) {
		this.search = search;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			search.progressLayout.setVisibility(View.GONE);
			// The batch is read from a static field, so it must be filled before message 123 is
			// sent.
			search.cachedResults = ColumnSearchService.arry;
			// isFirstPage is true only for the first page of a new search. It is cleared below, so
			// later batches skip this block.
			if (search.isFirstPage) {
				if (search.cachedResults.size() > 0) {
					search.backImage.setVisibility(View.INVISIBLE);
					search.backText.setVisibility(View.INVISIBLE);
					search.listView.setVisibility(View.VISIBLE);
					search.results.addAll(search.cachedResults);
					search.footView.setVisibility(View.VISIBLE);
					// The footer is removed before it is added, so it is attached only once.
					search.listView.removeFooterView(search.footView);
					search.footText.setVisibility(View.VISIBLE);
					search.footProgress.setVisibility(View.GONE);
					search.listView.addFooterView(search.footView);
					search.listView.setAdapter(search.adapter);
					search.adapter.notifyDataSetChanged();
				} else {
					search.footView.setVisibility(View.GONE);
					search.backImage.setVisibility(View.VISIBLE);
					search.backText.setVisibility(View.VISIBLE);
					Toast.makeText(search, "未能检索到任何信息", Toast.LENGTH_SHORT).show();
				}
				search.isFirstPage = false;// 此变量只在获取第一页时有用
			}

			if (search.loading) {// 加载更多
				if (search.cachedResults.size() > 0) {
					search.results.addAll(search.cachedResults);
					search.adapter.notifyDataSetChanged();// 通知更新列表
				} else {
					search.footView.setVisibility(View.GONE);
				}
				search.loading = false;
			}

			search.searchButton.setClickable(true);
			if (search.cachedResults.size() > 0) {
				// A batch whose size is a multiple of 15 may have more after it, so the footer
				// stays clickable. For example, 15 or 30 items keep it and 7 items hide it. An
				// empty batch leaves the footer as set above.
				if (search.cachedResults.size() % 15 == 0) {
					search.footText.setVisibility(View.VISIBLE);
					search.footProgress.setVisibility(View.GONE);
					search.footView.setVisibility(View.VISIBLE);
					search.footView.setClickable(true);
				} else {
					search.footView.setVisibility(View.GONE);
				}
			}
		} else if (msg.what == 567) {
			Toast.makeText(search, "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			// On failure the progress is hidden, the empty-state views are shown and the search
			// button works again.
			search.progressLayout.setVisibility(View.GONE);
			search.backImage.setVisibility(View.VISIBLE);
			search.backText.setVisibility(View.VISIBLE);
			Toast.makeText(search, "未能检索到任何信息", Toast.LENGTH_SHORT).show();
			search.searchButton.setClickable(true);
			// 加载更多失败: 页码退回, 脚恢复可点, 下次再加载这一页
			if (search.loading) {
				search.currentPage--;
				search.loading = false;
			}
			search.footText.setVisibility(View.VISIBLE);
			search.footProgress.setVisibility(View.GONE);
			search.footView.setClickable(true);
		}

		super.handleMessage(msg);
	}
}
