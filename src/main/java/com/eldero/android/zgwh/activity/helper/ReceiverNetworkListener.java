package com.eldero.android.zgwh.activity.helper;

/**
 * SDK 定位成功后注册的网络定位监听, 与 NetworkLocationListener 相同.
 */
class ReceiverNetworkListener extends NetworkLocationListener {

	ReceiverNetworkListener(LocationHelper.LocationReceiver receiver) {
		super(null);
	}
}
