/*
 * Back button for the push category settings that re-registers JPush tags from the checked
 * categories, then finishes the activity. The tag and extras arguments are ignored.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.eldero.model.blf.MessageCenterService;

/**
 * 推送分类设置页的返回: 与返回键相同, 先按勾选的分类重设推送标签再关闭页面.
 */
public class BackFinishListener implements View.OnClickListener {

	private Activity activity;

	/**
	 * @param tag
	 *            "backfinshnotice"
	 * @param extras
	 *            不用, 为 null
	 */
	public BackFinishListener(String tag, Activity activity, Bundle extras) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The alias argument is null and the tag set comes from MessageCenterService; tags are
		// sent before the page closes.
		cn.jpush.android.api.JPushInterface.setAliasAndTags(activity, null, new MessageCenterService().getSortHashSet(activity));
		activity.finish();
	}
}
