package com.eldero.android.zgwh.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;

/**
 * 功能:搜索结果正文和我的收藏正文,单击屏幕时把点击位置传给正文页的javascript
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private MainsearchContent searchContent;
	private CollectionContent collectionContent;

	GestureListener(MainsearchContent content) {
		this.searchContent = content;
	}

	GestureListener(CollectionContent content) {
		this.collectionContent = content;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The helpers are read here, because the owners make them after this listener.
		TouchScriptInvoker helper = searchContent != null ? searchContent.pageHelper
				: collectionContent.pagerHelper;
		helper.sendClickPosition(e.getX(), e.getY());
		// Not consumed, so the WebView still gets the tap.
		return false;
	}
}
