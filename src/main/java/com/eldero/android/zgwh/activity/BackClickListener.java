/*
 * Back button that replays a back key press through the activity's onKeyDown, so each screen's own
 * back handling runs as if the key had been pressed.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * 功能:返回按钮,与按返回键相同(HotCitySelectActivity直接关闭,MainsearchContent、SceneModelContent带回结果再关闭)
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
