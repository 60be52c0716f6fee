/*
 * Copies each network location fix into LocationHelper's static latitude and longitude, so every
 * reader sees the latest fix; status and provider events are ignored.
 */
package com.eldero.android.zgwh.activity.helper;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 网络定位的位置更新: 新位置写入 LocationHelper 的经纬度(静态字段).
 */
class NetworkLocationListener implements LocationListener {

	NetworkLocationListener(LocationHelper helper) {
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationHelper.latitude = location.getLatitude();
		LocationHelper.longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
