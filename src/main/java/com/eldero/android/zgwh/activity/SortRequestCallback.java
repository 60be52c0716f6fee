/*
 * Refreshes the push category adapter when the category request succeeds; a failure changes
 * nothing on screen.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.platform.net.RequestCallback;

/**
 * 功能:推送分类取回后刷新分类列表
 */
class SortRequestCallback implements RequestCallback {
	final MessageCenterSelect select;

	SortRequestCallback(MessageCenterSelect select) {
		this.select = select;
	}

	public void onSuccess(String result) {
		select.refreshAdapter();
	}

	public void onFailure(String message) {
	}
}
