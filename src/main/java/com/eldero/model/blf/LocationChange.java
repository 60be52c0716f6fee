/*
 * Background task that only copies the two constructor coordinates into the static latitude and
 * longtitude fields, so later readers see the most recently passed position.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;

/**
 * 记下最近一次定位的坐标, 作为地图路线的起点(没有请求, 没有 handler).
 */
public class LocationChange extends AsyncTask<String, Void, Void> {

	/**
	 * 最近一次定位的纬度、经度
	 */
	public static double latitude;
	public static double longtitude;

	private double newLongitude;
	private double newLatitude;

	/**
	 * 注意参数顺序: 经度在前
	 */
	public LocationChange(double longitude, double latitude) {
		this.newLongitude = longitude;
		this.newLatitude = latitude;
	}

	@Override
	protected Void doInBackground(String... params) {
		latitude = newLatitude;
		longtitude = newLongitude;
		return null;
	}
}
