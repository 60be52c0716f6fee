/*
 * Confirms deletion of one message-center entry. It deletes the push by its info id, removes it
 * from the shown list and, once the list is empty, shows collectionBackButton and
 * collectionBackText.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.blf.PushService;
import com.eldero.model.entity.PushListEntity;

/**
 * 功能:消息中心,确认删除一条消息
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageCenter center;
	private final int position;
	private final PushListEntity entity;

	DeleteConfirmListener(MessageCenter center, int position, PushListEntity entity) {
		this.center = center;
		this.position = position;
		this.entity = entity;
	}

	public void onClick(DialogInterface dialog, int which) {
		new PushService().deletePush(entity.getInfoId());
		// position is fixed when the dialog is built, so pushList must not change while the dialog
		// is open.
		center.pushList.remove(position);
		center.pushAdapter.notifyDataSetChanged();
		if (center.pushList.size() == 0) {
			center.collectionBackButton.setVisibility(View.VISIBLE);
			center.collectionBackText.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
	}
}
