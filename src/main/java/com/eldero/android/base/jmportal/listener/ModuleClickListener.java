/*
 * Opens a module chosen by the construction-time tag, carrying extras via open. Only the search
 * tag is handled; any other tag does nothing.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.zgwh.activity.MainSearch;

/**
 * 打开 tag 指定的模块: "homesearch" 为搜索.
 */
public class ModuleClickListener extends TagClickListener {

	public ModuleClickListener(String tag, Activity activity, Bundle extras) {
		super(tag, activity, extras);
	}

	@Override
	public void onClick(View v) {
		if ("homesearch".equals(tag)) {
			open(new Intent(activity, MainSearch.class));
		}
	}
}
