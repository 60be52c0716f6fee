/*
 * Shows an alert for each received push broadcast, on the activity it was built with. The dialog's
 * view button refreshes the list in place when that activity is the message center, and otherwise
 * opens the message center.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 功能:收到自定义推送广播时弹出提示框。在首页"查看"打开消息中心,在消息中心"查看"刷新列表。
 * 广播带的"title"和"message"作提示框的标题和内容
 */
class PopReceiver extends BroadcastReceiver {
	private final Activity activity;

	PopReceiver(Home home) {
		activity = home;
	}

	PopReceiver(MessageCenter messageCenter) {
		activity = messageCenter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing title falls back to the default text.
		String title = intent.getStringExtra("title");
		new AlertDialog.Builder(activity)
				.setTitle(title == null ? "新消息" : title)
				.setMessage(intent.getStringExtra("message"))
				.setPositiveButton("查看", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only Home or MessageCenter can be passed in, so the else branch always
						// means the home screen.
						if (activity instanceof MessageCenter) {
							((MessageCenter) activity).refreshList();
						} else {
							activity.startActivity(new Intent(activity, MessageCenter.class));
						}
					}
				})
				.setNegativeButton("取消", null).show();
	}
}
