package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 功能:情景模式正文,加载更多的结果(what 456;arg1为1时页已存入,离线或失败时为0)
 */
class SceneContentHandler extends Handler {
	private final SceneModelContent content;

	SceneContentHandler(SceneModelContent content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			if (msg.arg1 == 1) {
				// totalCount is the page number loadMore asked for.
				content.pendingInfoList = content.infoListService.getInfoList(content.resIds, 0,
						content.totalCount, "r");
				content.pendingCount = content.pendingInfoList.size();
				// One false per new entry keeps readFlags index-aligned with infoList.
				for (int i = 0; i < content.pendingCount; i++) {
					content.readFlags.add(false);
				}
				content.infoList.addAll(content.pendingInfoList);
				content.pagerAdapter.notifyDataSetChanged();
				content.isFirst = content.pendingCount > 0;
			}
			if (msg.arg1 != 1 || content.pendingCount == 0) {
				// loadMore raised totalCount before the request; the page was not loaded.
				content.totalCount--;
			}
			content.progressLayout.setVisibility(View.GONE);
			content.progressBar.setVisibility(View.GONE);
			// Loading is allowed again whether or not anything was added.
			content.canLoadMore = true;
		}
		super.handleMessage(msg);
	}
}
