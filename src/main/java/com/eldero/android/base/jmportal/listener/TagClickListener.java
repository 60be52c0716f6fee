/*
 * Base for tag-dispatched click listeners. It holds the tag, the activity that starts screens and
 * optional extras, and open copies those extras onto each intent before starting it.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 按 tag 分派的点击; 打开的页面都带上 extras.
 */
public abstract class TagClickListener implements View.OnClickListener {

	protected String tag;
	protected Activity activity;
	protected Bundle extras;

	/**
	 * @param extras
	 *            打开页面时附带的参数, 可为 null
	 */
	public TagClickListener(String tag, Activity activity, Bundle extras) {
		this.tag = tag;
		this.activity = activity;
		this.extras = extras;
	}

	protected void open(Intent intent) {
		// With null extras the intent is started unchanged.
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
	}
}
