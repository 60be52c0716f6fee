package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

/**
 * 功能:情景模式正文,返回按钮,与返回键相同:以结果码33带回列表、页数和位置
 */
class SceneContentBackClickListener implements View.OnClickListener {
	private final SceneModelContent content;

	SceneContentBackClickListener(SceneModelContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("infolist", content.infoList);
		intent.putExtra("count", content.totalCount);
		intent.putExtra("position", content.currentPosition);
		content.setResult(33, intent);
		content.finish();
	}
}
