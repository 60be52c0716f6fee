package com.baidu.mapapi.map;

/** Stand-in for the map SDK's location data: the position the app keeps. */
public class LocationData {
	public double latitude;
	public double longitude;
}
