/*
 * Takes the result of one full-text search page on the main thread and appends it to the shown
 * results. It then sets the empty hint, the footer and the buttons. A failed or null answer counts
 * as an empty page, and a failed next page lowers page so the same page is asked for again. In
 * every case it clears isSearching and isLoadingMore and makes the search button and footer
 * clickable again.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.blf.MainSearchService;
import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;

/**
 * 功能:全文搜索,接收KeyWord的结果(what 123,arg1为1成功/0失败,obj为本页结果)
 */
class MainSearchHandler extends Handler {
	private final MainSearch search;

	MainSearchHandler(MainSearch search) {
		this.search = search;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1 && msg.obj != null) {
			search.tempResults = (ArrayList<SearchEntity>) msg.obj;
		} else {
			search.tempResults = new ArrayList<SearchEntity>();
			// A failed next page is asked again by the next loadMore.
			if (search.isLoadingMore) {
				search.page--;
			}
		}
		search.proRelLayout.setVisibility(View.GONE);
		search.searchResults.addAll(search.tempResults);
		search.searchAdapter.notifyDataSetChanged();
		// The hint and toast appear only when nothing is shown at all, not when a later page comes
		// back empty.
		if (search.searchResults.size() == 0) {
			search.backImage.setVisibility(View.VISIBLE);
			search.backTextView.setVisibility(View.VISIBLE);
			Toast.makeText(search, "未能检索到任何信息", Toast.LENGTH_SHORT).show();
		}
		// The footer stays while the answer says a next page follows; an empty or last page hides it.
		if (search.tempResults.size() > 0 && MainSearchService.isNext) {
			search.footTextView.setVisibility(View.VISIBLE);
			search.footProgress.setVisibility(View.GONE);
			search.footView.setVisibility(View.VISIBLE);
		} else {
			search.footView.setVisibility(View.GONE);
		}
		// Reset in every case, so the footer can retry a page that failed.
		search.footView.setClickable(true);
		search.isSearching = false;
		search.isLoadingMore = false;
		search.searchButton.setClickable(true);
		super.handleMessage(msg);
	}
}
