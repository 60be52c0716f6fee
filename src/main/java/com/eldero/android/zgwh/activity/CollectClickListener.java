/*
 * Toggles the favorite state of the search result on the current page. It looks the id up in the
 * collection store, removes or inserts the entity accordingly, and updates the button image and
 * toast to match.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.SearchEntity;

/**
 * 功能:搜索结果正文,收藏/取消收藏当前结果
 */
class CollectClickListener implements View.OnClickListener {
	private final MainsearchContent content;

	CollectClickListener(MainsearchContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The current pager index selects the entity, so searchList must stay aligned with the
		// pager's pages.
		SearchEntity entity = content.searchList.get(content.viewPager.getCurrentItem());
		String id = String.valueOf(entity.getId());
		// The store, not a cached flag, decides between remove and add.
		if (content.collectionData.isExist(id)) {
			content.collectionService.delCollection(id);
			content.collectButton.setImageResource(R.drawable.article_collect);
			Toast.makeText(content, "删除收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			content.collectionService.insertCollection(entity);
			content.collectButton.setImageResource(R.drawable.article_collect_press);
			Toast.makeText(content, "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}
}
