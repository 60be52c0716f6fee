/*
 * Builds the confirm dialog shown when leaving channel ordering. The no-argument show uses
 * OrderDialogConfirmListener for the positive button; the other overload takes a caller's
 * listener.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 排序时离开的确认框: 确定保存排序, 取消不保存直接关闭
 */
class OrderDialog {
	final ChannelOrder order;

	OrderDialog(ChannelOrder order) {
		this.order = order;
	}

	void show() {
		show(new OrderDialogConfirmListener(this));
	}

	void show(DialogInterface.OnClickListener confirmListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(order);
		builder.setTitle("栏目排序");
		builder.setMessage("是否保存当前的排序?");
		builder.setPositiveButton(order.getString(R.string.sure), confirmListener);
		// The negative button always closes through ChannelOrderCloseListener, whichever confirm
		// listener was given.
		builder.setNegativeButton(order.getString(R.string.cancle), new ChannelOrderCloseListener(order));
		builder.create().show();
	}
}
