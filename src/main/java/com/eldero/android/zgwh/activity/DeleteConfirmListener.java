package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.entity.PushListEntity;

/**
 * 功能:消息中心,确认删除一条消息
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageCenter center;
	private final int position;

	DeleteConfirmListener(MessageCenter center, int position, PushListEntity entity) {
		this.center = center;
		// 推送消息没有本地存储,只从列表里按位置删除
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		center.pushList.remove(position);
		center.pushAdapter.notifyDataSetChanged();
		if (center.pushList.size() == 0) {
			center.collectionBackButton.setVisibility(View.VISIBLE);
			center.collectionBackText.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
	}
}
