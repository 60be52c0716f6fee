/*
 * Gives the scene content screen's back button the shared BackClickListener behaviour.
 */
package com.eldero.android.zgwh.activity;

/**
 * 功能:情景模式正文,返回按钮,与返回键相同:以结果码33带回列表、页数和位置(见SceneModelContent.onKeyDown)
 */
class SceneContentBackClickListener extends BackClickListener {

	SceneContentBackClickListener(SceneModelContent content) {
		super(content);
	}
}
