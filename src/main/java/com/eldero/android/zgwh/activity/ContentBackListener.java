/*
 * Back button of the article screen; what it does depends on where the screen was opened from and
 * whether the app was already running.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

class ContentBackListener implements View.OnClickListener {
	private final Content content;

	ContentBackListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// from must not be null, since equals is called on it.
		if (content.from.equals("infoPushContent") && Splash.isStarted) {// 推送来的，程序又开着
			content.finish();
		} else if (content.from.equals("infoPushContent") && !Splash.isStarted) {
			Intent intent = new Intent(content, HometabActivity.class);
			content.startActivity(intent);
			content.finish();
		} else {// 非推送来的文章
			// Result code 33 returns infoList, which load-more may have grown, together with count
			// and position to the caller.
			Intent intent = new Intent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", content.infoList);
			intent.putExtra("count", content.count);
			intent.putExtra("position", content.position);
			content.setResult(33, intent);
			content.finish();
		}
	}
}
