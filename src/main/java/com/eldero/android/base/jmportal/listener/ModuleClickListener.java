package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.zgwh.activity.MainSearch;

/**
 * 打开 tag 指定的模块: "homesearch" 为搜索.
 */
public class ModuleClickListener implements View.OnClickListener {

	private String tag;
	private Activity activity;
	private Bundle extras;

	/**
	 * @param extras
	 *            打开模块时附带的参数, 可为 null
	 */
	public ModuleClickListener(String tag, Activity activity, Bundle extras) {
		this.tag = tag;
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		if ("homesearch".equals(tag)) {
			Intent intent = new Intent(activity, MainSearch.class);
			if (extras != null) {
				intent.putExtras(extras);
			}
			activity.startActivity(intent);
		}
	}
}
