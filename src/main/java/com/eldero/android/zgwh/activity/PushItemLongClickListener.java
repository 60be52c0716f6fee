/*
 * A long press on a message row opens MessageCenter's delete dialog for that entry. Header and
 * footer rows return false, leaving the press unconsumed.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能:消息中心,长按消息弹出删除确认
 */
class PushItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageCenter center;

	PushItemLongClickListener(MessageCenter center) {
		this.center = center;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int index = PushItemClickListener.pushIndex(center, position);
		if (index < 0) {
			return false;
		}
		center.showDeleteDialog(center.pushList.get(index), index);
		return true;
	}
}
