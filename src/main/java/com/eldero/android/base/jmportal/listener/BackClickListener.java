/*
 * Click handler that picks its action from the tag given at construction. One tag finishes the
 * activity, one starts a version check, and the others open a screen through open, which adds the
 * shared extras. An unknown tag does nothing.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.zgwh.activity.ChannelOrder;
import com.eldero.android.zgwh.activity.Collection;
import com.eldero.android.zgwh.activity.ManagerBind;
import com.eldero.android.zgwh.activity.UserGuid;
import com.eldero.state.UpdateManager;

/**
 * 按 tag 分派的点击: "backfinsh" 返回并关闭页面, 设置页各行打开对应的页面.
 */
public class BackClickListener extends TagClickListener {

	public BackClickListener(String tag, Activity activity, Bundle extras) {
		super(tag, activity, extras);
	}

	@Override
	public void onClick(View v) {
		if ("backfinsh".equals(tag)) {
			activity.finish();
		} else if ("bindweibo".equals(tag)) {
			open(new Intent(activity, ManagerBind.class));
		} else if ("settingorder".equals(tag)) {
			// 从设置进入: 保存后关闭排序页
			open(new Intent(activity, ChannelOrder.class).putExtra("mode", "setting"));
		} else if ("collection".equals(tag)) {
			open(new Intent(activity, Collection.class));
		} else if ("banbenhao".equals(tag)) {
			// The update check runs in place without leaving the current page.
			new UpdateManager(activity).checkVersion("setting");
		} else if ("recover".equals(tag)) {
			// 从设置再看一遍引导页, 返回时回到设置
			open(new Intent(activity, UserGuid.class).putExtra("tab", "setting"));
		}
	}
}
