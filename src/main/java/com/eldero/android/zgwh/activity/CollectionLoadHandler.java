/*
 * When message 123 arrives, this handler fetches the collection page named by the screen's page
 * field and appends it to the list the pager shows. It then hides the progress views. It works on
 * fields of the owning CollectionContent, so that screen must set page before sending the message.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//更多数据的处理
class CollectionLoadHandler extends Handler {
	private final CollectionContent content;

	CollectionLoadHandler(CollectionContent content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 123 reads the collection page numbered page and appends it.
		if (msg.what == 123) {
			content.extraCollections = content.collectionService.getCollections(0, content.page);
			if (content.extraCollections.size() > 0) {
				for (int i = 0; i < content.extraCollections.size(); i++) {
					// One false per new item keeps loadedFlags index-aligned with collections.
					content.loadedFlags.add(false);
				}
				content.collections.addAll(content.extraCollections);
				content.pagerAdapter.notifyDataSetChanged();
				content.collectionCount = content.collections.size();
				content.pageCount = content.extraCollections.size();

				if (content.pageCount == 0) {
					content.isCollected = false;
				} else {
					content.isCollected = true;
				}
			}

			content.progressLayout.setVisibility(View.GONE);
			content.progressBar.setVisibility(View.GONE);
			// This is set after every message 123, whether items were found or not, so another
			// load can start.
			content.needsLoad = true;

		}
		super.handleMessage(msg);
	}
}
