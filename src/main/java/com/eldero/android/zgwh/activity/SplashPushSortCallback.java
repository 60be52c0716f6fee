/*
 * After the push categories load, sets the JPush tags to the categories chosen on this device,
 * with no alias. A failed load leaves the tags as they were.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.model.blf.MessageCenterService;
import com.eldero.platform.net.RequestCallback;

/**
 * 功能:启动时取回推送分类后,按已选分类设置推送标签
 */
class SplashPushSortCallback implements RequestCallback {
	final Splash splash;

	SplashPushSortCallback(Splash splash) {
		this.splash = splash;
	}

	public void onSuccess(String result) {
		cn.jpush.android.api.JPushInterface.setAliasAndTags(splash, null, new MessageCenterService().getSortHashSet(splash));
	}

	public void onFailure(String message) {
	}
}
