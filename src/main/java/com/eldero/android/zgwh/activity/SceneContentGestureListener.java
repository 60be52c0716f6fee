/*
 * Passes the position of each single tap on the scene content screen to
 * pageHelper.sendClickPosition.
 */
package com.eldero.android.zgwh.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 功能:情景模式正文,单击屏幕时把点击位置传给正文页的javascript
 */
class SceneContentGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final SceneModelContent content;

	SceneContentGestureListener(SceneModelContent content) {
		this.content = content;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// getX and getY are relative to the view that received the touch.
		content.pageHelper.sendClickPosition(e.getX(), e.getY());
		// Not consumed, so the WebView still gets the tap.
		return false;
	}
}
